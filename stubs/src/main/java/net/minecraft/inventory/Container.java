// Stand-in for Minecraft's Container: the slots a player works with in an open inventory (mergeItemStack public, as the server's Forge fork has it).
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public abstract class Container {
    public List field_75151_b = new ArrayList();

    protected Slot func_75146_a(Slot slot) {
        slot.field_75222_d = field_75151_b.size();
        field_75151_b.add(slot);
        return slot;
    }

    public Slot func_75139_a(int index) {
        return (Slot) field_75151_b.get(index);
    }

    public ItemStack func_82846_b(EntityPlayer player, int index) {
        Slot slot = func_75139_a(index);
        return slot != null ? slot.func_75211_c() : null;
    }

    public void func_75134_a(EntityPlayer player) {
    }

    public abstract boolean func_75145_c(EntityPlayer player);

    /** Moves the stack into the slots [start, end): first onto equal stacks, then into empty slots that take it. */
    public boolean func_75135_a(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.func_77985_e()) {
            for (int n = 0; n < end - start && stack.field_77994_a > 0; n++) {
                Slot slot = func_75139_a(reverse ? end - 1 - n : start + n);
                ItemStack target = slot.func_75211_c();
                if (target != null && target.func_77973_b() == stack.func_77973_b()
                        && (!stack.func_77981_g() || stack.func_77960_j() == target.func_77960_j()) && ItemStack.func_77970_a(stack, target)) {
                    int limit = Math.min(stack.func_77976_d(), slot.func_75219_a());
                    int count = Math.min(stack.field_77994_a, limit - target.field_77994_a);
                    if (count > 0) {
                        target.field_77994_a += count;
                        stack.field_77994_a -= count;
                        slot.func_75218_e();
                        moved = true;
                    }
                }
            }
        }
        for (int n = 0; n < end - start && stack.field_77994_a > 0; n++) {
            Slot slot = func_75139_a(reverse ? end - 1 - n : start + n);
            if (slot.func_75211_c() == null && slot.func_75214_a(stack)) {
                int count = Math.min(stack.field_77994_a, Math.min(stack.func_77976_d(), slot.func_75219_a()));
                if (count > 0) {
                    ItemStack put = stack.func_77946_l();
                    put.field_77994_a = count;
                    stack.field_77994_a -= count;
                    slot.func_75215_d(put);
                    moved = true;
                }
            }
        }
        return moved;
    }

    public int field_75152_c;

    /** A click on a slot (or outside, -999) as the container screen makes it: mode 0 picks up, puts down, merges or
     *  swaps with the stack on the cursor (button 1 takes half or puts one); mode 1 moves the slot's stack across. */
    public ItemStack func_75144_a(int slotId, int button, int mode, EntityPlayer player) {
        net.minecraft.entity.player.InventoryPlayer inventory = player.field_71071_by;
        if (slotId < 0) {
            return null;
        }
        Slot slot = func_75139_a(slotId);
        if (mode == 1) {
            return func_82846_b(player, slotId);
        }
        if (mode != 0 || slot == null) {
            return null;
        }
        ItemStack held = inventory.func_70445_o();
        ItemStack stack = slot.func_75211_c();
        if (held == null) {
            if (stack != null) {
                int count = button == 0 ? stack.field_77994_a : (stack.field_77994_a + 1) / 2;
                inventory.func_70437_b(slot.func_75209_a(count));
                if (slot.func_75211_c() != null && slot.func_75211_c().field_77994_a == 0) {
                    slot.func_75215_d(null);
                }
                slot.func_82870_a(player, inventory.func_70445_o());
            }
        } else if (slot.func_75214_a(held)) {
            if (stack == null) {
                int count = Math.min(button == 0 ? held.field_77994_a : 1, slot.func_75219_a());
                slot.func_75215_d(held.func_77979_a(count));
                if (held.field_77994_a == 0) {
                    inventory.func_70437_b(null);
                }
            } else if (stack.func_77973_b() == held.func_77973_b() && stack.func_77960_j() == held.func_77960_j() && ItemStack.func_77970_a(stack, held)) {
                int count = Math.min(button == 0 ? held.field_77994_a : 1, Math.min(slot.func_75219_a(), stack.func_77976_d()) - stack.field_77994_a);
                if (count > 0) {
                    held.func_77979_a(count);
                    stack.field_77994_a += count;
                    slot.func_75218_e();
                    if (held.field_77994_a == 0) {
                        inventory.func_70437_b(null);
                    }
                }
            } else if (held.field_77994_a <= slot.func_75219_a()) {
                slot.func_75215_d(held);
                inventory.func_70437_b(stack);
            }
        }
        return stack;
    }

    /** True when the stack can go onto the slot's stack (or the slot is empty); with sizeMatters its size must fit too. */
    public static boolean func_94527_a(Slot slot, ItemStack stack, boolean sizeMatters) {
        ItemStack present = slot == null ? null : slot.func_75211_c();
        if (present == null) {
            return true;
        }
        return stack != null && present.func_77973_b() == stack.func_77973_b() && present.func_77960_j() == stack.func_77960_j()
                && ItemStack.func_77970_a(present, stack)
                && present.field_77994_a + (sizeMatters ? 0 : stack.field_77994_a) <= stack.func_77976_d();
    }

    /** Sets the size of the stack one dragged slot gets: mode 0 shares it evenly, mode 1 one each; plus what the slot held. */
    public static void func_94525_a(java.util.Set<Slot> slots, int mode, ItemStack stack, int slotSize) {
        if (mode == 0) {
            stack.field_77994_a = stack.field_77994_a / Math.max(1, slots.size());
        } else if (mode == 1) {
            stack.field_77994_a = 1;
        }
        stack.field_77994_a += slotSize;
    }

    public boolean func_94531_b(Slot slot) {
        return true;
    }
}
