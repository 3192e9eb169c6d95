// Stand-in for Minecraft's Screen: a titled screen sized to the window's GUI size.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Screen {
    protected final Component title;
    public int f_96543_;
    public int f_96544_;

    protected Screen(Component title) { this.title = title; }

    public void init(int width, int height) {
        f_96543_ = width;
        f_96544_ = height;
    }

    /**
     * Draws the title centred, which the game's base Screen leaves to its subclasses.
     */
    public void render(GuiGraphics graphics, int mouseX, int mouseY) {
        String text = title.getString();
        graphics.m_280056_(Minecraft.m_91087_().f_91062_, text, (f_96543_ - Minecraft.m_91087_().f_91062_.m_92895_(text)) / 2, 8, 0xFFFFFF, true);
    }
}
