/*
 * Client command that writes the NBT tag of the item the local player holds to a file named after
 * the first argument, inside the CraftManager directory. Each failure case (no argument, empty
 * hand, an item without a tag, or an exception while writing) ends in a chat message rather than a
 * thrown error.
 */
package org.zalvetro.stalker.core.side.client.command;

import java.io.File;

import net.minecraft.client.Minecraft;
import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ChatComponentText;

import org.zalvetro.stalker.core.common.craft.CraftManager;
import org.zalvetro.stalker.core.common.util.item.ItemUtil;

public class CommandSaveNBT extends CommandBase {

    @Override
    public String func_71517_b() {
        return "save-nbt";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/" + func_71517_b() + " <file_name>";
    }

    @Override
    public boolean func_71519_b(ICommandSender sender) {
        // Uses the same gate as copy-item: the sender must be a player whose
        // field_71075_bZ.field_75098_d flag is set.
        return sender instanceof EntityPlayer && ((EntityPlayer) sender).field_71075_bZ.field_75098_d;
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) {
        if (args.length >= 1) {
            EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
            ItemStack stack = player.func_70694_bm();
            if (stack != null) {
                if (stack.func_77942_o()) {
                    try {
                        // The argument is used as given plus the suffix, so "kit" becomes
                        // "kit.nbt"; any further arguments are ignored.
                        String fileName = args[0] + ".nbt";
                        ItemUtil.writeNBTTag(stack.func_77978_p(), new File(CraftManager.getDirectory(), fileName));
                        sender.func_145747_a(new ChatComponentText("Item NBT saved to " + fileName));
                    } catch (Exception e) {
                        e.printStackTrace();
                        sender.func_145747_a(new ChatComponentText("Failed to save item NBT!"));
                    }
                } else {
                    sender.func_145747_a(new ChatComponentText("Item doesnt contains NBT!"));
                }
            } else {
                sender.func_145747_a(new ChatComponentText("Item is not equipped!"));
            }
        } else {
            sender.func_145747_a(new ChatComponentText("Usage: " + func_71518_a(sender)));
        }
    }

}
