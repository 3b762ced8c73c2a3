/*
 * Names the six armor parts. Each part carries a pivot offset, which the baker subtracts from
 * baked vertices, and the ModelBiped renderer that the part attaches to. Ordinals double as array
 * indexes in ModelArmor and ModelBipedEquipment, so reordering or adding constants changes those
 * layouts.
 */
package org.zalvetro.stalker.core.side.client.model.resource.armor;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelRenderer;

import org.zalvetro.stalker.core.side.client.model.wavefront.WavefrontVector;

public enum ModelArmorPart {
	/**
	 * Offsets are in sixteenths: HEAD's y is -24/16 = -1.5.
	 */
	HEAD(WavefrontVector.of(0, -24 / 16f, 0)) {
		@Override
		public ModelRenderer getModelRenderer(ModelBiped model) {
			return model.field_78116_c;
		}
	},
	BODY(WavefrontVector.of(0, -23 / 16f, 0)) {
		@Override
		public ModelRenderer getModelRenderer(ModelBiped model) {
			return model.field_78115_e;
		}
	},
	/**
	 * The two arms differ only in the sign of X, ±6/16 = ±0.375, and the two legs likewise use
	 * ±2/16.
	 */
	HANDRIGHT(WavefrontVector.of(-6 / 16f, -21 / 16f, 0)) {
		@Override
		public ModelRenderer getModelRenderer(ModelBiped model) {
			return model.field_78112_f;
		}
	},
	HANDLEFT(WavefrontVector.of(6 / 16f, -21 / 16f, 0)) {
		@Override
		public ModelRenderer getModelRenderer(ModelBiped model) {
			return model.field_78113_g;
		}
	},
	LEGRIGHT(WavefrontVector.of(-2 / 16f, -11 / 16f, 0)) {
		@Override
		public ModelRenderer getModelRenderer(ModelBiped model) {
			return model.field_78123_h;
		}
	},
	LEGLEFT(WavefrontVector.of(+2 / 16f, -11 / 16f, 0)) {
		@Override
		public ModelRenderer getModelRenderer(ModelBiped model) {
			return model.field_78124_i;
		}
	};

	private final WavefrontVector offset;

	private ModelArmorPart(WavefrontVector offset) {
		this.offset = offset;
	}

	public WavefrontVector getOffset() {
		return offset;
	}

	/**
	 * Each constant returns one field of the given biped, and ModelBipedEquipment hangs its
	 * compiled renderer from that field.
	 */
	public abstract ModelRenderer getModelRenderer(ModelBiped model);
}
