/*
 * Shows a siege status bar at the top of the screen for a siege between a defending and an
 * invading participant. The service holds both participants, an end timestamp in milliseconds and
 * a score set through setScore. Its bar element reads these back through its source reference on
 * every frame. Starting the service registers both participants' clan icons and adds the element
 * to the overlay service; stopping removes the element. As a ServerService, it also unregisters
 * itself when the client disconnects.
 */
package org.zalvetro.stalker.core.side.client.service;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderGameOverlayEvent.ElementType;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.Rectangle;
import org.zalvetro.clantag.side.client.ClanManager;
import org.zalvetro.clantag.side.client.icon.ClanIcon;
import org.zalvetro.stalker.core.common.network.territory.siege.PacketSiegeBoard.Participant;
import org.zalvetro.stalker.core.side.client.gui.util.Color;
import org.zalvetro.stalker.core.side.client.gui.util.Font;
import org.zalvetro.stalker.core.side.client.gui.util.RenderUtils;
import org.zalvetro.stalker.core.side.client.service.OverlayService.DefaultOverlayElement;
import org.zalvetro.stalker.core.side.client.service.OverlayService.OverlayContext;
import org.zalvetro.stalker.core.side.client.service.OverlayService.OverlayPhase;
import org.zalvetro.stalker.core.side.client.service.map.WorldMap;

public class SiegeService extends ServerService
{
	private final Participant          defender;
	private final Participant          invader;
	private final long                 timestamp;
	/**
	 * The only mutable field. A score of -1 leaves only the blue bar showing, and 1 covers it
	 * fully with red.
	 */
	private       float                score;
	private final SiegeBarElement      element = new SiegeBarElement(this);
	
	public SiegeService(Participant defender, Participant invader, long timestamp)
	{
		this.defender = defender;
		this.invader = invader;
		this.timestamp = timestamp;
	}
	
	public Participant getDefender()
	{
		return defender;
	}
	
	public Participant getInvader()
	{
		return invader;
	}
	
	public float getScore()
	{
		return score;
	}
	
	public void setScore(float score)
	{
		this.score = score;
	}
	
	public long getTimestamp()
	{
		return timestamp;
	}

	@Override
	protected void onStarted()
	{
		super.onStarted();

		// Icons are registered by participant id and hash so that drawClanIcon can later find them
		// by id.
		ClanManager.getInstance().registerIcon(defender.getId(), defender.getHash());
		ClanManager.getInstance().registerIcon(invader.getId(), invader.getHash());
		
		OverlayService service = Service.getService(OverlayService.class);
		
		if(service != null)
			service.register(element);
	}

	@Override
	protected void onStopped()
	{
		super.onStopped();
		
		OverlayService service = Service.getService(OverlayService.class);
		
		if(service != null)
			service.unregister(element);
	}

	/**
	 * Draws on the ALL element in the POST phase: a 200x40 unit panel, centred horizontally 10
	 * units from the top, with every size multiplied by the GUI scale factor.
	 */
	private static class SiegeBarElement extends DefaultOverlayElement
	{
		private static final ResourceLocation TEXTURE_BACKGROUND = new ResourceLocation("stalker_core", "textures/gui/overlay/siege/background.png");
		private static final ResourceLocation TEXTURE_TEAM_BLUE  = new ResourceLocation("stalker_core", "textures/gui/overlay/siege/team_blue.png");
		private static final ResourceLocation TEXTURE_TEAM_RED   = new ResourceLocation("stalker_core", "textures/gui/overlay/siege/team_red.png");
		
		private final SiegeService source;
		private       Font         font;
		
		public SiegeBarElement(SiegeService source)
		{
			super(ElementType.ALL, OverlayPhase.POST);
			
			this.source = source;
		}
		
		public SiegeService getSource()
		{
			return source;
		}
		
		/**
		 * The Font wrapper is built from the first font renderer passed in and then reused on
		 * later frames.
		 */
		private Font getFont(FontRenderer fontRenderer)
		{
			if(font == null)
				font = new Font(fontRenderer);
			
			return font;
		}
		
