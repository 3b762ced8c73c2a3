/*
 * Exercises client-to-server requests and block interactions against one server started for the
 * class, with the flashlight config edited so that a junk bolt counts as its battery. The request
 * helper plays the client: it queues a message, delivers every server-bound packet as the given
 * player and collects what came back for that player. Tests decode those replies and check the
 * player's user data, inventory and the affected tile entities. Placed blocks sit at y 64, z 0 on
 * x positions four apart, and each test logs in its own player name, so tests do not step on each
 * other's blocks or data.
 */
package org.zalvetro.stalker.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;

import org.junit.BeforeClass;
import org.junit.Test;
import org.zalvetro.stalker.core.common.block.BlockElectronicDoor;
import org.zalvetro.stalker.core.common.block.BlockTerritoryMonitor.Action;
import org.zalvetro.stalker.core.common.block.tileentity.TileEntityArtifact;
import org.zalvetro.stalker.core.common.block.tileentity.TileEntityCardLock;
import org.zalvetro.stalker.core.common.block.tileentity.TileEntityCombinationLock;
import org.zalvetro.stalker.core.common.block.tileentity.TileEntityElectronicDoor;
import org.zalvetro.stalker.core.common.craft.CraftManager;
import org.zalvetro.stalker.core.common.craft.CraftResearch;
import org.zalvetro.stalker.core.common.craft.recipe.RecipeDirection;
import org.zalvetro.stalker.core.common.craft.recipe.RecipeGroup;
import org.zalvetro.stalker.core.common.data.DataManager;
import org.zalvetro.stalker.core.common.entity.lightning.LightningSources;
import org.zalvetro.stalker.core.common.inventory.accessor.InventoryAccessor;
import org.zalvetro.stalker.core.common.inventory.container.ContainerEnderBox;
import org.zalvetro.stalker.core.common.inventory.container.ContainerRandomBox;
import org.zalvetro.stalker.core.common.inventory.container.ContainerStash;
import org.zalvetro.stalker.core.common.inventory.container.ContainerStorageBox;
import org.zalvetro.stalker.core.common.inventory.container.ContainerTerritory;
import org.zalvetro.stalker.core.common.inventory.container.ContainerWorkbench;
import org.zalvetro.stalker.core.common.inventory.model.InventorySectionModel;
import org.zalvetro.stalker.core.common.item.ItemKeyCard;
import org.zalvetro.stalker.core.common.item.pda.ItemWrittenPDA;
import org.zalvetro.stalker.core.common.inventory.transaction.InventoryTransaction;
import org.zalvetro.stalker.core.common.network.PacketDebugMode;
import org.zalvetro.stalker.core.common.network.PacketEditPDA;
import org.zalvetro.stalker.core.common.network.PacketInventoryAccessor;
import org.zalvetro.stalker.core.common.network.PacketLightningMode;
import org.zalvetro.stalker.core.common.network.PacketResponseMessage;
import org.zalvetro.stalker.core.common.network.PacketSelection;
import org.zalvetro.stalker.core.common.network.craft.PacketCraftLevel;
import org.zalvetro.stalker.core.common.network.craft.PacketCraftRequest;
import org.zalvetro.stalker.core.common.network.craft.PacketCraftResearch;
import org.zalvetro.stalker.core.common.network.customization.PacketCustomizationApply;
import org.zalvetro.stalker.core.common.network.customization.PacketCustomizationClose;
import org.zalvetro.stalker.core.common.network.customization.PacketCustomizationOpen;
import org.zalvetro.stalker.core.common.network.lock.PacketCombinationLockRequest;
import org.zalvetro.stalker.core.common.network.map.PacketWorldMapTarget;
import org.zalvetro.stalker.core.common.network.territory.PacketTerritoryAction;
import org.zalvetro.stalker.core.common.network.territory.PacketTerritoryInfo;
import org.zalvetro.stalker.core.common.network.territory.PacketTerritoryPerms;
import org.zalvetro.stalker.core.common.network.territory.PacketTerritorySiegeDeclaration;
import org.zalvetro.stalker.core.common.network.territory.siege.PacketSiegeBoard;
import org.zalvetro.stalker.core.common.proxy.Proxy;
import org.zalvetro.stalker.core.common.util.response.ResponseMessage;
import org.zalvetro.stalker.core.common.util.tool.selector.SelectionMode;
import org.zalvetro.stalker.core.common.util.tool.selector.SelectionPos;
import org.zalvetro.stalker.core.common.world.Location;
import org.zalvetro.stalker.core.side.server.block.tileentity.STileEntityTerritoryMonitor;
import org.zalvetro.stalker.core.side.server.proxy.ServerProxy;
import org.zalvetro.stalker.core.side.server.user.UserData;
import org.zalvetro.stalker.test.TestRun;

