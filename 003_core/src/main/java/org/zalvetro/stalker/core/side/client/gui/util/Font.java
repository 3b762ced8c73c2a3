/*
 * Wraps a FontRenderer so text can be measured and drawn at a fractional scale, in a chosen
 * unicode mode, with an optional offset shadow. Measurements are the renderer's unscaled values
 * multiplied by scale and rounded up. getStringWidth and drawString switch the shared renderer to
 * this font's unicode setting and restore the previous setting afterwards, so other callers keep
 * their mode. The scale field starts at 0, so until setScale is called, heights and widths come
 * out as 0.
 */
package org.zalvetro.stalker.core.side.client.gui.util;

import net.minecraft.client.gui.FontRenderer;

import org.lwjgl.opengl.GL11;

public class Font {
	private final FontRenderer fontRenderer;
	
	private float scale;
	private boolean unicode = false;

	private int shadowOffsetX = 0;
	private int shadowOffsetY = 0;
	private Color shadowColor = null;

	public Font(FontRenderer fontRenderer) {
		super();
		this.fontRenderer = fontRenderer;
	}

	public FontRenderer getFontRenderer() {
		return fontRenderer;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void setScale(int scaleFactor, EnumSize size) {
		setScale(size.getScale(scaleFactor));
	}

	public boolean isUnicode() {
		return unicode;
	}

	public void setUnicode(boolean unicode) {
		this.unicode = unicode;
	}

	/**
	 * A shadow is drawn only when an offset is non-zero; setting a shadow colour alone does not
	 * enable it.
	 */
	public boolean isDropShadow() {
		return shadowOffsetX != 0 || shadowOffsetY != 0;
	}

	public Color getShadowColor() {
		return shadowColor;
	}

	public void setShadowColor(Color shadowColor) {
		this.shadowColor = shadowColor;
	}

	public int getShadowARGB(int color) {
		// Without a set colour, each RGB channel is quartered and alpha is kept. The 0xfcfcfc mask
		// clears each channel's low two bits so the shift cannot spill into the next channel, e.g.
		// 0xFFFFFFFF becomes 0xFF3F3F3F.
		return shadowColor == null ? ((color & 0xfcfcfc) >> 2) | (color & 0xff000000) : shadowColor.getARGB();
	}

	public void setShadowOffset(int x, int y) {
		this.shadowOffsetX = x;
		this.shadowOffsetY = y;
	}

	public int getShadowOffsetX() {
		return shadowOffsetX;
	}

	public void setShadowOffsetX(int shadowOffsetX) {
		this.shadowOffsetX = shadowOffsetX;
	}

	public int getShadowOffsetY() {
		return shadowOffsetY;
	}

	public void setShadowOffsetY(int shadowOffsetY) {
		this.shadowOffsetY = shadowOffsetY;
	}
	
	public int getHeight() {
		// Rounds up so scaled text is never clipped, e.g. a base of 10 at scale 1.25 gives 12.5,
		// returned as 13.
		return (int) Math.ceil(this.fontRenderer.field_78288_b * this.scale);
	}

	public int getStringWidth(String str) {
		if (str == null || str.isEmpty()) {
			return 0;
		}
		
		int result = 0;
		if (this.fontRenderer.func_82883_a() != this.unicode) {
			boolean oldUnicode = this.fontRenderer.func_82883_a();
			this.fontRenderer.func_78264_a(this.unicode);
			result = this.fontRenderer.func_78256_a(str);
			this.fontRenderer.func_78264_a(oldUnicode);
		}
		else {
			result = this.fontRenderer.func_78256_a(str);
		}
		
		return (int) Math.ceil(result * this.scale);
	}

	public void drawString(String str, float x, float y, int color) {
		if (str == null || str.isEmpty()) {
			return;
		}
		
		if (this.unicode != this.fontRenderer.func_82883_a()) {
			boolean uni = this.fontRenderer.func_82883_a();
			this.fontRenderer.func_78264_a(this.unicode);
			// The shadow is rendered before the text so the text is drawn over it.
			if (isDropShadow()) {
				renderString(str, x + this.shadowOffsetX, y + this.shadowOffsetY, getShadowARGB(color));
			}
			renderString(str, x, y, color);
			this.fontRenderer.func_78264_a(uni);
		}
		else {
			if (isDropShadow()) {
				renderString(str, x + this.shadowOffsetX, y + this.shadowOffsetY, getShadowARGB(color));
			}
			renderString(str, x, y, color);
		}
	}

	private void renderString(String str, float x, float y, int color) {
        GL11.glPushMatrix();
        // The translate and scale put the string's origin at (x, y), so only the glyphs are
        // scaled, not the position.
        GL11.glTranslatef(x, y, 0);
        GL11.glScalef(this.scale, this.scale, this.scale);
        this.fontRenderer.func_85187_a(str, 0, 0, color, false);
		GL11.glPopMatrix();
	}

	public enum EnumSize {
		NORMAL {
			float getScale(int scaleFactor) {
				return scaleFactor;
			}
		},
		SMALL {
			float getScale(int scaleFactor) {
				// Factors not in the table, such as 5, fall back to the factor itself, the same as
				// NORMAL.
				switch (scaleFactor) {
				case 1:
					return 0.5f;
				case 2:
					return 1.25f;
				case 3:
					return 2f;
				case 4:
					return 3f;
				case 6:
					return 4f;
				case 8:
					return 6f;
				default:
					return scaleFactor;
				}
			}
		},
		LARGE {
			float getScale(int scaleFactor) {
				switch (scaleFactor) {
				case 1:
					return 1.25f;
				case 2:
					return 2.5f;
				case 3:
					return 3.4f;
				case 4:
					return 5f;
				case 6:
					return 6.8f;
				case 8:
					return 10f;
				default:
					return scaleFactor;
				}
			}
		};
		
		abstract float getScale(int scaleFactor);
	}
	
}
