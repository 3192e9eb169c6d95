// Stand-in for Mine Mine no Mi's DevilFruitCapability: each living entity's fruit data.
package xyz.pixelatedw.mineminenomi.data.entity.devilfruit;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.WeakHashMap;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

/**
 * Keeps fruit data per entity in a weak static map; get is never empty.
 */
public class DevilFruitCapability {
    private static final Map<LivingEntity, IDevilFruit> DATA = Collections.synchronizedMap(new WeakHashMap<>());

    public static Optional<IDevilFruit> get(LivingEntity entity) {
        return Optional.of(DATA.computeIfAbsent(entity, e -> new Data()));
    }

    public static IDevilFruit snapshot(IDevilFruit from) {
        IDevilFruit copy = new Data();
        copy(from, copy);
        return copy;
    }

    public static void copy(LivingEntity from, LivingEntity to) { copy(get(from).orElseThrow(), get(to).orElseThrow()); }

    /**
     * Carries only the fruit and awakening, not Yami power or morphs.
     */
    public static void copy(IDevilFruit from, IDevilFruit to) {
        to.removeDevilFruit();
        if (from.getDevilFruitItem() instanceof AkumaNoMiItem fruit) {
            to.setDevilFruit(fruit);
        }
        to.setAwakenedFruit(from.hasAwakenedFruit());
    }

    private static class Data implements IDevilFruit {
        private AkumaNoMiItem fruit;
        private boolean awakened;
        /**
         * Nothing here sets this true, so hasAnyDevilFruit only checks the fruit.
         */
        private boolean yamiPower;
        private final Set<ResourceLocation> morphs = new HashSet<>();
        @Override
        public void setDevilFruit(AkumaNoMiItem fruit) { this.fruit = fruit; }
        @Override
        public Optional<ResourceLocation> getDevilFruit() {
            return Optional.ofNullable(fruit).map(AkumaNoMiItem::getRegistryKey);
        }

        @Override
        public Item getDevilFruitItem() { return fruit; }
        @Override
        public boolean hasAnyDevilFruit() { return fruit != null || yamiPower; }
        @Override
        public void setAwakenedFruit(boolean awakened) { this.awakened = awakened; }
        @Override
        public boolean hasAwakenedFruit() { return awakened; }

        /** Yami held beside another fruit. */
        @Override
        public boolean hasYamiPower() { return yamiPower; }
        @Override
        public void removeDevilFruit() {
            fruit = null;
            yamiPower = false;
        }

        @Override
        public void clearMorphs() { morphs.clear(); }
    }
}
