// Stand-in for blaze3d's RenderSystem: blending is always on for the stand-in's java.awt drawing.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    public static void enableBlend() { }
    public static void disableBlend() { }
}
