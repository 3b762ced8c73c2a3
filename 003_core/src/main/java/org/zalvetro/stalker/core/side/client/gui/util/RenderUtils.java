package org.zalvetro.stalker.core.side.client.gui.util;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.shader.Framebuffer;
import net.minecraft.util.MathHelper;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.Dimension;

/**
 * Every draw* method opens and finishes its own tessellator batch. The tessellate* methods only
 * add vertices and must be called between those two steps.
 */
public abstract class RenderUtils {
    /**
     * The Z level for rendering.  By default this is 0f, but it can be modified if it becomes
     * necessary.
     */
    public static float zLevel = 0f;

    /**
     * Draws a simple rectangle.  That is just the bounds of the rectangle (no texture, etc.)
     *
     * @param x          x position
     * @param y          y position
     * @param width      rectangle width
     * @param height     rectangle height
     */
    public static void drawRect(float x, float y, float width, float height) {
        Tessellator tessellator = Tessellator.field_78398_a;
        // The batch uses GL_QUADS, so every tessellate* call must add exactly four vertices.
        tessellator.func_78371_b(GL11.GL_QUADS);
        tessellateRect(tessellator, x, y, width, height);
        tessellator.func_78381_a();
    }

    /**
     * Draws a simple rectangle outline.  That is just four borders of a rectangle.  (no texture,
     * etc.)
     * 
     * @param x          x position
     * @param y          y position
     * @param width      rectangle width
     * @param height     rectangle height
     * @param top        border width
     * @param bottom     border width
     * @param left       border width
     * @param right      border width
     */
    public static void drawBorder(float x, float y, float width, float height, float top, float bottom, float left, float right) {
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78371_b(GL11.GL_QUADS);

        // The top and bottom strips span the full width. The side strips fill only the height
        // between them, so the corners are not drawn twice. Example: height 20, top 2, bottom 3
        // gives side strips 15 high starting at y + 2.
        tessellateRect(tessellator, x, y, width, top);
        tessellateRect(tessellator, x, y + height - bottom, width, bottom);
        tessellateRect(tessellator, x, y + top, left, height - (top + bottom));
        tessellateRect(tessellator, x + width - right, y + top, right, height - (top + bottom));

        tessellator.func_78381_a();
    }

    /**
     * Simple draw rectangle tessellation
     */
    public static void tessellateRect(Tessellator tessellator, float x, float y, float width, float height) {
        // All tessellate* helpers add corners in this same order. Changing it in one of them alone
        // would reverse that quad's winding.
        tessellator.func_78377_a(x, y + height, zLevel);
        tessellator.func_78377_a(x + width, y + height, zLevel);
        tessellator.func_78377_a(x + width, y, zLevel);
        tessellator.func_78377_a(x, y, zLevel);
    }

    /**
     * Draw a textured rectangle
     *
     * @param x          x position
     * @param y          y position
     * @param width      rectangle width
     * @param height     rectangle height
     * @param minU       minimum u value
     * @param minV       minimum v value
     * @param maxU       maximum u value
     * @param maxV       maximum v value
     */
    public static void drawTexturedRect(float x, float y, float width, float height, float minU, float minV, float maxU, float maxV) {
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78371_b(GL11.GL_QUADS);
        tessellateTexturedRect(tessellator, x, y, width, height, minU, minV, maxU, maxV);
        tessellator.func_78381_a();
    }

    /**
     * Tesselate a simple rectangular textured area.
     */
    public static void tessellateTexturedRect(Tessellator tessellator, float x, float y, float width, float height, float minU, float minV, float maxU, float maxV) {
        // minV is placed at y and maxV at y + height, so the image is not flipped relative to the
        // screen.
        tessellator.func_78374_a(x, y + height, zLevel, minU, maxV);
        tessellator.func_78374_a(x + width, y + height, zLevel, maxU, maxV);
        tessellator.func_78374_a(x + width, y, zLevel, maxU, minV);
        tessellator.func_78374_a(x, y, zLevel, minU, minV);
    }

