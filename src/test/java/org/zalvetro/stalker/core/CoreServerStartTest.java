package org.zalvetro.stalker.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cpw.mods.fml.common.Loader;

import net.minecraft.item.Item;
import net.minecraft.server.MinecraftServer;

import org.junit.Test;
import org.zalvetro.stalker.core.common.proxy.Proxy;
import org.zalvetro.stalker.core.side.server.proxy.ServerProxy;
import org.zalvetro.stalker.test.TestRun;

public class CoreServerStartTest {
    @Test
    public void serverStartLoadsTheCoreAndStops() throws Exception {
        MinecraftServer server = MinecraftServer.start(TestRun.copy());
        assertTrue(Loader.isModLoaded("stalker_core"));
        assertTrue(StalkerCoreMod.getProxy() instanceof ServerProxy);
        assertNotNull("the channel", Proxy.getNetworkManager().getChannel());
        assertNotNull(Item.field_150901_e.func_82594_a("stalker_core:tool_selector"));
        server.executeCommand("stop");
        assertFalse(server.isRunning());
    }
}
