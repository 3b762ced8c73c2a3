/*
 * Holds a named, fixed group of interchangeable resource pack entries and tracks which one is
 * selected. The Builder collects entries in call order and gives each its position as index and a
 * file name built from the pack name and entry name. build turns the list into an array, creates
 * the pack and points every entry back to it. setCurrent accepts only null or an entry whose pack
 * is this one, so the selection can't point into another group.
 */
package org.zalvetro.stalker.core.side.client.resources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

import org.zalvetro.stalker.core.common.data.registry.IRegistryNode;
import org.zalvetro.stalker.core.common.util.ArrayIterator;
import org.zalvetro.stalker.core.common.util.ReadOnlyList;

public class VarResourcePack implements IRegistryNode, ReadOnlyList<VarResourcePack.Entry>
{
	public static Builder builder()
	{
		return new Builder();
	}
	
	/**
	 * Null means nothing is selected. Only setCurrent changes it, and no entry is chosen at build
	 * time.
	 */
	private Entry current = null;
	private final String name;
	private final Entry[] entries;
	
	private VarResourcePack(String name, Entry... entries)
	{
		this.name = name;
		this.entries = entries;
	}
	
	@Override
	public String getRegistryName()
	{
		return name;
	}
	
	@Override
	public int size()
	{
		return entries.length;
	}
	
	@Override
	public Entry get(int i)
	{
		return entries[i];
	}
	
	@Override
	public boolean isEmpty()
	{
		return entries.length == 0;
	}
	
	/**
	 * Compares by identity, so only the exact entry objects made by the builder are found; returns
	 * -1 otherwise.
	 */
	public int indexOf(Entry entry)
	{
		for (int i = 0; i < entries.length; i++)
		{
			if (entries[i] == entry) return i;
		}
		
		return -1;
	}
	
	@Override
	public boolean contains(Entry value)
	{
		return indexOf(value) != -1;
	}
	
	public Entry getCurrent()
	{
		return current;
	}
	
	/**
	 * An entry from a different pack is ignored without error, and the previous selection is kept.
	 */
	public void setCurrent(Entry current)
	{
		if (current == null || current.getPack() == this)
		{
			this.current = current;
		}
	}
	
	@Override
	public Iterator<Entry> iterator()
	{
		return ArrayIterator.from(entries);
	}
	
	@Override
	public Stream<Entry> stream()
	{
		return Arrays.stream(entries);
	}
	
	public static interface Entry
	{
		VarResourcePack getPack();
		
		int getIndex();
		
		String getName();
		
		String getFile();
		
		String getHash();
		
		long getSize();
		
		void setSize(long size);
	}
	
	public static class Builder
	{
		private String name;
		private List<DefaultEntry> entries = new ArrayList<>();
		
		private Builder()
		{
		}
		
		public Builder name(String name)
		{
			this.name = name;
			return this;
		}
		
		/**
		 * Index is the list size before adding, so entries are numbered 0, 1, 2 in call order. The
		 * file uses the pack name as it is at this moment, so name must be called first: name
		 * "hud" then entry "dark" gives "hud_dark.zip".
		 */
		public Builder entry(String name, String hash)
		{
			entries.add(new DefaultEntry(entries.size())
					.setName(name)
					.setHash(hash)
					.setFile(this.name + "_" + name + ".zip"));
			return this;
		}
		
		public VarResourcePack build()
		{
			final DefaultEntry[] entries = this.entries.toArray(new DefaultEntry[this.entries.size()]);
			final VarResourcePack resourcePack = new VarResourcePack(name, entries);
			
			if (entries.length > 0)
			{
				for (DefaultEntry entry : entries)
				{
					// This back-reference is what lets setCurrent accept the entry, since it
					// checks getPack against the pack itself.
					entry.setPack(resourcePack);
				}
			}
			
			return resourcePack;
		}
		
		private static class DefaultEntry implements Entry
		{
			private VarResourcePack pack;
			private final int index;
			private String name;
			private String file;
			private String hash;
			/**
			 * Not set by the builder, so it starts at 0 until setSize is called.
			 */
			private long size;
			
			public DefaultEntry(int index)
			{
				this.index = index;
			}
			
			@Override
			public VarResourcePack getPack()
			{
				return pack;
			}
			
			public DefaultEntry setPack(VarResourcePack pack)
			{
				this.pack = pack;
				return this;
			}
			
			@Override
			public int getIndex()
			{
				return index;
			}
			
			@Override
			public String getName()
			{
				return name;
			}
			
			public DefaultEntry setName(String name)
			{
				this.name = name;
				return this;
			}
			
			@Override
			public String getFile()
			{
				return file;
			}
			
			public DefaultEntry setFile(String file)
			{
				this.file = file;
				return this;
			}
			
			@Override
			public String getHash()
			{
				return hash;
			}
			
			@Override
			public long getSize()
			{
				return size;
			}
			
			@Override
			public void setSize(long size)
			{
				this.size = size;
			}
			
			public DefaultEntry setHash(String hash)
			{
				this.hash = hash;
				return this;
			}
		}
	}
}
