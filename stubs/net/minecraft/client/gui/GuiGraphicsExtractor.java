package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;

/** Stand-in for the game's GUI drawing, not the game's code: draws into a java.awt.Graphics2D. */
public class GuiGraphicsExtractor {

    private static final java.awt.Font AWT_FONT =
            new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10);

    private final Graphics2D g;

    public GuiGraphicsExtractor(Graphics2D g) {
        this.g = g;
        g.setFont(AWT_FONT);
    }

    /** Fills the rectangle from (x1, y1) up to, not including, (x2, y2) with an ARGB colour. */
    public void fill(int x1, int y1, int x2, int y2, int color) {
        g.setColor(new Color(color, true));
        g.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    /** Draws one line of text from its top left corner, § codes left out. */
    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        String plain = Font.strip(text);
        if (shadow) {
            g.setColor(new Color((color & 0xFCFCFC) >> 2 | color & 0xFF000000, true));
            g.drawString(plain, x + 1, y + 9);
        }
        g.setColor(new Color(color, true));
        g.drawString(plain, x, y + 8);
    }

    public void horizontalLine(int x1, int x2, int y, int color) {
        fill(x1, y, x2 + 1, y + 1, color);
    }

    /** A one-pixel frame inside the rectangle from (x1, y1) to (x2, y2). */
    public void outline(int x1, int y1, int x2, int y2, int color) {
        fill(x1, y1, x2, y1 + 1, color);
        fill(x1, y2 - 1, x2, y2, color);
        fill(x1, y1, x1 + 1, y2, color);
        fill(x2 - 1, y1, x2, y2, color);
    }

    /** Draws nothing outside the rectangle until disableScissor. */
    public void enableScissor(int x1, int y1, int x2, int y2) {
        g.setClip(x1, y1, x2 - x1, y2 - y1);
    }

    public void disableScissor() {
        g.setClip(null);
    }
}
