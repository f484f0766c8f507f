/*
 * Drives SlotLockScreen end to end through the scripted client in Main. The client entrypoint is
 * started once per class. Before each test the game folder is pointed at a temporary directory,
 * chat is captured from standard output and the screen is opened with key K (75). Actions are
 * hotbar, type, press, click and scroll commands. Results are read back from the saved config
 * file, the captured chat and the texts the screen draws.
 */
package com.garrozo.client.slotlock.gui;

import static org.junit.jupiter.api.Assertions.*;

import com.garrozo.client.slotlock.config.SlotLockConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.main.Main;
import net.minecraft.client.player.LocalPlayer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The screen's jobs, played through the stand-in game as a player plays them. */
class SlotLockScreenTest {

    // Where the screen draws its controls at 640x360: row i's buttons span y 56 + 26i to 74 + 26i.
    private static final int BADGE = 300, SEL = 370, SAV = 405, SAV_ACTIVE = 450, DEL = 480;

    /**
     * Tests set fields on this shared singleton, so each test resets the player, the screen and
     * the game folder.
     */
    private static final Minecraft MC = Minecraft.getInstance();
    /**
     * LocalPlayer.sendSystemMessage prints each message as a "[CHAT] " line on System.out, which
     * is redirected here so that chat can be compared exactly.
     */
    private final ByteArrayOutputStream chat = new ByteArrayOutputStream();
    private PrintStream stdout;

    @BeforeAll
    static void startGame() throws Exception {
        // start registers the key mapping and the tick listener in static lists, so running it
        // before every test would add another of each every time.
        Main.start();
    }

    @BeforeEach
    void openScreen(@TempDir File gameDir) throws IOException {
        MC.gameDirectory = gameDir;
        // A new player starts with all nine hotbar slots empty.
        MC.player = new LocalPlayer();
        // A press goes to the open screen when there is one, so the screen must be closed for
        // press 75 to reach the K mapping.
        MC.setScreen(null);
        stdout = System.out;
        // Redirected before the key press so that anything the screen prints on opening is
        // captured too.
        System.setOut(new PrintStream(chat, true));
        // The press clicks the K mapping, and the end-tick listener then consumes the click and
        // opens a new SlotLockScreen.
        run("press 75");
    }

