/*
 * Holds the mod's settings as plain public fields that Gson reads and writes, and the field
 * initialisers double as the values returned by defaults(). copy() makes an independent duplicate,
 * and clamp() pulls out-of-range values back into bounds.
 */
package com.selrara.sortchest.config;

import com.selrara.sortchest.inventory.SortMode;

public final class SortChestConfig {
    public boolean enableButtons = true;
    public boolean enableKeybinds = true;
    public boolean instantMode = true;
    public int clickDelayTicks = 1;
    public int buttonOffsetX = 4;
    public int buttonOffsetY = 4;
    public String sortMode = "CATEGORY";

    public static SortChestConfig defaults() {
        return new SortChestConfig();
    }

    public SortChestConfig copy() {
        SortChestConfig copy = new SortChestConfig();
        copy.enableButtons = this.enableButtons;
        copy.enableKeybinds = this.enableKeybinds;
        copy.instantMode = this.instantMode;
        copy.clickDelayTicks = this.clickDelayTicks;
        copy.buttonOffsetX = this.buttonOffsetX;
        copy.buttonOffsetY = this.buttonOffsetY;
        copy.sortMode = this.sortMode;
        return copy;
    }

    public void clamp() {
        // clickDelayTicks is kept at 1 or 2, so 0 becomes 1 and 5 becomes 2. Offsets are kept
        // within -80..80. sortMode is replaced by the name of the SortMode that fromName resolves
        // it to.
        this.clickDelayTicks = Math.max(1, Math.min(2, this.clickDelayTicks));
        this.buttonOffsetX = Math.max(-80, Math.min(80, this.buttonOffsetX));
        this.buttonOffsetY = Math.max(-80, Math.min(80, this.buttonOffsetY));
        this.sortMode = SortMode.fromName(this.sortMode).name();
    }
}
