/*
 * Draws an electronic door as a textured box that is 16 by 32 by 3 pixels. The box is built once
 * into a static Wavefront model by the helper methods and then fed through a shared tessellator on
 * every frame. renderDoorAt renders only tiles of the lower type. It uses the two low metadata
 * bits and the closed flag to pick a translation and a Y rotation, binds the door texture, and
 * emits the box as quads.
 */
package org.zalvetro.stalker.core.side.client.render;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.zalvetro.stalker.core.common.block.tileentity.TileEntityElectronicDoor;
import org.zalvetro.stalker.core.side.client.model.resource.ModelTessellator;
import org.zalvetro.stalker.core.side.client.model.wavefront.WavefrontDrawMode;
import org.zalvetro.stalker.core.side.client.model.wavefront.WavefrontMesh;
import org.zalvetro.stalker.core.side.client.model.wavefront.WavefrontModel;
import org.zalvetro.stalker.core.side.client.model.wavefront.WavefrontPolygon;
import org.zalvetro.stalker.core.side.client.model.wavefront.WavefrontVector;
import org.zalvetro.stalker.core.side.client.model.wavefront.WavefrontVertex;

public class TileEntityElectronicDoorRenderer extends TileEntitySpecialRenderer
{
	public static final ResourceLocation TEXTURE = new ResourceLocation(
			"stalker_core", "textures/blocks/door.png");
	
	/**
	 * The texture override passes on only the x and y components. The empty normal override emits
	 * no per-vertex normal, so the single normal set in renderDoorAt covers every face.
	 */
	private static final ModelTessellator TESSELLATOR = new ModelTessellator()
	{
		@Override
		protected void vertexTexture( Tessellator tessellator,
				WavefrontVector texture )
		{
			vertexTexture( tessellator, texture.getX(), texture.getY() );
		}
		
		@Override
		protected void vertexNormal( Tessellator tessellator,
				WavefrontVector normal )
		{
		}
	};
	
	/**
	 * Built once when the class loads. After scaling in createVertex, the box measures 1 by 2 by
	 * 0.1875 blocks.
	 */
	private static final WavefrontModel MODEL = new WavefrontModel(
			createBoxMesh( "DOOR", 0, 0, 0, 16, 32, 3 ) );
	
	private static WavefrontMesh createBoxMesh( String title, int x, int y,
			int z, int width, int height, int length )
	{
		// Texture layout in pixels: the front is at (3,3) and the back at (22,3), each width by
		// height. The top is at (3,0) and the bottom at (3,35), each width by length. The two
		// sides are at (0,3) and (19,3), with a literal size of 3 by 32. For this door, the front
		// covers u 3..19 and v 3..35. The side faces sit at x = width and x = 0 rather than at
		// offsets from x.
		return WavefrontMesh
				.builder( 6 )
				.title( title )
				// Front
				.polygon(
						createFrontPolygon( x, y, x + width, y + height, z, 3,
								3, width, height ) )
				// Back
				.polygon(
						createBackPolygon( x, y, x + width, y + height, z
								+ length, 22, 3, width, height ) )
				// Top
				.polygon(
						createTopPolygon( x + width, z + length, x, z, y
								+ height, 3, 0, width, length ) )
				// Bottom
				.polygon(
						createBottomPolygon( x, z, x + width, z + length, y, 3,
								35, width, length ) )
				// Left
				.polygon(
						createLeftPolygon( z, y, z + length, y + height, width,
								0, 3, 3, 32 ) )
				// Right
				.polygon(
						createRightPolygon( z, y, z + length, y + height, 0,
								19, 3, 3, 32 ) ).build();
	}
	
	/**
	 * Lies in the plane z with a +Z normal. Because back-face culling is on, this vertex order
	 * decides which side is visible. u runs from textureX+width at minX down to textureX at maxX,
	 * and v is largest at minY. For example, the vertex (0,0,0) gets uv (19,35) in pixels.
	 */
	private static WavefrontPolygon createFrontPolygon( int minX, int minY,
			int maxX, int maxY, int z, int textureX, int textureY,
			int textureWidth, int textureHeight )
	{
		WavefrontVector normal = WavefrontVector.of( 0.0F, 0.0F, 1.0F );
		return WavefrontPolygon
				.builder()
				.vertex(
						createVertex( minX, minY, z, textureX + textureWidth,
								textureY + textureHeight, normal ) )
				.vertex(
						createVertex( minX, maxY, z, textureX + textureWidth,
								textureY, normal ) )
				.vertex(
						createVertex( maxX, maxY, z, textureX, textureY,
								normal ) )
				.vertex(
						createVertex( maxX, minY, z, textureX, textureY
								+ textureHeight, normal ) ).build();
	}
	
