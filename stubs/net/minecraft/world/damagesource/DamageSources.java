// Stand-in for Minecraft's DamageSources: an attack by a player, or a generic cause.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource m_269075_(Player player) { return new DamageSource(player); }
    public DamageSource m_269387_() { return new DamageSource(null); }
}
