/*
 * Runs an automated client-side check of the lives display as a tick-driven state machine in
 * onClientTick, active only when the system property dflives.clienttest is "true". Step 0 waits at
 * the menu, deletes any old test save and creates a fresh world; steps 1–6 then run one per tick,
 * spaced by the wait countdown that next() sets. Actions that change player state are queued onto
 * the integrated server through onServer and fruit(). Between them the client opens the stats
 * screen, saves screenshots, and finally logs PASS or FAIL by comparing ClientLivesCache with
 * FruitLives.
 */
package com.solrito.client;

import com.solrito.SolriTo;
import com.solrito.lives.ClientLivesCache;
import com.solrito.lives.FruitLives;
import com.solrito.network.LivesNetwork;

import java.io.File;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.WorldDataConfiguration;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.levelgen.presets.WorldPresets;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.config.AbilitiesConfig;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.init.ModFruits;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.packets.server.SSyncDevilFruitPacket;
import xyz.pixelatedw.mineminenomi.ui.screens.PlayerStatsScreen;

/**
 * Client-side test run, enabled by the system property dflives.clienttest.
 * Creates a fresh world, gives the player a fruit, opens the character menu and screenshots it,
 * then awakens the fruit, screenshots again and logs whether the client shows the bonus life.
 */
@Mod.EventBusSubscriber(modid = SolriTo.MODID, value = Dist.CLIENT)
public final class LivesClientTest {

    /**
     * Name of both the save folder that is deleted and the world that is created, so each run
     * starts from an empty world.
     */
    private static final String WORLD = "dflives_clienttest";

    /**
     * Index of the current stage; it only moves forward, through the assignment in step 0 and
     * through next().
     */
    private static int step;
    /**
     * Ticks still to skip before the current step runs; it is only counted down once the player
     * and server exist.
     */
    private static int wait;
    /**
     * Consecutive ticks spent in the menu-like state; any tick outside that state resets it to 0.
     */
    private static int menuTicks;

    private LivesClientTest() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Both tick phases fire this handler, so without the phase check every step would run
        // twice per tick.
        if (event.phase != TickEvent.Phase.END || !Boolean.getBoolean("dflives.clienttest")) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();

        // Step 0 returns before the player and server checks below, because neither exists until
        // the world is created.
        if (step == 0) {
            // Wait until the title screen is up, then force a clean world.
            boolean atMenu = mc.f_91073_ == null && mc.m_91265_() == null && mc.f_91080_ != null;
            menuTicks = atMenu ? menuTicks + 1 : 0;
            // Either a TitleScreen is showing or the menu-like state has held for 201 ticks in a
            // row; the counter lets the run start behind another screen.
            if (mc.f_91080_ instanceof TitleScreen || menuTicks > 200) {
                // Step moves to 1 before the world is created, so this branch and the delete run
                // only once.
                step = 1;
                // A missing folder is harmless here, so the first run, with no earlier save,
                // passes straight through.
                deleteDir(new File(mc.f_91069_, "saves/" + WORLD));
                LevelSettings levelSettings = new LevelSettings(
                        WORLD, GameType.CREATIVE, false, Difficulty.PEACEFUL,
                        true, new GameRules(), WorldDataConfiguration.f_244649_);
                // The world uses seed 1 with creative mode and peaceful difficulty, and the lambda
                // picks its preset from the registries.
                mc.m_231466_().m_233157_(
                        WORLD, levelSettings, new WorldOptions(1L, false, false),
                        registries -> registries.m_175515_(Registries.f_256729_)
                                .m_246971_(WorldPresets.f_226438_)
                                .m_203334_()
                                .m_247748_());
            }
            return;
        }

        if (mc.f_91074_ == null || mc.m_91092_() == null) {
            return; // still loading the world
        }
        // Example: next(60) sets wait to 60, the next 60 ticks only decrement it, and the
        // following step runs on the 61st tick.
        if (wait > 0) {
            wait--;
            return;
        }
        IntegratedServer server = mc.m_91092_();

        switch (step) {
            case 1 -> {
                // Show the HUD, enable awakenings and give every player a fruit.
                mc.f_91066_.f_92126_ = false;
                // Both this config change and the fruit grant are queued with server.execute, so
                // they run on the server thread, not the client thread.
                server.execute(() -> AbilitiesConfig.ENABLE_AWAKENINGS.getValue().set(true));
                onServer(server, player -> fruit(player, false));
                next(60);
            }
            // Steps 2 and 4 share the menu opening, and the 30-tick wait gives the screen time to
            // render before the screenshot in steps 3 and 5.
            case 2, 4 -> {
                // Open the character menu so the lives hearts are drawn.
                mc.m_91152_(new PlayerStatsScreen(3000.0, true, 2, true, 1, false, false, 0, false));
                next(30);
            }
            case 3 -> {
                shot(mc, "before");
                mc.m_91152_(null);
                onServer(server, player -> fruit(player, true));
                // The 80-tick wait gives the queued server tasks and the resulting sync time to
                // finish before step 4 reopens the menu.
                next(80);
            }
            case 5 -> {
                // After awakening, the client must show one bonus life.
                shot(mc, "after");
                // Example: if FruitLives.maxLives() is 3, the check passes only when the client
                // shows 4/4 with 1 gold life.
                boolean ok = ClientLivesCache.lives() == FruitLives.maxLives() + 1
                        && ClientLivesCache.maxLives() == FruitLives.maxLives() + 1
                        && ClientLivesCache.bonus() == 1;
                SolriTo.LOGGER.info("[CLIENTTEST] AWAKEN {} (client shows {}/{}, {} gold)",
                        ok ? "PASS" : "FAIL", ClientLivesCache.lives(), ClientLivesCache.maxLives(),
                        ClientLivesCache.bonus());
                next(20);
            }
            // No next() call follows here, so step stays at 6.
            case 6 -> {
                mc.m_91152_(null);
                mc.m_91395_();
            }
            default -> {
            }
        }
    }

    /**
     * With awakened false, the player gets GURA_GURA_NO_MI with awakening cleared; with true, the
     * current fruit is kept and only the awakened flag is set. Each call ends by sending the fruit
     * sync packet and the lives sync to the same player.
     */
    private static void fruit(ServerPlayer player, boolean awakened) {
        DevilFruitCapability.get(player).ifPresent(fruit -> {
            if (!awakened) {
                fruit.setDevilFruit(ModFruits.GURA_GURA_NO_MI.get());
            }
            fruit.setAwakenedFruit(awakened);
            ModNetwork.sendTo(new SSyncDevilFruitPacket(player, fruit), player);
        });
        FruitLives.getLives(player);
        LivesNetwork.sync(player, true);
    }

    /**
     * Queues the action on the server thread for each player in the server's player list, so this
     * returns before the action has run.
     */
    private static void onServer(MinecraftServer server, Consumer<ServerPlayer> action) {
        server.execute(() -> server.m_6846_().m_11314_().forEach(action));
    }

    private static void next(int ticks) {
        step++;
        wait = ticks;
    }

    /**
     * Writes dflives_<name>.png under the same game directory that holds the saves and logs the
     * message the screenshot call returns.
     */
    private static void shot(Minecraft mc, String name) {
        Screenshot.m_92295_(mc.f_91069_, "dflives_" + name + ".png", mc.m_91385_(),
                message -> SolriTo.LOGGER.info("[CLIENTTEST] {}", message.getString()));
    }

    /**
     * Deletes depth-first, files before their directory, because a folder can only be removed once
     * it is empty.
     */
    private static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDir(file);
                } else {
                    file.delete();
                }
            }
        }
        dir.delete();
    }
}