/** The client's requests to the server (SNetworkManager) and the blocks' GUIs on the server. */
public class CoreServerRequestTest {
    /**
     * Shared by every test; started once in start and never stopped here.
     */
    private static MinecraftServer server;
    private static World world;
    /**
     * Next block position counter shared by all tests; place adds 4 before use, so the first block
     * goes to x 104, the next to 108, and so on.
     */
    private static int nextX = 100;

    @BeforeClass
    public static void start() throws Exception {
        File run = TestRun.copy();
        // the flashlight takes a bolt as its battery in this run
        Path lightnings = new File(run, "config/stalker/common/items/lightnings.scfg").toPath();
        String config = new String(Files.readAllBytes(lightnings), StandardCharsets.UTF_8);
        // String.replace changes every occurrence, so each entry with a range of 40 gains the bolt
        // battery; if none matched, the config would stay as it was and the light test could not
        // recharge.
        Files.write(lightnings, config.replace("\"range\": 40", "\"range\": 40, \"battery\": {\"id\": \"stalker_core:junk_bolt\"}").getBytes(StandardCharsets.UTF_8));
        server = MinecraftServer.start(run);
        world = server.getWorld();
    }

    /**
     * Builds a stack of the given size from the bare item name, with the "stalker_core:" prefix
     * added here.
     */
    static ItemStack stack(String item, int size) {
        return new ItemStack((Item) Item.field_150901_e.func_82594_a("stalker_core:" + item), size);
    }

    /** Places the block at a new spot and gives its x. */
    static int place(String block) {
        // The compound assignment stores the advanced counter and hands that new value to x, so
        // the returned x is the one just used.
        int x = nextX += 4;
        world.func_147465_d(x, 64, 0, (Block) Block.field_149771_c.func_82594_a("stalker_core:" + block), 0, 3);
        return x;
    }

    static void rightClick(EntityPlayerMP player, int x, int y, int z) {
        // Clicks the block with whatever the player holds at that moment, at the middle of the
        // face (offsets 0.5).
        player.field_71134_c.func_73078_a(player, world, player.field_71071_by.func_70448_g(), x, y, z, 1, 0.5F, 0.5F, 0.5F);
    }

    /** Sends the message as the client does and gives what the server sent back to the player. */
    static List<IMessage> request(EntityPlayerMP player, IMessage message) {
        // Clears client-bound packets first, so the replies gathered below are only those caused
        // by this message.
        SimpleNetworkWrapper.drain(Side.CLIENT);
        Proxy.getNetworkManager().getChannel().sendToServer(message);
        // Every server-bound packet drained here is delivered as this player, including any that
        // some other step might have queued.
        for (SimpleNetworkWrapper.Packet packet : SimpleNetworkWrapper.drain(Side.SERVER)) {
            packet.channel.deliver(packet, player);
        }
        List<IMessage> replies = new ArrayList<IMessage>();
        // Replies for other players are drained and dropped along with the rest.
        for (SimpleNetworkWrapper.Packet packet : SimpleNetworkWrapper.drain(Side.CLIENT)) {
            if (packet.player == player) {
                replies.add(packet.decode());
            }
        }
        return replies;
    }

    @Test
    public void rightClickOnEachBlockOpensItsContainer() {
        EntityPlayerMP player = server.login("opener");
        // The two arrays are read in step, so the container at an index is the one expected for
        // the block at the same index.
        String[] blocks = {"storage_medium", "workbench_engineering", "enderbox_small", "random_box"};
        Class<?>[] containers = {ContainerStorageBox.class, ContainerWorkbench.class, ContainerEnderBox.class, ContainerRandomBox.class};
        for (int i = 0; i < blocks.length; i++) {
            int x = place(blocks[i]);
            // The player is moved next to the block, at z 1, before each click.
            player.func_70107_b(x, 64, 1);
            rightClick(player, x, 64, 0);
            assertEquals(blocks[i], containers[i], player.field_71070_bA.getClass());
        }
    }

