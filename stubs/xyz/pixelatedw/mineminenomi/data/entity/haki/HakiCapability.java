// Stand-in for Mine Mine no Mi's HakiCapability: each living entity's haki data.
package xyz.pixelatedw.mineminenomi.data.entity.haki;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import net.minecraft.world.entity.LivingEntity;

/**
 * Keeps only an overuse counter per entity, in a weak static map.
 */
public class HakiCapability {
    private static final Map<LivingEntity, IHakiData> DATA = Collections.synchronizedMap(new WeakHashMap<>());

    public static Optional<IHakiData> get(LivingEntity entity) {
        return Optional.of(DATA.computeIfAbsent(entity, e -> new IHakiData() {
            private int overuse;
            @Override
            public void setHakiOveruse(int value) { overuse = value; }
            @Override
            public int getHakiOveruse() { return overuse; }
        }));
    }
}
