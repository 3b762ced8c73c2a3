/*
 * Draws a heads-up minimap in the game overlay and ties its lifetime to the client connection.
 * WorldMapService owns one WorldMap and one MinimapElement, registering the element with
 * OverlayService when started and unregistering it when stopped. Each frame MinimapElement sizes
 * and places itself, then draws its three children in order: the level view, the compass and the
 * clock. The level view first renders the map, border zones and waypoint icons unrotated into one
 * framebuffer, then copies that rotated by the player's yaw into a second, smaller framebuffer.
 * That buffer is composited on screen through the MASK shader between background and foreground
 * textures.
 */
package org.zalvetro.stalker.core.side.client.service.map;

import com.google.gson.JsonObject;

import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.network.FMLNetworkEvent;

import java.io.File;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.shader.Framebuffer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;
import org.lwjgl.util.Dimension;
import org.lwjgl.util.Rectangle;
import org.zalvetro.stalker.core.StalkerCoreMod;
import org.zalvetro.stalker.core.common.stream.config.StreamConfigReader;
import org.zalvetro.stalker.core.common.world.map.Waypoint;
import org.zalvetro.stalker.core.common.world.map.WaypointManager;
import org.zalvetro.stalker.core.common.world.map.WorldBounds;
import org.zalvetro.stalker.core.common.world.map.WorldMapLevel;
import org.zalvetro.stalker.core.side.client.gui.util.Color;
import org.zalvetro.stalker.core.side.client.gui.util.Font;
import org.zalvetro.stalker.core.side.client.gui.util.LayoutHelper;
import org.zalvetro.stalker.core.side.client.gui.util.RenderUtils;
import org.zalvetro.stalker.core.side.client.gui.util.Viewport;
import org.zalvetro.stalker.core.side.client.gui.util.alignment.HorizontalAlignment;
import org.zalvetro.stalker.core.side.client.gui.util.alignment.VerticalAlignment;
import org.zalvetro.stalker.core.side.client.service.OverlayService;
import org.zalvetro.stalker.core.side.client.service.Service;
import org.zalvetro.stalker.core.side.client.shader.Shaders;

public class WorldMapService extends Service {

	private final WorldMap map;
	private final MinimapElement element;

	/**
	 * The map must be assigned before the element is built, because LevelElement's constructor
	 * reads parent.getSource().getMap() and would otherwise store null.
	 */
	public WorldMapService(WorldMapLevel level) {
		map = new WorldMap(level);
		element = new MinimapElement(this);
	}

	public WorldMap getMap() {
		return map;
	}

	public MinimapElement getElement() {
		return element;
	}

	@Override
	protected void onStarted() {
		super.onStarted();
		OverlayService service = getService(OverlayService.class);
		if (service != null) {
			service.register(element);
		}
	}

	@Override
	protected void onStopped() {
		super.onStopped();
		OverlayService service = getService(OverlayService.class);
		if (service != null) {
			service.unregister(element);
		}
	}

	/**
	 * LOWEST priority makes this handler run after handlers of higher priority for the same
	 * disconnect event, and it then unregisters this service by its class.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public void onClientDisconnectedFromServer(FMLNetworkEvent.ClientDisconnectionFromServerEvent event) {
		unregisterService(getClass());
	}

	/**
	 * Orders waypoints by priority and then by distance to a settable point, with an optional
	 * reversal. One instance carries mutable state, so setLocation must be called before sorting.
	 */
	public static class DistanceComparator implements Comparator<Waypoint> {

		private boolean negate;
		private double x;
		private double z;

		public double getX() {
			return x;
		}

		public double getZ() {
			return z;
		}

		public DistanceComparator setLocation(double x, double z) {
			this.x = x;
			this.z = z;
			return this;
		}

		public boolean isNegate() {
			return negate;
		}

		public DistanceComparator setNegate(boolean flag) {
			this.negate = flag;
			return this;
		}

		@Override
		public int compare(Waypoint waypoint0, Waypoint waypoint1) {
			// Negation swaps the arguments rather than flipping the sign, which avoids overflow
			// when doCompare returns Integer.MIN_VALUE.
			return isNegate() ? doCompare(waypoint1, waypoint0) : doCompare(waypoint0, waypoint1);
		}

