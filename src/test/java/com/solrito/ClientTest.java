/*
 * Joins one integrated world as a client and checks what the mod draws. It covers the lives hearts
 * on the character stats screen and the lives lines on an infused weapon's tooltip. Hearts are
 * checked by sampling pixel colours from a fresh render target, and tooltips by reading the text
 * that GuiGraphics collects. The static setup joins the world once and gives the first player on
 * the server's list the Gura fruit, so every test shares that Minecraft and player. Each test
 * therefore sets config values it changes back to 3 and restores any fruit state it removes.
 */
package com.solrito;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.solrito.compat.WeaponLives;
import com.solrito.config.LivesConfig;
import com.solrito.lives.FruitLives;
import com.solrito.network.LivesNetwork;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;
import net.blitz.infusion.infusion.InfusionData;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.init.ModFruits;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.packets.server.SSyncDevilFruitPacket;
import xyz.pixelatedw.mineminenomi.ui.screens.PlayerStatsScreen;

/** The client: lives hearts over the character menu and the infused weapon tooltip. */
class ClientTest {
    /**
     * The heart row starts 28 pixels left of a centred 256-wide panel and 166 pixels below the top
     * of a centred 256-high panel. heart(i) reads 8 pixels per heart from here, so heart 2 is
     * sampled at x = LEFT + 20.
     */
    private static final int LEFT = (Minecraft.WIDTH - 256) / 2 - 28;
    private static final int TOP = (Minecraft.HEIGHT - 256) / 2 + 166;
    private static Minecraft mc;
    private static ServerPlayer player;
    /**
     * Replaced by every draw call, so heart() always reads the most recent drawing and no pixels
     * survive from an earlier one.
     */
    private RenderTarget frame;

    @BeforeAll
    static void join() throws Exception {
        Harness.load(Dist.CLIENT);
        mc = new Minecraft(Harness.RUN.toFile());
        mc.joinWorld(new IntegratedServer(Files.createTempDirectory(Files.createDirectories(Harness.RUN), "saves")), GameType.SURVIVAL);
        // The fruit is set on the server-side player, then the sync packet copies it to the
        // client's capability so the stats screen sees a fruit user.
        player = mc.m_91092_().m_6846_().m_11314_().get(0);
        DevilFruitCapability.get(player).orElseThrow().setDevilFruit(ModFruits.GURA_GURA_NO_MI.get());
        ModNetwork.sendTo(new SSyncDevilFruitPacket(player), player);
    }

    /**
     * The order matters: write the lives, push them to the client, then tick so the client handles
     * the packet before anything is drawn.
     */
    private void lives(int lives) {
        FruitLives.setLives(player, lives);
        LivesNetwork.sync(player, true);
        mc.tick();
    }

