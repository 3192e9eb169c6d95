/*
 * Builds a Forge config spec once, in a static initializer, and exposes each setting as a static
 * value handle that other code reads with get(). The top-level settings cover fruit lives: how
 * many lives there are, an awakening bonus, whether to force the other mod's keep-fruit option,
 * which deaths count, and whether fruit loss is announced. A pushed section groups the
 * infused-weapon settings. Their keys, such as maxLives and pvpOnly, sit under infusedWeapons, so
 * they don't clash with the top-level keys of the same name. SPEC is built last, after every value
 * has been defined on the builder.
 */
package com.solrito.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class LivesConfig {
    /**
     * Assigned at the end of the static block, so it includes every value defined before build()
     * is called.
     */
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.IntValue MAX_LIVES;
    public static final ForgeConfigSpec.IntValue AWAKENED_BONUS;
    public static final ForgeConfigSpec.BooleanValue FORCE_MMNM_KEEP_FRUIT;
    public static final ForgeConfigSpec.BooleanValue IGNORE_SAFE_DEATHS;
    public static final ForgeConfigSpec.BooleanValue PVP_ONLY;
    public static final ForgeConfigSpec.BooleanValue ANNOUNCE_FRUIT_LOSS;

    public static final ForgeConfigSpec.BooleanValue WEAPON_LIVES;
    public static final ForgeConfigSpec.IntValue WEAPON_MAX_LIVES;
    public static final ForgeConfigSpec.BooleanValue WEAPON_PVP_ONLY;
    public static final ForgeConfigSpec.BooleanValue ANNOUNCE_WEAPON_SHATTER;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // The lower bound of 1 keeps a pool from starting empty, and the spec keeps the setting
        // within 1 to 1000.
        MAX_LIVES = builder
            .comment(
                "How many times a Devil Fruit user can die before their fruit is removed.",
                "With 3, the fruit is removed on the 3rd death."
            )
            .defineInRange("maxLives", 3, 1, 1000);

        // Added on top of maxLives, so with the defaults of 3 and 1 an awakened user has 4 lives
        // in total.
        AWAKENED_BONUS = builder
            .comment("Extra lives a player gets once their fruit is awakened (0 turns it off).")
            .defineInRange("awakenedBonusLives", 1, 0, 100);

        FORCE_MMNM_KEEP_FRUIT = builder
            .comment(
                "This mod needs Mine Mine no Mi's own \"Keep Devil Fruit on death\" option turned ON,",
                "otherwise Mine Mine no Mi removes the fruit on the first death before lives are counted.",
                "When true, that option is switched on automatically when the server starts."
            )
            .define("forceMineMineNoMiKeepDevilFruit", true);

        IGNORE_SAFE_DEATHS = builder
            .comment(
                "When true, deaths that Mine Mine no Mi already treats as \"no stat loss\"",
                "(challenge dimensions and protected areas with stat loss disabled) don't use up a life."
            )
            .define("ignoreSafeDeaths", true);

        PVP_ONLY = builder
            .comment(
                "When true, only deaths caused by another player use up a life.",
                "This includes dying from a fall, lava, etc. shortly after being hit by a player.",
                "Deaths to mobs, the environment, or yourself never cost a life."
            )
            .define("pvpOnly", true);

        ANNOUNCE_FRUIT_LOSS = builder
            .comment("When true, the whole server is told when someone runs out of lives and loses their fruit.")
            .define("announceFruitLoss", true);

        // Push opens a nested section, and every define until pop lands inside it. That is what
        // lets the repeated key names below sit alongside the top-level ones.
        builder.comment("Lives for Infusion no Mi infused weapons. Only does anything when Infusion no Mi is installed.")
            .push("infusedWeapons");

        WEAPON_LIVES = builder
            .comment(
                "Infused weapons lose a life when the player carrying them is killed. At 0 lives the weapon shatters",
                "and the Devil Fruit inside is released."
            )
            .define("enabled", true);

        // Same key name and range as the top-level maxLives, but it resolves under infusedWeapons
        // because of the push above.
        WEAPON_MAX_LIVES = builder
            .comment("Lives each infused weapon has. They are stored on the weapon, so they travel with it.")
            .defineInRange("maxLives", 3, 1, 1000);

        WEAPON_PVP_ONLY = builder
            .comment("When true, only deaths caused by another player cost the weapon a life.")
            .define("pvpOnly", true);

        ANNOUNCE_WEAPON_SHATTER = builder
            .comment("When true, the whole server is told when an infused weapon shatters.")
            .define("announceShatter", true);

        // Closes the infusedWeapons section before the spec is built, so anything defined after
        // this point would go back to the top level.
        builder.pop();

        SPEC = builder.build();
    }
}
