/*
 * Entry point of the mod. On the initialization event it passes all loading to the proxy that FML
 * injects into the static field for the current side.
 */
package org.zalvetro.stalker.models;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.relauncher.IFMLLoadingPlugin;

import org.zalvetro.stalker.models.proxy.CommonProxy;

/**
 * Stalker Models mod class
 */
@Mod(modid = StalkerModelsMod.MODID, version = StalkerModelsMod.VERSION)
@IFMLLoadingPlugin.SortingIndex(1001)
public class StalkerModelsMod {
    public static final String MODID = "stalker_models";
    public static final String VERSION = "1.0";
    
    /**
     * Client builds get ClientProxy, which also loads effects and tabs. Dedicated servers get
     * ServerProxy, which only inherits block loading.
     */
    @SidedProxy(clientSide = "org.zalvetro.stalker.models.proxy.ClientProxy", serverSide = "org.zalvetro.stalker.models.proxy.ServerProxy")
    public static CommonProxy proxy;
    
    @Mod.EventHandler
    public void initialize(FMLInitializationEvent event) {
        this.proxy.initialize(event);
    }
}
