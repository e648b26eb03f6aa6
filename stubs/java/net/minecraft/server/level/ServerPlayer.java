// Stand-in for Minecraft's ServerPlayer: the server's copy of a player.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(UUID uuid) {
        super(uuid);
    }
}
