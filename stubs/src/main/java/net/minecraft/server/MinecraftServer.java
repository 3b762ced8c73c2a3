// Stand-in for Minecraft's dedicated server: the server start. Loads the mods for the server side, fires the
// server lifecycle events, then runs console lines as registered commands until "stop".
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLLoadCompleteEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartedEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.event.FMLServerStoppedEvent;
import cpw.mods.fml.common.event.FMLServerStoppingEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;
import cpw.mods.fml.relauncher.Side;

import net.minecraft.block.Block;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.WorldServer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MinecraftServer implements ICommandSender {
    private static final Logger LOG = LogManager.getLogger("Server");
    private static MinecraftServer instance;

    private final Map<String, ICommand> commands = new LinkedHashMap<String, ICommand>();
    private boolean running;
    private boolean stopAsked;
    /** The server's worlds: the overworld, named as the game's default level. */
    public final WorldServer[] field_71305_c = {new WorldServer("world")};

    public static void main(String[] args) throws Exception {
        MinecraftServer server = start(new File(args.length > 0 ? args[0] : "run"));
        if (server.isRunning()) {
            server.runConsole(System.in);
        }
    }

    /** Loads the mods for the server side and starts the server; returns it running. */
    public static MinecraftServer start(File gameDir) throws Exception {
        instance = new MinecraftServer();
        Loader loader = Loader.instance();
        loader.loadMods(Side.SERVER, gameDir);
        loader.fire(new FMLPreInitializationEvent(null));
        loader.fire(new FMLInitializationEvent());
        loader.fire(new FMLPostInitializationEvent());
        loader.fire(new FMLLoadCompleteEvent());
        loader.fire(new FMLServerStartingEvent(instance));
        instance.running = true;
        loader.fire(new FMLServerStartedEvent());
        LOG.info("Mods loaded: {}", loader.getModObjectList().keySet());
        LOG.info("Items registered: {}", Item.field_150901_e.size());
        for (Object item : Item.field_150901_e) {
            LOG.info("  item {}", Item.field_150901_e.func_148750_c(item));
        }
        LOG.info("Blocks registered: {}", Block.field_149771_c.size());
        for (Object block : Block.field_149771_c) {
            LOG.info("  block {}", Block.field_149771_c.func_148750_c(block));
        }
        LOG.info("Commands registered: {}", instance.commands.keySet());
        if (instance.stopAsked) {
            instance.stop();
        } else {
            LOG.info("Done: the server is running (type \"stop\" to end it)");
        }
        return instance;
    }

    public static MinecraftServer func_71276_C() {
        return instance;
    }

    public void registerCommand(ICommand command) {
        commands.put(command.func_71517_b(), command);
    }

    public boolean isRunning() {
        return running;
    }

    public void runConsole(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        while (running && !stopAsked && (line = reader.readLine()) != null) {
            executeCommand(line);
        }
        if (running) {
            stop();
        }
    }

    /** Runs one console line: "stop" ends the server, else the registered command of that name. */
    public void executeCommand(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].isEmpty()) {
            return;
        }
        if (words[0].equals("stop")) {
            stop();
            return;
        }
        ICommand command = commands.get(words[0]);
        if (command == null) {
            LOG.info("Unknown command. Try one of {} or stop", commands.keySet());
            return;
        }
        command.func_71515_b(this, Arrays.copyOfRange(words, 1, words.length));
    }

    public void stop() {
        LOG.info("Stopping the server");
        Loader.instance().fire(new FMLServerStoppingEvent());
        running = false;
        Loader.instance().fire(new FMLServerStoppedEvent());
        LOG.info("Stopped");
    }

    @Override
    public void func_145747_a(IChatComponent message) {
        LOG.info(message.func_150260_c());
    }

    /** Asks the server to stop: it stops once the start or the current console line is done. */
    public void func_71263_m() {
        stopAsked = true;
    }

    private final WorldServer world = field_71305_c[0];

    /** The server's world (the overworld). */
    public WorldServer getWorld() {
        return world;
    }

    /** A player joins: spawned in the world, then FML's logged-in event is posted. */
    public EntityPlayerMP login(String name) {
        EntityPlayerMP player = new EntityPlayerMP(world, name);
        world.func_72838_d(player);
        FMLCommonHandler.instance().bus().post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** One server tick: the world ticks its entities, the players among them. */
    public void tick() {
        world.func_72835_b();
    }
}