    @Test
    public void accessorModeChangesWhereShiftClickPutsTheStack() {
        EntityPlayerMP player = server.login("sorter");
        int x = place("storage_small");
        player.func_70107_b(x, 64, 1);
        rightClick(player, x, 64, 0);
        ContainerStorageBox<?> box = (ContainerStorageBox<?>) player.field_71070_bA;
        // Slot indices come from the ContainerStash sections: one backpack slot holds the bolt,
        // and the other is the slot checked as the box's.
        int backpack = ContainerStash.SECTION_BACKPACK.getMinOffset();
        int stash = ContainerStash.SECTION_HOTBAR.getMaxOffset();
        box.func_75139_a(backpack).func_75215_d(stack("junk_bolt", 1));

        // In CRAFT mode a shift-click of the backpack stack leaves the checked box slot empty;
        // switching back to DEFAULT sends the same stack into the box.
        request(player, new PacketInventoryAccessor(InventoryAccessor.CRAFT));
        assertEquals(InventoryAccessor.CRAFT, box.getAccessorMode());
        box.func_82846_b(player, backpack);
        assertNull("not put into the box", box.func_75139_a(stash).func_75211_c());

        request(player, new PacketInventoryAccessor(InventoryAccessor.DEFAULT));
        box.func_82846_b(player, ContainerStash.SECTION_HOTBAR.getMinOffset());
        box.func_82846_b(player, backpack);
        assertEquals("into the box", 1, box.func_75139_a(stash).func_75211_c().field_77994_a);
    }

    /**
     * Gives the first response message among the replies and fails the test when there is none.
     */
    private static ResponseMessage response(List<IMessage> replies) {
        for (IMessage reply : replies) {
            if (reply instanceof PacketResponseMessage) {
                return ((PacketResponseMessage) reply).getMessage();
            }
        }
        throw new AssertionError("no response");
    }

    private static int count(EntityPlayerMP player, String item) {
        InventorySectionModel section = InventoryPlayer.SECTION_BACKPACK;
        // Counts only within the backpack section, so stacks in the hotbar or other sections are
        // not included.
        return InventoryTransaction.builder(player.field_71071_by).countOf(stack(item, 1), section.getMinOffset(), section.getSize());
    }

    @Test
    public void craftAtItsWorkbenchTakesMaterialsAndGivesProducts() {
        EntityPlayerMP player = server.login("crafter");
        // Craft level 1 is set directly, and the first recipe group is the one used for the whole
        // test.
        ServerProxy.getUserData(player).set(UserData.CRAFT_LEVEL, 1);
        RecipeGroup bandage = CraftManager.getRecipes().get(0);
        player.field_71071_by.func_70299_a(InventoryPlayer.SECTION_BACKPACK.getMinOffset(), stack("junk_bolt", 3));
        UUID session = UUID.randomUUID();

        // The first request is sent with no workbench open and is answered with "wrong_workbench";
        // the same session id is reused for all three requests.
        ResponseMessage wrong = response(request(player, new PacketCraftRequest(session, bandage, RecipeDirection.COMMON)));
        assertEquals("wrong_workbench", wrong.getMessage());

        int x = place("workbench_scientific");
        player.func_70107_b(x, 64, 1);
        rightClick(player, x, 64, 0);
        // With the workbench open the craft succeeds, 3 bolts become 1, so the recipe took 2 and
        // gave one bandage; the reply carries the request's session.
        ResponseMessage done = response(request(player, new PacketCraftRequest(session, bandage, RecipeDirection.COMMON)));
        assertEquals("CRAFT", done.getName());
        assertEquals(session, done.getSession());
        assertEquals(ResponseMessage.Result.SUCCESS, done.getResult());
        assertEquals(1, count(player, "junk_bolt"));
        assertEquals(1, count(player, "consumables_bandage"));

        // With only 1 bolt left the craft fails with "not_enough_of_materials", and both counts
        // are unchanged, so nothing is taken or given on failure.
        ResponseMessage refused = response(request(player, new PacketCraftRequest(session, bandage, RecipeDirection.COMMON)));
        assertEquals(ResponseMessage.Result.FAILURE, refused.getResult());
        assertEquals("not_enough_of_materials", refused.getMessage());
        assertEquals(1, count(player, "junk_bolt"));
        assertEquals(1, count(player, "consumables_bandage"));
    }

