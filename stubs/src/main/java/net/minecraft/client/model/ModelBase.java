// Stand-in for Minecraft's ModelBase (the base of entity models)
package net.minecraft.client.model;

public class ModelBase {

	public boolean field_78093_q;
	public boolean field_78091_s = true;

}
