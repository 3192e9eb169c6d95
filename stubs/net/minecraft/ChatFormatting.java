// Stand-in for Minecraft's ChatFormatting: text colours (RGB) and styles (no colour).
package net.minecraft;

public enum ChatFormatting {
    DARK_RED(0xAA0000), DARK_PURPLE(0xAA00AA), GOLD(0xFFAA00), GRAY(0xAAAAAA), DARK_AQUA(0x00AAAA),
    AQUA(0x55FFFF), RED(0xFF5555), YELLOW(0xFFFF55), BOLD(null), ITALIC(null);
    public final Integer color;

    ChatFormatting(Integer color) { this.color = color; }
}
