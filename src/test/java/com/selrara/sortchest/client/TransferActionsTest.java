/*
 * Checks Refill, Fill and Dump through the host. Each test loads a player inventory and a one-row
 * chest, clicks one action, then reads chest and player slots. The numbers show stacks topped up
 * to 64 and leftovers kept.
 */
package com.selrara.sortchest.client;

import static com.selrara.sortchest.Game.clientMenu;
import static com.selrara.sortchest.Game.config;
import static com.selrara.sortchest.Game.run;
import static com.selrara.sortchest.Game.serverMenu;
import static com.selrara.sortchest.Game.slots;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TransferActionsTest {
    /**
     * Seven single items that take chest slots 2 to 8. The tests add one or two stacks in front,
     * so the chest has little or no free room.
     */
    private static final String FULL_CHEST = "minecraft:stone minecraft:sand minecraft:coal minecraft:diamond minecraft:apple minecraft:cod minecraft:bucket";

    @BeforeEach
    void defaults() {
        config(c -> { });
    }

    @Test
    void refillTopsUpMatchingChestStacksOnly() {
        run("inventory minecraft:dirt*10 minecraft:bread minecraft:torch*5",
                "chest 1 minecraft:dirt*60 minecraft:bread*62 " + FULL_CHEST, "click Refill");
        // Dirt 60 + 4 = 64 and bread 62 + 1 = 63. The seven single items stay unchanged.
        assertEquals("minecraft:dirt*64 minecraft:bread*63 " + FULL_CHEST.replace(" ", "*1 ") + "*1", slots(clientMenu(), 0, 9));
        // The player keeps 10 − 4 = 6 dirt, the bread slot is now empty, and the torch stays
        // because the chest has no torch stack.
        assertEquals("minecraft:dirt*6 - minecraft:torch*5", slots(serverMenu(), 9, 45));
    }

    @Test
    void fillMovesWhatTheChestHasRoomFor() {
        run("inventory minecraft:dirt*10 minecraft:torch*5 minecraft:arrow*3",
                "chest 1 minecraft:dirt*60 " + FULL_CHEST + " -", "click Fill");
        // Of the 10 dirt, 4 top up the chest's dirt*60 and the other 6 take the empty slot 8.
        assertEquals("minecraft:dirt*6", slots(clientMenu(), 8, 9));
        // Torch and arrow stay in the player's slots once slot 8 is taken.
        assertEquals("- minecraft:torch*5 minecraft:arrow*3", slots(serverMenu(), 9, 45));
    }

    @Test
    void dumpMovesChestStacksFromTheEndOfTheHotbar() {
        // Player slot 9 has dirt*60, slots 10 to 43 are full of coal, and only slot 44, the end of
        // the hotbar, is empty.
        run("inventory minecraft:dirt*60 " + "minecraft:coal*64 ".repeat(34) + "-",
                "chest 1 minecraft:dirt*20 minecraft:stone*5 minecraft:bucket", "click Dump");
        // Only the dirt leaves the chest; stone and bucket find no room.
        assertEquals("- minecraft:stone*5 minecraft:bucket*1", slots(serverMenu(), 0, 9));
        assertEquals("minecraft:dirt*64", slots(clientMenu(), 9, 10));
        // 20 dirt: 4 top slot 9 up to 64, and 16 go into slot 44.
        assertEquals("minecraft:dirt*16", slots(clientMenu(), 44, 45));
    }
}
