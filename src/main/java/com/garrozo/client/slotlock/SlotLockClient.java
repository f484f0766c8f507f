package com.garrozo.client.slotlock;

import com.garrozo.client.slotlock.gui.SlotLockScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.client.KeyMapping;

import org.lwjgl.glfw.GLFW;

/**
 * Client entrypoint for SlotLock.
 * Registers the key (K by default) that opens the profile screen.
 */
public class SlotLockClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        KeyMapping openKey = KeyBindingHelper.registerKeyBinding(
                new KeyMapping("key.slotlock.open", GLFW.GLFW_KEY_K, "key.categories.slotlock"));
        // One screen opened for each click of the key since the last tick.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            while (openKey.consumeClick()) client.setScreen(new SlotLockScreen());
        });
    }
}
