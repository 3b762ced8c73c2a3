/*
 * Runs the mod's startup in stages through methods named for FML lifecycle events:
 * pre-initialization registers items, blocks and container transfers and reads equipment,
 * consumable and junk lists from .scfg config files, post-initialization fills extra slot rules,
 * and load completion loads crafts, bakes the item factory and reads hotbar rules. Per-proxy
 * values live in a DataManager built from the shared static REGISTRY. They are reached through the
 * static getData and setData, which always go through the proxy returned by
 * StalkerCoreMod.getProxy(). Side-specific classes are found by a naming rule in getClass, so a
 * common root class has a client or server twin whose simple name is prefixed with the side's
 * first letter. A nested transfer moves stacks between sections of the stash container.
 */
package org.zalvetro.stalker.core.common.proxy;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.event.FMLLoadCompleteEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartedEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.event.FMLServerStoppedEvent;
import cpw.mods.fml.common.event.FMLServerStoppingEvent;
import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.relauncher.Side;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.ContainerPlayer;
import net.minecraft.inventory.Slot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;

import org.zalvetro.stalker.core.StalkerCoreMod;
import org.zalvetro.stalker.core.common.block.BlockBarbwire;
import org.zalvetro.stalker.core.common.block.BlockElectronicDoor;
import org.zalvetro.stalker.core.common.block.BlockElectronicLock;
import org.zalvetro.stalker.core.common.block.BlockEnderBox;
import org.zalvetro.stalker.core.common.block.BlockLightSource;
import org.zalvetro.stalker.core.common.block.BlockRandomBox;
import org.zalvetro.stalker.core.common.block.BlockStorageBox;
import org.zalvetro.stalker.core.common.block.BlockTerritoryMonitor;
import org.zalvetro.stalker.core.common.block.BlockWorkbench;
import org.zalvetro.stalker.core.common.craft.CraftManager;
import org.zalvetro.stalker.core.common.data.DataManager;
import org.zalvetro.stalker.core.common.data.DataObjectKey;
import org.zalvetro.stalker.core.common.data.DataRegistry;
import org.zalvetro.stalker.core.common.data.IDataObject;
import org.zalvetro.stalker.core.common.entity.aspect.Aspects;
import org.zalvetro.stalker.core.common.entity.effect.Effect;
import org.zalvetro.stalker.core.common.entity.effect.EffectData;
import org.zalvetro.stalker.core.common.entity.effect.EffectSource;
import org.zalvetro.stalker.core.common.entity.equipment.EquipmentSet;
import org.zalvetro.stalker.core.common.entity.equipment.IEquipment;
import org.zalvetro.stalker.core.common.entity.lightning.ILightningSource;
import org.zalvetro.stalker.core.common.entity.lightning.LightningSources;
import org.zalvetro.stalker.core.common.inventory.accessor.DefaultInventoryTransfer;
import org.zalvetro.stalker.core.common.inventory.accessor.InventoryAccessor;
import org.zalvetro.stalker.core.common.inventory.accessor.InventoryTransfer;
import org.zalvetro.stalker.core.common.inventory.container.ContainerBasic;
import org.zalvetro.stalker.core.common.inventory.container.ContainerStash;
import org.zalvetro.stalker.core.common.inventory.slot.SlotAccessor;
import org.zalvetro.stalker.core.common.inventory.slot.UniqueSlotAccessor;
import org.zalvetro.stalker.core.common.item.ItemArtifact;
import org.zalvetro.stalker.core.common.item.ItemConsumables;
import org.zalvetro.stalker.core.common.item.ItemCustomArmor;
import org.zalvetro.stalker.core.common.item.ItemDetector;
import org.zalvetro.stalker.core.common.item.ItemElectronicDoor;
import org.zalvetro.stalker.core.common.item.ItemJunk;
import org.zalvetro.stalker.core.common.item.ItemKeyCard;
import org.zalvetro.stalker.core.common.item.pda.ItemEditablePDA;
import org.zalvetro.stalker.core.common.item.pda.ItemWrittenPDA;
import org.zalvetro.stalker.core.common.item.tool.ItemLightning;
import org.zalvetro.stalker.core.common.item.tool.ItemToolSelector;
import org.zalvetro.stalker.core.common.item.tool.ItemToolWrench;
import org.zalvetro.stalker.core.common.network.NetworkManager;
import org.zalvetro.stalker.core.common.stream.config.StreamConfigReader;
import org.zalvetro.stalker.core.common.util.factory.FactoryManager;
import org.zalvetro.stalker.core.common.util.item.ItemUtil;
import org.zalvetro.stalker.core.common.util.json.JSONDeserializer;
import org.zalvetro.stalker.core.common.world.artifact.ArtifactSpotManager;

