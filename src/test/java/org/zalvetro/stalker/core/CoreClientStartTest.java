/*
 * Starts a client from a fresh copy of the test game directory under a Turkish default locale,
 * then checks in one test that the core mod loaded with the client proxy and registered its key
 * bindings, renderers, event handlers, services and client commands. It then reads values that
 * only the shipped client configs supply: an interaction locale, carry weights, a resource-pack
 * registry entry and the shader sources. Last, it posts a client-connected event and moves the
 * radiation indicator across its visibility threshold. The private helper finds which handler
 * classes sit on an event bus by reading the bus's private listener list through reflection.
 */
package org.zalvetro.stalker.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.eventhandler.EventBus;
import cpw.mods.fml.common.network.FMLNetworkEvent;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.client.MinecraftForgeClient;
import net.minecraftforge.common.MinecraftForge;

import org.junit.Test;
import org.lwjgl.input.Keyboard;
import org.zalvetro.stalker.core.common.item.ItemDetector;
import org.zalvetro.stalker.core.common.world.infection.InfectionTypes;
import org.zalvetro.stalker.core.side.client.block.tileentity.CTileEntityArtifact;
import org.zalvetro.stalker.core.side.client.block.tileentity.CTileEntityCardLock;
import org.zalvetro.stalker.core.side.client.block.tileentity.CTileEntityCombinationLock;
import org.zalvetro.stalker.core.side.client.block.tileentity.CTileEntityElectronicDoor;
import org.zalvetro.stalker.core.side.client.block.tileentity.CTileEntityEnderBox;
import org.zalvetro.stalker.core.side.client.block.tileentity.CTileEntityRandomBox;
import org.zalvetro.stalker.core.side.client.block.tileentity.CTileEntityStorageBox;
import org.zalvetro.stalker.core.side.client.block.tileentity.CTileEntityTerritoryMonitor;
import org.zalvetro.stalker.core.side.client.block.tileentity.CTileEntityWorkbench;
import org.zalvetro.stalker.core.side.client.event.AmbientHandler;
import org.zalvetro.stalker.core.side.client.event.AutoJumpHandler;
import org.zalvetro.stalker.core.side.client.event.DebugHandler;
import org.zalvetro.stalker.core.side.client.event.ModelManagerHandler;
import org.zalvetro.stalker.core.side.client.event.PlayerHandler;
import org.zalvetro.stalker.core.side.client.inventory.InventoryCarryWeight;
import org.zalvetro.stalker.core.side.client.proxy.ClientProxy;
import org.zalvetro.stalker.core.side.client.render.ItemDetectorRenderer;
import org.zalvetro.stalker.core.side.client.resources.VarResourcePackManager;
import org.zalvetro.stalker.core.side.client.service.OverlayService;
import org.zalvetro.stalker.core.side.client.service.PlayerBoardService;
import org.zalvetro.stalker.core.side.client.service.Service;
import org.zalvetro.stalker.core.side.client.service.interaction.PlayerInteractionService;
import org.zalvetro.stalker.core.side.client.service.interaction.PlayerInteractions;
import org.zalvetro.stalker.core.side.client.shader.ShaderProgram;
import org.zalvetro.stalker.core.side.client.shader.Shaders;
import org.zalvetro.stalker.core.side.client.user.UserData;
import org.zalvetro.stalker.core.side.client.util.hud.Indicators;
import org.zalvetro.stalker.test.TestRun;

