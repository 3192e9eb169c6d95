package com.solrito.compat;

import net.blitz.infusion.infusion.InfusionData;
import net.blitz.infusion.infusion.InfusionRules;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * Calls into Infusion no Mi; only reached once WeaponLives.isActive() has
 * confirmed Infusion is present. Removes the fruit from the weapon and
 * releases it back into the world.
 */
final class WeaponLivesBridge {

    private WeaponLivesBridge() {}

    static void releaseFruit(ItemStack stack, LivingEntity holder, String reason) {
        // Does nothing when Infusion reports no fruit on the stack.
        ResourceLocation fruit = InfusionData.getFruit(stack);
        if (fruit != null) {
            // Removal comes before release, so the fruit has left the weapon before it is put back
            // into the world.
            InfusionData.removeFruit(stack);
            InfusionRules.releaseFruit(fruit, holder, reason);
        }
    }
}
