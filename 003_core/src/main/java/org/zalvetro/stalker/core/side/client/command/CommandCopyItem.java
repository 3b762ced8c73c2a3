/*
 * Client command that copies the id, meta, name or NBT text of the item the local player holds to
 * the clipboard, chosen by the first argument. The Section enum pairs each choice with the
 * function that turns a stack into its string, and it also supplies the usage text.
 */
package org.zalvetro.stalker.core.side.client.command;

import java.util.Locale;
import java.util.function.Function;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;

public class CommandCopyItem extends CommandBase {
    @Override
    public String func_71517_b() {
        return "copy-item";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        // Builds the usage from the enum, giving "/copy-item <id|meta|name|nbt>"; adding a Section
        // extends it.
        return "/" + func_71517_b() + " <" + String.join("|", Stream.of(Section.values())
                .map(s -> s.name().toLowerCase(Locale.ROOT)).toArray(String[]::new)) + ">";
    }

    @Override
    public boolean func_71519_b(ICommandSender sender) {
        // Only players pass, and only when the field_75098_d flag on their field_71075_bZ is set.
        return sender instanceof EntityPlayer && ((EntityPlayer) sender).field_71075_bZ.field_75098_d;
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) {
        if (args.length >= 1) {
            // Matching ignores case, so "NBT" and "nbt" both pick NBT; an unknown word falls
            // through to the usage message.
            Section section = Stream.of(Section.values()).filter(s -> s.name().equalsIgnoreCase(args[0])).findFirst().orElse(null);
            if (section != null) {
                // The stack is taken from the client's own player, not from sender.
                EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
                ItemStack stack = player.func_70694_bm();
                if (stack != null) {
                    String value = section.getValue(stack);
                    // NBT yields null for an item without a tag, and that is copied as an empty
                    // string.
                    GuiScreen.func_146275_d(value == null ? "" : value);
                    sender.func_145747_a(new ChatComponentText(EnumChatFormatting.YELLOW
                            + "Item-" + section.name().toLowerCase(Locale.ROOT) + " copied to the clipboard!"));
                } else {
                    sender.func_145747_a(new ChatComponentText("Item is not equipped!"));
                }
                return;
            }
        }

        sender.func_145747_a(new ChatComponentText("Usage: " + func_71518_a(sender)));
    }

    /**
     * Declaration order fixes the order of the choices in the usage text.
     */
    public enum Section {
        ID(stack -> stack.func_77973_b().delegate.name()),
        META(stack -> Integer.toString(stack.func_77960_j())),
        NAME(ItemStack::func_82833_r),
        NBT(stack -> stack.func_77942_o() ? stack.func_77978_p().toString() : null);

        private final Function<ItemStack, String> func;

        Section(Function<ItemStack, String> func) {
            this.func = func;
        }

        protected String getValue(ItemStack stack) {
            return func.apply(stack);
        }
    }
}
