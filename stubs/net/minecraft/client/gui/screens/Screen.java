package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/** Stand-in for the game's screen, not the game's code: its size, its widgets and the input it gets. */
public abstract class Screen {

    public int width, height;
    protected final Font font = new Font();
    private final List<EditBox> widgets = new ArrayList<>();

    protected Screen(Component title) {}

    /** The host's open or resize: sets the size, clears the widgets and calls init(). */
    public final void init(int width, int height) {
        this.width = width;
        this.height = height;
        clearWidgets();
        init();
    }

    protected void init() {}

    protected <T extends EditBox> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    protected void clearWidgets() { widgets.clear(); }

    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        for (EditBox widget : widgets) widget.extractRenderState(g, mouseX, mouseY, delta);
    }

    /** Escape closes the screen; other keys go to the focused widget. */
    public boolean keyPressed(KeyEvent event) {
        if (event.input() == GLFW.GLFW_KEY_ESCAPE) {
            Minecraft.getInstance().setScreen(null);
            return true;
        }
        EditBox focused = focused();
        return focused != null && focused.keyPressed(event);
    }

    public boolean charTyped(char c) {
        EditBox focused = focused();
        return focused != null && focused.charTyped(c);
    }

    public boolean mouseClicked(MouseButtonEvent event, boolean inside) { return false; }

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) { return false; }

    public boolean isPauseScreen() { return true; }

    /** The first widget whose focus is set. */
    private EditBox focused() {
        for (EditBox widget : widgets) {
            if (widget.isFocused()) return widget;
        }
        return null;
    }
}
