/*
 * Replaces the game's bottom HUD with a custom hotbar that shows health and food bars, the nine
 * hotbar items, an item-use progress overlay and a selection highlight. It also adds two indicator
 * boards: warnings stacked in a column on the right edge, and notifications in a row just above
 * the hotbar. The service owns one instance of each of the three overlay elements and adds them to
 * the OverlayService when started, then removes them when stopped. Each element recomputes its
 * rectangle on every draw from the display size and the GUI scale factor before drawing.
 */
package org.zalvetro.stalker.core.side.client.service;

import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent.ElementType;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.util.Dimension;
import org.lwjgl.util.Point;
import org.zalvetro.stalker.core.common.item.ItemConsumables;
import org.zalvetro.stalker.core.side.client.gui.util.RenderUtils;
import org.zalvetro.stalker.core.side.client.service.OverlayService.DefaultOverlayElement;
import org.zalvetro.stalker.core.side.client.service.OverlayService.OverlayContext;
import org.zalvetro.stalker.core.side.client.service.OverlayService.OverlayElement;
import org.zalvetro.stalker.core.side.client.service.OverlayService.OverlayPhase;
import org.zalvetro.stalker.core.side.client.util.hud.Indicator;
import org.zalvetro.stalker.core.side.client.util.hud.Indicators;

public class PlayerBoardService extends Service
{
	private final Hotbar               hotbar           = new Hotbar();
	private final IndicatorWarnBoard   indicatorWarns   = new IndicatorWarnBoard();
	private final IndicatorNotifBoard  indicatorNotifs  = new IndicatorNotifBoard();

	@Override
	protected void onStarted()
	{
		super.onStarted();

		// The overlay service is looked up at start rather than kept; if none is registered at
		// this point, the three elements are simply not added.
		OverlayService service = getService(OverlayService.class);

		if(service != null)
		{
			service.register(indicatorWarns);
			service.register(indicatorNotifs);
			service.register(hotbar);
		}
	}

	@Override
	protected void onStopped()
	{
		super.onStopped();

		// The overlay service is looked up again on stop, so if it was removed in between, the
		// elements are not unregistered here.
		OverlayService service = getService(OverlayService.class);

		if(service != null)
		{
			service.unregister(indicatorWarns);
			service.unregister(indicatorNotifs);
			service.unregister(hotbar);
		}
	}

	/**
	 * Overlay element that stops the experience, air, health, food and armour elements from being
	 * drawn and draws its own 206 by 32 unit hotbar in their place.
	 */
	public static class Hotbar extends OverlayElement
	{
		private static final Dimension SIZE                  = new Dimension(206, 32);
		public static final ResourceLocation  TEXTURE_BACKGROUND = new ResourceLocation("stalker_core", "textures/gui/overlay/hud/hotbar_background.png");
		public static final ResourceLocation  TEXTURE_USE        = new ResourceLocation("stalker_core", "textures/gui/overlay/hud/hotbar_use.png");
		public static final ResourceLocation  TEXTURE_SELECT     = new ResourceLocation("stalker_core", "textures/gui/overlay/hud/hotbar_select.png");
		public static final ResourceLocation  TEXTURE_HEALTHBAR  = new ResourceLocation("stalker_core", "textures/gui/overlay/hud/healthbar.png");
		public static final ResourceLocation  TEXTURE_FOODBAR    = new ResourceLocation("stalker_core", "textures/gui/overlay/hud/foodbar.png");

		private Hotbar()
		{
			super();
			
			setPriority(999);
		}

		@Override
		public void draw(OverlayContext context, OverlayPhase phase, RenderGameOverlayEvent event, int displayWidth, int displayHeight)
		{
			// Only the PRE phase does anything: cancelling the event there keeps the game from
			// drawing that element. The POST phase is ignored.
			if(phase == OverlayPhase.PRE)
			{
				switch(event.type)
				{
					case EXPERIENCE:
					case AIR:
					case HEALTH:
					case FOOD:
					case ARMOR:
						break;
						
					case HOTBAR:
						drawHotbar(context, displayWidth, displayHeight, event.resolution.func_78325_e(), event.partialTicks);
						break;
						
					// Any other element type returns before the cancel below, so it is still drawn
					// normally.
					default:
						return;
				}
				
				event.setCanceled(true);
			}
		}
		