    /**
     * Draws a sprite in its entirety.
     *
     * @param sprite     sprite
     * @param x          x position
     * @param y          y position
     * @param width      rectangle width
     * @param height     rectangle height
     */
    public static void drawSprite(Sprite sprite, float x, float y, float width, float height) {
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78371_b(GL11.GL_QUADS);
        tessellateSprite(tessellator, sprite, x, y, width, height);
        tessellator.func_78381_a();
    }

    /**
     * Simple draw rectangle tessellation.
     */
    public static void tessellateSprite(Tessellator tessellator, Sprite sprite, float x, float y, float width, float height) {
        tessellator.func_78374_a(x, y + height, zLevel, sprite.getMinU(), sprite.getMaxV());
        tessellator.func_78374_a(x + width, y + height, zLevel, sprite.getMaxU(), sprite.getMaxV());
        tessellator.func_78374_a(x + width, y, zLevel, sprite.getMaxU(), sprite.getMinV());
        tessellator.func_78374_a(x, y, zLevel, sprite.getMinU(), sprite.getMinV());
    }

    /**
     * Draws an insettable based texture.
     *
     * @param x          x position
     * @param y          y position
     * @param width      rectangle width
     * @param height     rectangle height
     * @param insets     insets to apply to each corner
     * @param dim        dimenions to base insets {@link #drawTexturedStretchedRect(float, float, float, float, float, float, float, float, float)}
     */
    public static void drawTexturedStretchedRect(float x, float y, float width, float height, float insets, float dim) {
        // The same inset is used on all four sides.
        drawTexturedStretchedRect(x, y, width, height, insets, insets, insets, insets, dim);
    }

    /**
     * Draws an insettable based texture.
     *
     * @param x          x pos on screen.
     * @param y          y pos on screen.
     * @param width      component width on screen.
     * @param height     component height on screen.
     * @param top        top inset.
     * @param bottom     bottom inset.
     * @param left       left side inset.
     * @param right      right side inset.
     * @param dim        image dimension (width & height) to calculate texture coordinates based on insets.
     */
    public static void drawTexturedStretchedRect(float x, float y, float width, float height, float top, float bottom, float left, float right, float dim) {
        // Nine-slice drawing. Insets are in pixels of a dim x dim image and are drawn at their own
        // size on screen. With dim 16 and left 4, the left column uses U 0 to 0.25.
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78371_b(GL11.GL_QUADS);

        // Top left
        tessellateTexturedRect(tessellator, x, y, left, top, 0f, 0f, left / dim, top / dim);
        // Top right
        tessellateTexturedRect(tessellator, x + width - right, y, right, top, 1f - right / dim, 0f, 1f, top / dim);
        // Bottom left
        tessellateTexturedRect(tessellator, x, y + height - bottom, left, bottom, 0f, 1f - bottom / dim, left / dim, 1f);
        // Bottom right
        tessellateTexturedRect(tessellator, x + width - right, y + height - bottom, right, bottom, 1f - right / dim, 1f - bottom / dim, 1f, 1f);

        // w and h are the middle extents. When the insets are as large as the size, these are zero
        // or below and only the corners are drawn, overlapping if the insets are larger.
        float w = width - (left + right);
        float h = height - (top + bottom);
        // If we have a width.
        if (w > 0) {
            // The middle is cropped, not squeezed, when narrower than the image's middle, and
            // stretched when wider. With dim 16, left = right = 4: w 5 gives u = 9/16, while w 20
            // gives u = 12/16, which is the start of the right inset.
            float u = (left + Math.min(dim - (left + right), w)) / dim;
            // center top
            tessellateTexturedRect(tessellator, x + left, y, w, top, left / dim, 0f, u, top / dim);
            // center bottom
            tessellateTexturedRect(tessellator, x + left, y + height - bottom, w, bottom, left / dim, 1f - bottom / dim, u, 1f);
        }
        // If we have a height.
        if (h > 0) {
            float v = (top + Math.min(dim - (top + bottom), h)) / dim;
            // left middle
            tessellateTexturedRect(tessellator, x, y + top, left, h, 0f, top / dim, left / dim, v);
            // right middle
            tessellateTexturedRect(tessellator, x + width - right, y + top, right, h, 1f - right / dim, top / dim, 1f, v);
        }
        // If we have a width and a height
        if (w > 0 && h > 0) {
            float u = (left + Math.min(dim - (left + right), w)) / dim;
            float v = (top + Math.min(dim - (top + bottom), h)) / dim;
            // center
            tessellateTexturedRect(tessellator, x + left, y + top, w, h, left / dim, top / dim, u, v);
        }
        tessellator.func_78381_a();
    }

