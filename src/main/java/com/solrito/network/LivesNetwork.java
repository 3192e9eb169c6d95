/*
 * Sends a player's current lives, max lives and bonus to their client over a Forge SimpleChannel.
 * LAST_SENT keeps the last packed state per player UUID so unforced syncs can skip repeats. forget
 * drops that entry on logout. register must add message id 0 before any packet is sent.
 */
package com.solrito.network;

import com.solrito.SolriTo;
import com.solrito.lives.FruitLives;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class LivesNetwork {
    private static final String VERSION = "2";
    /**
     * Both sides accept a peer with the same version, a peer where the channel is absent, or the
     * vanilla marker, so clients without the channel can still connect.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(new ResourceLocation(SolriTo.MODID, "main"), () -> VERSION, LivesNetwork::isCompatible, LivesNetwork::isCompatible);
    private static final Map<UUID, Long> LAST_SENT = new HashMap<>();

    public static void register() {
        CHANNEL.registerMessage(0, SyncLivesPacket.class, SyncLivesPacket::encode, SyncLivesPacket::decode, SyncLivesPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    public static void sync(ServerPlayer player, boolean force) {
        if (player instanceof FakePlayer) {
            return;
        }
        // Returns early when the player has no connection or the remote side lacks this channel,
        // so nothing is sent to it.
        if (player.f_8906_ == null || player.f_8906_.f_9742_.channel() == null || !CHANNEL.isRemotePresent(player.f_8906_.f_9742_)) {
            return;
        }
        int lives = FruitLives.getLives(player);
        int max = FruitLives.maxLives(player);
        // Lives go in the high 32 bits and max in the low 32. Lives 2 and max 4 give
        // 0x0000000200000004. The mask stops a negative max from sign-extending over the lives
        // bits.
        long state = ((long) lives << 32) | (max & 0xFFFFFFFFL);
        // The new state is stored even on a forced send, so the next unforced call compares
        // against what was just sent.
        Long previous = LAST_SENT.put(player.m_20148_(), state);
        if (!force && previous != null && previous == state) {
            return;
        }
        // Bonus is the player's max minus the base max. For example, max 4 with base 3 sends a
        // bonus of 1.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new SyncLivesPacket(lives, max, max - FruitLives.maxLives()));
    }

    public static void forget(ServerPlayer player) {
        LAST_SENT.remove(player.m_20148_());
    }

    private static boolean isCompatible(String version) {
        return VERSION.equals(version) || NetworkRegistry.ABSENT.version().equals(version) || NetworkRegistry.ACCEPTVANILLA.equals(version);
    }
}
