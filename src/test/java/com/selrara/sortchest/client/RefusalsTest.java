/*
 * Checks that actions are refused with an action-bar message in each case where they cannot run.
 * It also checks that a click-by-click run stops and cleans up when the chest changes under it.
 * The click-by-click tests turn instant mode off so an action spans several ticks, and they
 * advance time with "tick".
 */
package com.selrara.sortchest.client;

import static com.selrara.sortchest.Game.clientMenu;
import static com.selrara.sortchest.Game.config;
import static com.selrara.sortchest.Game.run;
import static com.selrara.sortchest.Game.serverMenu;
import static com.selrara.sortchest.Game.slots;
import static com.selrara.sortchest.Game.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.world.inventory.AbstractContainerMenu;
import org.junit.jupiter.api.Test;

class RefusalsTest {
    /**
     * A one-slot chest row holding a bucket before stone, an order that sorting changes, so Sort
     * has work to do.
     */
    private static final String UNSORTED = "chest 1 minecraft:bucket minecraft:stone";

    @Test
    void actionsAreRefusedWithAMessage() {
        config(c -> c.instantMode = false);
        run(UNSORTED, "click Sort");
        // The Sort started above is still clicking, so a second action is refused as busy.
        assertEquals("[action bar] Sort Chest is already busy with another action.\n", run("key key.sortchest.refill"));
        // Lets the running sort finish, so the checks below do not meet the busy refusal.
        run("tick 100");

        config(c -> { });
        // The chest left by the finished sort is already in order.
        assertEquals("[action bar] There is nothing to do here.\n", run("click Sort"));
        assertEquals("[action bar] Put down the item on your cursor first.\n", run(UNSORTED, "hold minecraft:dirt", "click Sort"));
        assertEquals("[action bar] Open a chest to use Sort Chest.\n", run("close", "key key.sortchest.sort"));
    }

    @Test
    void clickRunStopsWhenTheChestChangesAndPutsTheCursorBack() {
        config(c -> c.instantMode = false);
        // After one tick the first click has lifted the bucket onto the cursor.
        run("inventory", UNSORTED, "click Sort", "tick 1");
        assertEquals("minecraft:bucket*1", clientMenu().m_142621_().toString());

        // The same chest slot is changed in both menus, so the session sees a chest that no longer
        // matches its plan.
        for (AbstractContainerMenu menu : new AbstractContainerMenu[] {clientMenu(), serverMenu()}) {
            menu.m_38853_(5).m_5852_(stack("minecraft:dirt"));
        }
        assertEquals("[action bar] The chest changed while Sort Chest was working, so it stopped.\n", run("tick 5"));
        // After stopping, the client's cursor is empty again.
        assertEquals("-", clientMenu().m_142621_().toString());
        // The lifted bucket ends in the player's slots 9 to 44 of the server menu, not lost.
        assertEquals("minecraft:bucket*1", slots(serverMenu(), 9, 45));
    }
}
