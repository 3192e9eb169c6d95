// Stand-in for the Mine Mine no Mi mod (a small working replacement of the members this mod calls):
// its @Mod class registers the COMMON config and the fruits, and on respawn the fruit follows the
// player only while GeneralConfig.DEVIL_FRUIT_KEEP is on.
package xyz.pixelatedw.mineminenomi;

import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import xyz.pixelatedw.mineminenomi.config.GeneralConfig;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

@Mod("mineminenomi")
@Mod.EventBusSubscriber(modid = "mineminenomi")
public class ModMain {
    public ModMain() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, GeneralConfig.SPEC);
        ModFruits.GURA_GURA_NO_MI.get();
    }

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onClone(PlayerEvent.Clone event) {
        if (GeneralConfig.DEVIL_FRUIT_KEEP.get()) {
            DevilFruitCapability.copy(event.getOriginal(), event.getEntity());
            AbilityCapability.copy(event.getOriginal(), event.getEntity());
        }
    }
}
