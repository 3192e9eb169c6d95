// Stand-in for Minecraft's CommandSourceStack: who runs a command (a player, or the console with
// no player), at which permission level, and where its replies go.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final int permissionLevel;
    private final Consumer<Component> output;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player, int permissionLevel, Consumer<Component> output) {
        this.server = server;
        this.player = player;
        this.permissionLevel = permissionLevel;
        this.output = output;
    }

    public MinecraftServer getServer() { return server; }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    public boolean m_6761_(int level) { return permissionLevel >= level; }

    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        Component text = message.get();
        output.accept(text);
        // The game also checks the logAdminCommands rule and silent sources before telling
        // operators; this stub checks neither.
        if (allowLogging) {
            String name = player == null ? "Server" : player.m_36316_().getName();
            Component note = Component.m_237113_("[" + name + ": " + text.getString() + "]")
                    .m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC);
            server.m_6846_().m_11314_().stream()
                    .filter(op -> op != player && server.m_6846_().opLevel(op) >= 2)
                    .forEach(op -> op.m_213846_(note));
        }
    }

    public void m_81352_(Component message) {
        output.accept(Component.m_237119_().m_7220_(message).m_130940_(ChatFormatting.RED));
    }
}
