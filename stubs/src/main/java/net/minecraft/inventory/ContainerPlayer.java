// Stand-in for Minecraft's ContainerPlayer: the player's own inventory screen, as the server's Forge fork has it (sections, accessor mode, transfers).
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;

import org.zalvetro.stalker.core.common.inventory.accessor.IAccessableContainer;
import org.zalvetro.stalker.core.common.inventory.accessor.InventoryAccessor;
import org.zalvetro.stalker.core.common.inventory.accessor.InventoryTransferManager;
import org.zalvetro.stalker.core.common.inventory.model.ISectionalContainer;
import org.zalvetro.stalker.core.common.inventory.model.InventoryModel;
import org.zalvetro.stalker.core.common.inventory.model.InventorySectionModel;
import org.zalvetro.stalker.core.common.inventory.slot.SlotAccessor;

/**
 * Adds slots in the order of the INVENTORY sections (craft output, four craft inputs, the research
 * slot, then armor, artifact, accessory, backpack and hotbar), so slot indexes line up with the
 * model. The armor, artifact, accessory and hotbar slots ask their SlotAccessor for the stack
 * limit and for which items they accept. Shift-clicks are passed to TRANSFER_MANAGER.
 */
public class ContainerPlayer extends Container implements ISectionalContainer, IAccessableContainer {
    public static final InventoryModel INVENTORY = InventoryModel.builder().name("player")
            .section("CRAFT_OUT", 1).section("CRAFT_IN", 4).section("RESEARCH", 1)
            .section("ARMOR", InventoryPlayer.SECTION_ARMOR.getSize())
            .section("ARTIFACT", InventoryPlayer.SECTION_ARTIFACT.getSize())
            .section("ACCESSORY", InventoryPlayer.SECTION_ACCESSORY.getSize())
            .section("BACKPACK", InventoryPlayer.SECTION_BACKPACK.getSize())
            .section("HOTBAR", InventoryPlayer.SECTION_HOTBAR.getSize()).build();
    public static final InventorySectionModel SECTION_CRAFT_IN = INVENTORY.getSection("CRAFT_IN");
    public static final InventorySectionModel SECTION_BACKPACK = INVENTORY.getSection("BACKPACK");
    public static final InventorySectionModel SECTION_HOTBAR = INVENTORY.getSection("HOTBAR");
    public static final InventoryTransferManager<ContainerPlayer> TRANSFER_MANAGER = new InventoryTransferManager<ContainerPlayer>();

    private static final SlotAccessor[] ARMOR = { SlotAccessor.ARMOR_BOOTS, SlotAccessor.ARMOR_LEGGINGS, SlotAccessor.ARMOR_CHESTPLATE, SlotAccessor.ARMOR_HELMET };
    private static final SlotAccessor[] HOTBAR = { SlotAccessor.HOTBAR_RIFLE, SlotAccessor.HOTBAR_PISTOL, SlotAccessor.HOTBAR_GRENADE, SlotAccessor.HOTBAR_KNIFE, SlotAccessor.HOTBAR_FLASHLIGHT };

    public final IInventory field_75181_e = new InventoryBasic("container.crafting", false, 4);
    public final IInventory field_75179_f = new InventoryBasic("container.craftResult", false, 1);
    private final IInventory research = new InventoryBasic("container.research", false, 1);
    private final EntityPlayer thePlayer;
    private InventoryAccessor accessor = InventoryAccessor.DEFAULT;

    public ContainerPlayer(InventoryPlayer inventory, boolean localWorld, EntityPlayer player) {
        this.thePlayer = player;
        func_75146_a(new Slot(field_75179_f, 0, 144, 36));
        for (int i = 0; i < SECTION_CRAFT_IN.getSize(); i++) {
            func_75146_a(new Slot(field_75181_e, i, 88 + i % 2 * 18, 26 + i / 2 * 18));
        }
        func_75146_a(new Slot(research, 0, 32000, 32000));
        addSection(inventory, InventoryPlayer.SECTION_ARMOR, ARMOR, SlotAccessor.LOCKED);
        addSection(inventory, InventoryPlayer.SECTION_ARTIFACT, new SlotAccessor[0], SlotAccessor.ARTIFACT);
        addSection(inventory, InventoryPlayer.SECTION_ACCESSORY, new SlotAccessor[] { SlotAccessor.ACCESSORY_GEIGER }, SlotAccessor.LOCKED);
        for (int i = 0; i < InventoryPlayer.SECTION_BACKPACK.getSize(); i++) {
            func_75146_a(new Slot(inventory, InventoryPlayer.SECTION_BACKPACK.getMinOffset() + i, 8 + i % 9 * 18, 84 + i / 9 * 18));
        }
        addSection(inventory, InventoryPlayer.SECTION_HOTBAR, HOTBAR, SlotAccessor.HOTBAR_CONSUMBLES);
    }

    private void addSection(InventoryPlayer inventory, InventorySectionModel section, SlotAccessor[] accessors, SlotAccessor rest) {
        for (int i = 0; i < section.getSize(); i++) {
            final SlotAccessor accessor = i < accessors.length ? accessors[i] : rest;
            func_75146_a(new Slot(inventory, section.getMinOffset() + i, 8 + i * 18, 8) {
                @Override
                public int func_75219_a() {
                    return accessor.getMaxStackSize(thePlayer);
                }

                @Override
                public boolean func_75214_a(ItemStack stack) {
                    return accessor.isItemStackValid(thePlayer, stack);
                }
            });
        }
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        return true;
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer player, int index) {
        return TRANSFER_MANAGER.fire(this, player, index);
    }

    public InventoryModel getModel() {
        return INVENTORY;
    }

    public InventoryAccessor getAccessorMode() {
        return accessor;
    }

    public void setAccessorMode(InventoryAccessor mode) {
        this.accessor = mode;
    }
}
