/*
 * Shows the level map as an interactive page of the game menu: a viewport that zooms with the
 * wheel, pans with a left drag, and places or removes a user target on right click, registering it
 * locally and sending it to the server. The view state is a centre point in block coordinates plus
 * a zoom, kept inside the level bounds and the zoom range. Rescale must run before drawing or
 * input, because it sets the scale factor, the viewport and the zoom limits. Input handlers and
 * the tick update store a previous state, so draw can blend old and new values by the partial
 * tick. Draw renders the level, the optional world border zones, the filtered waypoints and the
 * player marker, and keeps the filtered list so drawTooltip can hit-test the same markers.
 */
package org.zalvetro.stalker.core.side.client.gui.menu.content.page;

import static org.lwjgl.opengl.GL11.*;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Keyboard;
import org.lwjgl.util.Rectangle;
import org.zalvetro.stalker.core.common.inventory.accessor.InventoryAccessor;
import org.zalvetro.stalker.core.common.network.map.PacketWorldMapTarget;
import org.zalvetro.stalker.core.common.proxy.Proxy;
import org.zalvetro.stalker.core.common.world.map.Waypoint;
import org.zalvetro.stalker.core.common.world.map.WaypointManager;
import org.zalvetro.stalker.core.common.world.map.WorldBounds;
import org.zalvetro.stalker.core.common.world.map.WorldMapLevel;
import org.zalvetro.stalker.core.side.client.event.DebugHandler;
import org.zalvetro.stalker.core.side.client.gui.component.tooltip.Tooltip;
import org.zalvetro.stalker.core.side.client.gui.menu.GameMenuTooltip;
import org.zalvetro.stalker.core.side.client.gui.menu.GuiGameMenu;
import org.zalvetro.stalker.core.side.client.gui.util.Color;
import org.zalvetro.stalker.core.side.client.gui.util.Font;
import org.zalvetro.stalker.core.side.client.gui.util.Insets;
import org.zalvetro.stalker.core.side.client.gui.util.RenderUtils;
import org.zalvetro.stalker.core.side.client.gui.util.alignment.HorizontalAlignment;
import org.zalvetro.stalker.core.side.client.gui.util.context.RenderContext;
import org.zalvetro.stalker.core.side.client.service.Service;
import org.zalvetro.stalker.core.side.client.service.map.WorldBorderService;
import org.zalvetro.stalker.core.side.client.service.map.WorldMap;
import org.zalvetro.stalker.core.side.client.service.map.WorldMapService;
import org.zalvetro.stalker.core.side.client.util.FormatHelper;

public class MapPage extends ContentPage
{
    /**
     * Base tile edge in pixels at zoom 1 and scale factor 1; every use multiplies it by the scale
     * factor, and draw also by the zoom, so at zoom 2 and scale 3 a tile spans 384 pixels.
     */
    private static final int REGION_SIZE = 64;

    private static final ResourceLocation TEXTURE_LEVEL_BACKGROUND = new ResourceLocation("stalker_core", "textures/gui/menu/map/level_background.png");
    private static final ResourceLocation TEXTURE_MARKER_POINT = new ResourceLocation("stalker_core", "textures/map/marker/user/point.png");
    private static final ResourceLocation TEXTURE_MARKER_DIRECT = new ResourceLocation("stalker_core", "textures/map/marker/user/direct.png");

    /**
     * Two-decimal format for the zoom and cursor coordinates shown in the corner label.
     */
    private static final DecimalFormat FORMAT = FormatHelper.getDecimalFormat(2);

    private final WorldMap worldMap;
    /**
     * Starts at 0 and is lifted into [minZoom, maxZoom] when rescale calls setZoom.
     */
    private float zoom = 0f;
    private float minZoom;
    private float maxZoom;

    /**
     * Drag anchor: while a left drag is active, these hold the mouse position and map centre that
     * handleMouseClickMove measures from.
     */
    private boolean dragState = false;
    private int dragMouseX;
    private int dragMouseY;
    private float dragLocX;
    private float dragLocZ;

    /**
     * Centre of the viewport in block coordinates on X and Z; setLocation keeps it inside the
     * level.
     */
    private float locationX = 0f;
    private float locationZ = 0f;

