/*
 * Stages inventory changes against an IInventory and writes them only when apply runs. The Builder
 * keeps new slot contents in a lazily made Slot array and reads through it, falling back to the
 * live inventory for unstaged slots, so deposit, withdraw and countOf each see what earlier calls
 * on the same builder staged. Any deposit or withdraw that leaves part of its stack unmoved sets
 * the result to FAILURE for good. build then freezes the staged slots and the result into an
 * InventoryTransaction.
 */
package org.zalvetro.stalker.core.common.inventory.transaction;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

import org.zalvetro.stalker.core.common.inventory.model.InventorySectionModel;
import org.zalvetro.stalker.core.common.util.item.ItemUtil;
import org.zalvetro.stalker.core.common.util.item.matcher.ItemMatcher;

public class InventoryTransaction {

    /**
     * Lets a staged empty slot (a Slot holding null) be told apart from an unstaged one (a null
     * array entry).
     */
    private static class Slot {

        private final ItemStack stack;

        public Slot(ItemStack stack) {
            this.stack = stack;
        }

        public ItemStack getStack() {
            return stack;
        }

    }

    public static class Builder {

        private final IInventory inventory;

        /**
         * Null until the first staged write, then sized by inventory.func_70302_i_() with one
         * entry per inventory slot.
         */
        private Slot[] slots = null;

        private InventoryTransactionResult result = InventoryTransactionResult.SUCCESS;

        private Builder(IInventory inventory) {
            this.inventory = inventory;
        }

        public InventoryTransactionResult getResult() {
            return this.result;
        }

        /**
         * Every count change is staged here as a stack from func_77946_l with field_77994_a set to
         * size, rather than by editing the slotStack read from the inventory.
         */
        private void setStackInSlotFrom(int slot, ItemStack stack, int size) {
            ItemStack newStack = stack.func_77946_l();
            newStack.field_77994_a = size;
            setStackInSlot(slot, newStack);
        }

        private void setStackInSlot(int slot, ItemStack stack) {
            if (slots == null) {
                slots = new Slot[inventory.func_70302_i_()];
            }
            slots[slot] = new Slot(stack);
        }

        /**
         * A staged null still wins; only slots never staged are read from the inventory.
         */
        private ItemStack getStackInSlot(int index) {
            if (slots != null) {
                Slot slot = slots[index];
                if (slot != null) {
                    return slot.getStack();
                }
            }
            return inventory.func_70301_a(index);
        }

        public Builder deposit(final ItemStack stack) {
            return deposit(stack, 0, inventory.func_70302_i_());
        }

        public Builder deposit(final ItemStack stack, InventorySectionModel section) {
            return deposit(stack, section.getMinOffset(), section.getSize());
        }

        /**
         * Lowers field_77994_a of the passed stack by each unit placed, so afterwards it holds
         * what did not fit. offset + length must stay within the inventory's slot count, since the
         * indices go straight into the inventory and the Slot array.
         */
        public Builder deposit(final ItemStack stack, final int offset, final int length) {
            final int maxStackSize = Math.min(stack.func_77976_d(), inventory.func_70297_j_());

            // The first pass tops up matching stacks and is skipped when the cap is 1. Example:
            // with a cap of 64, a slot of 60 and 10 to deposit give a count of 4, so the slot
            // becomes 64 and 6 remain.
            if (maxStackSize > 1) {
                for (int i = offset; i < offset + length && stack.field_77994_a > 0; i++) {
                    final ItemStack slotStack = getStackInSlot(i);
                    if (slotStack != null && ItemUtil.canMerge(slotStack, stack)) {
                        final int count = Math.min(stack.field_77994_a, maxStackSize - slotStack.field_77994_a);
                        // A slot already at or over the cap gives a count of 0 or less and is
                        // skipped.
                        if (count > 0) {
                            setStackInSlotFrom(i, slotStack, slotStack.field_77994_a + count);
                            stack.field_77994_a -= count;
                        }
                    }
                }
            }

            // The second pass fills empty slots in order with up to the cap each; the 6 from the
            // example go to the first empty slot.
            if (stack.field_77994_a > 0) {
                for (int i = offset; i < offset + length && stack.field_77994_a > 0; i++) {
                    final ItemStack slotStack = getStackInSlot(i);
                    if (slotStack == null) {
                        final int count = Math.min(stack.field_77994_a, maxStackSize);
                        if (count > 0) {
                            setStackInSlotFrom(i, stack, count);
                            stack.field_77994_a -= count;
                        }
                    }
                }
            }

            // The staged partial moves are kept; only the result records the shortfall.
            if (stack.field_77994_a > 0) {
                this.result = InventoryTransactionResult.FAILURE;
            }

            return this;
        }

