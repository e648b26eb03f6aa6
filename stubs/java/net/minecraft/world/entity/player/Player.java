// Stand-in for Minecraft's Player: an id, the 36 inventory slots and the open menu.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public abstract class Player {
    /**
     * The open menu, or null while none is open.
     */
    public AbstractContainerMenu f_36096_;
    /**
     * The 36 slots in menu order: 27 main, then 9 hotbar.
     */
    public final List<ItemStack> inventory = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));
    private final UUID uuid;

    protected Player(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID m_20148_() {
        return uuid;
    }
}
