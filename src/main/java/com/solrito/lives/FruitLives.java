/*
 * Keeps a life counter for each Devil Fruit user in a compound stored under the player's persisted
 * data, tied to the fruit the player currently has. getLives creates or resets the pool whenever
 * the recorded fruit differs from the current one, so a new fruit starts at the configured
 * maximum. setLives, markPendingRemoval and checkAwakening then adjust that pool. The death
 * helpers decide whether a death counts, either by the safe-death rules or by finding a player
 * killer. removeFruit strips the fruit, its abilities, flight and ability attribute modifiers
 * through Mine Mine no Mi calls and resyncs clients, and copy carries the compound from one player
 * object to another.
 */
package com.solrito.lives;

import com.solrito.config.LivesConfig;

import java.util.ArrayList;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundPlayerAbilitiesPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import xyz.pixelatedw.mineminenomi.abilities.FlyAbility;
import xyz.pixelatedw.mineminenomi.api.NuWorld;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiCapability;
import xyz.pixelatedw.mineminenomi.data.world.OneFruitWorldData;
import xyz.pixelatedw.mineminenomi.handlers.ability.ProgressionHandler;
import xyz.pixelatedw.mineminenomi.handlers.protection.AbilityProtectionHandler;
import xyz.pixelatedw.mineminenomi.init.ModFruits;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;
import xyz.pixelatedw.mineminenomi.packets.server.SSyncAbilityDataPacket;
import xyz.pixelatedw.mineminenomi.packets.server.SSyncDevilFruitPacket;

/**
 * Tracks each Devil Fruit user's remaining lives by composing Mine Mine no Mi's
 * own checks and actions, so it follows that mod's protection, haki and abilities.
 */
public final class FruitLives {
    /**
     * Key of the compound holding every entry this class writes inside the persisted data; the
     * constants below are keys within it.
     */
    private static final String TAG = "solrito";
    private static final String LIVES = "Lives";
    private static final String FRUIT = "Fruit";
    private static final String PENDING_REMOVAL = "PendingRemoval";
    private static final String NOTIFY = "Notify";
    private static final String AWAKENED = "AwakenedFruit";

    private FruitLives() {
    }

    public static int maxLives() {
        return LivesConfig.MAX_LIVES.get();
    }

    /**
     * Maximum lives for a player, including the awakened bonus while their fruit is awakened.
     */
    public static int maxLives(Player player) {
        String fruit = currentFruit(player);
        // The bonus applies only while the awakened marker names the current fruit. An empty fruit
        // id never matches, so a player without a fruit gets the base maximum.
        boolean bonus = !fruit.isEmpty() && fruit.equals(data(player).m_128461_(AWAKENED));
        return maxLives() + (bonus ? LivesConfig.AWAKENED_BONUS.get() : 0);
    }

    /**
     * Grants the bonus lives the first time a fruit is awakened.
     */
    public static boolean checkAwakening(ServerPlayer player) {
        // Returns true only when bonus lives were actually granted. A bonus of 0 or a fruit that
        // isn't awakened leaves the data untouched.
        int bonus = LivesConfig.AWAKENED_BONUS.get();
        if (bonus <= 0 || !devilFruit(player).map(IDevilFruit::hasAwakenedFruit).orElse(false)) {
            return false;
        }

        String fruit = currentFruit(player);
        int lives = getLives(player); // initializes a fresh life pool if needed
        // getLives runs before the marker is read because a fruit change clears the marker there,
        // which lets a newly eaten fruit earn the bonus again.
        CompoundTag data = data(player);
        // The stored fruit id limits the bonus to once per fruit. With 2 lives left and a bonus of
        // 1, the first call sets 3 and later calls return false.
        if (fruit.isEmpty() || fruit.equals(data.m_128461_(AWAKENED))) {
            return false;
        }

        data.m_128359_(AWAKENED, fruit);
        setLives(player, lives + bonus);
        return true;
    }

    /**
     * Returns how many lives the player has left.
     */
    public static int getLives(Player player) {
        CompoundTag data = data(player);
        String fruit = currentFruit(player);
        // The pool resets to the base maximum when there is no lives entry yet or the stored fruit
        // id differs from the current one, for example after switching fruits. The awakened marker
        // is dropped along with it. A player with no fruit and a stored empty id keeps the count.
        if (!data.m_128425_(LIVES, 3) || !fruit.equals(data.m_128461_(FRUIT))) {
            data.m_128405_(LIVES, maxLives());
            data.m_128359_(FRUIT, fruit);
            data.m_128473_(AWAKENED);
        }
        return data.m_128451_(LIVES);
    }

