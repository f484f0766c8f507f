package net.minecraft.client.input;

/** Stand-in for the game's key event, not the game's code: input is the GLFW key code. */
public record KeyEvent(int input) {}