        public Builder withdraw(final ItemStack stack) {
            return withdraw(stack, 0, inventory.func_70302_i_());
        }

        public Builder withdraw(final ItemStack stack, InventorySectionModel section) {
            return withdraw(stack, section.getMinOffset(), section.getSize());
        }

        public Builder withdraw(final ItemStack stack, final int offset, final int length) {
            return withdraw(stack, offset, length, ItemUtil.DEFAULT_MATCHER);
        }

        /**
         * Example: asking for 10 with matching slots of 4 and 20 stages null for the first and 14
         * for the second, leaving 0 to find.
         */
        public Builder withdraw(final ItemStack stack, final int offset, final int length, final ItemMatcher matcher) {
            for (int i = offset; i < offset + length && stack.field_77994_a > 0; i++) {
                final ItemStack slotStack = getStackInSlot(i);
                if (slotStack != null && ItemUtil.isEquals(slotStack, stack, matcher)) {
                    final int count = Math.min(stack.field_77994_a, slotStack.field_77994_a);
                    if (count == slotStack.field_77994_a) {
                        setStackInSlot(i, null);
                    } else {
                        setStackInSlotFrom(i, slotStack, slotStack.field_77994_a - count);
                    }
                    stack.field_77994_a -= count;
                }
            }

            if (stack.field_77994_a > 0) {
                this.result = InventoryTransactionResult.FAILURE;
            }

            return this;
        }

        public int countOf(final ItemStack stack) {
            return countOf(stack, 0, inventory.func_70302_i_());
        }

        public int countOf(final ItemStack stack, InventorySectionModel section) {
            return countOf(stack, section.getMinOffset(), section.getSize());
        }

        public int countOf(final ItemStack stack, final int offset, final int length) {
            return countOf(stack, offset, length, ItemUtil.DEFAULT_MATCHER);
        }

        /**
         * Returns how many whole copies of stack the matching total holds, staged changes
         * included: 25 matching items and a stack of 10 give 2. The stack's field_77994_a must not
         * be 0, or the division throws ArithmeticException.
         */
        public int countOf(final ItemStack stack, final int offset, final int length, final ItemMatcher matcher) {
            int count = 0;
            for (int i = offset; i < offset + length; i++) {
                final ItemStack slotStack = getStackInSlot(i);
                if (slotStack != null && ItemUtil.isEquals(slotStack, stack, matcher)) {
                    count += slotStack.field_77994_a;
                }
            }
            return count / stack.field_77994_a;
        }

        public InventoryTransaction build() {
            return new InventoryTransaction(inventory, slots, result);
        }
    }

    public static Builder builder(final IInventory inventory) {
        return new Builder(inventory);
    }

    private final IInventory inventory;

    private final Slot[] slots;

    private final InventoryTransactionResult result;

    private InventoryTransaction(final IInventory inventory, final Slot[] slots, final InventoryTransactionResult result) {
        this.inventory = inventory;
        this.slots = slots;
        this.result = result;
    }

    public IInventory getInventory() {
        return inventory;
    }

    public InventoryTransactionResult getResult() {
        return result;
    }

    /**
     * Writes each staged slot through func_70299_a, null stacks included, and leaves unstaged
     * slots alone. Nothing is written when slots is null, and result is not consulted.
     */
    public void apply() {
        if (slots != null) {
            for (int i = 0; i < slots.length; i++) {
                Slot slot = slots[i];
                if (slot != null) {
                    inventory.func_70299_a(i, slot.getStack());
                }
            }
        }
    }

}
