package com.solrito.compat;

import com.solrito.config.LivesConfig;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

/**
 * Infused-weapon lives: an infused weapon carries a number of lives that
 * ticks down by one each time its holder is killed (every infused weapon
 * they carry cracks). At zero lives the weapon shatters, and the sealed
 * fruit is released into the world via Infusion no Mi.
 */
public final class WeaponLives {

    private WeaponLives() {}

    public static final String LIVES_TAG = "dflivesWeaponLives";
    public static final String MAX_LIVES_TAG = "dflivesWeaponMaxLives";

    /** Infusion no Mi's mod id. */
    public static final String INFUSION = "infusion";
    private static final String INFUSION_TAG = "infusion";
    private static final String FRUIT = "fruit";

    /**
     * Looked up once and then kept. It stays null until the first isActive() call.
     */
    private static Boolean installed;

    /** True when Infusion is installed and the config option is turned on. */
    public static boolean isActive() {
        if (installed == null) {
            installed = ModList.get().isLoaded(INFUSION);
        }
        // Only the install check is cached. The config option is read on every call.
        return installed && LivesConfig.WEAPON_LIVES.get();
    }

    public static int maxLives() {
        return LivesConfig.WEAPON_MAX_LIVES.get();
    }

    /** Remaining lives of an infused weapon; untagged stacks count as full. */
    public static int getLives(ItemStack stack) {
        // A missing tag, or a non-int value under LIVES_TAG, reads as full lives. A weapon never
        // tagged therefore starts at the current config max.
        CompoundTag tag = stack.m_41783_();
        // 3 = int tag
        return tag != null && tag.m_128425_(LIVES_TAG, 3)
                ? tag.m_128451_(LIVES_TAG)
                : maxLives();
    }

