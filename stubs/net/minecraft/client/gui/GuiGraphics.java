// Stand-in for Minecraft's GuiGraphics, drawing into a render target's image: a blit fills its
// rectangle with a flat placeholder colour taken from the texture part (u, v) in place of the
// vanilla art; strings and tooltips are drawn as text, and each text line drawn is kept.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderTarget;
import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final Graphics2D graphics;
    public final List<String> text = new ArrayList<>();

    public GuiGraphics(RenderTarget target) { graphics = target.image.createGraphics(); }

    public static int placeholderColor(ResourceLocation texture, int u, int v) {
        return (texture.hashCode() * 31 + u * 0x9E3779B1 + v * 0x85EBCA6B) & 0xFFFFFF | 0x202020;
    }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        graphics.setColor(new Color(placeholderColor(texture, u, v)));
        graphics.fillRect(x, y, width, height);
    }

    public int m_280056_(Font font, String line, int x, int y, int color, boolean shadow) {
        text.add(line);
        graphics.setFont(font.awt);
        if (shadow) {
            graphics.setColor(new Color((color & 0xFCFCFC) >> 2));
            graphics.drawString(line, x + 1, y + 1 + font.metrics.getAscent());
        }
        graphics.setColor(new Color(color));
        graphics.drawString(line, x, y + font.metrics.getAscent());
        return x + font.m_92895_(line);
    }

    public void m_280666_(Font font, List<Component> lines, int x, int y) {
        int width = lines.stream().mapToInt(line -> font.m_92895_(line.getString())).max().orElse(0);
        int lineHeight = font.metrics.getHeight();
        graphics.setColor(new Color(0x100010));
        graphics.fillRect(x + 9, y - 15, width + 6, lines.size() * lineHeight + 6);
        for (int i = 0; i < lines.size(); i++) {
            Component line = lines.get(i);
            int color = line instanceof MutableComponent m ? m.style.stream().filter(f -> f.color != null)
                    .map(f -> f.color).findFirst().orElse(0xFFFFFF) : 0xFFFFFF;
            m_280056_(font, line.getString(), x + 12, y - 12 + i * lineHeight, color, false);
        }
    }
}
