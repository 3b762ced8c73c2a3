/*
 * Inventory box whose slot count comes from its BlockStorageBox type. The type and every non-empty
 * slot are written to a compound, and reading rebuilds the array from the saved type before
 * filling slots. The default constructor leaves the type null with zero slots until a compound is
 * read. Slot access and removal behave as in a plain array, with removals and sets calling
 * func_70296_d.
 */
package org.zalvetro.stalker.core.common.block.tileentity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.tileentity.TileEntity;

import org.zalvetro.stalker.core.common.block.BlockStorageBox;

public class TileEntityStorageBox extends TileEntity implements IInventory {
    /**
     * A shared zero-length array, so unloaded boxes allocate nothing.
     */
    private static final ItemStack[] EMPTY_CONTENTS = new ItemStack[0];

    private ItemStack[] contents;
    private BlockStorageBox.Type type;

    public TileEntityStorageBox() {
        this.contents = EMPTY_CONTENTS;
    }

    public TileEntityStorageBox(BlockStorageBox.Type type) {
        this.type = type;
        contents = new ItemStack[this.type.getSize()];
    }

    public BlockStorageBox.Type getType() {
        return type;
    }

    @Override
    public void func_145839_a(NBTTagCompound tagCompound) {
        super.func_145839_a(tagCompound);
        type = BlockStorageBox.Type.values()[tagCompound.func_74771_c("Type")];
        // The array is replaced, not reused, so any slots from before the read are discarded.
        contents = new ItemStack[type.getSize()];
        NBTTagList itemList = tagCompound.func_150295_c("Items", 10);
        for (int i = 0; i < itemList.func_74745_c(); i++) {
            NBTTagCompound itemTag = itemList.func_150305_b(i);
            // Slots are saved as signed bytes, and & 255 turns them back into 0–255. For example,
            // slot 200 is written as byte -56 and read back as 200.
            int slot = itemTag.func_74771_c("Slot") & 255;
            // Saved slots beyond the current type's size are dropped silently.
            if (slot >= 0 && slot < contents.length) {
                contents[slot] = ItemStack.func_77949_a(itemTag);
            }
        }
    }

    @Override
    public void func_145841_b(NBTTagCompound tagCompound) {
        super.func_145841_b(tagCompound);
        tagCompound.func_74774_a("Type", (byte) type.ordinal());
        NBTTagList itemList = new NBTTagList();
        for (int i = 0; i < contents.length; i++) {
            // Empty slots are skipped, so the list holds only occupied slots, each tagged with its
            // own index.
            if (contents[i] != null) {
                NBTTagCompound itemTag = new NBTTagCompound();
                itemTag.func_74774_a("Slot", (byte) i);
                contents[i].func_77955_b(itemTag);
                itemList.func_74742_a(itemTag);
            }
        }
        tagCompound.func_74782_a("Items", itemList);
    }

    @Override
    public int func_70302_i_() {
        return contents.length;
    }

    @Override
    public ItemStack func_70301_a(int index) {
        return contents[index];
    }

    @Override
    public ItemStack func_70298_a(int index, int count) {
        if (contents[index] != null) {
            // When count covers the whole stack, the stack is removed. Otherwise count items are
            // split off and the slot is cleared if nothing remains.
            if (contents[index].field_77994_a <= count) {
                ItemStack itemstack = contents[index];
                contents[index] = null;
                this.func_70296_d();
                return itemstack;
            } else {
                ItemStack itemstack = contents[index].func_77979_a(count);

                if (contents[index].field_77994_a == 0) {
                    contents[index] = null;
                }
                this.func_70296_d();
                return itemstack;
            }
        }
        return null;
    }

    @Override
    public ItemStack func_70304_b(int index) {
        // Empties the slot without calling func_70296_d.
        if (contents[index] != null) {
            ItemStack itemstack = contents[index];
            contents[index] = null;
            return itemstack;
        } else {
            return null;
        }
    }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
        contents[index] = stack;
        // Clamps the caller's own stack object to 64 items.
        if (stack != null && stack.field_77994_a > this.func_70297_j_()) {
            stack.field_77994_a = this.func_70297_j_();
        }
        this.func_70296_d();
    }

    @Override
    public String func_145825_b() {
        return "Storage";
    }

    @Override
    public boolean func_145818_k_() {
        return false;
    }

    @Override
    public int func_70297_j_() {
        return 64;
    }

    @Override
    public boolean func_70300_a(EntityPlayer player) {
        // True only while this object is the tile entity at its position and the player's distance
        // measure to the block centre is at most 64.0.
        return field_145850_b.func_147438_o(field_145851_c, field_145848_d, field_145849_e) != this ? false : player.func_70092_e((double) field_145851_c + 0.5, (double) field_145848_d + 0.5, (double) field_145849_e + 0.5) <= 64.0;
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
}
