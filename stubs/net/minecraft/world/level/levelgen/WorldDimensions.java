// Stand-in for Minecraft's WorldDimensions: the dimensions a new world gets.
package net.minecraft.world.level.levelgen;

import java.util.List;

public record WorldDimensions(List<String> dimensions) {
    public WorldDimensions(String... dimensions) { this(List.of(dimensions)); }
}
