/*
 * Drives deaths and respawns through the server to check when a fruit user loses a life, which
 * messages and sounds follow, and what is stripped with the last life. A death lowers the lives
 * and tells the killer. The respawn that follows reports the result to the victim and, after the
 * last life, removes the fruit. Tests therefore respawn through m_6846_() and keep using the
 * player it returns. Each test starts its own server, and state that lives outside a server, such
 * as the protection areas, is cleared again by the test that adds it.
 */
package com.solrito;

import static com.solrito.Harness.joinGura;
import static com.solrito.Harness.lastMessage;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solrito.config.LivesConfig;
import com.solrito.lives.FruitLives;
import java.nio.file.Files;
import net.minecraft.network.protocol.game.ClientboundPlayerAbilitiesPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.level.GameType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import xyz.pixelatedw.mineminenomi.abilities.FlyAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.config.GeneralConfig;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiCapability;
import xyz.pixelatedw.mineminenomi.data.world.OneFruitWorldData;
import xyz.pixelatedw.mineminenomi.handlers.protection.AbilityProtectionHandler;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/** Deaths and respawns as the host fires them, with the fruit lives rules. */
class FruitLivesTest {
    @BeforeAll
    static void load() throws Exception {
        Harness.load(Dist.DEDICATED_SERVER);
    }

    private static void pvpDeath(ServerPlayer victim, ServerPlayer killer) {
        // The damage source is built with the killer, which makes the death count as one caused by
        // a player.
        victim.die(victim.m_269291_().m_269075_(killer));
    }

    private static boolean hasFruit(ServerPlayer player) {
        return DevilFruitCapability.get(player).orElseThrow().hasAnyDevilFruit();
    }

    @Test
    void pvpDeathTakesALifeAndTheFruitIsKept() throws Exception {
        MinecraftServer server = Harness.server();
        ServerPlayer victim = joinGura(server, "Victim");
        ServerPlayer killer = joinGura(server, "Killer");
        pvpDeath(victim, killer);
        // The killer learns the remaining count at the moment of death; the victim's heart line
        // only arrives with the respawn.
        assertEquals("You shook Victim's Devil Fruit power! 2 lives left.", lastMessage(killer));
        victim = server.m_6846_().respawn(victim);
        assertTrue(hasFruit(victim));
        assertEquals(2, FruitLives.getLives(victim));
        assertTrue(lastMessage(victim).endsWith("[❤❤♡]"), lastMessage(victim));
        assertEquals(1, victim.sounds.size());
        // a fall after a player's hit: generic source, kill credit
        victim.hurt(victim.m_269291_().m_269075_(killer));
        victim.die(victim.m_269291_().m_269387_());
        victim = server.m_6846_().respawn(victim);
        // Kill credit from the earlier hit makes the generic fall count as a player death, so
        // lives drop from 2 to 1.
        assertEquals(1, FruitLives.getLives(victim));
        assertTrue(lastMessage(victim).endsWith("[❤♡♡]"), lastMessage(victim));
    }

    @Test
    void onlyDeathsThatCountCostALife() throws Exception {
        MinecraftServer server = Harness.server();
        ServerPlayer victim = joinGura(server, "Victim");
        ServerPlayer killer = joinGura(server, "Killer");
        // Under the default pvpOnly a death with no killer costs nothing; with pvpOnly off the
        // same death takes 3 down to 2.
        victim.die(victim.m_269291_().m_269387_());
        assertEquals(3, FruitLives.getLives(victim));
        LivesConfig.PVP_ONLY.set(false);
        victim.die(victim.m_269291_().m_269387_());
        assertEquals(2, FruitLives.getLives(victim));

        // Deaths in the mineminenomi challenges_arena level cost no life even with a killer.
        victim.setLevel(new ServerLevel(server, new ResourceLocation("mineminenomi", "challenges_arena")));
        pvpDeath(victim, killer);
        assertEquals(2, FruitLives.getLives(victim));
        victim.setLevel(server.m_129783_());
        // Deaths inside this protection area are ignored while ignoreSafeDeaths is on; turning it
        // off makes the same death take 2 down to 1.
        AbilityProtectionHandler.AREAS.add(new AbilityProtectionHandler.ProtectionArea(server.m_129783_(), 0, 0, 0, 10, false));
        pvpDeath(victim, killer);
        assertEquals(2, FruitLives.getLives(victim));
        LivesConfig.IGNORE_SAFE_DEATHS.set(false);
        pvpDeath(victim, killer);
        assertEquals(1, FruitLives.getLives(victim));
        AbilityProtectionHandler.AREAS.clear();
    }

