/*
 * Keeps a named cache of model resources keyed by ResourceLocation; each is read from a Wavefront
 * file and baked by the manager's IModelBaker. register returns the existing handle or adds a new
 * one, and handles load on demand, optionally on a background thread. update counts its calls as
 * ticks and periodically evicts loaded resources that were not fetched during a whole hold period.
 * reload rebakes every loaded resource synchronously and resets the rest. BLOCKS is the one
 * manager created here, and it bakes into display lists.
 */
package org.zalvetro.stalker.core.side.client.model.resource;

import java.util.HashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.ResourceLocation;

import org.zalvetro.stalker.core.StalkerCoreMod;
import org.zalvetro.stalker.core.common.data.registry.DefaultRegistry;
import org.zalvetro.stalker.core.common.data.registry.IRegistry;
import org.zalvetro.stalker.core.common.data.registry.IRegistryNode;
import org.zalvetro.stalker.core.side.client.model.wavefront.WavefrontModel;
import org.zalvetro.stalker.core.side.client.model.wavefront.WavefrontVector;
import org.zalvetro.stalker.core.side.client.stream.wavefront.StreamWavefrontReader;

public class ModelResourceManager<T> implements IRegistryNode {
	/**
	 * Every manager built through create is added here under its name.
	 */
	private static final DefaultRegistry<ModelResourceManager> REGISTRY = new DefaultRegistry<ModelResourceManager>();
	
	/**
	 * Display-list manager whose tessellator overrides only the three vector callbacks.
	 */
	public static final ModelResourceManager<ModelCompiledList> BLOCKS =
		create("BLOCKS", new ModelBakerCompiledList(new ModelTessellator() {
				@Override
				protected void vertexPos(Tessellator pTessellator, WavefrontVector pPos) {
					super.vertexPos(pTessellator, pPos.getX(), pPos.getY(), pPos.getZ());
				}
				@Override
				protected void vertexTexture(Tessellator pTessellator, WavefrontVector pTexel) {
					// Positions and normals pass through unchanged, but V is flipped to 1 - v; for
					// example, a texel v of 0.25 is emitted as 0.75.
					super.vertexTexture(pTessellator, pTexel.getX(), 1 - pTexel.getY());
				}
				@Override
				protected void vertexNormal(Tessellator pTessellator, WavefrontVector pNorm) {
					super.vertexNormal(pTessellator, pNorm.getX(), pNorm.getY(), pNorm.getZ());
				}
			}));
	
	
	public static IRegistry<ModelResourceManager> getRegistry() {
		return REGISTRY;
	}
	
	
	public static <T> ModelResourceManager<T> create(String pName, IModelBaker<T> pBaker) {
		// The default hold period is 60 * 20 = 1200 update calls.
		return create(pName, pBaker, 60 * 20);
	}
	
	/**
	 * Any exception from construction or REGISTRY.register is printed, and null is returned
	 * instead of a manager.
	 */
	public static <T> ModelResourceManager<T> create(String pName, IModelBaker<T> pBaker, int pTicksSleep) {
		ModelResourceManager<T> result = null;
		try {
			result = new ModelResourceManager(pName, pBaker, pTicksSleep);
			REGISTRY.register(result);
		} catch (Exception xe) {
			xe.printStackTrace();
		}
		return result;
	}
	
	
	
	private final String name;
	private final IModelBaker<T> baker;
	/**
	 * Number of update calls between eviction passes.
	 */
	private final int holdTicks;
	
	private final HashMap<ResourceLocation, DefaultModelResource> resources = new HashMap<ResourceLocation, DefaultModelResource>();
	/**
	 * Counts update calls since the last pass, and is reset to 0 after each pass.
	 */
	private int ticks = 0;
	
	
	private ModelResourceManager(String pName, IModelBaker<T> pBaker, int pTicksSleep) {
		this.name = pName;
		this.baker = pBaker;
		this.holdTicks = pTicksSleep;
	}
	
	
	
	@Override
	public String getRegistryName() {
		return name;
	}
	
	
	
	/**
	 * A null location returns null. A location already present returns its existing handle, so
	 * registering the same location twice shares one resource. Nothing is loaded here.
	 */
	public IModelResource<T> register(ResourceLocation pResource) {
		IModelResource<T> result = null;
		if (pResource != null) {
			result = get(pResource);
			if (result == null) resources.put(pResource, (DefaultModelResource) (result = new DefaultModelResource(pResource)));
		}
		return result;
	}
	
