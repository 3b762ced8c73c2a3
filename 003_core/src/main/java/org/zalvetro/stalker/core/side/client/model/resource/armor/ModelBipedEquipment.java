/*
 * Renders a ModelArmor on a ModelBiped pose. The biped is built once: it is a SmartRender-backed
 * subclass when both mods are loaded, otherwise a plain one. Its six limb renderers are emptied,
 * and a CompiledModelRenderer child is hung from each. armor chooses which display list each child
 * draws. entity copies sneaking, riding, child and arm-pose state from the entity. bake returns
 * the biped. Because the biped and its children are reused, each render uses whatever the latest
 * armor and entity calls set.
 */
package org.zalvetro.stalker.core.side.client.model.resource.armor;

import cpw.mods.fml.common.Loader;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.EnumAction;
import net.minecraft.item.ItemStack;

import org.lwjgl.opengl.GL11;
import org.zalvetro.stalker.core.side.client.model.resource.ModelCompiledList;

public class ModelBipedEquipment {
	private final ModelBiped biped = createBiped();
	/**
	 * Indexed by part ordinal and filled once in the constructor.
	 */
	private final CompiledModelRenderer[] renderers = new CompiledModelRenderer[ModelArmorPart.values().length];

	private static ModelBiped createBiped() {
		ModelBiped model = null;
		if (Loader.isModLoaded("RenderPlayerAPI") && Loader.isModLoaded("SmartRender")) {
			try {
				// Loaded by name, so the subclass that depends on those mods is resolved only when
				// they are present; any failure falls back to a plain ModelBiped below.
				model = (ModelBiped) Class.forName("org.zalvetro.stalker.core.side.client.model.resource.armor.SmartMovingModelBiped").newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (model == null) model = new ModelBiped();

		for (ModelArmorPart type : ModelArmorPart.values()) {
			ModelRenderer renderer = type.getModelRenderer(model);
			// Clearing this list on each limb leaves only the attached compiled child to draw
			// there.
			if (renderer.field_78804_l != null) renderer.field_78804_l.clear();
		}

		model.field_78121_j.field_78806_j = false; // ears
		model.field_78122_k.field_78806_j = false; // cloak
		model.field_78114_d.field_78806_j = false; // headwear

		return model;
	}

	public ModelBipedEquipment() {
		for (ModelArmorPart type : ModelArmorPart.values()) {
			CompiledModelRenderer renderer = new CompiledModelRenderer();
			renderers[type.ordinal()] = renderer;
			// The child is added to the part's limb renderer, so it is drawn through that limb.
			type.getModelRenderer(biped).func_78792_a(renderer);
		}
	}

	public ModelBiped bake() {
		return biped;
	}

	public ModelBipedEquipment armor(ModelArmor armor) {
		for (ModelArmorPart type : ModelArmorPart.values()) {
			CompiledModelRenderer renderer = renderers[type.ordinal()];
			// A null armor, or a part the armor lacks, hides the child and clears its list.
			ModelCompiledList compiledList = armor == null ? null : armor.get(type);
			renderer.field_78806_j = compiledList != null && compiledList.exists();
			renderer.compiledList = compiledList;
		}
		return this;
	}

	public ModelBipedEquipment entity(EntityLivingBase entityLiving, ItemStack itemStack) {
		biped.field_78117_n = entityLiving.func_70093_af();
		biped.field_78093_q = entityLiving.func_70115_ae();
		biped.field_78091_s = entityLiving.func_70631_g_();
		// Pose fields are reset first so that a non-player entity never keeps a held-item or bow
		// pose from the previous entity drawn with this shared biped.
		biped.field_78120_m = 0;
		biped.field_78118_o = false;

		if (entityLiving instanceof EntityPlayer) {
			EntityPlayer player = (EntityPlayer) entityLiving;
			ItemStack stack = player.field_71071_by.func_70448_g();

			// The pose value is 0 for an empty hand and 1 when holding an item. It becomes 3 while
			// a block-action item is in use, and a bow in use sets the other flag instead.
			biped.field_78120_m = stack == null ? 0 : 1;
			biped.field_78118_o = false;
			if (stack != null && player.func_71052_bv() > 0) {
				EnumAction enumaction = stack.func_77975_n();

				if (enumaction == EnumAction.block) {
					biped.field_78120_m = 3;
				} else if (enumaction == EnumAction.bow) {
					biped.field_78118_o = true;
				}
			}
		}

		return this;
	}

	private class CompiledModelRenderer extends ModelRenderer {
		private ModelCompiledList compiledList;

		public CompiledModelRenderer() {
			super(biped);
		}

		/**
		 * Blending is turned on around the list so its alpha shows, then turned off afterwards
		 * whatever its earlier state.
		 */
		private void draw() {
			if (compiledList != null && compiledList.exists()) {
				GL11.glEnable(GL11.GL_BLEND);
				GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
				compiledList.draw();
				GL11.glDisable(GL11.GL_BLEND);
			}
		}

		@Override
		public void func_78785_a(float scale) {
			if (!field_78807_k && field_78806_j) {
				GL11.glTranslatef(field_82906_o, field_82908_p, field_82907_q);

				if (field_78795_f == 0.0F && field_78796_g == 0.0F && field_78808_h == 0.0F) {
					if (field_78800_c == 0.0F && field_78797_d == 0.0F && field_78798_e == 0.0F) {
						draw();
					} else {
						GL11.glTranslatef(field_78800_c * scale, field_78797_d * scale, field_78798_e * scale);
						draw();
						GL11.glTranslatef(-field_78800_c * scale, -field_78797_d * scale, -field_78798_e * scale);
					}
				} else {
					GL11.glPushMatrix();
					GL11.glTranslatef(field_78800_c * scale, field_78797_d * scale, field_78798_e * scale);

					if (field_78808_h != 0.0F) {
						// Radians become degrees, e.g. 0.5 rad × 57.2958 ≈ 28.6°.
						GL11.glRotatef(field_78808_h * (180F / (float) Math.PI), 0.0F, 0.0F, 1.0F);
					}

					if (field_78796_g != 0.0F) {
						GL11.glRotatef(field_78796_g * (180F / (float) Math.PI), 0.0F, 1.0F, 0.0F);
					}

					if (field_78795_f != 0.0F) {
						GL11.glRotatef(field_78795_f * (180F / (float) Math.PI), 1.0F, 0.0F, 0.0F);
					}

					draw();
					GL11.glPopMatrix();
				}

				// Undoes the first translation so the next renderer starts from the same matrix.
				GL11.glTranslatef(-field_82906_o, -field_82908_p, -field_82907_q);
			}
		}
	}
}
