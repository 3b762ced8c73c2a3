/*
 * Positions a tooltip beside the cursor and paints its dark, notch-cornered background and
 * gradient frame. layout moves the rectangle in place before Tooltip.draw passes it on to
 * drawBackground and the nodes. Every offset is multiplied by the context scale factor.
 */
package org.zalvetro.stalker.core.side.client.gui.component.tooltip;

import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.Rectangle;
import org.zalvetro.stalker.core.side.client.gui.component.Screen;
import org.zalvetro.stalker.core.side.client.gui.util.RenderUtils;
import org.zalvetro.stalker.core.side.client.gui.util.context.RenderContext;

/**
 * A simple rectangular tooltip with a dark background and a gradient border.
 */
public class DefaultTooltip extends Tooltip {
    /**
     * Fills the box from (left, top) to (right, bottom) at RenderUtils.zLevel. The start color is
     * given before the two top corners and the end color before the two bottom ones, so with
     * smooth shading the color blends from top to bottom only.
     */
    protected static void drawGradientRect(int left, int top, int right, int bottom, int startColor, int endColor)
    {
        float startAlpha = (float)(startColor >> 24 & 255) / 255.0F;
        float startRed = (float)(startColor >> 16 & 255) / 255.0F;
        float startGreen = (float)(startColor >> 8 & 255) / 255.0F;
        float startBlue = (float)(startColor & 255) / 255.0F;
        float endAlpha = (float)(endColor >> 24 & 255) / 255.0F;
        float endRed = (float)(endColor >> 16 & 255) / 255.0F;
        float endGreen = (float)(endColor >> 8 & 255) / 255.0F;
        float endBlue = (float)(endColor & 255) / 255.0F;
        // Texturing is turned off so the quad is flat-colored, blending is turned on so the alpha
        // byte takes effect, and alpha testing is turned off so faint pixels are kept; the last
        // three calls restore flat shading, alpha testing and texturing.
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glDisable(GL11.GL_ALPHA_TEST);
        OpenGlHelper.func_148821_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
        GL11.glShadeModel(GL11.GL_SMOOTH);
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78382_b();
        tessellator.func_78369_a(startRed, startGreen, startBlue, startAlpha);
        tessellator.func_78377_a((double)right, (double)top, RenderUtils.zLevel);
        tessellator.func_78377_a((double)left, (double)top, RenderUtils.zLevel);
        tessellator.func_78369_a(endRed, endGreen, endBlue, endAlpha);
        tessellator.func_78377_a((double)left, (double)bottom, RenderUtils.zLevel);
        tessellator.func_78377_a((double)right, (double)bottom, RenderUtils.zLevel);
        tessellator.func_78381_a();
        GL11.glShadeModel(GL11.GL_FLAT);
        GL11.glEnable(GL11.GL_ALPHA_TEST);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }

    @Override
    protected void layout(Screen screen, RenderContext context, Rectangle rect, float tickLength) {
        // A box placed 16 units right of the cursor that would cross the right edge flips to the
        // left of the cursor. For example, with scale 2, a screen 400 wide, x 350 and width 60,
        // the sum is 442, which is over 400, so x becomes 350-92 = 258; otherwise x moves 12 units
        // right.
        if (rect.getX() + 16 * context.getScaleFactor() + rect.getWidth() > screen.getRect().getWidth()) {
            rect.setX(rect.getX() - (16 * context.getScaleFactor() + rect.getWidth()));
        } else {
            rect.setX(rect.getX() + 12 * context.getScaleFactor());
        }
        // Normally the box rises 12 units above the cursor. If its bottom, less 8 units, passes
        // the screen height, it is pinned 4 units above the bottom and clamped at 0: with scale 2,
        // height 300, y 280 and box height 50, the sum is 314, which is over 300, so y becomes
        // 242.
        if (rect.getY() + rect.getHeight() - 8 * context.getScaleFactor() > screen.getRect().getHeight()) {
            rect.setY(Math.max(0, screen.getRect().getHeight() - (rect.getHeight() + 4 * context.getScaleFactor())));
        } else {
            rect.setY(rect.getY() - 12 * context.getScaleFactor());
        }
    }

    @Override
    protected void drawBackground(RenderContext context, Rectangle rect, float tickLength) {
        GL11.glPushMatrix();
        GL11.glTranslatef(rect.getX(), rect.getY(), 0);

        int backgroundColor = 0xF0100010;
        // A body reaching 3 units past the text on every side, plus 1-unit strips 4 units out on
        // each edge, leaves the four outer corners empty.
        drawGradientRect(-3 * context.getScaleFactor(), -4 * context.getScaleFactor(), rect.getWidth() + 3 * context.getScaleFactor(), -3 * context.getScaleFactor(), backgroundColor, backgroundColor);
        drawGradientRect(-3 * context.getScaleFactor(), rect.getHeight() + 3 * context.getScaleFactor(), rect.getWidth() + 3 * context.getScaleFactor(), rect.getHeight() + 4 * context.getScaleFactor(), backgroundColor, backgroundColor);
        drawGradientRect(-3 * context.getScaleFactor(), -3 * context.getScaleFactor(), rect.getWidth() + 3 * context.getScaleFactor(), rect.getHeight() + 3 * context.getScaleFactor(), backgroundColor, backgroundColor);
        drawGradientRect(-4 * context.getScaleFactor(), -3 * context.getScaleFactor(), -3 * context.getScaleFactor(), rect.getHeight() + 3 * context.getScaleFactor(), backgroundColor, backgroundColor);
        drawGradientRect(rect.getWidth() + 3 * context.getScaleFactor(), -3 * context.getScaleFactor(), rect.getWidth() + 4 * context.getScaleFactor(), rect.getHeight() + 3 * context.getScaleFactor(), backgroundColor, backgroundColor);

        int borderColor = 0x505000FF;
        // Clearing the low bit of each RGB byte before shifting right halves every channel without
        // bits spilling into the next one. The alpha byte is kept, so the result is a darker shade
        // at the same opacity.
        int borderEndColor = ((borderColor & 16711422) >> 1) | (borderColor & -16777216);
        // The 1-unit frame lies just inside the background outline. Its sides fade to the darker
        // shade, which matches the top line in borderColor and the bottom line in the shade.
        drawGradientRect(-3 * context.getScaleFactor(), -2 * context.getScaleFactor(), -2 * context.getScaleFactor(), rect.getHeight() + 2 * context.getScaleFactor(), borderColor, borderEndColor);
        drawGradientRect(rect.getWidth() + 2 * context.getScaleFactor(), -2 * context.getScaleFactor(), rect.getWidth() + 3 * context.getScaleFactor(), rect.getHeight() + 2 * context.getScaleFactor(), borderColor, borderEndColor);
        drawGradientRect(-3 * context.getScaleFactor(), -3 * context.getScaleFactor(), rect.getWidth() + 3 * context.getScaleFactor(), -2 * context.getScaleFactor(), borderColor, borderColor);
        drawGradientRect(-3 * context.getScaleFactor(), rect.getHeight() + 2 * context.getScaleFactor(), rect.getWidth() + 3 * context.getScaleFactor(), rect.getHeight() + 3 * context.getScaleFactor(), borderEndColor, borderEndColor);
        GL11.glPopMatrix();
    }
}
