package org.zalvetro.stalker.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;

import org.junit.BeforeClass;
import org.junit.Test;
import org.zalvetro.stalker.core.common.craft.CraftManager;
import org.zalvetro.stalker.core.common.craft.CraftResearch;
import org.zalvetro.stalker.core.common.craft.recipe.RecipeDirection;
import org.zalvetro.stalker.core.common.craft.recipe.RecipeGroup;
import org.zalvetro.stalker.core.common.inventory.accessor.InventoryAccessor;
import org.zalvetro.stalker.core.common.inventory.container.ContainerEnderBox;
import org.zalvetro.stalker.core.common.inventory.container.ContainerRandomBox;
import org.zalvetro.stalker.core.common.inventory.container.ContainerStash;
import org.zalvetro.stalker.core.common.inventory.container.ContainerStorageBox;
import org.zalvetro.stalker.core.common.inventory.container.ContainerTerritory;
import org.zalvetro.stalker.core.common.inventory.container.ContainerWorkbench;
import org.zalvetro.stalker.core.common.inventory.model.InventorySectionModel;
import org.zalvetro.stalker.core.common.inventory.transaction.InventoryTransaction;
import org.zalvetro.stalker.core.common.network.PacketInventoryAccessor;
import org.zalvetro.stalker.core.common.network.PacketResponseMessage;
import org.zalvetro.stalker.core.common.network.craft.PacketCraftLevel;
import org.zalvetro.stalker.core.common.network.craft.PacketCraftRequest;
import org.zalvetro.stalker.core.common.network.craft.PacketCraftResearch;
import org.zalvetro.stalker.core.common.proxy.Proxy;
import org.zalvetro.stalker.core.common.util.response.ResponseMessage;
import org.zalvetro.stalker.core.side.server.proxy.ServerProxy;
import org.zalvetro.stalker.core.side.server.user.UserData;
import org.zalvetro.stalker.test.TestRun;

/** The client's requests to the server (SNetworkManager) and the blocks' GUIs on the server. */
public class CoreServerRequestTest {
    private static MinecraftServer server;
    private static World world;
    private static int nextX = 100;

    @BeforeClass
    public static void start() throws Exception {
        server = MinecraftServer.start(TestRun.copy());
        world = server.getWorld();
    }

    static ItemStack stack(String item, int size) {
        return new ItemStack((Item) Item.field_150901_e.func_82594_a("stalker_core:" + item), size);
    }

    /** Places the block at a new spot and gives its x. */
    static int place(String block) {
        int x = nextX += 4;
        world.func_147465_d(x, 64, 0, (Block) Block.field_149771_c.func_82594_a("stalker_core:" + block), 0, 3);
        return x;
    }

    static void rightClick(EntityPlayerMP player, int x, int y, int z) {
        player.field_71134_c.func_73078_a(player, world, player.field_71071_by.func_70448_g(), x, y, z, 1, 0.5F, 0.5F, 0.5F);
    }

    /** Sends the message as the client does and gives what the server sent back to the player. */
    static List<IMessage> request(EntityPlayerMP player, IMessage message) {
        SimpleNetworkWrapper.drain(Side.CLIENT);
        Proxy.getNetworkManager().getChannel().sendToServer(message);
        for (SimpleNetworkWrapper.Packet packet : SimpleNetworkWrapper.drain(Side.SERVER)) {
            packet.channel.deliver(packet, player);
        }
        List<IMessage> replies = new ArrayList<IMessage>();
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
        String[] blocks = {"storage_medium", "workbench_engineering", "enderbox_small", "random_box", "territory_monitor"};
        Class<?>[] containers = {ContainerStorageBox.class, ContainerWorkbench.class, ContainerEnderBox.class, ContainerRandomBox.class, ContainerTerritory.class};
        for (int i = 0; i < blocks.length; i++) {
            int x = place(blocks[i]);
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
        int backpack = ContainerStash.SECTION_BACKPACK.getMinOffset();
        int stash = ContainerStash.SECTION_HOTBAR.getMaxOffset();
        box.func_75139_a(backpack).func_75215_d(stack("junk_bolt", 1));

        request(player, new PacketInventoryAccessor(InventoryAccessor.CRAFT));
        assertEquals(InventoryAccessor.CRAFT, box.getAccessorMode());
        box.func_82846_b(player, backpack);
        assertNull("not put into the box", box.func_75139_a(stash).func_75211_c());

        request(player, new PacketInventoryAccessor(InventoryAccessor.DEFAULT));
        box.func_82846_b(player, ContainerStash.SECTION_HOTBAR.getMinOffset());
        box.func_82846_b(player, backpack);
        assertEquals("into the box", 1, box.func_75139_a(stash).func_75211_c().field_77994_a);
    }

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
        return InventoryTransaction.builder(player.field_71071_by).countOf(stack(item, 1), section.getMinOffset(), section.getSize());
    }

    @Test
    public void craftAtItsWorkbenchTakesMaterialsAndGivesProducts() {
        EntityPlayerMP player = server.login("crafter");
        ServerProxy.getUserData(player).set(UserData.CRAFT_LEVEL, 1);
        RecipeGroup bandage = CraftManager.getRecipes().get(0);
        player.field_71071_by.func_70299_a(InventoryPlayer.SECTION_BACKPACK.getMinOffset(), stack("junk_bolt", 3));
        UUID session = UUID.randomUUID();

        ResponseMessage wrong = response(request(player, new PacketCraftRequest(session, bandage, RecipeDirection.COMMON)));
        assertEquals("wrong_workbench", wrong.getMessage());

        int x = place("workbench_scientific");
        player.func_70107_b(x, 64, 1);
        rightClick(player, x, 64, 0);
        ResponseMessage done = response(request(player, new PacketCraftRequest(session, bandage, RecipeDirection.COMMON)));
        assertEquals("CRAFT", done.getName());
        assertEquals(session, done.getSession());
        assertEquals(ResponseMessage.Result.SUCCESS, done.getResult());
        assertEquals(1, count(player, "junk_bolt"));
        assertEquals(1, count(player, "consumables_bandage"));

        ResponseMessage refused = response(request(player, new PacketCraftRequest(session, bandage, RecipeDirection.COMMON)));
        assertEquals(ResponseMessage.Result.FAILURE, refused.getResult());
        assertEquals("not_enough_of_materials", refused.getMessage());
        assertEquals(1, count(player, "junk_bolt"));
        assertEquals(1, count(player, "consumables_bandage"));
    }

    @Test
    public void researchTakesItsMaterialsAndRaisesTheCraftLevel() {
        EntityPlayerMP player = server.login("researcher");
        CraftResearch first = CraftManager.getResearches().get(1);
        ResponseMessage refused = response(request(player, new PacketCraftResearch(UUID.randomUUID(), first)));
        assertEquals("not_enough_of_materials", refused.getMessage());
        assertEquals(0, (int) ServerProxy.getUserData(player).get(UserData.CRAFT_LEVEL));

        player.field_71071_by.func_70299_a(InventoryPlayer.SECTION_BACKPACK.getMinOffset() + 1, stack("junk_bolt", 4));
        List<IMessage> replies = request(player, new PacketCraftResearch(UUID.randomUUID(), first));
        assertEquals("RESEARCH", response(replies).getName());
        assertEquals(ResponseMessage.Result.SUCCESS, response(replies).getResult());
        assertEquals(1, ((PacketCraftLevel) replies.get(0)).getValue());
        assertEquals(1, (int) ServerProxy.getUserData(player).get(UserData.CRAFT_LEVEL));
        assertEquals(0, count(player, "junk_bolt"));
    }
}
