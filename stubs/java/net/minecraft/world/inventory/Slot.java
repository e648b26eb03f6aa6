// Stand-in for Minecraft's Slot: one place in a container's list of stacks.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Slot {
    private final List<ItemStack> container;
    private final int index;

    public Slot(List<ItemStack> container, int index) {
        this.container = container;
        this.index = index;
    }

    public ItemStack m_7993_() {
        return container.get(index);
    }

    public void m_5852_(ItemStack stack) {
        container.set(index, stack);
    }

    /**
     * The game marks the container for saving here; the host saves no containers.
     */
    public void m_6654_() {
    }
}
