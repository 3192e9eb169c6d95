// Stand-in for Minecraft's WorldPreset.
package net.minecraft.world.level.levelgen.presets;

import net.minecraft.world.level.levelgen.WorldDimensions;

public record WorldPreset(WorldDimensions m_247748_) {}
