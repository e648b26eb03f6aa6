// Stand-in for Minecraft's KeyMapping: a named key whose presses wait until they are consumed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final String name;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * As when the bound key goes down once.
     */
    public void click() {
        clickCount++;
    }

    public boolean m_90859_() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }
}