	public IModelResource<T> get(ResourceLocation pResource) {
		return resources.get(pResource);
	}
	
	/**
	 * Eviction takes two passes. On each pass, a loaded resource whose accessed flag is set has it
	 * cleared, and one whose flag is already clear is unloaded. With the default 1200, a model
	 * that is fetched once is freed on the second pass after that fetch. Resources still loading
	 * are skipped, and unloaded entries stay in the map, so a later get reloads them.
	 */
	public void update() {
		if (++ticks >= holdTicks) {
			for (DefaultModelResource resource : resources.values())
				if (resource.isLoaded())
					if (resource.accessed) {
						resource.accessed = false;
					} else
						resource.unload();
			ticks = 0;
		}
	}
	
	/**
	 * Loaded resources are destroyed and rebaked on the calling thread with load(true). The others
	 * are reset, which also drops any pending loader, so their next get starts a new read.
	 */
	public void reload() {
		for (DefaultModelResource resource : resources.values())
			if (resource.isLoaded()) {
				resource.unload();
				resource.load(true);
			} else
				resource.unload();
	}
	
	
	
	/**
	 * Per-location handle. Unlike ModelResource, it bakes through the manager's baker, destroys
	 * the baked value on unload and logs read failures.
	 */
	private class DefaultModelResource implements IModelResource<T> {
		
		private final ResourceLocation location;
		private T model = null;
		/**
		 * Set only by get and cleared only by update. unload and load leave it as it is.
		 */
		private boolean accessed = false;
		private boolean loaded = false;
		
		private ThreadLoader loader = null;
		
		
		public DefaultModelResource(ResourceLocation pLocation) {
			this.location = pLocation;
		}
		
		
		
		@Override
		public ResourceLocation getLocation() {
			return location;
		}
		
		public boolean isLoaded() {
			return loaded;
		}
		
		
		
		@Override
		public T get(boolean pWait) {
			accessed = true;
			return load(pWait);
		}
		
		/**
		 * Same three-way flow as in ModelResource: start a loader, wait for it, or compile only
		 * once it has finished. With pWait false, calls return the old model, null at first, until
		 * a later call finds the thread finished.
		 */
		protected T load(boolean pWait) {
			if (!isLoaded()) {
				if (loader != null) {
					if (pWait) {
						while (!loader.isFinished())
							try {
								Thread.sleep(1);
							} catch (Exception xe) {}
						compile();
					} else if (loader.isFinished())
						compile();
				} else {
					loader = new ThreadLoader();
					if (pWait) {
						loader.run();
						compile();
					} else {
						loader.start();
					}
				}
			}
			return model;
		}
		
		private void compile() {
			// A failed read leaves loader.model null, so nothing is baked. The resource still
			// counts as loaded with a null model and is not read again until it is unloaded.
			this.model = loader.model == null ? null : baker.create(loader.model);
			this.loaded = true;
			// Clearing the parsed model means this handle no longer holds the WavefrontModel once
			// it is baked.
			this.loader.model = null;
			this.loader = null;
		}
		
		/**
		 * Destroys the baked value through the baker before dropping it; for BLOCKS this deletes
		 * the display list.
		 */
		protected void unload() {
			if (model != null)
				baker.destroy(model);
			this.loaded = false;
			this.loader = null;
			this.model = null;
		}
		
		

		private class ThreadLoader extends Thread {
			private WavefrontModel model = null; 
			private boolean finished = false;
			
			public boolean isFinished() {
				return this.finished;
			}
			
			@Override
			public void run() {
				try {
					// Parses the stream opened for this location. Any exception is logged with the
					// location and leaves model null.
					model = (new StreamWavefrontReader()).read(Minecraft.func_71410_x().func_110442_L().func_110536_a(getLocation()).func_110527_b());
				} catch (Exception xe) {
					StalkerCoreMod.getLogger().warn("Failed to load model: " + DefaultModelResource.this.getLocation());
				}
				
				// finished is set even after a failure, so a waiting load stops sleeping.
				this.finished = true;
			}
		}

	}
	
}
