/*
 * Checks the config screen opened from a chest. Its toggles, offset steppers and Reset edit a copy
 * of the config. Done saves that copy to config/sortchest.json and returns to the chest, while
 * closing the screen discards it.
 */
package com.selrara.sortchest.client.screen;

import static com.selrara.sortchest.Game.config;
import static com.selrara.sortchest.Game.run;
import static com.selrara.sortchest.Game.widgetLabels;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class SortChestConfigScreenTest {
    private static final Path FILE = Path.of("config", "sortchest.json");

    @Test
    void togglesOffsetsAndResetEditTheScreensCopy() {
        config(c -> { });
        run("chest 1", "config");
        // Two toggles, then a − and + pair for Offset X and one for Offset Y, then Reset and Done.
        assertEquals(List.of("Chest buttons: ON", "Key mappings: ON", "-", "+", "-", "+", "Reset", "Done"), widgetLabels());
        assertTrue(run("show").contains("text Offset X: 4 "));

        // Three presses raise Offset X from 4 to 16, so each step is 4; the press on − lowers
        // Offset Y to 0.
        run("click Chest buttons: ON", "click Key mappings: ON", "click + 1", "click + 1", "click + 1", "click - 2");
        assertEquals(List.of("Chest buttons: OFF", "Key mappings: OFF"), widgetLabels().subList(0, 2));
        String shown = run("show");
        assertTrue(shown.contains("text Offset X: 16 ") && shown.contains("text Offset Y: 0 "), shown);
        // Thirty more steps would pass 80, but Offset X stops at its upper bound of 80.
        run(Collections.nCopies(30, "click + 1").toArray(String[]::new));
        assertTrue(run("show").contains("text Offset X: 80 "));

        run("click Reset");
        assertEquals(List.of("Chest buttons: ON", "Key mappings: ON"), widgetLabels().subList(0, 2));
        assertTrue(run("show").contains("text Offset X: 4 "));
    }

    @Test
    void doneSavesAndReturnsToTheChestWhileEscapeDiscards() throws Exception {
        config(c -> { });
        String saved = Files.readString(FILE);
        // "close" leaves the screen without Done, so the file stays byte for byte the same and the
        // chest's buttons are still on.
        run("chest 1", "config", "click Chest buttons: ON", "close");
        assertEquals(saved, Files.readString(FILE));
        assertEquals("Sort", widgetLabels().get(0));

        run("config", "click Chest buttons: ON", "click Done");
        assertTrue(Files.readString(FILE).contains("\"enableButtons\": false"));
        // Done returns to the chest screen.
        assertTrue(run("show").startsWith("screen: Chest\n"));
        run("chest 2");
        // A newly opened chest follows the saved setting, so it shows no buttons.
        assertEquals(List.of(), widgetLabels());
    }
}