    @AfterEach
    void restoreOutput() {
        // Without this, every later test and the runner would print into an old buffer.
        System.setOut(stdout);
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private static void run(String... commands) throws IOException {
        for (String command : commands) Main.command(command);
    }

    private static void click(int x, int y) throws IOException {
        run("click " + x + " " + y);
    }

    private static int row(int i) {
        // A y inside row i's buttons, e.g. row 1 gives 89, within 82 to 100.
        return 63 + 26 * i;
    }

    private static void save(String... names) throws IOException {
        // 257 is Enter. Each save chats "Saved new profile … and set as active", so the last name
        // saved becomes the active profile.
        for (String name : names) run("type " + name, "press 257");
    }

    private static JsonObject layout(String name) throws IOException {
        // Reads the raw file rather than going through SlotLockConfig, so slots are checked as
        // JSON strings under the keys "0" to "8".
        String json = Files.readString(MC.gameDirectory.toPath().resolve("config/slotlock.json"));
        return JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("profiles").getAsJsonObject(name);
    }

    /** The texts the open screen draws, in order. */
    private static List<String> drawn() {
        List<String> texts = new ArrayList<>();
        // The image only supplies a Graphics2D. The override records each text with its § codes
        // kept, which the base text method strips when drawing.
        BufferedImage image = new BufferedImage(640, 360, BufferedImage.TYPE_INT_ARGB);
        MC.screen.extractRenderState(new GuiGraphicsExtractor(image.createGraphics()) {
            @Override
            public void text(Font font, String text, int x, int y, int color, boolean shadow) {
                texts.add(text);
            }
        }, 0, 0, 0);
        return texts;
    }

    // ── Jobs ──────────────────────────────────────────────────────────────────

    @Test
    void keyKOpensTheScreenWithoutPausing() throws IOException {
        // Setup already opened the screen, so it is closed first to test that K opens it from no
        // screen.
        MC.setScreen(null);
        run("press 75");
        assertInstanceOf(SlotLockScreen.class, MC.screen);
        assertFalse(MC.screen.isPauseScreen());
    }

    @Test
    void savesHotbarAsNewProfileWithEnterThenSaveButton() throws IOException {
        run("hotbar 0 minecraft:diamond_sword");
        save("Kit1");
        run("hotbar 8 minecraft:bread", "type Kit2");
        // Clicking at (300, 330) saves the typed name, just as Enter did for Kit1.
        click(300, 330);

        SlotLockConfig cfg = SlotLockConfig.load();
        assertEquals(Set.of("Kit1", "Kit2"), Set.copyOf(cfg.getProfileNames()));
        assertEquals("Kit2", cfg.getActiveProfile());
        // Empty slots are stored too, as minecraft:air, so a layout holds all nine slots.
        assertEquals(9, layout("Kit1").size());
        assertEquals("minecraft:diamond_sword", layout("Kit1").get("0").getAsString());
        assertEquals("minecraft:air", layout("Kit1").get("8").getAsString());
        assertEquals("minecraft:bread", layout("Kit2").get("8").getAsString());
        assertEquals("[CHAT] Saved new profile Kit1 and set as active.\n"
                + "[CHAT] Saved new profile Kit2 and set as active.\n", chat.toString());
    }

    @Test
    void blankNameSavesNothing() throws IOException {
        // The click with an empty name and then Enter on a name of only spaces must neither save
        // nor chat.
        click(300, 330);
        run("type    ", "press 257");
        assertTrue(SlotLockConfig.load().getProfileNames().isEmpty());
        assertEquals("", chat.toString());
    }

    @Test
    void listIsSortedIgnoringCaseWithActiveMarked() throws IOException {
        save("beta", "Alpha", "gamma");
        List<String> labels = drawn().stream()
                .filter(t -> t.startsWith("§7  ") || t.startsWith("§e▶ ")).toList();
        assertEquals(List.of("§7  Alpha", "§7  beta", "§e▶ gamma"), labels);
    }

    @Test
    void selMakesProfileActive() throws IOException {
        save("A", "B");
        // After saving A and then B, B is active. Row 0 is A, the first in sorted order.
        click(SEL, row(0));
        assertEquals("A", SlotLockConfig.load().getActiveProfile());
        assertTrue(chat.toString().endsWith("[CHAT] Active profile: A\n"));
    }

    @Test
    void savOverwritesLayoutOfInactiveAndActiveRows() throws IOException {
        save("A", "B");
        run("hotbar 0 minecraft:apple");
        // The inactive row A is overwritten at x 405 and the active row B at x 450. Neither click
        // changes which profile is active.
        click(SAV, row(0));
        assertEquals("minecraft:apple", layout("A").get("0").getAsString());
        assertEquals("minecraft:air", layout("B").get("0").getAsString());
        run("hotbar 0 minecraft:bread");
        click(SAV_ACTIVE, row(1));
        assertEquals("minecraft:bread", layout("B").get("0").getAsString());
        assertEquals("minecraft:apple", layout("A").get("0").getAsString());
        assertEquals("B", SlotLockConfig.load().getActiveProfile());
        assertTrue(chat.toString().endsWith("[CHAT] Overwrote profile A\n[CHAT] Overwrote profile B\n"));
    }

    @Test
    void deleteRemovesProfileAndClearsActive() throws IOException {
        save("A", "B");
        // Deleting the inactive A leaves B active. Deleting B, now row 0, leaves the active name
        // empty.
        click(DEL, row(0));
        assertEquals(List.of("B"), List.copyOf(SlotLockConfig.load().getProfileNames()));
        assertEquals("B", SlotLockConfig.load().getActiveProfile());
        click(DEL, row(0));
        assertTrue(SlotLockConfig.load().getProfileNames().isEmpty());
        assertEquals("", SlotLockConfig.load().getActiveProfile());
    }

    @Test
    void keyBadgeListensStoresAndNamesTheNextKey() throws IOException {
        save("Kit");
        // Each code is paired with the badge text expected after it. A code with no listed name is
        // expected to show as K and its number.
        int[] codes = {65, 292, 257, 280};
        String[] names = {"A", "F3", "ENTER", "K280"};
        for (int i = 0; i < codes.length; i++) {
            click(BADGE, row(0));
            // Clicking the badge starts listening, which the badge shows as "§a◆ Set...".
            assertTrue(drawn().contains("§a◆ Set..."));
            run("press " + codes[i]);
            assertEquals(codes[i], SlotLockConfig.load().getProfileKeybind("Kit"));
            assertTrue(drawn().contains("§e" + names[i]), names[i]);
        }
        click(BADGE, row(0));
        run("press 256");
        // Escape while listening only ends the listening: the screen stays open, although the base
        // Screen closes on Escape, and the key stays 280.
        assertSame(SlotLockScreen.class, MC.screen.getClass());
        assertFalse(drawn().contains("§a◆ Set..."));
        click(BADGE, row(0));
        // A second click on the badge stops listening, so the press of 65 that follows is not
        // stored.
        click(BADGE, row(0));
        run("press 65");
        assertFalse(drawn().contains("§a◆ Set..."));
        assertEquals(280, SlotLockConfig.load().getProfileKeybind("Kit"));
    }

    @Test
    void switchTogglesAutoDisable() throws IOException {
        // (150, 250) is the auto-disable switch. Each click flips the setting and saves it.
        click(150, 250);
        assertTrue(SlotLockConfig.load().isAutoDisable());
        click(150, 250);
        assertFalse(SlotLockConfig.load().isAutoDisable());
    }

    @Test
    void wheelScrollsLongListWithinItsEnds() throws IOException {
        save("P0", "P1", "P2", "P3", "P4", "P5", "P6", "P7", "P8", "P9");
        run("scroll 300 100 -1");
        // Row 0 now spans y 27 to 51, above the list area: clicking its Sel does nothing.
        click(SEL, 40);
        // Ten saves leave P9 active, so it staying P9 shows that the click hit nothing.
        assertEquals("P9", SlotLockConfig.load().getActiveProfile());
        // Ten rows of 26 px in a 186 px list scroll 74 px at most.
        run("scroll 300 100 -5");
        // The scroll of -5 is limited to 74 px in all, so row 8 sits 74 px above its unscrolled y.
        click(SEL, row(8) - 74);
        assertEquals("P8", SlotLockConfig.load().getActiveProfile());
        // Scrolling up by 10 stops at the top, so row 0 is back at its unscrolled y.
        run("scroll 300 100 10");
        click(SEL, row(0));
        assertEquals("P0", SlotLockConfig.load().getActiveProfile());
    }
}
