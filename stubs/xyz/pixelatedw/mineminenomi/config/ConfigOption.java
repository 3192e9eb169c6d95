// Stand-in for Mine Mine no Mi's config option wrapper around a Forge config value.
package xyz.pixelatedw.mineminenomi.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class ConfigOption<T> {
    private final ForgeConfigSpec.ConfigValue<T> value;

    public ConfigOption(ForgeConfigSpec.ConfigValue<T> value) { this.value = value; }
    public T get() { return value.get(); }
    public ForgeConfigSpec.ConfigValue<T> getValue() { return value; }
}
