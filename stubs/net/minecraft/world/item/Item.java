package net.minecraft.world.item;

/** Stand-in for the game's item, not the game's code: its id is kept by the item registry. */
public class Item {}
