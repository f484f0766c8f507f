package net.minecraft.client.gui;

/** Stand-in for the game's font, not the game's code: a fixed 6 px a character, 9 px a line. */
public class Font {

    /** The text without its § formatting codes. */
    public static String strip(String text) {
        return text.replaceAll("§.", "");
    }

    public int width(String text) {
        return strip(text).length() * 6;
    }
}
