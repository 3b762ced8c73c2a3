/*
 * Resolves class names containing %side% and %ref% placeholders for the running side. During
 * pre-initialization it registers the bolt item, the comet-manager item and the bolt entity, then
 * initializes Anomaly, Comet and Liquid in that order.
 */
package org.zalvetro.stalker.anomaly.common;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartedEvent;
import cpw.mods.fml.common.event.FMLServerStoppingEvent;
import cpw.mods.fml.common.registry.EntityRegistry;
import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.relauncher.Side;

import java.util.Locale;

import net.minecraft.item.Item;

import org.zalvetro.stalker.anomaly.StalkerAnomalyMod;
import org.zalvetro.stalker.anomaly.common.entity.EntityBolt;
import org.zalvetro.stalker.anomaly.common.item.ItemBolt;

/**
 * Class for loading classes based on the side.
 */
public class SideLoader {

	/**
	 * On the client "a.%side%.%ref%X" becomes "a.client.CX"; on the server it becomes
	 * "a.server.SX".
	 */
	public static String getFormattedClassPath(final String path) {
		Side side = FMLCommonHandler.instance().getSide();
		return path.replaceAll("%side%", side.name().toLowerCase(Locale.ROOT)).replaceAll("%ref%", side == Side.CLIENT ? "C" : "S");
	}

	public static Class loadClass(final String path) throws ClassNotFoundException {
		return SideLoader.class.getClassLoader().loadClass(getFormattedClassPath(path));
	}

	/**
	 * Created when this class is initialized, so it already exists when onPreInitialize registers
	 * it.
	 */
	public static final Item BOLT = new ItemBolt();

	/**
	 * FML fills this field with an instance of the class named for the running side; it has to be
	 * set before onPreInitialize registers it.
	 */
	@SidedProxy(clientSide = "org.zalvetro.stalker.anomaly.side.client.item.CItemCometManager", serverSide = "org.zalvetro.stalker.anomaly.side.server.item.SItemCometManager")
	public static Item COMET_MANAGER;

	public void onPreInitialize(final FMLPreInitializationEvent event) {
		// ITEMS
		GameRegistry.registerItem(BOLT, "bolt");
		GameRegistry.registerItem(COMET_MANAGER, "STALKER_ITEM_COMET_MANAGER");
		// ENTITIES
		EntityRegistry.registerModEntity(EntityBolt.class, "STALKER_ENTITY_BOLT", StalkerAnomalyMod.getNextEntityID(), StalkerAnomalyMod.getInstance(), 64, 10, true);
		// CONTENT
		Anomaly.initialize();
		Comet.initialize();
		// Liquid blocks exist only after this call; Liquid.getBlock returns null before it.
		Liquid.initialize();
	}

	public void onPostInitialize(final FMLPostInitializationEvent event) {

	}

	public void onServerStarted(final FMLServerStartedEvent event) {

	}

	public void onServerStopping(final FMLServerStoppingEvent event) {

	}

}