    /**
     * No clamping is done here. Zero or negative lives are stored as passed.
     */
    public static void setLives(ItemStack stack, int lives) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128405_(LIVES_TAG, lives);
        // The stored max is the larger of lives and the config max, so the pair never reads as
        // more lives than max. For example, lives 5 with config max 3 is stored as 5/5.
        tag.m_128405_(MAX_LIVES_TAG, Math.max(lives, maxLives()));
    }

    /** The fruit Infusion no Mi sealed inside the weapon, or null. */
    @Nullable
    public static ResourceLocation infusedFruit(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // 10 = compound tag
        if (tag != null && tag.m_128425_(INFUSION_TAG, 10)) {
            String fruit = tag.m_128469_(INFUSION_TAG).m_128461_(FRUIT);
            // An empty fruit string counts as not infused.
            return fruit.isEmpty() ? null : ResourceLocation.m_135820_(fruit);
        }
        return null;
    }

    /** The Devil Fruit's own name, via its item, for messages and the tooltip. */
    public static Component fruitName(@Nullable ResourceLocation fruit) {
        Item item = fruit == null ? null : ForgeRegistries.ITEMS.getValue(fruit);
        // Falls back to the literal "Devil Fruit" for a null id and for any item that is not an
        // AkumaNoMiItem.
        return item instanceof AkumaNoMiItem akumaNoMi ? akumaNoMi.getDevilFruitName() : Component.m_237113_("Devil Fruit");
    }

    /**
     * Writes lives onto every infused weapon a player carries — hotbar plus
     * inventory — so the stack tooltip can show them.
     */
    public static void tagCarried(ServerPlayer player) {
        if (!isActive()) {
            return;
        }
        Inventory inventory = player.m_150109_();
        for (int slot = 0; slot < inventory.m_6643_(); slot++) {
            ItemStack stack = inventory.m_8020_(slot);
            if (!stack.m_41619_() && infusedFruit(stack) != null) {
                CompoundTag tag = stack.m_41784_();
                int max = maxLives();
                // Rewrites only when the stack is untagged or its stored max no longer equals
                // max(lives, config max), for example after the config max changed. A rewrite
                // clamps lives down to the config max: 5 lives under max 3 become 3/3.
                if (!tag.m_128425_(LIVES_TAG, 3) || tag.m_128451_(MAX_LIVES_TAG) != Math.max(tag.m_128451_(LIVES_TAG), max)) {
                    setLives(stack, Math.min(getLives(stack), max));
                }
            }
        }
    }

    /**
     * A kill's cost: every infused weapon the dead player carries loses
     * a life — cracked while lives remain, shattered (and the fruit released)
     * when the last one breaks. The killer is told.
     */
    public static void onHolderKilled(ServerPlayer victim, @Nullable Player killer) {
        if (!isActive()) {
            return;
        }
        Inventory inventory = victim.m_150109_();
        for (int slot = 0; slot < inventory.m_6643_(); slot++) {
            ItemStack stack = inventory.m_8020_(slot);
            // Each infused weapon is handled on its own, so one death costs every carried infused
            // weapon a life.
            if (stack.m_41619_() || infusedFruit(stack) == null) {
                continue;
            }
            // The fruit id is captured here because shattering removes it from the stack.
            ResourceLocation fruit = infusedFruit(stack);
            Component weaponName = stack.m_41786_().m_6881_();
            // An untagged weapon counts as full. With max 3, the first kill leaves 2.
            int lives = getLives(stack) - 1;

            // Zero or fewer remaining lives shatter the weapon. With max 1, the first kill
            // shatters it.
            if (lives > 0) {
                setLives(stack, lives);
                victim.m_213846_(WeaponLivesMessages.cracked(weaponName, lives, maxLives()));
                if (killer != null) {
                    killer.m_213846_(WeaponLivesMessages.killerCracked(victim.m_36316_().getName(), weaponName, lives));
                }
                victim.m_9236_().m_6263_(null, victim.m_20185_(), victim.m_20186_(), victim.m_20189_(),
                        SoundEvents.f_11668_, SoundSource.PLAYERS, 0.6F, 1.6F);
            } else {
                // Shattering empties only this slot. The loop reads each slot by index, so the
                // emptied slot is not revisited.
                shatter(victim, killer, slot, stack, fruit, weaponName);
            }
        }
    }

    /**
     * At 0 lives the weapon breaks: Infusion releases the fruit into the
     * world, then the weapon is removed from the slot.
     */
    private static void shatter(ServerPlayer victim, @Nullable Player killer, int slot, ItemStack stack,
                                @Nullable ResourceLocation fruit, Component weaponName) {
        // Uses the fruit id captured by the caller, since the stack loses its fruit in the release
        // below.
        Component fruitName = fruitName(fruit);

        // The release runs before the slot is cleared, while the stack still carries the fruit.
        WeaponLivesBridge.releaseFruit(stack, victim, "Infused weapon shattered");

        victim.m_150109_().m_6836_(slot, ItemStack.f_41583_);
        victim.m_9236_().m_6263_(null, victim.m_20185_(), victim.m_20186_(), victim.m_20189_(),
                SoundEvents.f_12018_, SoundSource.PLAYERS, 1.0F, 0.8F);
        victim.m_9236_().m_6263_(null, victim.m_20185_(), victim.m_20186_(), victim.m_20189_(),
                SoundEvents.f_11983_, SoundSource.PLAYERS, 1.0F, 0.6F);
        victim.m_213846_(WeaponLivesMessages.shattered(weaponName, fruitName));
        if (killer != null) {
            killer.m_213846_(WeaponLivesMessages.killerShattered(victim.m_36316_().getName(), weaponName, fruitName));
        }
        // The server-wide broadcast is optional. Victim and killer are told either way.
        if (LivesConfig.ANNOUNCE_WEAPON_SHATTER.get()) {
            victim.f_8924_.m_6846_().m_240416_(
                    WeaponLivesMessages.announcement(victim.m_36316_().getName(), weaponName, fruitName), false);
        }
    }
}
