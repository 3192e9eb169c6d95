// Stand-in for Infusion no Mi's InfusionRules: a released fruit goes back into the world, which Mine
// Mine no Mi's one-fruit record is told.
package net.blitz.infusion.infusion;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.data.world.OneFruitWorldData;

public class InfusionRules {
    public static void releaseFruit(ResourceLocation fruit, LivingEntity holder, String reason) {
        OneFruitWorldData.get().lostOneFruit(fruit, holder, reason);
    }
}
