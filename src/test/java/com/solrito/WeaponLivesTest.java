/*
 * Gives one holder two infused swords and checks how their lives are written, lowered by deaths
 * and ended at zero. start() builds a fresh server with Holder, Killer and Bystander, and puts a
 * sword infused with the Bison fruit into inventory indexes 0 and 5, each with its own random
 * UUID. slot() reads the current stack back each time, because a shattered index no longer holds
 * the same stack.
 */
package com.solrito;

import static com.solrito.Harness.lastMessage;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solrito.compat.WeaponLives;
import com.solrito.config.LivesConfig;
import java.util.UUID;
import net.blitz.infusion.infusion.InfusionData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import xyz.pixelatedw.mineminenomi.data.world.OneFruitWorldData;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/** Infused weapons carried by a holder: tagged while ticking, cracked by deaths, shattered at zero. */
class WeaponLivesTest {
    private static final ResourceLocation BISON = ModFruits.USHI_USHI_NO_MI_BISON.get().getRegistryKey();

    private MinecraftServer server;
    private ServerPlayer holder;
    private ServerPlayer killer;
    private ServerPlayer bystander;

    @BeforeAll
    static void load() throws Exception {
        Harness.load(Dist.DEDICATED_SERVER);
    }

    private void start(String... config) throws Exception {
        server = Harness.server(config);
        holder = Harness.join(server, "Holder");
        killer = Harness.join(server, "Killer");
        bystander = Harness.join(server, "Bystander");
        // Two stacks let the tests show that every carried weapon is affected, not just one.
        for (int slot : new int[] {0, 5}) {
            ItemStack sword = new ItemStack(Items.f_42383_);
            InfusionData.setFruit(sword, BISON, UUID.randomUUID());
            holder.m_150109_().m_6836_(slot, sword);
        }
    }

    private ItemStack slot(int slot) {
        return holder.m_150109_().m_8020_(slot);
    }

    private void pvpDeath() {
        holder.die(holder.m_269291_().m_269075_(killer));
    }

    @Test
    void carriedWeaponsGetTheirLivesWrittenOnThem() throws Exception {
        start("[infusedWeapons]", "maxLives = 3");
        Harness.tick(server, 20);
        // After ticking, both the lives and the max are written as tags, and a later config change
        // updates the max tag on the next ticks.
        assertEquals(3, slot(5).m_41783_().m_128451_(WeaponLives.LIVES_TAG));
        assertEquals(3, slot(5).m_41783_().m_128451_(WeaponLives.MAX_LIVES_TAG));
        LivesConfig.WEAPON_MAX_LIVES.set(5);
        Harness.tick(server, 20);
        assertEquals(5, slot(0).m_41783_().m_128451_(WeaponLives.MAX_LIVES_TAG));
    }

    @Test
    void eachDeathByAPlayerCracksEveryCarriedWeapon() throws Exception {
        start();
        // A death with no killer leaves the weapons at 3; a death by a player takes both to 2.
        holder.die(holder.m_269291_().m_269387_());
        assertEquals(3, WeaponLives.getLives(slot(0)));
        pvpDeath();
        assertEquals(2, WeaponLives.getLives(slot(0)));
        assertEquals(2, WeaponLives.getLives(slot(5)));
        assertTrue(lastMessage(holder).startsWith("Iron Sword: ") && lastMessage(holder).endsWith("[❤❤♡]"), lastMessage(holder));
        assertEquals("You cracked Holder's Iron Sword! 2 lives left.", lastMessage(killer));
        assertEquals(2, holder.m_9236_().sounds.size());
    }

    @Test
    void atZeroTheWeaponShattersAndReleasesItsFruit() throws Exception {
        start();
        // Keeps the stack object so its fruit can still be checked after it leaves the inventory.
        ItemStack sword = slot(0);
        WeaponLives.setLives(sword, 1);
        pvpDeath();
        // Index 0 is emptied by the shatter, while the weapon at index 5 is only cracked to 2.
        assertTrue(slot(0).m_41619_());
        assertEquals(2, WeaponLives.getLives(slot(5)));
        assertNull(InfusionData.getFruit(sword));
        // The shatter is recorded as the loss for the Bison fruit.
        assertEquals("Holder: Infused weapon shattered", OneFruitWorldData.get().lastLoss(BISON));
        assertTrue(holder.messages.stream().anyMatch(m -> m.getString().startsWith("Iron Sword shatters! The power of the Ushi Ushi")));
        assertTrue(killer.messages.get(0).getString().startsWith("You shattered Holder's Iron Sword and freed the Ushi Ushi"));
        assertTrue(lastMessage(bystander).startsWith("Holder's Iron Sword has shattered"), lastMessage(bystander));

        // A fresh server with announceShatter off still shatters the weapon but sends the
        // bystander nothing.
        start("[infusedWeapons]", "announceShatter = false");
        WeaponLives.setLives(slot(0), 1);
        pvpDeath();
        assertTrue(slot(0).m_41619_() && bystander.messages.isEmpty());
    }

    @Test
    void weaponsAreLeftAloneWhenTurnedOff() throws Exception {
        start("[infusedWeapons]", "enabled = false");
        Harness.tick(server, 20);
        pvpDeath();
        // With weapons disabled no lives tag is written even after ticking, and the killer gets no
        // message.
        assertTrue(!slot(0).m_41783_().m_128441_(WeaponLives.LIVES_TAG) && killer.messages.isEmpty());
    }
}