    public static void setLives(Player player, int lives) {
        CompoundTag data = data(player);
        data.m_128405_(LIVES, lives);
        data.m_128359_(FRUIT, currentFruit(player));
        // Any explicit new value cancels a removal flagged by markPendingRemoval, including the
        // bonus grant in checkAwakening.
        data.m_128473_(PENDING_REMOVAL);
    }

    public static boolean hasPendingRemoval(Player player) {
        return data(player).m_128471_(PENDING_REMOVAL);
    }

    /**
     * Zeroes the lives and raises a flag so the removal can be carried out later.
     * hasPendingRemoval reads the flag and setLives clears it.
     */
    public static void markPendingRemoval(Player player) {
        CompoundTag data = data(player);
        data.m_128405_(LIVES, 0);
        data.m_128379_(PENDING_REMOVAL, true);
    }

    /**
     * Marks whether the player should be told when their fruit is removed.
     */
    public static void setNotify(Player player, boolean notify) {
        data(player).m_128379_(NOTIFY, notify);
    }

    /**
     * Returns whether the player should be told their fruit is gone, and clears the flag.
     */
    public static boolean consumeNotify(Player player) {
        CompoundTag data = data(player);
        boolean notify = data.m_128471_(NOTIFY);
        data.m_128473_(NOTIFY);
        return notify;
    }

    /**
     * Copies the tracked state from one player onto another.
     */
    public static void copy(Player from, Player to) {
        // Replaces the target's whole compound with the one taken from the source, so the target
        // ends up with the source's lives, fruit id and flags.
        persisted(to).m_128365_(TAG, data(from).m_6426_());
    }

    public static boolean hasFruit(Player player) {
        return devilFruit(player).map(IDevilFruit::hasAnyDevilFruit).orElse(false);
    }

    /**
     * Whether Mine Mine no Mi already exempts this death via its own "no stat loss" rules.
     */
    public static boolean isSafeDeath(Player player) {
        // Either condition alone is enough: a challenge dimension, or a place where the protection
        // handler says stats should not be lost.
        return NuWorld.isChallengeDimension(player.m_9236_()) || !AbilityProtectionHandler.shouldLoseStatsInProtectionArea(player);
    }

    /**
     * Whether the death was caused by another player.
     */
    public static boolean isPvpDeath(Player player, DamageSource source) {
        return getPvpKiller(player, source) != null;
    }

    /**
     * Returns the player responsible for this death, or {@code null} if it wasn't a PvP death.
     */
    @Nullable
    public static Player getPvpKiller(Player player, DamageSource source) {
        // Checks the damage source's entity first, then an entity recorded on the dying player
        // itself. The second check is what lets a later death count, as the pvpOnly option
        // describes. In both cases a player is never returned as their own killer.
        Entity attacker = source.m_7639_();
        if (attacker instanceof Player killer && killer != player) {
            return killer;
        }
        LivingEntity credit = player.m_21232_();
        if (credit instanceof Player killer && killer != player) {
            return killer;
        }
        return null;
    }

    public static Component fruitName(Player player) {
        // Falls back to a plain "Devil Fruit" label when there is no capability or no fruit. Items
        // that aren't fruit items use their stack's name.
        return devilFruit(player)
            .filter(IDevilFruit::hasAnyDevilFruit)
            .map(IDevilFruit::getDevilFruitItem)
            .map(item -> item instanceof AkumaNoMiItem akumaNoMi
                ? akumaNoMi.getDevilFruitName()
                : new ItemStack(item).m_41786_())
            .orElse(Component.m_237113_("Devil Fruit"));
    }

