/*
 * Implements RenderContext by holding the Minecraft, font renderer and texture manager given at
 * construction, plus mutable drawing state: display size and scale factor, the active-window and
 * tooltip flags, the tooltip owner, a running translation and a stack of scissor rectangles.
 * initDisplay must run before any scissor is pushed, because scissors are applied using the stored
 * display size. reset clears the scissor stack and the translation between draws. drawComponent
 * shifts both the GL matrix and translateX/translateY by each component's position, so nested
 * components draw in local coordinates while pushScissor can still turn a local rectangle into
 * absolute coordinates.
 */
package org.zalvetro.stalker.core.side.client.gui.util.context;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.texture.TextureManager;

import org.lwjgl.opengl.GL11;
import org.zalvetro.stalker.core.side.client.gui.component.Component;
import org.zalvetro.stalker.core.side.client.gui.util.RenderUtils;

public class DefaultRenderContext
implements RenderContext
{

    /* ====================================================================== */

    private final Minecraft minecraft;
    private final FontRenderer fontRenderer;
    private final TextureManager textureManager;
    /**
     * Zero until initDisplay is called, which is the only place in this class that sets it.
     */
    private int scaleFactor;
    private boolean activeWindow = false;
    /**
     * Scissor stack in absolute coordinates; the last element is the rectangle currently applied.
     */
    private final List<ScissorMode> scissorModes = new ArrayList<>();
    private int displayWidth;
    private int displayHeight;
    /**
     * Sum of the positions of every component currently being drawn through drawComponent,
     * mirroring the GL translation so that scissor rectangles can be made absolute.
     */
    private int translateX;
    private int translateY;
    private boolean tooltipEnabled = true;

    /**
     * The context only stores this owner; nothing in this class clears it, not even reset.
     */
    private Component tooltipOwner;

    /* ---------------------------------------------------------------------- */

    public DefaultRenderContext( Minecraft minecraft,
                                 FontRenderer fontRenderer,
                                 TextureManager textureManager )
    {
        this.minecraft = minecraft;
        this.fontRenderer = fontRenderer;
        this.textureManager = textureManager;
    }

    /*
     * getter
     * 
     * ====================================================================== */

    /*
     * ---------------------------------------------------------------------- */

    @Override
    public Minecraft getMinecraft()
    {
        return minecraft;
    }

    /*
     * ---------------------------------------------------------------------- */

    @Override
    public FontRenderer getFontRenderer()
    {
        return fontRenderer;
    }

    /*
     * ---------------------------------------------------------------------- */

    @Override
    public TextureManager getTextureManager()
    {
        return textureManager;
    }

    /*
     * ---------------------------------------------------------------------- */

    @Override
    public int getScaleFactor()
    {
        return scaleFactor;
    }

    /*
     * ---------------------------------------------------------------------- */

    public int getDisplayWidth()
    {
        return displayWidth;
    }

    /*
     * ---------------------------------------------------------------------- */

    public int getDisplayHeight()
    {
        return displayHeight;
    }

    /* ---------------------------------------------------------------------- */

    @Override
    public boolean isActiveWindow()
    {
        return activeWindow;
    }

    public void setActiveWindow( boolean flag )
    {
        activeWindow = flag;
    }

    /*
     * ---------------------------------------------------------------------- */

    public boolean isTooltipEnabled()
    {
        return tooltipEnabled;
    }

    public void setTooltipEnabled( boolean tooltipEnabled )
    {
        this.tooltipEnabled = tooltipEnabled;
    }

    /* ---------------------------------------------------------------------- */

    @Override
    public Component getTooltipOwner()
    {
        return tooltipOwner;
    }

    @Override
    public void setTooltipOwner( Component comp )
    {
        tooltipOwner = comp;
    }

    /*
     * ---------------------------------------------------------------------- */

    public void initDisplay( int width, int height, int scaleFactor )
    {
        displayWidth = width;
        displayHeight = height;
        this.scaleFactor = scaleFactor;
    }

    /*
     * ---------------------------------------------------------------------- */

    public void reset()
    {
        // Only the nesting state is cleared; display size, scale factor, flags and tooltip owner
        // stay as they were.
        scissorModes.clear();
        translateX = 0;
        translateY = 0;
    }

    /*
     * ---------------------------------------------------------------------- */

    @Override
    public void drawComponent( Component comp, int mouseX, int mouseY,
                               float tickLength )
    {
        int x = comp.getRect().getX();
        int y = comp.getRect().getY();

        // Adding before the draw and subtracting after keeps the offset equal to the total of the
        // enclosing components: a child at (5, 5) inside a parent at (10, 20) draws with
        // translateX 15 and translateY 25.
        translateX += x;
        translateY += y;

        GL11.glTranslatef( x, y, 0.0F );

        // Mouse coordinates are made local to the component, so a mouse at (100, 50) over a
        // component at (10, 20) arrives as (90, 30).
        comp.draw( this, mouseX - x, mouseY - y, tickLength );

        GL11.glTranslatef( -x, -y, 0.0F );

        translateX -= x;
        translateY -= y;
    }

    /*
     * ---------------------------------------------------------------------- */

    @Override
    public void pushScissor( int x, int y, int width, int height )
    {
        // Converts the local rectangle to absolute coordinates: with translation (15, 25),
        // pushScissor(2, 3, 40, 30) stores and applies (17, 28, 40, 30).
        ScissorMode mode =
                        new ScissorMode( translateX + x, translateY + y, width,
                                         height );
        this.scissorModes.add( mode );

        setupScissor( mode );
    }

    /*
     * ---------------------------------------------------------------------- */

    @Override
    public void popScissor()
    {
        // Drops the top rectangle, then re-applies whichever rectangle is now on top of the stack.
        this.scissorModes.remove( this.scissorModes.size() - 1 );

        setupScissor( this.scissorModes.get( this.scissorModes.size() - 1 ) );
    }

    /*
     * ---------------------------------------------------------------------- */

    private void setupScissor( ScissorMode mode )
    {
        // The display size is passed along with the rectangle, which is why initDisplay has to
        // come before any scissor.
        RenderUtils.setScissor( mode.x, mode.y, mode.width, mode.height,
                                this.displayWidth, this.displayHeight );
    }

    /*
     * ====================================================================== */

    private static class ScissorMode
    {
        private final int x, y, width, height;

        public ScissorMode( int x, int y, int width, int height )
        {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }
}
