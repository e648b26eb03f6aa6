// Stand-in for Minecraft's AbstractContainerMenu: slots, the cursor stack, and how a click moves
// stacks, as the game applies a click on either side.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    public final int f_38840_;
    private ItemStack carried = ItemStack.f_41583_;
    /**
     * The client's copy of a server menu, which broadcastChanges keeps in step.
     */
    private AbstractContainerMenu remote;

    protected AbstractContainerMenu(int containerId) {
        this.f_38840_ = containerId;
    }

    public ItemStack m_142621_() {
        return carried;
    }

    public void m_142503_(ItemStack stack) {
        this.carried = stack;
    }

    public Slot m_38853_(int index) {
        return f_38839_.get(index);
    }

    public void setRemote(AbstractContainerMenu remote) {
        this.remote = remote;
    }

    /**
     * Sends the server's slots and cursor to the client's copy of the menu.
     */
    public void m_38946_() {
        if (remote == null) {
            return;
        }
        for (int index = 0; index < f_38839_.size(); index++) {
            remote.m_38853_(index).m_5852_(m_38853_(index).m_7993_().m_41777_());
        }
        remote.m_142503_(carried.m_41777_());
    }

    /**
     * PICKUP with the left button picks a stack up, puts the cursor down, tops up a stack of the
     * same item and tag, or swaps; QUICK_MOVE is the menu's own shift-click.
     */
    public void clicked(int slotId, int button, ClickType clickType) {
        if (clickType == ClickType.QUICK_MOVE) {
            quickMoveStack(slotId);
            return;
        }
        if (clickType != ClickType.PICKUP || button != 0) {
            return;
        }
        Slot slot = m_38853_(slotId);
        ItemStack inSlot = slot.m_7993_();
        if (carried.m_41619_()) {
            carried = inSlot;
            slot.m_5852_(ItemStack.f_41583_);
        } else if (inSlot.m_41619_()) {
            slot.m_5852_(carried);
            carried = ItemStack.f_41583_;
        } else if (ItemStack.m_150942_(inSlot, carried)) {
            topUp(inSlot, carried);
            if (carried.m_41619_()) {
                carried = ItemStack.f_41583_;
            }
        } else {
            slot.m_5852_(carried);
            carried = inSlot;
        }
    }

    protected void quickMoveStack(int slotId) {
    }

    /**
     * Moves as much of from onto target as target's stack size leaves room for.
     */
    protected static void topUp(ItemStack target, ItemStack from) {
        int moved = Math.min(target.m_41741_() - target.m_41613_(), from.m_41613_());
        if (moved > 0) {
            target.m_41769_(moved);
            from.m_41774_(moved);
        }
    }
}
