/*
 * Loads artifact groups from the groups.scfg config and, for each top-level entry, registers a
 * group, a deferred item factory and an artifact block. Detector names resolve at load time, while
 * item ids are only stored here and resolved later when the factory registered under
 * artifact:<name>:items builds. The artifact tile entity class is registered once after all
 * groups.
 */
package org.zalvetro.stalker.core.common.world.artifact;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cpw.mods.fml.common.registry.GameRegistry;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.zalvetro.stalker.core.StalkerCoreMod;
import org.zalvetro.stalker.core.common.block.BlockArtifact;
import org.zalvetro.stalker.core.common.block.tileentity.TileEntityArtifact;
import org.zalvetro.stalker.core.common.data.registry.DefaultRegistry;
import org.zalvetro.stalker.core.common.data.registry.IRegistry;
import org.zalvetro.stalker.core.common.item.ItemDetector;
import org.zalvetro.stalker.core.common.proxy.Proxy;
import org.zalvetro.stalker.core.common.stream.config.StreamConfigReader;
import org.zalvetro.stalker.core.common.util.ReadOnlyList;
import org.zalvetro.stalker.core.common.util.json.JSONDeserializer;

public class ArtifactSpotManager {
	/**
	 * A missing or empty array yields an empty list; an unknown name throws, and duplicate names
	 * collapse through the set, so the result order follows the HashSet rather than the config.
	 */
	private static final JSONDeserializer<ReadOnlyList<ItemDetector.Type>, JsonArray> DETECTORS = new JSONDeserializer<ReadOnlyList<ItemDetector.Type>, JsonArray>() {
		@Override
		public ReadOnlyList<ItemDetector.Type> deserialize(JsonArray section) {
			if (section != null) {
				HashSet<ItemDetector.Type> detectors = null;
				ItemDetector.Type type;
				for (JsonElement element : section) {
					if ((type = ItemDetector.Type.from(element.getAsString())) != null) {
						if (detectors == null)
							detectors = new HashSet<>();
						detectors.add(type);
					} else
						throw new IllegalArgumentException("Unknown detector by name <" + element.getAsString() + ">");
				}
				if (detectors != null) {
					return ReadOnlyList.of(detectors.toArray(new ItemDetector.Type[detectors.size()]));
				}
			}
			return ReadOnlyList.empty();
		}
	};

	/**
	 * Keeps ids in config order with duplicates; a missing array gives an empty list, which leaves
	 * the group without items.
	 */
	private static final JSONDeserializer<List<String>, JsonArray> ITEMS = new JSONDeserializer<List<String>, JsonArray>() {
		@Override
		public List<String> deserialize(JsonArray section) {
			List<String> items = new ArrayList<>();
			if (section != null) {
				for (JsonElement element : section)
					items.add(element.getAsString());
			}
			return items;
		}
	};

	private DefaultRegistry<ArtifactSpotGroup> groups = new DefaultRegistry<>();

	public IRegistry<ArtifactSpotGroup> getGroups() {
		return groups;
	}

	public void load() throws Exception {
		StalkerCoreMod.getLogger().info("Loading artifact groups...");
		JsonObject doc = new StreamConfigReader()
				.read(StalkerCoreMod.getConfigFile("common/blocks/artifact", "groups.scfg")).getAsJsonObject();
		// The block class comes from Proxy and must have a constructor taking an
		// ArtifactSpotGroup.
		Constructor<? extends BlockArtifact> constructor = Proxy.getConstructor(BlockArtifact.class, ArtifactSpotGroup.class);
		ArtifactSpotGroup group;
		JsonObject section;
		for (Map.Entry<String, JsonElement> entry : doc.entrySet()) {
			StalkerCoreMod.getLogger().info("   - Group <" + entry.getKey() + ">");
			section = entry.getValue().getAsJsonObject();
			// Keys are lowercased with Locale.ROOT for both the group name and the block name, so
			// entries differing only in case end up with the same names.
			group = groups.register(ArtifactSpotGroup.builder()
					.name(entry.getKey().toLowerCase(Locale.ROOT))
					.hidden(section.has("hidden") ? section.get("hidden").getAsBoolean() : false)
					.detectors(DETECTORS.deserialize(section.getAsJsonArray("detectors")))
					.build());
			Proxy.getItemFactory().register("artifact:" + group.getRegistryName() + ":items",
					ArtifactSpotGroup.itemFactory(group, ITEMS.deserialize(section.getAsJsonArray("items"))));
			// Any failure here, such as a reflective constructor error, propagates out of load and
			// stops the remaining groups.
			GameRegistry.registerBlock(constructor.newInstance(group), "artifact_" + entry.getKey().toLowerCase(Locale.ROOT));
		}
		GameRegistry.registerTileEntity(Proxy.getClass(TileEntityArtifact.class), "artifact");
	}

}
