/*
 * Draws a random box model only within 64 blocks of the camera. In debug mode it also draws a
 * camera-facing label at any distance, showing the box's group, block coordinates and rounded
 * distance. The label is a translucent gray quad with three centered text rows, drawn without
 * depth testing. The GL states it changes are reset afterwards.
 */
package org.zalvetro.stalker.core.side.client.render;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.tileentity.TileEntity;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.zalvetro.stalker.core.side.client.block.tileentity.CTileEntityRandomBox;
import org.zalvetro.stalker.core.side.client.model.ModelFactory;
import org.zalvetro.stalker.core.side.client.proxy.ClientProxy;
import org.zalvetro.stalker.core.side.client.user.UserData;

public class TileEntityRandomBoxRenderer extends
		TileEntityDirectionalModelRenderer
{
	public static final double VIEW_DISTANCE = 64.0;
	
	private BlockModel model;
	
	public TileEntityRandomBoxRenderer()
	{
		ClientProxy
				.getModelFactory()
				.register(
						"block:randombox",
						new ModelFactory( "container/randombox" )
						{
							@Override
							protected void apply( String texture, String model )
							{
								TileEntityRandomBoxRenderer.this.model = new BlockModel(
										texture, model, 1.0F );
							}
						} );
	}
	
	@Override
	protected BlockModel getBlockModel( TileEntity tileEntity, int blockMeta )
	{
		return model;
	}
	
	@Override
	public void func_147500_a( TileEntity tileEntity, double x, double y,
			double z, float partialTicks )
	{
		// The render offsets are relative to the viewer, so dist is the camera's distance to the
		// block center. For example, offsets (3, -1, 4) give a center at (3.5, -0.5, 4.5) and dist
		// ≈ 5.72.
		double posX = x + 0.5;
		double posZ = z + 0.5;
		double posY = y + 0.5;
		double dist = Math.sqrt( posX * posX + posY * posY + posZ * posZ );
		
		if( dist <= VIEW_DISTANCE )
		{
			super.func_147500_a( tileEntity, x, y, z, partialTicks );
		}
		
		// The label does not depend on the distance check above.
		if( ClientProxy.getUserData().get( UserData.DEBUG_MODE ) )
		{
			// Debug label facing the camera: group, location and distance
			GL11.glPushMatrix();
			
			RenderManager renderManager = RenderManager.field_78727_a;
			
			CTileEntityRandomBox randomBox = (CTileEntityRandomBox) tileEntity;
			
			GL11.glTranslated( posX, posY, posZ );
			// Undoing the view yaw and pitch turns the label plane toward the camera.
			GL11.glRotatef( -renderManager.field_78735_i, 0.0F, 1.0F, 0.0F );
			GL11.glRotatef( renderManager.field_78732_j, 1.0F, 0.0F, 0.0F );
			// With depth testing off, the label shows through blocks.
			GL11.glDisable( GL11.GL_DEPTH_TEST );
			GL11.glEnable( GL11.GL_BLEND );
			GL11.glBlendFunc( GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA );
			GL11.glDisable( GL11.GL_LIGHTING );
			GL11.glEnable( GL12.GL_RESCALE_NORMAL );
			// The remainder and quotient by 65536 give lightX = 240 and lightY = 240.
			int light = 15728880;
			int lightX = light % 65536;
			int lightY = light / 65536;
			OpenGlHelper.func_77475_a( OpenGlHelper.field_77476_b, (float) lightX
					/ 1.0F, (float) lightY / 1.0F );
			Tessellator tessellator = Tessellator.field_78398_a;
			GL11.glDisable( GL11.GL_CULL_FACE );
			
			// s equals dist / 409.6, so the label grows with distance and keeps a roughly constant
			// on-screen size; at 64 blocks, s is 0.15625. Negating X and Y makes text drawn in
			// screen-style coordinates read upright.
			double s = dist / 2048.0 * 10.0 * 0.5;
			GL11.glScaled( -s, -s, s );
			
			// For example, 5.72 becomes "6m".
			String strDist = Long.toString( Math.round( dist ) ) + "m";
			String strGroup = ( ( randomBox.getGroup() == null ) ? "UNKNOWN"
					: "<" + randomBox.getGroup() + ">" );
			String strLocation = "[" + randomBox.field_145851_c + " "
					+ randomBox.field_145848_d + " " + randomBox.field_145849_e
					+ "]";
			
			FontRenderer font = Minecraft.func_71410_x().field_71466_p;
			// The width is at least 14 units, or the widest of the three lines if larger. A height
			// of 24 fits three rows of 8.
			int headerWidth = Math.max( 14,
					Math.max( font.func_78256_a( strDist ),
							Math.max( font.func_78256_a( strLocation ),
									font.func_78256_a( strGroup ) ) ) );
			int headerHeight = 24;
			final int headerX = -headerWidth / 2;
			final int headerY = -headerHeight / 2;
			
			// With texturing off, the quad is a flat gray at 0.8 alpha, padded 1 unit on the left
			// and right.
			GL11.glDisable( GL11.GL_TEXTURE_2D );
			GL11.glColor4f( 0.25f, 0.25f, 0.25f, 0.8f );
			tessellator.func_78382_b();
			tessellator.func_78377_a( headerX + headerWidth + 1.0, headerY
					+ headerHeight, 0.0 );
			tessellator.func_78377_a( headerX + headerWidth + 1.0, headerY, 0.0 );
			tessellator.func_78377_a( headerX - 1.0, headerY, 0.0 );
			tessellator.func_78377_a( headerX - 1.0, headerY + headerHeight, 0.0 );
			tessellator.func_78381_a();
			GL11.glEnable( GL11.GL_TEXTURE_2D );
			
			// Each row is centered by adding (headerWidth - its width) / 2, and the rows sit at
			// headerY, +8 and +16. The group row uses a different color from the other two, which
			// use -1.
			font.func_78276_b( strGroup,
					headerX + ( headerWidth - font.func_78256_a( strGroup ) )
							/ 2, headerY, -13210 );
			font.func_78276_b(
					strLocation,
					headerX + ( headerWidth - font.func_78256_a( strLocation ) )
							/ 2, headerY + 8, -1 );
			font.func_78276_b( strDist, headerX + ( headerWidth - font
					.func_78256_a( strDist ) ) / 2, headerY + 16, -1 );
			
			GL11.glEnable( GL11.GL_LIGHTING );
			GL11.glDisable( GL12.GL_RESCALE_NORMAL );
			GL11.glEnable( GL11.GL_DEPTH_TEST );
			GL11.glDisable( GL11.GL_BLEND );
			
			GL11.glPopMatrix();
		}
	}
}
