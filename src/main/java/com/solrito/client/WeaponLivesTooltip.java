/*
 * Adds a weapon-lives line to the client tooltip of items that carry a max-lives entry and are
 * infused with a devil fruit. The line is built from the stored max and remaining lives, and a
 * warning line follows it when exactly one life remains.
 */
package com.solrito.client;

import com.solrito.SolriTo;
import com.solrito.compat.WeaponLives;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Shows the weapon lives of an infused item on its tooltip. */
@Mod.EventBusSubscriber(modid = SolriTo.MODID, value = Dist.CLIENT)
public class WeaponLivesTooltip {

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        CompoundTag tag = stack.m_41783_();

        if (tag == null || !tag.m_128441_(WeaponLives.MAX_LIVES_TAG))
            return;

        // only items infused with a Devil Fruit
        if (WeaponLives.infusedFruit(stack) == null)
            return;

        int maxLives = tag.m_128451_(WeaponLives.MAX_LIVES_TAG);
        int livesLeft = tag.m_128451_(WeaponLives.LIVES_TAG);

        StringBuilder hearts = new StringBuilder();
        // Up to ten max lives draw one symbol per life, filled for lives left and hollow for lives
        // lost: max 4 with 1 left gives one filled then three hollow. Above ten, a heart and a
        // count are shown instead, so max 12 with 7 left reads as a heart then 7/12.
        if (maxLives > MAX_HEARTS_IN_ROW) {
            hearts.append('\u2764').append(' ').append(livesLeft).append('/').append(maxLives);
        } else {
            for (int i = 0; i < maxLives; i++)
                hearts.append(i < livesLeft ? '\u2764' : '\u2661');
        }

        event.getToolTip().add(Component.m_237113_("Weapon lives: ").m_130940_(ChatFormatting.GRAY)
                .m_7220_(Component.m_237113_(hearts.toString()).m_130940_(ChatFormatting.RED)));

        // This line appears only at exactly one life left, not at zero or above one.
        if (livesLeft == 1)
            event.getToolTip().add(Component.m_237113_("One more defeat and it shatters.")
                    .m_130944_(ChatFormatting.GOLD, ChatFormatting.ITALIC));
    }

    /**
     * Max lives above this count switch the tooltip from one symbol per life to the numeric form.
     */
    private static final int MAX_HEARTS_IN_ROW = 10;
}
