// Stand-in for Minecraft's client (see README): the one client, who it is logged in as, its local
// player and its window.
package net.minecraft.client;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** The local player; null while no world is loaded. */
    public Player f_91074_;
    /** The player this client is connected as; null when not connected. */
    public UUID user;
    private final Window window = new Window();

    public static Minecraft m_91087_() { return INSTANCE; }
    public Window m_91268_() { return window; }

    public static class Window {
        /**
         * Fixed here; Minecraft's follows window and GUI scale.
         */
        public int guiScaledWidth = 427;
        public int guiScaledHeight = 240;

        public int m_85445_() { return guiScaledWidth; }
        public int m_85446_() { return guiScaledHeight; }
    }
}