    @Test
    public void researchTakesItsMaterialsAndRaisesTheCraftLevel() {
        EntityPlayerMP player = server.login("researcher");
        // The research at index 1 is tried first with no materials, which is refused and leaves
        // the craft level at 0.
        CraftResearch first = CraftManager.getResearches().get(1);
        ResponseMessage refused = response(request(player, new PacketCraftResearch(UUID.randomUUID(), first)));
        assertEquals("not_enough_of_materials", refused.getMessage());
        assertEquals(0, (int) ServerProxy.getUserData(player).get(UserData.CRAFT_LEVEL));

        // Four bolts go in the second backpack slot; afterwards none are left, so the research
        // used all four.
        player.field_71071_by.func_70299_a(InventoryPlayer.SECTION_BACKPACK.getMinOffset() + 1, stack("junk_bolt", 4));
        List<IMessage> replies = request(player, new PacketCraftResearch(UUID.randomUUID(), first));
        assertEquals("RESEARCH", response(replies).getName());
        assertEquals(ResponseMessage.Result.SUCCESS, response(replies).getResult());
        // The craft-level packet is the first reply, ahead of the response message.
        assertEquals(1, ((PacketCraftLevel) replies.get(0)).getValue());
        assertEquals(1, (int) ServerProxy.getUserData(player).get(UserData.CRAFT_LEVEL));
        assertEquals(0, count(player, "junk_bolt"));
    }

    /**
     * Fills slot 0 and selects it; passing null empties the hand.
     */
    static void hold(EntityPlayerMP player, ItemStack stack) {
        player.field_71071_by.field_70461_c = 0;
        player.field_71071_by.field_70462_a[0] = stack;
    }

    /** Uses the door item on the top of a block; gives the door's lower part. */
    static TileEntityElectronicDoor placeDoor(EntityPlayerMP player) {
        // The door is placed by clicking the top of a barbwire block, so its lower part is at y 65
        // and its upper part at y 66; the hand is emptied afterwards so later clicks are
        // bare-handed.
        int x = place("barbwire");
        hold(player, stack("door", 1));
        rightClick(player, x, 64, 0);
        hold(player, null);
        return BlockElectronicDoor.getDoorTileEntity(world, x, 65, 0);
    }

    @Test
    public void doorItemPlacesAClosedDoorThatItsCardLockOpens() {
        EntityPlayerMP player = server.login("keeper");
        TileEntityElectronicDoor door = placeDoor(player);
        int x = door.field_145851_c;
        assertEquals(TileEntityElectronicDoor.Type.LOWER, door.getType());
        assertEquals(TileEntityElectronicDoor.Type.UPPER, BlockElectronicDoor.getDoorTileEntity(world, x, 66, 0).getType());
        // A bare click on the door itself leaves it closed.
        rightClick(player, x, 65, 0);
        assertTrue(door.isClosed());

        // The card lock is placed right beside the lower door part and set to the "LAB" card from
        // the key card registry.
        world.func_147465_d(x + 1, 65, 0, (Block) Block.field_149771_c.func_82594_a("stalker_core:lock_card"), 0, 3);
        ((TileEntityCardLock) world.func_147438_o(x + 1, 65, 0)).setCard(ItemKeyCard.getRegistry().get("LAB"));
        rightClick(player, x + 1, 65, 0);
        assertTrue("no card", door.isClosed());
        hold(player, stack("keycard_lab", 1));
        // Holding the lab key card opens the door; the check reads the upper part and the "closed"
        // flag in the lower part's description packet.
        rightClick(player, x + 1, 65, 0);
        assertFalse(BlockElectronicDoor.getDoorTileEntity(world, x, 66, 0).isClosed());
        assertFalse(((S35PacketUpdateTileEntity) door.func_145844_m()).func_148857_g().func_74767_n("closed"));
    }

