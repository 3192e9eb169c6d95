// Stand-in for Minecraft's player Abilities: may fly, flying.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35935_;
    public boolean f_35936_;
}
