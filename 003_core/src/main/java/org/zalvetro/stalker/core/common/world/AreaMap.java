/*
 * Keeps registry nodes by unique name and lets subclasses mirror each add and removal, for example
 * into a per-chunk index built with the nested ChunkMap. register and unregister change the name
 * map first and then call addNotify or removeNotify, and the iterator's remove does the same, so a
 * subclass index follows every change made through this class. The static helpers turn block-space
 * bounds into an inclusive rectangle of chunk coordinates.
 */
package org.zalvetro.stalker.core.common.world;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.world.ChunkCoordIntPair;

import org.zalvetro.stalker.core.common.data.registry.IRegistry;
import org.zalvetro.stalker.core.common.data.registry.IRegistryNode;

public abstract class AreaMap<T extends IRegistryNode> implements IRegistry<T> {
	private final HashMap<String, T> byName = new HashMap<>();

	protected static Area.Rect getChunkRect(Area area) {
		return getChunkRect(area.getBounds());
	}

	protected static Area.Rect getChunkRect(Area.Rect rect) {
		// Min edges are floored before the shift and max edges are rounded away from zero, so maxX
		// 31.2 becomes 32 and chunk 2, while minX 15.9 gives 15 and chunk 0; the arithmetic shift
		// floors negatives, so -0.5 gives chunk -1.
		return Area.rect((int) Math.floor(rect.getMinX()) >> 4, (int) Math.floor(rect.getMinZ()) >> 4,
				getChunkCoord(rect.getMaxX()) >> 4, getChunkCoord(rect.getMaxZ()) >> 4);
	}

	// Rounds away from zero when the coordinate has a fractional part
	protected static int getChunkCoord(double coord) {
		int truncated = (int) coord;
		return truncated < coord ? truncated + 1 : truncated > coord ? truncated - 1 : truncated;
	}

	/**
	 * Null is returned as is without notifying; a duplicate name throws before the map or any
	 * index changes.
	 */
	public T register(T node) {
		if (node != null) {
			if (byName.containsKey(node.getRegistryName())) {
				throw new IllegalArgumentException("Duplicate node by name <" + node.getRegistryName() + ">");
			}
			byName.put(node.getRegistryName(), node);
			addNotify(node);
		}
		return node;
	}

	public boolean unregister(T node) {
		// Matches by identity, so a different node with the same name stays registered and false
		// is returned.
		if (node != null && get(node.getRegistryName()) == node) {
			byName.remove(node.getRegistryName());
			removeNotify(node);
			return true;
		}
		return false;
	}

	public boolean unregister(String name) {
		return unregister(get(name));
	}

	protected abstract void addNotify(T node);

	protected abstract void removeNotify(T node);

	@Override
	public T get(String name) {
		return byName.get(name);
	}

	@Override
	public boolean contains(String name) {
		return byName.containsKey(name);
	}

	@Override
	public boolean isEmpty() {
		return byName.isEmpty();
	}

	@Override
	public int size() {
		return byName.size();
	}

	@Override
	public Collection<T> values() {
		// Returns a copy, unlike stream(), which reads the live map.
		return new ArrayList<>(byName.values());
	}

	@Override
	public Stream<T> stream() {
		return byName.values().stream();
	}

	@Override
	public Iterator<T> iterator() {
		Iterator<T> it = byName.values().iterator();
		return new Iterator<T>() {
			private T value;

			@Override
			public boolean hasNext() {
				return it.hasNext();
			}

			@Override
			public T next() {
				return value = it.next();
			}

			@Override
			public void remove() {
				// The map entry goes first, then removeNotify gets the last node returned by
				// next().
				it.remove();
				if (value != null)
					removeNotify(value);
			}
		};
	}

	/**
	 * Indexes nodes under every chunk cell of an inclusive rectangle; a chunk with no nodes has no
	 * list, so get returns null for it.
	 */
	public static class ChunkMap<T extends IRegistryNode> {
		private final Comparator<T> comparator;
		private final HashMap<Long, List<T>> values = new HashMap<>();

		public ChunkMap() {
			this(null);
		}

		public ChunkMap(Comparator<T> comparator) {
			this.comparator = comparator;
		}

		public Comparator<T> getComparator() {
			return comparator;
		}

		public boolean hasComparator() {
			return comparator != null;
		}

		public void put(T node, Area.Rect rect) {
			for (int x = (int) rect.getMinX(), z; x <= rect.getMaxX(); ++x) {
				for (z = (int) rect.getMinZ(); z <= rect.getMaxZ(); ++z) {
					long chunk;
					// A node already in a chunk is skipped, so putting an overlapping rect again
					// adds no duplicates.
					List<T> nodes = values.get(chunk = ChunkCoordIntPair.func_77272_a(x, z));
					if (nodes == null)
						values.put(chunk, nodes = new ArrayList<>());
					else if (nodes.contains(node))
						continue;
					nodes.add(node);
					// Resorting after each add keeps every chunk's list in comparator order;
					// without a comparator insertion order is kept.
					if (hasComparator() && nodes.size() > 1)
						Collections.sort(nodes, comparator);
				}
			}
		}

		public void remove(T node, Area.Rect rect) {
			for (int x = (int) rect.getMinX(), z; x <= rect.getMaxX(); ++x) {
				for (z = (int) rect.getMinZ(); z <= rect.getMaxZ(); ++z) {
					long chunk;
					List<T> nodes = values.get(chunk = ChunkCoordIntPair.func_77272_a(x, z));
					// Emptied lists are dropped so get keeps returning null rather than an empty
					// list.
					if (nodes != null && nodes.remove(node) && nodes.isEmpty())
						values.remove(chunk);
				}
			}
		}

		public List<T> get(int x, int z) {
			return values.get(ChunkCoordIntPair.func_77272_a(x, z));
		}
	}
}
