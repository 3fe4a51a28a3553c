// Stand-in for the game's server (not served here): does the host's part for JalleZoMod.
// Arguments: ids namespace:path that other mods register. Input lines: "<name> <command>".
import com.jallezo.JalleZoMod;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

public class ExampleServer {

    public static void main(String[] args) {
        for (String id : args) {
            String[] parts = id.split(":", 2);
            BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath(parts[0], parts[1]), new Item());
        }
        new JalleZoMod(BusBuilder.builder().build());
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));

        Map<String, ServerPlayer> players = new HashMap<>();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String[] parts = in.nextLine().trim().split("\\s+", 2);
            if (parts.length < 2) continue;
            boolean console = parts[0].equals("console");
            // The UUID comes from the name, so a restart gives the player the same one.
            ServerPlayer player = console ? null : players.computeIfAbsent(parts[0],
                    name -> new ServerPlayer(UUID.nameUUIDFromBytes(name.getBytes())));
            CommandSourceStack source = new CommandSourceStack(parts[0], console ? 4 : 0, player);
            try {
                // The chat drops a leading slash.
                dispatcher.execute(parts[1].replaceFirst("^/", ""), source);
            } catch (CommandSyntaxException e) {
                source.sendFailure(Component.literal(e.getMessage()));
            }
        }
    }
}
