/*
 * Drives a chest action on the client from button press to validation. beginAction checks the
 * player, the screen and the cursor, snapshots the menu and asks ChestActionPlanner for a plan. It
 * then either runs the plan at once through SortChestInstantExecutor or stores a
 * SortChestExecutionSession that tick advances on each call. The single static activeSession is
 * the busy state the button reads. tick clears it when the session stops, tries to put any
 * leftover cursor item back into a slot, validates completed runs and reports stops to the player.
 */
package com.selrara.sortchest.client;

import com.selrara.sortchest.SortChest;
import com.selrara.sortchest.config.SortChestConfig;
import com.selrara.sortchest.config.SortChestConfigManager;
import com.selrara.sortchest.inventory.InventorySnapshot;
import com.selrara.sortchest.inventory.ItemStackHelper;
import com.selrara.sortchest.plan.ChestActionPlanner;
import com.selrara.sortchest.plan.ChestActionType;
import com.selrara.sortchest.plan.PlanResult;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;

public final class SortChestClientController {
    /**
     * Null whenever no click-mode action is running; only beginAction sets it and only tick clears
     * it, so at most one session exists.
     */
    private static SortChestExecutionSession activeSession;

    private SortChestClientController() {
    }

    public static void beginAction(ChestActionType actionType) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Both are needed later: the player for messages and clicks, the game mode to send the
        // clicks.
        if (minecraft.f_91074_ == null || minecraft.f_91072_ == null) {
            SortChest.logWarn("Action stopped: {} (client player or game mode unavailable)", actionType.id());
            return;
        }
        // A second request is rejected with the busy message rather than queued.
        if (activeSession != null) {
            SortChest.logInfo("Sort Chest already running");
            SortChest.logInfo("Action stopped: {} (another action is already executing)", actionType.id());
            showMessage("message.sortchest.busy");
            return;
        }

        SupportedChestScreen supportedScreen = SupportedChestScreen.find(minecraft.f_91080_);
        if (supportedScreen == null) {
            SortChest.logInfo("Action stopped: {} (screen is not a supported chest container)", actionType.id());
            showMessage("message.sortchest.unsupported_screen");
            return;
        }
        // Actions only start with an empty cursor, so every plan is built from a snapshot whose
        // cursor is empty.
        if (!supportedScreen.menu().m_142621_().m_41619_()) {
            SortChest.logInfo("Action stopped: {} (cursor is already carrying an item)", actionType.id());
            showMessage("message.sortchest.cursor_busy");
            return;
        }

        InventorySnapshot snapshot = MenuSnapshotter.capture(supportedScreen.menu(), supportedScreen.chestSlotCount());
        PlanResult result = ChestActionPlanner.plan(actionType, snapshot);
        // A result without a plan may also have no message key; it is then logged as "no plan" and
        // nothing is shown to the player.
        if (!result.hasPlan()) {
            SortChest.logInfo("Action stopped: {} ({})", actionType.id(), failureReason(result.messageKey()));
            if (result.messageKey() != null) {
                showMessage(result.messageKey());
            }
            return;
        }

        SortChestConfig config = SortChestConfigManager.get();
        SortChest.logInfo("Action started: {}", actionType.id());
        SortChest.logInfo("Cursor before {}: {}", actionType.id(), describeStack(snapshot.carriedCopy()));
        SortChest.logInfo("Plan created: {} steps for {}", result.plan().steps().size(), actionType.id());
        // Instant execution needs both the config switch and the single-player check; every other
        // case, including a failed instant run, falls through to create a click session from the
        // same starting snapshot and plan.
        if (config.instantMode) {
            if (minecraft.m_91091_()) {
                SortChest.logInfo("Execution mode: instant");
                if (SortChestInstantExecutor.execute(supportedScreen, result.plan())) {
                    InventorySnapshot afterSnapshot = MenuSnapshotter.capture(supportedScreen.menu(), supportedScreen.chestSlotCount());
                    SortChest.logInfo("Cursor after {}: {}", actionType.id(), describeStack(afterSnapshot.carriedCopy()));
                    // The validation result only affects logging; completion is logged either way.
                    SortChestActionValidator.validate(actionType, snapshot, result.plan(), afterSnapshot);
                    SortChest.logInfo("Action completed: {}", actionType.id());
                    return;
                }
                SortChest.logWarn("Instant mode failed, falling back to click mode");
            } else {
                SortChest.logInfo("Execution mode: click (instant mode requested but multiplayer detected)");
            }
        } else {
            SortChest.logInfo("Execution mode: click");
        }

