// Stand-in for Minecraft's ModelBiped (the player-shaped model and its pose flags)
package net.minecraft.client.model;

public class ModelBiped extends ModelBase {

	public ModelRenderer field_78116_c = new ModelRenderer(this);
	public ModelRenderer field_78114_d = new ModelRenderer(this);
	public ModelRenderer field_78115_e = new ModelRenderer(this);
	public ModelRenderer field_78112_f = new ModelRenderer(this);
	public ModelRenderer field_78113_g = new ModelRenderer(this);
	public ModelRenderer field_78123_h = new ModelRenderer(this);
	public ModelRenderer field_78124_i = new ModelRenderer(this);
	public ModelRenderer field_78121_j = new ModelRenderer(this);
	public ModelRenderer field_78122_k = new ModelRenderer(this);
	public int field_78120_m;
	public boolean field_78117_n;
	public boolean field_78118_o;

	public ModelBiped() {
		this(0.0F);
	}

	/**
	 * Ignores scale and builds no boxes, unlike Minecraft, which shapes every part here.
	 */
	public ModelBiped(float scale) {
	}

}
