// Stand-in for a Forge registry: values by id; register is the host's part.
package net.minecraftforge.registries;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

public class IForgeRegistry<V> {
    private final Map<ResourceLocation, V> values = new ConcurrentHashMap<>();
    private final Map<V, ResourceLocation> keys = new ConcurrentHashMap<>();

    public void register(String id, V value) {
        values.put(new ResourceLocation(id), value);
        keys.put(value, new ResourceLocation(id));
    }

    /**
     * An unknown id gives null here, while Forge's item registry gives air.
     */
    public V getValue(ResourceLocation id) {
        return values.get(id);
    }

    public ResourceLocation getKey(V value) {
        return value == null ? null : keys.get(value);
    }
}
