// Stand-in for the game (not served here): a player's 36 inventory slots.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

public class Inventory {

    private final ItemStack[] slots = new ItemStack[36];

    // The first empty slot takes the stack; false when none is left.
    public boolean add(ItemStack stack) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                slots[i] = stack;
                return true;
            }
        }
        return false;
    }

    public ItemStack getItem(int slot) {
        return slots[slot];
    }
}
