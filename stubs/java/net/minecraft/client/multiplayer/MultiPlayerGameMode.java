// Stand-in for Minecraft's MultiPlayerGameMode: a click goes to the client's menu and, as the
// server would apply the packet, to the server player's menu in single player.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void m_171799_(int containerId, int slotId, int mouseButton, ClickType clickType, Player player) {
        apply(player, containerId, slotId, mouseButton, clickType);
        IntegratedServer server = minecraft.m_91092_();
        if (server != null) {
            // The client waits here for the server thread. The game does not: it sends the click
            // as a packet and carries on.
            server.m_18691_(() -> {
                ServerPlayer serverPlayer = server.m_6846_().m_11259_(player.m_20148_());
                return serverPlayer != null && apply(serverPlayer, containerId, slotId, mouseButton, clickType);
            }).join();
        }
    }

    private static boolean apply(Player player, int containerId, int slotId, int mouseButton, ClickType clickType) {
        AbstractContainerMenu menu = player.f_36096_;
        if (menu == null || menu.f_38840_ != containerId) {
            return false;
        }
        menu.clicked(slotId, mouseButton, clickType);
        return true;
    }
}
