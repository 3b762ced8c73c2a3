/*
 * Loads groups of interchangeable resource packs from a client config file into a static registry.
 * It then keeps each group's selected entry in step with the game's resource pack repository.
 * initialize must run before update, apply or the lookup by repository entry, because they iterate
 * REGISTRY. update picks each group's current entry from the enabled repository packs and falls
 * back to its first entry. apply writes the selections back to the repository and game settings.
 * Repository lists are filtered to file-backed packs and cached on first use.
 */
package org.zalvetro.stalker.core.side.client.resources;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.client.resources.FileResourcePack;
import net.minecraft.client.resources.ResourcePackRepository;
import net.minecraft.client.settings.GameSettings;

import org.zalvetro.stalker.core.StalkerCoreMod;
import org.zalvetro.stalker.core.common.data.registry.DefaultRegistry;
import org.zalvetro.stalker.core.common.data.registry.IRegistry;
import org.zalvetro.stalker.core.common.stream.config.StreamConfigReader;

@SuppressWarnings({"unchecked", "rawtypes"})
public class VarResourcePackManager
{
	private static DefaultRegistry<VarResourcePack> REGISTRY;
	
	public static IRegistry<VarResourcePack> getRegistry()
	{
		return REGISTRY;
	}
	
	// Later calls do nothing, and a missing config file leaves the registry empty. The file is an
	// object of pack name to an object of entry name to hash: {"hud":{"dark":"h1"}} yields pack
	// "hud" with file "hud_dark.zip". Empty packs are not registered, which update relies on when
	// it calls get(0).
	public static void initialize() throws Exception
	{
		if (REGISTRY == null)
		{
			REGISTRY = new DefaultRegistry<>();
			
			StalkerCoreMod.getLogger().info("Loading variable resources...");
			
			File file = StalkerCoreMod.getConfigFile("client", "resources.scfg");
			
			if (file.exists())
			{
				JsonObject doc = new StreamConfigReader().read(file).getAsJsonObject();
				
				for (Map.Entry<String, JsonElement> entry : doc.entrySet())
				{
					VarResourcePack.Builder builder = VarResourcePack.builder();
					builder.name(entry.getKey());
					
					for (Map.Entry<String, JsonElement> e : entry.getValue().getAsJsonObject().entrySet())
					{
						builder.entry(e.getKey(), e.getValue().getAsString());
					}
					
					VarResourcePack pack = builder.build();
					
					if (!pack.isEmpty())
					{
						REGISTRY.register(pack);
					}
				}
			}
		}
	}
	
	// Keeps only resource packs backed by files
	private static List filter(List list)
	{
		// Works on a copy so that removing non-file packs doesn't change the list passed in.
		list = new ArrayList(list);
		Iterator iterator = list.iterator();
		
		while (iterator.hasNext())
		{
			if (!(((ResourcePackRepository.Entry) iterator.next())
					.func_110514_c() instanceof FileResourcePack))
			{
				iterator.remove();
			}
		}
		
		return list;
	}
	
	private final ResourcePackRepository repository;
	private List entries;
	private List entriesAll;
	
	public VarResourcePackManager(ResourcePackRepository repository)
	{
		this.repository = repository;
	}
	
	public ResourcePackRepository getRepository()
	{
		return repository;
	}
	
	// Filtered once and cached, so packs enabled in the repository afterwards are not seen by this
	// instance.
	public List getEntries()
	{
		if (entries == null)
		{
			entries = filter(repository.func_110613_c());
		}
		
		return entries;
	}
	
	public List getEntriesAll()
	{
		if (entriesAll == null)
		{
			entriesAll = filter(repository.func_110609_b());
		}
		
		return entriesAll;
	}
	
	public List getEntries(boolean any)
	{
		return any ? getEntriesAll() : getEntries();
	}
	
	// Matches the repository entry's name against the var entry's file name and returns the first
	// hit, or null if none.
	public ResourcePackRepository.Entry convertEntry(VarResourcePack.Entry varEntry, boolean any)
	{
		List list = getEntries(any);
		
		for (Object obj : list)
		{
			ResourcePackRepository.Entry packEntry = (ResourcePackRepository.Entry) obj;
			
			if (packEntry.func_110515_d().equals(varEntry.getFile()))
			{
				return packEntry;
			}
		}
		
		return null;
	}
	
	// Searches packs in registry order and returns the first entry whose file equals the
	// repository entry's name; a null or unmatched entry gives null.
	public VarResourcePack.Entry convertEntry(ResourcePackRepository.Entry packEntry)
	{
		if (packEntry != null)
		{
			String name = packEntry.func_110515_d();
			
			for (VarResourcePack pack : REGISTRY)
			{
				for (int i = 0; i < pack.size(); i++)
				{
					VarResourcePack.Entry entry = pack.get(i);
					
					if (entry.getFile().equals(name))
					{
						return pack.get(i);
					}
				}
			}
		}
		
		return null;
	}
	
	// Runs three passes: clear every selection, select from the enabled packs, then default any
	// unselected pack to entry 0. Returns true if at least one pack had to fall back to its first
	// entry.
	public boolean update()
	{
		boolean modified = false;
		List list = getEntries();
		
		for (VarResourcePack pack : REGISTRY)
		{
			pack.setCurrent(null);
		}
		
		for (Object obj : list)
		{
			ResourcePackRepository.Entry packEntry = (ResourcePackRepository.Entry) obj;
			VarResourcePack.Entry varEntry = convertEntry(packEntry);
			
			// The null check keeps the earliest match in enabled-list order when several entries
			// of the same pack are enabled.
			if (varEntry != null && varEntry.getPack().getCurrent() == null)
			{
				varEntry.getPack().setCurrent(varEntry);
			}
		}
		
		for (VarResourcePack pack : REGISTRY)
		{
			if (pack.getCurrent() == null)
			{
				modified = true;
				pack.setCurrent(pack.get(0));
			}
		}
		
		return modified;
	}
	
	public void apply(GameSettings gameSettings)
	{
		List<ResourcePackRepository.Entry> resources = new ArrayList<>();
		VarResourcePack.Entry current;
		ResourcePackRepository.Entry entry;
		
		for (VarResourcePack pack : REGISTRY)
		{
			current = pack.getCurrent();
			
			if (current != null)
			{
				// Searches all file-backed packs, not just enabled ones, so a selected pack can be
				// applied even if it was not yet active. Ones that aren't found are logged and
				// skipped.
				entry = convertEntry(current, true);
				
				if (entry != null)
				{
					resources.add(entry);
				}
				else
				{
					StalkerCoreMod.getLogger().warn("Resource pack <" + current.getFile() + "> is not found!");
				}
			}
			else
			{
				StalkerCoreMod.getLogger().warn("Resource <" + pack.getRegistryName() + "> is not defined!");
			}
		}
		
		// The reversed registry order is what both the repository and the settings name list below
		// receive.
		Collections.reverse(resources);
		getRepository().func_148527_a(resources);
		// Clearing first means the settings list ends up holding only the packs selected here, and
		// any other enabled pack is dropped from it.
		gameSettings.field_151453_l.clear();
		
		for (ResourcePackRepository.Entry e : resources)
		{
			gameSettings.field_151453_l.add(e.func_110515_d());
		}
		
		gameSettings.func_74303_b();
	}
	
	public File getFile(VarResourcePack.Entry entry)
	{
		// Returns null unless a regular file with the entry's file name exists in the folder the
		// repository gives.
		File file = new File(getRepository().func_110612_e(), entry.getFile());
		
		if (!file.exists() || !file.isFile())
		{
			file = null;
		}
		
		return file;
	}
}
