/*
 * A button bound to one chest action: its label comes from the action's translation key, and
 * pressing it logs the action id and hands the action to SortChestClientController.beginAction.
 * Before each draw it sets a flag from the controller's busy state, so the button follows whether
 * a click-mode session is running. Instant-mode runs never set that busy state, so they never
 * change it.
 */
package com.selrara.sortchest.client;

import com.selrara.sortchest.SortChest;
import com.selrara.sortchest.plan.ChestActionType;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public final class SortChestActionButton extends Button {
    private final ChestActionType actionType;

    public SortChestActionButton(int x, int y, int width, int height, ChestActionType actionType) {
        super(
                x,
                y,
                width,
                height,
                Component.m_237115_(actionType.buttonTranslationKey()),
                button -> {
                    SortChest.logInfo("Button clicked: {}", actionType.id());
                    SortChestClientController.beginAction(actionType);
                },
                f_252438_
        );
        this.actionType = actionType;
    }

    public ChestActionType actionType() {
        return actionType;
    }

    @Override
    public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Recomputed on every render rather than stored, so the flag changes on the first frame
        // after a session starts or ends.
        f_93623_ = !SortChestClientController.isBusy();
        super.m_87963_(guiGraphics, mouseX, mouseY, partialTick);
    }
}
