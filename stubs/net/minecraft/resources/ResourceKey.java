// Stand-in for Minecraft's ResourceKey: an entry's id within a registry.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {}
