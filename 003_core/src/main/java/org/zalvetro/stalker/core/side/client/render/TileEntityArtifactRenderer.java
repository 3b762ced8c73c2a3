/*
 * Draws an artifact spot tile entity as a camera-facing billboard at the block's center. In debug
 * mode, read from user data, it shows a marker at any distance with depth testing off, a distance
 * label, the spot group's name when close, and an icon telling whether the spot is unknown, empty
 * or filled. Otherwise it draws the spot's item only within PARTICLE_DISTANCE, and for hidden
 * groups only while the player holds a detector whose type the group lists. All matrix changes are
 * undone by the closing pop.
 */
package org.zalvetro.stalker.core.side.client.render;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.zalvetro.stalker.core.common.item.ItemDetector;
import org.zalvetro.stalker.core.common.world.artifact.ArtifactSpot;
import org.zalvetro.stalker.core.side.client.block.tileentity.CTileEntityArtifact;
import org.zalvetro.stalker.core.side.client.gui.util.RenderUtils;
import org.zalvetro.stalker.core.side.client.proxy.ClientProxy;
import org.zalvetro.stalker.core.side.client.user.UserData;

public class TileEntityArtifactRenderer extends TileEntitySpecialRenderer {

    public static final double VIEW_DISTANCE = 3.5D;
    /**
     * Largest camera distance, in blocks, at which the spot's item is drawn outside debug mode.
     */
    public static final double PARTICLE_DISTANCE = 3.5D;

    /**
     * Debug marker textures: warn when the tile entity has no spot, empty when the spot holds no
     * item, filled otherwise.
     */
    private static final ResourceLocation TEXTURE_EMPTY = new ResourceLocation("stalker_core", "textures/bounds/artifact/point_empty.png");
    private static final ResourceLocation TEXTURE_FILLED = new ResourceLocation("stalker_core", "textures/bounds/artifact/point_filled.png");
    private static final ResourceLocation TEXTURE_WARN = new ResourceLocation("stalker_core", "textures/bounds/artifact/point_warn.png");

    @Override
    public void func_147500_a(TileEntity tileEntity, double x, double y, double z, float partialTicks) {
        final CTileEntityArtifact artifact = (CTileEntityArtifact) tileEntity;
        
        GL11.glPushMatrix();
  
        // The incoming x, y, z are camera-relative offsets to the block corner; shifting by half a
        // block puts both the billboard and dist at the center. Example: offset (3, 0, 4) becomes
        // (3.5, 0.5, 4.5), and dist is about 5.72.
        x += 0.5D;
        z += 0.5D;        
        y += 0.5D;
        
        double dist = Math.sqrt(x * x + y * y + z * z);
        RenderManager renderManager = RenderManager.field_78727_a;

        // Billboard: face the camera
        GL11.glTranslated(x, y, z);
        GL11.glRotatef(-renderManager.field_78735_i, 0.0F, 1.0F, 0.0F);
        GL11.glRotatef(renderManager.field_78732_j, 1.0F, 0.0F, 0.0F);
        
        // Calls get on the stored user data, so this relies on onConnect having filled it.
        if (ClientProxy.getUserData().get(UserData.DEBUG_MODE)) {
            GL11.glDisable(GL11.GL_DEPTH_TEST);
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);            
            GL11.glDisable(GL11.GL_LIGHTING);
            GL11.glEnable(GL12.GL_RESCALE_NORMAL);
            
            // Full-brightness lightmap coordinates
            int light = 15728880;
            // Splits the packed value into its low and high 16-bit halves, which the lightmap
            // texture unit takes as its two coordinates.
            int lightX = light % 65536;
            int lightY = light / 65536;
            OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, lightX / 1.0F, lightY / 1.0F);    
            Tessellator tessellator = Tessellator.field_78398_a;
            GL11.glDisable(GL11.GL_CULL_FACE);
                            
            // Scale grows linearly with distance, so the label keeps roughly the same size on
            // screen. The negative x and y flip the font's drawing directions so text reads
            // correctly toward the camera. Example: at 5.72 blocks, s is about 0.014.
            double s = (dist / 2048D) * 10D * 0.5D;
            GL11.glScaled(-s, -s, s);
            
            // Math.round on 5.72 gives 6, so the label reads "6m".
            String strDist = Long.toString(Math.round(dist)) + "m";            
            String strDesc = null;
            
            // The group name appears only within 15 blocks; a tile entity without a spot shows
            // UNKNOWN in its place.
            if (dist < 15D)
                strDesc = "<" + (artifact.getSpot() == null ? "UNKNOWN" : artifact.getSpot().getGroup().getRegistryName()) + ">";
            
            FontRenderer font = Minecraft.func_71410_x().field_71466_p;
                    
            int headerX = 0;
            int headerY = 0;
            int headerWidth = 0;
            int headerHeight = 0;
            
