/*
 * Wraps one OpenGL display list id. gen allocates it once, begin and end bracket compilation with
 * GL_COMPILE, draw calls the list and delete frees it; each of these does nothing while no list
 * exists.
 */
package org.zalvetro.stalker.core.side.client.model.resource;

import net.minecraft.client.renderer.GLAllocation;

import org.lwjgl.opengl.GL11;

public class ModelCompiledList {
	
	private int index;
	private boolean init;
	
	
	public ModelCompiledList() {
		this.index = 0;
		this.init = false;
	}
	
	
	public int getId() {
		return index;
	}
	
	public boolean exists() {
		return init;
	}
	
	public void gen() {
		if (!exists()) {
			index = GLAllocation.func_74526_a(1);
			init = true;
		}
	}
	
	public void begin() {
		if (exists())
			GL11.glNewList(index, GL11.GL_COMPILE);
	}
	
	public void end() {
		if (exists())
			GL11.glEndList();
	}
	
	public void draw() {
		if (exists())
			GL11.glCallList(index);
	}
	
	public void delete() {
		if (exists()) {
			GLAllocation.func_74523_b(index);
			init = false;
			// After delete the id reads -1 and exists() is false, so a later gen allocates a new
			// list.
			index = -1;
		}
	}
	
}