    @Test
    public void combinationLockKeepsItsCodeAndOpensItsDoorWithIt() {
        EntityPlayerMP player = server.login("coder");
        TileEntityElectronicDoor door = placeDoor(player);
        int x = door.field_145851_c;
        // The combination lock goes one step off the upper door part, at z 1; clicking it queues a
        // packet with discriminator 13 first.
        world.func_147465_d(x, 66, 1, (Block) Block.field_149771_c.func_82594_a("stalker_core:lock_combination"), 0, 3);
        SimpleNetworkWrapper.drain(Side.CLIENT);
        rightClick(player, x, 66, 1);
        assertEquals("the lock's screen opens", 13, SimpleNetworkWrapper.drain(Side.CLIENT).get(0).discriminator);

        TileEntityCombinationLock lock = (TileEntityCombinationLock) world.func_147438_o(x, 66, 1);
        UUID session = UUID.randomUUID();
        // The capability flag set here is what this test treats as operator status; it is cleared
        // again further down.
        player.field_71075_bZ.field_75098_d = true;
        assertEquals("EDIT", response(request(player, new PacketCombinationLockRequest(lock, session, PacketCombinationLockRequest.Action.EDIT, ""))).getMessage());
        request(player, new PacketCombinationLockRequest(lock, session, PacketCombinationLockRequest.Action.SETUP, "1234"));
        // The two-digit setup does not replace the code: INFO and the saved "code" tag both still
        // give 1234.
        request(player, new PacketCombinationLockRequest(lock, session, PacketCombinationLockRequest.Action.SETUP, "12"));
        ResponseMessage info = response(request(player, new PacketCombinationLockRequest(lock, session, PacketCombinationLockRequest.Action.INFO, "")));
        assertEquals("COMBINATION_LOCK", info.getName());
        assertEquals("INFO", info.getMessage());
        assertEquals("1234", info.getArgs()[0]);
        NBTTagCompound tag = new NBTTagCompound();
        lock.func_145841_b(tag);
        assertEquals("1234", tag.func_74779_i("code"));
        // Once the flag is cleared, INFO is denied and the "4321" setup is ignored, as the unlock
        // checks below show.
        player.field_71075_bZ.field_75098_d = false;
        assertEquals("not an operator", "DENIED", response(request(player, new PacketCombinationLockRequest(lock, session, PacketCombinationLockRequest.Action.INFO, ""))).getMessage());
        request(player, new PacketCombinationLockRequest(lock, session, PacketCombinationLockRequest.Action.SETUP, "4321"));

        assertEquals("DENIED", response(request(player, new PacketCombinationLockRequest(lock, session, PacketCombinationLockRequest.Action.UNLOCK, "4321"))).getMessage());
        assertTrue(door.isClosed());
        assertEquals("ALLOWED", response(request(player, new PacketCombinationLockRequest(lock, session, PacketCombinationLockRequest.Action.UNLOCK, "1234"))).getMessage());
        assertFalse(door.isClosed());
    }

    @Test
    public void lightTurnsOnWithChargeOrABatteryAndSpendsItsCharge() {
        EntityPlayerMP player = server.login("miner");
        ItemStack light = stack("light_flashlight", 1);
        // Damage equal to the source's durability leaves the flashlight without charge, so the
        // first request answers with a null mode.
        light.func_77964_b(LightningSources.FLASHLIGHT.getDurability());
        player.field_71071_by.func_70299_a(InventoryPlayer.SECTION_ACCESSORY.getMinOffset(), light);
        assertNull("flat", ((PacketLightningMode) request(player, new PacketLightningMode(LightningSources.FLASHLIGHT)).get(0)).getMode());

        // With one bolt in the backpack the light turns on and the bolt is used up.
        player.field_71071_by.func_70299_a(InventoryPlayer.SECTION_BACKPACK.getMinOffset(), stack("junk_bolt", 1));
        assertEquals(LightningSources.FLASHLIGHT, ((PacketLightningMode) request(player, new PacketLightningMode(LightningSources.FLASHLIGHT)).get(0)).getMode());
        assertEquals("recharged", 0, count(player, "junk_bolt"));
        // After one tick the damage equals the source's cost.
        server.tick();
        assertEquals(LightningSources.FLASHLIGHT.getCost(), light.func_77960_j());
        // A request with a null source turns the light off, and the reply carries a null mode.
        assertNull(((PacketLightningMode) request(player, new PacketLightningMode(null)).get(0)).getMode());
    }

