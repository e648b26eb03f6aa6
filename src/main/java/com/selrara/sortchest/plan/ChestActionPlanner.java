/*
 * Turns an InventorySnapshot into an ordered list of simulated clicks for sort, refill, fill or
 * dump. Indices below chestSlotCount are chest slots and the rest are player slots. Each click is
 * applied to a working snapshot through InventorySimulator before the next decision, so later
 * checks see the state that earlier clicks leave, and each step stores the snapshot expected after
 * it. Planning fails with a message key when no step results, when a sort target stack cannot be
 * found, or when a same-group swap finds no buffer slot.
 */
package com.selrara.sortchest.plan;

import com.selrara.sortchest.SortChest;
import com.selrara.sortchest.config.SortChestConfigManager;
import com.selrara.sortchest.inventory.InventorySnapshot;
import com.selrara.sortchest.inventory.ItemStackHelper;
import com.selrara.sortchest.inventory.SortMode;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;

public final class ChestActionPlanner {
    private ChestActionPlanner() {
    }

    public static PlanResult plan(ChestActionType actionType, InventorySnapshot snapshot) {
        return switch (actionType) {
            case SORT -> planSort(snapshot);
            case REFILL -> planRefill(snapshot);
            case FILL -> planFill(snapshot);
            case DUMP -> planDump(snapshot);
        };
    }

    /**
     * Chest slots are fixed from first to last with pickup clicks, and each click updates working,
     * so later searches see where stacks really sit. If nothing is carried when a case below
     * starts, nothing is carried when it ends, so the next slot can begin with a fresh pickup.
     */
    private static PlanResult planSort(InventorySnapshot snapshot) {
        List<ItemStack> desiredChest = buildSortedChest(snapshot);
        List<InventoryClickStep> steps = new ArrayList<>();
        InventorySnapshot working = snapshot;

        for (int slotIndex = 0; slotIndex < snapshot.chestSlotCount(); slotIndex++) {
            ItemStack current = working.slot(slotIndex);
            ItemStack desired = ItemStackHelper.copy(desiredChest.get(slotIndex));
            if (ItemStackHelper.exactMatch(current, desired)) {
                continue;
            }

            // Slots before slotIndex are already final, so the search starts after it. When
            // desired is an empty pad, this finds the next empty slot. No match means the working
            // state no longer holds the stacks the sorted layout was built from.
            int matchIndex = findMatchingChestSlot(working, desired, slotIndex + 1);
            if (matchIndex < 0) {
                return PlanResult.failure("message.sortchest.desync");
            }

            ItemStack matchStack = working.slot(matchIndex);
            // The target slot is empty: lift the match and drop it here, two clicks.
            if (current.m_41619_()) {
                working = addPickupStep(steps, working, matchIndex);
                working = addPickupStep(steps, working, slotIndex);
                continue;
            }

            // The match slot is empty: carry the current stack over to it. That leaves
            // this slot as desired.
            if (matchStack.m_41619_()) {
                working = addPickupStep(steps, working, slotIndex);
                working = addPickupStep(steps, working, matchIndex);
                continue;
            }

            // Two stacks of one merge group cannot be swapped by clicking, because the simulator
            // tops the slot up instead: carrying 10 onto a slot of 60 with a limit of 64 leaves 64
            // and 6. A third slot parks one stack during the exchange.
            if (ItemStackHelper.sameMergeGroup(current, matchStack)) {
                int bufferSlot = findBufferSlot(working, slotIndex, matchIndex, current);
                if (bufferSlot < 0) {
                    return PlanResult.failure("message.sortchest.buffer_required");
                }

                // With A the current stack and B the match: lift A, drop it in the empty buffer,
                // lift B, drop it here, lift A, drop it at the match. That is six clicks, with
                // nothing carried at the end.
                if (working.slot(bufferSlot).m_41619_()) {
                    working = addPickupStep(steps, working, slotIndex);
                    working = addPickupStep(steps, working, bufferSlot);
                    working = addPickupStep(steps, working, matchIndex);
                    working = addPickupStep(steps, working, slotIndex);
                    working = addPickupStep(steps, working, bufferSlot);
                    working = addPickupStep(steps, working, matchIndex);
                } else {
                    // The buffer holds C from another merge group, so clicks swap. Lift A, swap it
                    // for C, swap C into the match for B, drop B here, lift A from the buffer,
                    // swap A into the match for C, and drop C back in the buffer. Seven clicks
                    // leave the buffer as it was.
                    working = addPickupStep(steps, working, slotIndex);
                    working = addPickupStep(steps, working, bufferSlot);
                    working = addPickupStep(steps, working, matchIndex);
                    working = addPickupStep(steps, working, slotIndex);
                    working = addPickupStep(steps, working, bufferSlot);
                    working = addPickupStep(steps, working, matchIndex);
                    working = addPickupStep(steps, working, bufferSlot);
                }
                continue;
            }

            // Different merge groups swap directly. With B here and A wanted from the match: lift
            // B, swap it for A at the match, then drop A here. B ends where A was.
            working = addPickupStep(steps, working, slotIndex);
            working = addPickupStep(steps, working, matchIndex);
            working = addPickupStep(steps, working, slotIndex);
        }

        if (steps.isEmpty()) {
            return PlanResult.failure("message.sortchest.nothing_to_do");
        }

        return PlanResult.success(new ClickPlan(ChestActionType.SORT, steps, working));
    }

