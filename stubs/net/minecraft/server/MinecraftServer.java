// Stand-in for Minecraft's server: an overworld in a world folder, the player list, commands, a task
// queue run each tick, and the lifecycle events Forge posts as the world starts.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.fml.config.ModConfig;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MinecraftServer {
    public static final Logger LOGGER = LogManager.getLogger();
    private final Path worldDir;
    private final ServerLevel overworld = new ServerLevel(this, new ResourceLocation("overworld"));
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private volatile boolean running = true;

    public MinecraftServer(Path worldDir) { this.worldDir = worldDir; }
    public ServerLevel m_129783_() { return overworld; }
    public PlayerList m_6846_() { return playerList; }
    public Commands getCommands() { return commands; }
    public Path getWorldPath() { return worldDir; }
    public void m_7570_(boolean waitForShutdown) { running = false; }

    /** Queued for the server thread's next tick. */
    public void execute(Runnable task) { tasks.add(task); }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null, 4, message -> LOGGER.info(message.getString()));
    }

    /** Loads the world's SERVER configs and posts the start events. */
    public void start() {
        LOGGER.info("Starting server in {}", worldDir);
        ModConfig.loadServerConfigs(worldDir);
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(this));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        LOGGER.info("Done!");
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }

    public void tickServer() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
        playerList.m_11314_().forEach(player -> player.tick());
    }

    /** Starts, then ticks 20 times a second until halted. */
    public void runServer() throws InterruptedException {
        start();
        while (running) {
            tickServer();
            Thread.sleep(50);
        }
        playerList.m_11314_().forEach(playerList::remove);
        LOGGER.info("Stopping server");
    }
}
