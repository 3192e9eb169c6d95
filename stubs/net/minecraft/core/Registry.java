// Stand-in for Minecraft's data-driven Registry.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final Map<ResourceKey<T>, T> entries = new HashMap<>();

    public Registry<T> register(ResourceKey<T> key, T value) {
        entries.put(key, value);
        return this;
    }

    /**
     * A fresh Holder per call; Minecraft returns the registry's stored one.
     */
    public Holder<T> m_246971_(ResourceKey<T> key) {
        T value = entries.get(key);
        if (value == null) {
            throw new IllegalStateException("Missing key in registry: " + key);
        }
        return new Holder<>(value);
    }
}
