/*
 * Shows the saved hotbar profiles from SlotLockConfig in a scrolling list and lets the player
 * select, overwrite or delete a profile, bind a toggle key to it, flip the auto-disable setting
 * and save the current hotbar as a new profile. extractRenderState and mouseClicked each work out
 * the same row and button geometry from panelX/panelY, so their offsets must change together. Each
 * action loads the config, changes it, saves it, then usually calls reloadConfig and init to
 * refresh profileNames and activeProfile. While listeningProfile is set, the next key press
 * becomes that profile's keybind instead of reaching the name field.
 */
package com.garrozo.client.slotlock.gui;

import com.garrozo.client.slotlock.config.SlotLockConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

import org.lwjgl.glfw.GLFW;

/**
 * Config GUI for SlotLock.
 * Each profile entry shows: [Name] [keybind] [Sel] [Sav] [Del]
 * Supports toggle key listen mode.
 */
public class SlotLockScreen extends Screen {

    /**
     * Fixed panel size. init centres the panel, and every drawn or clickable position is an offset
     * from panelX/panelY.
     */
    private static final int PANEL_W = 400;
    private static final int PANEL_H = 330;
    private static final int RADIUS  = 8;

    /**
     * Case-insensitively sorted copy of the config's profile names, filled by reloadConfig. Its
     * index order is the row order used for drawing and clicking, and deleteProfile removes by
     * that index.
     */
    private final List<String> profileNames = new ArrayList<>();
    private String activeProfile = "";
    /**
     * Pixels the list is scrolled down, kept between 0 and the maximum by mouseScrolled. init does
     * not reset it.
     */
    private int scrollOffset = 0;

    private EditBox nameField;
    private int panelX, panelY;

    // Profile currently waiting for a key press to assign as toggle key
    private String listeningProfile = null;

    public SlotLockScreen() {
        super(Component.literal("SlotLock Profiles"));
    }

