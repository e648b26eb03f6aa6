// Stand-in for Minecraft's IntegratedServer: the single-player server, with its own thread.
package net.minecraft.client.server;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

import net.minecraft.server.players.PlayerList;

public class IntegratedServer {
    private final PlayerList playerList = new PlayerList();
    /**
     * This thread runs only the tasks submitted to it, not the game's server tick loop.
     */
    private final ExecutorService serverThread = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "Server thread");
        thread.setDaemon(true);
        return thread;
    });

    public <V> CompletableFuture<V> m_18691_(Supplier<V> task) {
        return CompletableFuture.supplyAsync(task, serverThread);
    }

    public PlayerList m_6846_() {
        return playerList;
    }
}