    @Test
    void theLastLifeReturnsTheFruitOnRespawn() throws Exception {
        MinecraftServer server = Harness.server();
        ServerPlayer victim = joinGura(server, "Victim");
        ServerPlayer killer = joinGura(server, "Killer");
        ServerPlayer bystander = Harness.join(server, "Bystander");
        // Fruit-related state is set up here so the respawn can be checked for clearing it. It
        // covers an unlocked flight ability and its passive, one fruit and one haki ability
        // equipped, haki overuse, a transient attribute modifier and both flags of m_150110_().
        AbilityCapability.Data abilities = AbilityCapability.data(victim);
        AbilityCore flight = new AbilityCore("fly", AbilityCategory.DEVIL_FRUITS);
        abilities.unlocked.add(flight);
        abilities.passives.add(new FlyAbility(flight));
        abilities.equipped.add(new Ability(new AbilityCore("quake", AbilityCategory.DEVIL_FRUITS)));
        abilities.equipped.add(new Ability(new AbilityCore("haki", AbilityCategory.HAKI)));
        HakiCapability.get(victim).orElseThrow().setHakiOveruse(5);
        AttributeInstance speed = victim.m_21051_(ForgeRegistries.ATTRIBUTES.iterator().next());
        speed.addTransientModifier(new AbilityAttributeModifier("fruit", 1));
        victim.m_150110_().f_35936_ = victim.m_150110_().f_35935_ = true;
        // With one life left, the next death by a player is the last.
        FruitLives.setLives(victim, 1);

        pvpDeath(victim, killer);
        // On the last life the killer's message names the fruit, and a player with no part in the
        // fight hears the broadcast.
        assertEquals("You shattered Victim's hold on the Gura Gura no Mi!", killer.messages.get(0).getString());
        assertEquals("The Gura Gura no Mi has slipped from Victim's grasp and returned to the sea...", lastMessage(bystander));
        victim = server.m_6846_().respawn(victim);
        assertFalse(hasFruit(victim));
        // Once the fruit is gone, lives start again from the max of 3.
        assertEquals(3, FruitLives.getLives(victim));
        assertFalse(victim.m_150110_().f_35936_ || victim.m_150110_().f_35935_);
        // The client is told by packet that flight is no longer allowed.
        assertTrue(victim.f_8906_.f_9742_.sent.stream().anyMatch(p -> p instanceof ClientboundPlayerAbilitiesPacket a && !a.mayfly));
        abilities = AbilityCapability.data(victim);
        assertTrue(abilities.unlocked.isEmpty() && abilities.passives.isEmpty());
        // Only the haki ability stays equipped, so size 1.
        assertEquals(1, abilities.equipped.size());
        assertEquals(0, HakiCapability.get(victim).orElseThrow().getHakiOveruse());
        assertTrue(victim.m_21051_(ForgeRegistries.ATTRIBUTES.iterator().next()).m_22122_().isEmpty());
        // The loss and its reason are recorded against the fruit in the world data.
        assertEquals("Victim: Ran out of Devil Fruit lives", OneFruitWorldData.get().lastLoss(ModFruits.GURA_GURA_NO_MI.get().getRegistryKey()));
        assertTrue(lastMessage(victim).endsWith("(Gura Gura no Mi lost)"), lastMessage(victim));
        assertEquals(1, victim.sounds.size());
    }

    @Test
    void creativeFlightIsKeptAndTheAnnouncementCanBeOff() throws Exception {
        MinecraftServer server = Harness.server("announceFruitLoss = false");
        ServerPlayer victim = joinGura(server, "Victim");
        ServerPlayer killer = joinGura(server, "Killer");
        victim.gameMode = GameType.CREATIVE;
        AbilityCapability.data(victim).passives.add(new FlyAbility(new AbilityCore("fly", AbilityCategory.DEVIL_FRUITS)));
        victim.m_150110_().f_35936_ = true;
        FruitLives.setLives(victim, 1);
        pvpDeath(victim, killer);
        // With announceFruitLoss off the killer receives only its own message and no broadcast.
        assertEquals(1, killer.messages.size());
        victim = server.m_6846_().respawn(victim);
        assertFalse(hasFruit(victim));
        // In creative the flight flag survives the fruit loss, and no abilities packet is sent.
        assertTrue(victim.m_150110_().f_35936_);
        assertTrue(victim.f_8906_.f_9742_.sent.stream().noneMatch(p -> p instanceof ClientboundPlayerAbilitiesPacket));
    }

    @Test
    void serverStartForcesTheKeepFruitOptionOnlyWhenAsked() throws Exception {
        // The keep option starts false so the test can see whether server start changes it.
        GeneralConfig.DEVIL_FRUIT_KEEP.getValue().set(false);
        Harness.server("forceMineMineNoMiKeepDevilFruit = false");
        assertFalse(GeneralConfig.DEVIL_FRUIT_KEEP.get());
        Harness.server();
        // The default forceMineMineNoMiKeepDevilFruit = true sets the option on start and writes
        // it to the common config file.
        assertTrue(GeneralConfig.DEVIL_FRUIT_KEEP.get());
        assertTrue(Files.readString(ModLoader.gameDir.resolve("config/mineminenomi-common.toml")).contains("keepDevilFruit = true"));
    }
}