    @Test
    public void pdaEditWritesTheHeldPdaAndPublishesAWrittenOne() {
        EntityPlayerMP player = server.login("writer");
        hold(player, stack("pda_editable", 1));
        // The tag carries one text page, a title, a description and an icon of 2; the icon shows
        // up as the held stack's damage value.
        NBTTagCompound tag = new NBTTagCompound();
        NBTTagList text = new NBTTagList();
        text.func_74742_a(new NBTTagString("page one"));
        tag.func_74782_a("text", text);
        tag.func_74778_a("title", "Notes");
        tag.func_74778_a("desc", "mine");
        tag.func_74774_a("icon", (byte) 2);
        // With the flag false the held editable PDA is written in place; with it true the held
        // stack becomes a written PDA that keeps the title and text.
        request(player, new PacketEditPDA(tag, false));
        ItemStack held = player.func_70694_bm();
        assertEquals("Notes", held.func_77978_p().func_74779_i("title"));
        assertEquals(2, held.func_77960_j());

        tag.func_74778_a("title", "Report");
        request(player, new PacketEditPDA(tag, true));
        held = player.func_70694_bm();
        assertTrue(held.func_77973_b() instanceof ItemWrittenPDA);
        assertEquals("Report", held.func_77978_p().func_74779_i("title"));
        assertEquals("page one", held.func_77978_p().func_150295_c("text", 8).func_150307_f(0));
    }

    @Test
    public void mapTargetDebugModeAndSelectionAreKeptForThePlayer() {
        EntityPlayerMP player = server.login("surveyor");
        DataManager userData = ServerProxy.getUserData(player);
        // The target is stored in the player's user data, with its z of -20 read back.
        request(player, new PacketWorldMapTarget(Location.of(10, 0, -20)));
        assertEquals(-20, userData.get(UserData.MAP_TARGET).getZ(), 0.0001);

        // The debug mode is echoed back and stored in the user data.
        assertTrue(((PacketDebugMode) request(player, new PacketDebugMode(true)).get(0)).isEnabled());
        assertTrue(userData.get(UserData.DEBUG_MODE));

        // The selection is echoed with its mode and position and stored in the selection session
        // under SECOND.
        PacketSelection selection = (PacketSelection) request(player, new PacketSelection(SelectionMode.SECOND, new SelectionPos(1, 2, 3))).get(0);
        assertEquals(SelectionMode.SECOND, selection.getMode());
        assertEquals(2, selection.getPos().getY());
        assertEquals(3, userData.get(UserData.SELECTION_SESSION).get(SelectionMode.SECOND).getZ());
    }

    @Test
    public void wrenchCustomizesARandomBoxForACreativePlayer() {
        EntityPlayerMP player = server.login("admin");
        int x = place("random_box");
        hold(player, stack("tool_wrench", 1));
        SimpleNetworkWrapper.drain(Side.CLIENT);
        // Without the creative flag the wrench click sends the client nothing.
        rightClick(player, x, 64, 0);
        assertTrue("not creative", SimpleNetworkWrapper.drain(Side.CLIENT).isEmpty());

        player.field_71075_bZ.field_75098_d = true;
        rightClick(player, x, 64, 0);
        // With the flag set, the click sends an open packet of type 0 whose tag has an empty
        // "group".
        PacketCustomizationOpen open = (PacketCustomizationOpen) SimpleNetworkWrapper.drain(Side.CLIENT).get(0).decode();
        assertEquals(0, open.getType());
        assertEquals("", open.getTagCompound().func_74779_i("group"));

        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74778_a("group", "common");
        // Applying with the open packet's session sets "common"; the reply nests it under "data",
        // and the tile entity's saved tag has it too.
        PacketCustomizationApply reply = (PacketCustomizationApply) request(player, new PacketCustomizationApply(open.getSession(), tag)).get(0);
        assertEquals("common", reply.getTagCompound().func_74775_l("data").func_74779_i("group"));
        NBTTagCompound saved = new NBTTagCompound();
        world.func_147438_o(x, 64, 0).func_145841_b(saved);
        assertEquals("common", saved.func_74779_i("group"));

        // After the session is closed, an apply with that session is answered with a close packet
        // instead.
        request(player, new PacketCustomizationClose(open.getSession()));
        assertTrue("closed", request(player, new PacketCustomizationApply(open.getSession(), tag)).get(0) instanceof PacketCustomizationClose);
    }