    /**
     * Refill needs at least one chest stack, because a matching chest stack decides which player
     * stacks move.
     */
    private static PlanResult planRefill(InventorySnapshot snapshot) {
        if (!hasChestContents(snapshot)) {
            return PlanResult.failure("message.sortchest.nothing_to_do");
        }

        List<InventoryClickStep> steps = new ArrayList<>();
        InventorySnapshot working = snapshot;

        // Each quick move is simulated into working before the next player slot is checked, so
        // capacity reflects the earlier moves.
        for (int slotIndex = snapshot.playerSlotStart(); slotIndex < snapshot.totalSlotCount(); slotIndex++) {
            ItemStack playerStack = working.slot(slotIndex);
            if (playerStack.m_41619_() || !hasRefillMatch(working, playerStack)) {
                continue;
            }

            // Only one empty or combinable chest slot is needed. A partial move still counts, and
            // the simulator leaves the remainder in the player slot.
            if (!hasCapacity(working, playerStack, 0, working.chestSlotCount())) {
                continue;
            }

            working = addQuickMoveStep(steps, working, slotIndex);
        }

        if (steps.isEmpty()) {
            return PlanResult.failure("message.sortchest.nothing_to_do");
        }

        return PlanResult.success(new ClickPlan(ChestActionType.REFILL, steps, working));
    }

    /**
     * Like refill, but any player stack moves when the chest has a slot that is empty or can
     * combine with it.
     */
    private static PlanResult planFill(InventorySnapshot snapshot) {
        List<InventoryClickStep> steps = new ArrayList<>();
        InventorySnapshot working = snapshot;

        // Each non-empty player stack is checked against the chest as earlier moves left it, so
        // once the chest is full, later stacks are skipped.
        for (int slotIndex = snapshot.playerSlotStart(); slotIndex < snapshot.totalSlotCount(); slotIndex++) {
            ItemStack playerStack = working.slot(slotIndex);
            if (playerStack.m_41619_() || !hasCapacity(working, playerStack, 0, working.chestSlotCount())) {
                continue;
            }

            working = addQuickMoveStep(steps, working, slotIndex);
        }

        if (steps.isEmpty()) {
            return PlanResult.failure("message.sortchest.nothing_to_do");
        }

        return PlanResult.success(new ClickPlan(ChestActionType.FILL, steps, working));
    }

    /**
     * Chest stacks quick-move into the player range, which the simulator fills from the last
     * player slot backwards. Stacks with no empty or combinable player slot are skipped.
     */
    private static PlanResult planDump(InventorySnapshot snapshot) {
        List<InventoryClickStep> steps = new ArrayList<>();
        InventorySnapshot working = snapshot;

        for (int slotIndex = 0; slotIndex < snapshot.chestSlotCount(); slotIndex++) {
            ItemStack chestStack = working.slot(slotIndex);
            if (chestStack.m_41619_() || !hasCapacity(working, chestStack, working.playerSlotStart(), working.totalSlotCount())) {
                continue;
            }

            working = addQuickMoveStep(steps, working, slotIndex);
        }

        if (steps.isEmpty()) {
            return PlanResult.failure("message.sortchest.nothing_to_do");
        }

        return PlanResult.success(new ClickPlan(ChestActionType.DUMP, steps, working));
    }

    /**
     * Stacks that are not empty are sorted by the configured mode. The list is then padded with
     * ItemStack.f_41583_ up to the chest size: 27 slots holding 5 stacks give 5 sorted entries and
     * 22 pads. List.sort is stable, so ties keep their chest order.
     */
    private static List<ItemStack> buildSortedChest(InventorySnapshot snapshot) {
        List<ItemStack> sorted = new ArrayList<>();
        for (int slotIndex = 0; slotIndex < snapshot.chestSlotCount(); slotIndex++) {
            ItemStack stack = snapshot.slot(slotIndex);
            if (!stack.m_41619_()) {
                sorted.add(stack);
            }
        }

        // The mode is read from config each time a plan is made; an unknown value falls back to
        // CATEGORY through fromName.
        SortMode mode = SortMode.fromName(SortChestConfigManager.get().sortMode);
        SortChest.logInfo("Sort plan mode: {}", mode.name());
        sorted.sort(ItemStackHelper.comparatorFor(mode));

        while (sorted.size() < snapshot.chestSlotCount()) {
            sorted.add(ItemStack.f_41583_);
        }

        return sorted;
    }

