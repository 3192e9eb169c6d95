/*
 * Builds the Brigadier tree for /dflives, which reads and writes player Devil Fruit lives through
 * FruitLives and lives stored on a held infused weapon through WeaponLives. Player changes are
 * pushed to the client with LivesNetwork.sync right after they are stored. Reading another player
 * and all of set, weapon set and reset need permission level 2. The plain /dflives and /dflives
 * weapon forms act on the player running the command. Handlers return the lives value or the
 * number of players affected as the command result.
 */
package com.solrito.command;

import com.solrito.compat.WeaponLives;
import com.solrito.lives.FruitLives;
import com.solrito.network.LivesNetwork;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.Collection;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class LivesCommand {

    /**
     * The bare /dflives and /dflives get both run the same handler on the source's own player. The
     * lives arguments are limited to 1 through 1000, so set never receives zero or a negative
     * value. reset reuses set with the no-argument FruitLives.maxLives(), not the per-player
     * maxLives(player) that get displays.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("dflives")
                // /dflives: your own lives
                .executes(ctx -> get(ctx.getSource(), ctx.getSource().m_81375_()))
                // /dflives get [player]
                .then(Commands.m_82127_("get")
                        .executes(ctx -> get(ctx.getSource(), ctx.getSource().m_81375_()))
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .requires(source -> source.m_6761_(2))
                                .executes(ctx -> get(ctx.getSource(), EntityArgument.m_91474_(ctx, "player")))))
                // /dflives set <players> <lives>
                .then(Commands.m_82127_("set").requires(source -> source.m_6761_(2))
                        .then(Commands.m_82129_("players", EntityArgument.m_91470_())
                                .then(Commands.m_82129_("lives", IntegerArgumentType.integer(1, 1000))
                                        .executes(ctx -> set(ctx.getSource(),
                                                EntityArgument.m_91477_(ctx, "players"),
                                                IntegerArgumentType.getInteger(ctx, "lives"))))))
                // /dflives weapon ... (the held infused weapon's own lives)
                .then(Commands.m_82127_("weapon")
                        .executes(ctx -> weaponGet(ctx.getSource(), ctx.getSource().m_81375_()))
                        .then(Commands.m_82127_("set").requires(source -> source.m_6761_(2))
                                .then(Commands.m_82129_("lives", IntegerArgumentType.integer(1, 1000))
                                        .executes(ctx -> weaponSet(ctx.getSource(), ctx.getSource().m_81375_(),
                                                IntegerArgumentType.getInteger(ctx, "lives"))))))
                // /dflives reset <players>
                .then(Commands.m_82127_("reset").requires(source -> source.m_6761_(2))
                        .then(Commands.m_82129_("players", EntityArgument.m_91470_())
                                .executes(ctx -> set(ctx.getSource(),
                                        EntityArgument.m_91477_(ctx, "players"), FruitLives.maxLives())))));
    }

    /**
     * Works only while WeaponLives is active and the main-hand item has an infused fruit;
     * otherwise it sends an error and returns 0. The feedback is sent only to the caller, and a
     * weapon with 3 lives gives a command result of 3.
     */
    private static int weaponGet(CommandSourceStack source, ServerPlayer player) {
        ItemStack held = player.m_21205_();
        if (!WeaponLives.isActive() || WeaponLives.infusedFruit(held) == null) {
            source.m_81352_(Component.m_237113_("Hold a Devil Fruit infused weapon in your main hand."));
            return 0;
        }
        int lives = WeaponLives.getLives(held);
        source.m_288197_(() -> Component.m_237119_().m_7220_(held.m_41786_())
                .m_130946_(" has " + lives + "/" + WeaponLives.maxLives() + " lives left"), false);
        return lives;
    }

    /**
     * Uses the same guard as weaponGet and writes the lives straight onto the held stack. Unlike
     * weaponGet, its feedback is passed with true, so it is broadcast.
     */
    private static int weaponSet(CommandSourceStack source, ServerPlayer player, int lives) {
        ItemStack held = player.m_21205_();
        if (!WeaponLives.isActive() || WeaponLives.infusedFruit(held) == null) {
            source.m_81352_(Component.m_237113_("Hold a Devil Fruit infused weapon in your main hand."));
            return 0;
        }
        WeaponLives.setLives(held, lives);
        source.m_288197_(() -> Component.m_237113_("Set ").m_7220_(held.m_41786_())
                .m_130946_("'s lives to " + lives), true);
        return lives;
    }

    /**
     * Reports lives even when no fruit has been eaten, adding a note in that case. The maximum
     * comes from maxLives(player), so it can differ from the global FruitLives.maxLives().
     */
    private static int get(CommandSourceStack source, ServerPlayer player) {
        int lives = FruitLives.getLives(player);
        String name = player.m_5446_().getString();
        String fruitNote = FruitLives.hasFruit(player) ? "" : " (no Devil Fruit eaten)";
        source.m_288197_(() -> Component.m_237113_(name + " has " + lives + "/"
                + FruitLives.maxLives(player) + " Devil Fruit lives left" + fruitNote), false);
        return lives;
    }

    /**
     * Stores the value for each selected player, syncs that player and sends one feedback line
     * each; with three players selected the result is 3.
     */
    private static int set(CommandSourceStack source, Collection<ServerPlayer> players, int lives) {
        for (ServerPlayer player : players) {
            FruitLives.setLives(player, lives);
            LivesNetwork.sync(player, true);
            String name = player.m_5446_().getString();
            source.m_288197_(() -> Component.m_237113_("Set " + name + "'s Devil Fruit lives to " + lives), true);
        }
        return players.size();
    }
}
