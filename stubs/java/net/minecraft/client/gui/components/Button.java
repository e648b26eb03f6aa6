// Stand-in for Minecraft's Button: a labelled, clickable box on a screen.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Unlike the game's Button, which extends AbstractButton, this one stands alone: its position and
 * size are fixed when it is built, and the constructor ignores the narration argument.
 */
public class Button {
    /**
     * The game's default narration supplies the button's spoken text; this one is empty and never
     * used.
     */
    public static final CreateNarration f_252438_ = new CreateNarration() { };

    public final int x;
    public final int y;
    public final int width;
    public final int height;
    public boolean f_93623_ = true;
    private Component message;
    private Tooltip tooltip;
    private final OnPress onPress;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration narration) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
        this.onPress = onPress;
    }

    public static Builder m_253074_(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    public Component getMessage() {
        return message;
    }

    public void m_93666_(Component message) {
        this.message = message;
    }

    public Tooltip getTooltip() {
        return tooltip;
    }

    public void m_257544_(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    /**
     * A mouse click on the button; an inactive one ignores it. Returns whether it was pressed.
     */
    public boolean click() {
        if (!f_93623_) {
            return false;
        }
        onPress.m_93750_(this);
        return true;
    }

    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        m_87963_(guiGraphics, mouseX, mouseY, partialTick);
    }

    /**
     * The host prints a widget's label itself, so nothing is drawn here.
     */
    protected void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
    }

    public interface OnPress {
        void m_93750_(Button button);
    }

    public interface CreateNarration {
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private Tooltip tooltip;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder m_257505_(Tooltip tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        public Builder m_252987_(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button m_253136_() {
            Button button = new Button(x, y, width, height, message, onPress, f_252438_);
            button.m_257544_(tooltip);
            return button;
        }
    }
}
