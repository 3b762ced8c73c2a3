/*
 * Drives the core mod's client key handling and its inventory replacement on one shared client
 * that is built once with a world, a named player and a 1920x1080 display. Each key is simulated
 * by press, which writes a key-down into LWJGL's current keyboard event and then lets bindings and
 * key-input handlers react. Results are read from three places: vanilla packets recorded in the
 * net handler's sent list, mod messages decoded by toServer, and the sound list. toServer drains
 * the server-side queue, so each check sees only what was sent since the previous drain. The menu
 * test locates components with the recursive find and clicks them through GuiScreen's protected
 * mouse handlers by reflection.
 */
package org.zalvetro.stalker.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.InputEvent;
import cpw.mods.fml.common.network.FMLNetworkEvent;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.ISound;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.play.client.C02PacketUseEntity;
import net.minecraft.network.play.client.C08PacketPlayerBlockPlacement;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;

import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.input.Keyboard;
import org.lwjgl.util.Rectangle;
import org.zalvetro.stalker.core.common.entity.lightning.LightningSources;
import org.zalvetro.stalker.core.common.inventory.accessor.InventoryAccessor;
import org.zalvetro.stalker.core.common.network.PacketDebugMode;
import org.zalvetro.stalker.core.common.network.PacketInventoryAccessor;
import org.zalvetro.stalker.core.common.network.PacketLightningMode;
import org.zalvetro.stalker.core.common.network.map.PacketWorldMap;
import org.zalvetro.stalker.core.common.proxy.Proxy;
import org.zalvetro.stalker.core.common.world.map.WorldMapLevel;
import org.zalvetro.stalker.core.side.client.event.AutoJumpHandler;
import org.zalvetro.stalker.core.side.client.gui.component.Component;
import org.zalvetro.stalker.core.side.client.gui.component.Container;
import org.zalvetro.stalker.core.side.client.gui.component.button.TexturedButton;
import org.zalvetro.stalker.core.side.client.gui.component.inventory.model.InventoryGridModel;
import org.zalvetro.stalker.core.side.client.gui.component.inventory.model.InventorySlotModel;
import org.zalvetro.stalker.core.side.client.gui.menu.GuiGameMenu;
import org.zalvetro.stalker.core.side.client.gui.menu.content.page.MapPage;
import org.zalvetro.stalker.core.side.client.proxy.ClientProxy;
import org.zalvetro.stalker.core.side.client.service.interaction.PlayerInteractions;
import org.zalvetro.stalker.core.side.client.user.UserData;
import org.zalvetro.stalker.test.TestRun;

/** 003_core's keys on the client (F, F7, M, G, J) and the game menu that replaces the inventory screen. */
public class CoreClientKeysTest {
    /**
     * Shared by both tests and never rebuilt, so an open screen, inventory contents or user data
     * left by one test are still there in the other.
     */
    private static Minecraft mc;
    /**
     * The copied run directory; the auto-jump check reads the saved config back from it.
     */
    private static File run;

    @BeforeClass
    public static void start() throws Exception {
        // The copy is assigned inline so the config read later opens files in the same directory
        // the client writes to.
        mc = Minecraft.start(run = TestRun.copy());
        mc.field_71441_e = new WorldClient();
        mc.field_71439_g = new EntityClientPlayerMP(mc.field_71441_e, "tester");
        // field_71451_h is given the same player object, so code reading either field sees one
        // entity.
        mc.field_71451_h = mc.field_71439_g;
        mc.field_71443_c = 1920; // the menu's pages need a full-HD display to fit
        mc.field_71440_d = 1080;
        // Posted once, before any test, so the mod's connect handlers have run before messages are
        // sent or received.
        FMLCommonHandler.instance().bus().post(new FMLNetworkEvent.ClientConnectedToServerEvent());
    }

