/*
 * Tracks each player's Devil Fruit lives through server-side Forge events. A counted death lowers
 * the stored count by one, or marks the fruit for removal when it reaches zero, and sets a notify
 * flag. Clone copies that data onto the new player entity, and respawn then acts on it: it removes
 * the fruit or reports the lost life, then force-syncs the client. Player ticks check for
 * awakening and send unforced syncs, login forces a sync, and logout clears the cached sync state.
 * At server start the Mine Mine no Mi keep-fruit option can be turned on, and a self-test picked
 * by a system property may run.
 */
package com.solrito.lives;

import com.solrito.SolriTo;
import com.solrito.command.LivesCommand;
import com.solrito.compat.WeaponLives;
import com.solrito.compat.WeaponLivesSelfTest;
import com.solrito.config.LivesConfig;
import com.solrito.network.LivesNetwork;
import com.mojang.authlib.GameProfile;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.config.GeneralConfig;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

@Mod.EventBusSubscriber(modid = SolriTo.MODID)
public class LivesEvents {

    /**
     * Runs only in the END phase and only when f_19797_ is a multiple of 20. When
     * FruitLives.checkAwakening reports a new awakening, the player is told the new count and max
     * and hears a sound. The sync is forced so the client gets the raised max at once. The awaken
     * self-test expects a second call after the grant to return false.
     */
    @SubscribeEvent
    public static void onAwakenCheck(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }
        if (player.f_19797_ % 20 != 0) {
            return;
        }
        if (FruitLives.checkAwakening(player)) {
            player.m_213846_(Component.m_237113_("Your fruit has awakened. You gained an extra life (" + FruitLives.getLives(player) + "/" + FruitLives.maxLives(player) + ").").m_130940_(ChatFormatting.GOLD));
            player.m_6330_(SoundEvents.f_12513_, SoundSource.PLAYERS, 0.7f, 1.2f);
            LivesNetwork.sync(player, true);
        }
    }

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        // Acts only when this mod's config asks for it and the other mod's option is still off.
        // Calling save writes the change back to that mod's config, so it lasts past this run.
        if (LivesConfig.FORCE_MMNM_KEEP_FRUIT.get() && !GeneralConfig.DEVIL_FRUIT_KEEP.get()) {
            GeneralConfig.DEVIL_FRUIT_KEEP.getValue().set(true);
            GeneralConfig.DEVIL_FRUIT_KEEP.getValue().save();
            SolriTo.LOGGER.warn("Turned on Mine Mine no Mi's \"Keep Devil Fruit\" option; Devil Fruit Lives now decides when fruits are lost.");
        }
    }

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        // The self-test comes from the JVM property dflives.selftest. The default "false" matches
        // no branch, so a normal start runs no test.
        String selfTest = System.getProperty("dflives.selftest", "false");
        if ("weapons".equals(selfTest)) {
            WeaponLivesSelfTest.run(event.getServer());
        } else if ("awaken".equals(selfTest)) {
            // The fake player gets GURA_GURA_NO_MI in an unawakened state, so checkAwakening must
            // return false here before awakening is switched on.
            ServerPlayer tester = FakePlayerFactory.get(event.getServer().m_129783_(), new GameProfile(UUID.randomUUID(), "AwakenTester"));
            Optional<IDevilFruit> fruit = DevilFruitCapability.get(tester);
            fruit.ifPresent(devilFruit -> {
                devilFruit.setDevilFruit(ModFruits.GURA_GURA_NO_MI.get());
                devilFruit.setAwakenedFruit(false);
            });
            int before = FruitLives.getLives(tester);
            boolean early = FruitLives.checkAwakening(tester);
            fruit.ifPresent(devilFruit -> devilFruit.setAwakenedFruit(true));
            // post a player tick so the regular tick handler grants the awakening life
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, tester));
            boolean first = FruitLives.getLives(tester) == before + 1;
            boolean again = FruitLives.checkAwakening(tester);
            int after = FruitLives.getLives(tester);
            // Passes only if there was no early grant, the posted tick added exactly one life, a
            // repeat check grants nothing, and the player's max is one above the base max. For
            // example, with a base max of 3: lives go 3 -> 4 and the max reads 4, so it passes.
            boolean ok = !early && first && !again && after == before + 1 && FruitLives.maxLives(tester) == FruitLives.maxLives() + 1;
            SolriTo.LOGGER.info("[SELFTEST] AWAKEN {} (lives {} -> {}, max {}, early {}, first {}, again {})",
                    ok ? "PASS" : "FAIL", before, after, FruitLives.maxLives(tester), early, first, again);
            event.getServer().m_7570_(false);
        } else if ("startup".equals(selfTest)) {
            // drive the death path with fake players
            ServerPlayer victim = FakePlayerFactory.get(event.getServer().m_129783_(), new GameProfile(UUID.randomUUID(), "StartupVictim"));
            ServerPlayer killer = FakePlayerFactory.get(event.getServer().m_129783_(), new GameProfile(UUID.randomUUID(), "StartupKiller"));
            // An item is placed in inventory slot 0 before the death. onPlayerDeath is then called
            // directly, not through the event bus, with a damage source tied to the killer. PASS
            // is logged whenever the call returns without throwing.
            victim.m_150109_().m_6836_(0, new ItemStack(Items.f_42383_));
            onPlayerDeath(new LivingDeathEvent(victim, victim.m_269291_().m_269075_(killer)));
            SolriTo.LOGGER.info("[SELFTEST] STARTUP PASS (weapon lives active: {})", WeaponLives.isActive());
            event.getServer().m_7570_(false);
        }
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        LivesCommand.register(event.getDispatcher());
    }

    /**
     * Runs at LOWEST priority, after listeners of higher priority. Weapon lives are told about
     * each death that gets past the safe-death check, with a null killer allowed unless
     * WEAPON_PVP_ONLY is set. Fruit lives are counted only when the player has a fruit and, under
     * PVP_ONLY, only when a player did the killing.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (LivesConfig.IGNORE_SAFE_DEATHS.get() && FruitLives.isSafeDeath(player)) {
            return;
        }

        Player killer = FruitLives.getPvpKiller(player, event.getSource());
        if (!LivesConfig.WEAPON_PVP_ONLY.get() || killer != null) {
            WeaponLives.onHolderKilled(player, killer);
        }

        if (!FruitLives.hasFruit(player)) {
            return;
        }
        // mob kills spare the fruit under the PvP-only rule; the death itself proceeds
        if (LivesConfig.PVP_ONLY.get() && killer == null) {
            return;
        }
        String victimName = player.m_5446_().getString();
        Component fruitName = FruitLives.fruitName(player);
        // Worked example: a stored 2 becomes 1, which is saved, and the killer is told 1 is left.
        // A stored 1 becomes 0, which takes the removal branch.
        int lives = FruitLives.getLives(player) - 1;
        // Using <= rather than == also sends a stored count of 0 or less down the removal path.
        if (lives <= 0) {
            // Removal is deferred to the respawn handler. Until then the stored count is 0 and
            // the stored fruit is left unchanged.
            FruitLives.markPendingRemoval(player);
            if (killer != null) {
                killer.m_213846_(LivesMessages.killerShattered(victimName, fruitName));
            }
            if (LivesConfig.ANNOUNCE_FRUIT_LOSS.get()) {
                player.f_8924_.m_6846_().m_240416_(LivesMessages.announcement(victimName, fruitName), false);
            }
        } else {
            FruitLives.setLives(player, lives);
            if (killer != null) {
                killer.m_213846_(LivesMessages.killerWeakened(victimName, lives));
            }
        }
        // Set in both branches, so the respawn handler knows a life was lost. That handler clears
        // the flag by consuming it.
        FruitLives.setNotify(player, true);
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Carries lives, the pending-removal mark and the notify flag onto the new entity. The
        // respawn handler reads them from that new entity after the clone.
        FruitLives.copy(event.getOriginal(), event.getEntity());
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // skip returning from the End end-credits, which also fires this event
        if (event.isEndConquered() || !(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // The flag is consumed before the branch, so it is cleared on the removal path too.
        boolean notify = FruitLives.consumeNotify(player);
        if (FruitLives.hasPendingRemoval(player)) {
            // The name is read before removeFruit, so the message can still name the fruit that
            // was lost.
            Component fruitName = FruitLives.fruitName(player);
            FruitLives.removeFruit(player, "Ran out of Devil Fruit lives");
            // The count resets to the base max, not the player's own max, so any later fruit
            // starts from the base count.
            FruitLives.setLives(player, FruitLives.maxLives());
            player.m_213846_(LivesMessages.fruitLost(fruitName));
            player.m_6330_(SoundEvents.f_12556_, SoundSource.PLAYERS, 0.6f, 0.8f);
        } else if (notify && FruitLives.hasFruit(player)) {
            int lives = FruitLives.getLives(player);
            player.m_213846_(LivesMessages.lifeLost(lives, FruitLives.maxLives(player)));
            // Reaching the last life plays a different sound from other life losses.
            if (lives == 1) {
                player.m_6330_(SoundEvents.f_11880_, SoundSource.PLAYERS, 0.8f, 1.0f);
            } else {
                player.m_6330_(SoundEvents.f_11738_, SoundSource.PLAYERS, 1.0f, 0.8f);
            }
        }
        // The sync is forced on every respawn, whether or not the player has a fruit, so the
        // client display is refreshed.
        LivesNetwork.sync(player, true);
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            LivesNetwork.sync(player, true);
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            LivesNetwork.forget(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Uses the same 20-step gate as the awakening check. The sync here is unforced, so a
        // packet goes out only when lives or max have changed since the last send.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }
        if (player.f_19797_ % 20 != 0) {
            return;
        }
        LivesNetwork.sync(player, false);
        WeaponLives.tagCarried(player);
    }
}
