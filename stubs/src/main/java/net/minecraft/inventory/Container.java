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
}
