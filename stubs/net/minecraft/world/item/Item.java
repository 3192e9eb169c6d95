// Stand-in for Minecraft's Item: a named item type.
package net.minecraft.world.item;

public class Item {
    private final String name;

    public Item(String name) { this.name = name; }
    public String name() { return name; }
}
