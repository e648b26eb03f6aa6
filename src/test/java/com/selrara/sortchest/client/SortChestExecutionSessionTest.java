/*
 * Checks how a click session stops when the live menu stops matching what it expects. Each test
 * opens a chest through the host and captures the client menu as a snapshot. It then builds a
 * session by hand from a snapshot and a plan. Ticking the session against the running client
 * returns a result per tick, and a stopped session keeps a log reason and a message key.
 */
package com.selrara.sortchest.client;

import static com.selrara.sortchest.Game.clientMenu;
import static com.selrara.sortchest.Game.config;
import static com.selrara.sortchest.Game.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selrara.sortchest.inventory.InventorySnapshot;
import com.selrara.sortchest.plan.ChestActionType;
import com.selrara.sortchest.plan.ClickPlan;
import com.selrara.sortchest.plan.InventoryClickStep;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.inventory.ClickType;
import org.junit.jupiter.api.Test;

class SortChestExecutionSessionTest {
    /**
     * Ticks the session the given number of times and keeps every result in order.
     */
    private static List<SortChestExecutionSession.TickResult> tick(SortChestExecutionSession session, int count) {
        List<SortChestExecutionSession.TickResult> results = new ArrayList<>();
        for (int tick = 0; tick < count; tick++) {
            results.add(session.tick(Minecraft.m_91087_()));
        }
        return results;
    }

    @Test
    void stopsWhenTheSlotCountChanges() {
        config(c -> { });
        run("chest 1 minecraft:bucket");
        // The 9 marks how many leading slots belong to the chest.
        InventorySnapshot live = MenuSnapshotter.capture(clientMenu(), 9);
        // A one-slot chest row plus the player's 36 slots gives 45 live slots. The session is told
        // to expect only the first 44.
        InventorySnapshot shorter = new InventorySnapshot(live.containerId(), 9, live.slots().subList(0, 44), live.carried());
        // An empty plan, so the stop comes only from the slot-count check on the first tick.
        SortChestExecutionSession session = new SortChestExecutionSession(shorter, new ClickPlan(ChestActionType.SORT, List.of(), shorter), 1);

        assertEquals(List.of(SortChestExecutionSession.TickResult.DESYNCED), tick(session, 1));
        assertEquals("slot count changed unexpectedly", session.stopReasonLog());
        assertEquals("message.sortchest.desync", session.stopMessageKey());
    }

    @Test
    void stopsAfterThirtyChecksOfAClickThatNeverLandsAsPlanned() {
        config(c -> { });
        run("chest 1 minecraft:bucket");
        InventorySnapshot live = MenuSnapshotter.capture(clientMenu(), 9);
        // The plan expects the click to leave everything as it was; the game lifts the bucket.
        ClickPlan plan = new ClickPlan(ChestActionType.SORT, List.of(new InventoryClickStep(ClickType.PICKUP, 0, 0, live)), live);
        SortChestExecutionSession session = new SortChestExecutionSession(live, plan, 1);

        // 32 ticks: the first 31 still report RUNNING while the click result is rechecked, and the
        // 32nd gives up.
        List<SortChestExecutionSession.TickResult> results = tick(session, 32);
        // distinct() collapses the first 31 results, so a single RUNNING means none of them was
        // anything else.
        assertEquals(List.of(SortChestExecutionSession.TickResult.RUNNING), results.subList(0, 31).stream().distinct().toList());
        assertEquals(SortChestExecutionSession.TickResult.DESYNCED, results.get(31));
        assertEquals("post-click state never became valid", session.stopReasonLog());
    }
}
