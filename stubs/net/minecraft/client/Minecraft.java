package net.minecraft.client;

import java.io.File;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;

/** Stand-in for the game client, not the game's code: the player, the open screen and the game folder. */
public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public Screen screen;
    public File gameDirectory = new File("run");

    public static Minecraft getInstance() { return INSTANCE; }

    /** Opens the screen at a GUI size of 640x360; null closes the open one. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(640, 360);
    }
}
