/*
 * Registers a /getclaimblock command that gives each player one aeroclaims:claim_block item, once
 * per player UUID. The constructor loads already-claimed UUIDs from a config file into an
 * in-memory set, then hooks command registration. The command handler checks that set, resolves
 * the item and stack through reflective helpers, and puts the stack in the inventory or drops it.
 * Only after that does it add the UUID to the set and append it to the file. The set answers each
 * check, and the file rebuilds the set on the next start, so both must receive the same UUID.
 */
package com.jallezo;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedWriter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@Mod("jallezo")
public class JalleZoMod {

    // One player UUID per line; players listed here have already claimed their block.
    private static final Path USED_FILE = Paths.get("config", "jallezo_used.txt");
    /**
     * Holds UUID strings exactly as getUUID produces them, and lookups are exact string matches.
     * Entries are added only by giveClaimBlock and are never removed.
     */
    private final Set<String> usedPlayers = new HashSet<>();

    public JalleZoMod(IEventBus modBus) {
        // Loading runs before the command listener is added, so the set is filled before any claim
        // can be checked against it.
        loadUsedPlayers();
        NeoForge.EVENT_BUS.addListener(this::onRegisterCommands);
    }

    private void loadUsedPlayers() {
        try {
            if (Files.exists(USED_FILE)) {
                // Lines are trimmed and blank ones skipped. A UUID that appears on several lines
                // becomes one set entry.
                Files.readAllLines(USED_FILE).stream()
                     .map(String::trim)
                     .filter(s -> !s.isEmpty())
                     .forEach(usedPlayers::add);
            }
        } catch (IOException e) {
            // On a read error only the trace is printed. The set then stays empty, so players can
            // claim again.
            e.printStackTrace();
        }
    }

