/*
 * Checks sorting through the host in each mode, both instant and click by click, and with no
 * integrated server. After a sort, the chest slots of the client and server menus must show the
 * same order. The player's items must stay where they were.
 */
package com.selrara.sortchest.client;

import static com.selrara.sortchest.Game.clientMenu;
import static com.selrara.sortchest.Game.config;
import static com.selrara.sortchest.Game.run;
import static com.selrara.sortchest.Game.serverMenu;
import static com.selrara.sortchest.Game.slots;
import static com.selrara.sortchest.Game.widget;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class SortTest {
    /**
     * Five chest stacks in mixed order, one of them from a mod namespace.
     */
    private static final String CHEST = "chest 1 minecraft:bucket minecraft:apple*10 mymod:zinc_ingot*40 minecraft:stone*3 minecraft:cod*2";
    /**
     * The order expected for CATEGORY, which is also the mode the other tests use from the
     * defaults.
     */
    private static final String BY_CATEGORY = "minecraft:stone*3 mymod:zinc_ingot*40 minecraft:apple*10 minecraft:cod*2 minecraft:bucket*1";

    @ParameterizedTest
    @CsvSource({
            "CATEGORY, " + BY_CATEGORY,
            "NAME, minecraft:apple*10 minecraft:bucket*1 mymod:zinc_ingot*40 minecraft:cod*2 minecraft:stone*3",
            "MOD, minecraft:apple*10 minecraft:bucket*1 minecraft:cod*2 minecraft:stone*3 mymod:zinc_ingot*40",
            "COUNT, mymod:zinc_ingot*40 minecraft:apple*10 minecraft:stone*3 minecraft:cod*2 minecraft:bucket*1",
            "TAGS, minecraft:apple*10 minecraft:bucket*1 mymod:zinc_ingot*40 minecraft:stone*3 minecraft:cod*2"
    })
    void instantSortOrdersBothMenusByTheMode(String mode, String expected) {
        config(c -> c.sortMode = mode);
        // The player's dirt*7 is there to show that sorting leaves the player's slots alone.
        run("inventory minecraft:dirt*7", CHEST, "click Sort");
        assertEquals(expected, slots(clientMenu(), 0, 9));
        assertEquals(expected, slots(serverMenu(), 0, 9));
        // Server slots 9 to 44 are the player's inventory.
        assertEquals("minecraft:dirt*7", slots(serverMenu(), 9, 45));
    }

    @Test
    void clickModeReachesTheSameOrderWithTheButtonsInactiveMeanwhile() {
        config(c -> c.instantMode = false);
        // Three ticks into a click-by-click sort, the run is still going.
        run("inventory", CHEST, "click Sort", "tick 3");
        // f_93623_ is the widget's active flag, cleared while a run is in progress.
        assertFalse(widget("Sort").f_93623_);
        // The host reports a click on an inactive widget instead of pressing it.
        assertEquals("widget Sort is inactive\n", run("click Sort"));

        run("tick 200");
        assertTrue(widget("Sort").f_93623_);
        assertEquals(BY_CATEGORY, slots(clientMenu(), 0, 9));
        assertEquals(BY_CATEGORY, slots(serverMenu(), 0, 9));
    }

    @Test
    void inMultiplayerInstantModeSendsClicks() {
        config(c -> { });
        Minecraft minecraft = Minecraft.m_91087_();
        IntegratedServer server = minecraft.singleplayerServer;
        // With no integrated server the client behaves as in multiplayer, so the instant mode has
        // to send clicks over ticks.
        minecraft.singleplayerServer = null;
        try {
            run(CHEST, "click Sort");
            // Right after the click nothing has moved yet, so slot 0 still holds the bucket.
            assertEquals("minecraft:bucket*1", slots(clientMenu(), 0, 1));
            run("tick 200");
            assertEquals(BY_CATEGORY, slots(clientMenu(), 0, 9));
        } finally {
            // Restored in finally, because the game instance is shared by every test in the
            // process.
            minecraft.singleplayerServer = server;
        }
    }
}
