// Stand-in for Minecraft's Screen: a titled GUI with widgets, sized to the window.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Unlike the game's Screen, this one keeps only buttons as its widgets.
 */
public class Screen {
    public final Component f_96539_;
    public int f_96543_;
    public int f_96544_;
    public Font f_96547_ = new Font();
    public Minecraft f_96541_;
    private final List<Button> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public Component m_96636_() {
        return f_96539_;
    }

    /**
     * Widgets are built anew each time, then Forge posts ScreenEvent.Init.Post.
     */
    public void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96543_ = width;
        this.f_96544_ = height;
        widgets.clear();
        m_7856_();
        // Forge also posts a cancellable ScreenEvent.Init.Pre before the widgets are built; this
        // stub posts only Post.
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this));
    }

    protected void m_7856_() {
    }

    public List<Button> widgets() {
        return widgets;
    }

    public <T extends Button> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        for (Button widget : List.copyOf(widgets)) {
            widget.render(guiGraphics, mouseX, mouseY, partialTick);
        }
    }

    public void m_280273_(GuiGraphics guiGraphics) {
    }

    /**
     * Escape: back to the game with no screen.
     */
    public void m_7379_() {
        f_96541_.m_91152_(null);
    }
}
