// Stand-in for the game (not served here): who runs a command, a player or the console.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import java.util.function.Supplier;

public class CommandSourceStack {

    private final String name;
    private final int permissionLevel;
    private final ServerPlayer player;

    // A player's: level 0 and the player; the console's: level 4 and none.
    public CommandSourceStack(String name, int permissionLevel, ServerPlayer player) {
        this.name = name;
        this.permissionLevel = permissionLevel;
        this.player = player;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
        System.out.println(name + ": " + message.get().getString());
    }

    public void sendFailure(Component message) {
        System.out.println(name + ": " + message.getString());
    }
}