    @Test
    public void keysInteractRequestDebugOpenTheMapToggleTheLightAndAutoJump() throws Exception {
        // The other test leaves the game menu open and test order is not fixed, so no screen is
        // open when the keys are pressed.
        mc.func_147108_a(null);
        // F on a block listed in interactions.scfg: the prompt's text, then the use sent to the server
        mc.field_71441_e.func_147465_d(0, 64, 0, (Block) Block.field_149771_c.func_82594_a("stalker_core:storage_small"), 0, 3);
        // The hit is on side 1 of the block at 0,64,0, and the sent packet's direction is checked
        // against that side.
        mc.field_71476_x = new MovingObjectPosition(0, 64, 0, 1, Vec3.func_72443_a(0.5, 65, 0.5));
        assertEquals("interaction.open", PlayerInteractions.from(mc.field_71439_g, PlayerInteractions.getMouseOver(1.0F)).getLocale());
        assertEquals("F", GameSettings.func_74298_c(Keyboard.KEY_F));
        press(Keyboard.KEY_F);
        // Index 0 holds only if nothing earlier reached the net handler's list.
        C08PacketPlayerBlockPlacement use = (C08PacketPlayerBlockPlacement) mc.func_147114_u().sent.get(0);
        assertEquals(64, use.y);
        assertEquals(1, use.direction);
        // storage_medium is not a listed block, so the second F press must leave the list at one
        // packet.
        mc.field_71441_e.func_147465_d(0, 64, 0, (Block) Block.field_149771_c.func_82594_a("stalker_core:storage_medium"), 0, 3);
        press(Keyboard.KEY_F);
        assertEquals("a block not listed is not used", 1, mc.func_147114_u().sent.size());
        // A second listed block type gives the same prompt text as the small storage.
        mc.field_71441_e.func_147465_d(0, 64, 0, (Block) Block.field_149771_c.func_82594_a("stalker_core:electronic_door"), 0, 3);
        assertEquals("interaction.open", PlayerInteractions.from(mc.field_71439_g, PlayerInteractions.getMouseOver(1.0F)).getLocale());
        // F on an entity listed there (the host names its villager "Villager"): the prompt's text, then the use sent
        Entity villager = new Villager(mc.field_71441_e);
        // The class is mapped under the name "Villager", so the entity's registered name matches
        // the config entry.
        EntityList.addMapping(Villager.class, "Villager");
        mc.field_71476_x = new MovingObjectPosition(villager);
        assertEquals("interaction.talk", PlayerInteractions.from(mc.field_71439_g, PlayerInteractions.getMouseOver(1.0F)).getLocale());
        press(Keyboard.KEY_F);
        // Index 1, because the unlisted block added nothing after the block use at index 0.
        C02PacketUseEntity talk = (C02PacketUseEntity) mc.func_147114_u().sent.get(1);
        assertSame(villager, talk.entity);
        assertSame(C02PacketUseEntity.Action.INTERACT, talk.action);
        // The hit is cleared so the later keys do not act on the villager.
        mc.field_71476_x = null;

        // F7 asks the server for debug mode
        press(Keyboard.KEY_F7);
        assertTrue(((PacketDebugMode) toServer().get(0)).isEnabled());

        // M opens the game menu on the map page only once the server sent a map
        press(Keyboard.KEY_M);
        // No map has arrived yet, so M leaves no screen open.
        assertNull(mc.field_71462_r);
        // The map is broadcast as the server would, then drained from the client-side queue and
        // delivered, which stores it on the client before M is pressed again.
        Proxy.getNetworkManager().getChannel().sendToAll(new PacketWorldMap(new WorldMapLevel("zone", -256, -256, 256, 256)));
        for (SimpleNetworkWrapper.Packet packet : SimpleNetworkWrapper.drain(Side.CLIENT)) {
            packet.channel.deliver(packet, null);
        }
        press(Keyboard.KEY_M);
        // find searches nested containers, so the map page is found however deep it sits in the
        // window.
        assertTrue(find(((GuiGameMenu) mc.field_71462_r).getWindow(), MapPage.class) != null);
        mc.func_147108_a(null);
        // The messages queued while the menu was open are discarded, so the G checks start with an
        // empty queue.
        toServer();

        // G: a flat flashlight in the accessory slot fails; a charged one turns on (sound, packet 15) and off again
        ItemStack light = new ItemStack(item("light_flashlight"));
        // Damage equal to the source's full durability leaves the flashlight flat; setting it to 0
        // later makes it charged.
        light.func_77964_b(LightningSources.FLASHLIGHT.getDurability());
        // The light goes into the first accessory slot, where G is expected to find it.
        mc.field_71439_g.field_71071_by.func_70299_a(InventoryPlayer.SECTION_ACCESSORY.getMinOffset(), light);
        press(Keyboard.KEY_G);
        assertEquals("stalker_core:item.flashlight.failure", lastSound());
        // A failed switch-on plays its sound and sends nothing.
        assertTrue(toServer().isEmpty());
        light.func_77964_b(0);
        press(Keyboard.KEY_G);
        assertSame(LightningSources.FLASHLIGHT, ClientProxy.getUserData().get(UserData.LIGHTNING_WATCHER).getType());
        assertEquals("stalker_core:item.flashlight.on", lastSound());
        assertSame(LightningSources.FLASHLIGHT, ((PacketLightningMode) toServer().get(0)).getMode());
        press(Keyboard.KEY_G);
        // The second press turns it off, which clears the watcher's type and sends a mode of null.
        assertNull(ClientProxy.getUserData().get(UserData.LIGHTNING_WATCHER).getType());
        assertEquals("stalker_core:item.flashlight.off", lastSound());
        assertNull(((PacketLightningMode) toServer().get(0)).getMode());

        // J toggles auto-jump, says so and saves it
        boolean before = AutoJumpHandler.isEnabled();
        press(Keyboard.KEY_J);
        assertEquals(!before, AutoJumpHandler.isEnabled());
        String saved = new String(Files.readAllBytes(new File(run, "config/stalker/client/controls/auto_jump.cfg").toPath()), StandardCharsets.UTF_8);
        // The saved file must hold the new value; for example, starting from false it must contain
        // "enabled=true".
        assertTrue(saved, saved.contains("enabled=" + !before));
        // A non-empty chat list means the toggle was announced to the player.
        assertFalse(mc.field_71439_g.chat.isEmpty());
    }

