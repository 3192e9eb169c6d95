// Stand-in for Mine Mine no Mi's one-fruit-per-world record: which fruits went back into the world, and why.
package xyz.pixelatedw.mineminenomi.data.world;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class OneFruitWorldData {
    private static final OneFruitWorldData INSTANCE = new OneFruitWorldData();
    private final Map<ResourceLocation, String> released = new ConcurrentHashMap<>();

    public static OneFruitWorldData get() { return INSTANCE; }

    /** The fruit is free again: records who lost it and why. */
    public void lostOneFruit(ResourceLocation fruit, LivingEntity holder, String reason) {
        released.put(fruit, holder.m_5446_().getString() + ": " + reason);
    }

    /** Who last lost the fruit and why, or null while nobody has. */
    public String lastLoss(ResourceLocation fruit) { return released.get(fruit); }
}
