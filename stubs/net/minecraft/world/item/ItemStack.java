package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;

/** Stand-in for the game's item stack, not the game's code: just its item. */
public class ItemStack {

    /** An empty slot, holding air. */
    public static final ItemStack EMPTY = new ItemStack(BuiltInRegistries.ITEM.get("minecraft:air"));

    private final Item item;

    public ItemStack(Item item) { this.item = item; }

    public Item getItem() { return item; }
}