	/**
	 * Uses the same corners as the front but starts at maxX. This reverses the winding, so the
	 * face shows toward -Z; here it is placed at z = 3.
	 */
	private static WavefrontPolygon createBackPolygon( int minX, int minY,
			int maxX, int maxY, int z, int textureX, int textureY,
			int textureWidth, int textureHeight )
	{
		WavefrontVector normal = WavefrontVector.of( 0.0F, 0.0F, -1.0F );
		return WavefrontPolygon
				.builder()
				.vertex(
						createVertex( maxX, minY, z, textureX + textureWidth,
								textureY + textureHeight, normal ) )
				.vertex(
						createVertex( maxX, maxY, z, textureX + textureWidth,
								textureY, normal ) )
				.vertex(
						createVertex( minX, maxY, z, textureX, textureY,
								normal ) )
				.vertex(
						createVertex( minX, minY, z, textureX, textureY
								+ textureHeight, normal ) ).build();
	}
	
	/**
	 * v grows from minZ to maxZ. createBoxMesh passes the X bounds swapped (minX = 16, maxX = 0),
	 * so the first vertex sits at x = 16.
	 */
	private static WavefrontPolygon createTopPolygon( int minX, int minZ,
			int maxX, int maxZ, int y, int textureX, int textureY,
			int textureWidth, int textureHeight )
	{
		WavefrontVector normal = WavefrontVector.of( 0.0F, 1.0F, 0.0F );
		return WavefrontPolygon
				.builder()
				.vertex(
						createVertex( minX, y, minZ, textureX, textureY, normal ) )
				.vertex(
						createVertex( minX, y, maxZ, textureX, textureY
								+ textureHeight, normal ) )
				.vertex(
						createVertex( maxX, y, maxZ, textureX + textureWidth,
								textureY + textureHeight, normal ) )
				.vertex(
						createVertex( maxX, y, minZ, textureX + textureWidth,
								textureY, normal ) ).build();
	}
	
	/**
	 * Starts at maxX where the top starts at minX, which gives the opposite winding for the
	 * downward face.
	 */
	private static WavefrontPolygon createBottomPolygon( int minX, int minZ,
			int maxX, int maxZ, int y, int textureX, int textureY,
			int textureWidth, int textureHeight )
	{
		WavefrontVector normal = WavefrontVector.of( 0.0F, -1.0F, 0.0F );
		return WavefrontPolygon
				.builder()
				.vertex(
						createVertex( maxX, y, minZ, textureX, textureY, normal ) )
				.vertex(
						createVertex( maxX, y, maxZ, textureX, textureY
								+ textureHeight, normal ) )
				.vertex(
						createVertex( minX, y, maxZ, textureX + textureWidth,
								textureY + textureHeight, normal ) )
				.vertex(
						createVertex( minX, y, minZ, textureX + textureWidth,
								textureY, normal ) ).build();
	}
	
	/**
	 * Lies in the plane x. u runs from textureX+width at minZ to textureX at maxZ, and v is
	 * largest at minY.
	 */
	private static WavefrontPolygon createLeftPolygon( int minZ, int minY,
			int maxZ, int maxY, int x, int textureX, int textureY,
			int textureWidth, int textureHeight )
	{
		WavefrontVector normal = WavefrontVector.of( 1.0F, 0.0F, 0.0F );
		return WavefrontPolygon
				.builder()
				.vertex(
						createVertex( x, minY, minZ, textureX + textureWidth,
								textureY + textureHeight, normal ) )
				.vertex(
						createVertex( x, maxY, minZ, textureX + textureWidth,
								textureY, normal ) )
				.vertex(
						createVertex( x, maxY, maxZ, textureX, textureY,
								normal ) )
				.vertex(
						createVertex( x, minY, maxZ, textureX, textureY
								+ textureHeight, normal ) ).build();
	}
	
	/**
	 * Visits the same four corners as the left face but starts at maxZ, which reverses the
	 * winding.
	 */
	private static WavefrontPolygon createRightPolygon( int minZ, int minY,
			int maxZ, int maxY, int x, int textureX, int textureY,
			int textureWidth, int textureHeight )
	{
		WavefrontVector normal = WavefrontVector.of( -1.0F, 0.0F, 1.0F );
		return WavefrontPolygon
				.builder()
				.vertex(
						createVertex( x, minY, maxZ, textureX + textureWidth,
								textureY + textureHeight, normal ) )
				.vertex(
						createVertex( x, maxY, maxZ, textureX + textureWidth,
								textureY, normal ) )
				.vertex(
						createVertex( x, maxY, minZ, textureX, textureY,
								normal ) )
				.vertex(
						createVertex( x, minY, minZ, textureX, textureY
								+ textureHeight, normal ) ).build();
	}
	
	/**
	 * Converts pixel units to block units by dividing by 16, and texture pixels to UV by dividing
	 * by 64. For example, position (16,32,3) becomes (1.0, 2.0, 0.1875), and u = 19 becomes
	 * 0.296875.
	 */
	private static WavefrontVertex createVertex( int x, int y, int z, int u,
			int v, WavefrontVector normal )
	{
		return WavefrontVertex.builder().normal( normal )
				.texture( (float) u / 64.0F, (float) v / 64.0F, 0.0F )
				.pos( (float) x / 16.0F, (float) y / 16.0F, (float) z / 16.0F )
				.build();
	}
	
