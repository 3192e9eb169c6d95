// Stand-in for Minecraft's EntityArgument for players: a player's name, @s, @p or @a, resolved
// against the online players when the command runs.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Collection;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<String> {
    private final boolean single;

    private EntityArgument(boolean single) { this.single = single; }
    public static EntityArgument m_91466_() { return new EntityArgument(true); }
    public static EntityArgument m_91470_() { return new EntityArgument(false); }
    @Override
    public String parse(String word) throws CommandSyntaxException {
        // Every word passes here, whereas the game checks selectors while it parses the command.
        return word;
    }

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return m_91477_(context, name).iterator().next();
    }

    public static Collection<ServerPlayer> m_91477_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String selector = context.getArgument(name, String.class);
        CommandSourceStack source = context.getSource();
        List<ServerPlayer> online = source.getServer().m_6846_().m_11314_();
        List<ServerPlayer> found = switch (selector) {
            case "@a" -> online;
            case "@s" -> List.of(source.m_81375_());
            // @p takes the first online player, where the game takes the one nearest the source.
            case "@p" -> online.isEmpty() ? List.of() : List.of(online.get(0));
            default -> online.stream().filter(p -> p.m_36316_().getName().equalsIgnoreCase(selector)).toList();
        };
        if (found.isEmpty()) {
            throw new CommandSyntaxException("No player was found");
        }
        return found;
    }
}
