/*
 * Builds the styled chat messages for a player's Devil Fruit losing a life, being lost outright,
 * or being taken by another player in PvP. Each builder is static and shares only the one Random.
 * Builders for events with several wordings draw a flavor line from one of three fixed pools
 * through pick. Some then add a colored detail such as a heart bar, a remaining-lives count or the
 * fruit's name.
 */
package com.solrito.lives;

import java.util.Random;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/** One Piece flavored chat messages. One line is picked at random per event. */
public final class LivesMessages {

    /**
     * One shared generator serves every call; java.util.Random is thread-safe, so concurrent
     * callers still get valid indexes.
     */
    private static final Random RANDOM = new Random();

    private static final String[] LIFE_LOST = {
            "The sea pulls at your soul... but your Devil Fruit holds on.",
            "You were defeated, yet the power within you refuses to fade.",
            "Your fruit's power wavers like a candle in the wind, but it still burns.",
            "Defeat tastes bitter. Your Devil Fruit grows restless inside you.",
            "The curse of the sea creeps closer. Your power endures... for now."
    };

    private static final String[] LAST_LIFE = {
            "Your power hangs by a thread. One more defeat and the sea will claim it!",
            "You can feel the sea calling for your fruit. Do not fall again.",
            "The power inside you is fading fast. The next defeat will be your last as a user."
    };

    private static final String[] FRUIT_LOST = {
            "The sea has claimed your power. Your Devil Fruit returns to the world...",
            "You feel the power drain from your body. The fruit is no longer yours.",
            "Your Devil Fruit has abandoned you. Somewhere, it is reborn..."
    };

    private LivesMessages() {
    }

    public static MutableComponent lifeLost(int livesLeft, int maxLives) {
        // Exactly one remaining life switches to the LAST_LIFE warnings in gold; every other
        // count, including zero or negative, uses the ordinary pool in yellow.
        String text = livesLeft == 1 ? pick(LAST_LIFE) : pick(LIFE_LOST);
        ChatFormatting color = livesLeft == 1 ? ChatFormatting.GOLD : ChatFormatting.YELLOW;
        return Component.m_237113_(text).m_130944_(color, ChatFormatting.ITALIC)
                .m_7220_(Component.m_237113_(" [" + hearts(livesLeft, maxLives) + "]")
                        .m_130940_(ChatFormatting.RED));
    }

    /**
     * The random line is dark red and italic, followed by the fruit's name in red inside
     * parentheses ending with "lost".
     */
    public static MutableComponent fruitLost(Component fruitName) {
        return Component.m_237113_(pick(FRUIT_LOST)).m_130944_(ChatFormatting.DARK_RED, ChatFormatting.ITALIC)
                .m_7220_(Component.m_237113_(" (").m_7220_(fruitName.m_6881_()).m_130946_(" lost)")
                        .m_130940_(ChatFormatting.RED));
    }

    /** Sent to the player who landed a fatal PvP hit, while the fruit still has lives left. */
    public static MutableComponent killerWeakened(String victim, int livesLeft) {
        // Only exactly 1 takes the singular, so 0 reads "0 lives left." and 3 reads "3 lives
        // left."
        return Component.m_237113_("You shook " + victim + "'s Devil Fruit power! ")
                .m_130940_(ChatFormatting.AQUA)
                .m_7220_(Component.m_237113_(livesLeft + (livesLeft == 1 ? " life" : " lives") + " left.")
                        .m_130940_(ChatFormatting.GRAY));
    }

    /** Sent to the player who landed the killing PvP hit when it destroys the fruit. */
    public static MutableComponent killerShattered(String victim, Component fruitName) {
        return Component.m_237113_("You shattered " + victim + "'s hold on the ").m_7220_(fruitName.m_6881_())
                .m_130946_("!")
                .m_130944_(ChatFormatting.DARK_AQUA, ChatFormatting.BOLD);
    }

    public static MutableComponent announcement(String victim, Component fruitName) {
        return Component.m_237113_("The ").m_7220_(fruitName.m_6881_())
                .m_130946_(" has slipped from " + victim + "'s grasp and returned to the sea...")
                .m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.ITALIC);
    }

    /**
     * Up to ten max lives draws one symbol per life, filled for each remaining one, so livesLeft 2
     * of 4 gives ❤❤♡♡; above ten it switches to a count such as ❤ 7/12 to keep the line short.
     */
    private static String hearts(int livesLeft, int maxLives) {
        if (maxLives > 10) {
            return "❤ " + livesLeft + "/" + maxLives;
        }
        StringBuilder hearts = new StringBuilder();
        // A maxLives of 0 yields an empty string, and a livesLeft above maxLives simply fills
        // every symbol.
        for (int i = 0; i < maxLives; i++) {
            hearts.append(i < livesLeft ? '❤' : '♡');
        }
        return hearts.toString();
    }

    private static String pick(String[] options) {
        // The array must be non-empty, since nextInt throws on a zero bound; each entry is equally
        // likely.
        return options[RANDOM.nextInt(options.length)];
    }
}
