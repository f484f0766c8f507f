package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

/** Stand-in for the game's player inventory, not the game's code: the nine hotbar slots, empty at first. */
public class Inventory {

    private final ItemStack[] hotbar = new ItemStack[9];

    public Inventory() { Arrays.fill(hotbar, ItemStack.EMPTY); }

    public ItemStack getItem(int slot) { return hotbar[slot]; }

    public void setItem(int slot, ItemStack stack) { hotbar[slot] = stack; }
}
