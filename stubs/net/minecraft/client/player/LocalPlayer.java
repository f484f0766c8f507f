package net.minecraft.client.player;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** Stand-in for the game's client player, not the game's code: an inventory, and chat on standard output. */
public class LocalPlayer {

    private final Inventory inventory = new Inventory();

    public Inventory getInventory() { return inventory; }

    /** Prints the message as chat shows it, formatting codes left out. */
    public void sendSystemMessage(Component message) {
        System.out.println("[CHAT] " + Font.strip(message.getString()));
    }
}
