/*
 * Opens the mod's client screens and drives them as a player would: keypad, editable PDA,
 * customization and territory monitor screens. Each screen is opened by a server message passed to
 * fromServer, or by using an item. Clicks at component centres and typed keys go through
 * GuiScreen's protected handlers by reflection. sent drains and decodes what the client queued for
 * the server, so each check sees only messages since the previous call. Components are addressed
 * by their index in each window's tree, so the tests depend on the order in which the screens add
 * their children.
 */
package org.zalvetro.stalker.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.network.FMLNetworkEvent;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.common.registry.LanguageRegistry;
import cpw.mods.fml.relauncher.Side;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.input.Keyboard;
import org.lwjgl.util.Rectangle;
import org.zalvetro.stalker.core.common.block.BlockElectronicLock;
import org.zalvetro.stalker.core.common.block.BlockTerritoryMonitor;
import org.zalvetro.stalker.core.common.network.PacketEditPDA;
import org.zalvetro.stalker.core.common.network.PacketResponseMessage;
import org.zalvetro.stalker.core.common.network.customization.PacketCustomizationApply;
import org.zalvetro.stalker.core.common.network.customization.PacketCustomizationClose;
import org.zalvetro.stalker.core.common.network.customization.PacketCustomizationOpen;
import org.zalvetro.stalker.core.common.network.lock.PacketCombinationLockInteract;
import org.zalvetro.stalker.core.common.network.lock.PacketCombinationLockRequest;
import org.zalvetro.stalker.core.common.network.territory.PacketTerritoryAction;
import org.zalvetro.stalker.core.common.network.territory.PacketTerritoryInfo;
import org.zalvetro.stalker.core.common.network.territory.PacketTerritoryPerms;
import org.zalvetro.stalker.core.common.network.territory.PacketTerritorySiegeDeclaration;
import org.zalvetro.stalker.core.common.proxy.Proxy;
import org.zalvetro.stalker.core.common.util.response.ResponseMessage;
import org.zalvetro.stalker.core.side.client.gui.GuiCombinationLock;
import org.zalvetro.stalker.core.side.client.gui.GuiPDA;
import org.zalvetro.stalker.core.side.client.gui.GuiScreenBase;
import org.zalvetro.stalker.core.side.client.gui.component.Component;
import org.zalvetro.stalker.core.side.client.gui.component.Container;
import org.zalvetro.stalker.core.side.client.gui.component.Label;
import org.zalvetro.stalker.core.side.client.gui.component.TextField;
import org.zalvetro.stalker.core.side.client.gui.customization.GuiCustomization;
import org.zalvetro.stalker.core.side.client.gui.util.Color;
import org.zalvetro.stalker.test.TestRun;

/** The client's screens as a player drives them: what each sends to the server and what it shows of the reply. */
public class CoreClientScreensTest {
    /**
     * Shared by every test; each test opens its own screen, and most leave none open.
     */
    private static Minecraft mc;

    @BeforeClass
    public static void start() throws Exception {
        mc = Minecraft.start(TestRun.copy());
        FMLCommonHandler.instance().bus().post(new FMLNetworkEvent.ClientConnectedToServerEvent());
        mc.field_71441_e = new WorldClient();
        // The player's name is "Stalker"; the world and player are shared by the screens below.
        mc.field_71439_g = new EntityClientPlayerMP(mc.field_71441_e, "Stalker");
    }

