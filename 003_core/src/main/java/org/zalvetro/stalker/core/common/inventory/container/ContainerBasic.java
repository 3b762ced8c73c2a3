/*
 * Builds the player's own inventory screen as a container of slots that other containers extend. A
 * static model names six sections: a one-slot research area, then armor, artifact, accessory,
 * backpack and hotbar, with sizes copied from the player inventory sections. The constructor adds
 * the slots in that same section order, so slot indices line up with the model. Shift-click
 * transfers go through whatever transfer manager getTransferManager returns, which subclasses
 * replace. Most slots are UniqueSlot instances that ask a SlotAccessor, with the owning player,
 * for stack limits and item validity.
 */
package org.zalvetro.stalker.core.common.inventory.container;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ContainerPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

import org.zalvetro.stalker.core.common.inventory.InventoryResearch;
import org.zalvetro.stalker.core.common.inventory.accessor.IAccessableContainer;
import org.zalvetro.stalker.core.common.inventory.accessor.InventoryAccessor;
import org.zalvetro.stalker.core.common.inventory.accessor.InventoryTransferManager;
import org.zalvetro.stalker.core.common.inventory.model.ISectionalContainer;
import org.zalvetro.stalker.core.common.inventory.model.InventoryModel;
import org.zalvetro.stalker.core.common.inventory.model.InventorySectionModel;
import org.zalvetro.stalker.core.common.inventory.slot.SlotAccessor;

public class ContainerBasic extends Container implements ISectionalContainer, IAccessableContainer {

    public static final InventoryModel INVENTORY;
    public static final InventorySectionModel SECTION_RESEARCH;
    public static final InventorySectionModel SECTION_ARMOR;
    public static final InventorySectionModel SECTION_ARTIFACT;
    public static final InventorySectionModel SECTION_ACCESSORY;
    public static final InventorySectionModel SECTION_BACKPACK;
    public static final InventorySectionModel SECTION_HOTBAR;

    static {
        // Section order here fixes the indices read back just below, so inserting or reordering a
        // section would shift every constant from 0 to 5.
        INVENTORY = InventoryModel.builder()
                .name("container")
                .section("RESEARCH", 1)
                .section("ARMOR", InventoryPlayer.SECTION_ARMOR.getSize())
                .section("ARTIFACT", InventoryPlayer.SECTION_ARTIFACT.getSize())
                .section("ACCESSORY", InventoryPlayer.SECTION_ACCESSORY.getSize())
                .section("BACKPACK", InventoryPlayer.SECTION_BACKPACK.getSize())
                .section("HOTBAR", InventoryPlayer.SECTION_HOTBAR.getSize()).build();
        SECTION_RESEARCH = INVENTORY.getSection(0);
        SECTION_ARMOR = INVENTORY.getSection(1);
        SECTION_ARTIFACT = INVENTORY.getSection(2);
        SECTION_ACCESSORY = INVENTORY.getSection(3);
        SECTION_BACKPACK = INVENTORY.getSection(4);
        SECTION_HOTBAR = INVENTORY.getSection(5);
    }

    public static final InventoryTransferManager<ContainerBasic> TRANSFER_MANAGER = new InventoryTransferManager<>();

    private final EntityPlayer player;
    /**
     * Not final: setAccessorMode can swap the mode after construction.
     */
    private InventoryAccessor accessor;

    /**
     * Each container instance gets its own research inventory, so its item must be handed back
     * when the container closes.
     */
    private final IInventory research = new InventoryResearch();

    /**
     * initPlayerSlots runs before any subclass constructor body, so subclass slots always come
     * after these player slots, matching models that extend INVENTORY with extra sections.
     */
    public ContainerBasic(EntityPlayer player, InventoryAccessor accessor){
        this.player = player;
        this.accessor = accessor;
        this.initPlayerSlots();
    }