            // The background is at least 14 units wide so the 12-unit marker centered at the
            // origin always fits. With no name, the box spans -8 to 15 and the distance sits below
            // the marker. With a name, it spans -16 to 16, with the name above the marker and the
            // distance below it.
            if (strDesc == null) {                       
                headerWidth = Math.max(14, font.func_78256_a(strDist));
                headerX = -headerWidth / 2;
                headerHeight = 23;
                headerY = -8;
            } else {
                headerWidth = Math.max(14, Math.max(font.func_78256_a(strDist), font.func_78256_a(strDesc)));
                headerX = -headerWidth / 2;
                headerY = -16;
                headerHeight = 32;
            }
            
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            GL11.glColor4f(0.25F, 0.25F, 0.25F, 0.8F);
            // Draws the dark translucent background with texturing off, padded by one unit on the
            // left and right.
            tessellator.func_78382_b();
            tessellator.func_78377_a(headerX + headerWidth + 1D, headerY + headerHeight, 0D);
            tessellator.func_78377_a(headerX + headerWidth + 1D, headerY, 0D);
            tessellator.func_78377_a(headerX - 1D, headerY, 0D);
            tessellator.func_78377_a(headerX - 1D, headerY + headerHeight, 0D);            
            tessellator.func_78381_a();
            GL11.glEnable(GL11.GL_TEXTURE_2D);

            if (strDesc != null) {
                font.func_78276_b(strDesc, headerX + (headerWidth - font.func_78256_a(strDesc)) / 2, headerY, 0xFFFFCC66);
                font.func_78276_b(strDist, headerX + (headerWidth - font.func_78256_a(strDist)) / 2, headerY + 24, 0xFFFFFFFF);
            } else
                font.func_78276_b(strDist, headerX, headerY + 15, 0xFFFFFFFF);

            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            
            Minecraft.func_71410_x().func_110434_K().func_110577_a(artifact.getSpot() == null ? TEXTURE_WARN : artifact.getSpot().getItem() == null ? TEXTURE_EMPTY : TEXTURE_FILLED);            
            RenderUtils.drawTexturedRect(-6F, -6F, 12F, 12F, 0F, 0F, 1F, 1F);
                        
            // Reverses the depth test, blend, lighting and rescale changes made at the start of
            // the debug branch.
            GL11.glEnable(GL11.GL_LIGHTING);
            GL11.glDisable(GL12.GL_RESCALE_NORMAL);
            GL11.glEnable(GL11.GL_DEPTH_TEST);
            GL11.glDisable(GL11.GL_BLEND);    
        } else {
            ArtifactSpot spot = artifact.getSpot();
            
            if (spot != null) {                
                Item item = spot.getItem();
                
                // Example: a spot 3.2 blocks away shows its item; at 3.6 blocks it does not.
                if (item != null && dist <= PARTICLE_DISTANCE) {
                    ItemStack stack = Minecraft.func_71410_x().field_71439_g.func_70694_bm();
                    // held stays null unless the held stack is the detector item. A group that is
                    // not hidden passes without checking it, while a hidden group needs its
                    // detector list to contain this exact type.
                    ItemDetector.Type held = stack != null && stack.func_77973_b() == ItemDetector.getInstance() ? ItemDetector.Type.from(stack) : null;
                    
                    // Hidden groups are only visible with a matching detector in hand
                    if (!spot.getGroup().isHidden() || spot.getGroup().getDetectors().contains(held)) {
                        IIcon icon = item.func_77617_a(0);
                        
                        // When the item reports no icon, the texture map for its sheet is fetched
                        // and called with "missingno" before drawing.
                        if (icon == null) {
                            TextureManager texturemanager = Minecraft.func_71410_x().func_110434_K();
                            ResourceLocation resourcelocation = texturemanager.func_130087_a(item.func_94901_k());
                            ((TextureMap) texturemanager.func_110581_b(resourcelocation)).func_110572_b("missingno");
                        }

                        // Scale is 1/64. RenderItem draws a 16-pixel item, so offsetting both axes
                        // by -size centers it on the billboard, and it spans a quarter of a block.
                        float scale = 0.015625F;
                        GL11.glScalef(-scale, -scale, scale);
                        // Binds one of the two TextureMap locations, chosen by whether
                        // item.func_94901_k() is 0.
                        func_147499_a(item.func_94901_k() == 0 ? TextureMap.field_110575_b : TextureMap.field_110576_c);
                        float size = 8;
                        
                        GL11.glEnable(GL11.GL_BLEND);
                        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
                        GL11.glEnable(GL11.GL_LIGHTING);
                        GL11.glEnable(GL12.GL_RESCALE_NORMAL);
                        Minecraft mc = Minecraft.func_71410_x();
                        RenderItem.getInstance().func_77015_a(mc.field_71466_p, mc.func_110434_K(), new ItemStack(artifact.getSpot().getItem()), (int) -size, (int) -size);
                        GL11.glDisable(GL12.GL_RESCALE_NORMAL);
                    }
                }
            }
        }
        
        GL11.glPopMatrix();
    }
}
