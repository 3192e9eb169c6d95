// Stand-in for Forge's ForgeRegistries: the item and attribute registries, in registration order.
package net.minecraftforge.registries;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;

/**
 * Starts with only three vanilla attributes and no vanilla items, unlike Forge's registries.
 */
public class ForgeRegistries {
    public static final Registry<Item> ITEMS = new Registry<>();
    public static final Registry<Attribute> ATTRIBUTES = new Registry<>();

    static {
        for (String vanilla : new String[] {"generic.max_health", "generic.movement_speed", "generic.attack_damage"}) {
            ATTRIBUTES.register(new ResourceLocation(vanilla), new Attribute(vanilla));
        }
    }

    public static class Registry<T> implements Iterable<T> {
        private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

        public <V extends T> V register(ResourceLocation id, V value) {
            entries.put(id, value);
            return value;
        }

        /**
         * Unknown ids give null; Forge's item registry gives air.
         */
        public T getValue(ResourceLocation id) { return entries.get(id); }
        public boolean containsKey(ResourceLocation id) { return entries.containsKey(id); }

        public ResourceLocation getKey(T value) {
            return entries.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
        }

        @Override
        public Iterator<T> iterator() { return entries.values().iterator(); }
    }
}