    /**
     * Snapshot of the view from before the latest change, used by draw for interpolation;
     * prevDirty says whether the next updatePrevious call may overwrite it.
     */
    private boolean prevDirty = true;
    private float prevLocationX;
    private float prevLocationZ;
    private float prevZoom;

    private int scaleFactor;

    /**
     * Map viewport in page-local pixels, inset 5 scaled pixels from every page edge; it is the
     * scissor area and the hit area for mouse input.
     */
    private final Rectangle rect = new Rectangle();
    /**
     * Waypoints that passed the filter in the last draw, in drawing order; it is null when the
     * waypoint manager was empty, and drawTooltip reads it.
     */
    private List<Waypoint> points = null;

    public MapPage(GuiGameMenu menu)
    {
        super(menu);

        WorldMapService service = Service.getService(WorldMapService.class);
        // A missing service leaves the map null.
        worldMap = service == null ? null : service.getMap();

        // The initial centre is the client player's position; rescale clamps it into the level
        // later.
        EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
        locationX = (float) player.field_70165_t;
        locationZ = (float) player.field_70161_v;
    }

    public WorldMap getWorldMap()
    {
        return worldMap;
    }

    @Override
    protected InventoryAccessor getAccessor()
    {
        return InventoryAccessor.EMPTY;
    }

    @Override
    protected boolean containsVisible(int x, int y)
    {
        return true;
    }

    @Override
    public void rescale(RenderContext context)
    {
        super.rescale(context);
        // The scale factor is cached because setLocation and the input handlers need it outside
        // any render context.
        scaleFactor = context.getScaleFactor();
        getFont().setScale(context.getScaleFactor(), Font.EnumSize.SMALL);
        // Example: scale factor 2 and a 400 x 300 page give a 380 x 280 viewport at (10, 10).
        rect.setSize(getRect().getWidth() - 10 * context.getScaleFactor(), getRect().getHeight() - 10 * context.getScaleFactor());
        rect.setLocation(5 * context.getScaleFactor(), 5 * context.getScaleFactor());

        // s is the pixel scale at zoom 1, so w and h give the level size in pixels at zoom 1, and
        // w * minZoom is its width at minZoom.
        float s = WorldMap.getCoordScale(REGION_SIZE * scaleFactor, 1f);
        float w = worldMap.getLevel().getBlockRect().getWidth() * s;
        float h = worldMap.getLevel().getBlockRect().getLength() * s;
        // Finds the smallest zoom, in steps of 0.25, at which the level covers the viewport in
        // both directions, so zooming out never shows space beyond the level. Example: w = 300
        // with a viewport 700 wide stops at 2.5, since 300 * 2.25 = 675 is still short and 300 *
        // 2.5 = 750 is not.
        minZoom = 0.25f;
        while ((int)(w * minZoom) < rect.getWidth() || (int)(h * minZoom) < rect.getHeight())
        {
            minZoom += 0.25f;
        }
        // The upper limit is 9, raised to minZoom if the level needs more than that to fill the
        // viewport.
        maxZoom = Math.max(minZoom, 9f);

        // Zoom is clamped first because setLocation derives its edge margins from the current
        // zoom.
        setZoom(zoom);
        setLocation(locationX, locationZ);

        // Resetting the snapshot after a resize stops draw from blending from a view computed for
        // the old size.
        prevLocationX = locationX;
        prevLocationZ = locationZ;
        prevZoom = zoom;
    }

    @Override
    public void update()
    {
        super.update();
        // Runs once per tick: the snapshot takes the current view unless input already took it
        // during this tick, and is then marked free so the first input of the next tick can take
        // it.
        updatePrevious();
        prevDirty = true;
    }

    private void updatePrevious()
    {
        // Only the first call after a tick copies. Later input in the same tick keeps the snapshot
        // as the view before that input, so draw eases the whole change over the frames until the
        // next tick.
        if (prevDirty)
        {
            prevDirty = false;
            prevZoom = zoom;
            prevLocationX = locationX;
            prevLocationZ = locationZ;
        }
    }

    public void setZoom(float zoom)
    {
        // Clamps to [minZoom, maxZoom]; before rescale both limits are 0, so any value becomes 0.
        this.zoom = Math.min(maxZoom, Math.max(minZoom, zoom));
    }