        // The session keeps the starting snapshot so tick can validate against it once the clicks
        // finish.
        activeSession = new SortChestExecutionSession(snapshot, result.plan(), config.clickDelayTicks);
    }

    public static void tick(Minecraft minecraft) {
        if (activeSession == null) {
            return;
        }

        // Kept in a local because activeSession is cleared below before the session's plan,
        // snapshot and stop details are read.
        SortChestExecutionSession session = activeSession;
        SortChestExecutionSession.TickResult result = activeSession.tick(minecraft);
        if (result == SortChestExecutionSession.TickResult.RUNNING) {
            return;
        }

        // Cleared before recovery and validation, so the button re-enables and a new action can
        // start even if the steps below throw.
        activeSession = null;
        // If the chest screen has closed, recovery and validation are skipped, but completion or
        // the stop is still logged.
        SupportedChestScreen supportedScreen = SupportedChestScreen.find(minecraft.f_91080_);
        if (supportedScreen != null) {
            InventorySnapshot liveSnapshot = MenuSnapshotter.capture(supportedScreen.menu(), supportedScreen.chestSlotCount());
            liveSnapshot = recoverCursorIfNeeded(minecraft, supportedScreen, liveSnapshot);
            SortChest.logInfo("Cursor after {}: {}", session.actionId(), describeStack(liveSnapshot.carriedCopy()));
            // Only completed runs are validated, and against the snapshot taken after cursor
            // recovery, so recovery clicks count toward the final state.
            if (result == SortChestExecutionSession.TickResult.COMPLETED) {
                SortChestActionValidator.validate(
                        session.plan().actionType(),
                        session.initialSnapshot(),
                        session.plan(),
                        liveSnapshot);
            }
        }
        if (result == SortChestExecutionSession.TickResult.COMPLETED) {
            SortChest.logInfo("Action completed: {}", session.actionId());
            return;
        }

        SortChest.logInfo("Action stopped: {} ({})", session.actionId(), session.stopReasonLog());
        if (session.stopMessageKey() != null) {
            showMessage(session.stopMessageKey());
        }
    }

    public static boolean isBusy() {
        return activeSession != null;
    }

    /**
     * Turns known message keys into readable log text; an unknown key is logged as it is.
     */
    private static String failureReason(String messageKey) {
        if (messageKey == null) {
            return "no plan";
        }
        return switch (messageKey) {
            case "message.sortchest.busy" -> "another action is already executing";
            case "message.sortchest.unsupported_screen" -> "screen is not supported";
            case "message.sortchest.cursor_busy" -> "cursor is busy";
            case "message.sortchest.nothing_to_do" -> "nothing to do";
            case "message.sortchest.desync" -> "container changed unexpectedly";
            case "message.sortchest.buffer_required" -> "missing temporary buffer slot for exact sort";
            default -> messageKey;
        };
    }

    /**
     * Repeatedly left-clicks a chosen slot and re-captures the menu until the cursor is empty, no
     * slot fits, or the attempts reach the slot count, which ends the loop even if clicks never
     * empty the cursor.
     */
    private static InventorySnapshot recoverCursorIfNeeded(
            Minecraft minecraft,
            SupportedChestScreen supportedScreen,
            InventorySnapshot snapshot) {
        if (minecraft.f_91074_ == null || minecraft.f_91072_ == null || snapshot.carriedCopy().m_41619_()) {
            return snapshot;
        }

        InventorySnapshot working = snapshot;
        int attempts = 0;
        // Re-capturing after each click matters because a merge can take only part of the stack;
        // carrying 40 into a slot with room for 24 leaves 16, and the next pass picks another
        // slot.
        while (!working.carriedCopy().m_41619_() && attempts < working.totalSlotCount()) {
            int recoverySlot = findRecoverySlot(working, working.carriedCopy());
            if (recoverySlot < 0) {
                break;
            }
            if (attempts == 0) {
                SortChest.logWarn("Cursor not empty, recovering");
            }
            // A PICKUP click with button 0 on the snapshot's container id puts the carried stack
            // down into that slot.
            minecraft.f_91072_.m_171799_(working.containerId(), recoverySlot, 0, ClickType.PICKUP, minecraft.f_91074_);
            working = MenuSnapshotter.capture(supportedScreen.menu(), supportedScreen.chestSlotCount());
            attempts++;
        }
        return working;
    }

    /**
     * Empty slots win over merging: an empty player slot is chosen first, then an empty chest
     * slot, and only then a stack the item can combine into, player slots before chest slots.
     */
    private static int findRecoverySlot(InventorySnapshot snapshot, ItemStack carried) {
        int slot = findRecoverySlot(snapshot, carried, true, true);
        if (slot >= 0) {
            return slot;
        }
        slot = findRecoverySlot(snapshot, carried, false, true);
        if (slot >= 0) {
            return slot;
        }
        slot = findRecoverySlot(snapshot, carried, true, false);
        if (slot >= 0) {
            return slot;
        }
        return findRecoverySlot(snapshot, carried, false, false);
    }

    private static int findRecoverySlot(
            InventorySnapshot snapshot,
            ItemStack carried,
            boolean playerSlotsFirst,
            boolean emptyOnly) {
        // The player range is playerSlotStart to totalSlotCount and the chest range is 0 to
        // chestSlotCount; any slots between chestSlotCount and playerSlotStart are never searched.
        int firstStart = playerSlotsFirst ? snapshot.playerSlotStart() : 0;
        int firstEnd = playerSlotsFirst ? snapshot.totalSlotCount() : snapshot.chestSlotCount();
        int secondStart = playerSlotsFirst ? 0 : snapshot.playerSlotStart();
        int secondEnd = playerSlotsFirst ? snapshot.chestSlotCount() : snapshot.totalSlotCount();

        int match = findRecoverySlotInRange(snapshot, carried, firstStart, firstEnd, emptyOnly);
        if (match >= 0) {
            return match;
        }
        return findRecoverySlotInRange(snapshot, carried, secondStart, secondEnd, emptyOnly);
    }

    private static int findRecoverySlotInRange(
            InventorySnapshot snapshot,
            ItemStack carried,
            int start,
            int end,
            boolean emptyOnly) {
        // In merge mode a slot with room for the whole carried stack returns at once; otherwise
        // the first combinable slot is kept as a fallback, so room 4 with 10 carried only becomes
        // the fallback.
        int partialMatch = -1;
        for (int slotIndex = start; slotIndex < end; slotIndex++) {
            ItemStack target = snapshot.slot(slotIndex);
            if (emptyOnly) {
                if (target.m_41619_()) {
                    return slotIndex;
                }
                continue;
            }
            if (ItemStackHelper.canCombineInto(target, carried)) {
                int room = target.m_41741_() - target.m_41613_();
                if (room >= carried.m_41613_()) {
                    return slotIndex;
                }
                if (partialMatch < 0) {
                    partialMatch = slotIndex;
                }
            }
        }
        return partialMatch;
    }

    /**
     * Formats a stack for logs as "EMPTY" or as the item id followed by "x" and the count.
     */
    private static String describeStack(ItemStack stack) {
        if (stack == null || stack.m_41619_()) {
            return "EMPTY";
        }
        return ItemStackHelper.itemId(stack) + " x" + stack.m_41613_();
    }

    private static void showMessage(String translationKey) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Messages are dropped silently when there is no player.
        if (minecraft.f_91074_ == null) {
            return;
        }
        minecraft.f_91074_.m_5661_(Component.m_237115_(translationKey), true);
    }
}
