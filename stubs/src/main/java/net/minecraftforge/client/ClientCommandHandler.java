// Stand-in for Forge's ClientCommandHandler: the commands run on the client; a player who may not use one is told so.
package net.minecraftforge.client;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.util.ChatComponentText;

public class ClientCommandHandler {
    public static final ClientCommandHandler instance = new ClientCommandHandler();

    private final Map<String, ICommand> commands = new HashMap<String, ICommand>();

    public ICommand func_71560_a(ICommand command) {
        commands.put(command.func_71517_b(), command);
        return command;
    }

    public Map<String, ICommand> func_71555_a() {
        return commands;
    }

    /** Runs "/name args..." if it is a client command; returns 1 when it ran, 0 otherwise. */
    public int func_71556_a(ICommandSender sender, String message) {
        String[] words = (message.startsWith("/") ? message.substring(1) : message).split(" ");
        ICommand command = commands.get(words[0]);
        if (command == null) {
            return 0;
        }
        if (command instanceof CommandBase && !((CommandBase) command).func_71519_b(sender)) {
            sender.func_145747_a(new ChatComponentText("You do not have permission to use this command."));
            return 0;
        }
        command.func_71515_b(sender, Arrays.copyOfRange(words, 1, words.length));
        return 1;
    }
}
