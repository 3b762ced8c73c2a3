/*
 * Renders an electronic lock from a loaded block model, with one renderer for each lock type. The
 * model arrives later through a ModelFactory callback under "block:electronic_lock:" plus the
 * lower-cased type name. Until then getBlockModel returns null and nothing is drawn.
 * translateMatrix moves the model onto one of four block sides according to metadata.
 */
package org.zalvetro.stalker.core.side.client.render;

import java.util.Locale;

import net.minecraft.tileentity.TileEntity;

import org.lwjgl.opengl.GL11;
import org.zalvetro.stalker.core.common.block.BlockElectronicLock;
import org.zalvetro.stalker.core.side.client.model.ModelFactory;
import org.zalvetro.stalker.core.side.client.proxy.ClientProxy;

public class TileEntityElectronicLockRenderer extends
		TileEntityModelRenderer
{
	private BlockModel model;
	
	public TileEntityElectronicLockRenderer( BlockElectronicLock.Type type )
	{
		// Locale.ROOT keeps the lower-casing the same on every system locale.
		final String name = type.name().toLowerCase(Locale.ROOT);
		
		ClientProxy
				.getModelFactory()
				.register(
						"block:electronic_lock:" + name,
						new ModelFactory( "electronic_lock/" + name )
						{
							@Override
							protected void apply( String texture, String model )
							{
								TileEntityElectronicLockRenderer.this.model = new BlockModel(
										texture, model, 1.0F );
							}
						} );
	}
	
	@Override
	protected BlockModel getBlockModel( TileEntity tileEntity,
			int blockMeta )
	{
		return model;
	}
	
	@Override
	protected void translateMatrix( TileEntity tileEntity, int blockMeta,
			float scale, float partialTicks )
	{
		float offsetX = 0.0F;
		float offsetZ = 0.0F;
		float rotation = 0.0F;
		
		// Only the low three bits are used. Values 1 to 4 move the model half a block from the
		// center toward a side and turn it to face that way; for example, 3 moves it to z - 0.5
		// and rotates it -90°. Values 0 and 5 to 7 leave it centered and unrotated.
		switch( blockMeta & 7 )
		{
			case 1:
			{
				offsetX = -0.5F;
			}
			break;
			
			case 2:
			{
				offsetX = 0.5F;
				rotation = 180.0F;
			}
			break;
			
			case 3:
			{
				offsetZ = -0.5F;
				rotation = -90.0F;
			}
			break;
			
			case 4:
			{
				offsetZ = 0.5F;
				rotation = 90.0F;
			}
			break;
		}
		
		GL11.glTranslatef( offsetX, 0.5F, offsetZ );
		if( rotation != 0.0F )
		{
			GL11.glRotatef( rotation, 0.0F, 1.0F, 0.0F );
		}
		
		if( scale != 1.0F )
		{
			GL11.glScalef( scale, scale, scale );
		}
		
		// This comes after the scale, so the real drop is 0.2 times scale. At scale 1, the model
		// origin ends up 0.3 above the block base.
		GL11.glTranslatef( 0.0F, -0.2F, 0.0F );
	}
}
