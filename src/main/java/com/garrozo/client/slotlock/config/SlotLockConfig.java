package com.garrozo.client.slotlock.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;

/**
 * SlotLock profiles, stored as JSON in config/slotlock.json under the game directory.
 * Each profile maps hotbar slots 0-8 to item ids, and may have a toggle key.
 */
public class SlotLockConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private Map<String, Map<Integer, String>> profiles = new LinkedHashMap<>();
    private Map<String, Integer> keybinds = new LinkedHashMap<>();
    private String activeProfile = "";
    private boolean autoDisable = false;

    // ── File ──────────────────────────────────────────────────────────────────

    private static File file() {
        return new File(Minecraft.getInstance().gameDirectory, "config/slotlock.json");
    }

    /** Reads the config file, or gives an empty config when there is none yet. */
    public static SlotLockConfig load() {
        File file = file();
        if (!file.exists()) return new SlotLockConfig();
        try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return GSON.fromJson(in, SlotLockConfig.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Writes the config file, creating its folder the first time. */
    public void save() {
        File file = file();
        file.getParentFile().mkdirs();
        try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            GSON.toJson(this, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ── Profiles ──────────────────────────────────────────────────────────────

    public Collection<String> getProfileNames() { return profiles.keySet(); }

    /** Adds the profile, or replaces its layout. */
    public void saveLayout(String name, Map<Integer, String> layout) { profiles.put(name, layout); }

    /** Removes the profile together with its toggle key. */
    public void removeLayout(String name) {
        profiles.remove(name);
        keybinds.remove(name);
    }

    public String getActiveProfile() { return activeProfile; }
    public void setActiveProfile(String name) { activeProfile = name; }

    /** The profile's toggle key as a GLFW key code, or 0 when none is set. */
    public int getProfileKeybind(String profile) { return keybinds.getOrDefault(profile, 0); }
    public void setProfileKeybind(String profile, int key) { keybinds.put(profile, key); }

    public boolean isAutoDisable() { return autoDisable; }
    public void setAutoDisable(boolean autoDisable) { this.autoDisable = autoDisable; }

    /** The registry id of the stack's item, e.g. minecraft:diamond_sword. */
    public static String stackToData(ItemStack stack) {
        return BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
    }
}
