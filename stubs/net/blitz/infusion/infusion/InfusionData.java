// Stand-in for Infusion no Mi's InfusionData: the fruit sealed in a weapon, kept on the stack's tag
// (compound "infusion": string "fruit", string "id").
package net.blitz.infusion.infusion;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class InfusionData {
    private static final String TAG = "infusion";

    public static void setFruit(ItemStack stack, ResourceLocation fruit, UUID id) {
        CompoundTag infusion = new CompoundTag();
        infusion.m_128359_("fruit", fruit.toString());
        infusion.m_128359_("id", id.toString());
        stack.m_41784_().m_128365_(TAG, infusion);
    }

    public static ResourceLocation getFruit(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag == null ? null : ResourceLocation.m_135820_(tag.m_128469_(TAG).m_128461_("fruit"));
    }

    public static void removeFruit(ItemStack stack) {
        if (stack.m_41783_() != null) {
            stack.m_41783_().m_128473_(TAG);
        }
    }
}
