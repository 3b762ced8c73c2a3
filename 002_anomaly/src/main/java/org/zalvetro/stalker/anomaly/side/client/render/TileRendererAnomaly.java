/*
 * Draws anomaly tile entities in one of two ways, picked each frame by ClientLoader.RENDER_MODE.
 * In bounds mode it draws only within ClientLoader.getMaxParticleDistance(): first a textured cube
 * around the block centre, then a camera-turned label with the rounded distance, adding the
 * anomaly's name when closer than 15. Otherwise it moves to the block position plus the
 * overridable offsets, scales by the entity's scale and calls renderAnomalyTileEntityAt, which
 * does nothing here and is left for subclasses. One push/pop pair wraps both paths, so matrix
 * changes never leak, while GL enable flags are reset by hand.
 */
package org.zalvetro.stalker.anomaly.side.client.render;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.zalvetro.stalker.anomaly.side.client.entity.CTileEntityAnomaly;
import org.zalvetro.stalker.anomaly.side.client.loader.ClientLoader;
import org.zalvetro.stalker.anomaly.side.client.utils.texture.SmoothTexture;
import org.zalvetro.stalker.anomaly.side.client.utils.texture.TextureFilter;

public class TileRendererAnomaly<T extends CTileEntityAnomaly> extends TileEntitySpecialRenderer {

	/**
	 * Texture for the bounds cube; it is static, so one instance serves every renderer of every
	 * subclass.
	 */
	private final static SmoothTexture textureBounds = new SmoothTexture(
		new ResourceLocation("stalker_anomaly:textures/dev/bounds.png"), 
		new SmoothTexture.FilterData(TextureFilter.LINEAR));