    @Test
    public void artifactSpotHoldsAnItemOfItsGroupUntilTaken() {
        EntityPlayerMP player = server.login("hunter");
        // A freshly placed common artifact spot holds a jellyfish, and its description packet
        // names the group and the item id.
        int x = place("artifact_common");
        TileEntityArtifact artifact = (TileEntityArtifact) world.func_147438_o(x, 64, 0);
        Item jellyfish = stack("artifact_jellyfish", 1).func_77973_b();
        assertEquals(jellyfish, artifact.getSpot().getItem());
        NBTTagCompound description = ((S35PacketUpdateTileEntity) artifact.func_145844_m()).func_148857_g();
        assertEquals("common", description.func_74779_i("group"));
        assertEquals(Item.func_150891_b(jellyfish), description.func_74762_e("item"));

        InventorySectionModel backpack = InventoryPlayer.SECTION_BACKPACK;
        // Every backpack slot gets a bolt, so the first click finds no room and the spot keeps its
        // artifact.
        for (int i = backpack.getMinOffset(); i < backpack.getMinOffset() + backpack.getSize(); i++) {
            player.field_71071_by.func_70299_a(i, stack("junk_bolt", 1));
        }
        rightClick(player, x, 64, 0);
        assertFalse("no room in the backpack", artifact.isEmpty());
        // Freeing one backpack slot lets the next click move the artifact there, leaving the spot
        // empty and dropping "item" from its description.
        player.field_71071_by.func_70299_a(backpack.getMinOffset() + 3, null);
        rightClick(player, x, 64, 0);
        assertTrue(artifact.isEmpty());
        assertEquals("in the backpack", 1, count(player, "artifact_jellyfish"));
        assertFalse(((S35PacketUpdateTileEntity) artifact.func_145844_m()).func_148857_g().func_74764_b("item"));
    }

    /**
     * Moves the player beside a new monitor and names its region "swamp"; the monitor is not
     * clicked here.
     */
    static STileEntityTerritoryMonitor placeMonitor(EntityPlayerMP player) {
        int x = place("territory_monitor");
        player.func_70107_b(x, 64, 1);
        STileEntityTerritoryMonitor monitor = (STileEntityTerritoryMonitor) world.func_147438_o(x, 64, 0);
        monitor.setRegion("swamp");
        return monitor;
    }

    /**
     * Gives the first reply, or null when the server sends none, as happens when the action opens
     * a container.
     */
    static IMessage act(EntityPlayerMP player, STileEntityTerritoryMonitor monitor, Action action) {
        List<IMessage> replies = request(player, new PacketTerritoryAction(monitor.field_145851_c, 64, 0, action));
        return replies.isEmpty() ? null : replies.get(0);
    }

    @Test
    public void territoryActionOpensItsScreenOrAnswersTheInfo() {
        EntityPlayerMP player = server.login("visitor");
        STileEntityTerritoryMonitor monitor = placeMonitor(player);
        SimpleNetworkWrapper.drain(Side.CLIENT);
        // A click on the monitor opens no container; it sends an info packet with discriminator 50
        // that carries the region name.
        rightClick(player, monitor.field_145851_c, 64, 0);
        assertTrue("no container", player.field_71070_bA == player.field_71069_bz);
        List<SimpleNetworkWrapper.Packet> sent = SimpleNetworkWrapper.drain(Side.CLIENT);
        assertEquals(50, sent.get(0).discriminator);
        assertEquals("swamp", ((PacketTerritoryInfo) sent.get(0).decode()).getName());
        // A STASH action from a player without the flag is answered with info that marks the stash
        // as hidden, and no container opens.
        PacketTerritoryInfo info = (PacketTerritoryInfo) act(player, monitor, Action.STASH);
        assertFalse(info.getAccess(Action.STASH).isVisible());
        assertTrue(player.field_71070_bA == player.field_71069_bz);

        // With the flag set, STASH opens the territory container with no reply, and SIEGE is
        // visible but disabled because no cost is set.
        player.field_71075_bZ.field_75098_d = true;
        assertNull(act(player, monitor, Action.STASH));
        assertEquals(ContainerTerritory.class, player.field_71070_bA.getClass());
        info = (PacketTerritoryInfo) act(player, monitor, Action.SIEGE);
        assertTrue(info.getAccess(Action.SIEGE).isVisible());
        assertFalse("no cost", info.getAccess(Action.SIEGE).isEnabled());
    }