    /**
     * Draws an insettable based texture, but using a Sprite.
     *
     * @param x          x pos on screen.
     * @param y          y pos on screen.
     * @param width      component width on screen.
     * @param height     component height on screen.
     * @param sprite     sprite with the drawable area.
     * @param dim        image dimension (width & height) to calculate texture coordinates based on insets.
     * @param insets     stretch area insets
     */
    public static void drawTexturedStretchedRect(float x, float y, float width, float height, Sprite sprite, Dimension dim, Insets insets) {
        // Same layout as the float version. Positions inside the sprite are passed to
        // getInterpolatedU and getInterpolatedV as fractions of dim, from 0 to 1, and the outer
        // edges use the sprite's own min and max.
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78371_b(GL11.GL_QUADS);

        // Top left
        tessellateTexturedRect(tessellator, x, y, insets.getLeft(), insets.getTop(), sprite.getMinU(), sprite.getMinV(), sprite.getInterpolatedU((float) insets.getLeft() / (float) dim.getWidth()), sprite.getInterpolatedV((float) insets.getTop() / (float) dim.getHeight()));
        // Top right
        tessellateTexturedRect(tessellator, x + width - insets.getRight(), y, insets.getRight(), insets.getTop(), sprite.getInterpolatedU(1f - (float) insets.getRight() / (float) dim.getWidth()), sprite.getMinV(), sprite.getMaxU(), sprite.getInterpolatedV((float) insets.getTop() / (float) dim.getHeight()));
        // Bottom left
        tessellateTexturedRect(tessellator, x, y + height - insets.getBottom(), insets.getLeft(), insets.getBottom(), sprite.getMinU(), sprite.getInterpolatedV(1f - (float) insets.getBottom() / (float) dim.getHeight()), sprite.getInterpolatedU((float) insets.getLeft() / (float) dim.getWidth()), sprite.getMaxV());
        // Bottom right
        tessellateTexturedRect(tessellator, x + width - insets.getRight(), y + height - insets.getBottom(), insets.getRight(), insets.getBottom(), sprite.getInterpolatedU(1f - (float) insets.getRight() / (float) dim.getWidth()), sprite.getInterpolatedV(1f - (float) insets.getBottom() / (float) dim.getHeight()), sprite.getMaxU(), sprite.getMaxV());

        float w = width - (insets.getLeft() + insets.getRight());
        float h = height - (insets.getTop() + insets.getBottom());
        // If we have a width.
        if (w > 0) {
            // Same crop-or-stretch rule as the float version, with the int dimension divided as a
            // float.
            float u = (insets.getLeft() + Math.min(dim.getWidth() - (insets.getLeft() + insets.getRight()), w)) / (float) dim.getWidth();
            // center top
            tessellateTexturedRect(tessellator, x + insets.getLeft(), y, w, insets.getTop(), sprite.getInterpolatedU((float) insets.getLeft() / (float) dim.getWidth()), sprite.getMinV(), sprite.getInterpolatedU(u), sprite.getInterpolatedV((float) insets.getTop() / (float) dim.getHeight()));
            // center bottom
            tessellateTexturedRect(tessellator, x + insets.getLeft(), y + height - insets.getBottom(), w, insets.getBottom(), sprite.getInterpolatedU((float) insets.getLeft() / (float) dim.getWidth()), sprite.getInterpolatedV(1f - (float) insets.getBottom() / (float) dim.getHeight()), sprite.getInterpolatedU(u), sprite.getMaxV());
        }
        // If we have a height.
        if (h > 0) {
            float v = (insets.getTop() + Math.min(dim.getHeight() - (insets.getTop() + insets.getBottom()), h)) / (float) dim.getHeight();
            // left middle
            tessellateTexturedRect(tessellator, x, y + insets.getTop(), insets.getLeft(), h, sprite.getMinU(), sprite.getInterpolatedV((float) insets.getTop() / (float) dim.getHeight()), sprite.getInterpolatedU((float) insets.getLeft() / (float) dim.getWidth()), sprite.getInterpolatedV(v));
            // right middle
            tessellateTexturedRect(tessellator, x + width - insets.getRight(), y + insets.getTop(), insets.getRight(), h, sprite.getInterpolatedU(1f - (float) insets.getRight() / (float) dim.getWidth()), sprite.getInterpolatedV((float) insets.getTop() / (float) dim.getHeight()), sprite.getMaxU(), sprite.getInterpolatedV(v));
        }
        // If we have a width and a height
        if (w > 0 && h > 0) {
            float u = (insets.getLeft() + Math.min(dim.getWidth() - (insets.getLeft() + insets.getRight()), w)) / (float) dim.getWidth();
            float v = (insets.getTop() + Math.min(dim.getHeight() - (insets.getTop() + insets.getBottom()), h)) / (float) dim.getHeight();
            // center
            tessellateTexturedRect(tessellator, x + insets.getLeft(), y + insets.getTop(), w, h, sprite.getInterpolatedU((float) insets.getLeft() / (float) dim.getWidth()), sprite.getInterpolatedV((float) insets.getTop() / (float) dim.getHeight()), sprite.getInterpolatedU(u), sprite.getInterpolatedV(v));
        }
        tessellator.func_78381_a();
    }

