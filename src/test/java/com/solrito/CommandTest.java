/*
 * Runs /dflives through the server's command dispatcher as players and the console would. It
 * checks the reply text, the dispatcher's return value and the lives that change. Before each test
 * a fresh server is started with Luffy, who has eaten Gura, and Zoro, who has no fruit. Op levels
 * and lives set in one test therefore never carry into another. A return of 0 marks a refused
 * command, and for set the return is the number of players changed.
 */
package com.solrito;

import static com.solrito.Harness.lastMessage;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solrito.compat.WeaponLives;
import com.solrito.lives.ClientLivesCache;
import com.solrito.lives.FruitLives;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.blitz.infusion.infusion.InfusionData;
import net.minecraftforge.api.distmarker.Dist;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/** /dflives typed by players and at the console, through the server's command entry. */
class CommandTest {
    private MinecraftServer server;
    private ServerPlayer luffy;
    private ServerPlayer zoro;

    @BeforeAll
    static void load() throws Exception {
        Harness.load(Dist.DEDICATED_SERVER);
    }

    @BeforeEach
    void start() throws Exception {
        server = Harness.server();
        luffy = Harness.joinGura(server, "Luffy");
        zoro = Harness.join(server, "Zoro");
    }

    private int run(ServerPlayer player, String line) {
        // performPrefixedCommand accepts a line with or without the leading slash, which is why
        // both forms appear below.
        return server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
    }

    @Test
    void getReportsYourOwnLives() {
        run(luffy, "/dflives");
        assertEquals("Luffy has 3/3 Devil Fruit lives left", lastMessage(luffy));
        run(zoro, "dflives get");
        // A player with no fruit still gets the default 3/3, with a note added.
        assertEquals("Zoro has 3/3 Devil Fruit lives left (no Devil Fruit eaten)", lastMessage(zoro));
        List<Component> console = new ArrayList<>();
        // A console source has no entity and permission level 4, and its replies go into the list.
        // The command still refuses because it needs a player to report on.
        server.getCommands().performPrefixedCommand(new CommandSourceStack(server, null, 4, console::add), "dflives");
        assertEquals("A player is required to run this command here", console.get(0).getString());
    }

    @Test
    void getAnotherPlayerIsForOpsOnly() {
        // Without op the branch naming another player is not offered, so parsing fails as an
        // unknown command and returns 0.
        assertEquals(0, run(zoro, "/dflives get Luffy"));
        assertTrue(lastMessage(zoro).startsWith("Unknown or incomplete command"), lastMessage(zoro));
        server.m_6846_().op(zoro, 2);
        run(zoro, "/dflives get Luffy");
        assertEquals("Luffy has 3/3 Devil Fruit lives left", lastMessage(zoro));
        run(zoro, "/dflives get Nami");
        assertEquals("No player was found", lastMessage(zoro));
    }

    @Test
    void setAndResetChangeEveryNamedPlayer() {
        // @a selects both players, so once Luffy is op the result is 2. The client cache shows 2
        // because the harness connection handles packets on the test thread.
        assertEquals(0, run(luffy, "/dflives set @a 2"));
        server.m_6846_().op(luffy, 2);
        assertEquals(2, run(luffy, "/dflives set @a 2"));
        assertEquals(2, FruitLives.getLives(luffy));
        assertEquals(2, FruitLives.getLives(zoro));
        assertEquals(2, ClientLivesCache.lives());
        assertEquals("Set Zoro's Devil Fruit lives to 2", lastMessage(luffy));
        // One "Set" reply is sent per player changed.
        assertEquals(2, luffy.messages.stream().filter(m -> m.getString().startsWith("Set ")).count());
        run(luffy, "/dflives set Luffy 0");
        // The argument parser enforces the range 1 to 1000 before the command runs.
        assertEquals("Integer must not be less than 1, found 0", lastMessage(luffy));
        run(luffy, "/dflives set Luffy 1001");
        assertEquals("Integer must not be more than 1000, found 1001", lastMessage(luffy));
        // Reset puts the lives back to the configured max of 3.
        assertEquals(1, run(luffy, "/dflives reset Luffy"));
        assertEquals(3, FruitLives.getLives(luffy));
    }

    @Test
    void weaponShowsAndSetsTheHeldInfusedWeapon() {
        run(luffy, "/dflives weapon");
        assertEquals("Hold a Devil Fruit infused weapon in your main hand.", lastMessage(luffy));
        ItemStack sword = new ItemStack(Items.f_42383_);
        InfusionData.setFruit(sword, ModFruits.USHI_USHI_NO_MI_BISON.get().getRegistryKey(), UUID.randomUUID());
        // With the infused stack at index 0 the command finds the held weapon and reports its
        // default 3/3.
        luffy.m_150109_().m_6836_(0, sword);
        run(luffy, "/dflives weapon");
        assertEquals("Iron Sword has 3/3 lives left", lastMessage(luffy));
        // Setting weapon lives needs op; before that it returns 0 and the stack keeps 3.
        assertEquals(0, run(luffy, "/dflives weapon set 2"));
        server.m_6846_().op(luffy, 2);
        assertEquals(2, run(luffy, "/dflives weapon set 2"));
        assertEquals(2, WeaponLives.getLives(sword));
    }
}