    @Test
    public void keypadSendsItsCodesAndShowsTheReply() throws Exception {
        // The lock block must be in the world at 0,64,0 before the interact message opens the
        // keypad for it.
        mc.field_71441_e.func_147465_d(0, 64, 0, (Block) Block.field_149771_c.func_82594_a("stalker_core:lock_combination"), 0, 3);
        fromServer(new PacketCombinationLockInteract(0, 64, 0));
        GuiCombinationLock gui = (GuiCombinationLock) mc.field_71462_r;
        // The keypad is the screen's first component and the display is the keypad's first child.
        Container keypad = (Container) gui.getScreen().getComponent(0);
        Label display = (Label) keypad.getComponent(0);

        press(gui, keypad, "12");
        // A two-digit code is refused on the client, so nothing is queued for the server.
        assertTrue("too short a code is refused here", sent().isEmpty());
        // The failure sound is the second newest because the confirm key's own sound plays after
        // it.
        assertEquals("the failure sound, then the key's", BlockElectronicLock.SOUND_FAILURE, mc.func_147118_V().playing.get(mc.func_147118_V().playing.size() - 2).func_147650_b());
        // Two backspaces remove the two digits typed, so the next code starts empty.
        click(gui, keypad.getComponent(12)); // backspace
        click(gui, keypad.getComponent(12));

        press(gui, keypad, "1234");
        // The session in this request is reused by every reply the test sends back to the keypad.
        PacketCombinationLockRequest unlock = (PacketCombinationLockRequest) sent().get(0);
        assertEquals(PacketCombinationLockRequest.Action.UNLOCK, unlock.getAction());
        assertEquals("1234", unlock.getArgument());
        fromServer(new PacketResponseMessage(new ResponseMessage("COMBINATION_LOCK", unlock.getSession(), ResponseMessage.Result.FAILURE, "DENIED")));
        assertEquals("DENIED", display.getCaption());
        // A FAILURE reply shows its message on the display in red.
        assertEquals(Color.RED, display.getFontColor());

        press(gui, keypad, "*0**");
        assertEquals(PacketCombinationLockRequest.Action.INFO, ((PacketCombinationLockRequest) sent().get(0)).getAction());
        fromServer(new PacketResponseMessage(new ResponseMessage("COMBINATION_LOCK", unlock.getSession(), ResponseMessage.Result.SUCCESS, "INFO", "1234")));
        // An INFO reply shows its argument, here the current code "1234", on the display.
        assertEquals("1234", display.getCaption());

        press(gui, keypad, "*0*0*");
        assertEquals(PacketCombinationLockRequest.Action.EDIT, ((PacketCombinationLockRequest) sent().get(0)).getAction());
        fromServer(new PacketResponseMessage(new ResponseMessage("COMBINATION_LOCK", unlock.getSession(), ResponseMessage.Result.SUCCESS, "EDIT")));
        // After the EDIT reply, the next code entered is sent as SETUP rather than UNLOCK.
        press(gui, keypad, "5678");
        PacketCombinationLockRequest setup = (PacketCombinationLockRequest) sent().get(0);
        assertEquals(PacketCombinationLockRequest.Action.SETUP, setup.getAction());
        assertEquals("5678", setup.getArgument());

        // Once the setup is done, the same digits go out as an ordinary UNLOCK again.
        press(gui, keypad, "5678");
        assertEquals(PacketCombinationLockRequest.Action.UNLOCK, ((PacketCombinationLockRequest) sent().get(0)).getAction());
        fromServer(new PacketResponseMessage(new ResponseMessage("COMBINATION_LOCK", unlock.getSession(), ResponseMessage.Result.SUCCESS, "ALLOWED")));
        // A SUCCESS reply to an unlock closes the keypad.
        assertNull("the keypad closes", mc.field_71462_r);
    }

    @Test
    public void pdaEditorSendsItsPagesAndTitle() throws Exception {
        ItemStack pda = new ItemStack((Item) Item.field_150901_e.func_82594_a("stalker_core:pda_editable"));
        // Calling the item's func_77659_a with the world and player opens the PDA screen.
        pda.func_77973_b().func_77659_a(pda, mc.field_71441_e, mc.field_71439_g);
        GuiPDA gui = (GuiPDA) mc.field_71462_r;
        // Typed text goes into whichever page is showing, so the order of typing and button clicks
        // decides which text ends up on which page.
        type(gui, "Hi");
        click(gui, (GuiButton) gui.field_146292_n.get(5)); // next page: a new one
        type(gui, "Zone");
        click(gui, (GuiButton) gui.field_146292_n.get(1)); // the title page
        type(gui, "Notes");
        click(gui, (GuiButton) gui.field_146292_n.get(4)); // publish

        PacketEditPDA edit = (PacketEditPDA) sent().get(0);
        assertTrue(edit.isPublish());
        assertEquals("Notes", edit.getTag().func_74779_i("title"));
        // Type 8 is NBT's string tag type, so the pages are read as strings.
        NBTTagList pages = edit.getTag().func_150295_c("text", 8);
        // Only the two text pages are sent; the title is stored separately under "title".
        assertEquals(2, pages.func_74745_c());
        assertEquals("Hi", pages.func_150307_f(0));
        assertEquals("Zone", pages.func_150307_f(1));
        // Publishing closes the editor.
        assertNull(mc.field_71462_r);
    }

