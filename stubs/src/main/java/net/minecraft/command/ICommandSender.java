// Stand-in for Minecraft's ICommandSender: who runs a command and reads its messages.
package net.minecraft.command;

import net.minecraft.util.IChatComponent;

public interface ICommandSender {
    void func_145747_a(IChatComponent message);
}