/** The client start of stalker_core: what it binds and registers, and the shipped client configs it reads. */
public class CoreClientStartTest {
    @Test
    public void clientStartLoadsTheCoreWithItsBindingsHandlersAndConfigs() throws Exception {
        // The locale is set before the start so that every case conversion done while loading uses
        // it; it is never restored, so anything else run later in the same JVM also sees it.
        Locale.setDefault(new Locale("tr", "TR")); // its lowercase of I is a dotless i, which no side class or name has
        Minecraft mc = Minecraft.start(TestRun.copy());
        // The start is expected to leave the client running; a load failure shows up here rather
        // than as a thrown exception.
        assertTrue("no exception stopped it", mc.isRunning());
        assertTrue(Loader.isModLoaded("stalker_core"));
        assertTrue(StalkerCoreMod.getProxy() instanceof ClientProxy);

        // Collecting the bound key codes into a set makes each expected key a single lookup; it
        // proves only that some binding uses the key, not which action it drives.
        Set<Integer> keys = new HashSet<Integer>();
        for (KeyBinding key : ClientRegistry.KEY_BINDINGS) {
            keys.add(key.func_151463_i());
        }
        for (int key : new int[] {Keyboard.KEY_F, Keyboard.KEY_F7, Keyboard.KEY_M, Keyboard.KEY_G, Keyboard.KEY_J}) {
            assertTrue("key " + Keyboard.getKeyName(key), keys.contains(key));
        }
        // Renderers are looked up by the exact tile entity class, so a renderer registered only
        // for a superclass would not satisfy the check.
        for (Class<?> tile : new Class<?>[] {CTileEntityCardLock.class, CTileEntityCombinationLock.class, CTileEntityStorageBox.class,
                CTileEntityWorkbench.class, CTileEntityEnderBox.class, CTileEntityRandomBox.class, CTileEntityTerritoryMonitor.class,
                CTileEntityElectronicDoor.class, CTileEntityArtifact.class}) {
            assertNotNull("renderer of " + tile.getSimpleName(), ClientRegistry.TILE_RENDERERS.get(tile));
        }
        // instanceof is false for null, so this checks both that a renderer is registered for the
        // detector and that it has the right type.
        assertTrue(MinecraftForgeClient.ITEM_RENDERERS.get(ItemDetector.getInstance()) instanceof ItemDetectorRenderer);

        // Handlers are matched by the exact runtime class of each listener's target, so a subclass
        // instance registered in place of a handler would fail the check.
        Set<Class<?>> handlers = listenerClasses(MinecraftForge.EVENT_BUS);
        for (Class<?> handler : new Class<?>[] {DebugHandler.class, ModelManagerHandler.class, PlayerHandler.class,
                AmbientHandler.class, AutoJumpHandler.class}) {
            assertTrue("handler " + handler.getSimpleName(), handlers.contains(handler));
        }
        assertNotNull(Service.getService(OverlayService.class));
        assertNotNull(Service.getService(PlayerBoardService.class));
        assertNotNull(Service.getService(PlayerInteractionService.class));
        // The command map is keyed by the bare command name without the slash.
        assertTrue(ClientCommandHandler.instance.func_71555_a().containsKey("copy-item"));
        assertTrue(ClientCommandHandler.instance.func_71555_a().containsKey("save-nbt"));

        // the shipped client configs: interactions, weights, indicators, resources
        Block storage = (Block) Block.field_149771_c.func_82594_a("stalker_core:storage_small");
        // The block is fetched by its registry name and mapped to the locale key of its
        // interaction, which comes from the shipped interaction config.
        assertEquals("interaction.open", PlayerInteractions.from(storage).getLocale());
        Item bolt = (Item) Item.field_150901_e.func_82594_a("stalker_core:junk_bolt");
        Item medkit = (Item) Item.field_150901_e.func_82594_a("stalker_core:consumables_medkit");
        // The weights scale with the stack: 10 bolts at 1.0 and 3 medkits at 1.5 match 0.1 per
        // bolt and 0.5 per medkit; the 1e-9 tolerance absorbs floating-point rounding.
        assertEquals(1.0, InventoryCarryWeight.getWeight(new ItemStack(bolt, 10)), 1e-9);
        assertEquals(1.5, InventoryCarryWeight.getWeight(new ItemStack(medkit, 3)), 1e-9);
        assertNotNull(VarResourcePackManager.getRegistry().get("textures"));
        for (ShaderProgram program : Shaders.getRegistry()) { // each program the start compiles finds its sources
            // The looked-up resources are discarded; the check is that each lookup succeeds for
            // both the vertex and the fragment source.
            mc.func_110442_L().func_110536_a(program.getVertex());
            mc.func_110442_L().func_110536_a(program.getFragment());
        }

        // The order follows a real join: the connect event first, then values written to the
        // infection board, then the indicator update.
        FMLCommonHandler.instance().bus().post(new FMLNetworkEvent.ClientConnectedToServerEvent());
        ClientProxy.getUserData().get(UserData.INFECTION_BOARD).set(InfectionTypes.RADIATION, 5);
        // update re-reads the board, so it is called after every set and before isVisible is
        // checked.
        Indicators.INFECTION_RADIATION.update();
        assertFalse("below the shipped low threshold (10)", Indicators.INFECTION_RADIATION.isVisible());
        // 20 is above the low threshold of 10, so the same indicator must now show.
        ClientProxy.getUserData().get(UserData.INFECTION_BOARD).set(InfectionTypes.RADIATION, 20);
        Indicators.INFECTION_RADIATION.update();
        assertTrue(Indicators.INFECTION_RADIATION.isVisible());
    }

    /**
     * Depends on EventBus keeping a private List named listeners whose elements hold a field named
     * target; if either name changes, getDeclaredField throws NoSuchFieldException. Duplicate
     * registrations of one class collapse in the returned set.
     */
    private static Set<Class<?>> listenerClasses(EventBus bus) throws Exception {
        Field field = EventBus.class.getDeclaredField("listeners");
        field.setAccessible(true);
        Set<Class<?>> classes = new HashSet<Class<?>>();
        for (Object listener : (List<?>) field.get(bus)) {
            Field target = listener.getClass().getDeclaredField("target");
            target.setAccessible(true);
            // The class of the target object is recorded, not that of the wrapper, because the
            // wrapper type is the same for every registration.
            classes.add(target.get(listener).getClass());
        }
        return classes;
    }
}
