/*
 * Sets up the game directory and loads the mods for one side. It then starts servers in new
 * temporary worlds with optional config lines and joins players through a connection whose packets
 * run on the calling thread. It also launches separate JVMs for whole-program runs. Every test
 * class calls load in @BeforeAll before using the others. Because each server call creates a new
 * world directory under RUN, worlds never share saves or config files.
 */
package com.solrito;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.network.NetworkRegistry;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/** Drives the stand-in host as the game does: a run directory, worlds, players joining and ticking. */
public final class Harness {
    /**
     * Relative to the working directory of the test JVM.
     */
    public static final Path RUN = Path.of("target", "test-run");

    private Harness() {
    }

    public static void load(Dist dist) throws Exception {
        // Set before loading so the mods resolve their files under RUN.
        ModLoader.gameDir = RUN;
        ModLoader.load(dist);
    }

    /** Starts a server in a new world whose solrito-server.toml holds the given lines, if any. */
    public static MinecraftServer server(String... serverConfig) throws Exception {
        // createTempDirectory needs an existing parent, so RUN is created first.
        Path world = Files.createTempDirectory(Files.createDirectories(RUN), "world");
        // With no lines no file is written, and the server writes its defaults instead.
        if (serverConfig.length > 0) {
            Files.createDirectories(world.resolve("serverconfig"));
            // Lines are joined with newlines, so ("maxLives = 5", "[infusedWeapons]", "maxLives =
            // 2") becomes a three-line TOML file.
            Files.writeString(world.resolve("serverconfig/solrito-server.toml"), String.join("\n", serverConfig));
        }
        MinecraftServer server = new MinecraftServer(world);
        server.start();
        return server;
    }

    /** A client with this mod's channels joins; its main thread is the caller's. */
    public static ServerPlayer join(MinecraftServer server, String name) {
        // The connection reports this mod's channel versions so the server accepts it.
        // Runnable::run handles each packet at once on the caller's thread, so client-side state
        // is updated before the call returns.
        return server.m_6846_().placeNewPlayer(new Connection(NetworkRegistry.channelVersions(), Runnable::run),
                new GameProfile(UUID.randomUUID(), name));
    }

    public static ServerPlayer joinGura(MinecraftServer server, String name) {
        ServerPlayer player = join(server, name);
        DevilFruitCapability.get(player).orElseThrow().setDevilFruit(ModFruits.GURA_GURA_NO_MI.get());
        return player;
    }

    public static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
        }
    }

    public static String lastMessage(ServerPlayer player) {
        // Returns "" when no message was sent, so assertions compare text instead of throwing on
        // an empty list.
        return player.messages.isEmpty() ? "" : player.messages.get(player.messages.size() - 1).getString();
    }

    /** Runs a launcher main in a new JVM in a new run folder, typing input; returns its output. */
    public static String launch(Path dir, String mainClass, String input, String... properties) throws Exception {
        // The child uses the same java binary and class path as the test JVM.
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path")));
        for (String property : properties) {
            // Each entry becomes a -D system property; "dflives.selftest=startup" becomes
            // "-Ddflives.selftest=startup".
            command.add("-D" + property);
        }
        command.add(mainClass);
        // Standard error is merged into standard output, so the returned text holds both.
        Process process = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
        process.getOutputStream().write(input.getBytes(StandardCharsets.UTF_8));
        // Closing standard input gives the child end of input after the typed text.
        process.getOutputStream().close();
        // readAllBytes blocks until the child closes its output. The wait and exit-code checks
        // then carry the whole output as their failure message.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), output);
        assertEquals(0, process.exitValue(), output);
        return output;
    }
}
