// Stand-in for Mine Mine no Mi's AkumaNoMiItem: a Devil Fruit item.
package xyz.pixelatedw.mineminenomi.items;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

public class AkumaNoMiItem extends Item {
    public AkumaNoMiItem(String name) { super(name); }
    public Component getDevilFruitName() { return Component.m_237113_(name()); }
    public ResourceLocation getRegistryKey() { return ForgeRegistries.ITEMS.getKey(this); }
}
