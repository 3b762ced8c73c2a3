/*
 * Starts one server from a copied game directory for the whole class, looks up three registered
 * items, and gives each test a new player from that server. The tests build containers over these
 * players and check which items a slot accepts. They also check where a shift-click sends a stack,
 * both in a plain container and in the player's own container after a CRAFT accessor packet.
 * Further tests check that a storage box appends its section after the player's sections, and that
 * transactions deposit, count and withdraw. The @BeforeClass start must run before player() is
 * called, because every test reads the shared server and item fields.
 */
package org.zalvetro.stalker.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.ContainerPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.zalvetro.stalker.core.common.block.BlockStorageBox;
import org.zalvetro.stalker.core.common.block.tileentity.TileEntityStorageBox;
import org.zalvetro.stalker.core.common.inventory.accessor.InventoryAccessor;
import org.zalvetro.stalker.core.common.inventory.container.ContainerBasic;
import org.zalvetro.stalker.core.common.inventory.container.ContainerStorageBox;
import org.zalvetro.stalker.core.common.inventory.transaction.InventoryTransaction;
import org.zalvetro.stalker.core.common.inventory.transaction.InventoryTransactionResult;
import org.zalvetro.stalker.core.common.network.PacketInventoryAccessor;
import org.zalvetro.stalker.core.common.proxy.Proxy;
import org.zalvetro.stalker.test.TestRun;

/** The inventory model, slot rules, shift-click transfers and transactions on a player's inventory, on the server start. */
public class CoreInventoryTest {
    /**
     * Shared by every test; each login adds a player to this one world rather than starting a new
     * server.
     */
    private static MinecraftServer server;
    private static Item artifact;
    private static Item medkit;
    private static Item junk;
    /**
     * Counter behind the login names, so no two tests of this class log in the same name.
     */
    private static int players;

    @BeforeClass
    public static void start() throws Exception {
        server = MinecraftServer.start(TestRun.copy());
        // The registry lookup's result is not typed as Item, so each lookup is cast.
        artifact = (Item) Item.field_150901_e.func_82594_a("stalker_core:artifact_jellyfish");
        medkit = (Item) Item.field_150901_e.func_82594_a("stalker_core:consumables_medkit");
        junk = (Item) Item.field_150901_e.func_82594_a("stalker_core:junk_bolt");
    }

    private static EntityPlayerMP player() {
        // Post-increment, so the first login is "stalker0", the next "stalker1", and so on.
        return server.login("stalker" + players++);
    }

    @Test
    public void slotsFollowTheirSectionRules() {
        ContainerBasic container = new ContainerBasic(player(), InventoryAccessor.DEFAULT);
        // The first slot of the artifact section.
        int artifactSlot = ContainerBasic.SECTION_ARTIFACT.getMinOffset();
        // The sixth hotbar slot (minimum offset plus 5); the asserts below expect it to take
        // medkits but not artifacts.
        int consumablesSlot = ContainerBasic.SECTION_HOTBAR.getMinOffset() + 5;
        assertTrue(container.func_75139_a(artifactSlot).func_75214_a(new ItemStack(artifact)));
        assertFalse("only artifacts in the artifact section", container.func_75139_a(artifactSlot).func_75214_a(new ItemStack(junk)));
        assertFalse("a hotbar slot takes only its configured items", container.func_75139_a(consumablesSlot).func_75214_a(new ItemStack(artifact)));
        assertTrue(container.func_75139_a(consumablesSlot).func_75214_a(new ItemStack(medkit)));
        assertTrue(container.func_75139_a(ContainerBasic.SECTION_BACKPACK.getMinOffset()).func_75214_a(new ItemStack(junk)));
    }

    @Test
    public void shiftClickMovesAnArtifactFromTheBackpackToItsSectionAndLeavesJunk() {
        EntityPlayer player = player();
        InventoryPlayer inventory = player.field_71071_by;
        int backpack = InventoryPlayer.SECTION_BACKPACK.getMinOffset();
        // Both stacks are put in the inventory before the container is built over it.
        inventory.func_70299_a(backpack, new ItemStack(artifact));
        inventory.func_70299_a(backpack + 1, new ItemStack(junk, 5));
        ContainerBasic container = new ContainerBasic(player, InventoryAccessor.DEFAULT);

        // Shift-clicks the container's first backpack slot; the artifact should leave the first
        // inventory backpack slot and land in the first artifact slot.
        container.func_82846_b(player, ContainerBasic.SECTION_BACKPACK.getMinOffset());
        assertNull(inventory.func_70301_a(backpack));
        assertSame(artifact, inventory.getContents(InventoryPlayer.SECTION_ARTIFACT)[0].func_77973_b());

        // A null result means nothing moved: the junk finds no slot outside the backpack and keeps
        // all 5 items in place.
        assertNull("the hotbar takes no junk", container.func_82846_b(player, ContainerBasic.SECTION_BACKPACK.getMinOffset() + 1));
        assertEquals(5, inventory.func_70301_a(backpack + 1).field_77994_a);
    }