    protected void initPlayerSlots(){
        InventoryPlayer inventory = this.player.field_71071_by;
        // The research slot sits at 32000,32000, the same off-grid position used for backpack
        // slots past the third row.
        this.func_75146_a(new UniqueSlot(this.research, 0, 32000, 32000, SlotAccessor.RECIPE));

        // Index 0 to 3 maps to boots, leggings, chestplate and helmet, and any further index gets
        // LOCKED; slots stack downward at x 8, so i=2 gives y 44.
        for(int i=0;i<InventoryPlayer.SECTION_ARMOR.getSize();i++)
            this.func_75146_a(new UniqueSlot(inventory, InventoryPlayer.SECTION_ARMOR.getMinOffset() + i, 8, 8 + i * 18, i == 0 ? SlotAccessor.ARMOR_BOOTS : i == 1 ? SlotAccessor.ARMOR_LEGGINGS : i == 2 ? SlotAccessor.ARMOR_CHESTPLATE : i == 3 ? SlotAccessor.ARMOR_HELMET : SlotAccessor.LOCKED));
        for(int i=0;i<InventoryPlayer.SECTION_ARTIFACT.getSize();i++)
            this.func_75146_a(new UniqueSlot(inventory, InventoryPlayer.SECTION_ARTIFACT.getMinOffset() + i, 32000, 32000, SlotAccessor.ARTIFACT));
        // Only the first accessory slot takes a Geiger item; the rest are LOCKED.
        for(int i=0;i<InventoryPlayer.SECTION_ACCESSORY.getSize();i++)
            this.func_75146_a(new UniqueSlot(inventory, InventoryPlayer.SECTION_ACCESSORY.getMinOffset() + i, 32000, 32000, i == 0 ? SlotAccessor.ACCESSORY_GEIGER : SlotAccessor.LOCKED));
        for(int i=0;i<ContainerPlayer.SECTION_BACKPACK.getSize();i++) {
            // Nine slots per row, 18 pixels apart: i=10 gives x 8+1*18=26 and y 84+1*18=102.
            int x = 8 + i % 9 * 18;
            int y = 84 + i / 9 * 18;
            // slots beyond the three visible rows are placed off-screen
            if(i >= 27){
                x = 32000;
                y = 32000;
            }
            this.func_75146_a(new Slot(inventory, InventoryPlayer.SECTION_BACKPACK.getMinOffset() + i, x, y));
        }
        // Hotbar slots 0 to 4 each have a dedicated accessor, and every slot from index 5 on uses
        // HOTBAR_CONSUMBLES; i=5 sits at x 98, y 142.
        for(int i=0;i<ContainerPlayer.SECTION_HOTBAR.getSize();i++)
            this.func_75146_a(new UniqueSlot(inventory, InventoryPlayer.SECTION_HOTBAR.getMinOffset() + i, 8 + i * 18, 142,  i == 0 ? SlotAccessor.HOTBAR_RIFLE : i == 1 ? SlotAccessor.HOTBAR_PISTOL : i == 2 ? SlotAccessor.HOTBAR_GRENADE : i == 3 ? SlotAccessor.HOTBAR_KNIFE : i == 4 ? SlotAccessor.HOTBAR_FLASHLIGHT :SlotAccessor.HOTBAR_CONSUMBLES));
    }

    public EntityPlayer getPlayer() {
        return player;
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        // Stays open only while the player's field_70128_L flag is false.
        return !player.field_70128_L;
    }

    @Override
    public void func_75134_a(EntityPlayer player) {
        super.func_75134_a(player);
        // The research slot is emptied through func_70304_b, and a non-null stack is passed to the
        // player's func_71019_a.
        ItemStack itemstack = this.research.func_70304_b(0);
        if (itemstack != null)
            player.func_71019_a(itemstack, false);
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer player, int slotIndex) {
        // Calls getTransferManager rather than reading TRANSFER_MANAGER directly, so a subclass
        // override selects which manager handles the transfer.
        return getTransferManager().fire(this, player, slotIndex);
    }

    @Override
    public InventoryModel getModel() {
        return INVENTORY;
    }

    @Override
    public InventoryAccessor getAccessorMode() {
        return accessor;
    }

    @Override
    public void setAccessorMode(InventoryAccessor mode) {
        this.accessor = mode;
    }

    public InventoryTransferManager getTransferManager() {
        return TRANSFER_MANAGER;
    }

    /**
     * Inner, not static, so each slot reads the enclosing container's player when checking limits
     * and validity.
     */
    private class UniqueSlot extends Slot{
        private final SlotAccessor accessor;

        public UniqueSlot(IInventory inventory, int index, int xPosition, int yPosition, SlotAccessor accessor){
            super(inventory, index, xPosition, yPosition);
            this.accessor = accessor;
        }

        @Override
        public int func_75219_a(){
            return this.accessor.getMaxStackSize(ContainerBasic.this.player);
        }

        @Override
        public boolean func_75214_a(ItemStack stack){
            return this.accessor.isItemStackValid(ContainerBasic.this.player, stack);
        }

    }
}
