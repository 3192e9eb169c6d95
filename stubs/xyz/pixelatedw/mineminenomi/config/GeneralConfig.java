// Stand-in for Mine Mine no Mi's COMMON config (config/mineminenomi-common.toml), holding the
// general and the abilities options this mod touches.
package xyz.pixelatedw.mineminenomi.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class GeneralConfig {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder().push("general");
    public static final ConfigOption<Boolean> DEVIL_FRUIT_KEEP = new ConfigOption<>(BUILDER
            .comment("Devil Fruit users keep their fruit when they die").define("keepDevilFruit", false));
    static final ConfigOption<Boolean> ENABLE_AWAKENINGS = new ConfigOption<>(BUILDER.pop().push("abilities")
            .comment("Devil Fruits can be awakened").define("enableAwakenings", false));
    public static final ForgeConfigSpec SPEC = BUILDER.pop().build();
}
