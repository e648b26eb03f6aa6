// Stand-in for Minecraft's CompoundTag: an item's tag, kept as its text form.
package net.minecraft.nbt;

public record CompoundTag(String text) {
    @Override
    public String toString() {
        return text;
    }
}
