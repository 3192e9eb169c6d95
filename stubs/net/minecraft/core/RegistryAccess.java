// Stand-in for Minecraft's RegistryAccess: the built-in data registries (the world presets).
package net.minecraft.core;

import java.util.Map;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.WorldDimensions;
import net.minecraft.world.level.levelgen.presets.WorldPreset;
import net.minecraft.world.level.levelgen.presets.WorldPresets;

public class RegistryAccess {
    public static final RegistryAccess BUILTIN = new RegistryAccess(Map.of(Registries.f_256729_,
            new Registry<WorldPreset>().register(WorldPresets.f_226438_, new WorldPreset(new WorldDimensions("overworld")))));
    private final Map<ResourceKey<?>, Registry<?>> registries;

    private RegistryAccess(Map<ResourceKey<?>, Registry<?>> registries) { this.registries = registries; }

    /**
     * A missing registry gives null here, where Minecraft's registryOrThrow throws.
     */
    @SuppressWarnings("unchecked")
    public <T> Registry<T> m_175515_(ResourceKey<Registry<T>> key) { return (Registry<T>) registries.get(key); }
}