	public void func_147500_a(TileEntity tileEntity, double x, double y, double z, float tickProgress) {

		T entity = (T) tileEntity;

		final double scale = entity.getScale();

		GL11.glPushMatrix();

		// If we are rendering the bounds
		if(ClientLoader.RENDER_MODE.isShowBounds()) {

			// Translate to set our offsets
			x += 0.5;
			z += 0.5;
			y += 0.5;

			// Get the distance
			final double dist = Math.sqrt(x*x + y*y + z*z);

			// x, y and z arrive relative to the view, so after the half-block shift dist is the
			// distance to the block centre; offsets 3, 4 and 0 give 5.
			if(dist <= ClientLoader.getMaxParticleDistance()) {

				// Disable depth testing
				GL11.glDisable(GL11.GL_DEPTH_TEST);

				// Enable blending
				GL11.glEnable(GL11.GL_BLEND);
				// Depth testing stays off until the end of this branch, so the cube and label show
				// through terrain, and blending uses the texture's alpha.
				GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

				GL11.glDisable(GL11.GL_LIGHTING);
				GL11.glEnable (GL12.GL_RESCALE_NORMAL);

				// The packed value splits as 15728880 % 65536 = 240 and 15728880 / 65536 = 240,
				// the two coordinates passed on the next call.
				final int lightmap = 15728880;
				final int lightX = lightmap % 65536;
				final int lightY = lightmap / 65536;
				OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, (float) lightX / 1.0F, (float) lightY / 1.0F);

				GL11.glTranslated(x, y, z);

				final Tessellator tessellator = Tessellator.field_78398_a;
				tessellator.func_78386_a(1F, 1F, 1F);
				tessellator.func_78380_c(15728880);

				// Enable texturing
				GL11.glEnable(GL11.GL_TEXTURE_2D);
				GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);

				textureBounds.bind();

				// Draw a cube
				double radius = 0.5125;

				// Six quads of four vertices each, one per face; radius 0.5125 keeps each face
				// 0.0125 outside the block's own faces at 0.5.
				tessellator.func_78382_b();
				tessellator.func_78374_a(-radius,  radius, -radius, 0, 0);
				tessellator.func_78374_a(-radius,  radius,  radius, 0, 1);
				tessellator.func_78374_a( radius,  radius,  radius, 1, 1);
				tessellator.func_78374_a( radius,  radius, -radius, 1, 0);

				tessellator.func_78374_a( radius, -radius, -radius, 1, 0);
				tessellator.func_78374_a( radius, -radius,  radius, 1, 1);
				tessellator.func_78374_a(-radius, -radius,  radius, 0, 1);
				tessellator.func_78374_a(-radius, -radius, -radius, 0, 0);

				tessellator.func_78374_a( radius, -radius, radius, 1, 0);
				tessellator.func_78374_a( radius,  radius, radius, 1, 1);
				tessellator.func_78374_a(-radius,  radius, radius, 0, 1);
				tessellator.func_78374_a(-radius, -radius, radius, 0, 0);

				tessellator.func_78374_a(-radius, -radius,  -radius, 0, 0);
				tessellator.func_78374_a(-radius,  radius,  -radius, 0, 1);
				tessellator.func_78374_a( radius,  radius,  -radius, 1, 1);
				tessellator.func_78374_a( radius, -radius,  -radius, 1, 0);

				tessellator.func_78374_a(-radius, -radius,  radius, 1, 0);
				tessellator.func_78374_a(-radius,  radius,  radius, 1, 1);
				tessellator.func_78374_a(-radius,  radius, -radius, 0, 1);
				tessellator.func_78374_a(-radius, -radius, -radius, 0, 0);

				tessellator.func_78374_a(radius, -radius, -radius, 0, 0);
				tessellator.func_78374_a(radius,  radius, -radius, 0, 1);
				tessellator.func_78374_a(radius,  radius,  radius, 1, 1);
				tessellator.func_78374_a(radius, -radius,  radius, 1, 0);

				tessellator.func_78381_a();

				// Rotate to the camera
				rotateToCamera();

				// Get the text scale
				final double s = ((dist / 2048.0) * 10) * 0.5;
				// s grows linearly with distance, dist / 409.6, so the label keeps a similar size
				// on screen; at dist 20, s is about 0.049. Negating X and Y flips the font's axes.
				GL11.glScaled(-s, -s, s);

				String strDist = Long.toString(Math.round(dist)) + "m";
				String strDesc = null;

				// The name line is only added when dist is under 15; otherwise strDesc stays null,
				// which picks the one-line layout below.
				if(dist < 15) {
					strDesc = entity.getAnomaly().getName();
				}

				final FontRenderer font = Minecraft.func_71410_x().field_71466_p;

				int headerX = 0;
				int headerY = 0;
				int headerWidth = 0;
				int headerHeight = 0;

				// One line is 9 high starting at -4, roughly centred on the origin; two lines are
				// 19 high from -10, the second drawn 10 below the first, sized to the wider
				// string.
				if(strDesc == null) {
					headerWidth = font.func_78256_a(strDist);

					headerX = -headerWidth / 2;
					headerY = -4;
					headerHeight = 9;
				} else {
					headerWidth = Math.max(font.func_78256_a(strDist), font.func_78256_a(strDesc));

					headerX = -headerWidth / 2;
					headerY = -10;
					headerHeight = 19;
				}

				// Draw a box
				GL11.glDisable(GL11.GL_TEXTURE_2D);
				// Untextured dark grey box at 0.8 alpha behind the text, one unit wider than the
				// text on each side.
				GL11.glColor4f(0.25F, 0.25F, 0.25F, 0.8F);

				tessellator.func_78382_b();
				tessellator.func_78377_a(headerX + headerWidth + 1.0, headerY + headerHeight, 0.0);
				tessellator.func_78377_a(headerX + headerWidth + 1.0, headerY               , 0.0);
				tessellator.func_78377_a(headerX - 1              , headerY               , 0.0);
				tessellator.func_78377_a(headerX - 1              , headerY + headerHeight, 0.0);
				tessellator.func_78381_a();

				// Enable textures again
				GL11.glEnable(GL11.GL_TEXTURE_2D);

				if(strDesc != null) {
					// Each line is centred inside headerWidth by adding half the spare width to
					// headerX.
					font.func_78276_b(strDesc, headerX + (headerWidth - font.func_78256_a(strDesc)) / 2, headerY,              -1);
					font.func_78276_b(strDist, headerX + (headerWidth - font.func_78256_a(strDist)) / 2, headerY + 10, -1);
				} else {
					font.func_78276_b(strDist, headerX, headerY,              -1);
				}

				GL11.glEnable(GL11.GL_LIGHTING);
				GL11.glDisable (GL12.GL_RESCALE_NORMAL);

				// Re-enable depth testing
				GL11.glEnable(GL11.GL_DEPTH_TEST);

				// Disable transparencies
				GL11.glDisable(GL11.GL_BLEND);
			}
		} else {
			// Translate back to the center of the tile entity and render the entity
			GL11.glTranslated(x + getOffsetX(), y + getOffsetY(), z + getOffsetZ());
			// Scaling after the translate makes the entity's scale act around the offset point
			// rather than around the world origin.
			GL11.glScaled(scale, scale, scale);
			renderAnomalyTileEntityAt(entity, tickProgress);
		}
		GL11.glPopMatrix();
	}

	/**
	 * Offset from the block corner to the subclass's drawing origin, used only on the non-bounds
	 * path; the defaults give the centre of the bottom face.
	 */
	protected double getOffsetX() {
		return 0.5;
	}

	protected double getOffsetY() {
		return 0.0;
	}

	protected double getOffsetZ() {
		return 0.5;
	}

	/**
	 * Rotates by the negated field_78735_i around Y, then by field_78732_j around X; it is called
	 * after the cube is drawn, so only the label is turned.
	 */
	protected void rotateToCamera() {
		final RenderManager renderManager = RenderManager.field_78727_a;

		GL11.glRotatef(-renderManager.field_78735_i, 0.0F, 1.0F, 0.0F);
		GL11.glRotatef( renderManager.field_78732_j, 1.0F, 0.0F, 0.0F);
	}

	/**
	 * Hook for subclasses, called already translated and scaled inside the pushed matrix; empty
	 * here.
	 */
	protected void renderAnomalyTileEntityAt(T tileEntity, float tickProgress) {}
}
