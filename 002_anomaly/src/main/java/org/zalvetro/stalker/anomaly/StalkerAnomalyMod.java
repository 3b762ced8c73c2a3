/*
 * Mod entry point: FML constructs it, which records the singleton, and then calls its event
 * handlers, which pass the pre-init, post-init, server-started and server-stopping events on to a
 * side-specific loader. During pre-init it also starts the side-specific network manager. It also
 * hands out sequential entity IDs and a shared logger.
 */
package org.zalvetro.stalker.anomaly;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartedEvent;
import cpw.mods.fml.common.event.FMLServerStoppingEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.zalvetro.stalker.anomaly.common.SideLoader;
import org.zalvetro.stalker.anomaly.common.network.NetworkManager;

@Mod(modid = StalkerAnomalyMod.MODID, version = StalkerAnomalyMod.VERSION)
public class StalkerAnomalyMod {
    private static StalkerAnomalyMod instance;

    /**
     * Null until FML constructs the mod; Comet.init passes this instance when it registers comet
     * entities.
     */
    public static StalkerAnomalyMod getInstance() {
        return instance;
    }

    private static int entityID = 0;

    /**
     * Post-increment: the first call returns 0, the next 1, and so on, and Comet.init takes one ID
     * per comet.
     */
    public static int getNextEntityID() {
        return entityID++;
    }

    public final static String MODID = "stalker_anomaly";
    public final static String VERSION = "1.0";

    /**
     * FML's SidedProxy sets each of these to an instance of the client or server class named here,
     * depending on the side the game is running on.
     */
    @SidedProxy(clientSide = "org.zalvetro.stalker.anomaly.side.client.loader.ClientLoader",
                serverSide = "org.zalvetro.stalker.anomaly.side.server.loader.ServerLoader")
    private static SideLoader loader;

    @SidedProxy(clientSide = "org.zalvetro.stalker.anomaly.side.client.network.CNetworkManager",
                serverSide = "org.zalvetro.stalker.anomaly.side.server.network.SNetworkManager")
    private static NetworkManager networkManager;

    private static final Logger logger = LogManager.getLogger("Stalker Anomaly");

    public static Logger getLogger() {
        return logger;
    }

    public StalkerAnomalyMod() {
        instance = this;
    }

    @Mod.EventHandler
    public void onFMLPreInitialization(FMLPreInitializationEvent event) {
        loader.onPreInitialize(event);
        networkManager.initialize();
    }

    @Mod.EventHandler
    public void onFMLLoadComplete(FMLPostInitializationEvent event) {
        loader.onPostInitialize(event);
    }

    @Mod.EventHandler
    public void onFMLServerStarted(FMLServerStartedEvent event) {
        loader.onServerStarted(event);
    }

    @Mod.EventHandler
    public void onFMLServerStopping(FMLServerStoppingEvent event) {
        loader.onServerStopping(event);
    }
}
