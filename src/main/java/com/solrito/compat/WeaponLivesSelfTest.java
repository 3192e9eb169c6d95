/*
 * Checks the weapon-lives feature end to end on a running server. It infuses two copies of a
 * supported weapon with a registered Zoan fruit and gives them to a fake victim. It then fires one
 * killer-less death and three deaths by a fake killer through LivesEvents, checking the lives
 * stored on the stacks after each death. Finally it confirms that a Devil Fruit user still loses a
 * fruit life in PvP. Every result is logged and failures are gathered in a static list, which
 * produces a single PASS or FAIL summary before the server is stopped.
 */
package com.solrito.compat;

import com.solrito.SolriTo;
import com.solrito.lives.FruitLives;
import com.solrito.lives.LivesEvents;
import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.blitz.infusion.infusion.InfusionData;
import net.blitz.infusion.infusion.ZoanInfusions;
import net.blitz.infusion.init.InfusionWeapons;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.registries.ForgeRegistries;

import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * Boot verification for the infused-weapon lives: infuses real
 * Infusion-supported weapons and drives the deaths that crack them —
 * asserting the lives bookkeeping, the PvP-only rule, the shatter + fruit
 * release, and that a fruit user still loses a fruit life. Stops the
 * server when done.
 */
public final class WeaponLivesSelfTest {

    /**
     * Holds the description of each failed check and of any caught exception; an empty list at the
     * end means PASS.
     */
    private static final List<String> FAILURES = new ArrayList<>();

    private WeaponLivesSelfTest() {}

    /**
     * A failed check is recorded but does not abort the run, so the later checks still execute and
     * are reported.
     */
    private static void check(boolean ok, String what) {
        SolriTo.LOGGER.info("[SELFTEST] {} {}", ok ? "ok  " : "FAIL", what);
        if (!ok) {
            FAILURES.add(what);
        }
    }

    public static void run(MinecraftServer server) {
        try {
            check(WeaponLives.isActive(), "weapon lives are active with Infusion no Mi loaded");

            // The fixed UUIDs give the fake players the same identities on every run.
            FakePlayer victim = FakePlayerFactory.get(
                    server.m_129783_(), new GameProfile(
                            UUID.fromString("00000000-0000-0000-0000-00000000aaaa"), "Victim"));
            FakePlayer killer = FakePlayerFactory.get(
                    server.m_129783_(), new GameProfile(
                            UUID.fromString("00000000-0000-0000-0000-00000000bbbb"), "Killer"));

            // Takes the first Zoan infusion whose fruit id exists as a registered item. If none
            // exists, orElseThrow is caught below and reported as a failure.
            ResourceLocation fruit = ZoanInfusions.all().stream()
                    .map(ZoanInfusions.ZoanInfusion::fruit)
                    .filter(ForgeRegistries.ITEMS::containsKey)
                    .findFirst().orElseThrow();

            // Both weapons are separate fresh stacks of the same first supported item, each
            // infused with its own random UUID.
            ItemStack weapon = findSupportedWeapon();
            InfusionData.setFruit(weapon, fruit, UUID.randomUUID());
            // a second infused weapon tests the "every weapon a player carries" rule
            ItemStack second = findSupportedWeapon();
            InfusionData.setFruit(second, fruit, UUID.randomUUID());

            // Slots 0 and 5 are used so that the weapons sit in different slots, and both are
            // covered by the slot loop in WeaponLives.
            victim.m_150109_().m_6836_(0, weapon);
            victim.m_150109_().m_6836_(5, second);
            SolriTo.LOGGER.info("[SELFTEST] {} infused with {}",
                    ForgeRegistries.ITEMS.getKey(weapon.m_41720_()), fruit);

            WeaponLives.tagCarried(victim);
            // The expected value of 3/3 holds only when the configured maximum lives is 3.
            check(weapon.m_41783_().m_128451_(WeaponLives.LIVES_TAG) == 3
                            && weapon.m_41783_().m_128451_(WeaponLives.MAX_LIVES_TAG) == 3,
                    "carried infused weapons get their lives written on them for the tooltip (3/3)");

            // PvE: a killer-less death must not cost a life
            LivesEvents.onPlayerDeath(new LivingDeathEvent(
                    victim, victim.m_269291_().m_269387_()));
            check(WeaponLives.getLives(victim.m_150109_().m_8020_(0)) == 3, "a PvE death doesn't cost the weapon a life");

            // PvP: each killer death cracks both weapons; the third breaks them
            for (int death = 1; death <= 3; death++) {
                // Each killer death costs both weapons one life. Death 1 leaves 2 lives and death
                // 2 leaves 1. At death 3, getLives minus one reaches 0, so shatter() empties both
                // slots.
                LivesEvents.onPlayerDeath(new LivingDeathEvent(
                        victim, victim.m_269291_().m_269075_(killer)));
                // The slot is re-read after each death because shatter() replaces it with an empty
                // stack.
                ItemStack now = victim.m_150109_().m_8020_(0);
                int expected = 3 - death;
                if (expected > 0) {
                    check(!now.m_41619_() && WeaponLives.getLives(now) == expected
                            && WeaponLives.getLives(victim.m_150109_().m_8020_(5)) == expected,
                            "after PvP death " + death + " both weapons have " + expected + " lives");
                } else {
                    check(now.m_41619_() && victim.m_150109_().m_8020_(5).m_41619_(),
                            "at 0 lives both weapons shatter");
                }
            }
            // The local weapon reference still points at the original stack after the slot was
            // cleared, so it shows whether the fruit was removed.
            check(InfusionData.getFruit(weapon) == null,
                    "the shattered weapon's fruit is released through Infusion");

            // PvP still costs the fruit user their Devil Fruit lives
            FakePlayer user = FakePlayerFactory.get(
                    server.m_129783_(), new GameProfile(
                            UUID.fromString("00000000-0000-0000-0000-00000000cccc"), "FruitUser"));
            DevilFruitCapability.get(user)
                    .ifPresent(df -> df.setDevilFruit(ModFruits.MERA_MERA_NO_MI.get()));
            int before = FruitLives.getLives(user);
            // The fruit life count is read before and after one killer death, and exactly one life
            // is expected to be lost.
            LivesEvents.onPlayerDeath(new LivingDeathEvent(
                    user, user.m_269291_().m_269075_(killer)));
            check(FruitLives.getLives(user) == before - 1,
                    "a fruit user still loses a fruit life in PvP (" + before + " -> "
                            + FruitLives.getLives(user) + ")");
        } catch (Throwable t) {
            // Catching Throwable ensures that even errors are recorded and still reach the report
            // and the server stop below.
            FAILURES.add(t.toString());
            SolriTo.LOGGER.error("[SELFTEST] exception", t);
        }

        if (FAILURES.isEmpty()) {
            SolriTo.LOGGER.info("[SELFTEST] WEAPON LIVES PASS");
        } else {
            FAILURES.forEach(f -> SolriTo.LOGGER.error("[SELFTEST] WEAPON LIVES FAIL: {}", f));
        }
        // The server is stopped whatever the outcome, after the summary has been logged.
        server.m_7570_(false);
    }

    /** First registered item that Infusion's isSupported() check accepts. */
    private static ItemStack findSupportedWeapon() {
        // The registry's iteration order decides which item is picked; if no item is accepted, the
        // exception ends the run as a failure.
        for (Item item : ForgeRegistries.ITEMS) {
            ItemStack stack = new ItemStack(item);
            if (InfusionWeapons.isSupported(stack)) {
                return stack;
            }
        }
        throw new IllegalStateException("no weapon Infusion no Mi supports");
    }
}
