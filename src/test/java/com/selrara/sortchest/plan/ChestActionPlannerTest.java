/*
 * Checks that the planner builds click plans of the expected length and result. It also checks
 * that the planner refuses with a message key when an action cannot or need not run. Snapshots put
 * the first N items in the chest and the rest in the player's slots. Each test starts from the
 * default config, so the sort mode is CATEGORY.
 */
package com.selrara.sortchest.plan;

import static com.selrara.sortchest.Game.config;
import static com.selrara.sortchest.Game.snapshot;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selrara.sortchest.inventory.InventorySnapshot;

import java.util.List;

import net.minecraft.world.inventory.ClickType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ChestActionPlannerTest {
    /**
     * Shared with InventorySimulatorTest to print a snapshot's slot list.
     */
    static String slots(InventorySnapshot snapshot) {
        return snapshot.slots().toString();
    }

    @BeforeEach
    void defaults() {
        config(c -> { });
    }

    @Test
    void sortSwapsDirectlyAcrossMergeGroupsAndThroughABufferWithinOne() {
        // Bucket and stone cannot merge, so a direct swap takes three clicks.
        PlanResult across = ChestActionPlanner.plan(ChestActionType.SORT, snapshot(2, "minecraft:bucket", "minecraft:stone"));
        assertEquals(3, across.plan().steps().size());
        assertEquals("[minecraft:stone*1, minecraft:bucket*1]", slots(across.plan().finalSnapshot()));

        // Two dirt stacks would merge if swapped directly, so they go through the empty player
        // slot, at six clicks.
        PlanResult emptyBuffer = ChestActionPlanner.plan(ChestActionType.SORT, snapshot(2, "minecraft:dirt*5", "minecraft:dirt*10", "-"));
        assertEquals(6, emptyBuffer.plan().steps().size());
        assertEquals("[minecraft:dirt*10, minecraft:dirt*5, -]", slots(emptyBuffer.plan().finalSnapshot()));

        // With stone in the buffer slot it must be moved aside first, which adds one click for
        // seven, and the stone ends where it started.
        PlanResult occupiedBuffer = ChestActionPlanner.plan(ChestActionType.SORT, snapshot(2, "minecraft:dirt*5", "minecraft:dirt*10", "minecraft:stone"));
        assertEquals(7, occupiedBuffer.plan().steps().size());
        assertEquals("[minecraft:dirt*10, minecraft:dirt*5, minecraft:stone*1]", slots(occupiedBuffer.plan().finalSnapshot()));
    }

    @Test
    void sortFailsWithoutABufferSlotOrWhenAlreadySorted() {
        // Two mergeable stacks with no free slot to use as a buffer cannot be swapped.
        assertEquals("message.sortchest.buffer_required",
                ChestActionPlanner.plan(ChestActionType.SORT, snapshot(2, "minecraft:dirt*5", "minecraft:dirt*10")).messageKey());
        // Stone before bucket is already in CATEGORY order.
        assertEquals("message.sortchest.nothing_to_do",
                ChestActionPlanner.plan(ChestActionType.SORT, snapshot(2, "minecraft:stone", "minecraft:bucket")).messageKey());
    }

    @Test
    void refillMatchesTheSameStackOrAnUnstackableItemOfTheSameId() {
        // Chest slots 0 to 2 hold sword{a}, bread{Fresh}*2 and an empty slot; player slots 3 and 4
        // hold sword{b} and bread*3.
        PlanResult result = ChestActionPlanner.plan(ChestActionType.REFILL, snapshot(3,
                "minecraft:iron_sword{a}", "minecraft:bread{Fresh}*2", "-", "minecraft:iron_sword{b}", "minecraft:bread*3"));
        // Only slot 3 moves: an unstackable sword matches by id, but bread*3 has different tag
        // data from the chest's bread.
        assertEquals(List.of(3), result.plan().steps().stream().map(InventoryClickStep::slotIndex).toList());
        assertEquals(ClickType.QUICK_MOVE, result.plan().steps().get(0).clickType());

        assertEquals("message.sortchest.nothing_to_do",
                ChestActionPlanner.plan(ChestActionType.REFILL, snapshot(1, "-", "minecraft:dirt")).messageKey());
    }
}
