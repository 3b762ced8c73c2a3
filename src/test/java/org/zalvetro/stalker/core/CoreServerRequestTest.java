package org.zalvetro.stalker.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;

import org.junit.BeforeClass;
import org.junit.Test;
import org.zalvetro.stalker.core.common.inventory.container.ContainerEnderBox;
import org.zalvetro.stalker.core.common.inventory.container.ContainerRandomBox;
import org.zalvetro.stalker.core.common.inventory.container.ContainerStorageBox;
import org.zalvetro.stalker.core.common.inventory.container.ContainerTerritory;
import org.zalvetro.stalker.core.common.inventory.container.ContainerWorkbench;
import org.zalvetro.stalker.core.common.proxy.Proxy;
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
}
