// Stand-in for Minecraft's WorldPresets: the normal preset's key.
package net.minecraft.world.level.levelgen.presets;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class WorldPresets {
    public static final ResourceKey<WorldPreset> f_226438_ = new ResourceKey<>(Registries.f_256729_.location(), new ResourceLocation("normal"));
}