		protected int doCompare(Waypoint waypoint0, Waypoint waypoint1) {
			// Returning -priority puts higher priority first; equal priorities fall back to
			// nearest first. For example, priorities 5 and 2 compare to 1, negated to -1, so the 5
			// comes first.
			int priority = Integer.compare(waypoint0.getPriority(), waypoint1.getPriority());
			return (priority == 0) ? Double.compare(waypoint0.getDistanceTo(x, z), waypoint1.getDistanceTo(x, z)) : -priority;
		}
	}

	/**
	 * Root overlay element whose rect is the minimap's whole block; children draw in its local
	 * coordinates after the translate in draw().
	 */
	public static class MinimapElement extends OverlayService.DefaultOverlayElement {

		private final WorldMapService source;
		private final OverlayService.DefaultOverlayElement elementLevel;
		private final OverlayService.DefaultOverlayElement elementCompass;
		private final OverlayService.DefaultOverlayElement elementClock;
		private boolean showCompass = true;
		private boolean showClock = true;
		private HorizontalAlignment hAlign = HorizontalAlignment.RIGHT;
		private VerticalAlignment vAlign = VerticalAlignment.TOP;

		/**
		 * Reads optional settings from mini.scfg: display.compass and display.clock as booleans,
		 * and layout.horizontal and layout.vertical as alignment names. Any exception is printed
		 * and the defaults set above stay in effect. Settings that have already been read before
		 * the failing read are kept.
		 */
		private MinimapElement(WorldMapService source) {
			super(RenderGameOverlayEvent.ElementType.ALL, OverlayService.OverlayPhase.PRE);
			this.source = source;
			this.elementLevel = new LevelElement(this);
			this.elementCompass = new CompassElement(this);
			this.elementClock = new ClockElement(this);
			try {
				File file = StalkerCoreMod.getConfigFile("client/world/map", "mini.scfg");
				if (file.exists() && file.isFile()) {
					JsonObject doc = new StreamConfigReader().read(file).getAsJsonObject();
					if (doc.has("display")) {
						JsonObject displayObj = doc.getAsJsonObject("display");
						if (displayObj.has("compass")) {
							showCompass = displayObj.get("compass").getAsBoolean();
						}
						if (displayObj.has("clock")) {
							showClock = displayObj.get("clock").getAsBoolean();
						}
					}
					if (doc.has("layout")) {
						JsonObject layoutObj = doc.getAsJsonObject("layout");
						if (layoutObj.has("horizontal")) {
							// The value is upper-cased with Locale.ROOT, so "left" and "Left" both
							// match. Any value other than LEFT or RIGHT leaves the default RIGHT.
							String value = layoutObj.get("horizontal").getAsString().toUpperCase(Locale.ROOT);
							if ("LEFT".equals(value)) {
								hAlign = HorizontalAlignment.LEFT;
							} else if ("RIGHT".equals(value)) {
								hAlign = HorizontalAlignment.RIGHT;
							}
						}
						if (layoutObj.has("vertical")) {
							String value = layoutObj.get("vertical").getAsString().toUpperCase(Locale.ROOT);
							if ("TOP".equals(value)) {
								vAlign = VerticalAlignment.TOP;
							} else if ("BOTTOM".equals(value)) {
								vAlign = VerticalAlignment.BOTTOM;
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public WorldMapService getSource() {
			return source;
		}

		public OverlayService.OverlayElement getElementLevel() {
			return elementLevel;
		}

		public OverlayService.OverlayElement getElementCompass() {
			return elementCompass;
		}

		public OverlayService.OverlayElement getElementClock() {
			return elementClock;
		}

		public boolean isShowCompass() {
			return showCompass;
		}

		public boolean isShowClock() {
			return showClock;
		}

		public HorizontalAlignment getHorizontalAlignment() {
			return hAlign;
		}

		public VerticalAlignment getVerticalAlignment() {
			return vAlign;
		}

		@Override
		public void draw(OverlayService.OverlayContext context, int displayWidth, int displayHeight, int scaleFactor, float partialTicks) {
			// Snaps the game scale to 2, 3 or 6: scales 1 and 2 become 2, scales 3 and 4 become 3,
			// and 5 and above become 6.
			scaleFactor = (scaleFactor > 4) ? 6 : ((scaleFactor > 2) ? 3 : 2);
			// The extra 12 units of width with the clock reserve a side column for it. At scale 3
			// the rect is 336 by 300 with the clock, or 300 by 300 without.
			getRect().setSize((showClock ? 112 : 100) * scaleFactor, 100 * scaleFactor);
			// The horizontal margin shrinks from 5 to 3 units when the clock widens the block. At
			// scale 3 that is 9 pixels per side instead of 15, with 15 pixels top and bottom.
			int offsetH = (showClock ? 3 : 5) * scaleFactor;
			LayoutHelper.layoutCompound(hAlign, vAlign, getRect(), new Rectangle(offsetH, 5 * scaleFactor, displayWidth - offsetH * 2, displayHeight - 10 * scaleFactor));
			GL11.glPushMatrix();
			GL11.glTranslatef(getRect().getX(), getRect().getY(), 0.0F);
			// Children receive this element's width and height as their display size, so their
			// right and bottom placements are relative to the minimap block, not the screen.
			elementLevel.draw(context, getRect().getWidth(), getRect().getHeight(), scaleFactor, partialTicks);
			elementCompass.draw(context, getRect().getWidth(), getRect().getHeight(), scaleFactor, partialTicks);
			elementClock.draw(context, getRect().getWidth(), getRect().getHeight(), scaleFactor, partialTicks);
			GL11.glPopMatrix();
			// Restores blend and the 0.1 alpha threshold after the children change them, so
			// overlay elements drawn later see the usual state.
			GL11.glEnable(GL11.GL_BLEND);
			GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
		}

		/**
		 * Renders the map view: updateBuffers builds the rotated map image offscreen, then draw
		 * composites it through the mask. SIZE_0 is 10% larger than SIZE_1, which leaves margin
		 * around the visible window when the image is rotated.
		 */
		public static class LevelElement extends OverlayService.DefaultOverlayElement {

			public static final ResourceLocation TEXTURE_BACKGROUND = new ResourceLocation("stalker_core", "textures/gui/overlay/minimap/level_background.png");
			public static final ResourceLocation TEXTURE_FOREGROUND = new ResourceLocation("stalker_core", "textures/gui/overlay/minimap/level_foreground.png");
			public static final ResourceLocation TEXTURE_MASK = new ResourceLocation("stalker_core", "textures/gui/overlay/minimap/level_mask.png");
			public static final ResourceLocation TEXTURE_WAYPOINT = new ResourceLocation("stalker_core", "textures/gui/overlay/minimap/level_waypoint.png");
			public static final float TILE_SIZE = 512.0F;
			private static final Dimension SIZE_0 = new Dimension(110, 110);
			private static final Dimension SIZE_1 = new Dimension(100, 100);

			private final MinimapElement parent;
			private final WorldMap map;
			private int scaleFactor = 0;
			private Viewport viewport0;
			private Viewport viewport1;
			private Framebuffer framebuffer0 = null;
			private Framebuffer framebuffer1 = null;

			private LevelElement(MinimapElement parent) {
				super(parent.getType(), parent.getPhase());
				this.parent = parent;
				this.map = parent.getSource().getMap();
			}

			@Override
			public void draw(OverlayService.OverlayContext context, int displayWidth, int displayHeight, int scaleFactor, float partialTicks) {
				// The alpha threshold is dropped to 0.0 for the whole level draw and raised back
				// to 0.1 at the end. Nearly transparent pixels, including the 0.005-alpha zone
				// circle, would otherwise be discarded.
				GL11.glAlphaFunc(GL11.GL_GREATER, 0.0F);
				updateBuffers(context, scaleFactor, partialTicks);
				// The map is shifted right by the 12-unit clock column only when aligned left with
				// the clock shown; in the right-aligned layout the column lies to the right of the
				// map.
				getRect().setBounds((parent.getHorizontalAlignment() == HorizontalAlignment.LEFT && parent.isShowClock()) ? 12 * scaleFactor : 0, 0, SIZE_1.getWidth() * scaleFactor, SIZE_1.getHeight() * scaleFactor);
				GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
				GL11.glEnable(GL11.GL_TEXTURE_2D);
				GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
				context.getTextureManager().func_110577_a(TEXTURE_BACKGROUND);
				RenderUtils.drawTexturedRect(getRect().getX(), getRect().getY(), getRect().getWidth(), getRect().getHeight(), 0.0F, 0.0F, 1.0F, 1.0F);
				// MASK reads texture unit 0 as its texture and unit 1 as its mask. framebuffer1's
				// image and TEXTURE_MASK are bound on the two different units selected by
				// func_77473_a, and the active unit is switched back before drawing.
				Shaders.MASK.bind();
				{
					Shaders.MASK.setTexture(0);
					Shaders.MASK.setMask(1);
					OpenGlHelper.func_77473_a(OpenGlHelper.field_77476_b);
					framebuffer1.func_147612_c();
					OpenGlHelper.func_77473_a(OpenGlHelper.field_77478_a);
					context.getTextureManager().func_110577_a(TEXTURE_MASK);
					// The vertical texture coordinates run 1 to 0, flipping the quad vertically
					// relative to the background and foreground draws.
					RenderUtils.drawTexturedRect(getRect().getX(), getRect().getY(), getRect().getWidth(), getRect().getHeight(), 0.0F, 1.0F, 1.0F, 0.0F);
				}
				Shaders.MASK.unbind();
				context.getTextureManager().func_110577_a(TEXTURE_FOREGROUND);
				RenderUtils.drawTexturedRect(getRect().getX(), getRect().getY(), getRect().getWidth(), getRect().getHeight(), 0.0F, 0.0F, 1.0F, 1.0F);
				GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
			}

			private void updateBuffers(OverlayService.OverlayContext context, int scaleFactor, float partialTicks) {
				// Buffers are built at twice the snapped scale for a sharper image. At snapped
				// scale 3 this gives 6, so viewport0 is 660 by 660 and viewport1 is 600 by 600.
				// Both buffers are recreated only when this doubled value changes.
				scaleFactor = scaleFactor * 2;
				if (this.scaleFactor != scaleFactor) {
					viewport0 = new Viewport(SIZE_0.getWidth() * scaleFactor, SIZE_0.getHeight() * scaleFactor);
					viewport1 = new Viewport(SIZE_1.getWidth() * scaleFactor, SIZE_1.getHeight() * scaleFactor);
					framebuffer0 = createBuffer(viewport0, framebuffer0);
					framebuffer1 = createBuffer(viewport1, framebuffer1);
					this.scaleFactor = scaleFactor;
				}
				EntityPlayer player = context.getPlayer();
				Waypoint target = null;
				// Yaw and position are interpolated by partialTicks between the previous and
				// current player fields. The yaw is negated and offset by 180 degrees so that
				// rotating the map by it turns the player's heading upward.
				float yaw = -((1.0F - partialTicks) * player.field_70126_B + partialTicks * player.field_70177_z + 180.0F);
				double posX = (1.0 - partialTicks) * player.field_70169_q + partialTicks * player.field_70165_t;
				double posZ = (1.0 - partialTicks) * player.field_70166_s + partialTicks * player.field_70161_v;
				int roundPosX = (int) posX;
				int roundPosZ = (int) posZ;
				framebuffer0.func_147610_a(false);
				RenderUtils.clearFramebuffer(framebuffer0);
				// Tile size in buffer pixels at the doubled scale, for example 512 * 6 = 3072.
				// pixelScale converts world units to these pixels and is reused for waypoint range
				// and sub-block offsets.
				float tileSize = TILE_SIZE * scaleFactor;
				float pixelScale = WorldMap.getCoordScale(tileSize);
				viewport0.bind();
				// Separate blending accumulates destination alpha with ONE, so the cleared
				// transparent buffer ends up with a usable alpha channel when it is later drawn as
				// a texture.
				GL14.glBlendFuncSeparate(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);
				{
					map.drawLevel(context.getTextureManager(), 0, 0, viewport0.getWidth(), viewport0.getHeight(), roundPosX, roundPosZ, tileSize);
					WorldBorderService border = Service.getService(WorldBorderService.class);
					if (border != null && border.isEnabled()) {
						WorldBounds blueZone = border.getIntermediate();
						WorldBounds whiteZone = border.getNext();
						{
							GL11.glEnable(GL11.GL_ALPHA_TEST);
							GL11.glEnable(GL11.GL_DEPTH_TEST);
							GL11.glEnable(GL11.GL_BLEND);
							// Zones with radius 0.25 or less are skipped as too small to draw.
							if (blueZone.getRadius() > 0.25) {
								GL11.glEnable(GL11.GL_TEXTURE_2D);
								// An alpha of 0.005 still passes the 0.0 alpha threshold set in
								// draw(), so the circle is drawn into depth at zLevel 200 while
								// adding almost no colour. The full-viewport tint drawn next at
								// zLevel 100 with depth testing on is then limited by that depth.
								GL11.glColor4f(1.0F, 1.0F, 1.0F, 0.005F);
								RenderUtils.zLevel = 200.0F;
								map.drawCircle(context.getTextureManager(), 0, 0, viewport0.getWidth(), viewport0.getHeight(), roundPosX, roundPosZ, (float) blueZone.getX(), (float) blueZone.getZ(), (float) blueZone.getRadius(), tileSize);
							}
							GL11.glDisable(GL11.GL_TEXTURE_2D);
							RenderUtils.zLevel = 100.0F;
							// t pulses between 1 and 0 over a 3000 ms cycle. At 0 ms cos(0) gives
							// t = 1, the MAX colour; near 1500 ms cos(3.14) gives t ≈ 0, the MIN
							// colour. Each channel is a linear mix of the two colours by t.
							float t = (MathHelper.func_76134_b(Minecraft.func_71386_F() % 3000L / 1500.0F * 3.14F) + 1.0F) / 2.0F;
							GL11.glColor4f((1.0F - t) * WorldMap.COLOR_ZONE_OUTSIDE_MIN.getRed() + t * WorldMap.COLOR_ZONE_OUTSIDE_MAX.getRed(), (1.0F - t) * WorldMap.COLOR_ZONE_OUTSIDE_MIN.getGreen() + t * WorldMap.COLOR_ZONE_OUTSIDE_MAX.getGreen(),
									(1.0F - t) * WorldMap.COLOR_ZONE_OUTSIDE_MIN.getBlue() + t * WorldMap.COLOR_ZONE_OUTSIDE_MAX.getBlue(), (1.0F - t) * WorldMap.COLOR_ZONE_OUTSIDE_MIN.getAlpha() + t * WorldMap.COLOR_ZONE_OUTSIDE_MAX.getAlpha());
							RenderUtils.drawRect(0.0F, 0.0F, viewport0.getWidth(), viewport0.getHeight());
							RenderUtils.zLevel = 0.0F;
							GL11.glDisable(GL11.GL_DEPTH_TEST);
							GL11.glEnable(GL11.GL_BLEND);
							if (blueZone.getRadius() > 0.25) {
								map.drawCircleBorderWithShadow(0, 0, viewport0.getWidth(), viewport0.getHeight(), roundPosX, roundPosZ, (float) blueZone.getX(), (float) blueZone.getZ(), (float) blueZone.getRadius(), 0.5F * this.scaleFactor, tileSize,
										WorldMap.COLOR_ZONE_CURRENT);
							}
							// whiteZone is checked for null but blueZone is not, so
							// getIntermediate must return a value whenever the border service is
							// enabled.
							if (whiteZone != null && whiteZone.getRadius() > 0.25) {
								map.drawPath(0, 0, viewport0.getWidth(), viewport0.getHeight(), roundPosX, roundPosZ, (float) posX, (float) posZ, (float) whiteZone.getX(), (float) whiteZone.getZ(), (float) whiteZone.getRadius(), 0.8F * this.scaleFactor,
										tileSize);
								map.drawCircleBorderWithShadow(0, 0, viewport0.getWidth(), viewport0.getHeight(), roundPosX, roundPosZ, (float) whiteZone.getX(), (float) whiteZone.getZ(), (float) whiteZone.getRadius(), 0.5F * this.scaleFactor, tileSize,
										WorldMap.COLOR_ZONE_NEXT);
							}
						}
					}
					GL11.glEnable(GL11.GL_TEXTURE_2D);
					GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
					WaypointManager waypoints = map.getWaypoints();
					if (!waypoints.isEmpty()) {
						List<Waypoint> list = waypoints.asList();
						// Converts 90% of viewport1's half-height into world units; at 600 pixels
						// that is 270 pixels divided by pixelScale. The same 0.9 fraction appears
						// as 0.45 of the height when placing the target arrow.
						double range = (viewport1.getHeight() * 0.9 / 2.0) / pixelScale;
						{
							Iterator<Waypoint> iterator = list.iterator();
							while (iterator.hasNext()) {
								Waypoint waypoint = iterator.next();
								// A waypoint is kept only if it is visible on the minimap, has an
								// icon, is located, lies within its view distance when it has one,
								// and passes the range test below. Every other waypoint falls
								// through to remove.
								if (waypoint.getVisibility(Waypoint.Type.MINI) && waypoint.hasIcon() && waypoint.isLocated() && (!waypoint.hasViewDistance() || waypoint.getViewDistance().contains(waypoint.getDistanceTo(posX, posZ)))) {
									double offset = waypoint.getDistanceTo(posX, posZ) - range;
									// The user target is remembered whenever it lies beyond range,
									// even if the range test below then removes it. It still gets
									// an edge arrow after the map is rotated.
									if (waypoint.getIdentifier().equals(Waypoint.Identifier.ofUserTarget()) && offset > 0.0) {
										target = waypoint;
									}
									// Keeps waypoints no further past the range than their own
									// icon size in world units, so icons straddling the edge are
									// still drawn.
									if (offset <= (waypoint.getSize() * scaleFactor) / pixelScale) {
										continue;
									}
								}
								iterator.remove();
							}
						}
						if (!list.isEmpty()) {
							GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
							// The reversed comparator draws lower priority and farther waypoints
							// first, so higher priority and nearer icons are painted on top.
							list.sort(new DistanceComparator().setNegate(true).setLocation(posX, posZ));
							for (Waypoint waypoint : list) {
								WorldMap.IconResource icon = map.getIcon(waypoint);
								if (icon != null && icon.isLoaded()) {
									// Marker positions are relative to the truncated centre, like
									// the map tiles, and the marker angle is the waypoint yaw
									// minus the view yaw.
									map.drawMarker(context.getTextureManager(), icon, 0, 0, viewport0.getWidth(), viewport0.getHeight(), 0.0F, 0.0F, (float) (waypoint.getLocation().getX() - roundPosX), (float) (waypoint.getLocation().getZ() - roundPosZ), waypoint.getLocation().getYaw() - yaw,
											waypoint.getSize() * scaleFactor, tileSize);
								}
							}
						}
					}
				}
				viewport0.unbind();
				framebuffer1.func_147610_a(false);
				{
					RenderUtils.clearFramebuffer(framebuffer1);
					viewport1.bind();
					{
						GL11.glPushMatrix();
						// The unrotated image is rotated about viewport1's centre. Its corner is
						// offset by half its size plus the fractional position in pixels, so the
						// player's exact position sits at the centre.
						GL11.glTranslatef(viewport1.getWidth() / 2, viewport1.getHeight() / 2, 0.0F);
						GL11.glRotatef(yaw, 0.0F, 0.0F, 1.0F);
						framebuffer0.func_147612_c();
						RenderUtils.drawTexturedRect(-(viewport0.getWidth() / 2 + (float) (posX % 1.0) * pixelScale), -(viewport0.getHeight() / 2 + (float) (posZ % 1.0) * pixelScale), viewport0.getWidth(), viewport0.getHeight(), 0.0F, 1.0F, 1.0F, 0.0F);
						GL11.glPopMatrix();
						if (target != null) {
							{
								GL11.glPushMatrix();
								float offsetX = (float) (target.getLocation().getX() - posX);
								float offsetZ = (float) (target.getLocation().getZ() - posZ);
								// Points the arrow toward the target relative to the view
								// rotation. For a target straight along +Z, atan2 gives 0 and the
								// rotation is yaw + 180. The following translate moves the arrow
								// to 0.45 of the height from the centre.
								float rotation = -(float) (-yaw + Math.toDegrees(Math.atan2(offsetX, offsetZ))) + 180.0F;
								GL11.glTranslatef(viewport1.getWidth() / 2, viewport1.getHeight() / 2, 0.0F);
								GL11.glRotatef(rotation, 0.0F, 0.0F, 1.0F);
								GL11.glTranslatef(0.0F, -viewport1.getHeight() * 0.45F, 0.0F);
								context.getTextureManager().func_110577_a(TEXTURE_WAYPOINT);
								// This uses the doubled scaleFactor, matching the buffer's pixel
								// density.
								RenderUtils.drawTexturedRect(-12.0F * scaleFactor, 0.0F, 24.0F * scaleFactor, 24.0F * scaleFactor, 0.0F, 0.0F, 1.0F, 1.0F);
								GL11.glPopMatrix();
							}
						}
					}
					viewport1.unbind();
				}
				// Binding the game's main framebuffer again is required before draw() composites
				// on screen; without it the on-screen draws would go into framebuffer1.
				context.getMinecraft().func_147110_a().func_147610_a(true);
			}

			/**
			 * Releases any previous buffer with func_147608_a before replacing it, then sets up
			 * the new one with a transparent clear colour and linear filtering.
			 */
			private Framebuffer createBuffer(Viewport viewport, Framebuffer buffer) {
				if (buffer != null) {
					buffer.func_147608_a();
				}
				buffer = new Framebuffer(viewport.getWidth(), viewport.getHeight(), true);
				buffer.func_147604_a(0.0F, 0.0F, 0.0F, 0.0F);
				buffer.func_147607_a(GL11.GL_LINEAR);
				return buffer;
			}
		}

		/**
		 * Draws a rotating arrow between background and foreground textures in a 22-unit square at
		 * the top of the minimap block.
		 */
		public static class CompassElement extends OverlayService.DefaultOverlayElement {

			public static final ResourceLocation TEXTURE_BACKGROUND = new ResourceLocation("stalker_core", "textures/gui/overlay/minimap/compass_background.png");
			public static final ResourceLocation TEXTURE_FOREGROUND = new ResourceLocation("stalker_core", "textures/gui/overlay/minimap/compass_foreground.png");
			public static final ResourceLocation TEXTURE_ARROW = new ResourceLocation("stalker_core", "textures/gui/overlay/minimap/compass_arrow.png");

			private final MinimapElement parent;

			private CompassElement(MinimapElement parent) {
				super(parent.getType(), parent.getPhase());
				this.parent = parent;
			}

			@Override
			public void draw(OverlayService.OverlayContext context, int displayWidth, int displayHeight, int scaleFactor, float partialTicks) {
				// Left-aligned, the compass sits at 12 units with the clock or 0 without.
				// Right-aligned, it sits 34 or 22 units from the block's right edge. At scale 3
				// with the clock on the right, x = 336 - 102 = 234 and the square is 66 pixels.
				getRect().setBounds(parent.getHorizontalAlignment() == HorizontalAlignment.LEFT ? ((parent.isShowClock() ? 12 : 0) * scaleFactor) : (displayWidth - (parent.isShowClock() ? 34 : 22) * scaleFactor), 0, 22 * scaleFactor, 22 * scaleFactor);
				if (parent.isShowCompass()) {
					float yaw = -((1.0F - partialTicks) * context.getPlayer().field_70126_B + partialTicks * context.getPlayer().field_70177_z + 180.0F);
					context.getTextureManager().func_110577_a(TEXTURE_BACKGROUND);
					RenderUtils.drawTexturedRect(getRect().getX(), getRect().getY(), getRect().getWidth(), getRect().getHeight(), 0.0F, 0.0F, 1.0F, 1.0F);
					{
						GL11.glPushMatrix();
						GL11.glTranslatef(getRect().getX() + getRect().getWidth() / 2, getRect().getY() + getRect().getHeight() / 2, 0.0F);
						GL11.glRotatef(yaw, 0.0F, 0.0F, 1.0F);
						context.getTextureManager().func_110577_a(TEXTURE_ARROW);
						RenderUtils.drawTexturedRect(-getRect().getWidth() / 2, -getRect().getHeight() / 2, getRect().getWidth(), getRect().getHeight(), 0.0F, 0.0F, 1.0F, 1.0F);
						GL11.glPopMatrix();
					}
					context.getTextureManager().func_110577_a(TEXTURE_FOREGROUND);
					RenderUtils.drawTexturedRect(getRect().getX(), getRect().getY(), getRect().getWidth(), getRect().getHeight(), 0.0F, 0.0F, 1.0F, 1.0F);
				}
			}
		}

		/**
		 * Shows in-game time in a 38 by 14 unit box at the bottom of the minimap block, on the
		 * side that matches the horizontal alignment.
		 */
		public static class ClockElement extends OverlayService.DefaultOverlayElement {

			public static final ResourceLocation TEXTURE_BACKGROUND = new ResourceLocation("stalker_core", "textures/gui/overlay/minimap/clock_background.png");

			private final MinimapElement parent;

			private Font font;

			private ClockElement(MinimapElement parent) {
				super(parent.getType(), parent.getPhase());
				this.parent = parent;
			}

			/**
			 * The font is created on the first call and reused afterwards.
			 */
			public Font getFont() {
				if (font == null) {
					font = new Font(Minecraft.func_71410_x().field_71466_p);
				}
				return font;
			}

			@Override
			public void draw(OverlayService.OverlayContext context, int displayWidth, int displayHeight, int scaleFactor, float partialTicks) {
				getFont().setScale(scaleFactor);
				getRect().setSize(38 * scaleFactor, 14 * scaleFactor);
				getRect().setLocation(parent.getHorizontalAlignment() == HorizontalAlignment.LEFT ? 0 : displayWidth - getRect().getWidth(), displayHeight - getRect().getHeight());
				if (parent.isShowClock()) {
					Color.WHITE.bind();
					context.getTextureManager().func_110577_a(TEXTURE_BACKGROUND);
					boolean mirror = parent.getHorizontalAlignment() != HorizontalAlignment.LEFT;
					// When not left-aligned, u runs from 1 to 0, mirroring the background
					// horizontally.
					RenderUtils.drawTexturedRect(getRect().getX(), getRect().getY(), getRect().getWidth(), getRect().getHeight(), mirror ? 1.0F : 0.0F, 0.0F, mirror ? 0.0F : 1.0F, 1.0F);
					// Maps ticks to a 24-hour clock in which tick 0 reads 06:00. Each 1000 ticks
					// is one hour and 1000/60 ticks is one minute. For tick 18500: hours (18 + 6)
					// % 24 = 0, minutes round(1110) % 60 = 30, which gives 00:30.
					long worldTime = context.getMinecraft().field_71441_e.func_72820_D() % 24000L;
					String time = String.format("%02d:%02d", (worldTime / 1000L + 6L) % 24L, Math.round(worldTime / (1000.0F / 60.0F)) % 60);
					// The text is centred horizontally by measured width and vertically on a glyph
					// height taken as 7 units.
					getFont().drawString(time, getRect().getX() + (getRect().getWidth() - getFont().getStringWidth(time)) / 2, getRect().getY() + (getRect().getHeight() - 7 * scaleFactor) / 2, 0xFFFFFFFF);
				}
			}
		}
	}
}