		public void drawHotbar(OverlayContext context, int displayWidth, int displayHeight, int scaleFactor, float partialTicks)
		{
			EntityPlayer player = context.getPlayer();
	
			// The rect is in screen pixels: 206x32 times the scale factor, centred horizontally
			// and touching the bottom edge. At scale 2 on an 854x480 display it is 412x64 at (221,
			// 416).
			getRect().setSize(SIZE.getWidth() * scaleFactor, SIZE.getHeight() * scaleFactor);
			getRect().setLocation((displayWidth - getRect().getWidth()) / 2, displayHeight - getRect().getHeight());
	
			GL11.glPushMatrix();
			// After this translate and the scale below, every coordinate in the method is in
			// unscaled 206x32 units relative to the hotbar's top-left corner.
			GL11.glTranslatef(getRect().getX(), getRect().getY(), -5000);
			GL11.glScalef(scaleFactor, scaleFactor, scaleFactor);
	
			GL11.glEnable(GL11.GL_BLEND);
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
	
			GL11.glColor4f(1, 1, 1, 1);
	
			context.getMinecraft().field_71446_o.func_110577_a(TEXTURE_BACKGROUND);
			RenderUtils.drawTexturedRect(0, 0, SIZE.getWidth(), SIZE.getHeight(), 0.0F, 0.0F, 1.0F, 1.0F);
	
			// Draw health and food bars.
			float value = 0.0F;
	
			context.getTextureManager().func_110577_a(TEXTURE_HEALTHBAR);
			// Health divided by 20 gives the fill fraction, so a value of 20 fills the 94-unit
			// bar. The same fraction is the right texture coordinate, so the texture is cropped,
			// not squeezed. At health 10 the bar is 47 wide and samples the left half of the
			// texture.
			value = MathHelper.func_76131_a(player.func_110143_aJ() / 20.0F, 0.0F, 1.0F);
			RenderUtils.drawTexturedRect(5.0F, 2.0F, 94.0F * value, 6.0F, 0.0F, 0.0F, value, 1.0F);
	
			context.getTextureManager().func_110577_a(TEXTURE_FOODBAR);
			// The food bar uses the same fraction against 20. It is drawn from x 107, so the two
			// 94-wide bars sit side by side.
			value = MathHelper.func_76131_a(player.func_71024_bL().func_75116_a() / 20.0F, 0.0F, 1.0F);
			RenderUtils.drawTexturedRect(107.0F, 2.0F, 94.0F * value, 6.0F, 0.0F, 0.0F, value, 1.0F);
	
			// Draw items.
			GL11.glDisable(GL11.GL_BLEND);
			GL11.glEnable(GL12.GL_RESCALE_NORMAL);
	
			RenderHelper.func_74520_c();
	
			RenderItem itemRenderer = RenderItem.getInstance();
	
			// Nine slots spaced 22 units apart from x 7, so slot 0 is at 7 and slot 8 at 183, all
			// at y 12.
			for(int i = 0; i < 9; i++)
				renderInventorySlot(context, itemRenderer, player, i, 7 + i * 22, 12, partialTicks);
	
			RenderHelper.func_74518_a();
	
			// Blending is restored, and depth testing and depth writes are turned off so the use
			// overlay and highlight draw over the items. Both are turned back on before the matrix
			// is popped.
			GL11.glEnable(GL11.GL_BLEND);
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
			GL11.glColor4f(1, 1, 1, 1);
			GL11.glDisable(GL11.GL_DEPTH_TEST);
			GL11.glDepthMask(false);
	
			// Draw item usage overlay.
			if(player.func_71039_bw())
			{
				ItemStack itemStack = player.func_71045_bC();
	
				if(itemStack != null && itemStack.func_77973_b().func_77661_b(itemStack) == ItemConsumables.ACTION_USE)
				{
					context.getTextureManager().func_110577_a(TEXTURE_USE);
					
					// The overlay's top edge is 10 + t*20 and its bottom is fixed at 30. So t=1
					// gives zero height, t=0.25 spans y 15 to 30, and t=0 fills all 20 units.
					float t = MathHelper.func_76131_a((player.func_71052_bv() - partialTicks) / itemStack.func_77988_m(), 0.0F, 1.0F);
					int size = 20;
	
					// Left edge is the selected slot's item x (7 + index*22) shifted 2 units left.
					float minX = 7 + player.field_71071_by.field_70461_c * 22 - 2;
					float minY = 10 + t * size;
					float maxX = minX + size;
					float maxY = 10 + size;
	
					Tessellator tessellator = Tessellator.field_78398_a;
					// The quad's bottom vertices use v 1 and its top vertices use v t, so the
					// texture is cropped to the visible height, like the health and food bars.
					tessellator.func_78382_b();
					tessellator.func_78374_a(minX, maxY, 0, 0, 1);
					tessellator.func_78374_a(maxX, maxY, 0, 1, 1);
					tessellator.func_78374_a(maxX, minY, 0, 1, t);
					tessellator.func_78374_a(minX, minY, 0, 0, t);
					tessellator.func_78381_a();
				}
			}
	
			// Draw select highlight.
			context.getTextureManager().func_110577_a(TEXTURE_SELECT);
			// The 22x22 highlight starts 3 units left of and above the selected item's position (7
			// + index*22, 12).
			RenderUtils.drawTexturedRect(4 + player.field_71071_by.field_70461_c * 22, 9, 22, 22, 0.0F, 0.0F, 1.0F, 1.0F);
	
			GL11.glEnable(GL11.GL_DEPTH_TEST);
			GL11.glDepthMask(true);
			GL11.glPopMatrix();
	
			// These two calls come after the pop, so they leave blending off and normal rescaling
			// on for whatever is drawn next.
			GL11.glDisable(GL11.GL_BLEND);
			GL11.glEnable(GL12.GL_RESCALE_NORMAL);
			
		}
	
