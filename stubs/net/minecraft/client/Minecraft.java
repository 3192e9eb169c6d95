// Stand-in for the Minecraft client (the game itself is not rebuilt): screens, the local player and
// its integrated server, and a tick that posts ClientTickEvent, runs the queued client work, ticks
// the integrated server and draws a frame (the screen, then ScreenEvent.Render.Post).
package net.minecraft.client;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.pipeline.RenderTarget;
import java.io.File;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.WorldOpenFlows;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.Connection;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.network.NetworkRegistry;

public class Minecraft {
    /** The GUI-scaled window size, one image pixel per GUI pixel. */
    public static final int WIDTH = 427;
    public static final int HEIGHT = 240;
    private static Minecraft instance;
    public final File f_91069_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    public Screen f_91080_;
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public int mouseX;
    public int mouseY;
    private final GameProfile profile = new GameProfile(UUID.randomUUID(), "Dev");
    private final RenderTarget mainTarget = new RenderTarget(WIDTH, HEIGHT);
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private IntegratedServer server;
    private volatile boolean running = true;

    public Minecraft(File gameDirectory) {
        f_91069_ = gameDirectory;
        instance = this;
    }

    public static Minecraft m_91087_() { return instance; }

    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) {
            screen.init(WIDTH, HEIGHT);
        }
    }

    /** The loading overlay; the stand-in loads at once and never shows one. */
    public Object m_91265_() { return null; }
    public IntegratedServer m_91092_() { return server; }
    public RenderTarget m_91385_() { return mainTarget; }
    public WorldOpenFlows m_231466_() { return new WorldOpenFlows(this); }
    public void m_91395_() { running = false; }

    /** Queued for the client's main thread. */
    public void execute(Runnable task) { tasks.add(task); }

    /** Starts the integrated server and joins it as the local player. */
    public void joinWorld(IntegratedServer integrated, GameType gameType) {
        server = integrated;
        server.start();
        f_91073_ = new ClientLevel(new ResourceLocation("overworld"));
        LocalPlayer player = new LocalPlayer(f_91073_, profile);
        player.gameMode = gameType;
        Connection connection = new Connection(NetworkRegistry.channelVersions(), this::execute);
        connection.clientPlayer = player;
        ServerPlayer serverPlayer = server.m_6846_().placeNewPlayer(connection, profile);
        serverPlayer.gameMode = gameType;
        f_91074_ = player;
        m_91152_(null);
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
        if (server != null) {
            server.tickServer();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        render();
    }

    private void render() {
        GuiGraphics graphics = new GuiGraphics(mainTarget);
        graphics.m_280218_(new ResourceLocation("textures/gui/options_background.png"), 0, 0, 0, 0, WIDTH, HEIGHT);
        if (f_91080_ != null) {
            f_91080_.render(graphics, mouseX, mouseY);
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(f_91080_, graphics, mouseX, mouseY));
        }
    }

    /** Ticks 20 times a second until stopped, then stops the integrated server. */
    public void run() throws InterruptedException {
        while (running) {
            tick();
            Thread.sleep(50);
        }
        if (server != null) {
            server.m_7570_(false);
            server.m_6846_().m_11314_().forEach(server.m_6846_()::remove);
        }
    }
}
