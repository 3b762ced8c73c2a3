package org.zalvetro.stalker.core.side.client.gui.util.context;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.texture.TextureManager;

import org.zalvetro.stalker.core.side.client.gui.component.Component;

/**
 * Gives access to render resources and state while drawing GUI components.
 */
public interface RenderContext {

	/* ====================================================================== */

	/*
	 * getter
	 * 
	 * ====================================================================== */

	/**
	 * Get the Minecraft instance this context was created on.
	 * 
	 * @return Minecraft instance the context was created on
	 */
	public Minecraft getMinecraft();

	/* ---------------------------------------------------------------------- */

	/**
	 * Get the font renderer the context was created on.
	 * 
	 * @return {@link FontRenderer Font renderer} the context was created on
	 */
	public FontRenderer getFontRenderer();

	/* ---------------------------------------------------------------------- */

	/**
	 * Get the texture manager the context was created on.
	 * 
	 * @return {@link TextureManager Texture manager} the context was created on
	 */
	public TextureManager getTextureManager();

	/* ---------------------------------------------------------------------- */

	/**
	 * Check if the window is the currently focused active window.
	 * 
	 * @return {@code true}, if the window is the current active window
	 */
	public boolean isActiveWindow();

	/* ---------------------------------------------------------------------- */

	/**
	 * Get the owner of the tooltip.
	 * 
	 * @return owner of the tooltip
	 */
	public Component getTooltipOwner();

	/**
	 * Set the owner of the tooltip.
	 * 
	 * @param comp
	 *            the owner of the tooltip
	 */
	public void setTooltipOwner(final Component comp);

	/* ---------------------------------------------------------------------- */

	/**
	 * Get the scale factor of the window.
	 * 
	 * @return currently set scale factor of the window
	 */
	public int getScaleFactor();

	/* ---------------------------------------------------------------------- */

	/**
	 * Draw a component.
	 * 
	 * @param comp
	 *            {@link Component component} to be drawn
	 * @param mouseX
	 *            x-position of the mouse
	 * @param mouseY
	 *            y-position of the mouse
	 * @param tickLength
	 *            tick length passed on to the component
	 */
	public void drawComponent(Component comp, int mouseX, int mouseY, float tickLength);

	/* ---------------------------------------------------------------------- */

	/**
	 * Push a scissor onto the render stack.
	 * 
	 * @param x
	 *            x-position of the scissor
	 * @param y
	 *            y-position of the scissor
	 * @param width
	 *            width of the scissor
	 * @param height
	 *            height of the scissor
	 */
	public void pushScissor(int x, int y, int width, int height);

	/* ---------------------------------------------------------------------- */

	/**
	 * Pop the last pushed scissor from the render stack.
	 */
	public void popScissor();
}
