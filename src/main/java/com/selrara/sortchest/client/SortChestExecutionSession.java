/*
 * Runs a click plan against an open chest one step per tick, checking the live menu before and
 * after every click. Each tick call captures a fresh snapshot and stops on a missing player, a
 * closed or changed screen, a changed slot count or changed item totals. It then either waits for
 * the last click's result or issues the next step. After a click the session waits clickDelayTicks
 * ticks, then compares the carried stack and target slot with that step's expected result until
 * they match or the wait budget runs out. Any non-RUNNING result is final, and stopReasonLog and
 * stopMessageKey explain it.
 */
package com.selrara.sortchest.client;

import com.selrara.sortchest.SortChest;
import com.selrara.sortchest.inventory.InventorySnapshot;
import com.selrara.sortchest.inventory.ItemStackHelper;
import com.selrara.sortchest.plan.ClickPlan;
import com.selrara.sortchest.plan.InventoryClickStep;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;

public final class SortChestExecutionSession {
    /**
     * Number of failed post-click checks allowed before giving up; the delay ticks before the
     * first check are not counted.
     */
    private static final int MAX_SYNC_WAIT_TICKS = 30;

    public enum TickResult {
        RUNNING,
        COMPLETED,
        CANCELLED,
        DESYNCED
    }

    private final int containerId;
    private final int chestSlotCount;
    private final int totalSlotCount;
    private final int clickDelayTicks;
    private final InventorySnapshot initialSnapshot;
    private final ClickPlan plan;
    /**
     * Item totals from the starting snapshot, compared on every tick to catch items added or
     * removed by anything other than the plan.
     */
    private final Map<String, Integer> initialSignature;
    private int nextStepIndex;
    private int validationDelayTicks;
    private int syncWaitTicks;
    private boolean awaitingSync;
    /**
     * The state the plan expects after the last issued click; only its carried stack is read, to
     * check the cursor before the next click.
     */
    private InventorySnapshot expectedSnapshot;
    private InventoryClickStep pendingStep;
    /**
     * Cancellations set stopMessageKey to null, while desyncs set a translation key, so callers
     * can tell the two kinds of stop apart.
     */
    private String stopReasonLog = "unknown";
    private String stopMessageKey;

    public SortChestExecutionSession(InventorySnapshot initialSnapshot, ClickPlan plan, int clickDelayTicks) {
        this.initialSnapshot = initialSnapshot;
        this.containerId = initialSnapshot.containerId();
        this.chestSlotCount = initialSnapshot.chestSlotCount();
        this.totalSlotCount = initialSnapshot.totalSlotCount();
        // Clamped so at least one tick passes between a click and its validation, for example 0
        // becomes 1.
        this.clickDelayTicks = Math.max(1, clickDelayTicks);
        this.expectedSnapshot = initialSnapshot;
        this.plan = plan;
        this.initialSignature = createSignature(initialSnapshot);
    }

    public TickResult tick(Minecraft minecraft) {
        if (minecraft.f_91074_ == null || minecraft.f_91072_ == null) {
            stopReasonLog = "client player or game mode unavailable";
            stopMessageKey = null;
            return TickResult.CANCELLED;
        }

        SupportedChestScreen supportedScreen = SupportedChestScreen.find(minecraft.f_91080_);
        if (supportedScreen == null) {
            stopReasonLog = "screen closed or changed to a non-chest container";
            stopMessageKey = null;
            return TickResult.CANCELLED;
        }
        // A different container id means another menu replaced the one the plan was built for,
        // even if it is still a chest.
        if (supportedScreen.menu().f_38840_ != containerId) {
            stopReasonLog = "container changed unexpectedly";
            stopMessageKey = null;
            return TickResult.CANCELLED;
        }

        InventorySnapshot liveSnapshot = MenuSnapshotter.capture(supportedScreen.menu(), chestSlotCount);
        if (liveSnapshot.totalSlotCount() != totalSlotCount || liveSnapshot.chestSlotCount() != chestSlotCount) {
            stopReasonLog = "slot count changed unexpectedly";
            stopMessageKey = "message.sortchest.desync";
            return TickResult.DESYNCED;
        }
        // Totals ignore slot positions and include the carried stack, so 64 items split 32/32
        // across two slots still match, but any gained or lost item ends the run.
        if (!signatureMatches(liveSnapshot)) {
            SortChest.logWarn("Desync detected, stopping");
            stopReasonLog = "inventory contents changed unexpectedly";
            stopMessageKey = "message.sortchest.desync";
            return TickResult.DESYNCED;
        }

        // Post-click phase: count down the delay first, then poll until the clicked slot and
        // cursor show the expected result.
        if (awaitingSync) {
            if (validationDelayTicks > 0) {
                validationDelayTicks--;
                return TickResult.RUNNING;
            }
            if (pendingStep == null || !isPendingStepSatisfied(liveSnapshot, pendingStep)) {
                // With the budget of 30, the 30th failed check brings this to 0 and reports a
                // desync.
                syncWaitTicks--;
                if (syncWaitTicks <= 0) {
                    SortChest.logWarn("Desync detected, stopping");
                    stopReasonLog = "post-click state never became valid";
                    stopMessageKey = "message.sortchest.desync";
                    return TickResult.DESYNCED;
                }
                return TickResult.RUNNING;
            }
            awaitingSync = false;
            pendingStep = null;
            // The last step counts as completed only once its result has been seen, not when its
            // click is sent.
            if (nextStepIndex >= plan.steps().size()) {
                return TickResult.COMPLETED;
            }
            return TickResult.RUNNING;
        }

        // Before the next click, the cursor must hold exactly what the plan expects, or the
        // planned click would move the wrong items.
        if (!isCursorStatePlausible(liveSnapshot)) {
            SortChest.logWarn("Desync detected, stopping");
            stopReasonLog = "carried cursor stack is invalid for the planned action";
            stopMessageKey = "message.sortchest.desync";
            return TickResult.DESYNCED;
        }
        if (nextStepIndex >= plan.steps().size()) {
            return TickResult.COMPLETED;
        }

        // The index is advanced before validation, so the step number in the log and stop reason
        // below is 1-based.
        InventoryClickStep step = plan.steps().get(nextStepIndex++);
        if (!isStepTargetPossible(liveSnapshot, step)) {
            SortChest.logWarn("Desync detected, stopping");
            stopReasonLog = "target slot is no longer valid for step " + nextStepIndex;
            stopMessageKey = "message.sortchest.desync";
            return TickResult.DESYNCED;
        }
        SortChest.logInfo(
                "Executing click step {}/{} for {}: type={} slot={} mouseButton={}",
                nextStepIndex,
                plan.steps().size(),
                plan.actionType().id(),
                step.clickType(),
                step.slotIndex(),
                step.mouseButton()
        );
        // The click is sent with the stored container id, the step's slot, mouse button and click
        // type, acting for the local player.
        minecraft.f_91072_.m_171799_(containerId, step.slotIndex(), step.mouseButton(), step.clickType(), minecraft.f_91074_);
        expectedSnapshot = step.expectedAfter();
        pendingStep = step;
        awaitingSync = true;
        syncWaitTicks = MAX_SYNC_WAIT_TICKS;
        validationDelayTicks = clickDelayTicks;
        return TickResult.RUNNING;
    }

