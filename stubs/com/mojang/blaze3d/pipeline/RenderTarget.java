// Stand-in for blaze3d's RenderTarget: an image a frame is drawn into (java.awt, headless).
package com.mojang.blaze3d.pipeline;

import java.awt.image.BufferedImage;

public class RenderTarget {
    public final BufferedImage image;

    public RenderTarget(int width, int height) { image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB); }
}