    /**
     * Eight points on the edge of the unit square, clockwise from the top center, each 45 degrees
     * apart. Points i and i + 1 bound segment i.
     */
    private static final double[][] radialUVs = {
            {0.5d, 0d},
            {1d, 0d},
            {1d, 0.5d},
            {1d, 1d},
            {0.5d, 1d},
            {0d, 1d},
            {0d, 0.5d},
            {0d, 0d}
    };

    /**
     * Draws the current bound image as a radial interpolation.  Drawing occurs clockwise
     * from the top center.
     */
    public static void drawTexturedRadial(float x, float y, float size, double minAngle, double maxAngle) {
        Tessellator tessellator = Tessellator.field_78398_a;
        tessellator.func_78371_b(GL11.GL_TRIANGLES);

        // Angles are in degrees, 45 per segment. startIndex truncates, so minAngle 50 starts in
        // segment 1 (45 to 90).
        double angle = 360d / 8;
        int startIndex = (int) (minAngle / angle);
        int endIndex = MathHelper.func_76143_f(maxAngle / angle);

        for (int i = startIndex; i < endIndex; i++) {
            // The modulo wraps segments past 360 degrees back to the start. It does not cover
            // negative indices, so minAngle must stay non-negative.
            double[] currentUV = radialUVs[i % radialUVs.length];
            double[] nextUV = radialUVs[(i + 1) % radialUVs.length];
            double u1, v1, u2, v2;

            if (i == startIndex) {
                // The position along the segment's edge is linear in the angle. minAngle 50 gives
                // fraction 5/45 ≈ 0.11, a point 11% of the way from (1,0) towards (1,0.5).
                double fraction = (minAngle - angle * i) / angle;
                u1 = (currentUV[0] + ((nextUV[0] - currentUV[0]) * fraction));
                v1 = (currentUV[1] + ((nextUV[1] - currentUV[1]) * fraction));
            } else {
                u1 = currentUV[0];
                v1 = currentUV[1];
            }

            // When minAngle and maxAngle fall in the same segment, both partial branches apply to
            // that one triangle.
            if (i == (endIndex - 1)) {
                double fraction = (maxAngle - angle * i) / angle;
                u2 = (currentUV[0] + ((nextUV[0] - currentUV[0]) * fraction));
                v2 = (currentUV[1] + ((nextUV[1] - currentUV[1]) * fraction));
            } else {
                u2 = nextUV[0];
                v2 = nextUV[1];
            }

            // Each triangle fans out from the center. Position equals UV times size, so the bound
            // texture maps one-to-one onto the square from x to x + size.
            tessellator.func_78374_a(x + 0.5 * size, y + 0.5 * size, 0d, 0.5, 0.5);
            tessellator.func_78374_a(x + u1 * size, y + v1 * size, 0d, u1, v1);
            tessellator.func_78374_a(x + u2 * size, y + v2 * size, 0d, u2, v2);
        }

        tessellator.func_78381_a();
    }

