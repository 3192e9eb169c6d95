// Stand-in for Minecraft's ClientboundPlayerAbilitiesPacket: the flight flags sent to a client.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.player.Abilities;

public class ClientboundPlayerAbilitiesPacket implements Packet {
    public final boolean mayfly;
    public final boolean flying;

    public ClientboundPlayerAbilitiesPacket(Abilities abilities) {
        mayfly = abilities.f_35936_;
        flying = abilities.f_35935_;
    }
}