    @Test
    public void customizationSendsApplyShowsTheAppliedDataAndSendsClose() throws Exception {
        UUID session = UUID.randomUUID();
        NBTTagCompound data = new NBTTagCompound();
        data.func_74778_a("region", "north");
        // The open message carries a session and the data the fields start with.
        fromServer(new PacketCustomizationOpen(1, session, data));
        GuiCustomization gui = (GuiCustomization) mc.field_71462_r;
        Container window = (Container) gui.getScreen().getComponent(0);
        // The region field is the second child of the window's first container.
        TextField region = (TextField) ((Container) window.getComponent(0)).getComponent(1);
        assertEquals("north", region.getText());

        click(gui, window.getComponent(1)); // APPLY
        PacketCustomizationApply apply = (PacketCustomizationApply) sent().get(0);
        assertEquals(session, apply.getSession());
        // Apply sends the field's current value together with the same session.
        assertEquals("north", apply.getTagCompound().func_74779_i("region"));
        NBTTagCompound reply = new NBTTagCompound();
        NBTTagCompound applied = new NBTTagCompound();
        // The reply's value differs only in case, so seeing "North" proves the field was updated
        // from the reply.
        applied.func_74778_a("region", "North");
        reply.func_74782_a("data", applied);
        fromServer(new PacketCustomizationApply(session, reply));
        // The wait is longer than the half-second processing window and is followed by one call of
        // func_73876_c.
        Thread.sleep(600); // the processing window shows for half a second
        gui.func_73876_c();
        assertEquals("North", region.getText());
        // Only one child is left once the processing window is gone.
        assertEquals("the processing window is gone", 1, gui.getScreen().childCount());

        key(gui, Keyboard.KEY_ESCAPE);
        assertNull(mc.field_71462_r);
        // Escape closes the screen and sends a close message carrying the same session.
        assertEquals(session, ((PacketCustomizationClose) sent().get(0)).getSession());
    }

    @Test
    public void territoryScreensSendActionPermsAndADeclarationOnlyWhenPaid() throws Exception {
        PacketTerritoryInfo info = new PacketTerritoryInfo(5, 64, 5, "north", "");
        for (BlockTerritoryMonitor.Action action : BlockTerritoryMonitor.Action.values()) {
            // the button titles as a language file gives them (the untranslated keys don't fit the window)
            LanguageRegistry.instance().addStringLocalization("menu.territory.info.show_" + action.name().toLowerCase(), "en_US", action.name());
            // Every action gets the access level (true, true), so the screen has a button for each
            // one.
            info.setAccess(action, new BlockTerritoryMonitor.AccessLevel(true, true));
        }
        fromServer(info);
        GuiScreenBase gui = (GuiScreenBase) mc.field_71462_r;
        // The third child of the window is the PERMS button.
        click(gui, ((Container) gui.getScreen().getComponent(0)).getComponent(2)); // PERMS
        assertEquals(BlockTerritoryMonitor.Action.PERMS, ((PacketTerritoryAction) sent().get(0)).getAction());

        PacketTerritoryPerms.Group[] groups = {new PacketTerritoryPerms.Group("operator", true), new PacketTerritoryPerms.Group("player", false)};
        // Two groups and three permissions give 6 flags, all false to begin with.
        fromServer(new PacketTerritoryPerms(5, 64, 5, groups, new String[] {"stash", "perms", "siege"}, new boolean[6], true));
        gui = (GuiScreenBase) mc.field_71462_r;
        Container window = (Container) gui.getScreen().getComponent(0);
        Container stashRow = (Container) ((Container) window.getComponent(2)).getComponent(0);
        click(gui, stashRow.getComponent(2)); // the player group may open the stash
        click(gui, window.getComponent(3)); // Accept
        PacketTerritoryPerms perms = (PacketTerritoryPerms) sent().get(0);
        // Flags run group by group, so the player group's stash flag sits at 1×3+0 = 3.
        assertEquals(Arrays.asList(false, false, false, true, false, false), flags(perms.getFlags()));

        Item bolt = (Item) Item.field_150901_e.func_82594_a("stalker_core:junk_bolt");
        fromServer(new PacketTerritorySiegeDeclaration(5, 64, 5, new ItemStack(bolt, 5)));
        gui = (GuiScreenBase) mc.field_71462_r;
        Component accept = ((Container) gui.getScreen().getComponent(0)).getComponent(2);
        // The declaration costs 5 bolts and the player has none, so Accept is disabled.
        assertFalse("the player can't pay", accept.isEnabled());
        click(gui, accept);
        // A click on the disabled button sends nothing.
        assertTrue(sent().isEmpty());
        mc.field_71439_g.field_71071_by.func_70299_a(InventoryPlayer.SECTION_BACKPACK.getMinOffset(), new ItemStack(bolt, 5));
        // After the bolts are added, one call of func_73876_c lets the screen see them before
        // Accept is clicked again.
        gui.func_73876_c();
        click(gui, accept);
        PacketTerritorySiegeDeclaration declaration = (PacketTerritorySiegeDeclaration) sent().get(0);
        assertEquals(5, declaration.getX());
        // Sending the declaration closes the screen.
        assertNull(mc.field_71462_r);
    }

