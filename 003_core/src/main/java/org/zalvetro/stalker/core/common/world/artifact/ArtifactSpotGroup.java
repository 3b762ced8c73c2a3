/*
 * Describes one artifact group: its name, hidden flag and detector types are fixed by the Builder,
 * while its item list is filled later when the factory from itemFactory runs build. generateItem
 * then picks one of those items at random.
 */
package org.zalvetro.stalker.core.common.world.artifact;

import java.util.List;

import net.minecraft.item.Item;

import org.zalvetro.stalker.anomaly.common.utils.RandomHelper;
import org.zalvetro.stalker.core.common.data.registry.IRegistryNode;
import org.zalvetro.stalker.core.common.item.ItemDetector;
import org.zalvetro.stalker.core.common.util.ReadOnlyList;
import org.zalvetro.stalker.core.common.util.item.ItemUtil;

public class ArtifactSpotGroup implements IRegistryNode {
	private final String name;
	private boolean hidden;
	private ReadOnlyList<ItemDetector.Type> detectors;
	private ReadOnlyList<Item> items;

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Items resolve by id only when build runs; the first unknown id throws before items is
	 * assigned, and an empty id list leaves items null.
	 */
	public static ItemUtil.Factory itemFactory(final ArtifactSpotGroup target, final List<String> items) {
		return new ItemUtil.Factory() {
			@Override
			public void build() {
				if (!items.isEmpty()) {
					Item item, out[] = new Item[items.size()];
					for (int i = 0; i < out.length; ++i) {
						if ((item = ItemUtil.getItemByID(items.get(i))) == null)
							throw new IllegalArgumentException("Unknown item by id <" + items.get(i) + ">");
						out[i] = item;
					}
					target.items = ReadOnlyList.of(out);
				}
			}
		};
	}

	private ArtifactSpotGroup(String name) {
		this.name = name;
	}

	@Override
	public String getRegistryName() {
		return name;
	}

	public boolean isHidden() {
		return hidden;
	}

	public ReadOnlyList<ItemDetector.Type> getDetectors() {
		return detectors;
	}

	public ReadOnlyList<Item> getItems() {
		return items;
	}

	/**
	 * Returns null while items is unset or empty; with one item no random number is drawn,
	 * otherwise each index is equally likely, so listing an id twice doubles its chance.
	 */
	public Item generateItem() {
		if (items != null && !items.isEmpty()) {
			if (items.size() == 1)
				return items.get(0);
			else
				return items.get(RandomHelper.random.nextInt(items.size()));
		}
		return null;
	}

	public static class Builder {
		/**
		 * Defaults used by build when a setter is not called; detectors stays null unless set.
		 */
		private String name = "group";
		private boolean hidden = false;
		private ReadOnlyList<ItemDetector.Type> detectors;

		private Builder() {
		}

		public Builder name(String name) {
			this.name = name;
			return this;
		}

		public Builder hidden(boolean hidden) {
			this.hidden = hidden;
			return this;
		}

		public Builder detectors(ReadOnlyList<ItemDetector.Type> detectors) {
			this.detectors = detectors;
			return this;
		}

		public ArtifactSpotGroup build() {
			ArtifactSpotGroup group = new ArtifactSpotGroup(name);
			group.hidden = hidden;
			group.detectors = detectors;
			return group;
		}
	}
}
