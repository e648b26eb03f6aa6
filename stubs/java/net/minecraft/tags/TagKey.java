// Stand-in for Minecraft's TagKey: a tag named by its id.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation f_203868_) {
    public static <T> TagKey<T> create(String id) {
        return new TagKey<>(ResourceLocation.m_135820_(id));
    }
}
