/*
 * Tests the getclaimblock command from a player's or the console's side. Before each test it
 * removes the used-players file and its config folder, registers the claim block again and builds
 * a fresh mod and dispatcher. Tests then run the command and check the result code, whether the
 * block is in the inventory or at the player's feet, and the file's lines.
 */
package com.jallezo;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Joins the mod as the host does; surefire runs in target/, so config/ goes there.
class JalleZoModTest {

    static final ResourceLocation CLAIM = ResourceLocation.fromNamespaceAndPath("aeroclaims", "claim_block");
    static final Item CLAIM_BLOCK = new Item();
    static final Path USED = Path.of("config", "jallezo_used.txt");

    CommandDispatcher<CommandSourceStack> dispatcher;
    ServerPlayer player = new ServerPlayer(UUID.randomUUID());

    @BeforeEach
    void start() throws Exception {
        // The file goes first, because deleteIfExists fails on a directory that still holds it.
        Files.deleteIfExists(USED);
        Files.deleteIfExists(USED.getParent());
        // The registry is static and one test maps this id to null, so the claim block is put back
        // before every test.
        BuiltInRegistries.ITEM.register(CLAIM, CLAIM_BLOCK);
        restart();
    }

    // Earlier mods stay on the static bus; the newest registers the command last, so it wins.
    void restart() {
        new JalleZoMod(BusBuilder.builder().build());
        dispatcher = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    int claim(ServerPlayer p) throws CommandSyntaxException {
        return dispatcher.execute("getclaimblock", new CommandSourceStack("p", 0, p));
    }

    void assertRecorded() throws Exception {
        assertEquals(List.of(player.getUUID().toString()), Files.readAllLines(USED));
    }

    @Test
    void firstClaimGoesIntoInventory() throws Exception {
        assertEquals(1, claim(player));
        assertSame(CLAIM_BLOCK, player.getInventory().getItem(0).getItem());
        assertRecorded();
    }

    @Test
    void fullInventoryDropsAtFeet() throws Exception {
        // Fills every slot, so add returns false once none is empty and the claim has nowhere else
        // to go.
        while (player.getInventory().add(new ItemStack(new Item()))) { }
        assertEquals(1, claim(player));
        assertSame(CLAIM_BLOCK, player.getDroppedAtFeet().get(0).getItem());
        assertRecorded();
    }

    @Test
    void repeatClaimIsRefusedAlsoAfterRestart() throws Exception {
        assertEquals(1, claim(player));
        assertEquals(0, claim(player));

        String listed = UUID.randomUUID().toString();
        // writeString replaces the whole file, so only the listed id survives, padded with spaces
        // and a tab, among blank lines, and written twice; the mod is expected to trim these lines
        // and skip the blank ones.
        Files.writeString(USED, "  " + listed + "  \n\n \n\t" + listed + "\n");
        restart();
        assertEquals(0, claim(new ServerPlayer(UUID.fromString(listed))));
        // The first player's record was overwritten above, so after the restart that player can
        // claim again.
        assertEquals(1, claim(player));
    }

    @Test
    void missingClaimBlockRecordsNothing() throws Exception {
        // A null item leaves the id unregistered, as without the claims mod.
        BuiltInRegistries.ITEM.register(CLAIM, null);
        assertEquals(0, claim(player));
        // A refused claim is expected to leave no file behind.
        assertFalse(Files.exists(USED));
        BuiltInRegistries.ITEM.register(CLAIM, CLAIM_BLOCK);
        // The same player now succeeds, which shows the refused attempt was not remembered.
        assertEquals(1, claim(player));
    }

    @Test
    void consoleCannotClaim() {
        // The console has level 4 but no player, so it is expected to get an exception, not a 0
        // result.
        assertThrows(CommandSyntaxException.class,
                () -> dispatcher.execute("getclaimblock", new CommandSourceStack("console", 4, null)));
        assertFalse(Files.exists(USED));
    }
}
