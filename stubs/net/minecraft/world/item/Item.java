// Stand-in for the game (not served here): a kind of item, such as another mod's claim block.
package net.minecraft.world.item;

public class Item {
}
