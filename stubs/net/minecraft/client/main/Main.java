/*
 * The game's Main parses launch options and runs the client loop. Here start reads the client
 * entrypoints from fabric.mod.json itself, which the Fabric loader does in the game, and main then
 * runs one scripted command for each line of standard input.
 */
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for the game's main class, not the game's code: starts the client entrypoints that
 * fabric.mod.json names, then plays the player from commands on standard input, one a line.
 */
public final class Main {

    private static int mouseX, mouseY;

    private Main() {}

    public static void main(String[] args) throws Exception {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) command(line);
    }

    /** Calls onInitializeClient on each client entrypoint, and gives the player an empty hotbar. */
    public static void start() throws Exception {
        try (Reader in = new InputStreamReader(
                Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            for (JsonElement entry : JsonParser.parseReader(in).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(entry.getAsString())
                        .getDeclaredConstructor().newInstance()).onInitializeClient();
            }
        }
        Minecraft.getInstance().player = new LocalPlayer();
    }

    /** Runs one command: hotbar, press, type, click, scroll or shot. */
    public static void command(String line) throws IOException {
        Minecraft mc = Minecraft.getInstance();
        String[] arg = line.split(" ", 2);
        String[] num = arg.length > 1 ? arg[1].split(" ") : new String[0];
        switch (arg[0]) {
            case "hotbar" -> mc.player.getInventory().setItem(Integer.parseInt(num[0]),
                    new ItemStack(BuiltInRegistries.ITEM.get(num[1])));
            // A press goes to the open screen, or else to the key mappings, and then runs each
            // end-tick listener once. The game instead ticks on its own clock, whether or not a
            // key is pressed.
            case "press" -> {
                int key = Integer.parseInt(num[0]);
                if (mc.screen != null) mc.screen.keyPressed(new KeyEvent(key));
                else KeyMapping.click(key);
                for (ClientTickEvents.EndTick tick : ClientTickEvents.END_CLIENT_TICK.listeners()) {
                    tick.onEndTick(mc);
                }
            }
            case "type" -> {
                if (mc.screen != null) arg[1].chars().forEach(c -> mc.screen.charTyped((char) c));
            }
            case "click" -> {
                mouseX = Integer.parseInt(num[0]);
                mouseY = Integer.parseInt(num[1]);
                if (mc.screen != null) mc.screen.mouseClicked(new MouseButtonEvent(mouseX, mouseY), false);
            }
            case "scroll" -> {
                mouseX = Integer.parseInt(num[0]);
                mouseY = Integer.parseInt(num[1]);
                double amount = Double.parseDouble(num[2]);
                if (mc.screen != null) mc.screen.mouseScrolled(mouseX, mouseY, 0, amount);
            }
            case "shot" -> {
                BufferedImage image = new BufferedImage(640, 360, BufferedImage.TYPE_INT_ARGB);
                Graphics2D g = image.createGraphics();
                GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(g);
                if (mc.screen != null) mc.screen.extractRenderState(graphics, mouseX, mouseY, 0);
                g.dispose();
                ImageIO.write(image, "png", new File(arg[1]));
            }
            default -> System.err.println("Unknown command: " + line);
        }
    }
}
