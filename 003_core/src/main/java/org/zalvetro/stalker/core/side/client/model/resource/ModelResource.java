/*
 * Abstract model that loads lazily. get marks the resource as accessed and calls load, which reads
 * the Wavefront file on a ThreadLoader and passes the parsed model to the subclass's bake. With
 * pWait false the read runs on a background thread, and the baked value appears on a later call
 * once that thread has finished. With pWait true the call returns only after baking. unload drops
 * the baked value, so the next get starts over.
 */
package org.zalvetro.stalker.core.side.client.model.resource;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;

import org.zalvetro.stalker.core.side.client.model.wavefront.WavefrontModel;
import org.zalvetro.stalker.core.side.client.stream.wavefront.StreamWavefrontReader;

public abstract class ModelResource<T> {
	private final ResourceLocation location;
	private T model;
	/**
	 * Starts true, so a new resource counts as accessed until flushAccessed(false) clears it.
	 */
	private boolean accessed = true;
	private boolean loaded = false;
	
	private ThreadLoader loader = null;
	
	
	public ModelResource(ResourceLocation pLocation) {
		this.location = pLocation;
	}
	
	
	
	protected abstract T bake(WavefrontModel pModel);

	
	public ResourceLocation getLocation() {
		return this.location;
	}
	
	public boolean isLoaded() {
		return this.loaded;
	}
	
	protected boolean isAccessed() {
		return this.accessed;
	}
	
	protected void flushAccessed(boolean pFlag) {
		this.accessed = pFlag;
	}
	
	
	
	public T get(boolean pWait) {
		accessed = true;
		return load(pWait);
	}
	
	/**
	 * When nothing is loaded there are three cases. Without a loader, one is created and then
	 * either run inline (waiting) or started as a thread. With a loader and waiting, the call
	 * sleeps in 1 ms steps until the loader finishes, then compiles. With a loader and not
	 * waiting, it compiles only if the loader has finished; otherwise it returns the current
	 * model, which is null before the first compile.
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
					// run() is called directly rather than start(), so the file is read on the
					// calling thread before compile.
					loader.run();
					compile();
				} else {
					loader.start();
				}
			}
		}
		return model;
	}
	
	protected void unload() {
		this.loaded = false;
		this.loader = null;
		this.model = null;
	}
	
	/**
	 * Clearing loader means the next load after an unload starts a new read instead of reusing
	 * this one.
	 */
	private void compile() {
		this.model = bake(loader.model);
		this.loaded = true;
		this.loader = null;
	}
	
	
	
	/**
	 * If the read throws, the exception is ignored and model stays null, but finished is still
	 * set, so bake receives null.
	 */
	private class ThreadLoader extends Thread {
		private WavefrontModel model = null; 
		private boolean finished = false;
		
		public boolean isFinished() {
			return this.finished;
		}
		
		@Override
		public void run() {
			try {
				model = (new StreamWavefrontReader()).read(Minecraft.func_71410_x().func_110442_L().func_110536_a(getLocation()).func_110527_b());
			} catch (Exception xe) {}
			
			this.finished = true;
		}
	}
	
}