	@Override
	public void func_147500_a( TileEntity tileEntity, double x, double y,
			double z, float partialTicks )
	{
		// The cast requires every tile entity bound to this renderer to be a
		// TileEntityElectronicDoor; any other type throws ClassCastException.
		renderDoorAt( (TileEntityElectronicDoor) tileEntity, x, y, z,
				partialTicks );
	}
	
	private void renderDoorAt( TileEntityElectronicDoor tileEntity, double x,
			double y, double z, float partialTicks )
	{
		// Only the lower half draws. The model is two blocks tall, so it also covers the upper
		// block.
		if( tileEntity.getType() == TileEntityElectronicDoor.Type.LOWER )
		{
			boolean closed = tileEntity.isClosed();
			// 3/16 of a block, which equals the box depth. It is used to set an open door flush
			// against a block side.
			double edge = 0.1875;
			int meta = tileEntity.func_145832_p();
			// Keeps the low two bits, so the value is 0 to 3; higher metadata bits are ignored
			// here.
			int direction = meta & 3;
			
			GL11.glColor4f( 1.0F, 1.0F, 1.0F, 1.0F );
			GL11.glEnable( GL11.GL_TEXTURE_2D );
			GL11.glBlendFunc( GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA );
			GL11.glEnable( GL11.GL_BLEND );
			// Culling is enabled, so the winding of each face's vertices decides which faces are
			// drawn.
			GL11.glEnable( GL11.GL_CULL_FACE );
			
			// The transforms stay local to this door and are undone by the pop below.
			GL11.glPushMatrix();
			GL11.glTranslated( x, y, z );
			// The GL order means the rotation acts first, then the translation. For case 0 closed,
			// rotating 90° maps the box to x 0..0.1875 and z -1..0, and adding 1 to z gives z
			// 0..1, a slab along the low-X side. For case 0 open, rotating 180° gives x -1..0 and
			// z -0.1875..0, and the translation (1, 0, 0.1875) brings it back to x 0..1 and z
			// 0..0.1875.
			switch( direction )
			{
				case 0:
				{
					if( closed )
					{
						GL11.glTranslated( 0.0, 0.0, 1.0 );
						GL11.glRotatef( 90.0F, 0.0F, 1.0F, 0.0F );
					}
					else
					{
						GL11.glTranslated( 1.0, 0.0, edge );
						GL11.glRotatef( 180.0F, 0.0F, 1.0F, 0.0F );
					}
				}
				break;
				
				case 1:
				{
					// When closed, no transform is applied, so the box stays at z 0..0.1875. When
					// open, the rotation and the shift by 1 - edge place it at x 0.8125..1 and z
					// 0..1.
					if( !closed )
					{
						GL11.glTranslated( 1 - edge, 0.0, 1.0 );
						GL11.glRotatef( 90.0F, 0.0F, 1.0F, 0.0F );
					}
				}
				break;
				
				case 2:
				{
					// When closed, -90° maps x to -z, so the shift by 1 gives x 0.8125..1. When
					// open, the box keeps its orientation and moves to z 0.8125..1.
					if( closed )
					{
						GL11.glTranslated( 1.0, 0.0, 0.0 );
						GL11.glRotatef( -90.0F, 0.0F, 1.0F, 0.0F );
						
					}
					else
					{
						GL11.glTranslated( 0.0, 0.0, 1 - edge );
					}
					
				}
				break;
				
				case 3:
				{
					// When closed, the box ends at x 0..1 and z 0.8125..1. When open, -90°
					// followed by the shift by edge gives x 0..0.1875 and z 0..1.
					if( closed )
					{
						GL11.glTranslated( 1.0, 0.0, 1.0 );
						GL11.glRotatef( 180.0F, 0.0F, 1.0F, 0.0F );
					}
					else
					{
						GL11.glTranslated( edge, 0.0, 0.0 );
						GL11.glRotatef( -90.0F, 0.0F, 1.0F, 0.0F );
					}
				}
				break;
			}
			
			func_147499_a( TEXTURE );
			
			// Starts a quad batch and sets one normal for all vertices. The batch is flushed only
			// when tessellate reports a known draw mode.
			Tessellator tessellator = Tessellator.field_78398_a;
			tessellator.func_78382_b();
			tessellator.func_78375_b( 1.0F, 1.0F, 1.0F );
			if( TESSELLATOR.tessellate( tessellator, MODEL,
					WavefrontDrawMode.QUADS ) != WavefrontDrawMode.UNKNOWN )
			{
				tessellator.func_78381_a();
			}
			
			GL11.glPopMatrix();
			
			GL11.glDisable( GL12.GL_RESCALE_NORMAL );
		}
	}
}