    @Override
    protected void init() {
        super.init();
        // The game clears widgets only on open and resize, so re-inits from this screen clear them
        // too and leave one name field.
        clearWidgets();
        // Clearing listeningProfile here means any re-init, after select, save, key assignment or
        // resize, leaves listening mode.
        reloadConfig();
        listeningProfile = null;

        // Centres the panel; for example a width of 854 gives panelX = (854 - 400) / 2 = 227.
        panelX = (width  - PANEL_W) / 2;
        panelY = (height - PANEL_H) / 2;

        // The field sits at panelY + 282, between the section label at panelY + 275 and the save
        // button at panelY + 308.
        nameField = new EditBox(font, panelX + 55, panelY + 282, 290, 20,
                Component.literal("Profile name"));
        nameField.setMaxLength(32);
        nameField.setHint(Component.literal("Enter profile name..."));
        nameField.setTextColor(0xFFFFFFFF);
        // Typed keys go to the name field, so Enter in keyPressed saves the typed name.
        nameField.setFocused(true);
        addRenderableWidget(nameField);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        drawFloatingRoundedRect(g, panelX, panelY, PANEL_W, PANEL_H, RADIUS);
        drawCentered(g, "§6✦ SlotLock Profiles", panelX + PANEL_W / 2, panelY + 12, 0xFFFFCC44);
        g.horizontalLine(panelX + 16, panelX + PANEL_W - 16, panelY + 24, 0x40CCCCCC);

        // Subtitle hint about keybind
        drawText(g, "§7Click keybind badge to set toggle key", panelX + 18, panelY + 28, 0xFF808080);

        // ── Profile list ──────────────────────────────────────────────────────
        int listTop    = panelY + 38;
        int listBottom = panelY + 224;

        // Clips rows to the band from listTop to listBottom (186 px), so rows scrolled past either
        // edge are cut off.
        g.enableScissor(panelX + 5, listTop, panelX + PANEL_W - 5, listBottom);

        // Rows step 24 px plus a 2 px gap (26 px stride), the same stride mouseClicked and
        // mouseScrolled use.
        int y     = listTop - scrollOffset;
        int rowH  = 24;
        int indent= 12;
        int contentW = PANEL_W - 24;

        for (String name : profileNames) {
            // Row hover spans panelX + 12 to panelX + 388. Each button hover below also needs
            // this, so a button only lights up inside its own row.
            boolean hovered  = mouseX >= panelX + indent && mouseX < panelX + indent + contentW
                    && mouseY >= y && mouseY < y + rowH;
            boolean isActive = name.equals(activeProfile);

            if (isActive) {
                fillRoundedRect(g, panelX + indent, y, contentW, rowH, 5, 0x500055AA);
            } else if (hovered) {
                fillRoundedRect(g, panelX + indent, y, contentW, rowH, 5, 0x40373755);
            }

            // Name label
            drawText(g, (isActive ? "§e▶ " : "§7  ") + name, panelX + 16, y + 6,
                    isActive ? 0xFFFFAA55 : 0xFFFFFFFF);

            // ── Keybind button ────────────────────────────────────────────────
            int btnY = y + 3;
            int btnH = 18;
            int kbLeft  = panelX + 162;
            int kbW     = 72;

            // Reads the config once per row on every frame.
            String keyName = getKeyDisplayName(name);
            boolean kbHovered = hovered && mouseX >= kbLeft && mouseX < kbLeft + kbW
                    && mouseY >= btnY && mouseY < btnY + btnH;
            boolean listening = name.equals(listeningProfile);

            // The label's priority is listening state first, then no key, then the key name.
            String kbLabel = listening ? "§a◆ Set..." :
                    keyName.isEmpty() ? "§7[None]" : "§e" + keyName;
            int kbColor = listening ? 0xFF228822 : keyName.isEmpty() ? 0xFF333333 : 0xFF554400;
            drawRoundedButton(g, kbLeft, btnY, kbW, btnH, kbLabel, kbHovered, kbColor, 0xFF776600, 5);

            // ── Sel button ────────────────────────────────────────────────────
            int selLeft = kbLeft + kbW + 8;
            // The active row has no Sel button and shows ACTIVE text instead, so its Sav button
            // moves from selLeft + 40 to selLeft + 55. mouseClicked mirrors both layouts.
            if (!name.equals(activeProfile)) {
                drawRoundedButton(g, selLeft, btnY, 35, btnH, "§aSel",
                        hovered && mouseX >= selLeft && mouseX < selLeft + 35
                                && mouseY >= btnY && mouseY < btnY + btnH,
                        0xFF356935, 0xFF4CAF50, 5);
                // Sav button
                drawRoundedButton(g, selLeft + 40, btnY, 38, btnH, "§7Sav",
                        hovered && mouseX >= selLeft + 40 && mouseX < selLeft + 78
                                && mouseY >= btnY && mouseY < btnY + btnH,
                        0xFF454545, 0xFF666666, 5);
            } else {
                drawText(g, "§a✔ ACTIVE", selLeft, y + 6, 0xFF55FF55);
                // Sav button (no Sel for active)
                drawRoundedButton(g, selLeft + 55, btnY, 38, btnH, "§7Sav",
                        hovered && mouseX >= selLeft + 55 && mouseX < selLeft + 93
                                && mouseY >= btnY && mouseY < btnY + btnH,
                        0xFF454545, 0xFF666666, 5);
            }

            // ── Del button ────────────────────────────────────────────────────
            drawRoundedButton(g, panelX + contentW - 23, btnY, 20, btnH, "§c✕",
                    hovered && mouseX >= panelX + contentW - 23 && mouseX < panelX + contentW - 3
                            && mouseY >= btnY && mouseY < btnY + btnH,
                    0xFF6E1E1E, 0xFFAA3333, 5);

            // Advances by the 26 px stride.
            y += rowH + 2;
        }

        g.disableScissor();

        if (profileNames.isEmpty()) {
            drawText(g, "§7No profiles yet. Type a name below and click Save.",
                    panelX + 20, panelY + 68, 0xFF808080);
        }

        // ── Auto-disable toggle ───────────────────────────────────────────────
        g.horizontalLine(panelX + 16, panelX + PANEL_W - 16, listBottom + 2, 0x40CCCCCC);

        // Loads the config every frame, so a toggle that was just saved in mouseClicked shows on
        // the next frame.
        SlotLockConfig cfg = SlotLockConfig.load();
        boolean autoDisable = cfg.isAutoDisable();
        int toggleY = listBottom + 7;
        int togglePillX = panelX + 16;

        // The 200 px hover width covers the pill and its label, matching the click area panelX +
        // 16 to panelX + 216.
        boolean toggleHover = mouseX >= togglePillX && mouseX < togglePillX + 200
                && mouseY >= toggleY && mouseY < toggleY + 18;
        drawToggleSwitch(g, togglePillX, toggleY, autoDisable, toggleHover);

        // ── New profile row ───────────────────────────────────────────────────
        g.horizontalLine(panelX + 16, panelX + PANEL_W - 16, toggleY + 24, 0x40CCCCCC);

        // Works out to panelY + 259 (listBottom + 7 + 28), so the label lands at panelY + 275 just
        // above the name field.
        int saveSecY = toggleY + 28;
        drawCentered(g, "§8── Save New Profile ──", panelX + PANEL_W / 2, saveSecY, 0xFF666666);
        drawText(g, "§7Profile name:", panelX + 55, saveSecY + 16, 0xFFCCCCCC);

        // ── Save button ───────────────────────────────────────────────────────
        int saveBtnX = panelX + 55;
        // The button spans panelY + 308 to 328, inside the 330 px panel.
        int saveBtnY = panelY + 308;
        boolean saveHover = mouseX >= saveBtnX && mouseX < saveBtnX + 290
                && mouseY >= saveBtnY && mouseY < saveBtnY + 20;
        drawRoundedButton(g, saveBtnX, saveBtnY, 290, 20,
                "§a✦ Save Current Hotbar As New Profile",
                saveHover, 0xFF2E7D32, 0xFF43A047, 6);

        // Draws the widgets, which here means the name field, after the custom drawing so they sit
        // on top.
        super.extractRenderState(g, mouseX, mouseY, delta);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // If we're in "listening for key" mode for a profile keybind
        if (listeningProfile != null) {
            // The pressed key's code is stored as the profile keybind, and glfwKeyName later turns
            // that same value into the badge label. Escape cancels, so it can never become a
            // keybind.
            int keyCode = event.input();
            if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
                listeningProfile = null;
                return true;
            }
            // Saves the binding, then reloadConfig and init refresh the list. init also clears
            // listeningProfile.
            SlotLockConfig cfg = SlotLockConfig.load();
            cfg.setProfileKeybind(listeningProfile, keyCode);
            cfg.save();
            listeningProfile = null;
            reloadConfig();
            init();
            return true;
        }

