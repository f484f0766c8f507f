/*
 * Checks the JSON round trip of SlotLockConfig in a temporary game folder: defaults when no file
 * exists, every field surviving save and load with identical output on a second save, and removal
 * of a profile also dropping its key.
 */
package com.garrozo.client.slotlock.config;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SlotLockConfigTest {

    private Path file;

    @BeforeEach
    void gameDirectory(@TempDir File dir) {
        // load and save build their path from this shared singleton field, so it must point at the
        // fresh folder before any load.
        Minecraft.getInstance().gameDirectory = dir;
        file = dir.toPath().resolve("config/slotlock.json");
    }

    @Test
    void loadWithNoFileGivesDefaults() {
        SlotLockConfig cfg = SlotLockConfig.load();
        assertTrue(cfg.getProfileNames().isEmpty());
        assertEquals("", cfg.getActiveProfile());
        assertFalse(cfg.isAutoDisable());
    }

    @Test
    void saveThenLoadGivesAllBack() throws IOException {
        SlotLockConfig cfg = SlotLockConfig.load();
        cfg.saveLayout("Kit", Map.of(0, "minecraft:diamond_sword", 8, "minecraft:air"));
        cfg.setProfileKeybind("Kit", 75);
        cfg.setActiveProfile("Kit");
        cfg.setAutoDisable(true);
        cfg.save();
        String written = Files.readString(file);

        SlotLockConfig loaded = SlotLockConfig.load();
        assertEquals(List.of("Kit"), List.copyOf(loaded.getProfileNames()));
        assertEquals(75, loaded.getProfileKeybind("Kit"));
        assertEquals("Kit", loaded.getActiveProfile());
        assertTrue(loaded.isAutoDisable());
        // Saved again unchanged, the layouts write the same file.
        loaded.save();
        // Equal output means loading kept each value and the order it was written in.
        assertEquals(written, Files.readString(file));
        assertTrue(written.contains("\"minecraft:diamond_sword\""));
    }

    @Test
    void removingProfileDropsItsKey() {
        SlotLockConfig cfg = SlotLockConfig.load();
        cfg.saveLayout("Kit", Map.of(0, "minecraft:air"));
        cfg.setProfileKeybind("Kit", 75);
        cfg.removeLayout("Kit");
        assertTrue(cfg.getProfileNames().isEmpty());
        cfg.saveLayout("Kit", Map.of(0, "minecraft:air"));
        // The name is added again only to read its key: 0 means removeLayout dropped 75 rather
        // than leaving it for a later profile of the same name.
        assertEquals(0, cfg.getProfileKeybind("Kit"));
    }
}
