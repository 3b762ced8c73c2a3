/*
 * Draws the teleport spiral anomaly as one textured square, 3 units across. The square is raised
 * 1.5 above the origin the base renderer sets up and turned by the entity's yaw, pitch and roll.
 * Face culling is switched off so the square shows from both sides.
 */
package org.zalvetro.stalker.anomaly.side.client.render;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.zalvetro.stalker.anomaly.common.utils.Matrix3D;
import org.zalvetro.stalker.anomaly.side.client.entity.CTileEntityTeleportSpiral;
import org.zalvetro.stalker.anomaly.side.client.utils.texture.SmoothTexture;
import org.zalvetro.stalker.anomaly.side.client.utils.texture.TextureFilter;

public class TileRendererTeleportSpiral extends TileRendererAnomaly<CTileEntityTeleportSpiral> {

	private final static SmoothTexture texture = new SmoothTexture(
		new ResourceLocation("stalker_anomaly:textures/particles/spiral.png"), 
		new SmoothTexture.FilterData(TextureFilter.LINEAR));

	@Override
	protected void renderAnomalyTileEntityAt(CTileEntityTeleportSpiral tileEntity, float tickProgress) {
		GL11.glDisable(GL11.GL_CULL_FACE);

		// Setup transparencies
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		// Binds by raw texture id here, whereas the base class calls bind() on its bounds texture.
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, texture.getID());
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		GL11.glDisable(GL11.GL_LIGHTING);
		GL11.glEnable(GL12.GL_RESCALE_NORMAL);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

		GL11.glTranslated(0, 1.5, 0);

		// Yaw turns about Y, then pitch about X, then roll about Z; since the square lies in its
		// local XY plane, roll spins it within that plane. Roll is the only angle that receives
		// tickProgress.
		GL11.glRotated(tileEntity.getRotationYaw(),                    0, 1, 0);
		GL11.glRotated(tileEntity.getRotationPitch(),                  1, 0, 0);
		GL11.glRotated(tileEntity.getRotationRoll(tickProgress),                   0, 0, 1);

		Vec3 vec = Vec3.func_72443_a(0, 1, 0);
		Vec3 vec2 = Vec3.func_72443_a(0, 1, 0);

		float theta = (float) Matrix3D.getRadians(10);

		vec2.func_72446_c(theta);

		double centerU = 0.5;
		double centerV = 0.5;
		double radiusU = 0.5;
		double radiusV = 0.5;

		// Draw the particle
		double size = 1.5;

		Matrix3D rotationMatrix = new Matrix3D();

		// Draw the textured quad
		Tessellator tessellator = Tessellator.field_78398_a;

		tessellator.func_78380_c(15728880);

		tessellator.func_78382_b();
		// size is a half-extent, so corners run from -1.5 to 1.5, with texture coordinates 0 and 1
		// at the matching corners.
		tessellator.func_78374_a(-size, -size, 0, 0, 0);
		tessellator.func_78374_a(-size,  size, 0, 0, 1);
		tessellator.func_78374_a( size,  size, 0, 1, 1);
		tessellator.func_78374_a( size, -size, 0, 1, 0);
		tessellator.func_78381_a();

		// Reset some values
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glShadeModel(GL11.GL_FLAT);
		GL11.glEnable(GL11.GL_LIGHTING);
	}
}
