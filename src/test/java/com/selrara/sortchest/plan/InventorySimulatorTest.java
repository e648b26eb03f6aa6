/*
 * Checks the simulator that predicts a menu's state after a pickup click or a shift-click quick
 * move. The simulator works on snapshots only. The expected strings show carried stack, slot
 * contents, stack limits of 64 and what happens when nothing fits.
 */
package com.selrara.sortchest.plan;

import static com.selrara.sortchest.Game.snapshot;
import static com.selrara.sortchest.Game.stack;
import static com.selrara.sortchest.plan.ChestActionPlannerTest.slots;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.selrara.sortchest.inventory.InventorySnapshot;

import java.util.List;

import org.junit.jupiter.api.Test;

class InventorySimulatorTest {
    /**
     * Simulates a pickup on a one-slot snapshot and returns the carried stack and then the slot.
     */
    private static String pickup(String carried, String slot) {
        InventorySnapshot after = InventorySimulator.simulatePickup(new InventorySnapshot(1, 1, List.of(stack(slot)), stack(carried)), 0);
        return after.carried() + " " + after.slot(0);
    }

    @Test
    void pickupLiftsPutsDownTopsUpOrSwaps() {
        assertEquals("minecraft:dirt*5 -", pickup("-", "minecraft:dirt*5"));
        assertEquals("- minecraft:dirt*5", pickup("minecraft:dirt*5", "-"));
        // 60 + 4 fills the slot to 64, and the other 6 stay on the cursor.
        assertEquals("minecraft:dirt*6 minecraft:dirt*64", pickup("minecraft:dirt*10", "minecraft:dirt*60"));
        // A full slot takes nothing, so the cursor keeps its 3.
        assertEquals("minecraft:dirt*3 minecraft:dirt*64", pickup("minecraft:dirt*3", "minecraft:dirt*64"));
        // Different items swap between cursor and slot.
        assertEquals("minecraft:dirt*1 minecraft:stone*1", pickup("minecraft:stone", "minecraft:dirt"));
    }

    @Test
    void quickMoveTopsUpThenFillsEmptySlotsAndKeepsTheRemainder() {
        // Chest slot 0 moves to the player: 4 top up the dirt*60, and 6 stay behind because the
        // only other player slot holds stone.
        InventorySnapshot fromChest = snapshot(1, "minecraft:dirt*10", "minecraft:dirt*60", "minecraft:stone");
        assertEquals("[minecraft:dirt*6, minecraft:dirt*64, minecraft:stone*1]", slots(InventorySimulator.simulateQuickMove(fromChest, 0)));

        // Player slot 2 moves to the chest: 2 top up slot 1 to 64, 64 fill the empty slot 0, and 4
        // remain.
        InventorySnapshot fromPlayer = snapshot(2, "-", "minecraft:dirt*62", "minecraft:dirt*70");
        assertEquals("[minecraft:dirt*64, minecraft:dirt*64, minecraft:dirt*4]", slots(InventorySimulator.simulateQuickMove(fromPlayer, 2)));

        InventorySnapshot full = snapshot(1, "minecraft:stone", "minecraft:dirt*64");
        // When nothing can move, the same snapshot object comes back, not an equal copy.
        assertSame(full, InventorySimulator.simulateQuickMove(full, 1));
    }
}
