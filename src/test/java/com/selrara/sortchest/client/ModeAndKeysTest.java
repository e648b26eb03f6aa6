/*
 * Checks the mode button and the key mappings through the host. Clicking the mode button moves to
 * the next sort mode and writes it to config/sortchest.json at once. A key mapping runs its action
 * only while key mappings are enabled in the config.
 */
package com.selrara.sortchest.client;

import static com.selrara.sortchest.Game.clientMenu;
import static com.selrara.sortchest.Game.config;
import static com.selrara.sortchest.Game.run;
import static com.selrara.sortchest.Game.slots;
import static com.selrara.sortchest.Game.widgetLabels;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class ModeAndKeysTest {
    @Test
    void modeButtonCyclesThroughTheFiveModesAndSavesEach() throws Exception {
        config(c -> { });
        run("chest 1");
        // Each row gives the label clicked, the label the mode button shows afterwards, and the
        // mode name expected in the saved file. The last row ends back at "C".
        String[][] cycle = {{"C", "A", "NAME"}, {"A", "M", "MOD"}, {"M", "#", "COUNT"}, {"#", "T", "TAGS"}, {"T", "C", "CATEGORY"}};
        for (String[] step : cycle) {
            run("click " + step[0]);
            // Index 1 of the widget list is the mode button, which comes right after Sort.
            assertEquals(step[1], widgetLabels().get(1));
            // The file is read after every click, so each step must save on its own and not only
            // when the screen closes.
            assertTrue(Files.readString(Path.of("config", "sortchest.json")).contains("\"sortMode\": \"" + step[2] + "\""));
        }
    }

    @Test
    void keyMappingsStartActionsOnlyWhileEnabled() {
        config(c -> c.enableKeybinds = false);
        // With keys off, the sort key leaves the unsorted bucket-then-stone order as it was.
        run("chest 1 minecraft:bucket minecraft:stone", "key key.sortchest.sort");
        assertEquals("minecraft:bucket*1 minecraft:stone*1", slots(clientMenu(), 0, 9));

        config(c -> { });
        run("chest 1 minecraft:bucket minecraft:stone", "key key.sortchest.dump");
        // slots() trims trailing empty slots, so a lone "-" means all nine chest slots were
        // emptied by the dump.
        assertEquals("-", slots(clientMenu(), 0, 9));
    }
}
