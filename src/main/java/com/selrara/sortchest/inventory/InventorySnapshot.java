/*
 * Immutable record of an open container: its id, how many leading slots are chest slots, every
 * slot stack in index order with the player slots after the chest ones, and the stack held on the
 * cursor. Stacks go through ItemStackHelper.copy when the record is built, and slot, carriedCopy
 * and copiedSlots copy again on read. The slot list is stored with List.copyOf, so it cannot be
 * resized.
 */
package com.selrara.sortchest.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public record InventorySnapshot(int containerId, int chestSlotCount, List<ItemStack> slots, ItemStack carried) {
    public InventorySnapshot {
        List<ItemStack> copies = new ArrayList<>(slots.size());
        for (ItemStack stack : slots) {
            copies.add(ItemStackHelper.copy(stack));
        }
        slots = List.copyOf(copies);
        carried = ItemStackHelper.copy(carried);
    }

    public int totalSlotCount() {
        return this.slots.size();
    }

    /**
     * Player slots follow the chest slots, so a 27-slot chest puts the first player slot at index
     * 27.
     */
    public int playerSlotStart() {
        return this.chestSlotCount;
    }

    public ItemStack slot(int slotIndex) {
        return ItemStackHelper.copy(this.slots.get(slotIndex));
    }

    public ItemStack carriedCopy() {
        return ItemStackHelper.copy(this.carried);
    }

    public List<ItemStack> copiedSlots() {
        return ItemStackHelper.copyStacks(this.slots);
    }

    /**
     * Container id, chest size and slot count are checked first, then carried and each slot in
     * order by ItemStackHelper.exactMatch.
     */
    public boolean exactMatches(InventorySnapshot other) {
        if (other == null) {
            return false;
        }
        if (this.containerId != other.containerId
                || this.chestSlotCount != other.chestSlotCount
                || this.slots.size() != other.slots.size()) {
            return false;
        }
        if (!ItemStackHelper.exactMatch(this.carried, other.carried)) {
            return false;
        }
        for (int index = 0; index < this.slots.size(); index++) {
            if (!ItemStackHelper.exactMatch(this.slots.get(index), other.slots.get(index))) {
                return false;
            }
        }
        return true;
    }
}
