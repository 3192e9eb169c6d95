/*
 * Builds the chat text that WeaponLives sends when an infused weapon cracks or shatters, for the
 * victim, the killer and, optionally, the whole server. Each builder returns a fresh
 * MutableComponent that puts the weapon name first in aqua, followed by styled text. The crack
 * message draws its flavour line at random from one of two pools, depending on whether a single
 * life is left. It then appends a life bar produced by hearts().
 */
package com.solrito.compat;

import java.util.Random;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Flavor text for the infused-weapon lives loop — crack warnings as the
 * seal weakens, the shatter moment with the fruit escaping, and the
 * killer's report. Styling only; all state decisions live in WeaponLives.
 */
final class WeaponLivesMessages {

    private WeaponLivesMessages() {}

    /**
     * A single shared Random serves every pick, so the flavour line differs from one message to
     * the next and is not reproducible.
     */
    private static final Random RANDOM = new Random();

    private static final String[] CRACKED = {
            "A crack runs through the blade. The power sealed inside stirs...",
            "Your weapon groans under the blow. The fruit within grows restless.",
            "The seal on your weapon weakens. It will not hold forever.",
    };

    /**
     * This pool is used only when exactly one life remains, as a warning that the next death
     * shatters the weapon.
     */
    private static final String[] LAST_LIFE = {
            "Your weapon is one blow from breaking. The fruit inside is clawing to get out!",
            "Deep cracks cover the blade. One more defeat and it will shatter.",
    };

    /**
     * When livesLeft is 1, the flavour comes from LAST_LIFE in gold; otherwise it comes from
     * CRACKED in yellow. For example, 2 lives of 3 gives a yellow line ending in "[❤❤♡]".
     */
    static MutableComponent cracked(Component weapon, int livesLeft, int maxLives) {
        String flavor = livesLeft == 1 ? pick(LAST_LIFE) : pick(CRACKED);
        return Component.m_237119_()
                .m_7220_(weapon.m_6881_().m_130940_(ChatFormatting.AQUA))
                .m_7220_(Component.m_237113_(": " + flavor + " ")
                        .m_130944_(livesLeft == 1 ? ChatFormatting.GOLD : ChatFormatting.YELLOW, ChatFormatting.ITALIC))
                .m_7220_(Component.m_237113_("[" + hearts(livesLeft, maxLives) + "]").m_130940_(ChatFormatting.RED));
    }

    static MutableComponent shattered(Component weapon, Component fruitName) {
        return Component.m_237119_()
                .m_7220_(weapon.m_6881_().m_130940_(ChatFormatting.AQUA))
                .m_7220_(Component.m_237113_(" shatters! The power of the ").m_7220_(fruitName)
                        .m_130946_(" escapes into the world...")
                        .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.ITALIC));
    }

    /**
     * The noun is singular only at exactly one life. For example, livesLeft 2 ends the message
     * with "! 2 lives left.", while 1 ends it with "! 1 life left.".
     */
    static MutableComponent killerCracked(String victim, Component weapon, int livesLeft) {
        return Component.m_237113_("You cracked " + victim + "'s ").m_130940_(ChatFormatting.AQUA)
                .m_7220_(weapon.m_6881_())
                .m_7220_(Component.m_237113_("! " + livesLeft + (livesLeft == 1 ? " life" : " lives") + " left.")
                        .m_130940_(ChatFormatting.GRAY));
    }

    static MutableComponent killerShattered(String victim, Component weapon, Component fruitName) {
        return Component.m_237113_("You shattered " + victim + "'s ").m_130944_(ChatFormatting.DARK_AQUA, ChatFormatting.BOLD)
                .m_7220_(weapon.m_6881_())
                .m_7220_(Component.m_237113_(" and freed the ").m_7220_(fruitName).m_130946_("!"));
    }

    /**
     * The server-wide broadcast is used by shatter() only when the announce option is enabled.
     */
    static MutableComponent announcement(String victim, Component weapon, Component fruitName) {
        return Component.m_237113_(victim + "'s ").m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC)
                .m_7220_(weapon.m_6881_())
                .m_7220_(Component.m_237113_(" has shattered, and the ").m_7220_(fruitName)
                        .m_130946_(" sealed inside has returned to the world..."));
    }

    /** Up to ten lives read as hearts; more fall back to a plain count. */
    static String hearts(int livesLeft, int maxLives) {
        // Beyond ten, a row of symbols would grow long, so a count is shown instead. For example,
        // 7 of 12 lives gives "❤ 7/12".
        if (maxLives > 10) {
            return "❤ " + livesLeft + "/" + maxLives;
        }
        StringBuilder builder = new StringBuilder();
        // Each possible life gets one symbol, filled for the first livesLeft positions. A maxLives
        // of 0 yields an empty bar, and a livesLeft above maxLives fills every position.
        for (int i = 0; i < maxLives; i++) {
            builder.append(i < livesLeft ? '❤' : '♡');
        }
        return builder.toString();
    }

    private static String pick(String[] pool) {
        // The pool must be non-empty, because nextInt throws on a bound of zero.
        return pool[RANDOM.nextInt(pool.length)];
    }
}
