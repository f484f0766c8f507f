/*
 * The game's text field also tracks a cursor and a selection and handles more editing keys. This
 * one only appends typed characters up to the maximum length and drops the last one on backspace.
 */
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/** Stand-in for the game's text field, not the game's code: one line of typed text. */
public class EditBox {

    private final Font font;
    private final int x, y, width, height;
    private String value = "";
    private int maxLength = 32;
    private Component hint = Component.literal("");
    private int textColor = 0xFFE0E0E0;
    private boolean focused;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        this.font = font;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setMaxLength(int maxLength) { this.maxLength = maxLength; }
    public void setHint(Component hint) { this.hint = hint; }
    public void setTextColor(int color) { this.textColor = color; }
    public void setFocused(boolean focused) { this.focused = focused; }
    public boolean isFocused() { return focused; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }

    /** Appends the character until the text is at its maximum length. */
    public boolean charTyped(char c) {
        if (value.length() >= maxLength) return false;
        value += c;
        return true;
    }

    /** Backspace removes the last character. */
    public boolean keyPressed(KeyEvent event) {
        if (event.input() != GLFW.GLFW_KEY_BACKSPACE || value.isEmpty()) return false;
        value = value.substring(0, value.length() - 1);
        return true;
    }

    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        g.fill(x, y, x + width, y + height, focused ? 0xFFFFFFFF : 0xFFA0A0A0);
        g.fill(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF000000);
        if (value.isEmpty()) g.text(font, hint.getString(), x + 4, y + (height - 8) / 2, 0xFF707070, true);
        else g.text(font, value, x + 4, y + (height - 8) / 2, textColor, true);
    }
}
