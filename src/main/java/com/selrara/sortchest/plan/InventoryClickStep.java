/*
 * One planned click: click type, slot index, mouse button and the snapshot the simulator predicts
 * after it.
 */
package com.selrara.sortchest.plan;

import com.selrara.sortchest.inventory.InventorySnapshot;

import net.minecraft.world.inventory.ClickType;

public record InventoryClickStep(
        ClickType clickType,
        int slotIndex,
        int mouseButton,
        InventorySnapshot expectedAfter
) {
}