    /**
     * init gives the screen its size before the Post render event, which is where the mod's
     * handler draws into the given graphics.
     */
    private GuiGraphics draw(Screen screen, int mouseX, int mouseY) {
        screen.init(Minecraft.WIDTH, Minecraft.HEIGHT);
        frame = new RenderTarget(Minecraft.WIDTH, Minecraft.HEIGHT);
        GuiGraphics graphics = new GuiGraphics(frame);
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, graphics, mouseX, mouseY));
        return graphics;
    }

    private GuiGraphics drawStats(int mouseX, int mouseY) {
        return draw(new PlayerStatsScreen(3000.0, true, 2, true, 1, false, false, 0, false), mouseX, mouseY);
    }

    private int heart(int i) {
        // The mask drops the alpha byte so colours compare as RGB only; 0 means nothing was drawn
        // at that spot.
        return frame.image.getRGB(LEFT + i * 8 + 4, TOP + 4) & 0xFFFFFF;
    }

    @Test
    void heartsShowTheLivesOnTheCharacterMenu() {
        lives(2);
        // With the mouse away from the hearts and lives within the max of 3, no label or tooltip
        // text is drawn.
        assertTrue(drawStats(0, 0).text.isEmpty());
        int full = heart(0);
        assertEquals(full, heart(1));
        int container = heart(2);
        assertNotEquals(full, container);
        // Max 3 gives exactly three slots, so the fourth stays blank; the third is an empty
        // container coloured unlike a full heart.
        assertEquals(0, heart(3));
        // LEFT + 1, TOP + 1 lies inside the first heart, which brings up the lives tooltip without
        // the gold line.
        List<String> tooltip = drawStats(LEFT + 1, TOP + 1).text;
        assertTrue(tooltip.contains("Devil Fruit Lives: 2/3") && tooltip.stream().noneMatch(line -> line.contains("gold")), tooltip.toString());

        // With a max of 12 the row collapses to one heart plus an "x 5/12" label, so the second
        // slot is blank.
        LivesConfig.MAX_LIVES.set(12);
        lives(5);
        assertEquals(List.of("x 5/12"), drawStats(0, 0).text);
        assertEquals(0, heart(1));
        LivesConfig.MAX_LIVES.set(3);

        lives(3);
        // Twenty ticks give the server time to grant the awakening bonus and sync it. Lives go
        // from 3 to 4/4, and the fourth heart takes a colour unlike full, container or blank.
        DevilFruitCapability.get(player).orElseThrow().setAwakenedFruit(true);
        for (int i = 0; i < 20; i++) {
            mc.tick();
        }
        drawStats(0, 0);
        assertEquals(full, heart(2));
        assertTrue(heart(3) != full && heart(3) != container && heart(3) != 0);
        tooltip = drawStats(LEFT + 1, TOP + 1).text;
        assertTrue(tooltip.containsAll(List.of("Devil Fruit Lives: 4/4", "+1 life from your awakened fruit (gold)")), tooltip.toString());
    }

    @Test
    void nothingIsDrawnOverOtherScreensOrWithoutAFruit() {
        lives(2);
        // The title screen gets the same Post event, but nothing is drawn over it.
        draw(new TitleScreen(), LEFT + 1, TOP + 1);
        assertEquals(0, heart(0));
        // Only the client-side capability loses the fruit. The resend below restores it from the
        // server so the shared player still has Gura in other tests.
        DevilFruitCapability.get(mc.f_91074_).orElseThrow().removeDevilFruit();
        drawStats(LEFT + 1, TOP + 1);
        assertEquals(0, heart(0));
        ModNetwork.sendTo(new SSyncDevilFruitPacket(player), player);
        mc.tick();
    }

    @Test
    void infusedWeaponsShowTheirLivesOnTheTooltip() {
        ItemStack sword = new ItemStack(Items.f_42383_);
        // A plain stack has just its name line.
        assertEquals(1, sword.getTooltipLines(mc.f_91074_).size());
        InfusionData.setFruit(sword, ModFruits.USHI_USHI_NO_MI_BISON.get().getRegistryKey(), UUID.randomUUID());
        WeaponLives.setLives(sword, 2);
        // Two of a max of three gives two filled hearts and one empty.
        assertEquals("Weapon lives: ❤❤♡", sword.getTooltipLines(mc.f_91074_).get(1).getString());
        assertEquals(2, sword.getTooltipLines(mc.f_91074_).size());
        WeaponLives.setLives(sword, 1);
        // At one life a warning follows the lives line as the third tooltip line.
        assertEquals("One more defeat and it shatters.", sword.getTooltipLines(mc.f_91074_).get(2).getString());
        LivesConfig.WEAPON_MAX_LIVES.set(12);
        WeaponLives.setLives(sword, 3);
        assertEquals("Weapon lives: ❤ 3/12", sword.getTooltipLines(mc.f_91074_).get(1).getString());
        LivesConfig.WEAPON_MAX_LIVES.set(3);
        // A new, uninfused stack gets no lives line.
        assertFalse(new ItemStack(Items.f_42383_).getTooltipLines(mc.f_91074_).size() > 1);
    }
}