    public static void removeFruit(ServerPlayer player, String reason) {
        Optional<IDevilFruit> devilFruitData = devilFruit(player);
        Optional<IAbilityData> abilityData = AbilityCapability.get(player);
        // Without both capabilities nothing is changed at all, rather than doing a partial
        // removal.
        if (devilFruitData.isEmpty() || abilityData.isEmpty()) {
            return;
        }

        IDevilFruit devilFruit = devilFruitData.get();
        IAbilityData abilities = abilityData.get();

        // The loss is reported before removeDevilFruit runs, because the fruit key is read from
        // the same data. A Yami power is reported as a separate loss.
        OneFruitWorldData oneFruit = OneFruitWorldData.get();
        if (oneFruit != null) {
            if (devilFruit.hasAnyDevilFruit()) {
                oneFruit.lostOneFruit(devilFruit.getDevilFruit().get(), player, reason);
            }
            if (devilFruit.hasYamiPower()) {
                oneFruit.lostOneFruit(ModFruits.YAMI_YAMI_NO_MI.get().getRegistryKey(), player, reason);
            }
        }

        devilFruit.removeDevilFruit();
        devilFruit.clearMorphs();
        devilFruit.setAwakenedFruit(false);

        // This reads the passive abilities, so it must run before the ability lists are cleared
        // below. Flight is turned off only when an unpaused fly ability was active and both player
        // checks pass.
        boolean wasFlying = !abilities.getPassiveAbilities(ability -> ability instanceof FlyAbility fly && !fly.isPaused()).isEmpty();
        if (wasFlying && !player.m_7500_() && !player.m_5833_()) {
            player.m_150110_().f_35936_ = false;
            player.m_150110_().f_35935_ = false;
            // Sends the changed flight flags to this player's client so the client matches the
            // server.
            player.f_8906_.m_9829_(new ClientboundPlayerAbilitiesPacket(player.m_150110_()));
        }

        abilities.clearUnlockedAbilities(AbilityCategory.DEVIL_FRUITS.isCorePartofCategory());
        abilities.clearPassiveAbilities(AbilityCategory.DEVIL_FRUITS.isAbilityPartofCategory());
        abilities.clearEquippedAbilities(AbilityCategory.DEVIL_FRUITS.isAbilityPartofCategory());

        // Runs after the fruit abilities are cleared, so the check sees the player without them.
        ProgressionHandler.checkForRacialUnlocks(player);

        HakiCapability.get(player).ifPresent(haki -> haki.setHakiOveruse(0));

        // Both sync packets go out after every data change above, so the player and everyone
        // tracking them receive the final state.
        ModNetwork.sendToAllTrackingAndSelf(new SSyncDevilFruitPacket(player), player);
        ModNetwork.sendToAllTrackingAndSelf(new SSyncAbilityDataPacket(player), player);

        // Every registered attribute is scanned. Modifiers are removed from a copy of the list, so
        // nothing is removed from the collection while it is being streamed.
        ForgeRegistries.ATTRIBUTES.forEach(attribute -> {
            AttributeInstance instance = player.m_21051_(attribute);
            if (instance != null) {
                new ArrayList<>(instance.m_22122_()).stream()
                    .filter(AbilityAttributeModifier.class::isInstance)
                    .forEach(instance::m_22130_);
            }
        });
        AbilityHelper.enableAbilities(player, ability -> true);
    }

    private static Optional<IDevilFruit> devilFruit(Player player) {
        return DevilFruitCapability.get(player);
    }

    private static String currentFruit(Player player) {
        // Gives an empty string when there is no capability or no fruit. getLives, maxLives and
        // checkAwakening compare fruits by this string.
        return devilFruit(player).flatMap(IDevilFruit::getDevilFruit).map(Object::toString).orElse("");
    }

    private static CompoundTag persisted(Player player) {
        CompoundTag root = player.getPersistentData();
        // Creates the persisted compound if it is missing, so the compound returned is the one
        // attached to the player and later writes are kept on it.
        if (!root.m_128425_(Player.PERSISTED_NBT_TAG, 10)) {
            root.m_128365_(Player.PERSISTED_NBT_TAG, new CompoundTag());
        }
        return root.m_128469_(Player.PERSISTED_NBT_TAG);
    }

    /**
     * Every method above reads and writes through here, so none of them needs to check for missing
     * data first.
     */
    private static CompoundTag data(Player player) {
        CompoundTag persisted = persisted(player);
        if (!persisted.m_128425_(TAG, 10)) {
            persisted.m_128365_(TAG, new CompoundTag());
        }
        return persisted.m_128469_(TAG);
    }
}
