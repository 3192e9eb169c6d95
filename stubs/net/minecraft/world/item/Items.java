// Stand-in for Minecraft's Items: the vanilla items the code names, registered in ForgeRegistries.ITEMS.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item f_42383_ = ForgeRegistries.ITEMS.register(new ResourceLocation("iron_sword"), new SwordItem("Iron Sword"));
}
