/*
 * Starts a server in a fresh copy of the run folder and checks that stalker_core came up on it. It
 * checks the mod is loaded, the proxy is the server proxy, the network manager has a channel and
 * the GUI handler is the server network manager. It also checks that every listed item and the
 * small storage block are registered. Then it stops the server with the stop command and checks
 * that it is no longer running.
 */
package org.zalvetro.stalker.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cpw.mods.fml.common.Loader;

import cpw.mods.fml.common.network.NetworkRegistry;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.server.MinecraftServer;

import org.junit.Test;
import org.zalvetro.stalker.core.common.proxy.Proxy;
import org.zalvetro.stalker.core.side.server.block.SBlockStorageBox;
import org.zalvetro.stalker.core.side.server.network.SNetworkManager;
import org.zalvetro.stalker.core.side.server.proxy.ServerProxy;
import org.zalvetro.stalker.test.TestRun;

public class CoreServerStartTest {
    @Test
    public void serverStartLoadsTheCoreAndStops() throws Exception {
        // Each start gets its own temp copy, so files written during one run never land in the
        // folder another run starts from.
        MinecraftServer server = MinecraftServer.start(TestRun.copy());
        assertTrue("no exception stopped it", server.isRunning());
        assertTrue(Loader.isModLoaded("stalker_core"));
        assertTrue(StalkerCoreMod.getProxy() instanceof ServerProxy);
        assertNotNull("the channel", Proxy.getNetworkManager().getChannel());
        assertTrue(NetworkRegistry.INSTANCE.getGuiHandler("stalker_core") instanceof SNetworkManager);
        for (String name : new String[] {"armorset_sunrise", "armorhelmet_sphere", "artifact_jellyfish", "junk_bolt",
                "consumables_medkit", "keycard_universal", "detector", "light_flashlight", "pda_editable", "pda_written",
                "tool_selector", "door"}) {
            // Items are looked up by namespaced registry name, for example stalker_core:detector;
            // a null result fails with the item's name in the message.
            assertNotNull("item " + name + " from config", Item.field_150901_e.func_82594_a("stalker_core:" + name));
        }
        assertTrue(Block.field_149771_c.func_82594_a("stalker_core:storage_small") instanceof SBlockStorageBox);
        server.executeCommand("stop");
        assertFalse(server.isRunning());
    }
}