    @Test
    public void inventoryOpensTheGameMenuWhoseSlotsAndCraftPageWork() throws Exception {
        mc.func_147108_a(new GuiInventory(mc.field_71439_g));
        // Opening the vanilla inventory must leave a GuiGameMenu as the open screen; the cast
        // fails otherwise.
        GuiGameMenu menu = (GuiGameMenu) mc.field_71462_r;
        // The menu's container reads from the same field_71069_bz object the player holds.
        assertSame(mc.field_71439_g.field_71069_bz, menu.getContainer().getSource());
        for (String section : new String[] {"ARMOR", "ARTIFACT", "ACCESSORY", "BACKPACK", "HOTBAR"}) {
            assertTrue(section, menu.getContainer().hasGrid(section));
        }

        // a bolt picked up from the backpack: the armor slot refuses it, the next backpack slot takes it
        InventoryPlayer inventory = mc.field_71439_g.field_71071_by;
        // The offset of the backpack's first slot; slot +1 is the next one.
        int backpack = InventoryPlayer.SECTION_BACKPACK.getMinOffset();
        inventory.func_70299_a(backpack, new ItemStack(item("junk_bolt"), 5));
        // The first click picks up the whole stack, so the stack returned by func_70445_o holds
        // all 5 bolts.
        click(menu, menu.getContainer().getGrid("BACKPACK"), 0);
        assertEquals(5, inventory.func_70445_o().field_77994_a);
        // The armor slot refuses the bolt, so the held stack is still 5.
        click(menu, menu.getContainer().getGrid("ARMOR"), 0);
        assertEquals(5, inventory.func_70445_o().field_77994_a);
        // Dropping into backpack slot 1 empties the cursor and slot 0 and leaves all 5 bolts in
        // slot 1.
        click(menu, menu.getContainer().getGrid("BACKPACK"), 1);
        assertNull(inventory.func_70445_o());
        assertNull(inventory.func_70301_a(backpack));
        assertEquals(5, inventory.func_70301_a(backpack + 1).field_77994_a);

        // the craft page asks the server for the craft accessor (packet 0)
        toServer();
        Rectangle button = find(menu.getWindow(), "menu.craft.title").getRectOnScreen(new Rectangle());
        // The click lands at the centre of the button's on-screen rectangle.
        mouseClicked(menu, button.getX() + button.getWidth() / 2, button.getY() + button.getHeight() / 2);
        assertSame(InventoryAccessor.CRAFT, ((PacketInventoryAccessor) toServer().get(0)).getAccessor());
    }

