/*
 * Carries three ints (lives, max lives and bonus) from server to client. decode reads them in the
 * order encode writes them, since Java evaluates constructor arguments left to right. handle
 * queues the cache update with enqueueWork rather than applying it directly on the network
 * callback, then marks the packet handled.
 */
package com.solrito.network;

import com.solrito.lives.ClientLivesCache;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SyncLivesPacket {
    private final int lives;
    private final int maxLives;
    private final int bonus;

    public SyncLivesPacket(int lives, int maxLives, int bonus) {
        this.lives = lives;
        this.maxLives = maxLives;
        this.bonus = bonus;
    }

    public static void encode(SyncLivesPacket packet, FriendlyByteBuf buf) {
        buf.m_130130_(packet.lives);
        buf.m_130130_(packet.maxLives);
        buf.m_130130_(packet.bonus);
    }

    public static SyncLivesPacket decode(FriendlyByteBuf buf) {
        return new SyncLivesPacket(buf.m_130242_(), buf.m_130242_(), buf.m_130242_());
    }

    public static void handle(SyncLivesPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> ClientLivesCache.set(packet.lives, packet.maxLives, packet.bonus));
        ctx.get().setPacketHandled(true);
    }
}
