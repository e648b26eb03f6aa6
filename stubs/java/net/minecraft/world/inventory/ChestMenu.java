// Stand-in for Minecraft's ChestMenu: rows x 9 chest slots, then the player's 27 main and 9
// hotbar slots, and the chest's shift-click.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class ChestMenu extends AbstractContainerMenu {
    private final int rows;

    /**
     * The player's list holds the 36 slots in menu order: 27 main, then 9 hotbar.
     */
    public ChestMenu(int containerId, int rows, List<ItemStack> chest, List<ItemStack> playerInventory) {
        super(containerId);
        this.rows = rows;
        for (int index = 0; index < rows * 9; index++) {
            f_38839_.add(new Slot(chest, index));
        }
        for (int index = 0; index < 36; index++) {
            f_38839_.add(new Slot(playerInventory, index));
        }
    }

    public int m_39265_() {
        return rows;
    }

    /**
     * A chest stack goes to the player from the end of the hotbar backwards, a player stack into
     * the chest from its first slot: first onto stacks of the same item, then into an empty slot.
     */
    @Override
    protected void quickMoveStack(int slotId) {
        ItemStack moving = m_38853_(slotId).m_7993_();
        if (moving.m_41619_()) {
            return;
        }
        boolean fromChest = slotId < rows * 9;
        int start = fromChest ? rows * 9 : 0;
        int end = fromChest ? f_38839_.size() : rows * 9;
        for (int pass = 0; pass < 2 && !moving.m_41619_(); pass++) {
            for (int step = 0; step < end - start && !moving.m_41619_(); step++) {
                Slot target = m_38853_(fromChest ? end - 1 - step : start + step);
                ItemStack there = target.m_7993_();
                if (pass == 0 && !there.m_41619_() && ItemStack.m_150942_(there, moving)) {
                    topUp(there, moving);
                } else if (pass == 1 && there.m_41619_()) {
                    target.m_5852_(moving.m_41777_());
                    moving.m_41764_(0);
                }
            }
        }
        if (moving.m_41619_()) {
            m_38853_(slotId).m_5852_(ItemStack.f_41583_);
        }
    }
}
