// Stand-in for Mine Mine no Mi's SSyncAbilityDataPacket: puts the player's abilities on the client's
// copy of the player.
package xyz.pixelatedw.mineminenomi.packets.server;

import java.util.function.Consumer;
import net.minecraft.world.entity.player.Player;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

public class SSyncAbilityDataPacket implements Consumer<Player> {
    private final Player source;

    public SSyncAbilityDataPacket(Player player) { source = player; }
    @Override
    public void accept(Player clientPlayer) { AbilityCapability.copy(source, clientPlayer); }
}
