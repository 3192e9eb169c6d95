// Stand-in for Mine Mine no Mi's SSyncDevilFruitPacket: a copy of the player's fruit data, applied
// to the client's player.
package xyz.pixelatedw.mineminenomi.packets.server;

import java.util.function.Consumer;
import net.minecraft.world.entity.player.Player;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;

public class SSyncDevilFruitPacket implements Consumer<Player> {
    private final IDevilFruit data;

    public SSyncDevilFruitPacket(Player player) { this(player, DevilFruitCapability.get(player).orElseThrow()); }
    public SSyncDevilFruitPacket(Player player, IDevilFruit data) { this.data = DevilFruitCapability.snapshot(data); }
    @Override
    public void accept(Player clientPlayer) {
        DevilFruitCapability.get(clientPlayer).ifPresent(target -> DevilFruitCapability.copy(data, target));
    }
}
