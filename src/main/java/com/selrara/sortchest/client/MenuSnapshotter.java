/*
 * Turns a live container menu into an InventorySnapshot with one entry per menu slot in slot
 * order, plus the cursor stack and a menu value, while the caller says how many leading slots are
 * chest slots. Keeping slot order means snapshot indices equal menu slot numbers, which the
 * controller relies on when it clicks a slot chosen from a snapshot.
 */
package com.selrara.sortchest.client;

import com.selrara.sortchest.inventory.InventorySnapshot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public final class MenuSnapshotter {
    private MenuSnapshotter() {
    }

    public static InventorySnapshot capture(AbstractContainerMenu menu, int chestSlotCount) {
        List<ItemStack> stacks = new ArrayList<>(menu.f_38839_.size());
        for (Slot slot : menu.f_38839_) {
            stacks.add(slot.m_7993_().m_41777_());
        }
        return new InventorySnapshot(menu.f_38840_, chestSlotCount, stacks, menu.m_142621_().m_41777_());
    }
}
