// Stand-in for Mine Mine no Mi's ModFruits: a few fruits, registered in ForgeRegistries.ITEMS.
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

/**
 * Registers four fruits when the class loads; each RegistryObject holds its item at once.
 */
public class ModFruits {
    public static final RegistryObject<AkumaNoMiItem> GURA_GURA_NO_MI = fruit("gura_gura_no_mi", "Gura Gura no Mi");
    public static final RegistryObject<AkumaNoMiItem> MERA_MERA_NO_MI = fruit("mera_mera_no_mi", "Mera Mera no Mi");
    public static final RegistryObject<AkumaNoMiItem> YAMI_YAMI_NO_MI = fruit("yami_yami_no_mi", "Yami Yami no Mi");
    /** A Zoan fruit. */
    public static final RegistryObject<AkumaNoMiItem> USHI_USHI_NO_MI_BISON = fruit("ushi_ushi_no_mi_bison", "Ushi Ushi no Mi, Model: Bison");

    private static RegistryObject<AkumaNoMiItem> fruit(String id, String name) {
        return new RegistryObject<>(ForgeRegistries.ITEMS.register(new ResourceLocation("mineminenomi", id), new AkumaNoMiItem(name)));
    }
}
