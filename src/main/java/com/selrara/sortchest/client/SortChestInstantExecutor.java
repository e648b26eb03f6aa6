/*
 * Applies a plan's final layout in one go when the game runs an integrated server, instead of
 * clicking step by step. The final snapshot is written into the server-side menu of the matching
 * player and then into the client menu, and execute returns false whenever the server side cannot
 * be written.
 */
package com.selrara.sortchest.client;

import com.selrara.sortchest.SortChest;
import com.selrara.sortchest.inventory.InventorySnapshot;
import com.selrara.sortchest.inventory.ItemStackHelper;
import com.selrara.sortchest.plan.ClickPlan;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public final class SortChestInstantExecutor {
    private SortChestInstantExecutor() {
    }

    public static boolean execute(SupportedChestScreen supportedScreen, ClickPlan plan) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Only available with a local integrated server; returning false leaves the caller to use
        // another way of running the plan.
        if (minecraft.f_91074_ == null || !minecraft.m_91091_()) {
            return false;
        }

        IntegratedServer server = minecraft.m_91092_();
        if (server == null) {
            return false;
        }

        // The server-side write is handed to the integrated server via submit, and join blocks
        // this thread until it reports success or failure.
        boolean applied = server.m_18691_(() -> applyToServer(server, minecraft.f_91074_.m_20148_(), plan.finalSnapshot())).join();
        if (!applied) {
            return false;
        }
        applyToClient(supportedScreen.menu(), plan.finalSnapshot());
        return true;
    }

    private static boolean applyToServer(IntegratedServer server, UUID playerId, InventorySnapshot snapshot) {
        ServerPlayer serverPlayer = server.m_6846_().m_11259_(playerId);
        if (serverPlayer == null) {
            SortChest.logWarn("Instant mode unavailable: server player not found");
            return false;
        }

        AbstractContainerMenu menu = serverPlayer.f_36096_;
        // Writing is refused unless the server menu has the same container id and slot count as
        // the snapshot.
        if (menu.f_38840_ != snapshot.containerId() || menu.f_38839_.size() != snapshot.totalSlotCount()) {
            SortChest.logWarn("Instant mode unavailable: server menu did not match the open container");
            return false;
        }
        applySnapshot(menu, snapshot);
        // Pushes the changed slots from the server menu out to the client.
        menu.m_38946_();
        return true;
    }

    private static void applyToClient(AbstractContainerMenu menu, InventorySnapshot snapshot) {
        if (menu.f_38840_ != snapshot.containerId() || menu.f_38839_.size() != snapshot.totalSlotCount()) {
            return;
        }
        applySnapshot(menu, snapshot);
    }

    private static void applySnapshot(AbstractContainerMenu menu, InventorySnapshot snapshot) {
        for (int slotIndex = 0; slotIndex < snapshot.totalSlotCount(); slotIndex++) {
            ItemStack stack = ItemStackHelper.copy(snapshot.slot(slotIndex));
            menu.m_38853_(slotIndex).m_5852_(stack);
            menu.m_38853_(slotIndex).m_6654_();
        }
        // The cursor stack is replaced as well, so the carried item matches the plan's final
        // state.
        menu.m_142503_(ItemStackHelper.copy(snapshot.carriedCopy()));
    }
}
