// Stand-in for Minecraft's GuiGraphics: records the text drawn in a frame instead of drawing it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public final List<String> drawnText = new ArrayList<>();

    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        drawnText.add(text.getString() + " (centre " + centerX + "," + y + ")");
    }
}
