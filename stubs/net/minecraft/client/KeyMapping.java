package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game's key mapping, not the game's code: counts the clicks of one key. */
public class KeyMapping {

    /** The mappings that a mod registered; the stand-in game sends key presses to them. */
    public static final List<KeyMapping> REGISTERED = new ArrayList<>();

    private final int key;
    private int clicks;

    public KeyMapping(String name, int key, String category) {
        this.key = key;
    }

    /** A press of this GLFW key code clicks each registered mapping bound to it. */
    public static void click(int key) {
        for (KeyMapping mapping : REGISTERED) {
            if (mapping.key == key) mapping.clicks++;
        }
    }

    /** True once for each click not yet consumed. */
    public boolean consumeClick() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }
}