public abstract class Proxy {

	/**
	 * Shared by every proxy instance. Each proxy's DataManager is built from it in the
	 * constructor, and loadArtifacts also looks a key up here by its string name.
	 */
	protected static final DataRegistry REGISTRY = new DataRegistry();

	/**
	 * Starts with a null value. The constructor replaces it with the NetworkManager twin for the
	 * current side.
	 */
	private static final DataObjectKey<NetworkManager> NETWORK_MANAGER = REGISTRY.register("NETWORK_MANAGER", IDataObject.ofNull());

	/**
	 * The default value is a FactoryManager named "ITEMS". Consumable product factories are
	 * registered into it during pre-initialization, and onLoadComplete bakes it and then clears
	 * the key.
	 */
	private static final DataObjectKey<FactoryManager<ItemUtil.Factory>> ITEM_FACTORY = REGISTRY.register("ITEM_FACTORY", IDataObject.of(new FactoryManager<ItemUtil.Factory>("ITEMS")));

	/**
	 * Return NetworkManager
	 */
	public static NetworkManager getNetworkManager() {
		// Resolves through the current proxy's DataManager, so it only works once
		// StalkerCoreMod.getProxy() returns a constructed proxy.
		return getData(NETWORK_MANAGER);
	}

	/**
	 * Return ItemFactory
	 */
	public static FactoryManager getItemFactory() {
		// Returns the raw FactoryManager type. After onLoadComplete it returns null, because that
		// method bakes the factory and then sets the key to null, so any register call must happen
		// before then.
		return getData(ITEM_FACTORY);
	}

	/**
	 * Return instance class (depend on environment side)
	 * @param clazz - super class (root)
	 */
	@SuppressWarnings("unchecked")
	public static <T> Class<? extends T> getClass(Class<T> clazz) throws ClassNotFoundException {
		Side side = cpw.mods.fml.common.FMLCommonHandler.instance().getSide();
		// The first "common" in the package becomes "side.client" or "side.server", and the side's
		// first letter prefixes the simple name. For example, on the client
		// org.zalvetro.stalker.core.common.network.NetworkManager becomes
		// org.zalvetro.stalker.core.side.client.network.CNetworkManager. Lower-casing with
		// Locale.ROOT keeps "CLIENT" from turning into a dotless-i form under a Turkish default
		// locale. The cast is unchecked, so a twin that does not extend the root class is not
		// caught here.
		return (Class<? extends T>)Class.forName(clazz.getPackage().getName().replaceFirst("common", "side." + side.name().toLowerCase(Locale.ROOT))
				+ "." + side.name().charAt(0) + clazz.getSimpleName());
	}

	/**
	 * Return instance constructor (depend on environment side)
	 * @param clazz - super class (root)
	 * @param params - constructor params
	 */
	@SuppressWarnings("unchecked")
    public static <T> Constructor<? extends T> getConstructor(Class<T> clazz, Class ... params) throws ClassNotFoundException, NoSuchMethodException {
        // Class.getConstructor finds only public constructors whose parameter types match exactly.
        // Any other case throws NoSuchMethodException.
        return getClass(clazz).getConstructor(params);
    }