        // Normal key handling
        if (event.input() == GLFW.GLFW_KEY_ENTER) {
            saveNewProfile();
            return true;
        }
        return super.keyPressed(event);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean inside) {
        // Hit tests run in the order toggle, save button, profile rows. The first match handles
        // the click and returns.
        double mx = event.x();
        double my = event.y();

        int listTop = panelY + 38;
        int listBottom = panelY + 224;

        // Auto-disable toggle
        int toggleY = listBottom + 7;
        if (mx >= panelX + 16 && mx < panelX + 216 && my >= toggleY && my < toggleY + 18) {
            SlotLockConfig cfg = SlotLockConfig.load();
            cfg.setAutoDisable(!cfg.isAutoDisable());
            cfg.save();
            return true;
        }

        // Save new profile button
        int saveBtnX = panelX + 55, saveBtnY = panelY + 308;
        if (mx >= saveBtnX && mx < saveBtnX + 290 && my >= saveBtnY && my < saveBtnY + 20) {
            saveNewProfile();
            return true;
        }

        // Profile rows
        int rowH = 24, spacing = 2, contentW = PANEL_W - 24;
        int y = listTop - scrollOffset;
        // Walks rows by index so deleteProfile can remove the same position from profileNames.
        for (int i = 0; i < profileNames.size(); i++) {
            String name = profileNames.get(i);
            // Only rows inside the visible list area can be clicked
            boolean rowHit = mx >= panelX + 12 && mx < panelX + 12 + contentW
                    && my >= y && my < y + rowH
                    && my >= listTop && my < listBottom;

            if (rowHit) {
                int btnY = y + 3;
                int btnH = 18;
                int kbLeft = panelX + 162;
                int kbW    = 72;

                // Keybind button — click to enter listening mode
                if (mx >= kbLeft && mx < kbLeft + kbW && my >= btnY && my < btnY + btnH) {
                    // Clicking the badge that is already listening cancels. Clicking another row's
                    // badge moves listening to that row.
                    if (name.equals(listeningProfile)) {
                        listeningProfile = null; // cancel
                    } else {
                        listeningProfile = name; // enter listening mode
                    }
                    return true;
                }

                int selLeft = kbLeft + kbW + 8;

                // Offsets match extractRenderState. Inactive rows have Sel at 242–277 and Sav at
                // 282–320 from panelX, while the active row has Sav at 297–335.
                if (!name.equals(activeProfile)) {
                    if (mx >= selLeft && mx < selLeft + 35 && my >= btnY && my < btnY + btnH) {
                        selectProfile(name);
                        return true;
                    }
                    // Sav — overwrite with current hotbar
                    if (mx >= selLeft + 40 && mx < selLeft + 78 && my >= btnY && my < btnY + btnH) {
                        overwriteProfile(name);
                        return true;
                    }
                } else {
                    // Sav for active profile
                    if (mx >= selLeft + 55 && mx < selLeft + 93 && my >= btnY && my < btnY + btnH) {
                        overwriteProfile(name);
                        return true;
                    }
                }

                // Del button
                if (mx >= panelX + contentW - 23 && mx < panelX + contentW - 3
                        && my >= btnY && my < btnY + btnH) {
                    deleteProfile(name, i);
                    return true;
                }
            }
            y += rowH + spacing;
        }

        return super.mouseClicked(event, inside);
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double sx, double sy) {
        int listTop = panelY + 38, listBottom = panelY + 224;
        // Scrolling only applies over the list band. Elsewhere the event goes to the superclass.
        if (mx >= panelX && mx <= panelX + PANEL_W && my >= listTop && my <= listBottom) {
            int rowH = 24, spacing = 2;
            // Example: 10 profiles give contentH 260 and viewH 186, so maxScroll is 74. One notch
            // up (sy = 1) moves the list up 26 px, and (int) drops any fraction of sy.
            int contentH = profileNames.size() * (rowH + spacing);
            int viewH    = listBottom - listTop;
            int maxScroll = Math.max(0, contentH - viewH);
            scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset - (int)sy * (rowH + spacing)));
            return true;
        }
        return super.mouseScrolled(mx, my, sx, sy);
    }

    @Override
    public boolean isPauseScreen() { return false; }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private void drawText(GuiGraphicsExtractor g, String t, int x, int y, int c) {
        // The final true draws the text with a drop shadow.
        g.text(font, t, x, y, c, true);
    }
    private void drawCentered(GuiGraphicsExtractor g, String t, int cx, int y, int c) {
        // Shifts left by half the rendered width so the text is centred on cx.
        g.text(font, t, cx - font.width(t) / 2, y, c, true);
    }

    private void fillRoundedRect(GuiGraphicsExtractor g, int x, int y, int w, int h, int r, int color) {
        // Falls back to a plain rectangle when the radius is zero or does not fit. The toggle
        // track (h 18, r 9) and knob (h 14, r 7) take this path.
        if (r <= 0 || w <= 2*r || h <= 2*r) { g.fill(x, y, x+w, y+h, color); return; }
        // A full-height centre band plus left and right strips between the corners. The loop below
        // then fills the four quarter-circle corners one pixel column at a time.
        g.fill(x+r, y,   x+w-r, y+h,   color);
        g.fill(x,   y+r, x+r,   y+h-r, color);
        g.fill(x+w-r, y+r, x+w, y+h-r, color);
        for (int dx = r; dx >= 1; dx--) {
            // Column height is floor(sqrt(r² − dx²)); for r = 5 it gives dx 4 → 3, 3 → 4, 2 → 4, 1
            // → 4, and dx 5 → 0, which draws nothing.
            int dy = (int) Math.sqrt(r*r - dx*dx);
            g.fill(x+r-dx,   y+r-dy,   x+r-dx+1,   y+r,   color);
            g.fill(x+w-r+dx-1, y+r-dy, x+w-r+dx,   y+r,   color);
            g.fill(x+r-dx,   y+h-r,    x+r-dx+1,   y+h-r+dy, color);
            g.fill(x+w-r+dx-1, y+h-r,  x+w-r+dx,   y+h-r+dy, color);
        }
    }

    private void drawRoundedButton(GuiGraphicsExtractor g, int x, int y, int w, int h,
                                    String label, boolean hovered, int normalColor, int hoverColor, int radius) {
        fillRoundedRect(g, x, y, w, h, radius, hovered ? hoverColor : normalColor);
        g.outline(x, y, x + w, y + h, 0x30000000);
        // Centres vertically for a 9 px text height; h = 18 puts the label at y + 5.
        drawCentered(g, label, x + w / 2, y + (h - 9) / 2 + 1, 0xFFFFFFFF);
    }

    private void drawToggleSwitch(GuiGraphicsExtractor g, int x, int y, boolean on, boolean hovered) {
        int pw = 36, ph = 18, ks = 14;
        // The knob sits at the right end (x + 20) when on and the left end (x + 2) when off.
        int kx = on ? (x + pw - ks - 2) : (x + 2);
        int ky = y + (ph - ks) / 2;
        int bg = on ? (hovered ? 0xFF43A047 : 0xFF2E7D32) : (hovered ? 0xFF555555 : 0xFF444444);
        fillRoundedRect(g, x, y, pw, ph, ph / 2, bg);
        fillRoundedRect(g, kx, ky, ks, ks, ks / 2, 0xFFFFFFFF);
        fillRoundedRect(g, kx+1, ky+1, ks-2, ks-2, (ks-2)/2, 0xFFDDDDDD);
        String lbl = on ? "§aAuto-Disable: ON" : "§7Auto-Disable: OFF";
        drawText(g, lbl, x + pw + 8, y + (ph - 9) / 2 + 1, 0xFFFFFFFF);
    }

    private void drawFloatingRoundedRect(GuiGraphicsExtractor g, int x, int y, int w, int h, int r) {
        // Drop shadow offset by 3 px, drawn before the panel so the panel covers all but its
        // lower-right edge.
        fillRoundedRect(g, x+3, y+3, w, h, r, 0x80000000);
        fillRoundedRect(g, x, y, w, h, r, 0xFF202026);
        g.outline(x, y, x + w, y + h, 0x40303036);
    }

    /**
     * Saves first, then refreshes from the config and re-inits, which also ends any listening
     * mode. A chat message confirms the change.
     */
    private void selectProfile(String name) {
        SlotLockConfig cfg = SlotLockConfig.load();
        cfg.setActiveProfile(name);
        cfg.save();
        activeProfile = name;
        reloadConfig();
        init();
        Minecraft.getInstance().player.sendSystemMessage(
                Component.literal("§aActive profile: §e" + name));
    }

    /**
     * Replaces the layout but keeps the active profile, so no reload or re-init follows.
     */
    private void overwriteProfile(String name) {
        saveHotbarToConfig(name, false);
        Minecraft.getInstance().player.sendSystemMessage(
                Component.literal("§aOverwrote profile §e" + name));
    }

    /**
     * Clears the active profile in both the config and the local field when the deleted profile
     * was active. The row is removed from profileNames by index rather than by reloading.
     */
    private void deleteProfile(String name, int index) {
        SlotLockConfig cfg = SlotLockConfig.load();
        cfg.removeLayout(name);
        if (name.equals(cfg.getActiveProfile())) cfg.setActiveProfile("");
        cfg.save();
        profileNames.remove(index);
        if (name.equals(activeProfile)) activeProfile = "";
        init();
    }

    /**
     * Surrounding spaces are dropped, and a blank name does nothing. The new profile becomes
     * active and the field is emptied.
     */
    private void saveNewProfile() {
        String name = nameField.getValue().trim();
        if (name.isEmpty()) return;
        saveHotbarToConfig(name, true);
        nameField.setValue("");
        reloadConfig();
        init();
        Minecraft.getInstance().player.sendSystemMessage(
                Component.literal("§aSaved new profile §e" + name + " §aand set as active."));
    }

    /**
     * Records hotbar slots 0–8 keyed by slot index, each stack encoded by
     * SlotLockConfig.stackToData. With no player, nothing is saved.
     */
    private void saveHotbarToConfig(String profileName, boolean setActive) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return;
        Inventory inv = player.getInventory();
        Map<Integer, String> layout = new HashMap<>();
        for (int i = 0; i < 9; i++) {
            ItemStack stack = inv.getItem(i);
            layout.put(i, SlotLockConfig.stackToData(stack));
        }
        SlotLockConfig cfg = SlotLockConfig.load();
        cfg.saveLayout(profileName, layout);
        if (setActive) { cfg.setActiveProfile(profileName); activeProfile = profileName; }
        cfg.save();
    }

    /**
     * Sorting with CASE_INSENSITIVE_ORDER fixes the row order that drawing, clicking and deletion
     * rely on.
     */
    private void reloadConfig() {
        profileNames.clear();
        SlotLockConfig cfg = SlotLockConfig.load();
        activeProfile = cfg.getActiveProfile();
        profileNames.addAll(cfg.getProfileNames());
        profileNames.sort(String.CASE_INSENSITIVE_ORDER);
    }

    /**
     * Returns the human-readable name of the key assigned to a profile,
     * or empty string if no key set.
     */
    private String getKeyDisplayName(String profile) {
        SlotLockConfig cfg = SlotLockConfig.load();
        int keyCode = cfg.getProfileKeybind(profile);
        // Zero or negative codes count as no key, which shows as [None].
        if (keyCode <= 0) return "";
        return glfwKeyName(keyCode);
    }

    /** Convert a GLFW key code to a short readable name. */
    private String glfwKeyName(int key) {
        // glfwGetKeyName works for printable keys
        String name = GLFW.glfwGetKeyName(key, 0);
        // With scancode 0, GLFW uses the key code and returns a layout-specific name for printable
        // keys. The result is upper-cased.
        if (name != null && !name.isEmpty()) return name.toUpperCase();

        // Letters and digits map directly to their ASCII character
        if (key >= 65 && key <= 90) return String.valueOf((char) key);
        if (key >= 48 && key <= 57) return String.valueOf((char) key);

        // Special keys
        return switch (key) {
            case  32 -> "SPC";
            case 256 -> "ESC";
            case 257 -> "ENTER";
            case 258 -> "TAB";
            case 259 -> "BKSP";
            case 260 -> "INS";
            case 261 -> "DEL";
            case 262 -> "→";
            case 263 -> "←";
            case 264 -> "↓";
            case 265 -> "↑";
            case 266 -> "PGUP";
            case 267 -> "PGDN";
            case 268 -> "HOME";
            case 269 -> "END";
            // Maps GLFW F-key codes 290–304 to F1–F15; for example 290 gives F1 and 304 gives F15.
            case 290,291,292,293,294,295,296,297,298,299,300,301,302,303,304
                    -> "F" + (key - 290 + 1);
            case 340 -> "LSHIFT";
            case 341 -> "LCTRL";
            case 342 -> "LALT";
            case 344 -> "RSHIFT";
            case 345 -> "RCTRL";
            case 346 -> "RALT";
            // Any other code shows as K followed by the number, such as K320.
            default -> "K" + key;
        };
    }
}
