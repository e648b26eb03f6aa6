package com.selrara.sortchest.plan;

import com.selrara.sortchest.inventory.InventorySnapshot;
import com.selrara.sortchest.inventory.ItemStackHelper;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * Predicts pickup and shift-click outcomes on snapshots. Each call builds a new snapshot from
 * copies.
 */
public final class InventorySimulator {
    private InventorySimulator() {
    }

    /**
     * Four cases: with carried empty, lift the slot; with the slot empty, put carried down; with
     * the same merge group, top the slot up to its max stack size; otherwise swap. For example,
     * slot 60 with carried 10 and a limit of 64 gives slot 64 and carried 6. With no room nothing
     * changes.
     */
    public static InventorySnapshot simulatePickup(InventorySnapshot snapshot, int slotIndex) {
        List<ItemStack> slots = snapshot.copiedSlots();
        ItemStack carried = snapshot.carriedCopy();
        ItemStack slotStack = ItemStackHelper.copy(slots.get(slotIndex));

        if (carried.m_41619_()) {
            if (!slotStack.m_41619_()) {
                carried = slotStack;
                slots.set(slotIndex, ItemStack.f_41583_);
            }
        } else if (slotStack.m_41619_()) {
            slots.set(slotIndex, carried);
            carried = ItemStack.f_41583_;
        } else if (ItemStackHelper.sameMergeGroup(carried, slotStack)) {
            int room = slotStack.m_41741_() - slotStack.m_41613_();
            if (room > 0) {
                int moveCount = Math.min(room, carried.m_41613_());
                ItemStack updatedSlot = slotStack.m_41777_();
                updatedSlot.m_41769_(moveCount);
                slots.set(slotIndex, updatedSlot);
                carried.m_41774_(moveCount);
                // Once everything has moved, carried becomes ItemStack.f_41583_.
                carried = carried.m_41619_() ? ItemStack.f_41583_ : carried.m_41777_();
            }
        } else {
            slots.set(slotIndex, carried);
            carried = slotStack;
        }

        return new InventorySnapshot(snapshot.containerId(), snapshot.chestSlotCount(), slots, carried);
    }

    /**
     * Chest stacks go to the player slots scanning from the end, and player stacks go into the
     * chest from the front. When nothing moves, the same snapshot instance comes back.
     */
    public static InventorySnapshot simulateQuickMove(InventorySnapshot snapshot, int slotIndex) {
        List<ItemStack> slots = snapshot.copiedSlots();
        ItemStack movingStack = ItemStackHelper.copy(slots.get(slotIndex));
        if (movingStack.m_41619_()) {
            return snapshot;
        }

        boolean moved;
        if (slotIndex < snapshot.chestSlotCount()) {
            moved = moveItemStackTo(slots, movingStack, snapshot.playerSlotStart(), slots.size(), true);
        } else {
            moved = moveItemStackTo(slots, movingStack, 0, snapshot.chestSlotCount(), false);
        }

        if (!moved) {
            return snapshot;
        }

        // Whatever did not fit stays in the source slot.
        slots.set(slotIndex, movingStack.m_41619_() ? ItemStack.f_41583_ : movingStack.m_41777_());
        return new InventorySnapshot(snapshot.containerId(), snapshot.chestSlotCount(), slots, snapshot.carriedCopy());
    }

    /**
     * The first pass tops up stacks of the same merge group and the second fills empty slots.
     * movingStack is reduced in place and keeps any remainder.
     */
    private static boolean moveItemStackTo(List<ItemStack> slots, ItemStack movingStack, int startIndex, int endIndex, boolean reverse) {
        boolean moved = false;
        int index = reverse ? endIndex - 1 : startIndex;
        int step = reverse ? -1 : 1;

        while (!movingStack.m_41619_() && index >= startIndex && index < endIndex) {
            ItemStack target = slots.get(index);
            if (!target.m_41619_() && ItemStackHelper.sameMergeGroup(target, movingStack)) {
                int room = target.m_41741_() - target.m_41613_();
                if (room > 0) {
                    int moveCount = Math.min(room, movingStack.m_41613_());
                    ItemStack updated = target.m_41777_();
                    updated.m_41769_(moveCount);
                    slots.set(index, updated);
                    movingStack.m_41774_(moveCount);
                    moved = true;
                }
            }
            index += step;
        }

        index = reverse ? endIndex - 1 : startIndex;
        while (!movingStack.m_41619_() && index >= startIndex && index < endIndex) {
            ItemStack target = slots.get(index);
            if (target.m_41619_()) {
                // A single placement never exceeds the max stack size, so an oversized stack
                // spreads over several slots.
                int moveCount = Math.min(movingStack.m_41613_(), movingStack.m_41741_());
                ItemStack placed = movingStack.m_41777_();
                placed.m_41764_(moveCount);
                slots.set(index, placed);
                movingStack.m_41774_(moveCount);
                moved = true;
            }
            index += step;
        }

        return moved;
    }
}
