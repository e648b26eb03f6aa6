/*
 * Checks, once an action has finished, that the inventory ended where the plan said. Every action
 * must keep the same total count per item key across all slots and the cursor, and must end
 * exactly at the plan's final snapshot. Sort also requires an empty cursor, untouched player slots
 * and a slot-by-slot chest match, and each check logs its own reason. The overall result is logged
 * as PASS or FAIL and returned.
 */
package com.selrara.sortchest.client;

import com.selrara.sortchest.SortChest;
import com.selrara.sortchest.inventory.InventorySnapshot;
import com.selrara.sortchest.inventory.ItemStackHelper;
import com.selrara.sortchest.plan.ChestActionType;
import com.selrara.sortchest.plan.ClickPlan;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.ItemStack;

public final class SortChestActionValidator {
    private SortChestActionValidator() {
    }

    public static boolean validate(ChestActionType actionType, InventorySnapshot before, ClickPlan plan, InventorySnapshot after) {
        // The switch expression has no default, so a new ChestActionType constant will not compile
        // here until it is given a case; REFILL, FILL and DUMP share the generic check.
        boolean valid = switch (actionType) {
            case SORT -> validateSort(before, plan, after);
            case REFILL, FILL, DUMP -> validateExactFinalState(before, plan, after);
        };
        if (valid) {
            SortChest.logInfo("Final validation result: PASS for {}", actionType.id());
        } else {
            SortChest.logError("Final validation result: FAIL for {}", actionType.id());
        }
        return valid;
    }

    private static boolean validateSort(InventorySnapshot before, ClickPlan plan, InventorySnapshot after) {
        if (!after.carriedCopy().m_41619_()) {
            SortChest.logError("Sort validation failed: cursor was not empty after completion");
            return false;
        }
        // Compares summed counts, not positions, so a sort may split or merge stacks freely; for
        // example, stacks of 64 and 10 stone before and a single 74 total after still match.
        if (!fullSignature(before).equals(fullSignature(after))) {
            SortChest.logError("Sort validation failed: item signature changed during sort");
            return false;
        }
        // Player slots run from playerSlotStart to totalSlotCount and must be identical to the
        // starting snapshot, so any temporary use of a player slot during sorting has to be
        // undone.
        for (int slotIndex = before.playerSlotStart(); slotIndex < before.totalSlotCount(); slotIndex++) {
            if (!ItemStackHelper.exactMatch(before.slot(slotIndex), after.slot(slotIndex))) {
                SortChest.logError("Sort validation failed: player inventory changed at slot {}", slotIndex);
                return false;
            }
        }
        // Chest slots are compared one by one before the whole-snapshot check, so the log names
        // the first chest slot that is out of order.
        for (int slotIndex = 0; slotIndex < after.chestSlotCount(); slotIndex++) {
            if (!ItemStackHelper.exactMatch(after.slot(slotIndex), plan.finalSnapshot().slot(slotIndex))) {
                SortChest.logError("Sort validation failed: chest order mismatch at slot {}", slotIndex);
                return false;
            }
        }
        if (!after.exactMatches(plan.finalSnapshot())) {
            SortChest.logError("Sort validation failed: final snapshot mismatch");
            return false;
        }
        return true;
    }

    private static boolean validateExactFinalState(InventorySnapshot before, ClickPlan plan, InventorySnapshot after) {
        if (!fullSignature(before).equals(fullSignature(after))) {
            SortChest.logError("Validation failed: item signature changed during {}", plan.actionType().id());
            return false;
        }
        if (!after.exactMatches(plan.finalSnapshot())) {
            SortChest.logError("Validation failed: final snapshot mismatch for {}", plan.actionType().id());
            return false;
        }
        return true;
    }

    /**
     * Builds a map from item key to total count over every slot plus the cursor, so items only
     * moved between the cursor and a slot still balance.
     */
    private static Map<String, Integer> fullSignature(InventorySnapshot snapshot) {
        Map<String, Integer> signature = new HashMap<>();
        for (ItemStack stack : snapshot.slots()) {
            add(signature, stack);
        }
        add(signature, snapshot.carried());
        return signature;
    }

    private static void add(Map<String, Integer> signature, ItemStack stack) {
        // Null and empty stacks add no key, so empty slots never affect the comparison.
        if (stack == null || stack.m_41619_()) {
            return;
        }
        // The key joins the item id, a further per-stack value and the tag key, so stacks with
        // different values or tags are counted separately; merge sums counts, so two 32-stacks
        // under one key give 64.
        String key = ItemStackHelper.itemId(stack) + "|" + stack.m_41773_() + "|" + ItemStackHelper.tagKey(stack);
        signature.merge(key, stack.m_41613_(), Integer::sum);
    }
}