    private void saveUsedPlayer(String uuid) {
        try {
            // Creates the config directory if it is absent, so the first claim can write the file.
            Files.createDirectories(USED_FILE.getParent());
            // CREATE with APPEND adds one line per claim without rewriting earlier entries. If
            // writing fails, the UUID stays in the set until restart but is not in the file.
            try (BufferedWriter writer = Files.newBufferedWriter(
                    USED_FILE, StandardOpenOption.CREATE, StandardOpenOption.APPEND)) {
                writer.write(uuid);
                writer.newLine();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // The helpers below resolve game methods reflectively by name and return null/false on failure.
    private static Object componentLiteral(String text) {
        try {
            // Invokes the first public static literal(String) found. If none matches, null is
            // returned and callers pass it on unchanged.
            for (var m : Component.class.getMethods()) {
                if (m.getName().equals("literal") && m.getParameterCount() == 1
                        && m.getParameterTypes()[0] == String.class) {
                    return m.invoke(null, text);
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
        return null;
    }

    private static void sendFailure(Object source, Object component) {
        try {
            // Invokes the first public one-argument sendFailure found; if none is found, nothing
            // is sent.
            for (var m : source.getClass().getMethods()) {
                if (m.getName().equals("sendFailure") && m.getParameterCount() == 1) {
                    m.invoke(source, component);
                    return;
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    private static void sendSuccess(Object source, Object component) {
        try {
            for (var m : source.getClass().getMethods()) {
                if (m.getName().equals("sendSuccess") && m.getParameterCount() == 2) {
                    // The component is wrapped in a Supplier to suit the two-argument sendSuccess,
                    // with false as the second argument.
                    m.invoke(source, (Supplier<Object>) () -> component, false);
                    return;
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    private static String getUUID(Object player) {
        try {
            for (var m : player.getClass().getMethods()) {
                if (m.getName().equals("getUUID") && m.getParameterCount() == 0) {
                    // The returned UUID object's toString() gives the string stored in the set and
                    // file.
                    return m.invoke(player).toString();
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
        return null;
    }

    private static Object findItem(Object resourceLocation) {
        try {
            // ITEM is read as a public static field. getOptional yields an empty Optional for an
            // unregistered id, which becomes null here.
            Object itemRegistry = BuiltInRegistries.class.getField("ITEM").get(null);
            for (var m : itemRegistry.getClass().getMethods()) {
                if (m.getName().equals("getOptional") && m.getParameterCount() == 1
                        && m.getParameterTypes()[0].getSimpleName().equals("ResourceLocation")) {
                    Optional<?> opt = (Optional<?>) m.invoke(itemRegistry, resourceLocation);
                    return opt.orElse(null);
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
        return null;
    }

    private static Object makeItemStack(Object item) {
        try {
            // Uses the first public one-argument constructor that getConstructors returns, passing
            // the item as its only argument.
            for (var c : ItemStack.class.getConstructors()) {
                if (c.getParameterCount() == 1) {
                    return c.newInstance(item);
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
        return null;
    }

    private static boolean addToInventory(Object player, Object stack) {
        try {
            Method getInventory = null;
            for (var m : player.getClass().getMethods()) {
                if (m.getName().equals("getInventory") && m.getParameterCount() == 0) {
                    getInventory = m;
                    break;
                }
            }
            // Without getInventory the result is false, which makes giveClaimBlock drop the stack
            // instead.
            if (getInventory == null) return false;
            Object inventory = getInventory.invoke(player);

            for (var m : inventory.getClass().getMethods()) {
                if (m.getName().equals("add") && m.getParameterCount() == 1
                        && m.getParameterTypes()[0].getSimpleName().equals("ItemStack")) {
                    // A false result from add leads the caller to drop the stack at the player.
                    return (Boolean) m.invoke(inventory, stack);
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
        return false;
    }

    private static void dropItem(Object player, Object stack) {
        try {
            for (var m : player.getClass().getMethods()) {
                if (m.getName().equals("drop") && m.getParameterCount() == 2
                        && m.getParameterTypes()[0].getSimpleName().equals("ItemStack")
                        && m.getParameterTypes()[1] == boolean.class) {
                    m.invoke(player, stack, false);
                    return;
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    private void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        dispatcher.register(
                Commands.literal("getclaimblock")
                        .requires(src -> src.hasPermission(0))
                        .executes(ctx -> giveClaimBlock(ctx.getSource()))
        );
    }

    private int giveClaimBlock(CommandSourceStack source) throws CommandSyntaxException {
        // For a non-player source such as the console this throws CommandSyntaxException, so
        // nothing is recorded.
        ServerPlayer player = source.getPlayerOrException();
        String uuid = getUUID(player);

        if (uuid == null) {
            sendFailure(source, componentLiteral("[JalleZo] Could not read player UUID."));
            return 0;
        }

        // The claim check comes before the item lookup, so a repeat request only gets the failure
        // message.
        if (usedPlayers.contains(uuid)) {
            sendFailure(source, componentLiteral("You have already claimed your Claim Block!"));
            return 0;
        }

        Object itemObj = findItem(ResourceLocation.fromNamespaceAndPath("aeroclaims", "claim_block"));
        if (itemObj == null) {
            sendFailure(source, componentLiteral(
                    "[JalleZo] aeroclaims:claim_block not found - is Aeronautics Claims installed?"));
            return 0;
        }

        Object stack = makeItemStack(itemObj);
        if (stack == null) {
            sendFailure(source, componentLiteral("[JalleZo] Failed to create ItemStack."));
            return 0;
        }

        // A stack that does not fit is dropped, and this path still counts as a successful claim.
        if (!addToInventory(player, stack)) {
            dropItem(player, stack);
            sendSuccess(source, componentLiteral("Inventory full - Claim Block dropped at your feet!"));
        } else {
            sendSuccess(source, componentLiteral("You received a Claim Block!"));
        }

        // The UUID is recorded only on this path; each earlier return 0 leaves the player free to
        // try again. Returning 1 reports success to Brigadier.
        usedPlayers.add(uuid);
        saveUsedPlayer(uuid);
        return 1;
    }
}
