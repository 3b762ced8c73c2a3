/*
 * Base for PDA items whose stack NBT holds a title, a description and a text list. applyNBTToItem
 * copies these fields from a source compound onto a PDA stack, the display-name override reads the
 * title back, and the client-side tooltip method wraps the description into lines. The subclasses
 * add only their registration and constructor settings.
 */
package org.zalvetro.stalker.core.common.item.pda;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.StringUtils;

public abstract class ItemAbstractPDA extends Item {

    public static void applyNBTToItem(NBTTagCompound tagCompound, ItemStack stack){
        // Null stacks and stacks of other items are ignored without any error.
        if (stack != null && stack.func_77973_b() instanceof ItemAbstractPDA){
            NBTTagCompound nbt = null;
            if (stack.func_77942_o()){
                nbt = stack.func_77978_p();
            } else {
                // A fresh compound is created and attached when the stack has none, so the writes
                // below always have a target.
                stack.func_77982_d(nbt = new NBTTagCompound());
            }
            // 8 is the NBT string tag type, so only a list of strings is copied under "text".
            nbt.func_74782_a("text", tagCompound.func_150295_c("text", 8));
            nbt.func_74778_a("title", tagCompound.func_74779_i("title"));
            nbt.func_74778_a("desc", tagCompound.func_74779_i("desc"));
            // The "icon" byte is passed to func_77964_b rather than being stored in the tag.
            stack.func_77964_b(tagCompound.func_74771_c("icon"));
        }
    }

    public ItemAbstractPDA(){
        this.func_77625_d(1);
    }

    @Override
    public String func_77653_i(ItemStack stack){
        if (stack.func_77942_o()){
            String title = stack.func_77978_p().func_74779_i("title");
            // When StringUtils.func_151246_b rejects the title, the superclass result is used
            // instead.
            if (!StringUtils.func_151246_b(title)){
                return title;
            }
        }
        return super.func_77653_i(stack);
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, EntityPlayer player, List list, boolean debug){
        if (stack.func_77942_o()){
            NBTTagCompound nbt = stack.func_77978_p();
            String desc = nbt.func_74779_i("desc");
            FontRenderer font = Minecraft.func_71410_x().field_71466_p;
            if (desc != null && !desc.isEmpty()){
                // The description is split by the font renderer with a width of 160, and each
                // returned line is added to the tooltip.
                for (Object line : font.func_78271_c(desc, 160)){
                    list.add(line);
                }
            }
        }
    }
}
