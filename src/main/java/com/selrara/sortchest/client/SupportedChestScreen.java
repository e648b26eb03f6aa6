/*
 * Wraps a container screen whose menu is a ChestMenu, together with its slot count and on-screen
 * position.
 */
package com.selrara.sortchest.client;

import com.selrara.sortchest.mixin.AbstractContainerScreenAccessor;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.ChestMenu;

public record SupportedChestScreen(
        AbstractContainerScreen<?> screen,
        ChestMenu menu,
        int chestSlotCount,
        int leftPos,
        int topPos,
        int imageWidth
) {
    /**
     * Returns null for any screen that is not a container screen or whose menu is not a ChestMenu.
     */
    public static SupportedChestScreen find(Screen screen) {
        if (!(screen instanceof AbstractContainerScreen<?> containerScreen)) {
            return null;
        }
        if (!(containerScreen.m_6262_() instanceof ChestMenu chestMenu)) {
            return null;
        }
        // Position and width are read through the accessor interface; the chest slot count is the
        // row count times 9.
        AbstractContainerScreenAccessor accessor = (AbstractContainerScreenAccessor) containerScreen;
        return new SupportedChestScreen(
                containerScreen,
                chestMenu,
                chestMenu.m_39265_() * 9,
                accessor.sortChest$getLeftPos(),
                accessor.sortChest$getTopPos(),
                accessor.sortChest$getImageWidth()
        );
    }
}