    private static boolean hasChestContents(InventorySnapshot snapshot) {
        for (int slotIndex = 0; slotIndex < snapshot.chestSlotCount(); slotIndex++) {
            if (!snapshot.slot(slotIndex).m_41619_()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when some chest stack shares the player stack's merge group. A chest stack with the
     * same item id but another merge group counts only when the player stack's max stack size is
     * 1, so single items that never merge can still be refilled.
     */
    private static boolean hasRefillMatch(InventorySnapshot snapshot, ItemStack playerStack) {
        boolean sameItemTypeFound = false;
        for (int slotIndex = 0; slotIndex < snapshot.chestSlotCount(); slotIndex++) {
            ItemStack chestStack = snapshot.slot(slotIndex);
            if (chestStack.m_41619_()) {
                continue;
            }
            if (ItemStackHelper.sameMergeGroup(chestStack, playerStack)) {
                return true;
            }
            if (ItemStackHelper.sameItemId(chestStack, playerStack)) {
                sameItemTypeFound = true;
            }
        }
        return sameItemTypeFound && playerStack.m_41741_() == 1;
    }

    private static int findMatchingChestSlot(InventorySnapshot snapshot, ItemStack desired, int startIndex) {
        for (int slotIndex = startIndex; slotIndex < snapshot.chestSlotCount(); slotIndex++) {
            if (ItemStackHelper.exactMatch(snapshot.slot(slotIndex), desired)) {
                return slotIndex;
            }
        }
        return -1;
    }

    /**
     * Search order: an empty player slot, then an empty chest slot, then an
     * occupied player slot, then an occupied chest slot. Occupied slots must belong to another
     * merge group. The two blocked slots are always skipped.
     */
    private static int findBufferSlot(InventorySnapshot snapshot, int firstBlocked, int secondBlocked, ItemStack reference) {
        int slot = findBufferSlot(snapshot, firstBlocked, secondBlocked, reference, snapshot.playerSlotStart(), snapshot.totalSlotCount(), true);
        if (slot >= 0) {
            return slot;
        }
        slot = findBufferSlot(snapshot, firstBlocked, secondBlocked, reference, 0, snapshot.chestSlotCount(), true);
        if (slot >= 0) {
            return slot;
        }
        slot = findBufferSlot(snapshot, firstBlocked, secondBlocked, reference, snapshot.playerSlotStart(), snapshot.totalSlotCount(), false);
        if (slot >= 0) {
            return slot;
        }
        return findBufferSlot(snapshot, firstBlocked, secondBlocked, reference, 0, snapshot.chestSlotCount(), false);
    }

    /**
     * A single pass from start to end. With emptyOnly it returns the first empty slot; otherwise
     * it returns the first occupied slot of another merge group, since a same-group buffer would
     * merge instead of swapping. Returns -1 when no slot qualifies.
     */
    private static int findBufferSlot(
            InventorySnapshot snapshot,
            int firstBlocked,
            int secondBlocked,
            ItemStack reference,
            int start,
            int end,
            boolean emptyOnly
    ) {
        for (int slotIndex = start; slotIndex < end; slotIndex++) {
            if (slotIndex == firstBlocked || slotIndex == secondBlocked) {
                continue;
            }
            ItemStack candidate = snapshot.slot(slotIndex);
            if (emptyOnly) {
                if (candidate.m_41619_()) {
                    return slotIndex;
                }
            } else if (!candidate.m_41619_() && !ItemStackHelper.sameMergeGroup(candidate, reference)) {
                return slotIndex;
            }
        }
        return -1;
    }

    /**
     * True on the first target that is empty or accepts moving by canCombineInto. How much
     * actually fits is not counted.
     */
    private static boolean hasCapacity(InventorySnapshot snapshot, ItemStack moving, int start, int end) {
        for (int slotIndex = start; slotIndex < end; slotIndex++) {
            ItemStack target = snapshot.slot(slotIndex);
            if (target.m_41619_() || ItemStackHelper.canCombineInto(target, moving)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Simulates a left-button pickup on slotIndex, records the click with the predicted snapshot,
     * and returns that snapshot as the new working state.
     */
    private static InventorySnapshot addPickupStep(List<InventoryClickStep> steps, InventorySnapshot snapshot, int slotIndex) {
        InventorySnapshot next = InventorySimulator.simulatePickup(snapshot, slotIndex);
        steps.add(new InventoryClickStep(ClickType.PICKUP, slotIndex, 0, next));
        return next;
    }

    private static InventorySnapshot addQuickMoveStep(List<InventoryClickStep> steps, InventorySnapshot snapshot, int slotIndex) {
        InventorySnapshot next = InventorySimulator.simulateQuickMove(snapshot, slotIndex);
        // A quick move that the simulator predicts will change nothing adds no step, but the
        // returned snapshot is still used as the working state.
        if (!snapshot.exactMatches(next)) {
            steps.add(new InventoryClickStep(ClickType.QUICK_MOVE, slotIndex, 0, next));
        }
        return next;
    }
}
