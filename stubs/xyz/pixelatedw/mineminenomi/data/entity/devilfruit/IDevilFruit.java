// Stand-in for Mine Mine no Mi's IDevilFruit: the fruit an entity has eaten.
package xyz.pixelatedw.mineminenomi.data.entity.devilfruit;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

public interface IDevilFruit {
    void setDevilFruit(AkumaNoMiItem fruit);
    Optional<ResourceLocation> getDevilFruit();
    Item getDevilFruitItem();
    boolean hasAnyDevilFruit();
    void setAwakenedFruit(boolean awakened);
    boolean hasAwakenedFruit();
    boolean hasYamiPower();
    void removeDevilFruit();
    void clearMorphs();
}