		@Override
		public void draw(OverlayContext context, int displayWidth, int displayHeight, int scaleFactor, float partialTicks)
		{
			Rectangle rect = getRect();
	
			// Compute position.
			rect.setSize(200 * scaleFactor, 40 * scaleFactor);
			rect.setLocation((displayWidth - rect.getWidth()) / 2,  10 * scaleFactor);
	
			// Maps a score in -1..1 to a fill fraction t in 0..1. Score 0 gives t 0.5, so the red
			// bar covers 55 of the 110 units over the blue one.
			float t = MathHelper.func_76131_a((source.getScore() + 1) / 2, 0.0F, 1.0F);
			
			Color.WHITE.bind();
			
			// Draw background.
			context.getTextureManager().func_110577_a(TEXTURE_BACKGROUND);
			RenderUtils.drawTexturedRect(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), 0.0F, 0.0F, 1.0F, 1.0F);
	
			// Draw bar.
			context.getTextureManager().func_110577_a(TEXTURE_TEAM_BLUE);
			RenderUtils.drawTexturedRect(rect.getX() + 45 * scaleFactor, rect.getY() + 5 * scaleFactor, 110 * scaleFactor, rect.getHeight() - 10 * scaleFactor, 0.0F, 0.0F, 1.0F, 1.0F);
			context.getTextureManager().func_110577_a(TEXTURE_TEAM_RED);
			RenderUtils.drawTexturedRect(rect.getX() + 45 * scaleFactor, rect.getY() + 5 * scaleFactor, 110 * scaleFactor * t, rect.getHeight() - 10 * scaleFactor, 0.0F, 0.0F, t, 1.0F);
	
			// Draw time left.
			long duration = Math.max(0, source.getTimestamp() - System.currentTimeMillis());
			// Remaining time is floored at zero and shown as minutes:seconds, so 125000 ms gives
			// "02:05". Minutes are not wrapped into hours, so 3600000 ms shows "60:00".
			String time   = String.format("%02d:%02d", duration / (60 * 1000), duration % (60 * 1000) / 1000);
			
			Font font = getFont(context.getFontRenderer());
			// The scale is set on every frame, since the factor passed to draw can change.
			font.setScale(scaleFactor);
			font.drawString(time, rect.getX() + (rect.getWidth() - font.getStringWidth(time)) / 2, rect.getY() + 10 * scaleFactor, 0xFFFFFFFF);
	
			// Draw invader and defender logos.
			drawClanIcon(context.getTextureManager(), source.getInvader(), rect.getX() + 20 * scaleFactor, rect.getY() + 8 * scaleFactor, 24 * scaleFactor, 24 * scaleFactor);
			// The invader's icon sits 20 units in from the left; the defender's sits at width
			// minus 41 units, leaving 17 units to the right of the 24-unit icon.
			drawClanIcon(context.getTextureManager(), source.getDefender(), rect.getX() + rect.getWidth() - 41 * scaleFactor, rect.getY() + 8 * scaleFactor, 24 * scaleFactor, 24 * scaleFactor);
		}
		
		/**
		 * Binds the participant's clan icon by its GL texture id once it is loaded, otherwise the
		 * world map's unknown-clan texture, then draws the whole texture over the given rect.
		 */
		private void drawClanIcon(TextureManager textureManager, Participant participant, int x, int y, int width, int height)
		{
			ClanIcon icon = ClanManager.getInstance().getIcon(participant.getId());
			
			if(icon != null && icon.isLoaded())
				GL11.glBindTexture(GL11.GL_TEXTURE_2D, icon.getTextureId());
			else
				textureManager.func_110577_a(WorldMap.TEXTURE_TERRITORY_UNKNOWN_CLAN);
			
			RenderUtils.drawTexturedRect(x, y, width, height, 0.0F, 0.0F, 1.0F, 1.0F);
		}
	}
}
