/*
 * Checks the validator that decides whether the inventory after a run matches what the action
 * allows. Snapshots built with Game.snapshot put the first N items in the chest and the rest in
 * the player's slots. Each case changes one thing from a correct result and expects it to be
 * rejected.
 */
package com.selrara.sortchest.client;

import static com.selrara.sortchest.Game.config;
import static com.selrara.sortchest.Game.snapshot;
import static com.selrara.sortchest.Game.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selrara.sortchest.inventory.InventorySnapshot;
import com.selrara.sortchest.plan.ChestActionPlanner;
import com.selrara.sortchest.plan.ChestActionType;
import com.selrara.sortchest.plan.ClickPlan;

import java.util.List;

import org.junit.jupiter.api.Test;

class SortChestActionValidatorTest {
    @Test
    void sortValidationFailsOnEachBrokenRule() {
        config(c -> { });
        // The chest holds bucket then stone, which sorting swaps, and the player holds dirt*5 and
        // an empty slot.
        InventorySnapshot before = snapshot(2, "minecraft:bucket", "minecraft:stone", "minecraft:dirt*5", "-");
        ClickPlan plan = ChestActionPlanner.plan(ChestActionType.SORT, before).plan();
        InventorySnapshot sorted = plan.finalSnapshot();
        // The chest is sorted, but the player's dirt now sits on the cursor instead of in a slot.
        InventorySnapshot cursorHeld = new InventorySnapshot(1, 2, snapshot(2, "minecraft:stone", "minecraft:bucket", "-", "-").slots(), stack("minecraft:dirt*5"));

        // In order: the plan's own result passes. Then a held cursor fails, a lost dirt fails, the
        // player's dirt moved to another slot fails, and an untouched chest fails because it is
        // not sorted.
        assertEquals(List.of(true, false, false, false, false), List.of(
                SortChestActionValidator.validate(ChestActionType.SORT, before, plan, sorted),
                SortChestActionValidator.validate(ChestActionType.SORT, before, plan, cursorHeld),
                SortChestActionValidator.validate(ChestActionType.SORT, before, plan, snapshot(2, "minecraft:stone", "minecraft:bucket", "minecraft:dirt*4", "-")),
                SortChestActionValidator.validate(ChestActionType.SORT, before, plan, snapshot(2, "minecraft:stone", "minecraft:bucket", "-", "minecraft:dirt*5")),
                SortChestActionValidator.validate(ChestActionType.SORT, before, plan, before)));
    }

    @Test
    void transferValidationNeedsTheExactPlannedResult() {
        InventorySnapshot before = snapshot(2, "minecraft:dirt*5", "-", "minecraft:dirt*5", "-");
        ClickPlan plan = ChestActionPlanner.plan(ChestActionType.FILL, before).plan();
        // The second snapshot holds the same items as a fill could, laid out differently from the
        // plan's final snapshot, and it is rejected.
        assertEquals(List.of(true, false), List.of(
                SortChestActionValidator.validate(ChestActionType.FILL, before, plan, plan.finalSnapshot()),
                SortChestActionValidator.validate(ChestActionType.FILL, before, plan, snapshot(2, "minecraft:dirt*5", "minecraft:dirt*5", "-", "-"))));
    }
}
