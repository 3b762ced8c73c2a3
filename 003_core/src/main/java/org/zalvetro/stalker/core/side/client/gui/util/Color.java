/*
 * An immutable RGBA colour stored as four floats, built from floats, from 0 to 255 ints or from a
 * packed ARGB int. It can pack itself back to ARGB or set itself as the current GL colour.
 */
package org.zalvetro.stalker.core.side.client.gui.util;

import org.lwjgl.opengl.GL11;

public class Color {
	public static final Color WHITE = new Color(1F, 1F, 1F, 1F);
	public static final Color LIGHT_GRAY = new Color(0.75F, 0.75F, 0.75F, 1F);
	public static final Color GRAY = new Color(0.5F, 0.5F, 0.5F, 1F);
	public static final Color DARK_GRAY = new Color(0.25F, 0.25F, 0.25F, 1F);
	public static final Color BLACK = new Color(0F, 0F, 0F, 1F);
	public static final Color RED = new Color(1F, 0F, 0F, 1F);
	public static final Color GREEN = new Color(0F, 1F, 0F, 1F);
	public static final Color YELLOW = new Color(1F, 1F, 0F, 1F);

	public final float r;
	public final float g;
	public final float b;
	public final float a;

	public Color(float red, float green, float blue, float alpha) {
		this.r = red;
		this.g = green;
		this.b = blue;
		this.a = alpha;
	}

	/**
	 * Each 0 to 255 component is divided by 255, so 255 becomes 1.0 and 128 about 0.502.
	 */
	public Color(int red, int green, int blue, int alpha) {
		this(red / 255F, green / 255F, blue / 255F, alpha / 255F);
	}

	public static Color getColor(int argb) {
		// For 0x80FF0000 this gives red 255, green 0, blue 0 and alpha 128. The unsigned shift
		// keeps alpha from going negative when the top bit is set.
		return new Color(argb >> 16 & 255, argb >> 8 & 255, argb & 255, argb >>> 24);
	}

	public static Color getColor(int red, int green, int blue, int alpha) {
		return new Color(red, green, blue, alpha);
	}

	public float getRed() {
		return r;
	}

	public float getGreen() {
		return g;
	}

	public float getBlue() {
		return b;
	}

	public float getAlpha() {
		return a;
	}

	public int getARGB() {
		// Each channel is rounded back to 0 to 255, so an int colour survives the round trip.
		// Components outside 0 to 1 spill into the neighbouring bytes.
		return Math.round(a * 255) << 24 | Math.round(r * 255) << 16 | Math.round(g * 255) << 8 | Math.round(b * 255);
	}

	public void bind() {
		GL11.glColor4f(r, g, b, a);
	}
}
