/*
 * Serves as the Forge mod entry point: FML injects the mod instance and a side-specific Proxy, and
 * each lifecycle handler forwards its event to the matching Proxy method. It does this by wrapping
 * the call in an FMLEventExecutor passed to FMLEventExecutor.execute. Pre-initialization also
 * records the configuration directory that the static config-path helpers build on, so those
 * helpers give usable paths only after that event. Other code reaches the shared instance, logger
 * and proxy through the static getters.
 */
package org.zalvetro.stalker.core;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLLoadCompleteEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartedEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.event.FMLServerStoppedEvent;
import cpw.mods.fml.common.event.FMLServerStoppingEvent;

import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.zalvetro.stalker.core.common.event.FMLEventExecutor;
import org.zalvetro.stalker.core.common.proxy.Proxy;

@Mod(modid = StalkerCoreMod.MODID , name = StalkerCoreMod.NAME)
public class StalkerCoreMod {

	public static final String NAME = "StalkerCore";
	public static final String MODID = "stalker_core";

	/**
	 * FML fills this in with the loaded mod object; before that getInstance returns null, so
	 * getConfigDirectory would throw a NullPointerException.
	 */
	@Mod.Instance
	private static StalkerCoreMod instance;

	/**
	 * With no argument, log4j names the logger after this class.
	 */
	private static Logger logger = LogManager.getLogger();
	/**
	 * FML creates the client class on a client and the server class on a dedicated server, and
	 * stores it here before the lifecycle events run.
	 */
	@SidedProxy(clientSide = "org.zalvetro.stalker.core.side.client.proxy.ClientProxy",
		serverSide = "org.zalvetro.stalker.core.side.server.proxy.ServerProxy")
	private static Proxy proxy;
	/**
	 * Set in onPreInitialization; while it is still null, new File(null, "stalker") resolves to a
	 * bare relative "stalker" path.
	 */
	private File configDir;

	public static StalkerCoreMod getInstance() {
		return instance;
	}

	public static Logger getLogger() {
		return logger;
	}

	public static Proxy getProxy() {
		return proxy;
	}

	public static File getConfigDirectory() {
		return new File(getInstance().configDir, "stalker");
	}

	public static File getConfigDirectory(String path) {
		return new File(getConfigDirectory(), path);
	}

	/**
	 * Nests both levels under the stalker folder, e.g. getConfigFile("weapons", "ak.json") gives
	 * <configDir>/stalker/weapons/ak.json.
	 */
	public static File getConfigFile(String dir, String file) {
		return new File(getConfigDirectory(dir), file);
	}

	@Mod.EventHandler
	public void onPreInitialization(FMLPreInitializationEvent event) throws Exception {
		// Recorded before the proxy runs so that proxy pre-initialization can already use the
		// config-path helpers.
		this.configDir = event.getModConfigurationDirectory();

		FMLEventExecutor.execute(new FMLEventExecutor() {

			@Override
			public void execute() throws Exception {
				StalkerCoreMod.proxy.onPreInitialization(event);
			}
		});
	}

	@Mod.EventHandler
	public void onPostInitialization(FMLPostInitializationEvent event) throws Exception {
		FMLEventExecutor.execute(new FMLEventExecutor() {

			@Override
			public void execute() throws Exception {
				StalkerCoreMod.proxy.onPostInitialization(event);
			}
		});
	}

	@Mod.EventHandler
	public void onLoadComplete(FMLLoadCompleteEvent event) {
		FMLEventExecutor.execute(new FMLEventExecutor() {

			@Override
			public void execute() throws Exception {
				StalkerCoreMod.proxy.onLoadComplete(event);
			}
		});
	}

	@Mod.EventHandler
	public void onFMLServerStarting(FMLServerStartingEvent event) {
		FMLEventExecutor.execute(new FMLEventExecutor() {

			@Override
			public void execute() throws Exception {
				StalkerCoreMod.proxy.onServerStarting(event);
			}
		});
	}

	@Mod.EventHandler
	public void onFMLServerStarted(FMLServerStartedEvent event) {
		FMLEventExecutor.execute(new FMLEventExecutor() {

			@Override
			public void execute() throws Exception {
				StalkerCoreMod.proxy.onServerStarted(event);
			}
		});
	}

	@Mod.EventHandler
	public void onFMLServerStopping(FMLServerStoppingEvent event) {
		FMLEventExecutor.execute(new FMLEventExecutor() {

			@Override
			public void execute() throws Exception {
				StalkerCoreMod.proxy.onServerStopping(event);
			}
		});
	}

	@Mod.EventHandler
	public void onFMLServerStopped(FMLServerStoppedEvent event) {
		FMLEventExecutor.execute(new FMLEventExecutor() {

			@Override
			public void execute() throws Exception {
				StalkerCoreMod.proxy.onServerStopped(event);
			}
		});
	}
}