    @Test
    public void onTheCraftPageAShiftClickInThePlayersOwnContainerPutsAnArtifactInItsSection() {
        EntityPlayerMP player = player();
        // Queues the CRAFT accessor packet as a client would, then delivers each server-bound
        // packet as coming from this player, so the mode is set before the shift-clicks below.
        Proxy.getNetworkManager().getChannel().sendToServer(new PacketInventoryAccessor(InventoryAccessor.CRAFT));
        for (SimpleNetworkWrapper.Packet packet : SimpleNetworkWrapper.drain(Side.SERVER)) {
            packet.channel.deliver(packet, player);
        }
        player.field_71071_by.func_70299_a(InventoryPlayer.SECTION_BACKPACK.getMinOffset(), new ItemStack(artifact));
        // Uses the player's own container (field_71069_bz), not a ContainerBasic, so the accessor
        // mode set above applies here.
        player.field_71069_bz.func_82846_b(player, ContainerPlayer.SECTION_BACKPACK.getMinOffset());
        assertSame(artifact, player.field_71071_by.getContents(InventoryPlayer.SECTION_ARTIFACT)[0].func_77973_b());

        Item helmet = (Item) Item.field_150901_e.func_82594_a("stalker_core:armorhelmet_sphere");
        // The helmet goes into the same first backpack slot, which the artifact has already left.
        player.field_71071_by.func_70299_a(InventoryPlayer.SECTION_BACKPACK.getMinOffset(), new ItemStack(helmet));
        player.field_71069_bz.func_82846_b(player, ContainerPlayer.SECTION_BACKPACK.getMinOffset());
        // The shift-click has moved the helmet out of the backpack, into the armor section.
        assertNull("worn", player.field_71071_by.func_70301_a(InventoryPlayer.SECTION_BACKPACK.getMinOffset()));
        // The fourth armor slot (offset plus 3) is where the helmet sits; a shift-click there
        // sends it back to the first backpack slot.
        player.field_71069_bz.func_82846_b(player, ContainerPlayer.INVENTORY.getSection("ARMOR").getMinOffset() + 3);
        assertSame("taken off to the backpack", helmet, player.field_71071_by.func_70301_a(InventoryPlayer.SECTION_BACKPACK.getMinOffset()).func_77973_b());
    }

    @Test
    public void stashContainerAddsItsSectionAfterThePlayerSections() {
        ContainerStorageBox<TileEntityStorageBox> container = new ContainerStorageBox<>(player(), new TileEntityStorageBox(BlockStorageBox.Type.MEDIUM));
        // The stash begins at the hotbar's maximum offset, which the test uses as the end of the
        // player slots, so the stash follows them directly.
        assertEquals(ContainerBasic.SECTION_HOTBAR.getMaxOffset(), container.getModel().getSection("STASH").getMinOffset());
        // A MEDIUM box has 27 stash slots; if the hotbar ended at offset N, the stash spans N to N
        // + 27.
        assertEquals(27, container.getModel().getSection("STASH").getSize());
        // The stash's maximum offset equals the container's slot count, so the stash is the last
        // section.
        assertEquals(container.getModel().getSection("STASH").getMaxOffset(), container.field_75151_b.size());
    }

    @Test
    public void transactionsWithdrawDepositAndCountAndRefuseTooLargeWithdrawals() {
        InventoryPlayer inventory = player().field_71071_by;
        // build() settles the result before anything changes; the deposit takes effect only once
        // apply() is called.
        InventoryTransaction deposit = InventoryTransaction.builder(inventory).deposit(new ItemStack(junk, 100), InventoryPlayer.SECTION_BACKPACK).build();
        assertEquals(InventoryTransactionResult.SUCCESS, deposit.getResult());
        deposit.apply();
        // Counts matching junk in the backpack only; the stack's size of 1 does not limit the
        // count.
        assertEquals(100, InventoryTransaction.builder(inventory).countOf(new ItemStack(junk, 1), InventoryPlayer.SECTION_BACKPACK));

        // Asks for 101 when only 100 are stored, so the result is FAILURE.
        InventoryTransaction tooMuch = InventoryTransaction.builder(inventory).withdraw(new ItemStack(junk, 101), InventoryPlayer.SECTION_BACKPACK).build();
        assertEquals(InventoryTransactionResult.FAILURE, tooMuch.getResult());
        // This count, taken over the whole inventory, still finds 100, so a failed build left the
        // stacks untouched.
        assertEquals("nothing changed", 100, InventoryTransaction.builder(inventory).countOf(new ItemStack(junk, 1)));

        // With no section given, the withdrawal is drawn from the whole inventory: 100 - 70 leaves
        // the 30 checked below.
        InventoryTransaction withdraw = InventoryTransaction.builder(inventory).withdraw(new ItemStack(junk, 70)).build();
        assertEquals(InventoryTransactionResult.SUCCESS, withdraw.getResult());
        withdraw.apply();
        assertEquals(30, InventoryTransaction.builder(inventory).countOf(new ItemStack(junk, 1)));
    }
}
