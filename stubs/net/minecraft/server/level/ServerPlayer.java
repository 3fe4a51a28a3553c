// Stand-in for the game (not served here): a player on the server.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ServerPlayer {

    private final UUID uuid;
    private final Inventory inventory = new Inventory();
    // Stacks on the ground at the player's feet.
    private final List<ItemStack> droppedAtFeet = new ArrayList<>();

    public ServerPlayer(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void drop(ItemStack stack, boolean includeThrowerName) {
        droppedAtFeet.add(stack);
    }

    public List<ItemStack> getDroppedAtFeet() {
        return droppedAtFeet;
    }
}