    public void setLocation(float x, float z)
    {
        // The half viewport, turned into blocks, is the margin the centre must keep from each
        // level edge. Example: a viewport 400 pixels wide at 2 pixels per block gives 100 blocks,
        // so a level starting at X 0 with width 1000 allows locationX from 100 to 900.
        float scale = WorldMap.getCoordScale(REGION_SIZE * scaleFactor, zoom);
        float offsetHorizontal = (rect.getWidth() / 2f) / scale;
        float offsetVertical = (rect.getHeight() / 2f) / scale;
        WorldMapLevel.Rect r = worldMap.getLevel().getBlockRect();

        // keep the visible area inside the level bounds
        locationX = Math.max(r.getX() + offsetHorizontal, Math.min(r.getX() + r.getWidth() - offsetHorizontal, x));
        locationZ = Math.max(r.getZ() + offsetVertical, Math.min(r.getZ() + r.getLength() - offsetVertical, z));
    }

    @Override
    protected void drawBackground(RenderContext context, int mouseX, int mouseY, float tickLength)
    {
        super.drawBackground(context, mouseX, mouseY, tickLength);

        // Stretches the level background texture over the whole page with the full UV range.
        Color.WHITE.bind();
        context.getTextureManager().func_110577_a(TEXTURE_LEVEL_BACKGROUND);
        RenderUtils.drawTexturedRect(0, 0, getRect().getWidth(), getRect().getHeight(), 0, 0, 1, 1);
    }