	/**
	 * Return new instance (depend on environment side)
	 * @param clazz - super class (root)
	 */
    public static <T> T getInstance(Class<T> clazz) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        // The side twin needs an accessible no-argument constructor for this to succeed.
        return getClass(clazz).newInstance();
    }

	/**
	 * Return new instance (depend on environment side)
	 * @param clazz - super class (root)
	 * @param params - constructor params
	 * @param args - constructor args
	 */
    public static <T> T getInstance(Class<T> clazz, Class[] params, Object[] args) throws ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException, InvocationTargetException {
        Constructor<? extends T> constructor = getConstructor(clazz, params);
        // The constructor found is public, but its declaring class may not be. Lifting the access
        // check lets the constructor be invoked anyway.
        constructor.setAccessible(true);
        return constructor.newInstance(args);
    }

	/**
	 * Holds this proxy's values for the keys declared in REGISTRY.
	 */
	private final DataManager dataManager;

	/**
	 * Get data value from current DataManager
	 * @param key - data key
	 * @return data value
	 */
	protected static <T> T getData(DataObjectKey<T> key) {
		// Reads from the proxy returned by StalkerCoreMod.getProxy(), not from any particular
		// instance.
		return StalkerCoreMod.getProxy().dataManager.get(key);
	}

	/**
	 * Set data value into current DataManager
	 * @param key - data key
	 * @param value - new data value
	 */
	protected static <T> void setData(DataObjectKey<T> key, T value) {
		// Writes into the DataManager of the proxy from StalkerCoreMod.getProxy(), which is not
		// necessarily the object the call is made from.
		StalkerCoreMod.getProxy().dataManager.set(key, value);
	}

	public Proxy() throws Exception {
		this.dataManager = DataManager.from(REGISTRY);
        // Writes through this.dataManager directly instead of setData, which would look the
        // manager up via StalkerCoreMod.getProxy(). A failure to find or create the side's
        // NetworkManager propagates out of the constructor.
        this.dataManager.set(NETWORK_MANAGER, getInstance(NetworkManager.class));
	}

	/**
	 * Mod is really booting
	 */
	public void onPreInitialization(FMLPreInitializationEvent event) throws Exception {

		// init network manager
		getNetworkManager().init();

		// register mod events
		registerEvents(this);

		// init Aspects & LightningSources
		Aspects.init();
		// LightningSources is initialized here because onPostInitialization iterates its registry.
		// The loaders below run in a fixed order. Armor sets, helmets and artifacts register
		// equipment items before loadSets resolves set parts by item ID. loadConsumables adds
		// product factories before onLoadComplete bakes the factory.
		LightningSources.init();

		// load armor sets
		this.loadArmorSets();

		// load helmets
		this.loadHelmets();

		// load artifacts
		this.loadArtifacts();

		// load sets
		this.loadSets();

		// load junk
		this.loadJunk();

		// load consumables
		this.loadConsumables();

		// register items
		this.registerItems();

		// register blocks
		this.registerBlocks();

		// main register transfer items
		ContainerPlayer.TRANSFER_MANAGER.register(InventoryAccessor.DEFAULT, new DefaultInventoryTransfer.Inventory<ContainerPlayer>(ContainerPlayer.INVENTORY));
		// Each container type gets a DEFAULT and a CRAFT transfer. The player container uses the
		// stock inventory and craft transfers over its INVENTORY.
		ContainerPlayer.TRANSFER_MANAGER.register(InventoryAccessor.CRAFT, new DefaultInventoryTransfer.Craft<ContainerPlayer>(ContainerPlayer.INVENTORY));

		// basic register transfer items
		ContainerBasic.TRANSFER_MANAGER.register(InventoryAccessor.DEFAULT, new DefaultInventoryTransfer.Inventory<ContainerBasic>(ContainerBasic.INVENTORY));
		// ContainerBasic uses the same stock pair over its own INVENTORY.
		ContainerBasic.TRANSFER_MANAGER.register(InventoryAccessor.CRAFT, new DefaultInventoryTransfer.Craft<ContainerBasic>(ContainerBasic.INVENTORY));

		// stash register transfer items
		ContainerStash.TRANSFER_MANAGER.register(InventoryAccessor.DEFAULT, new InventoryTransferStash());
		// The stash replaces the DEFAULT transfer with InventoryTransferStash but keeps the stock
		// craft transfer.
		ContainerStash.TRANSFER_MANAGER.register(InventoryAccessor.CRAFT, new DefaultInventoryTransfer.Craft<ContainerStash>(ContainerStash.INVENTORY));
	}

	/**
	 * Registering items
	 */
	protected void registerItems() throws Exception {

		// load custom items
		ItemToolWrench.register();
		ItemToolSelector.register();
		ItemDetector.register();
		ItemLightning.register();

		// load custom PDA's
		ItemEditablePDA.register();
		ItemWrittenPDA.register();

		// key-cards
        ItemKeyCard.load();

		// devices
		ItemElectronicDoor.register();
	}

	/**
	 * Registering blocks
	 */
	protected void registerBlocks() throws Exception {

		// decorations
		BlockStorageBox.register();
		BlockEnderBox.register();
		BlockRandomBox.register();
		BlockWorkbench.register();

		// electronic devices
		BlockElectronicLock.register();
		BlockElectronicDoor.register();

		// lights
		BlockLightSource.register();

		// territories
		BlockBarbwire.register();
		BlockTerritoryMonitor.register();
	}

	/**
	 * Loading ArmorSets
	 */
	private void loadArmorSets() throws Exception {

		// Each top-level key in armorsets.scfg names a set. Its section holds durability,
		// modifiers, effects and desc.
		StalkerCoreMod.getLogger().info("Loading armor sets...");

		// read data
		JsonObject doc = new StreamConfigReader().read(StalkerCoreMod.getConfigFile("common/items/equipment", "armorsets.scfg")).getAsJsonObject();

		// parsing data
		for(Map.Entry<String, JsonElement> entry : doc.entrySet()) {
			JsonObject section = entry.getValue().getAsJsonObject();
			StalkerCoreMod.getLogger().info("   - Armor set <" + entry.getKey() + ">");

			ItemCustomArmor.Builder builder = ItemCustomArmor.builder();
			builder.name(entry.getKey());
			builder.slot(ItemCustomArmor.ArmorType.ARMORSET);
			// durability is required: Gson's get returns null for a missing member, and getAsInt
			// would then throw. Values below 1 are raised to 1, so 0 or -5 become 1.
			builder.durability(Math.max(1, section.get("durability").getAsInt()));
			builder.modifiers(JSONDeserializer.EQUIPMENT_MODIFIERS.deserialize(section.getAsJsonObject("modifiers")));
			// The factory lambda ignores its effect argument and gives every effect the same
			// EffectSource.ofEquipment(-1).
			builder.effects(EffectData.SimpleDeserializer.of(effect -> EffectSource.ofEquipment(-1)).deserialize(section.getAsJsonObject("effects")));
			builder.desc(JSONDeserializer.DESCRIPTION.deserialize(section.getAsJsonArray("desc")));

			ItemCustomArmor item = builder.build();
			// The registry name is the key with a prefix, so the key "exo" gives "armorset_exo".
			// Helmets, artifacts, consumables and junk use other prefixes, so one key can appear
			// in several files without a name clash.
			GameRegistry.registerItem(item, "armorset_" + entry.getKey());
			// Allows this item into the chestplate slot.
			SlotAccessor.ARMOR_CHESTPLATE.register(item);
		}
	}

	/**
	 * Loading Helmets
	 */
	private void loadHelmets() throws Exception {

		// Same layout as armor sets, except that no durability is read.
		StalkerCoreMod.getLogger().info("Loading helmets...");

		// read data
		JsonObject doc = new StreamConfigReader().read(StalkerCoreMod.getConfigFile("common/items/equipment", "helmets.scfg")).getAsJsonObject();

		// parsing data
		for(Map.Entry<String, JsonElement> entry : doc.entrySet()) {
			JsonObject section = entry.getValue().getAsJsonObject();
			StalkerCoreMod.getLogger().info("   - Helmet <" + entry.getKey() + ">");

			ItemCustomArmor.Builder builder = ItemCustomArmor.builder();
			builder.name(entry.getKey());
			builder.slot(ItemCustomArmor.ArmorType.HELMET);
			builder.modifiers(JSONDeserializer.EQUIPMENT_MODIFIERS.deserialize(section.getAsJsonObject("modifiers")));
			builder.effects(EffectData.SimpleDeserializer.of(effect -> EffectSource.ofEquipment(-1)).deserialize(section.getAsJsonObject("effects")));
			builder.desc(JSONDeserializer.DESCRIPTION.deserialize(section.getAsJsonArray("desc")));

			ItemCustomArmor item = builder.build();
			GameRegistry.registerItem(item, "armorhelmet_" + entry.getKey());
			// Allows this item into the helmet slot.
			SlotAccessor.ARMOR_HELMET.register(item);
		}
	}

	/**
	 * Loading artifacts
	 */
	private void loadArtifacts() throws Exception {

		// After the artifact items, the spot manager is fetched by the name "ARTIFACT_MANAGER"
		// from the shared REGISTRY through a raw cast and then loaded. That name must already be
		// registered and must hold an ArtifactSpotManager.
		StalkerCoreMod.getLogger().info("Loading artifacts...");

		// read data
		JsonObject doc = new StreamConfigReader().read(StalkerCoreMod.getConfigFile("common/items/equipment", "artifacts.scfg")).getAsJsonObject();

		// parsing data
		for(Map.Entry<String, JsonElement> entry : doc.entrySet()) {
			JsonObject section = entry.getValue().getAsJsonObject();
			StalkerCoreMod.getLogger().info("   - Artifact <" + entry.getKey() + ">");

			ItemArtifact.Builder builder = ItemArtifact.builder();
			builder.name(entry.getKey());
			builder.modifiers(JSONDeserializer.EQUIPMENT_MODIFIERS.deserialize(section.getAsJsonObject("modifiers")));
			builder.effects(EffectData.SimpleDeserializer.of(effect -> EffectSource.ofEquipment(-1)).deserialize(section.getAsJsonObject("effects")));
			builder.desc(JSONDeserializer.DESCRIPTION.deserialize(section.getAsJsonArray("desc")));

			ItemArtifact item = builder.build();
			GameRegistry.registerItem(item, "artifact_" + entry.getKey());
			// Allows this item into the artifact slot.
			SlotAccessor.ARTIFACT.register(item);
		}

		// load spots
		((ArtifactSpotManager)getData((DataObjectKey)REGISTRY.get("ARTIFACT_MANAGER"))).load();
	}

	/**
	 * Loading equipment sets
	 */
	private void loadSets() throws Exception {

		StalkerCoreMod.getLogger().info("Loading equipment sets...");

		// read data
		JsonObject doc = new StreamConfigReader().read(StalkerCoreMod.getConfigFile("common/items/equipment", "sets.scfg")).getAsJsonObject();

		// parsing data
		for(Map.Entry<String, JsonElement> entry : doc.entrySet()) {
			JsonObject section = entry.getValue().getAsJsonObject();
			StalkerCoreMod.getLogger().info("   - Equipment set <" + entry.getKey() + ">");
			// parts stays null until the first valid part, so a set with no "parts" key or with an
			// empty array is skipped entirely.
			List<IEquipment> parts = null;

			// load equipment set parts
			if(section.has("parts")) {
				for(JsonElement e : section.getAsJsonArray("parts")) {
					Item item = ItemUtil.getItemByID(e.getAsString());
					// An unknown ID, or an item that is not IEquipment, rejects the whole set.
					if(item != null && item instanceof IEquipment) {
						IEquipment equipment = (IEquipment)item;
						// A part already linked to a set rejects this set. Links are only made
						// after the loop, so an ID listed twice in the same set passes this check
						// both times.
						if(!equipment.getEquipmentSet().isPresent()) {
							if(parts == null)
								parts = new ArrayList<IEquipment>();
							parts.add(equipment);
						} else {
							// Resetting to null skips building this set. The break leaves the
							// remaining IDs unchecked.
							parts = null;
							StalkerCoreMod.getLogger().warn("Equipment by id <" + e.getAsString() + "> already in use (set: " + equipment.getEquipmentSet().get().getName() + ")");
							break;
						}
					} else {
						parts = null;
						StalkerCoreMod.getLogger().warn("Invalid equipment by id <" + e.getAsString() + ">");
						break;
					}
				}
			}

			// load set
			if(parts != null) {
				EquipmentSet.Builder builder = EquipmentSet.builder();
				builder.name(entry.getKey());
				builder.parts(parts.toArray(new IEquipment[parts.size()]));
				builder.modifiers(JSONDeserializer.EQUIPMENT_MODIFIERS.deserialize(section.getAsJsonObject("modifiers")));
				builder.effects(EffectData.SimpleDeserializer.of(effect -> EffectSource.ofEquipmentSet(-1)).deserialize(section.getAsJsonObject("effects")));

				// The set is built from the key, the collected parts, the modifiers, and effects
				// whose source is EquipmentSet(-1) rather than the per-item source.
				EquipmentSet set = EquipmentSet.builder().name(entry.getKey()).
						parts(parts.toArray(new IEquipment[parts.size()])).
						modifiers(JSONDeserializer.EQUIPMENT_MODIFIERS.deserialize(section.getAsJsonObject("modifiers"))).
						effects(EffectData.SimpleDeserializer.of(effect -> EffectSource.ofEquipmentSet(-1)).deserialize(section.getAsJsonObject("effects"))).
						build();

				for(IEquipment equipment : set.getParts()) {
					// Linking each part back marks it as used. A set processed later that names
					// the same item is then rejected by the check above.
					equipment.setEquipmentSet(set);
				}
			}
		}
	}

	/**
	 * Load consumables
	 */
	private void loadConsumables() throws Exception {

		StalkerCoreMod.getLogger().info("Loading consumables...");

		// read data
		JsonObject doc = new StreamConfigReader().read(StalkerCoreMod.getConfigFile("common/items", "consumables.scfg")).getAsJsonObject();
		// One deserializer serves every entry. Its sources come from EffectSource::ofTemp applied
		// to each effect, unlike the fixed sources used for equipment.
		EffectData.SimpleDeserializer deserializer = EffectData.SimpleDeserializer.of(EffectSource::ofTemp);

		// parse data
		for(Map.Entry<String, JsonElement> entry : doc.entrySet()) {
			JsonObject section = entry.getValue().getAsJsonObject();
			StalkerCoreMod.getLogger().info("   - Consumables <" + entry.getKey() + ">");

			ItemConsumables.Builder builder = ItemConsumables.builder();
			builder.name(entry.getKey());
			// Defaults to 1 and is clamped to 1..64, so 100 becomes 64 and 0 becomes 1.
			builder.stackSize(section.has("stackSize") ? Math.max(1, Math.min(64, section.get("stackSize").getAsInt())) : 1);
			// Read as a double, floored at 0, then truncated, so 2.7 becomes 2 and -3 becomes 0.
			// It defaults to 0.
			builder.useDuration(section.has("use-duration") ? (int)Math.max(0, section.get("use-duration").getAsDouble()) : 0);
			// Given as a percent and scaled by 0.01, then clamped to 0.001..1. So 50 gives 0.5, 0
			// gives 0.001 and 250 gives 1. It is left unset when the key is absent.
			if(section.has("confusion"))
				builder.confusion(Math.max(0.001, Math.min(1, section.get("confusion").getAsDouble() * 0.01)));
			builder.effects(deserializer.deserialize(section.getAsJsonObject("effects")));
			builder.desc(JSONDeserializer.DESCRIPTION.deserialize(section.getAsJsonArray("desc")));
			builder.sounds(JSONDeserializer.CONSUMABLES_SOUNDS.deserialize(section.getAsJsonObject("sounds")));

			ItemConsumables item = builder.build();
			GameRegistry.registerItem(item, "consumables_" + entry.getKey());
			// Allows the item into the consumables hotbar slot, and onLoadComplete adds more items
			// from hotbar.scfg. The products array then becomes a factory registered under
			// "consumables:<key>:products", for example "consumables:bread:products". This must
			// happen before the bake in onLoadComplete.
			SlotAccessor.HOTBAR_CONSUMBLES.register(item);

			// register products
			getItemFactory().register("consumables:" + entry.getKey() + ":products",
					ItemConsumables.productFactory(item, JSONDeserializer.ITEM_BUILDERS.deserialize(section.getAsJsonArray("products"))));
		}
	}

	/**
	 * Load junk
	 */
	private void loadJunk() throws Exception {

		// Junk items only get a stack size and description and are registered with no slot rule.
		StalkerCoreMod.getLogger().info("Loading junk...");

		// read data
		JsonObject doc = new StreamConfigReader().read(StalkerCoreMod.getConfigFile("common/items", "junk.scfg")).getAsJsonObject();

		// parse data
		for(Map.Entry<String, JsonElement> entry : doc.entrySet()) {
			JsonObject section = entry.getValue().getAsJsonObject();
			StalkerCoreMod.getLogger().info("   - Junk <" + entry.getKey() + ">");

			ItemJunk.Builder builder = ItemJunk.builder();
			builder.name(entry.getKey());
			// Same clamp as consumables: the default is 1 and the range is 1..64.
			builder.stackSize(section.has("stackSize") ? Math.max(1, Math.min(64, section.get("stackSize").getAsInt())) : 1);
			builder.desc(JSONDeserializer.DESCRIPTION.deserialize(section.getAsJsonArray("desc")));

			ItemJunk junk = builder.build();
			GameRegistry.registerItem(junk, "junk_" + entry.getKey());
		}
	}

	/**
	 * Mod is ready to loading
	 */
	public void onPostInitialization(FMLPostInitializationEvent event) throws Exception {

		// load single value items
		SlotAccessor.HOTBAR_FLASHLIGHT.register(ItemDetector.getInstance());

		// register lightning items
		for(ILightningSource source : LightningSources.getRegistry()) {
			// Each source in LightningSources gets its own item from ItemLightning.getInstance,
			// and all of them are allowed into the geiger accessory slot. The detector item is
			// allowed into the flashlight hotbar slot just before.
			SlotAccessor.ACCESSORY_GEIGER.register(ItemLightning.getInstance(source));
		}
	}

	/**
	 * Load slot accessor items
	 * @param slot - SlotAccessor object
	 * @param array - JSON array with items IDs
	 */
	private void loadSlotAccessor(UniqueSlotAccessor slot, JsonArray array) {
		// The IDs are resolved through ItemUtil, so the items must already be registered.
		for(JsonElement element : array) {
			Item item = ItemUtil.getItemByID(element.getAsString());
			// An unknown ID throws and stops the remaining IDs, while the items registered before
			// it stay registered.
			if(item != null)
				slot.register(item);
			else
				throw new IllegalArgumentException("Unknown item by id <" + element.getAsString() + ">");
		}
	}

	/**
	 * Mod is ready to using
	 */
	public void onLoadComplete(FMLLoadCompleteEvent event) throws Exception {

		// load crafts
		CraftManager.load();

		// bake factories
		getItemFactory().bake();
		// After baking, the key is set to null, so getItemFactory returns null from here on.
		setData(ITEM_FACTORY, null);

		// read data
		StalkerCoreMod.getLogger().info("Loading hotbar accessors...");
		// hotbar.scfg must hold all six arrays. Gson's getAsJsonArray returns null for a missing
		// key, and iterating null in loadSlotAccessor throws.
		JsonObject doc = new StreamConfigReader().read(StalkerCoreMod.getConfigFile("common/inventory", "hotbar.scfg")).getAsJsonObject();

		// parse data
		this.loadSlotAccessor(SlotAccessor.HOTBAR_RIFLE, doc.getAsJsonArray("RIFLE"));
		this.loadSlotAccessor(SlotAccessor.HOTBAR_PISTOL, doc.getAsJsonArray("PISTOL"));
		this.loadSlotAccessor(SlotAccessor.HOTBAR_GRENADE, doc.getAsJsonArray("GRENADE"));
		this.loadSlotAccessor(SlotAccessor.HOTBAR_KNIFE, doc.getAsJsonArray("KNIFE"));
		// The DETECTOR list goes to HOTBAR_FLASHLIGHT and joins the detector item registered in
		// onPostInitialization.
		this.loadSlotAccessor(SlotAccessor.HOTBAR_FLASHLIGHT, doc.getAsJsonArray("DETECTOR"));
		// Adds to the consumables already registered by loadConsumables.
		this.loadSlotAccessor(SlotAccessor.HOTBAR_CONSUMBLES, doc.getAsJsonArray("CONSUMABLES"));
	}

	/**
	 * The server hooks are empty here and can be overridden by subclasses.
	 */
	public void onServerStarting(FMLServerStartingEvent event) throws Exception {

	}

	public void onServerStarted(FMLServerStartedEvent event) throws Exception {

	}

	public void onServerStopping(FMLServerStoppingEvent event) throws Exception {

	}

	public void onServerStopped(FMLServerStoppedEvent event) throws Exception {

	}

	/**
	 * Register new event bus listener
	 */
	public static void registerEvents(Object object) {
		// A null listener is ignored. The same object is registered on both the FML bus and
		// MinecraftForge.EVENT_BUS, so its handlers for either bus's events are found.
		if(object != null) {
			FMLCommonHandler.instance().bus().register(object);
			MinecraftForge.EVENT_BUS.register(object);
		}
	}

	/**
	 * Unregister event bus listener
	 */
	public static void unregisterEvents(Object object) {
		// Mirrors registerEvents by removing the listener from both buses.
		if(object != null) {
			FMLCommonHandler.instance().bus().unregister(object);
			MinecraftForge.EVENT_BUS.unregister(object);
		}
	}

	/**
	 * InventoryTransfer for ContainerStash (special case)
	 */
	private static class InventoryTransferStash implements InventoryTransfer<ContainerStash> {

		/**
		 * Moves the stack at slotIndex to the other part of the stash. It returns a copy of the
		 * stack as it was before the move, or null when nothing could be moved.
		 */
		@Override
		public ItemStack fire(ContainerStash container, EntityPlayer player, int slotIndex) {
			ItemStack result = null;
			// An index outside field_75151_b throws rather than returning null.
			Slot slot = (Slot)container.field_75151_b.get(slotIndex);

			if (slot != null && slot.func_75216_d()) {
				ItemStack stack = slot.func_75211_c();
				// The copy records the stack before the move calls below. The check on
				// field_77994_a afterwards reads the original stack.
				result = stack.func_77946_l();

				// Slots before the hotbar section's max offset target the range from that offset
				// to the end of the slot list. Any other slot targets the backpack section's
				// range. For example, with a max offset of 9, index 3 targets slots 9 up to the
				// list size.
				if (slotIndex < ContainerStash.SECTION_HOTBAR.getMaxOffset()) {
					if (!container.func_75135_a(stack, ContainerStash.SECTION_HOTBAR.getMaxOffset(), container.field_75151_b.size(), false)) {
						// A false result returns null, and the slot is left unchanged by the code
						// below.
						return null;
					}
				} else if (!container.func_75135_a(stack, ContainerStash.SECTION_BACKPACK.getMinOffset(), ContainerStash.SECTION_BACKPACK.getMaxOffset(), false)) {
					return null;
				}

				// When field_77994_a has reached 0 the slot is emptied with null. Otherwise
				// func_75218_e is called on the slot.
				if (stack.field_77994_a == 0) {
					slot.func_75215_d((ItemStack)null);
				} else {
					slot.func_75218_e();
				}
			}
			// Stays null when the slot is null or fails func_75216_d.
			return result;
		}
	}
}
