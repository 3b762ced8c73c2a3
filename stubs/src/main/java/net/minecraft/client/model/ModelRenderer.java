// Stand-in for Minecraft's ModelRenderer (one part of a model: cubes, children, pose)
package net.minecraft.client.model;

import java.util.ArrayList;
import java.util.List;

public class ModelRenderer {

	public final ModelBase model;
	public List field_78804_l = new ArrayList();
	public List<ModelRenderer> childModels;
	public boolean field_78806_j = true;
	public boolean field_78807_k;
	public float field_78800_c;
	public float field_78797_d;
	public float field_78798_e;
	public float field_78795_f;
	public float field_78796_g;
	public float field_78808_h;
	public float field_82906_o;
	public float field_82908_p;
	public float field_82907_q;

	public ModelRenderer(ModelBase model) {
		this.model = model;
	}

	public void func_78792_a(ModelRenderer child) {
		if (childModels == null) childModels = new ArrayList<ModelRenderer>();
		childModels.add(child);
	}

	public void func_78785_a(float scale) {
		// Only recurses into children; Minecraft also draws the cubes and applies this part's
		// offset and rotation.
		if (!field_78807_k && field_78806_j && childModels != null) {
			for (ModelRenderer child : childModels) child.func_78785_a(scale);
		}
	}

}