    private static List<Boolean> flags(boolean[] flags) {
        // The booleans are boxed so the whole array can be compared with one Arrays.asList.
        List<Boolean> list = new ArrayList<Boolean>();
        for (boolean flag : flags) {
            list.add(flag);
        }
        return list;
    }

    /**
     * The keypad's digit keys in this order; key i is child 1+i, so '7' is child 1, '*' is child
     * 10 and '0' is child 11.
     */
    private static final String KEYS = "789456123*0";

    /** Presses the keypad's keys (a leading clear of what a reply shows), then confirm. */
    private static void press(GuiScreenBase gui, Container keypad, String code) throws Exception {
        for (char key : code.toCharArray()) {
            // A character missing from KEYS gives indexOf -1, which clicks child 0, the display.
            click(gui, keypad.getComponent(1 + KEYS.indexOf(key)));
        }
        // Child 13 is the confirm key.
        click(gui, keypad.getComponent(13));
    }

    /** A left click (press and release) at the middle of the component, through the screen's mouse handlers. */
    static void click(GuiScreen gui, Component component) throws Exception {
        // Screen coordinates are needed because the mouse handlers take positions on the whole
        // screen.
        Rectangle rect = component.getRectOnScreen(null);
        int x = rect.getX() + rect.getWidth() / 2;
        int y = rect.getY() + rect.getHeight() / 2;
        mouse("func_73864_a", gui, x, y);
        mouse("func_146286_b", gui, x, y);
    }

    static void click(GuiScreen gui, GuiButton button) throws Exception {
        // A GuiButton gets only the press, with no release, because vanilla buttons act on the
        // press.
        mouse("func_73864_a", gui, button.field_146128_h + button.field_146120_f / 2, button.field_146129_i + button.field_146121_g / 2);
    }

    static void key(GuiScreen gui, int code) throws Exception {
        Method method = GuiScreen.class.getDeclaredMethod("func_73869_a", char.class, int.class);
        method.setAccessible(true);
        // The key is sent with char 0, as for a key that types no character.
        method.invoke(gui, (char) 0, code);
    }

    static void type(GuiScreen gui, String text) throws Exception {
        Method method = GuiScreen.class.getDeclaredMethod("func_73869_a", char.class, int.class);
        method.setAccessible(true);
        for (char c : text.toCharArray()) {
            // Each character is sent with key code 0, so only its character matters.
            method.invoke(gui, c, 0);
        }
    }

    private static void mouse(String name, GuiScreen gui, int x, int y) throws Exception {
        // Looked up on GuiScreen but invoked on the subclass, so an override in the screen is the
        // one that runs.
        Method method = GuiScreen.class.getDeclaredMethod(name, int.class, int.class, int.class);
        method.setAccessible(true);
        method.invoke(gui, x, y, 0);
    }

    /** What the client sent to the server since the last look, decoded. */
    static List<IMessage> sent() {
        List<IMessage> messages = new ArrayList<IMessage>();
        // Draining removes the messages, so a second call right after returns an empty list.
        for (SimpleNetworkWrapper.Packet packet : SimpleNetworkWrapper.drain(Side.SERVER)) {
            messages.add(packet.decode());
        }
        return messages;
    }

    /** A message from the server, delivered to the client's handler. */
    static void fromServer(IMessage message) {
        Proxy.getNetworkManager().getChannel().sendTo(message, null);
        for (SimpleNetworkWrapper.Packet packet : SimpleNetworkWrapper.drain(Side.CLIENT)) {
            // Delivery runs in this thread, so the screen has already reacted when this returns.
            packet.channel.deliver(packet, null);
        }
    }
}
