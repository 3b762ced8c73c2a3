/*
 * Base renderer for model-backed tile entities. Each frame it reads the block's metadata from the
 * world and asks the subclass for a BlockModel. It then draws the compiled model with its texture
 * bound, inside a pushed matrix whose origin is at the block's horizontal center and base.
 * Subclasses choose the model and position it through translateMatrix, which also receives the
 * scale to apply.
 */
package org.zalvetro.stalker.core.side.client.render;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;
import org.zalvetro.stalker.core.side.client.model.resource.IModelResource;
import org.zalvetro.stalker.core.side.client.model.resource.ModelCompiledList;
import org.zalvetro.stalker.core.side.client.model.resource.ModelResourceManager;

public abstract class TileEntityModelRenderer<T extends TileEntity>
		extends TileEntitySpecialRenderer
{
	/**
	 * Builds paths from plain names. For example, BlockModel("crate") registers
	 * stalker_core:models/block/crate.swm and uses stalker_core:textures/models/block/crate.png at
	 * scale 1.0.
	 */
	protected static class BlockModel
	{
		private final IModelResource<ModelCompiledList> model;
		private final ResourceLocation texture;
		private final float scale;
		
		public BlockModel( String name )
		{
			this( name, 1.0F );
		}
		
		public BlockModel( String name, float scale )
		{
			this( name, name, scale );
		}
		
		public BlockModel( String textureName, String modelName, float scale )
		{
			this.model = ModelResourceManager.BLOCKS
					.register( new ResourceLocation( "stalker_core",
							"models/block/" + modelName + "." + "swm" ) );
			this.texture = new ResourceLocation( "stalker_core",
					"textures/models/block/" + textureName + ".png" );
			this.scale = scale;
		}
		
		public ModelCompiledList getModel( boolean wait )
		{
			return model.get( wait );
		}
		
		public ResourceLocation getTexture()
		{
			return texture;
		}
		
		public float getScale()
		{
			return scale;
		}
	}
	
	protected abstract BlockModel getBlockModel( T tileEntity,
			int blockMeta );
	
	@Override
	public void func_147500_a( TileEntity tileEntity, double x, double y,
			double z, float partialTicks )
	{
		doRenderTileEntityAt( (T) tileEntity, x, y, z, partialTicks );
	}
	
	public void doRenderTileEntityAt( T tileEntity, double x, double y,
			double z, float partialTicks )
	{
		// Metadata is read from the world at the tile's coordinates on each call, not cached.
		int blockMeta = tileEntity.func_145831_w().func_72805_g(
				tileEntity.field_145851_c, tileEntity.field_145848_d,
				tileEntity.field_145849_e );
		BlockModel blockModel = getBlockModel( tileEntity, blockMeta );
		if( blockModel != null )
		{
			// If either the block model or its compiled list is null, the frame is skipped without
			// touching GL state.
			ModelCompiledList compiledModel = blockModel.getModel( true );
			if( compiledModel != null )
			{
				GL11.glColor4f( 1.0F, 1.0F, 1.0F, 1.0F );
				GL11.glEnable( GL11.GL_TEXTURE_2D );
				func_147499_a( blockModel.getTexture() );
				GL11.glPushMatrix();
				// The scale is not applied here. translateMatrix must apply it, as the lock
				// renderer does.
				GL11.glTranslatef( (float) x + 0.5F, (float) y,
						(float) z + 0.5F );
				
				translateMatrix( tileEntity, blockMeta, blockModel.getScale(),
						partialTicks );
				compiledModel.draw();
				
				GL11.glPopMatrix();
			}
		}
	}
	
	protected abstract void translateMatrix( TileEntity tileEntity, int blockMeta,
			float scale, float partialTicks );
}
