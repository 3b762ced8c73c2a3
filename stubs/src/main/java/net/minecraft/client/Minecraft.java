// Stand-in for the Minecraft client: the client start. Loads the mods for the client side up to load-complete,
// with no window, reports what was registered, and stops.
package net.minecraft.client;

import java.io.File;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLLoadCompleteEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.relauncher.Side;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Minecraft {
    private static final Logger LOG = LogManager.getLogger("Client");
    private static Minecraft theMinecraft;

    public final File field_71412_D;

    public Minecraft(File gameDir) {
        this.field_71412_D = gameDir;
    }

    public static void main(String[] args) throws Exception {
        start(new File(args.length > 0 ? args[0] : "run"));
        LOG.info("Stopping the client");
    }

    /** Loads the mods for the client side up to load-complete; returns the client. */
    public static Minecraft start(File gameDir) throws Exception {
        theMinecraft = new Minecraft(gameDir);
        Loader loader = Loader.instance();
        loader.loadMods(Side.CLIENT, gameDir);
        loader.fire(new FMLPreInitializationEvent(null));
        loader.fire(new FMLInitializationEvent());
        loader.fire(new FMLPostInitializationEvent());
        loader.fire(new FMLLoadCompleteEvent());
        LOG.info("Mods loaded: {}", loader.getModObjectList().keySet());
        LOG.info("Items registered: {}", Item.field_150901_e.size());
        for (Object item : Item.field_150901_e) {
            LOG.info("  item {}", Item.field_150901_e.func_148750_c(item));
        }
        for (CreativeTabs tab : CreativeTabs.TABS) {
            LOG.info("  creative tab {}", tab.func_78013_b());
        }
        LOG.info("Done: the client is loaded (no window)");
        return theMinecraft;
    }

    public static Minecraft func_71410_x() {
        return theMinecraft;
    }

    public net.minecraft.client.gui.FontRenderer field_71466_p = new net.minecraft.client.gui.FontRenderer();

    public static long func_71386_F() {
        return System.nanoTime() / 1000000L;
    }

    public void func_71400_g() {
        LOG.info("Stopping the client");
    }
}