    @Override
    public void draw(RenderContext context, int mouseX, int mouseY, float tickLength)
    {
        super.draw(context, mouseX, mouseY, tickLength);

        EntityPlayer player = context.getMinecraft().field_71439_g;

        // Blends the previous and current view by tickLength, from 0 to 1; zoom going from 2 to 3
        // at tickLength 0.25 gives 2.25. The player's position is blended the same way from its
        // previous-position fields.
        float frameZoom = (1f - tickLength) * prevZoom + tickLength * this.zoom;
        float locX = (1f - tickLength) * prevLocationX + tickLength * locationX;
        float locZ = (1f - tickLength) * prevLocationZ + tickLength * locationZ;
        double posX = (1.0 - tickLength) * player.field_70169_q + tickLength * player.field_70165_t;
        double posZ = (1.0 - tickLength) * player.field_70166_s + tickLength * player.field_70161_v;

        // tileSize uses the blended zoom, so the drawn map follows the animation. pixelScale is
        // the matching pixels-per-block factor, used below to turn the cursor offset into block
        // coordinates.
        float tileSize = REGION_SIZE * frameZoom * scaleFactor;
        float pixelScale = WorldMap.getCoordScale(tileSize);

        Color.WHITE.bind();
        glEnable(GL_TEXTURE_2D);

        // Everything up to popScissor is clipped to the viewport, including the level, which is
        // drawn over the full page size.
        context.pushScissor(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());

        worldMap.drawLevel(context.getTextureManager(), 0, 0, getRect().getWidth(), getRect().getHeight(), locX, locZ, tileSize);

        // draw zones
        WorldBorderService border = Service.getService(WorldBorderService.class);
        if (border != null && border.isEnabled())
        {
            // blueZone is the current intermediate zone and whiteZone the next one, which may be
            // null.
            WorldBounds blueZone = border.getIntermediate();
            WorldBounds whiteZone = border.getNext();

            glEnable(GL_ALPHA_TEST);
            glEnable(GL_DEPTH_TEST);
            glEnable(GL_BLEND);
            // With the alpha function at GREATER 0, the blue circle at alpha 0.005 still passes
            // the alpha test while staying almost invisible.
            glAlphaFunc(GL_GREATER, 0f);

            // draw blue intermediate zone
            if (blueZone.getRadius() > 0.25D)
            {
                // Radii of 0.25 or less are not drawn. The circle goes first at zLevel 200, and
                // the grey overlay follows at zLevel 100 with depth testing still on, so these z
                // levels and this order decide how the two overlap.
                glEnable(GL_TEXTURE_2D);
                glColor4f(1f, 1f, 1f, 0.005f);
                RenderUtils.zLevel = 200f;
                getWorldMap().drawCircle(context.getTextureManager(), rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(),
                        locX, locZ, (float) blueZone.getX(), (float) blueZone.getZ(), (float) blueZone.getRadius(), tileSize);
            }

            // draw grey top zone
            glDisable(GL_TEXTURE_2D);
            RenderUtils.zLevel = 100f;
            // t swings between 0 and 1 with a period of about 3 seconds: at 0 ms, cos(0) gives t =
            // 1, and at 1500 ms, cos(3.14) gives t near 0. The overlay colour is a linear blend
            // from the MIN to the MAX outside-zone colour by t, so the overlay pulses.
            float t = (MathHelper.func_76134_b(Minecraft.func_71386_F() % 3000L / 1500.0F * 3.14F) + 1f) / 2f;
            glColor4f(
                    (1f - t) * WorldMap.COLOR_ZONE_OUTSIDE_MIN.getRed() + t * WorldMap.COLOR_ZONE_OUTSIDE_MAX.getRed(),
                    (1f - t) * WorldMap.COLOR_ZONE_OUTSIDE_MIN.getGreen() + t * WorldMap.COLOR_ZONE_OUTSIDE_MAX.getGreen(),
                    (1f - t) * WorldMap.COLOR_ZONE_OUTSIDE_MIN.getBlue() + t * WorldMap.COLOR_ZONE_OUTSIDE_MAX.getBlue(),
                    (1f - t) * WorldMap.COLOR_ZONE_OUTSIDE_MIN.getAlpha() + t * WorldMap.COLOR_ZONE_OUTSIDE_MAX.getAlpha()
            );
            RenderUtils.drawRect(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
            // zLevel is reset so later draws use 0.
            RenderUtils.zLevel = 0f;

            // draw blue outer zone border
            glDisable(GL_DEPTH_TEST);
            // Depth testing is off from here, so the borders and the path are drawn over the
            // overlay.
            glEnable(GL_BLEND);

            if (blueZone.getRadius() > 0.25D)
            {
                getWorldMap().drawCircleBorderWithShadow(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(),
                        locX, locZ, (float) blueZone.getX(), (float) blueZone.getZ(), (float) blueZone.getRadius(), 0.5f * scaleFactor, tileSize, WorldMap.COLOR_ZONE_CURRENT);
            }

            // draw white next zone (if exists)
            if (whiteZone != null && whiteZone.getRadius() > 0.25D)
            {
                // The path runs from the player's blended position to the next zone; its width and
                // the border widths scale with the scale factor.
                getWorldMap().drawPath(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(),
                        locX, locZ, (float) posX, (float) posZ, (float) whiteZone.getX(), (float) whiteZone.getZ(), (float) whiteZone.getRadius(), 0.8f * scaleFactor, tileSize);
                getWorldMap().drawCircleBorderWithShadow(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(),
                        locX, locZ, (float) whiteZone.getX(), (float) whiteZone.getZ(), (float) whiteZone.getRadius(), 0.5f * scaleFactor, tileSize, WorldMap.COLOR_ZONE_NEXT);
            }
            // Restores an alpha threshold of 0.1 after the zone block.
            glAlphaFunc(GL_GREATER, 0.1f);
        }

        glEnable(GL_TEXTURE_2D);
        glColor4f(1f, 1f, 1f, 1f);

        WaypointManager waypoints = worldMap.getWaypoints();
        if (!waypoints.isEmpty())
        {
            // The list from asList is filtered in place with iterator.remove.
            points = waypoints.asList();
            for (Iterator<Waypoint> iterator = points.iterator(); iterator.hasNext(); )
            {
                Waypoint waypoint = iterator.next();
                // A waypoint is dropped unless it is visible for the HUGE type and has an icon and
                // a location. Where they are set, its zoom range must also contain the current,
                // unblended zoom, and its distance range must contain its distance from the
                // player.
                if (!waypoint.getVisibility(Waypoint.Type.HUGE) || !waypoint.hasIcon() || !waypoint.isLocated() ||
                        (waypoint.hasViewZoom() && !waypoint.getViewZoom().contains(this.zoom)) ||
                        (waypoint.hasViewDistance() && !waypoint.getViewDistance().contains(waypoint.getDistanceTo(posX, posZ))))
                {
                    iterator.remove();
                }
            }

            if (!points.isEmpty())
            {
                // Sorted with the distance comparator negated, against the player's position.
                // Markers are drawn in list order, so later ones paint over earlier ones, and
                // drawTooltip walks the list from the end for the same reason.
                points.sort(new WorldMapService.DistanceComparator().setNegate(true).setLocation(posX, posZ));
                glColor4f(1f, 1f, 1f, 1f);

                for (Waypoint waypoint : points)
                {
                    WorldMap.IconResource icon = worldMap.getIcon(waypoint);
                    if (icon != null)
                    {
                        // Icons that are not loaded yet are skipped for this frame; their waypoint
                        // stays in points and can still get a tooltip.
                        if (icon.isLoaded())
                        {
                   worldMap.drawMarker(context.getTextureManager(), icon, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(),
                        locX, locZ, (float) waypoint.getLocation().getX(), (float) waypoint.getLocation().getZ(), waypoint.getLocation().getYaw(),
                        waypoint.getSize() * context.getScaleFactor(), tileSize);
                        }
                    }
                }
            }
        }
        else
        {
            points = null;
        }

        glColor4f(1f, 1f, 1f, 1f);
        // The player marker is drawn in two layers at the current, unblended player position: a
        // point without rotation, then a direction marker turned by the player's yaw field plus
        // 180.
        context.getTextureManager().func_110577_a(TEXTURE_MARKER_POINT);
        worldMap.drawMarker(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(),
                locX, locZ, (float) player.field_70165_t, (float) player.field_70161_v, 0f, 16 * context.getScaleFactor(), tileSize);
        context.getTextureManager().func_110577_a(TEXTURE_MARKER_DIRECT);
        worldMap.drawMarker(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(),
                locX, locZ, (float) player.field_70165_t, (float) player.field_70161_v, player.field_70177_z + 180f, 16 * context.getScaleFactor(), tileSize);

        context.popScissor();

        glDisable(GL_TEXTURE_2D);

        // Cursor offset from the viewport centre in pixels, divided by pixelScale to give the
        // block under the cursor for the label. Example: 40 pixels right of centre at 4 pixels per
        // block adds 10 to the X shown.
        int offsetX = mouseX - (rect.getX() + rect.getWidth() / 2);
        int offsetY = mouseY - (rect.getY() + rect.getHeight() / 2);
        String coords = String.format("" +
                        EnumChatFormatting.GRAY + "Zoom: " + EnumChatFormatting.WHITE + "x%s" +
                        EnumChatFormatting.GRAY + ", Location: " + EnumChatFormatting.WHITE + "%s" + EnumChatFormatting.GRAY + " : " + EnumChatFormatting.WHITE + "%s",
                FORMAT.format(frameZoom), FORMAT.format(locX + offsetX / pixelScale), FORMAT.format(locZ + offsetY / pixelScale));

        // Label box sized to the text plus 22 scaled pixels, anchored 1 scaled pixel inside the
        // viewport's bottom-right corner.
        Rectangle labelRect = new Rectangle();
        labelRect.setSize(22 * context.getScaleFactor() + getFont().getStringWidth(coords), getFont().getHeight() + 5 * context.getScaleFactor());
        labelRect.setLocation(this.rect.getX() + this.rect.getWidth() - (labelRect.getWidth() + 1 * context.getScaleFactor()),
                this.rect.getY() + this.rect.getHeight() - (labelRect.getHeight() + 1 * context.getScaleFactor()));

        // draw border
        glColor4f(0.1f, 0.1f, 0.1f, 1f);
        RenderUtils.drawRect(labelRect.getX(), labelRect.getY(), labelRect.getWidth(), labelRect.getHeight());

        // draw background
        glColor4f(0.25f, 0.25f, 0.25f, 1f);
        // Inset by 1 scaled pixel on each side, so the darker rectangle beneath shows as a border.
        RenderUtils.drawRect(labelRect.getX() + 1 * context.getScaleFactor(), labelRect.getY() + 1 * context.getScaleFactor(),
                labelRect.getWidth() - 2 * context.getScaleFactor(), labelRect.getHeight() - 2 * context.getScaleFactor());

        glEnable(GL_TEXTURE_2D);
        getFont().drawString(coords, labelRect.getX() + 10 * context.getScaleFactor(), labelRect.getY() + 3 * context.getScaleFactor(), 0xffdedede);
    }

    @Override
    public boolean handleMouseWheel(int mouseX, int mouseY, int dwheel)
    {
        // Takes the snapshot before changing the view, so the zoom change animates.
        updatePrevious();
        if (dwheel != 0 && rect.contains(mouseX, mouseY))
        {
            // One wheel notch is taken as 120 units, so each notch changes zoom by 0.75, within
            // the range; zoom 2 with dwheel 120 becomes 2.75. If the clamp leaves zoom unchanged,
            // the event is not consumed.
            float nextZoom = Math.max(minZoom, Math.min(maxZoom, zoom + (dwheel / 120f) * 0.75f));
            if (nextZoom != zoom)
            {
                float centerX = rect.getX() + rect.getWidth() / 2f;
                float centerY = rect.getY() + rect.getHeight() / 2f;
                // zoomX and zoomY are the cursor's offset from the centre in blocks at the old
                // zoom; the centre moves toward it by the fraction 1 - zoom / nextZoom. Example:
                // going from zoom 1 to 2 gives 0.5, so the centre moves halfway to the block under
                // the cursor; zooming out gives a negative fraction and moves away.
                float pixelSize = WorldMap.getCoordScale(REGION_SIZE * scaleFactor, zoom);
                float zoomX = (mouseX - centerX) / pixelSize;
                float zoomY = (mouseY - centerY) / pixelSize;
                float zoomTranslate = 1f - zoom / nextZoom;

                float nextLocationX = locationX + zoomX * zoomTranslate;
                float nextLocationZ = locationZ + zoomY * zoomTranslate;

                // Zoom is set before the location so the clamp uses the new zoom's margins.
                setZoom(nextZoom);
                setLocation(nextLocationX, nextLocationZ);

                // Re-anchors an active drag at the new zoom; otherwise the next move would apply
                // the new scale to the old anchor and jump.
                if (dragState)
                {
                    dragMouseX = mouseX;
                    dragMouseY = mouseY;
                    dragLocX = locationX;
                    dragLocZ = locationZ;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean handleMouseClicked(int mouseX, int mouseY, int button)
    {
        updatePrevious();
        // Only clicks inside the viewport are handled: button 0 starts a drag, and button 1 sets
        // or clears the user target.
        if (rect.contains(mouseX, mouseY))
        {
            if (button == 0)
            {
                dragState = true;
                dragMouseX = mouseX;
                dragMouseY = mouseY;
                dragLocX = locationX;
                dragLocZ = locationZ;
                return true;
            }
            if (button == 1)
            {
                // Positions are projected with the current, unblended view.
                float scale = WorldMap.getCoordScale(REGION_SIZE * scaleFactor, zoom);
                Waypoint waypoint = getWorldMap().getWaypoints().get(Waypoint.Identifier.ofUserTarget());
                if (waypoint != null)
                {
                    float centerX = rect.getX() + rect.getWidth() / 2f;
                    float centerY = rect.getY() + rect.getHeight() / 2f;
                    // Projects the existing target onto the screen. A right click within 0.175 *
                    // size * scale factor of that point on both axes removes it and sends a packet
                    // with null to the server.
                    float oldX = centerX + ((float) waypoint.getLocation().getX() - locationX) * scale;
                    float oldY = centerY + ((float) waypoint.getLocation().getZ() - locationZ) * scale;
                    float s = waypoint.getSize() * 0.175f * scaleFactor;
                    if (mouseX >= oldX - s && mouseX < oldX + s && mouseY >= oldY - s && mouseY < oldY + s)
                    {
                        getWorldMap().getWaypoints().unregister(waypoint);
                        Proxy.getNetworkManager().getChannel().sendToServer(
                                new PacketWorldMapTarget(null));
                        return true;
                    }
                }
                // Otherwise a new user target is registered at the block under the cursor, rounded
                // to whole numbers, and the location returned by register is sent to the server.
                // Example: a centre at X 100 and a cursor 30 pixels right at 3 pixels per block
                // give X 110.
                int offsetX = mouseX - (rect.getX() + rect.getWidth() / 2);
                int offsetY = mouseY - (rect.getY() + rect.getHeight() / 2);
                Proxy.getNetworkManager().getChannel().sendToServer(
                        new PacketWorldMapTarget(
                                getWorldMap().getWaypoints().register(Waypoint.ofUserTarget().setLocation(
                                        Math.round(locationX + offsetX / scale), Math.round(locationZ + offsetY / scale))).getLocation()
                        ));
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean handleMouseReleased(int mouseX, int mouseY, int button)
    {
        updatePrevious();
        // A left release ends the drag; other buttons are not consumed.
        if (button == 0 && dragState)
        {
            dragState = false;
            return true;
        }
        return false;
    }

    @Override
    public boolean handleMouseClickMove(int mouseX, int mouseY, int button, long delay)
    {
        updatePrevious();
        if (button == 0 && dragState)
        {
            // The offset is start minus current, so moving the mouse right lowers locationX and
            // the map follows the cursor.
            float offsetX = dragMouseX - mouseX;
            float offsetY = dragMouseY - mouseY;
            float scale = WorldMap.getCoordScale(REGION_SIZE * scaleFactor, zoom);
            float nextLocX = dragLocX + offsetX / scale;
            float nextLocZ = dragLocZ + offsetY / scale;

            // Any part of the move removed by the clamp is taken off the anchor, so reversing the
            // drag moves the map at once instead of first undoing the overshoot. Example: with an
            // anchor of 100, a wanted 130 clamped to 120 turns the anchor into 90, and moving back
            // 5 blocks then gives 115.
            setLocation(nextLocX, nextLocZ);

            // translate drag location with rest (clamp to world borders)
            dragLocX -= nextLocX - locationX;
            dragLocZ -= nextLocZ - locationZ;

            return true;
        }
        return false;
    }

    @Override
    public void drawTooltip(RenderContext context, int mouseX, int mouseY, float tickLength)
    {
        super.drawTooltip(context, mouseX, mouseY, tickLength);

        // Converts the mouse from screen to page-local coordinates, so it can be compared with
        // rect and the marker positions.
        Rectangle onScreen = getRectOnScreen(new Rectangle());
        int mouseCompX = mouseX - onScreen.getX();
        int mouseCompY = mouseY - onScreen.getY();
        // points is the list kept by the last draw; an empty list simply finds no marker.
        if (points != null && rect.contains(mouseCompX, mouseCompY))
        {
            // Holding left Alt shows the identifier even for waypoints without info.
            boolean details = Keyboard.isKeyDown(Keyboard.KEY_LMENU);
            float pixelScale = WorldMap.getCoordScale(REGION_SIZE * scaleFactor, zoom);
            float centerX = rect.getX() + rect.getWidth() / 2f;
            float centerY = rect.getY() + rect.getHeight() / 2f;

            // Walks from the end because the last-drawn marker is on top; the loop stops after the
            // first tooltip.
            for (int i = points.size() - 1; i >= 0; --i)
            {
                Waypoint waypoint = points.get(i);
                // The hit square is 0.75 * size scaled pixels, centred on the marker's projection
                // with the current, unblended view; it is a different box from the 0.175 factor
                // used for right-click removal.
                float waypointSize = waypoint.getSize() * 0.75f * context.getScaleFactor();
                float waypointX = mouseCompX - (centerX + (float) ((waypoint.getLocation().getX() - locationX) * pixelScale) - waypointSize / 2f);
                float waypointY = mouseCompY - (centerY + (float) ((waypoint.getLocation().getZ() - locationZ) * pixelScale) - waypointSize / 2f);

                // A hit with no info, no debug mode and no Alt gives no tooltip, and the search
                // goes on to the markers below.
                if (waypointX >= 0 && waypointX <= waypointSize && waypointY >= 0 && waypointY <= waypointSize &&
                        (waypoint.hasInfo() || DebugHandler.isActive() || details))
                {
                    List<Tooltip.Node> nodes = new ArrayList<>();
                    if (waypoint.hasInfo())
                    {
                        Waypoint.Info info = waypoint.getInfo();
                        if (info.hasTitle())
                        {
                            Waypoint.DescString title = info.getTitle();
                            // The title uses the normal font size and the description lines the
                            // small size. Alignment is mapped by ordinal, so the waypoint's align
                            // enum and HorizontalAlignment must declare matching constants in the
                            // same order.
                            nodes.add(new Tooltip.TextNode(title.getText())
                            {
                                @Override
                                protected void init(RenderContext context)
                                {
                                    getFont().setScale(context.getScaleFactor());
                                }
                            }.setAlignment(HorizontalAlignment.values()[title.getAlign().ordinal()]));
                        }
                        if (info.hasDesc())
                        {
                            // A 4-scaled-pixel spacer separates the description from the title,
                            // and is added only when a title was added.
                            if (!nodes.isEmpty())
                            {
                                nodes.add(new Tooltip.SpaceNode()
                                {
                                    @Override
                                    protected void init(RenderContext context)
                                    {
                                        setVgap(4 * context.getScaleFactor());
                                    }
                                });
                            }
                            for (Waypoint.DescString desc : info.getDesc())
                            {
                                nodes.add(new Tooltip.TextNode(desc.getText())
                                {
                                    @Override
                                    protected void init(RenderContext context)
                                    {
                                        getFont().setScale(context.getScaleFactor(), Font.EnumSize.SMALL);
                                    }
                                }.setAlignment(HorizontalAlignment.values()[desc.getAlign().ordinal()]));
                            }
                        }
                    }

                    // Debug output replaces the Alt details: after a debug separator it lists the
                    // id, icon and size and, for located waypoints, x, z and yaw.
                    if (DebugHandler.isActive())
                    {
                        GameMenuTooltip.appendDebugSplit(nodes);

                        nodes.add(new Tooltip.TextNode("id: " + EnumChatFormatting.GRAY + waypoint.getIdentifier().toString())
                        {
                            @Override
                            protected void init(RenderContext context)
                            {
                                getFont().setScale(context.getScaleFactor());
                            }
                        });
                        nodes.add(new Tooltip.TextNode("icon: " + EnumChatFormatting.GRAY + (waypoint.hasIcon() ? waypoint.getIcon() : "<not_defined>"))
                        {
                            @Override
                            protected void init(RenderContext context)
                            {
                                getFont().setScale(context.getScaleFactor());
                            }
                        });
                        nodes.add(new Tooltip.TextNode("size: " + EnumChatFormatting.GRAY + waypoint.getSize())
                        {
                            @Override
                            protected void init(RenderContext context)
                            {
                                getFont().setScale(context.getScaleFactor());
                            }
                        });
                        if (waypoint.isLocated())
                        {
                            nodes.add(new Tooltip.TextNode("location:")
                            {
                                @Override
                                protected void init(RenderContext context)
                                {
                                    getFont().setScale(context.getScaleFactor());
                                }
                            });
                            nodes.add(new Tooltip.TextNode("    x: " + EnumChatFormatting.GRAY + waypoint.getLocation().getX())
                            {
                                @Override
                                protected void init(RenderContext context)
                                {
                                    getFont().setScale(context.getScaleFactor());
                                }
                            });
                            nodes.add(new Tooltip.TextNode("    z: " + EnumChatFormatting.GRAY + waypoint.getLocation().getZ())
                            {
                                @Override
                                protected void init(RenderContext context)
                                {
                                    getFont().setScale(context.getScaleFactor());
                                }
                            });
                            nodes.add(new Tooltip.TextNode("    yaw: " + EnumChatFormatting.GRAY + waypoint.getLocation().getYaw())
                            {
                                @Override
                                protected void init(RenderContext context)
                                {
                                    getFont().setScale(context.getScaleFactor());
                                }
                            });
                        }
                    }
                    else if (details)
                    {
                        // With Alt held, a grey separator line goes between any info and the
                        // centred identifier.
                        if (!nodes.isEmpty())
                        {
                            nodes.add(new Tooltip.TextNode("----------------")
                            {
                                @Override
                                protected void init(RenderContext context)
                                {
                                    setFontColor(Color.GRAY);
                                    getFont().setScale(context.getScaleFactor(), Font.EnumSize.SMALL);
                                    setInsets(Insets.from(1 * context.getScaleFactor(), 0, 4 * context.getScaleFactor(), 4 * context.getScaleFactor()));
                                }
                            }.setAlignment(HorizontalAlignment.CENTER));
                        }
                        nodes.add(new Tooltip.TextNode(waypoint.getIdentifier().toString())
                        {
                            @Override
                            protected void init(RenderContext context)
                            {
                                setFontColor(Color.GRAY);
                                getFont().setScale(context.getScaleFactor(), Font.EnumSize.SMALL);
                            }
                        }.setAlignment(HorizontalAlignment.CENTER));
                    }
                    // Draws through the shared menu tooltip at the screen mouse position.
                    GameMenuTooltip.instance.draw(getScreen(), context, nodes, mouseX, mouseY, tickLength);
                    break;
                }
            }
        }
    }
}
