// Stand-in for Minecraft's CommandBase: a command with its usage and who may use it.
package net.minecraft.command;

public abstract class CommandBase implements ICommand {
    public abstract String func_71518_a(ICommandSender sender);

    public boolean func_71519_b(ICommandSender sender) {
        return true;
    }
}
