/*
 * Draws registered HUD overlay elements during Forge's game-overlay render events. Elements are
 * keyed by their exact class, so there is at most one per class. They are kept in a list sorted
 * ascending by priority, which sets drawing order. On each Pre and Post event the service sets GL
 * blending, sizes a viewport to the window and calls every element with the phase. The Pre handler
 * first cancels the event when the open screen is an IGuiOverlay that refuses that element type.
 * DefaultOverlayElement narrows drawing to one element type and phase.
 */
package org.zalvetro.stalker.core.side.client.service;

import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

import static org.lwjgl.opengl.GL11.*;

import org.lwjgl.util.Rectangle;
import org.zalvetro.stalker.core.side.client.gui.IGuiOverlay;
import org.zalvetro.stalker.core.side.client.gui.util.Viewport;

public class OverlayService extends Service
{
	/**
	 * The map and the list hold the same elements: the map serves class lookup and duplicate
	 * checks, and the list holds the drawing order.
	 */
	private final HashMap<Class<? extends OverlayElement>, OverlayElement> elementMap = new HashMap<>();
	private final List<OverlayElement> elementList = new ArrayList<>();
	private final Viewport viewport = new Viewport();
	private OverlayContext context = null;
	
	/**
	 * Created lazily so the Minecraft instance is fetched on first use rather than at
	 * construction.
	 */
	public OverlayContext getContext()
	{
		if (context == null)
		{
			context = new OverlayContext(Minecraft.func_71410_x());
		}
		
		return context;
	}
	
	/**
	 * Looks up the exact runtime class, so asking by a superclass finds nothing; returns null when
	 * absent.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public <T extends OverlayElement> T get(Class<T> clazz)
	{
		return (T) elementMap.get(clazz);
	}
	
	public boolean register(OverlayElement element)
	{
		if (element != null && !elementMap.containsKey(element.getClass()))
		{
			elementMap.put(element.getClass(), element);
			elementList.add(element);
			// Sorted on every register. Collections.sort is stable, so equal priorities keep
			// registration order, but a priority changed after registration is not re-sorted.
			Collections.sort(elementList);
			return true;
		}
		
		return false;
	}
	
	public boolean unregister(Class<? extends OverlayElement> clazz)
	{
		return unregister(get(clazz));
	}
	
	public boolean unregister(OverlayElement element)
	{
		// The map entry is removed only when the element was actually in the list.
		if (element != null && elementList.remove(element))
		{
			elementMap.remove(element.getClass());
			return true;
		}
		
		return false;
	}
	
	@SubscribeEvent(priority = EventPriority.NORMAL)
	public void onPreRenderGameOverlay(RenderGameOverlayEvent.Pre event)
	{
		final OverlayContext context = getContext();
		
		// Returning after cancelling means no PRE elements draw for a refused element type.
		if (context.getMinecraft().field_71462_r instanceof IGuiOverlay && !((IGuiOverlay) context.getMinecraft().field_71462_r).canRender(event.type))
		{
			event.setCanceled(true);
			return;
		}
		
		drawElements(context, OverlayPhase.PRE, event);
	}
	
	@SubscribeEvent(priority = EventPriority.NORMAL)
	public void onPostRenderGameOverlay(RenderGameOverlayEvent.Post event)
	{
		drawElements(getContext(), OverlayPhase.POST, event);
	}
	
	private void drawElements(OverlayContext context, OverlayPhase phase, RenderGameOverlayEvent event)
	{
		// With no elements, the GL state is left untouched.
		if (!elementList.isEmpty())
		{
			// Any alpha above 0 passes while the elements draw, and the threshold is set to 0.1
			// once the loop is done.
			glAlphaFunc(GL_GREATER, 0);
			
			glEnable(GL_TEXTURE_2D);
			glColor4f(1, 1, 1, 1);
			glEnable(GL_BLEND);
			glBlendFunc(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
			
			// The viewport is resized every frame from the window's width and height fields, so
			// elements always get the current size.
			viewport.setSize(context.getMinecraft().field_71443_c, context.getMinecraft().field_71440_d);
			viewport.bind();
			
			for (OverlayElement element : elementList)
			{
				element.draw(context, phase, event, viewport.getWidth(), viewport.getHeight());
			}
			
			viewport.unbind();
			glAlphaFunc(GL_GREATER, 0.1F);
		}
	}
	
	public static class OverlayContext
	{
		private final Minecraft minecraft;
		
		private OverlayContext(Minecraft minecraft)
		{
			this.minecraft = minecraft;
		}
		
		public Minecraft getMinecraft()
		{
			return minecraft;
		}
		
		public EntityPlayer getPlayer()
		{
			return minecraft.field_71439_g;
		}
		
		public FontRenderer getFontRenderer()
		{
			return minecraft.field_71466_p;
		}
		
		public TextureManager getTextureManager()
		{
			return minecraft.func_110434_K();
		}
	}
	
	public static abstract class OverlayElement implements Comparable<OverlayElement>
	{
		private final Rectangle rect = new Rectangle();
		private int priority;
		
		public Rectangle getRect()
		{
			return rect;
		}
		
		public int getPriority()
		{
			return priority;
		}
		
		public OverlayElement setPriority(int priority)
		{
			this.priority = priority;
			return this;
		}
		
		protected abstract void draw(OverlayContext context, OverlayPhase phase, RenderGameOverlayEvent event, int displayWidth, int displayHeight);
		
		/**
		 * Ascending order: lower priorities are drawn first and higher ones later.
		 */
		@Override
		public int compareTo(OverlayElement element)
		{
			return Integer.compare(this.priority, element.priority);
		}
	}
	
	public static abstract class DefaultOverlayElement extends OverlayElement
	{
		private final RenderGameOverlayEvent.ElementType type;
		private final OverlayPhase phase;
		
		public DefaultOverlayElement(RenderGameOverlayEvent.ElementType type, OverlayPhase phase)
		{
			this.type = type;
			this.phase = phase;
		}
		
		public RenderGameOverlayEvent.ElementType getType()
		{
			return type;
		}
		
		public OverlayPhase getPhase()
		{
			return phase;
		}
		
		@Override
		public void draw(OverlayContext context, OverlayPhase phase, RenderGameOverlayEvent event, int displayWidth, int displayHeight)
		{
			// Filters on both the phase and the event's element type: an element built with
			// (HEALTH, POST) draws only in the Post event for HEALTH, with the scale taken from
			// the event's resolution.
			if (this.phase == phase && type == event.type)
			{
				draw(context, displayWidth, displayHeight, event.resolution.func_78325_e(), event.partialTicks);
			}
		}
		
		public abstract void draw(OverlayContext context, int displayWidth, int displayHeight, int scale, float partialTicks);
	}
	
	/**
	 * PRE is passed from the Pre handler and POST from the Post handler.
	 */
	public static enum OverlayPhase
	{
		PRE,
		POST
	}
}
