// Stand-in for Minecraft's client: the player, game mode, screen, window and single-player server.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer f_91074_;
    public MultiPlayerGameMode f_91072_;
    public Screen f_91080_;
    public IntegratedServer singleplayerServer;
    private final Window window = new Window(427, 240);

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public boolean m_91091_() {
        return singleplayerServer != null;
    }

    public IntegratedServer m_91092_() {
        return singleplayerServer;
    }

    public Window m_91268_() {
        return window;
    }

    /**
     * The new screen is initialised at the window's size, which posts ScreenEvent.Init.Post.
     */
    public void m_91152_(Screen screen) {
        this.f_91080_ = screen;
        if (screen != null) {
            screen.init(this, window.m_85445_(), window.m_85446_());
        }
    }
}