    public String actionId() {
        return plan.actionType().id();
    }

    public ClickPlan plan() {
        return plan;
    }

    public InventorySnapshot initialSnapshot() {
        return initialSnapshot;
    }

    public String stopReasonLog() {
        return stopReasonLog;
    }

    public String stopMessageKey() {
        return stopMessageKey;
    }

    /**
     * Only the carried stack and the clicked slot are compared, not the whole snapshot, since
     * other slots are covered by the total check in tick.
     */
    private boolean isPendingStepSatisfied(InventorySnapshot liveSnapshot, InventoryClickStep step) {
        InventorySnapshot expectedAfter = step.expectedAfter();
        if (!ItemStackHelper.exactMatch(liveSnapshot.carriedCopy(), expectedAfter.carriedCopy())) {
            return false;
        }
        ItemStack liveSlot = liveSnapshot.slot(step.slotIndex());
        ItemStack expectedSlot = expectedAfter.slot(step.slotIndex());
        if (!ItemStackHelper.exactMatch(liveSlot, expectedSlot)) {
            return false;
        }
        return true;
    }

    /**
     * An index outside the menu always fails; a QUICK_MOVE additionally needs a non-empty slot,
     * and all other click types are accepted on any slot in range.
     */
    private boolean isStepTargetPossible(InventorySnapshot liveSnapshot, InventoryClickStep step) {
        if (step.slotIndex() < 0 || step.slotIndex() >= liveSnapshot.totalSlotCount()) {
            return false;
        }
        ItemStack currentSlot = liveSnapshot.slot(step.slotIndex());
        if (step.clickType() == ClickType.QUICK_MOVE) {
            return !currentSlot.m_41619_();
        }
        return true;
    }

    private boolean isCursorStatePlausible(InventorySnapshot liveSnapshot) {
        return ItemStackHelper.exactMatch(liveSnapshot.carriedCopy(), expectedSnapshot.carriedCopy());
    }

    private boolean signatureMatches(InventorySnapshot snapshot) {
        return initialSignature.equals(createSignature(snapshot));
    }

    // Item totals keyed by id, damage and tag; stacks may move between slots but totals must stay the same.
    private static Map<String, Integer> createSignature(InventorySnapshot snapshot) {
        Map<String, Integer> signature = new HashMap<>();
        for (ItemStack stack : snapshot.slots()) {
            addStack(signature, stack);
        }
        addStack(signature, snapshot.carried());
        return signature;
    }

    /**
     * Null and empty stacks add nothing, so an entirely empty inventory yields an empty map.
     */
    private static void addStack(Map<String, Integer> signature, ItemStack stack) {
        if (stack == null || stack.m_41619_()) {
            return;
        }
        signature.merge(stackKey(stack), stack.m_41613_(), Integer::sum);
    }

    private static String stackKey(ItemStack stack) {
        return ItemStackHelper.itemId(stack) + "|" + stack.m_41773_() + "|" + ItemStackHelper.tagKey(stack);
    }
}
