/*
 * Edits a private copy of the mod's settings through a grid of buttons and writes it back only
 * when Done is pressed. The copy is taken from SortChestConfigManager.get() when the screen is
 * built. The toggle, offset and reset buttons change only that copy, and m_88315_ redraws the
 * offset values from it every frame. Done hands the copy to SortChestConfigManager.set, which
 * clamps and saves it, then m_7379_ switches back to the parent screen. Leaving through m_7379_
 * alone discards the edits.
 */
package com.selrara.sortchest.client.screen;

import com.selrara.sortchest.config.SortChestConfig;
import com.selrara.sortchest.config.SortChestConfigManager;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class SortChestConfigScreen extends Screen {
    private final Screen parent;
    private final SortChestConfig workingCopy;

    /**
     * Kept so refreshLabels can rewrite their on/off text after a toggle or reset; both stay null
     * until m_7856_ creates them.
     */
    private Button enableButtonsButton;
    private Button enableKeybindsButton;

    public SortChestConfigScreen(Screen parent) {
        super(Component.m_237115_("screen.sortchest.config"));
        this.parent = parent;
        this.workingCopy = SortChestConfigManager.get();
    }

    @Override
    protected void m_7856_() {
        int centerX = this.f_96543_ / 2;
        int baseY = this.f_96544_ / 4;

        // Created with an empty label, which the refreshLabels call at the end of this method
        // fills in.
        this.enableButtonsButton = this.m_142416_(Button.m_253074_(Component.m_237119_(), button -> {
            this.workingCopy.enableButtons = !this.workingCopy.enableButtons;
            this.refreshLabels();
        }).m_252987_(centerX - 100, baseY, 200, 20).m_253136_());

        this.enableKeybindsButton = this.m_142416_(Button.m_253074_(Component.m_237119_(), button -> {
            this.workingCopy.enableKeybinds = !this.workingCopy.enableKeybinds;
            this.refreshLabels();
        }).m_252987_(centerX - 100, baseY + 24, 200, 20).m_253136_());

        // Offsets move in steps of 4 and clamp() holds them to -80..80, so 80 plus 4 stays 80. No
        // label refresh is needed because m_88315_ draws the values every frame.
        this.m_142416_(Button.m_253074_(Component.m_237115_("config.sortchest.decrease"), button -> {
            this.workingCopy.buttonOffsetX -= 4;
            this.workingCopy.clamp();
        }).m_252987_(centerX - 100, baseY + 62, 20, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237115_("config.sortchest.increase"), button -> {
            this.workingCopy.buttonOffsetX += 4;
            this.workingCopy.clamp();
        }).m_252987_(centerX + 80, baseY + 62, 20, 20).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237115_("config.sortchest.decrease"), button -> {
            this.workingCopy.buttonOffsetY -= 4;
            this.workingCopy.clamp();
        }).m_252987_(centerX - 100, baseY + 94, 20, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237115_("config.sortchest.increase"), button -> {
            this.workingCopy.buttonOffsetY += 4;
            this.workingCopy.clamp();
        }).m_252987_(centerX + 80, baseY + 94, 20, 20).m_253136_());

        // Restores only the two toggles and the two offsets; instantMode, clickDelayTicks and
        // sortMode keep their working values. The two 98-wide buttons leave a 4-pixel gap around
        // centerX.
        this.m_142416_(Button.m_253074_(Component.m_237115_("config.sortchest.reset"), button -> {
            SortChestConfig defaults = SortChestConfig.defaults();
            this.workingCopy.enableButtons = defaults.enableButtons;
            this.workingCopy.enableKeybinds = defaults.enableKeybinds;
            this.workingCopy.buttonOffsetX = defaults.buttonOffsetX;
            this.workingCopy.buttonOffsetY = defaults.buttonOffsetY;
            this.refreshLabels();
        }).m_252987_(centerX - 100, baseY + 136, 98, 20).m_253136_());
        this.m_142416_(Button.m_253074_(Component.m_237115_("config.sortchest.done"), button -> {
            SortChestConfigManager.set(this.workingCopy);
            this.m_7379_();
        }).m_252987_(centerX + 2, baseY + 136, 98, 20).m_253136_());

        this.refreshLabels();
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Background first, then the widgets via super, then the text so that it lies on top.
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        int centerX = this.f_96543_ / 2;
        int baseY = this.f_96544_ / 4;
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, centerX, 20, 0xFFFFFF);
        // Each offset value is drawn 6 pixels below the top of its button row, centred between the
        // minus button at centerX-100 and the plus button at centerX+80.
        guiGraphics.m_280653_(this.f_96547_, Component.m_237110_("config.sortchest.offset_x", Integer.toString(this.workingCopy.buttonOffsetX)), centerX, baseY + 68, 0xFFFFFF);
        guiGraphics.m_280653_(this.f_96547_, Component.m_237110_("config.sortchest.offset_y", Integer.toString(this.workingCopy.buttonOffsetY)), centerX, baseY + 100, 0xFFFFFF);
    }

    @Override
    public void m_7379_() {
        if (this.f_96541_ != null) {
            this.f_96541_.m_91152_(this.parent);
        }
    }

    private void refreshLabels() {
        if (this.enableButtonsButton != null) {
            this.enableButtonsButton.m_93666_(Component.m_237110_("config.sortchest.enable_buttons", enabledLabel(this.workingCopy.enableButtons)));
        }
        if (this.enableKeybindsButton != null) {
            this.enableKeybindsButton.m_93666_(Component.m_237110_("config.sortchest.enable_keybinds", enabledLabel(this.workingCopy.enableKeybinds)));
        }
    }

    /**
     * Picks the on or off translation key for a toggle's current state.
     */
    private Component enabledLabel(boolean enabled) {
        return Component.m_237115_(enabled ? "config.sortchest.on" : "config.sortchest.off");
    }
}
