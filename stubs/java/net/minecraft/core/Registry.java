// Stand-in for Minecraft's Registry: ids and tags of registered values.
package net.minecraft.core;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Registry<T> {
    private final Map<ResourceLocation, T> byId = new HashMap<>();
    private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();
    private final Map<T, Set<TagKey<T>>> tags = new IdentityHashMap<>();

    @SafeVarargs
    public final T register(ResourceLocation id, T value, TagKey<T>... valueTags) {
        byId.put(id, value);
        ids.put(value, id);
        tags.put(value, Set.of(valueTags));
        return value;
    }

    /**
     * An unknown id gives null here; the game's item registry is defaulted and gives air.
     */
    public T get(ResourceLocation id) {
        return byId.get(id);
    }

    public ResourceLocation m_7981_(T value) {
        return ids.get(value);
    }

    public Stream<TagKey<T>> tagsOf(T value) {
        return tags.getOrDefault(value, Set.of()).stream();
    }
}
