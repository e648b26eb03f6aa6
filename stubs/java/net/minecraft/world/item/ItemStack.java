// Stand-in for Minecraft's ItemStack: an item, a count, a damage value and an optional tag.
package net.minecraft.world.item;

import java.util.Objects;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private int damage;
    private CompoundTag tag;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public ItemStack(Item item, int count, CompoundTag tag) {
        this(item, count);
        this.tag = tag;
    }

    public boolean m_41619_() {
        return this == f_41583_ || item == null || count <= 0;
    }

    public ItemStack m_41777_() {
        if (m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(item, count, tag);
        copy.damage = damage;
        return copy;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void m_41764_(int newCount) {
        this.count = newCount;
    }

    public void m_41769_(int amount) {
        this.count += amount;
    }

    public void m_41774_(int amount) {
        this.count -= amount;
    }

    public int m_41741_() {
        return m_41619_() ? 64 : item.getMaxStackSize();
    }

    /**
     * Always 0 here, as nothing sets it; the game reads the damage from the stack's tag.
     */
    public int m_41773_() {
        return damage;
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public Item m_41720_() {
        return item;
    }

    /**
     * Ignores any custom name, which the game's stack would show instead.
     */
    public Component m_41786_() {
        return Component.m_237115_(item.getDescriptionId());
    }

    public boolean m_41614_() {
        return !m_41619_() && item.isEdible();
    }

    public Stream<TagKey<Item>> m_204131_() {
        return m_41619_() ? Stream.empty() : BuiltInRegistries.f_257033_.tagsOf(item);
    }

    public boolean m_204117_(TagKey<Item> tagKey) {
        return m_204131_().anyMatch(tagKey::equals);
    }

    public static boolean m_150942_(ItemStack left, ItemStack right) {
        return left.item == right.item && left.damage == right.damage && Objects.equals(left.tag, right.tag);
    }

    /**
     * This format differs from the game's, which prints the count and then the item.
     */
    @Override
    public String toString() {
        if (m_41619_()) {
            return "-";
        }
        return BuiltInRegistries.f_257033_.m_7981_(item) + (tag == null ? "" : tag.toString()) + "*" + count;
    }
}
