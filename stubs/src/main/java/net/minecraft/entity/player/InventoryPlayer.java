// Stand-in for Minecraft's InventoryPlayer: 36 main slots (0-8 the hotbar), 4 armor slots, the held slot; with the server fork's sections (artifact and accessory slots after the armor).
package net.minecraft.entity.player;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

import org.zalvetro.stalker.core.common.inventory.model.InventoryModel;
import org.zalvetro.stalker.core.common.inventory.model.InventorySectionModel;

public class InventoryPlayer implements IInventory {
    public ItemStack[] field_70462_a = new ItemStack[36];
    public ItemStack[] field_70460_b = new ItemStack[4];
    public int field_70461_c;
    public EntityPlayer field_70458_d;
    private ItemStack itemStack;

    public InventoryPlayer(EntityPlayer player) {
        this.field_70458_d = player;
    }

    public ItemStack func_70448_g() {
        return field_70461_c >= 0 && field_70461_c < 9 ? field_70462_a[field_70461_c] : null;
    }

    public ItemStack func_70445_o() {
        return itemStack;
    }

    public void func_70437_b(ItemStack stack) {
        this.itemStack = stack;
    }

    /** Puts the stack into matching stacks, then empty main slots; what does not fit stays in the stack. */
    public boolean func_70441_a(ItemStack stack) {
        if (stack == null || stack.field_77994_a == 0) {
            return false;
        }
        for (int i = 0; i < field_70462_a.length && stack.field_77994_a > 0; i++) {
            ItemStack slot = field_70462_a[i];
            if (slot != null && slot.func_77973_b() == stack.func_77973_b() && slot.func_77960_j() == stack.func_77960_j()
                    && ItemStack.func_77970_a(slot, stack) && slot.field_77994_a < Math.min(slot.func_77976_d(), func_70297_j_())) {
                int moved = Math.min(stack.field_77994_a, Math.min(slot.func_77976_d(), func_70297_j_()) - slot.field_77994_a);
                slot.field_77994_a += moved;
                stack.field_77994_a -= moved;
            }
        }
        // An empty slot takes the whole remainder here, even past the maximum stack size, where
        // Minecraft fills each slot only up to that size.
        for (int i = 0; i < field_70462_a.length && stack.field_77994_a > 0; i++) {
            if (field_70462_a[i] == null) {
                field_70462_a[i] = stack.func_77946_l();
                stack.field_77994_a = 0;
            }
        }
        return stack.field_77994_a == 0;
    }

    private ItemStack[] array(int slot) {
        return slot < field_70462_a.length ? field_70462_a : slot < SECTION_ARTIFACT.getMinOffset() ? field_70460_b : equipment;
    }

    private int index(int slot) {
        return slot < field_70462_a.length ? slot : slot < SECTION_ARTIFACT.getMinOffset() ? slot - field_70462_a.length : slot - SECTION_ARTIFACT.getMinOffset();
    }

    @Override
    public int func_70302_i_() {
        return field_70462_a.length + field_70460_b.length + equipment.length;
    }

    @Override
    public ItemStack func_70301_a(int slot) {
        return array(slot)[index(slot)];
    }

    @Override
    public ItemStack func_70298_a(int slot, int count) {
        ItemStack[] items = array(slot);
        int i = index(slot);
        if (items[i] == null) {
            return null;
        }
        if (items[i].field_77994_a <= count) {
            ItemStack taken = items[i];
            items[i] = null;
            return taken;
        }
        return items[i].func_77979_a(count);
    }

    @Override
    public ItemStack func_70304_b(int slot) {
        ItemStack stack = func_70301_a(slot);
        array(slot)[index(slot)] = null;
        return stack;
    }

    @Override
    public void func_70299_a(int slot, ItemStack stack) {
        array(slot)[index(slot)] = stack;
    }

    @Override
    public String func_145825_b() {
        return "container.inventory";
    }

    @Override
    public boolean func_145818_k_() {
        return false;
    }

    @Override
    public int func_70297_j_() {
        return 64;
    }

    /**
     * Minecraft records here that the inventory changed; this stub ignores the call.
     */
    @Override
    public void func_70296_d() {
    }

    @Override
    public boolean func_70300_a(EntityPlayer player) {
        // Minecraft also requires the given player to be within 8 blocks of the owner; this stub
        // ignores the argument and only checks that the owner is alive.
        return !field_70458_d.field_70128_L;
    }

    @Override
    public void func_70295_k_() {
    }

    @Override
    public void func_70305_f() {
    }

    @Override
    public boolean func_94041_b(int slot, ItemStack stack) {
        return true;
    }

    public static final InventoryModel INVENTORY = InventoryModel.builder().name("player")
            .section("HOTBAR", 9).section("BACKPACK", 27).section("ARMOR", 4).section("ARTIFACT", 4).section("ACCESSORY", 2).build();
    public static final InventorySectionModel SECTION_HOTBAR = INVENTORY.getSection("HOTBAR");
    public static final InventorySectionModel SECTION_BACKPACK = INVENTORY.getSection("BACKPACK");
    public static final InventorySectionModel SECTION_ARMOR = INVENTORY.getSection("ARMOR");
    public static final InventorySectionModel SECTION_ARTIFACT = INVENTORY.getSection("ARTIFACT");
    public static final InventorySectionModel SECTION_ACCESSORY = INVENTORY.getSection("ACCESSORY");

    private final ItemStack[] equipment = new ItemStack[SECTION_ARTIFACT.getSize() + SECTION_ACCESSORY.getSize()];

    /** The stacks of one section, in slot order. */
    public ItemStack[] getContents(InventorySectionModel section) {
        ItemStack[] contents = new ItemStack[section.getSize()];
        for (int i = 0; i < contents.length; i++) {
            contents[i] = func_70301_a(section.getMinOffset() + i);
        }
        return contents;
    }
}
