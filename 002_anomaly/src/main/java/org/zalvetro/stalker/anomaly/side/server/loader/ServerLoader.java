/*
 * Server loader that ties comet storage to the server lifecycle. Pre-init fixes the file
 * stalker/comets.dat under the mod configuration directory. Server start loads comets from that
 * file, and server stopping saves them back. The file lives in a static field, so pre-init must
 * run before the other two hooks.
 */
package org.zalvetro.stalker.anomaly.side.server.loader;

import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartedEvent;
import cpw.mods.fml.common.event.FMLServerStoppingEvent;

import java.io.File;

import org.zalvetro.stalker.anomaly.common.SideLoader;
import org.zalvetro.stalker.anomaly.side.server.data.SCometManager;

public class ServerLoader extends SideLoader {

    private static File cometsFile;

    @Override
    public void onPreInitialize(FMLPreInitializationEvent event) {
        super.onPreInitialize(event);
        cometsFile = new File(event.getModConfigurationDirectory(), "stalker/comets.dat");
    }

    @Override
    public void onServerStarted(FMLServerStartedEvent event) {
        super.onServerStarted(event);
        SCometManager.load(cometsFile);
    }

    @Override
    public void onServerStopping(FMLServerStoppingEvent event) {
        super.onServerStopping(event);
        SCometManager.save(cometsFile);
    }
}