    /** The host's villager, as far as an interaction needs it. */
    private static class Villager extends Entity {
        Villager(net.minecraft.world.World world) {
            super(world);
        }

        @Override
        protected void func_70088_a() {
        }

        @Override
        protected void func_70037_a(NBTTagCompound tag) {
        }

        @Override
        protected void func_70014_b(NBTTagCompound tag) {
        }
    }

    private static Item item(String name) {
        // The name is looked up in the item registry under the "stalker_core:" prefix.
        return (Item) Item.field_150901_e.func_82594_a("stalker_core:" + name);
    }

    /** A key goes down: the client counts the press on its bindings and fires the key input event. */
    private static void press(int key) throws Exception {
        // LWJGL keeps its current keyboard event in a private static field, so it is read by
        // reflection.
        Field eventField = Keyboard.class.getDeclaredField("current_event");
        eventField.setAccessible(true);
        Object event = eventField.get(null);
        // Setting key and state to true makes the handlers that read the event see this key going
        // down.
        setField(event, "key", key);
        setField(event, "state", true);
        // The binding is counted before the event is posted, so handlers that poll the bindings
        // already see the press.
        KeyBinding.func_74507_a(key);
        FMLCommonHandler.instance().bus().post(new InputEvent.KeyInputEvent());
    }

    private static void setField(Object target, String name, Object value) throws Exception {
        // Only fields declared on the target's own class are found; an inherited field throws
        // NoSuchFieldException.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    private static String lastSound() {
        List<ISound> playing = mc.func_147118_V().playing;
        // This is the most recently started sound; it throws IndexOutOfBoundsException if nothing
        // has played.
        return playing.get(playing.size() - 1).func_147650_b().toString();
    }

    private static List<IMessage> toServer() {
        // Draining removes what it returns, so calling this and ignoring the result clears the
        // queue.
        List<IMessage> messages = new ArrayList<IMessage>();
        for (SimpleNetworkWrapper.Packet packet : SimpleNetworkWrapper.drain(Side.SERVER)) {
            messages.add(packet.decode());
        }
        return messages;
    }

    private static void click(GuiGameMenu menu, InventoryGridModel grid, int slot) throws Exception {
        InventorySlotModel model = grid.getSlot(slot);
        // The slot's rectangle is relative to its grid, so both origins are added, plus one pixel
        // to land inside the slot's top-left corner.
        mouseClicked(menu, grid.getRect().getX() + model.getRect().getX() + 1, grid.getRect().getY() + model.getRect().getY() + 1);
    }

    /** The host's mouse click on the open screen, then its release. */
    private static void mouseClicked(GuiScreen screen, int x, int y) throws Exception {
        Method clicked = GuiScreen.class.getDeclaredMethod("func_73864_a", int.class, int.class, int.class);
        Method released = GuiScreen.class.getDeclaredMethod("func_146286_b", int.class, int.class, int.class);
        clicked.setAccessible(true);
        released.setAccessible(true);
        // Button 0 is the left button; the release follows the press so components that act on
        // release also respond.
        clicked.invoke(screen, x, y, 0);
        released.invoke(screen, x, y, 0);
    }

    private static Component find(Container container, Object what) {
        // A depth-first search: each child is tested before its own children, and the first match
        // is returned; null means no match anywhere.
        for (int i = 0; i < container.childCount(); i++) {
            Component component = container.getComponent(i);
            // A Class matches by instance type; any other value matches only a TexturedButton
            // whose title equals it.
            if (what instanceof Class ? ((Class<?>) what).isInstance(component)
                    : component instanceof TexturedButton && what.equals(((TexturedButton) component).getTitle())) {
                return component;
            }
            Component found = component instanceof Container ? find((Container) component, what) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