		/**
		 * Draws the hotbar stack at the given index in two passes: first the item, squashed while
		 * the stack's counter field is above zero, then its overlay, which is never squashed. An
		 * empty slot draws nothing.
		 */
		private void renderInventorySlot(OverlayContext context, RenderItem itemRenderer, EntityPlayer player, int index, int x, int y, float partialTicks)
		{
			ItemStack itemstack = context.getPlayer().field_71071_by.getContents(InventoryPlayer.SECTION_HOTBAR)[index];
	
			if(itemstack != null)
			{
				// While this value is positive, the item is scaled about (x+8, y+12): width by
				// 1/scale, height by (scale+1)/2. With timeLeft 5, scale is 2, giving width 0.5
				// and height 1.5; as timeLeft falls toward 0, both return to 1.
				float timeLeft = itemstack.field_77992_b - partialTicks;
	
				if(timeLeft > 0.0F)
				{
					GL11.glPushMatrix();
					float scale = 1.0F + timeLeft / 5.0F;
					GL11.glTranslatef(x + 8, y + 12, 0.0F);
					GL11.glScalef(1.0F / scale, (scale + 1.0F) / 2.0F, 1.0F);
					GL11.glTranslatef(-(x + 8), -(y + 12), 0.0F);
				}
	
				itemRenderer.func_82406_b(context.getFontRenderer(), context.getTextureManager(), itemstack, x, y);
	
				// The pop comes between the two render calls, so only the first one is affected by
				// the squash.
				if(timeLeft > 0.0F)
					GL11.glPopMatrix();
	
				itemRenderer.func_77021_b(context.getFontRenderer(), context.getTextureManager(), itemstack, x, y);
			}
		}
	}
	
