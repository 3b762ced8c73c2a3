/*
 * An immutable texture reference with a UV rectangle. It can map a 0 to 1 progress onto U or V
 * inside that rectangle.
 */
package org.zalvetro.stalker.core.side.client.gui.util;

import net.minecraft.util.ResourceLocation;

public class Sprite {
	private final ResourceLocation texture;
	private final float minU;
	private final float minV;
	private final float maxU;
	private final float maxV;

	private Sprite(ResourceLocation texture, float minU, float minV, float maxU, float maxV) {
		this.texture = texture;
		this.minU = minU;
		this.minV = minV;
		this.maxU = maxU;
		this.maxV = maxV;
	}

	public static Sprite from(ResourceLocation texture) {
		// Covers the whole texture, from 0, 0 to 1, 1.
		return new Sprite(texture, 0F, 0F, 1F, 1F);
	}

	public static Sprite from(ResourceLocation texture, float minU, float minV, float maxU, float maxV) {
		return new Sprite(texture, minU, minV, maxU, maxV);
	}

	public ResourceLocation getTexture() {
		return texture;
	}

	public float getMinU() {
		return minU;
	}

	public float getMinV() {
		return minV;
	}

	public float getMaxU() {
		return maxU;
	}

	public float getMaxV() {
		return maxV;
	}

	public float getInterpolatedU(float progress) {
		// Linear mapping. With minU 0.25 and maxU 0.5, a progress of 0.5 gives 0.375. Progress is
		// not clamped.
		return minU + (maxU - minU) * progress;
	}

	public float getInterpolatedV(float progress) {
		return minV + (maxV - minV) * progress;
	}
}
