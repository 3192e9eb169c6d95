// Stand-in for Mine Mine no Mi's ModNetwork: a sync packet is applied to the client's copy of the
// player on the client's main thread, where a client is connected.
package xyz.pixelatedw.mineminenomi.init;

import java.util.function.Consumer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class ModNetwork {
    public static void sendTo(Consumer<Player> packet, ServerPlayer player) {
        if (player.f_8906_ != null) {
            player.f_8906_.f_9742_.onClientPlayer(packet);
        }
    }

    /** Clients here hold only their own player, so the entity's own client is the one to tell. */
    public static void sendToAllTrackingAndSelf(Consumer<Player> packet, LivingEntity entity) {
        if (entity instanceof ServerPlayer player) {
            sendTo(packet, player);
        }
    }
}
