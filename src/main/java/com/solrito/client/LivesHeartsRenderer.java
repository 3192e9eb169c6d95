package com.solrito.client;

import com.solrito.SolriTo;
import com.solrito.lives.ClientLivesCache;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;
import xyz.pixelatedw.mineminenomi.ui.screens.PlayerStatsScreen;

/**
 * Renders the Devil Fruit lives as hearts on the Character menu. Up to 10 lives render as one
 * vanilla heart each: full hearts for lives left, empty containers for the ones already gone.
 * Above 10 a single heart is drawn with a count next to it. Hovering shows a tooltip.
 */
@Mod.EventBusSubscriber(modid = SolriTo.MODID, value = Dist.CLIENT)
public class LivesHeartsRenderer {

    private static final ResourceLocation ICONS = new ResourceLocation("textures/gui/icons.png");
    private static final int HEART_SIZE = 9;
    private static final int HEART_SPACING = 8;
    private static final int MAX_HEARTS_IN_ROW = 10;

    // vanilla hardcore heart atlas
    private static final int CONTAINER_U = 16;
    private static final int FULL_U = 52;
    private static final int HARDCORE_V = 45;
    private static final int GOLD_U = 160; // the absorption gold heart

    @SubscribeEvent
    public static void onRenderScreen(ScreenEvent.Render.Post event) {
        // Draws only over PlayerStatsScreen, only once the cache has data, and only when the
        // player has a Devil Fruit.
        if (!(event.getScreen() instanceof PlayerStatsScreen) || !ClientLivesCache.hasData()) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || !DevilFruitCapability.get(mc.f_91074_).map(IDevilFruit::hasAnyDevilFruit).orElse(false)) {
            return;
        }

        Screen screen = event.getScreen();
        GuiGraphics graphics = event.getGuiGraphics();
        int lives = ClientLivesCache.lives();
        int max = ClientLivesCache.maxLives();

        // Anchored to a centred 256x256 panel, 28 pixels left of its edge and 166 below its top. A
        // 480-wide screen gives left = (480 - 256) / 2 - 28 = 84.
        int left = (screen.f_96543_ - 256) / 2 - 28;
        int top = (screen.f_96544_ - 256) / 2 + 166;

        RenderSystem.enableBlend();

        int width;
        // Spacing is one pixel less than the heart size, so neighbouring hearts overlap by a
        // pixel.
        if (max <= MAX_HEARTS_IN_ROW) {
            long tick = Util.m_137550_();
            for (int i = 0; i < max; i++) {
                int x = left + i * HEART_SPACING;
                int y = top;
                // at one life left, the first heart flickers like vanilla's low-health hearts;
                // gold hearts are the bonus lives from the awakened fruit
                if (lives == 1 && i == 0 && (tick / 100) % 2 == 0) {
                    // (tick / 100) % 2 flips every 100 units of tick, so the first heart moves
                    // down one pixel on alternate periods.
                    y += 1;
                }
                // container first, then the red or gold heart on top
                graphics.m_280218_(ICONS, x, y, CONTAINER_U, HARDCORE_V, HEART_SIZE, HEART_SIZE);
                if (i < lives) {
                    // The last bonus() slots draw gold. With max 4 and bonus 1, index 3 is gold,
                    // and losing one life empties that slot first, so gold hearts go before red
                    // ones.
                    graphics.m_280218_(ICONS, x, y, i >= max - ClientLivesCache.bonus() ? GOLD_U : FULL_U, HARDCORE_V, HEART_SIZE, HEART_SIZE);
                }
            }
            // Ten hearts give 9 * 8 + 9 = 81 pixels. With max 0 nothing is drawn and the width is
            // 1.
            width = (max - 1) * HEART_SPACING + HEART_SIZE;
        } else {
            // Above ten, one heart stands for all lives. It is filled whenever any life is left,
            // and the label gives the exact count.
            graphics.m_280218_(ICONS, left, top, CONTAINER_U, HARDCORE_V, HEART_SIZE, HEART_SIZE);
            if (lives > 0) {
                graphics.m_280218_(ICONS, left, top, FULL_U, HARDCORE_V, HEART_SIZE, HEART_SIZE);
            }
            String label = "x " + lives + "/" + max;
            graphics.m_280056_(mc.f_91062_, label, left + HEART_SIZE + 2, top + 1, 0xFFFFFF, true);
            width = HEART_SIZE + 2 + mc.f_91062_.m_92895_(label);
        }

        RenderSystem.disableBlend();

        int mouseX = event.getMouseX();
        int mouseY = event.getMouseY();
        // The hover box spans the width from whichever branch ran and the height of one heart.
        if (mouseX >= left && mouseX < left + width && mouseY >= top && mouseY < top + HEART_SIZE) {
            graphics.m_280666_(mc.f_91062_, tooltip(lives, max, ClientLivesCache.bonus()), mouseX, mouseY);
        }
    }

    private static List<Component> tooltip(int lives, int max, int bonus) {
        List<Component> lines = new ArrayList<>();
        lines.add(Component.m_237113_("Devil Fruit Lives: " + lives + "/" + max).m_130940_(ChatFormatting.RED));
        lines.add(Component.m_237113_("A life is lost each time another player defeats you.").m_130940_(ChatFormatting.GRAY));
        // The gold line appears only when there are bonus lives, with "life" singular for one. The
        // warning line below is also used at 0 lives, not just at 1.
        if (bonus > 0) {
            lines.add(Component.m_237113_("+" + bonus + (bonus == 1 ? " life" : " lives")
                    + " from your awakened fruit (gold)").m_130940_(ChatFormatting.GOLD));
        }
        // this line changes with one life left
        lines.add(Component.m_237113_(lives <= 1
                ? "Your power hangs by a thread. One more defeat and the sea claims it."
                : "Lose them all, and your fruit returns to the sea.")
                .m_130944_(ChatFormatting.DARK_AQUA, ChatFormatting.ITALIC));
        return lines;
    }
}
