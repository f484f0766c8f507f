package net.minecraft.client.input;

/** Stand-in for the game's mouse click event, not the game's code: where, in GUI coordinates. */
public record MouseButtonEvent(double x, double y) {}
