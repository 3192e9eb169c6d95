// Stand-in for Mine Mine no Mi's ProgressionHandler. This replacement has no races, so there are
// no racial abilities to unlock.
package xyz.pixelatedw.mineminenomi.handlers.ability;

import net.minecraft.world.entity.player.Player;

public class ProgressionHandler {
    public static void checkForRacialUnlocks(Player player) { }
}
