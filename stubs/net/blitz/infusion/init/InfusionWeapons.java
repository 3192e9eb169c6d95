// Stand-in for Infusion no Mi's InfusionWeapons: the weapons that can be infused (swords).
package net.blitz.infusion.init;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;

public class InfusionWeapons {
    public static boolean isSupported(ItemStack stack) { return stack.m_41720_() instanceof SwordItem; }
}
