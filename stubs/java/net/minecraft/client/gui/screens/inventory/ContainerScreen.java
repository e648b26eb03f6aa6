// Stand-in for Minecraft's ContainerScreen: the screen of a chest of 1 to 6 rows.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.ChestMenu;

public class ContainerScreen extends AbstractContainerScreen<ChestMenu> {
    public ContainerScreen(ChestMenu menu, Component title) {
        super(menu, title);
        this.imageHeight = 114 + menu.m_39265_() * 18;
    }
}
