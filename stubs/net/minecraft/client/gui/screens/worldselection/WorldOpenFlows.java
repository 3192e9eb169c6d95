// Stand-in for Minecraft's WorldOpenFlows: creates a world under saves/ and joins it.
package net.minecraft.client.gui.screens.worldselection;

import java.util.function.Function;
import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.levelgen.WorldDimensions;
import net.minecraft.world.level.levelgen.WorldOptions;

public class WorldOpenFlows {
    private final Minecraft minecraft;

    public WorldOpenFlows(Minecraft minecraft) { this.minecraft = minecraft; }

    public void m_233157_(String name, LevelSettings settings, WorldOptions options, Function<RegistryAccess, WorldDimensions> dimensions) {
        if (!dimensions.apply(RegistryAccess.BUILTIN).dimensions().contains("overworld")) {
            throw new IllegalStateException("A world needs an overworld");
        }
        // Only the game type is taken from settings, and options, which the game uses, is ignored.
        minecraft.joinWorld(new IntegratedServer(minecraft.f_91069_.toPath().resolve("saves").resolve(name)), settings.gameType());
    }
}
