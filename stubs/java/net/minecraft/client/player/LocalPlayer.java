// Stand-in for Minecraft's LocalPlayer: the client's player, whose messages print to the terminal.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(UUID uuid) {
        super(uuid);
    }

    public void m_5661_(Component message, boolean overlay) {
        System.out.println((overlay ? "[action bar] " : "[chat] ") + message.getString());
    }
}