    /**
     * Get an effective scale factor for the game.  Vanilla scale factors below 3 are returned
     * as they are; otherwise the result depends on the display width and is never larger
     * than the vanilla scale factor.
     *
     * @param minecraft      minecraft instance.
     * @param resolution     scaled resolution.
     * @param power2         whether only powers of two may be returned.
     * @return scale factor
     */
    public static int getScaleFactor(Minecraft minecraft, ScaledResolution resolution, boolean power2) {
        if (resolution.func_78325_e() < 3) {
            return resolution.func_78325_e();
        }
        int result = 2;
        // Display width thresholds for scale factors 4 and 3
        if (minecraft.field_71443_c >= 2600) {
            result = 4;
        } else if (!power2 && minecraft.field_71443_c >= 1800) {
            result = 3;
        }
        return Math.min(result, resolution.func_78325_e());
    }

    /**
     * Set the OpenGL scissor.
     *
     * @param x          Top left screen coordinate of the window that should be scissored
     * @param y          Top left screen coordinate of the window that should be scissored
     * @param width      Width of the scissor window
     * @param height     Height of the scissor window
     */
    public static void setScissorScaled(int x, int y, int width, int height, int screenWidth, int screenHeight) {
        Minecraft minecraft = Minecraft.func_71410_x();
        // Converts GUI coordinates into window pixels. GL scissor counts y from the bottom, so the
        // rectangle's bottom edge is flipped. With a 1920x1080 display and a 960x540 GUI, y 10 and
        // height 20 give scissor y 1080 - 60 = 1020 and height 40.
        float scaleWidth = (float) screenWidth / (float) minecraft.field_71443_c;
        float scaleHeight = (float) screenHeight / (float) minecraft.field_71440_d;
        GL11.glScissor(Math.round(x / scaleWidth), minecraft.field_71440_d - Math.round((y + height) / scaleHeight), Math.round(width / scaleWidth), Math.round(height / scaleHeight));
    }

    /**
     * Set the OpenGL scissor.
     *
     * @param x          Top left screen coordinate of the window that should be scissored
     * @param y          Top left screen coordinate of the window that should be scissored
     * @param width      Width of the scissor window
     * @param height     Height of the scissor window
     */
    public static void setScissor(int x, int y, int width, int height, int screenWidth, int screenHeight) {
        // Only flips y against screenHeight. The coordinates must already be in window pixels.
        GL11.glScissor(x, screenHeight - (y + height), width, height);
    }

    public static void clearFramebuffer(Framebuffer framebuffer) {
        // glClear acts on whichever framebuffer is bound, so the caller must bind this one first.
        // Depth is cleared to 1 only when field_147619_e is set.
        GL11.glClearColor(framebuffer.field_147625_i[0], framebuffer.field_147625_i[1], framebuffer.field_147625_i[2], framebuffer.field_147625_i[3]);
        int clearMask = GL11.GL_COLOR_BUFFER_BIT;
        if (framebuffer.field_147619_e) {
            GL11.glClearDepth(1d);
            clearMask |= GL11.GL_DEPTH_BUFFER_BIT;
        }
        GL11.glClear(clearMask);
    }

    public static void setTextureFilter(int filter) {
        // Applies to the texture currently bound to GL_TEXTURE_2D, so bind the texture before
        // calling.
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, filter);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, filter);
    }

    public static void setTextureClamp(int clamp) {
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, clamp);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, clamp);
    }
}
