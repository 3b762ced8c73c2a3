// Stand-in for Smart Render's render model (net.smart.render.SmartRenderModel): the biped parts it replaces
package net.smart.render;

import net.minecraft.client.model.ModelRenderer;

public class SmartRenderModel {

	public ModelRenderer bipedHead;
	public ModelRenderer bipedBody;
	public ModelRenderer bipedRightArm;
	public ModelRenderer bipedLeftArm;
	public ModelRenderer bipedRightLeg;
	public ModelRenderer bipedLeftLeg;
	public ModelRenderer bipedHeadwear;
	public ModelRenderer bipedEars;
	public ModelRenderer bipedCloak;

}
