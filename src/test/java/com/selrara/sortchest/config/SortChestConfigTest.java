/*
 * Checks that clamp raises values below their lower bounds, and replaces an unknown or null sort
 * mode with CATEGORY.
 */
package com.selrara.sortchest.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SortChestConfigTest {
    @Test
    void clampHoldsTheLowerBoundsAndFallsBackToCategory() {
        SortChestConfig config = new SortChestConfig();
        config.clickDelayTicks = 0;
        config.buttonOffsetX = -500;
        config.buttonOffsetY = -81;
        config.sortMode = "bogus";
        config.clamp();
        // 0 becomes 1, while −500 and −81 both become −80.
        assertEquals("1 -80 -80 CATEGORY", config.clickDelayTicks + " " + config.buttonOffsetX + " " + config.buttonOffsetY + " " + config.sortMode);

        config.sortMode = null;
        config.clamp();
        assertEquals("CATEGORY", config.sortMode);
    }
}