	/**
	 * Draws warning indicators in a vertical column flush with the right edge, starting 30% of the
	 * way down the screen, hooked to the HOTBAR element in the PRE phase.
	 */
	public static class IndicatorWarnBoard extends DefaultOverlayElement
	{
		private IndicatorWarnBoard()
		{
			super(ElementType.HOTBAR, OverlayPhase.PRE);
		}
	
		@Override
		public void draw(OverlayContext context, int displayWidth, int displayHeight, int scaleFactor, float partialTicks)
		{
			Point point;
			int size = 18 * scaleFactor;
			int offset = 4 * scaleFactor;
			
			GL11.glEnable(GL11.GL_BLEND);
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
			
			GL11.glPushMatrix();
			GL11.glTranslatef(0.0F, 0.0F, -5000.0F);
			
			// Width is one indicator plus an offset on each side; height counts every warn in the
			// list, visible or not. At scale 2 with three warns, size is 36 and offset 8, giving a
			// 52x124 rect.
			getRect().setSize(size + offset * 2, Indicators.getWarns().size() * size + Math.max(0, Indicators.getWarns().size() - 1) * offset);
			getRect().setLocation(displayWidth - getRect().getWidth(), Math.round(displayHeight * 0.3F));
			
			point = new Point(getRect().getX(), getRect().getY());
			
			for(Indicator indicator : Indicators.getWarns())
			{
				// update() runs before the visibility check on every frame. Hidden indicators
				// leave no gap, because y only advances after a draw.
				indicator.update();
				
				if(indicator.isVisible())
				{
					indicator.draw(context, point.getX(), point.getY(), size, size);
					point.setY(point.getY() + size + offset);
				}
			}
			
			GL11.glPopMatrix();
			GL11.glDisable(GL11.GL_BLEND);
		}
	}
	
	/**
	 * Draws notification indicators in a horizontal row that sits just above the bottom 32 units
	 * (times the scale factor) of the screen, where the hotbar is.
	 */
	public static class IndicatorNotifBoard extends DefaultOverlayElement
	{
		private IndicatorNotifBoard()
		{
			super(ElementType.HOTBAR, OverlayPhase.PRE);
		}
		
		@Override
		public void draw(OverlayContext context, int displayWidth, int displayHeight, int scaleFactor, float partialTicks)
		{
			Point point;
			int size = 18 * scaleFactor;
			int offset = 4 * scaleFactor;
			
			// Count visible indicators.
			int count = 0;
	
			// The first pass updates each indicator and counts the visible ones. The second pass
			// relies on that same visibility and does not update again.
			for(Indicator indicator : Indicators.getNotifs())
			{
				indicator.update();
				
				if(indicator.isVisible())
					++count;
			}
			
			// Width is at least 196 units times the scale, so the rect keeps that width while few
			// indicators are visible. At scale 2, three visible give 3*36+2*8 = 124, so the width
			// stays 392. The rect is set even when nothing is drawn.
			getRect().setSize(Math.max(196 * scaleFactor, count * size + Math.max(0, count - 1) * offset), size);
			getRect().setLocation((displayWidth - getRect().getWidth()) / 2, displayHeight - (32 * scaleFactor + size));
			
			// Skip rendering if there is no indicator to render.
			if(count <= 0)
				return;
	
			// Draw indicators.
			GL11.glEnable(GL11.GL_BLEND);
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
	
			GL11.glPushMatrix();
			GL11.glTranslatef(0.0F, 0.0F, -5000.0F);
			
			// Indicators are placed from the rect's left edge, not centred within it, and each
			// step moves right by size + offset.
			point = new Point(getRect().getX(), getRect().getY());
	
			for(Indicator indicator : Indicators.getNotifs())
			{
				if(indicator.isVisible())
				{
					indicator.draw(context, point.getX(), point.getY(), size, size);
					point.setX(point.getX() + size + offset);
				}
			}
	
			GL11.glPopMatrix();
			GL11.glDisable(GL11.GL_BLEND);
		}
	}
}
