/*
 * Holds the last lives, maximum and bonus values seen on the client. Set overwrites all three
 * together. hasData stays false until lives of zero or more and a maximum above zero have arrived,
 * which the starting values of -1 never satisfy.
 */
package com.solrito.lives;

/**
 * Client-side copy of the player's lives.
 */
public final class ClientLivesCache {
    private static int lives = -1;
    private static int maxLives = -1;
    private static int bonus = 0;

    private ClientLivesCache() {
    }

    public static void set(int newLives, int newMaxLives, int newBonus) {
        lives = newLives;
        maxLives = newMaxLives;
        bonus = newBonus;
    }

    public static boolean hasData() {
        return lives >= 0 && maxLives > 0;
    }

    public static int lives() {
        return lives;
    }

    public static int bonus() {
        return bonus;
    }

    public static int maxLives() {
        return maxLives;
    }

}
