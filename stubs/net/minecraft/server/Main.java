// Stand-in launcher for the dedicated server: loads the mods as a dedicated server, runs the world
// "world" under the run directory, and runs each line typed on standard input as the console.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

public class Main {
    public static void main(String[] args) throws Exception {
        ModLoader.load(Dist.DEDICATED_SERVER);
        MinecraftServer server = new MinecraftServer(ModLoader.gameDir.resolve("world"));
        Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    String command = line;
                    server.execute(() -> server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), command));
                }
            } catch (Exception e) {
                MinecraftServer.LOGGER.error("Console input failed", e);
            }
        }, "Server console handler");
        console.setDaemon(true);
        console.start();
        server.runServer();
    }
}
