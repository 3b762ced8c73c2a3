// Stand-in for the Minecraft client: the client start. Loads the mods for the client side up to load-complete,
// with no window, reports what was registered, and stops.
package net.minecraft.client;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLLoadCompleteEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.relauncher.Side;

import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.LoadingScreenRenderer;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.EntityRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResource;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.shader.Framebuffer;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Minecraft {
    private static final Logger LOG = LogManager.getLogger("Client");
    private static Minecraft theMinecraft;

    public final File field_71412_D;

    private final File field_110446_Y;

    public Minecraft(File gameDir) {
        this.field_71412_D = gameDir;
        this.field_110446_Y = new File(gameDir, "assets");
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

    // The client's state and services the mods use (no window: a display of 854x480, nothing drawn).
    public WorldClient field_71441_e;
    public EntityClientPlayerMP field_71439_g;
    public EntityLivingBase field_71451_h;
    public GuiScreen field_71462_r;
    public int field_71443_c = 854;
    public int field_71440_d = 480;
    public FontRenderer field_71466_p = new FontRenderer();
    public EntityRenderer field_71460_t = new EntityRenderer();
    public LoadingScreenRenderer field_71461_s = new LoadingScreenRenderer();
    private final net.minecraft.client.resources.SimpleReloadableResourceManager resourceManager = new net.minecraft.client.resources.SimpleReloadableResourceManager();
    public TextureManager field_71446_o = new TextureManager(resourceManager);
    private final SoundHandler soundHandler = new SoundHandler();
    private final Framebuffer framebuffer = new Framebuffer(854, 480);

    public TextureManager func_110434_K() {
        return field_71446_o;
    }

    public IResourceManager func_110442_L() {
        return resourceManager;
    }

    public SoundHandler func_147118_V() {
        return soundHandler;
    }

    public Framebuffer func_147110_a() {
        return framebuffer;
    }

    /** The game pauses only in single player with a pausing screen open; this client plays on a server. */
    public boolean func_147113_T() {
        // Fixed false here, unlike Minecraft, where it follows the single-player pause.
        return false;
    }

    /** Shows the screen (closing the one shown before) at the GUI-scaled size of the display; null shows none.
     *  Forge's GuiOpenEvent may cancel it or put another screen in its place. */
    public void func_147108_a(GuiScreen screen) {
        // Unlike Minecraft, a null screen stays null instead of becoming the main menu or
        // game-over screen, and the old screen is closed even when the same screen is passed
        // again.
        net.minecraftforge.client.event.GuiOpenEvent event = new net.minecraftforge.client.event.GuiOpenEvent(screen);
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event)) {
            return;
        }
        screen = event.gui;
        if (field_71462_r != null) {
            field_71462_r.func_146281_b();
        }
        field_71462_r = screen;
        if (screen != null) {
            ScaledResolution resolution = new ScaledResolution(this, field_71443_c, field_71440_d);
            int scale = resolution.func_78325_e();
            screen.func_146280_a(this, field_71443_c / scale, field_71440_d / scale);
        }
    }

    /**
     * Does nothing here; Minecraft closes the open screen and grabs the mouse.
     */
    public void func_71381_h() {
    }

    public static long func_71386_F() {
        return System.nanoTime() / 1000000L;
    }

    private boolean running = true;

    /** Stops the client (the mods call it when their start fails). */
    public void func_71400_g() {
        LOG.info("Stopping the client");
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public net.minecraft.client.settings.GameSettings field_71474_y = new net.minecraft.client.settings.GameSettings();
    public net.minecraft.client.multiplayer.PlayerControllerMP field_71442_b = new net.minecraft.client.multiplayer.PlayerControllerMP();
    public net.minecraft.util.MovingObjectPosition field_71476_x;
    public net.minecraft.entity.Entity field_147125_j;
    private final java.util.List field_110449_ao = new java.util.ArrayList();
    private final net.minecraft.client.network.NetHandlerPlayClient netHandler = new net.minecraft.client.network.NetHandlerPlayClient();
    private net.minecraft.client.resources.ResourcePackRepository resourcePackRepository;

    public net.minecraft.client.network.NetHandlerPlayClient func_147114_u() {
        return netHandler;
    }

    public java.net.Proxy func_110437_J() {
        // Fixed here; Minecraft returns the proxy it was started with.
        return java.net.Proxy.NO_PROXY;
    }

    public net.minecraft.client.resources.ResourcePackRepository func_110438_M() {
        if (resourcePackRepository == null) {
            resourcePackRepository = new net.minecraft.client.resources.ResourcePackRepository(new File(field_71412_D, "resourcepacks"));
        }
        return resourcePackRepository;
    }

    /** Reloads the resources: the default packs, then what the fork's ResourceRefreshEvent adds; listeners are told. */
    public void func_110436_a() {
        // Only the default packs go in here, unlike Minecraft, which also adds the packs selected
        // in the repository and reloads the language.
        java.util.List packs = new java.util.ArrayList(field_110449_ao);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.ResourceRefreshEvent(packs));
        resourceManager.func_110541_a(packs);
    }
}
