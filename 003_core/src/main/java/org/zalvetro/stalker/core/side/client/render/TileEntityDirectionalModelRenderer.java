/*
 * Orients a model renderer about the vertical axis from block metadata, then applies a uniform
 * scale.
 */
package org.zalvetro.stalker.core.side.client.render;

import net.minecraft.tileentity.TileEntity;

import org.lwjgl.opengl.GL11;

public abstract class TileEntityDirectionalModelRenderer<T extends TileEntity> extends TileEntityModelRenderer<T> {
    
    @Override
    protected void translateMatrix(TileEntity tileEntity, int blockMeta, float scale, float partialTicks) {
        float rotation = 0F;            

        // Block metadata selects the facing
        switch (blockMeta) {
            // Metadata 0 turns the model 180°, 1 keeps the default, and 2 and 3 turn it by ±90°.
            // Any other value leaves it unrotated.
            case 0:
                rotation = 180F;
                break;
            case 1:                
                rotation = 0F;
                break;
            case 2:
                rotation = 90F;
                break;
            case 3:
                rotation = -90F;
                break;
        }
        
        // An identity rotation or scale skips the GL call.
        if (rotation != 0F)
            GL11.glRotatef(rotation, 0F, 1F, 0F);
        
        if (scale != 1F)
            GL11.glScalef(scale, scale, scale);
    }
}
