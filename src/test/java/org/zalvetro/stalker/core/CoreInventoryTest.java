package org.zalvetro.stalker.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.WorldServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.zalvetro.stalker.core.common.block.BlockStorageBox;
import org.zalvetro.stalker.core.common.block.tileentity.TileEntityStorageBox;
import org.zalvetro.stalker.core.common.inventory.accessor.DefaultInventoryTransfer;
import org.zalvetro.stalker.core.common.inventory.accessor.InventoryAccessor;
import org.zalvetro.stalker.core.common.inventory.container.ContainerBasic;
import org.zalvetro.stalker.core.common.inventory.container.ContainerStorageBox;
import org.zalvetro.stalker.core.common.inventory.slot.SlotAccessor;
import org.zalvetro.stalker.core.common.inventory.transaction.InventoryTransaction;
import org.zalvetro.stalker.core.common.inventory.transaction.InventoryTransactionResult;

/** The inventory model, slot rules, shift-click transfers and transactions on a player's inventory. */
public class CoreInventoryTest {
    private static final Item ARTIFACT = new Item();
    private static final Item RIFLE = new Item().func_77625_d(1);
    private static final Item JUNK = new Item();

    @BeforeClass
    public static void register() {
        // what the proxy's pre-init and load-complete steps register
        SlotAccessor.ARTIFACT.register(ARTIFACT);
        SlotAccessor.HOTBAR_RIFLE.register(RIFLE);
        ContainerBasic.TRANSFER_MANAGER.register(InventoryAccessor.DEFAULT, new DefaultInventoryTransfer.Inventory<ContainerBasic>(ContainerBasic.INVENTORY));
    }

    private static EntityPlayer player() {
        return new EntityPlayerMP(new WorldServer(), "stalker");
    }

    @Test
    public void slotsFollowTheirSectionRules() {
        ContainerBasic container = new ContainerBasic(player(), InventoryAccessor.DEFAULT);
        int artifactSlot = ContainerBasic.SECTION_ARTIFACT.getMinOffset();
        int rifleSlot = ContainerBasic.SECTION_HOTBAR.getMinOffset();
        assertTrue(container.func_75139_a(artifactSlot).func_75214_a(new ItemStack(ARTIFACT)));
        assertFalse("only artifacts in the artifact section", container.func_75139_a(artifactSlot).func_75214_a(new ItemStack(JUNK)));
        assertFalse("the rifle slot takes only configured rifles", container.func_75139_a(rifleSlot).func_75214_a(new ItemStack(ARTIFACT)));
        assertTrue(container.func_75139_a(rifleSlot).func_75214_a(new ItemStack(RIFLE)));
        assertTrue(container.func_75139_a(ContainerBasic.SECTION_BACKPACK.getMinOffset()).func_75214_a(new ItemStack(JUNK)));
    }

    @Test
    public void shiftClickMovesAnArtifactFromTheBackpackToItsSectionAndLeavesJunk() {
        EntityPlayer player = player();
        InventoryPlayer inventory = player.field_71071_by;
        int backpack = InventoryPlayer.SECTION_BACKPACK.getMinOffset();
        inventory.func_70299_a(backpack, new ItemStack(ARTIFACT));
        inventory.func_70299_a(backpack + 1, new ItemStack(JUNK, 5));
        ContainerBasic container = new ContainerBasic(player, InventoryAccessor.DEFAULT);

        container.func_82846_b(player, ContainerBasic.SECTION_BACKPACK.getMinOffset());
        assertNull(inventory.func_70301_a(backpack));
        assertSame(ARTIFACT, inventory.getContents(InventoryPlayer.SECTION_ARTIFACT)[0].func_77973_b());

        assertNull("the hotbar takes no junk", container.func_82846_b(player, ContainerBasic.SECTION_BACKPACK.getMinOffset() + 1));
        assertEquals(5, inventory.func_70301_a(backpack + 1).field_77994_a);
    }

    @Test
    public void stashContainerAddsItsSectionAfterThePlayerSections() {
        ContainerStorageBox<TileEntityStorageBox> container = new ContainerStorageBox<>(player(), new TileEntityStorageBox(BlockStorageBox.Type.MEDIUM));
        assertEquals(ContainerBasic.SECTION_HOTBAR.getMaxOffset(), container.getModel().getSection("STASH").getMinOffset());
        assertEquals(27, container.getModel().getSection("STASH").getSize());
        assertEquals(container.getModel().getSection("STASH").getMaxOffset(), container.field_75151_b.size());
    }

    @Test
    public void transactionsWithdrawDepositAndCountAndRefuseTooLargeWithdrawals() {
        InventoryPlayer inventory = player().field_71071_by;
        InventoryTransaction deposit = InventoryTransaction.builder(inventory).deposit(new ItemStack(JUNK, 100), InventoryPlayer.SECTION_BACKPACK).build();
        assertEquals(InventoryTransactionResult.SUCCESS, deposit.getResult());
        deposit.apply();
        assertEquals(100, InventoryTransaction.builder(inventory).countOf(new ItemStack(JUNK, 1), InventoryPlayer.SECTION_BACKPACK));

        InventoryTransaction tooMuch = InventoryTransaction.builder(inventory).withdraw(new ItemStack(JUNK, 101), InventoryPlayer.SECTION_BACKPACK).build();
        assertEquals(InventoryTransactionResult.FAILURE, tooMuch.getResult());
        assertEquals("nothing changed", 100, InventoryTransaction.builder(inventory).countOf(new ItemStack(JUNK, 1)));

        InventoryTransaction withdraw = InventoryTransaction.builder(inventory).withdraw(new ItemStack(JUNK, 70)).build();
        assertEquals(InventoryTransactionResult.SUCCESS, withdraw.getResult());
        withdraw.apply();
        assertEquals(30, InventoryTransaction.builder(inventory).countOf(new ItemStack(JUNK, 1)));
    }
}
