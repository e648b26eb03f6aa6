/*
 * A planned action: its ordered click steps, kept as an unmodifiable copy, and the snapshot
 * expected after the last one.
 */
package com.selrara.sortchest.plan;

import com.selrara.sortchest.inventory.InventorySnapshot;

import java.util.List;

public record ClickPlan(ChestActionType actionType, List<InventoryClickStep> steps, InventorySnapshot finalSnapshot) {
    public ClickPlan {
        steps = List.copyOf(steps);
    }
}
