// Stand-in for Minecraft's Registries: the world-preset registry key.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.presets.WorldPreset;

public class Registries {
    public static final ResourceKey<Registry<WorldPreset>> f_256729_ =
            new ResourceKey<>(new ResourceLocation("root"), new ResourceLocation("worldgen/world_preset"));
}