    @Test
    public void operatorStoresTheMonitorPermissions() {
        EntityPlayerMP operator = server.login("warden");
        operator.field_71075_bZ.field_75098_d = true;
        STileEntityTerritoryMonitor monitor = placeMonitor(operator);
        PacketTerritoryPerms perms = (PacketTerritoryPerms) act(operator, monitor, Action.PERMS);
        // Six flags come back, two rows of three, and the third action name is "siege".
        assertEquals(2 * 3, perms.getFlags().length);
        assertEquals("siege", perms.getActions()[2]);
        boolean[] flags = perms.getFlags();
        // The saved tag below shows that flag index 3 is stored as "player.stash".
        flags[3] = true; // players may open the stash
        perms = (PacketTerritoryPerms) request(operator, new PacketTerritoryPerms(monitor.field_145851_c, 64, 0, flags)).get(0);
        assertTrue(perms.isEditable());
        assertTrue(perms.getFlags()[3]);
        // The monitor is also an inventory: nine bolts in slot 7 survive a save and a load into a
        // new monitor.
        monitor.func_70299_a(7, stack("junk_bolt", 9));
        NBTTagCompound saved = new NBTTagCompound();
        monitor.func_145841_b(saved);
        assertTrue(saved.func_74775_l("perms").func_74767_n("player.stash"));
        STileEntityTerritoryMonitor loaded = new STileEntityTerritoryMonitor();
        loaded.func_145839_a(saved);
        assertEquals("the stash kept its items", 9, loaded.func_70301_a(7).field_77994_a);

        // A second player without the flag can now open the stash, since the stored permission
        // allows it.
        EntityPlayerMP player = server.login("settler");
        player.func_70107_b(monitor.field_145851_c, 64, 1);
        assertNull(act(player, monitor, Action.STASH));
        assertEquals(ContainerTerritory.class, player.field_71070_bA.getClass());
        // That player's all-false update is refused: the reply is not editable and flag 3 stays
        // set.
        perms = (PacketTerritoryPerms) request(player, new PacketTerritoryPerms(monitor.field_145851_c, 64, 0, new boolean[6])).get(0);
        assertFalse(perms.isEditable());
        assertTrue("not stored", perms.getFlags()[3]);
    }

    @Test
    public void siegeDeclarationTakesItsCostAndStartsTheSiege() {
        EntityPlayerMP player = server.login("raider");
        STileEntityTerritoryMonitor monitor = placeMonitor(player);
        // The cost and the siege permission are set through a save, edit and reload of the same
        // monitor, since the test has no other way to set them.
        NBTTagCompound saved = new NBTTagCompound();
        monitor.func_145841_b(saved);
        saved.func_74782_a("cost", stack("junk_bolt", 2).func_77955_b(new NBTTagCompound()));
        saved.func_74775_l("perms").func_74757_a("player.siege", true);
        monitor.func_145839_a(saved);
        PacketTerritorySiegeDeclaration cost = (PacketTerritorySiegeDeclaration) act(player, monitor, Action.SIEGE);
        assertEquals(2, cost.getStack().field_77994_a);

        // One bolt against a cost of 2 gets no reply and leaves the monitor in state 0.
        player.field_71071_by.func_70299_a(InventoryPlayer.SECTION_HOTBAR.getMinOffset(), stack("junk_bolt", 1));
        assertTrue("refused", request(player, new PacketTerritorySiegeDeclaration(monitor.field_145851_c, 64, 0)).isEmpty());
        assertEquals(0, monitor.getState());

        player.field_71071_by.func_70299_a(InventoryPlayer.SECTION_BACKPACK.getMinOffset(), stack("junk_bolt", 1));
        // With a second bolt in the backpack the siege starts; the cost is taken from hotbar and
        // backpack alike, since the count over the whole inventory is then 0.
        PacketSiegeBoard board = (PacketSiegeBoard) request(player, new PacketTerritorySiegeDeclaration(monitor.field_145851_c, 64, 0)).get(0);
        assertEquals(PacketSiegeBoard.Action.INIT, board.getAction());
        assertEquals("raider", board.getInvader().getName());
        assertEquals(0, InventoryTransaction.builder(player.field_71071_by).countOf(stack("junk_bolt", 1)));
        // Once the siege is declared, the SIEGE action is no longer enabled.
        assertFalse("declared", ((PacketTerritoryInfo) act(player, monitor, Action.SIEGE)).getAccess(Action.SIEGE).isEnabled());
    }
}
