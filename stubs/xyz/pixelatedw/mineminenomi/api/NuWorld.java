// Stand-in for Mine Mine no Mi's NuWorld: the challenge dimensions are the mod's "challenges_…" levels.
package xyz.pixelatedw.mineminenomi.api;

import net.minecraft.world.level.Level;

public class NuWorld {
    public static boolean isChallengeDimension(Level level) {
        return level.dimension().getNamespace().equals("mineminenomi") && level.dimension().getPath().startsWith("challenges");
    }
}
