/*
 * Checks that lives reach the client cache over the solrito:main channel and that an awakened
 * fruit adds its bonus life. Because the harness connection handles packets on the test thread,
 * ClientLivesCache can be read right after a join or ticks. sent() counts entries on the
 * connection's sent list that equal the channel id, which lets a test show that nothing new was
 * sent.
 */
package com.solrito;

import static com.solrito.Harness.joinGura;
import static com.solrito.Harness.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.solrito.lives.ClientLivesCache;
import com.solrito.lives.FruitLives;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.network.Connection;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;

/** Lives reaching the client over the solrito:main channel, and the awakening bonus. */
class NetworkTest {
    private static final ResourceLocation CHANNEL = new ResourceLocation("solrito", "main");

    @BeforeAll
    static void load() throws Exception {
        Harness.load(Dist.DEDICATED_SERVER);
    }

    private static void assertClientShows(int lives, int max, int bonus) {
        // Comparing lists checks all three values in one assertion and shows all of them on
        // failure.
        assertEquals(List.of(lives, max, bonus), List.of(ClientLivesCache.lives(), ClientLivesCache.maxLives(), ClientLivesCache.bonus()));
    }

    private static long sent(ServerPlayer player) {
        return player.f_8906_.f_9742_.sent.stream().filter(CHANNEL::equals).count();
    }

    @Test
    void joiningAndChangesReachTheClient() throws Exception {
        MinecraftServer server = Harness.server();
        ServerPlayer player = joinGura(server, "Nami");
        assertClientShows(3, 3, 0);
        FruitLives.setLives(player, 2);
        tick(server, 20);
        assertClientShows(2, 3, 0);
        long before = sent(player);
        tick(server, 60);
        // Unchanged lives cause no further sends over 60 ticks.
        assertEquals(before, sent(player));
        server.m_6846_().remove(player);
        // The cache is reset to -1, so reading 3/3 after rejoining proves the join sent a new
        // sync.
        ClientLivesCache.set(-1, -1, 0);
        joinGura(server, "Nami");
        assertClientShows(3, 3, 0);
    }

    @Test
    void onlyClientsWithACompatibleChannelGetIn() throws Exception {
        MinecraftServer server = Harness.server();
        GameProfile profile = new GameProfile(UUID.randomUUID(), "Old");
        // A client announcing channel version "1" is refused with null, while one with no channels
        // at all is let in.
        assertNull(server.m_6846_().placeNewPlayer(new Connection(Map.of(CHANNEL, "1"), Runnable::run), profile));
        ServerPlayer vanilla = server.m_6846_().placeNewPlayer(new Connection(Map.of(), Runnable::run), profile);
        assertNotNull(vanilla);
        DevilFruitCapability.get(vanilla).orElseThrow().setAwakenedFruit(true);
        tick(server, 40);
        // The client without the channel is sent nothing, even when an awakening would change its
        // lives.
        assertEquals(0, sent(vanilla));
    }

    @Test
    void anAwakenedFruitGrantsOneBonusLifeOnce() throws Exception {
        MinecraftServer server = Harness.server();
        ServerPlayer player = joinGura(server, "Robin");
        DevilFruitCapability.get(player).orElseThrow().setAwakenedFruit(true);
        tick(server, 20);
        // 3 lives plus a bonus of 1 gives 4/4, with one message and one sound.
        assertEquals("Your fruit has awakened. You gained an extra life (4/4).", Harness.lastMessage(player));
        assertEquals(1, player.sounds.size());
        assertClientShows(4, 4, 1);
        tick(server, 40);
        // Further ticks grant no second bonus: still one message and 4 lives.
        assertEquals(1, player.messages.size());
        assertEquals(4, FruitLives.getLives(player));

        // With awakenedBonusLives = 0 awakening changes nothing: no message, and the client shows
        // 3/3 with no bonus.
        server = Harness.server("awakenedBonusLives = 0");
        player = joinGura(server, "Robin");
        DevilFruitCapability.get(player).orElseThrow().setAwakenedFruit(true);
        tick(server, 40);
        assertTrue(player.messages.isEmpty());
        assertClientShows(3, 3, 0);
    }
}
