/*
 * Draws an ItemStack through the shared RENDER instance, optionally scaled. GL depth testing and
 * lighting are switched on for the two RENDER calls, and lighting is switched off afterwards; a
 * null stack draws nothing.
 */
package org.zalvetro.stalker.core.side.client.gui.util.item;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.item.ItemStack;

import org.lwjgl.opengl.GL11;
import org.zalvetro.stalker.core.side.client.gui.util.context.RenderContext;

public class ItemRenderUtil {

	/* ====================================================================== */

	public static final RenderItem RENDER = RenderItem.getInstance();

	/* ---------------------------------------------------------------------- */

	public static void draw(RenderContext context, ItemStack stack, String count,
			int x, int y, float scale) {

		// Takes the texture manager and the font renderer from the context.
		draw(context.getTextureManager(), context.getFontRenderer(), stack, count,
				x, y, scale);
	}

	/* ---------------------------------------------------------------------- */

	public static void draw(TextureManager textureManager,
			FontRenderer fontRenderer, ItemStack stack, String count, int x, int y,
			float scale) {

		if (stack != null) {
			GL11.glEnable(GL11.GL_DEPTH_TEST);
			GL11.glEnable(GL11.GL_LIGHTING);

			// At scale 1 the stack is drawn straight at (x, y). Any other scale translates first
			// and then draws at (0, 0), so only the size changes; drawing at (x, y) under the
			// scale would shift the position too, for example (20, 20) at scale 0.5 would land at
			// (10, 10).
			if (scale == 1F) {
				RENDER.func_82406_b(fontRenderer, textureManager, stack, x, y);
				RENDER.func_94148_a(fontRenderer, textureManager, stack, x, y, count);

			} else {
				// move to the item position and scale around it
				GL11.glPushMatrix();
				GL11.glTranslatef(x, y, 0);
				GL11.glScalef(scale, scale, scale);

				RENDER.func_82406_b(fontRenderer, textureManager, stack, 0, 0);
				RENDER.func_94148_a(fontRenderer, textureManager, stack, 0, 0, count);

				GL11.glPopMatrix();
			}

			GL11.glDisable(GL11.GL_LIGHTING);
		}
	}

}
