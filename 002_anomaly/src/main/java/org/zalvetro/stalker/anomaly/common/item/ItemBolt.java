/*
 * A throwable bolt item that charges like a bow and spawns an EntityBolt on release, with speed
 * based on how long it was held.
 */
package org.zalvetro.stalker.anomaly.common.item;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.EnumAction;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import org.zalvetro.stalker.anomaly.common.entity.EntityBolt;

public class ItemBolt extends Item {

    public ItemBolt() {
        func_77625_d(64);
        func_77655_b("bolt");
        func_111206_d("stalker_anomaly:bolt");
    }

    @Override
    public void func_77624_a(ItemStack stack, EntityPlayer player, List list, boolean flag) {
        // Four lines of Russian description text are added before the default tooltip content.
        list.add("Металлический болт с шестигранной");
        list.add("головкой под ключ. Используется");
        list.add("сталкерами для разрядки и");
        list.add("определения границ аномалий.");
        super.func_77624_a(stack, player, list, flag);
    }

    @Override
    public void func_77615_a(ItemStack stack, World worldObj, EntityPlayer player, int count) {
        // The stack is decremented on both logical sides unless the player's field_75098_d flag is
        // set, but the entity is only spawned when field_72995_K is false.
        if (!player.field_71075_bZ.field_75098_d)
            --stack.field_77994_a;
        if (!worldObj.field_72995_K) {
            // Ticks held are 72000 minus count, divided by 20, and then curved as (v*v+2v)/3 and
            // capped at 1. For example, 10 ticks gives 0.5 and then 0.4167, 20 ticks gives exactly
            // 1, and 40 ticks gives 2.67, which is capped to 1.
            float velocity = (this.func_77626_a(stack) - count) / 20.0F;
            velocity = (velocity * velocity + velocity * 2.0F) / 3.0F;

            if (velocity > 1.0F)
                velocity = 1.0F;

            EntityBolt entityBolt = new EntityBolt(worldObj, player, velocity);
            worldObj.func_72838_d(entityBolt);
        }
    }

    @Override
    public int func_77626_a(ItemStack stack) {
        // The velocity formula assumes that count starts at this value.
        return 72000;
    }

    @Override
    public EnumAction func_77661_b(ItemStack stack) {
        return EnumAction.bow;
    }

    @Override
    public ItemStack func_77659_a(ItemStack stack, World worldObj, EntityPlayer player) {
        // Starts the hold with the full 72000 duration. The bolt is only thrown later, in
        // func_77615_a.
        player.func_71008_a(stack, this.func_77626_a(stack));
        return stack;
    }
}
