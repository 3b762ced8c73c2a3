/*
 * Draws client-side debug aids while the user data's debug-mode flag is set: a text panel near the
 * top right of the screen and, in the world, infection zone walls, safe-zone outlines and the
 * current tool selection outline. It also sends block clicks made while holding an ItemTool to
 * that tool in place of the normal click handling. The world-render handler runs the three render
 * methods in a fixed order. The two zone renderers first find the zone that holds the player and
 * store it in the infectionZone and safeZone fields, and the overlay handler prints whatever those
 * fields hold. Safe-zone and selection outlines share one grid-drawing routine built from six
 * small quad emitters.
 */
package org.zalvetro.stalker.core.side.client.event;

import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.event.entity.player.PlayerClickBlockEvent;

import org.lwjgl.opengl.GL11;
import org.zalvetro.stalker.core.common.item.tool.ItemTool;
import org.zalvetro.stalker.core.common.util.tool.selector.SelectionMode;
import org.zalvetro.stalker.core.common.util.tool.selector.SelectionPos;
import org.zalvetro.stalker.core.common.util.tool.selector.SelectionSession;
import org.zalvetro.stalker.core.common.world.Area;
import org.zalvetro.stalker.core.common.world.emission.EmissionTypes;
import org.zalvetro.stalker.core.common.world.emission.SafeZone;
import org.zalvetro.stalker.core.common.world.emission.SafeZoneMap;
import org.zalvetro.stalker.core.common.world.infection.InfectionBoard;
import org.zalvetro.stalker.core.common.world.infection.InfectionType;
import org.zalvetro.stalker.core.common.world.infection.InfectionTypeData;
import org.zalvetro.stalker.core.common.world.infection.InfectionTypes;
import org.zalvetro.stalker.core.common.world.infection.InfectionZone;
import org.zalvetro.stalker.core.common.world.infection.InfectionZoneMap;
import org.zalvetro.stalker.core.common.world.infection.InfectionZonePreset;
import org.zalvetro.stalker.core.side.client.gui.util.Color;
import org.zalvetro.stalker.core.side.client.proxy.ClientProxy;
import org.zalvetro.stalker.core.side.client.user.UserData;

public class DebugHandler
{
    /**
     * Wall texture bound once per frame in renderInfectionZones and used for every infection zone
     * cylinder.
     */
    private static final ResourceLocation TEXTURE_INFECTION_BOUNDS = new ResourceLocation("stalker_core", "textures/bounds/infection.png");
    /**
     * Zone that the last renderInfectionZones pass found holding the player, or null; the overlay
     * reads it. It is only refreshed while debug mode is on.
     */
    private InfectionZone infectionZone;
    /**
     * Safe zone that the last renderSafeZones pass found holding the player, or null; the overlay
     * uses it to print NONE, SAFE or PEACE.
     */
    private SafeZone safeZone;

    /**
     * Reads the flag from the client user data on every call, so toggling it takes effect on the
     * next render event.
     */
    public static boolean isActive()
    {
        return ClientProxy.getUserData().get(UserData.DEBUG_MODE);
    }

    /**
     * LOWEST priority lets other handlers run first, and under FML's default an event they already
     * cancelled never reaches this method. When the held stack's item is an ItemTool, the event is
     * cancelled and the click position and side go to the tool's onItemClick. This runs whether or
     * not debug mode is on.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onPlayerClickBlock(PlayerClickBlockEvent event)
    {
        ItemStack stack = event.getPlayer().func_70694_bm();

        if(stack != null && stack.func_77973_b() instanceof ItemTool)
        {
            event.setCanceled(true);
            ((ItemTool)stack.func_77973_b()).onItemClick(event.getPlayer(), event.getX(), event.getY(), event.getZ(), event.getSide());
        }
    }

    /**
     * Draws the panel once per frame, after the ALL overlay element, as rows of shadowed text in
     * colour -1. A running y grows by rowHeight for each row, plus fixed gaps between sections. A
     * running x is indented by 6 for nested rows and stepped back afterwards, so each later
     * section starts at the panel edge again.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onRenderGameOverlay(RenderGameOverlayEvent.Post event)
    {
        if(event.type == RenderGameOverlayEvent.ElementType.ALL && isActive())
        {
            FontRenderer fontRenderer = Minecraft.func_71410_x().field_71466_p;
            // The font's current flag is saved here, forced to true while the panel is drawn, and
            // restored at the end, so drawing after this handler sees the value it had before.
            boolean uni = fontRenderer.func_82883_a();
            fontRenderer.func_78264_a(true);

            // The panel starts 145 units left of the value taken from event.resolution; for
            // example, 427 gives x = 282, and the first row sits at y = 10.
            int x = event.resolution.func_78326_a() - 145;
            int y = 10;
            int rowHeight = 10;

            InfectionBoard board = ClientProxy.getUserData().get(UserData.INFECTION_BOARD);

            fontRenderer.func_85187_a("INFECTIONS:", x, y, -1, true);
            y += rowHeight;

            // One row per registered infection type, showing the board's value for it; the panel
            // grows downward with the size of the registry.
            for(InfectionType type : InfectionTypes.getRegistry())
            {
                fontRenderer.func_85187_a(type.getRegistryName() + ": " + board.get(type), x + 6, y, -1, true);
                y += rowHeight;
            }

            y += 8;

            // Null means the last world render found no safe zone around the player. Any zone
            // whose emission is not SAFE is labelled PEACE.
            fontRenderer.func_85187_a("Safe-Zone: <" + (safeZone == null ? "NONE" : (safeZone.get(SafeZone.EMISSION) == EmissionTypes.SAFE ? "SAFE" : "PEACE")) + ">", x, y, -1, true);
            y += rowHeight;

            // With a zone present, a header and three detail rows indented by 6 are printed, and
            // then x returns to the panel edge.
            if(infectionZone != null)
            {
                fontRenderer.func_85187_a("Infection-Zone:", x, y, -1, true);
                x += 6; y += rowHeight;

                fontRenderer.func_85187_a("name: " + infectionZone.get(InfectionZone.NAME), x, y, -1, true);
                y += rowHeight;

                // A zone without a preset prints the literal text null in place of a registry
                // name.
                fontRenderer.func_85187_a("preset: " + (infectionZone.get(InfectionZone.PRESET) == null ? "null" : infectionZone.get(InfectionZone.PRESET).getRegistryName()), x, y, -1, true);
                y += rowHeight;

                fontRenderer.func_85187_a("priority: " + infectionZone.get(InfectionZone.PRIORITY), x, y, -1, true);
                y += rowHeight;

                x -= 6;
            }
            else
            {
                fontRenderer.func_85187_a("Infection-Zone: <NONE>", x, y, -1, true);
                y += rowHeight;
            }

            y += 10;

            // Unlike the zone fields, this target is read straight from the client object each
            // frame, so it does not depend on the world-render pass.
            MovingObjectPosition mop = Minecraft.func_71410_x().field_71476_x;

            // A null target, a null type and MISS all print NONE. Of the remaining types only
            // BLOCK is checked, so every other type is printed as an entity.
            if(mop == null || mop.field_72313_a == null || mop.field_72313_a == MovingObjectPosition.MovingObjectType.MISS)
            {
                fontRenderer.func_85187_a("Interaction target: <NONE>", x, y, -1, true);
                y += rowHeight;
            }
            else
            {
                fontRenderer.func_85187_a("Interaction target:", x, y, -1, true);
                y += rowHeight; x += 6;

                if(mop.field_72313_a == MovingObjectPosition.MovingObjectType.BLOCK)
                {
                    fontRenderer.func_85187_a("type: Block", x, y, -1, true); y += rowHeight;
                    // The id is the delegate name of the block found in the client world at the
                    // hit coordinates.
                    fontRenderer.func_85187_a("id: " + Minecraft.func_71410_x().field_71441_e.func_147439_a(mop.field_72311_b, mop.field_72312_c, mop.field_72309_d).delegate.name(), x, y, -1, true); y += rowHeight;
                }
                else
                {
                    fontRenderer.func_85187_a("type: Entity", x, y, -1, true); y += rowHeight;
                    fontRenderer.func_85187_a("id: " + EntityList.func_75621_b(mop.field_72308_g), x, y, -1, true); y += rowHeight;
                }

                x -= 6;
            }

            fontRenderer.func_78264_a(uni);
        }
    }

    /**
     * HIGHEST priority runs these debug shapes before other last-pass world renderers. Each view
     * coordinate is interpolated between its previous and current value by partialTicks; for
     * example, previous 10.0, current 10.4 and partialTicks 0.5 give 10.2. This keeps the shapes
     * fixed in the world while the camera moves smoothly between ticks.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onRenderWorldLast(RenderWorldLastEvent event)
    {
        if(isActive())
        {
            EntityPlayer viewEntity = Minecraft.func_71410_x().field_71439_g;
            double viewPosX = viewEntity.field_70142_S +(viewEntity.field_70165_t - viewEntity.field_70142_S) * event.partialTicks;
            double viewPosY = viewEntity.field_70137_T +(viewEntity.field_70163_u - viewEntity.field_70137_T) * event.partialTicks;
            double viewPosZ = viewEntity.field_70136_U +(viewEntity.field_70161_v - viewEntity.field_70136_U) * event.partialTicks;
            renderInfectionZones(viewEntity, viewPosX, viewPosY, viewPosZ, event.partialTicks);
            renderSafeZones(viewEntity, viewPosX, viewPosY, viewPosZ, event.partialTicks);
            renderSelectionBox(viewEntity, viewPosX, viewPosY, viewPosZ, event.partialTicks);
        }
    }

    /**
     * First picks the safe zone holding the player from the list the map returns for the player's
     * chunk. It then outlines every zone in the map, not only the nearby ones. The field is
     * cleared first, so a frame with no match, or a null chunk list, leaves it null.
     */
    private void renderSafeZones(EntityPlayer viewEntity, double viewPosX, double viewPosY, double viewPosZ, float partialTicks)
    {
        SafeZoneMap map = ClientProxy.getUserData().get(UserData.SAFEZONE_MAP);
        safeZone = null;
        List<SafeZone> zones = map.fromChunk(viewEntity.field_70176_ah, viewEntity.field_70164_aj);

        if(zones != null)
        {
            // The containment test uses these raw values rather than the interpolated view
            // position, so the match can change only when these values change.
            double posX = viewEntity.field_70165_t;
            double posY = viewEntity.field_70121_D.field_72338_b;
            double posZ = viewEntity.field_70161_v;

            for(int i = zones.size() - 1; i >= 0; i--)//Latest zone takes priority.
            {
                SafeZone zone = zones.get(i);

                if(zone.get(SafeZone.BOUNDS).contains(posX, posY, posZ))
                {
                    safeZone = zone;
                    break;
                }
            }
        }

        // Sets lighting off and blending on, with an alpha threshold of zero so very faint colours
        // still draw. Culling is off so the quads show from both sides. The translate makes the
        // world coordinates below relative to the camera.
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.0F);
        GL11.glDisable(GL11.GL_CULL_FACE);
        GL11.glPushMatrix();
        GL11.glTranslated(-viewPosX, -viewPosY, -viewPosZ);

        for(SafeZone zone : map)
        {
            Area.Cube bounds = zone.get(SafeZone.BOUNDS);
            // The casts truncate toward zero, so fractional bounds are cut to whole blocks; for
            // example, -2.5 becomes -2 and 7.9 becomes 7.
            int minX = (int)bounds.getMinX();
            int minY = (int)bounds.getMinY();
            int minZ = (int)bounds.getMinZ();
            int maxX = (int)bounds.getMaxX();
            int maxY = (int)bounds.getMaxY();
            int maxZ = (int)bounds.getMaxZ();
            // The offset pushes each face just outside the box: 1/198 (about 0.00505) for SAFE
            // zones and 1/256 (about 0.0039) otherwise. On a shared plane, a SAFE zone's faces
            // therefore sit slightly farther out than another zone's.
            double offset = 1D / (zone.get(SafeZone.EMISSION) == EmissionTypes.SAFE ? (double)198 : (double)256);
            double thicknessNormal = 1D / 48D;
            double thicknessBold = 1D / 10D;
            Color colorNormal, colorBold;

            // Cyan tones mark SAFE zones and grey tones mark every other emission type. The bold
            // colour goes to the edges and the normal colour to the inner grid.
            if(zone.get(SafeZone.EMISSION) == EmissionTypes.SAFE)
            {
                colorNormal = new Color(0F, 0.7F, 0.7F, 0.0875F);
                colorBold = new Color(0F, 0.9F, 0.9F, 0.125F);
            }
            else
            {
                colorNormal = new Color(0.7F, 0.7F, 0.7F, 0.0875F);
                colorBold = new Color(0.9F, 0.9F, 0.9F, 0.125F);
            }

            // The first pass runs with depth testing off and low alpha, so the whole outline shows
            // faintly through blocks. The second pass below redraws it with depth testing on and
            // stronger alpha, so the parts in plain view look solid.
            GL11.glDisable(GL11.GL_DEPTH_TEST);
            renderBoundingBox(minX, minY, minZ, maxX, maxY, maxZ, offset, colorNormal, thicknessNormal, colorBold, thicknessBold);
            GL11.glEnable(GL11.GL_DEPTH_TEST);

            if(zone.get(SafeZone.EMISSION) == EmissionTypes.SAFE)
            {
                colorNormal = new Color(0F, 0.8F, 0.8F, 0.5F);
                colorBold = new Color(0F, (float)1, (float)1, (float)1);
            }
            else
            {
                colorNormal = new Color(0.8F, 0.8F, 0.8F, 0.5F);
                colorBold = new Color((float)1, (float)1, (float)1, (float)1);
            }

            renderBoundingBox(minX, minY, minZ, maxX, maxY, maxZ, offset, colorNormal, thicknessNormal, colorBold, thicknessBold);
        }

        // Restores the GL state this method changed to the fixed values given here, not to
        // whatever was active before the call.
        GL11.glPopMatrix();
        GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
        GL11.glEnable(GL11.GL_CULL_FACE);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glShadeModel(GL11.GL_FLAT);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
    }

    private void renderSelectionBox(EntityPlayer viewEntity, double viewPosX, double viewPosY, double viewPosZ, float partialTicks)
    {
        SelectionSession session = ClientProxy.getUserData().get(UserData.SELECTION_SESSION);

        // Nothing is drawn until both selection corners are set.
        if(session.both())
        {
            SelectionPos first = session.get(SelectionMode.FIRST);
            SelectionPos second = session.get(SelectionMode.SECOND);
            int minX = Math.min(first.getX(), second.getX());
            int minY = Math.min(first.getY(), second.getY());
            int minZ = Math.min(first.getZ(), second.getZ());
            // The +1 makes the box enclose the far block itself. For example, corners (3,5,-1) and
            // (1,5,2) give min (1,5,-1) and max (4,6,3), a region 3 by 1 by 4 blocks.
            int maxX = Math.max(first.getX(), second.getX()) + 1;
            int maxY = Math.max(first.getY(), second.getY()) + 1;
            int maxZ = Math.max(first.getZ(), second.getZ()) + 1;
            // A smaller offset and thinner lines than the safe-zone boxes use, with red marking
            // the selection.
            double offset = 1D / 128D;
            double thicknessNormal = 1D / 64D;
            double thicknessBold = 1D / 16D;

            Color colorNormal = new Color(0.765F, 0F, 0F, 0.0875F);
            Color colorBold = new Color(1F, 0F, 0F, 0.175F);

            // Uses the same state set-up, two-pass drawing and restore as renderSafeZones, done
            // only when a selection exists.
            GL11.glDisable(GL11.GL_LIGHTING);
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glAlphaFunc(GL11.GL_GREATER, 0.0F);
            GL11.glDisable(GL11.GL_CULL_FACE);
            GL11.glPushMatrix();
            GL11.glTranslated(-viewPosX, -viewPosY, -viewPosZ);

            GL11.glDisable(GL11.GL_DEPTH_TEST);
            renderBoundingBox(minX, minY, minZ, maxX, maxY, maxZ, offset, colorNormal, thicknessNormal, colorBold, thicknessBold);
            GL11.glEnable(GL11.GL_DEPTH_TEST);

            colorNormal = new Color(0.9F, 0F, 0F, 0.5F);
            colorBold = new Color(1F, 0F, 0F, 1F);
            renderBoundingBox(minX, minY, minZ, maxX, maxY, maxZ, offset, colorNormal, thicknessNormal, colorBold, thicknessBold);

            GL11.glPopMatrix();
            GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
            GL11.glEnable(GL11.GL_CULL_FACE);
            GL11.glEnable(GL11.GL_TEXTURE_2D);
            GL11.glShadeModel(GL11.GL_FLAT);
            GL11.glEnable(GL11.GL_DEPTH_TEST);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        }
    }

    /**
     * Draws a box outline as untextured quads lying just outside its six faces. It first draws a
     * thin grid line at every interior whole coordinate, then bold strips along all twelve edges.
     * The caller sets the matrix, blending and depth state; this method only turns texturing off
     * for the quads and back on at the end. Each pass binds its own colour before glBegin.
     */
    private void renderBoundingBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ, double offset, Color colorNormal, double thicknessNormal, Color colorBold, double thicknessBold)
    {
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        colorNormal.bind();
        GL11.glBegin(GL11.GL_QUADS);

        double locY1, locY2, locZ1, locZ2;

        // Lines of constant x, one for each interior x. They appear on the north and south faces
        // as vertical pieces, one per block of height, and on the top and bottom faces as pieces,
        // one per block of depth.
        for(int x = minX + 1; x < maxX; x++)
        {
            for(int y = minY; y < maxY; y++)
            {
                // Each piece is shortened by thicknessNormal at both ends, leaving a gap where it
                // crosses a line of the other direction. At the box ends it stops at thicknessBold
                // + offset, so it meets the bold edge. With minY 0, maxY 3 and the selection
                // values, y = 0 spans 0.0703 to 0.9844 and y = 2 spans 2.0156 to 2.9297.
                locY1 = y + (y == minY ? thicknessBold + offset : thicknessNormal);
                locY2 = y + 1 - (y == maxY - 1 ? thicknessBold + offset : thicknessNormal);
                tessellateVerticalNS(x - thicknessNormal, locY1, x + thicknessNormal, locY2, minZ - offset);
                tessellateVerticalNS(x - thicknessNormal, locY1, x + thicknessNormal, locY2, maxZ + offset);
            }

            for(int z = minZ; z < maxZ; z++)
            {
                locZ1 = z + (z == minZ ? thicknessBold + offset : thicknessNormal);
                locZ2 = z + 1 - (z == maxZ - 1 ? thicknessBold + offset : thicknessNormal);
                tessellateVerticalUD(x - thicknessNormal, locZ1, x + thicknessNormal, locZ2, maxY + offset);
                tessellateVerticalUD(x - thicknessNormal, locZ1, x + thicknessNormal, locZ2, minY - offset);
            }
        }

        // Lines of constant y on the four side faces are each drawn as one long quad between the
        // bold edge strips; the gaps left in the vertical pieces make room for them.
        for(int y = minY + 1; y < maxY; y++)
        {
            tessellateHorizontalNS(minX + thicknessBold + offset, y - thicknessNormal, maxX - thicknessBold - offset, y + thicknessNormal, minZ - offset);
            tessellateHorizontalNS(minX + thicknessBold + offset, y - thicknessNormal, maxX - thicknessBold - offset, y + thicknessNormal, maxZ + offset);
            tessellateHorizontalWE(minZ + thicknessBold + offset, y - thicknessNormal, maxZ - thicknessBold - offset, y + thicknessNormal, minX - offset);
            tessellateHorizontalWE(minZ + thicknessBold + offset, y - thicknessNormal, maxZ - thicknessBold - offset, y + thicknessNormal, maxX + offset);
        }

        // Lines of constant z: vertical pieces on the west and east faces, then one full-length
        // line across each of the bottom and top faces.
        for(int z = minZ + 1; z < maxZ; z++)
        {
            for(int y = minY; y < maxY; y++)
            {
                locY1 = y + (y == minY ? thicknessBold + offset : thicknessNormal);
                locY2 = y + 1 - (y == maxY - 1 ? thicknessBold + offset : thicknessNormal);
                tessellateVerticalWE(z - thicknessNormal, locY1, z + thicknessNormal, locY2, minX - offset);
                tessellateVerticalWE(z - thicknessNormal, locY1, z + thicknessNormal, locY2, maxX + offset);
            }

            tessellateHorizontalUD(minX + thicknessBold + offset, z - thicknessNormal, maxX - thicknessBold - offset, z + thicknessNormal, minY - offset);
            tessellateHorizontalUD(minX + thicknessBold + offset, z - thicknessNormal, maxX - thicknessBold - offset, z + thicknessNormal, maxY + offset);
        }

        GL11.glEnd();

        // Bold pass. On each of the six faces, two strips along one axis cover the full length,
        // including the corners. The two strips along the other axis fill only the span between
        // those, so no area is drawn twice.
        double thicknessBoldOffset = thicknessBold + offset;
        colorBold.bind();
        GL11.glBegin(GL11.GL_QUADS);

        //Vertical NS
        tessellateVerticalNS(minX - offset,minY - offset, minX + thicknessBoldOffset, maxY + offset, minZ - offset);
        tessellateVerticalNS(maxX - thicknessBold - offset,minY - offset, maxX + offset,maxY + offset, minZ - offset);
        tessellateVerticalNS(minX - offset,minY - offset, minX + thicknessBoldOffset, maxY + offset, maxZ + offset);
        tessellateVerticalNS(maxX - thicknessBold - offset,minY - offset, maxX + offset,maxY + offset, maxZ + offset);

        //Vertical WE
        tessellateVerticalWE(minZ - offset,minY - offset, minZ + thicknessBoldOffset, maxY  + offset, minX - offset);
        tessellateVerticalWE(maxZ - thicknessBold - offset,minY - offset, maxZ + offset,maxY  + offset, minX - offset);
        tessellateVerticalWE(minZ - offset,minY - offset, minZ + thicknessBoldOffset, maxY  + offset, maxX + offset);
        tessellateVerticalWE(maxZ - thicknessBold - offset,minY - offset, maxZ + offset,maxY  + offset, maxX + offset);

        //Vertical UD
        tessellateVerticalUD(minX - offset, minZ - offset, minX + thicknessBoldOffset, maxZ + offset, maxY + offset);
        tessellateVerticalUD(maxX - thicknessBold - offset, minZ - offset, maxX + offset, maxZ + offset, maxY + offset);
        tessellateVerticalUD(minX - offset, minZ - offset, minX + thicknessBoldOffset, maxZ + offset, minY - offset);
        tessellateVerticalUD(maxX - thicknessBold - offset, minZ - offset, maxX + offset, maxZ + offset, minY - offset);

        //Horizontal NS
        tessellateHorizontalNS(minX + thicknessBoldOffset, minY - offset, maxX - thicknessBold - offset, minY + thicknessBoldOffset, minZ - offset);
        tessellateHorizontalNS(minX + thicknessBoldOffset, maxY - thicknessBold - offset, maxX - thicknessBold - offset,maxY + offset, minZ - offset);
        tessellateHorizontalNS(minX + thicknessBoldOffset, minY - offset, maxX - thicknessBold - offset, minY + thicknessBoldOffset, maxZ + offset);
        tessellateHorizontalNS(minX + thicknessBoldOffset, maxY - thicknessBold - offset, maxX - thicknessBold - offset,maxY + offset, maxZ + offset);

        //Horizontal WE
        tessellateHorizontalWE(minZ + thicknessBoldOffset, minY - offset, maxZ - thicknessBold - offset, minY + thicknessBoldOffset, minX - offset);
        tessellateHorizontalWE(minZ + thicknessBoldOffset, maxY - thicknessBold - offset, maxZ - thicknessBold - offset,maxY + offset, minX - offset);
        tessellateHorizontalWE(minZ + thicknessBoldOffset, minY - offset, maxZ - thicknessBold - offset, minY + thicknessBoldOffset, maxX + offset);
        tessellateHorizontalWE(minZ + thicknessBoldOffset, maxY - thicknessBold - offset, maxZ - thicknessBold - offset,maxY + offset, maxX + offset);

        //Horizontal UD
        tessellateHorizontalUD(minX + thicknessBoldOffset, minZ - offset, maxX - thicknessBold - offset,minZ + thicknessBoldOffset, maxY + offset);
        tessellateHorizontalUD(minX + thicknessBoldOffset, maxZ - thicknessBold - offset,maxX - thicknessBold - offset,maxZ + offset, maxY + offset);
        tessellateHorizontalUD(minX + thicknessBoldOffset, minZ - offset, maxX - thicknessBold - offset,minZ + thicknessBoldOffset, minY - offset);
        tessellateHorizontalUD(minX + thicknessBoldOffset, maxZ - thicknessBold - offset,maxX - thicknessBold - offset,maxZ + offset, minY - offset);

        GL11.glEnd();
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }

    /**
     * Each emitter writes one quad's four corners, in order, into the open glBegin batch. NS quads
     * lie in a plane of constant z, WE quads in constant x and UD quads in constant y.
     */
    private void tessellateHorizontalNS(double minX, double minY, double maxX, double maxY, double z)
    {
        GL11.glVertex3d(minX, minY, z);
        GL11.glVertex3d(minX, maxY, z);
        GL11.glVertex3d(maxX, maxY, z);
        GL11.glVertex3d(maxX, minY, z);
    }

    private void tessellateHorizontalWE(double minZ, double minY, double maxZ, double maxY, double x)
    {
        GL11.glVertex3d(x, minY, minZ);
        GL11.glVertex3d(x, maxY, minZ);
        GL11.glVertex3d(x, maxY, maxZ);
        GL11.glVertex3d(x, minY, maxZ);
    }

    private void tessellateHorizontalUD(double minX, double minZ, double maxX, double maxZ, double y)
    {
        GL11.glVertex3d(minX, y, minZ);
        GL11.glVertex3d(minX, y, maxZ);
        GL11.glVertex3d(maxX, y, maxZ);
        GL11.glVertex3d(maxX, y, minZ);
    }

    /**
     * Emits the same corner order as tessellateHorizontalNS; callers use it for short vertical
     * grid pieces and full-height edge strips.
     */
    private void tessellateVerticalNS(double minX, double minY, double maxX, double maxY, double z)
    {
        GL11.glVertex3d(minX, minY, z);
        GL11.glVertex3d(minX, maxY, z);
        GL11.glVertex3d(maxX, maxY, z);
        GL11.glVertex3d(maxX, minY, z);
    }

    /**
     * Emits the same corner order as tessellateHorizontalWE, in a plane of constant x.
     */
    private void tessellateVerticalWE(double minZ, double minY, double maxZ, double maxY, double x)
    {
        GL11.glVertex3d(x, minY, minZ);
        GL11.glVertex3d(x, maxY, minZ);
        GL11.glVertex3d(x, maxY, maxZ);
        GL11.glVertex3d(x, minY, maxZ);
    }

    /**
     * Emits the same corner order as tessellateHorizontalUD, in a plane of constant y.
     */
    private void tessellateVerticalUD(double minX, double minZ, double maxX, double maxZ, double y)
    {
        GL11.glVertex3d(minX, y, minZ);
        GL11.glVertex3d(minX, y, maxZ);
        GL11.glVertex3d(maxX, y, maxZ);
        GL11.glVertex3d(maxX, y, minZ);
    }

    /**
     * Picks the infection zone holding the player the same way renderSafeZones does. It then draws
     * every zone in the map as the textured wall of a vertical cylinder, all in one Tessellator
     * batch started with GL_QUADS below and drawn by the call after the loop. Positions are made
     * camera-relative by subtracting the view position from each coordinate, rather than by
     * translating the matrix as the box renderers do.
     */
    private void renderInfectionZones(EntityPlayer viewEntity, double viewPosX, double viewPosY, double viewPosZ, float partialTicks)
    {
        InfectionZoneMap map = ClientProxy.getUserData().get(UserData.INFECTION_MAP);
        infectionZone = null;
        List<InfectionZone> zones = map.fromChunk(viewEntity.field_70176_ah, viewEntity.field_70164_aj);

        if(zones != null)
        {
            double posX = viewEntity.field_70165_t;
            double posY = viewEntity.field_70121_D.field_72338_b;
            double posZ = viewEntity.field_70161_v;

            for(int i = zones.size() - 1; i >= 0; i--)//Latest zone takes priority.
            {
                InfectionZone zone = zones.get(i);

                if(zone.get(InfectionZone.BOUNDS).contains(posX, posY, posZ))
                {
                    infectionZone = zone;
                    break;
                }
            }
        }

        GL11.glEnable(GL11.GL_TEXTURE_2D);
        Minecraft.func_71410_x().func_110434_K().func_110577_a(TEXTURE_INFECTION_BOUNDS);
        Tessellator tessellator = Tessellator.field_78398_a;

        //GL params
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glColor4f(1F, 1F, 1F, 1F);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glShadeModel(GL11.GL_SMOOTH);
        tessellator.func_78371_b(GL11.GL_QUADS);

        for(InfectionZone zone : map)
        {
            Area.Cylinder bounds = zone.get(InfectionZone.BOUNDS);

            // Centre and vertical extent of the zone relative to the camera; the cylinder's axis
            // is vertical at the zone's x and z.
            double zonePosX = bounds.getX() - viewPosX;
            double zonePosY1 = bounds.getMinY() - viewPosY;
            double zonePosY2 = bounds.getMaxY() - viewPosY;
            double zonePosZ = bounds.getZ() - viewPosZ;
            double zoneRadius = bounds.getRadius();

            //Cylinder render
            double progress = Minecraft.func_71386_F() % 2000L / 2000.0D;
            // The progress value just above is Minecraft.func_71386_F() modulo 2000, divided by
            // 2000, so it lies in [0,1) and repeats every 2000 of its units. Adding it to both u
            // values shifts the texture sideways by up to one width per cycle. v runs from 0 to
            // the zone height divided by upscale.
            double upscale = 1.0D;
            double u1 = progress;
            double u2 = 1.0D + progress;
            double v1 = 0.0D;
            double v2 = bounds.getHeight() / upscale;
            // Uses at least 10 sides, otherwise about pi times the radius divided by upscale. For
            // example, radius 2 gives round(6.28) = 6, which is raised to 10. Radius 20 gives
            // round(62.83) = 63 sides of 360/63 degrees each.
            int sides = Math.max(10, (int)Math.round((Math.PI * zoneRadius) / upscale));
            double theta = Math.toRadians((360F / sides));
            double posX, prevPosX = 0.0D, posZ, prevPosZ = 0.0D;
            float red, green, blue;
            // Zones without a preset keep this neutral grey; otherwise the preset type's border
            // colour replaces it.
            red = 0.75F;
            green = 0.75F;
            blue = 0.75F;
            InfectionZonePreset preset = zone.get(InfectionZone.PRESET);

            if(preset != null)
            {
                InfectionType.BorderColor color = preset.get(InfectionZonePreset.TYPE).get(InfectionTypeData.BORDER_COLOR);
                red = color.getRed();
                green = color.getGreen();
                blue = color.getBlue();
            }

            // The zone holding the player pulses. The impulse is the MathHelper result plus one,
            // halved, and it blends the colour toward red 1, green 0, blue 1. For example, with
            // impulse 0.5, grey 0.75 becomes 0.875, 0.375, 0.875.
            if(infectionZone == zone)
            {
                float impulse = (MathHelper.func_76134_b((float)(Minecraft.func_71386_F() % 2000L) / 1000.0F * 3.14F) + 1.0F) / 2.0F;
                red = (1.0F - impulse) * red + impulse * 1.0F;
                green = (1.0F - impulse) * green + impulse * 0.0F;
                blue = (1.0F - impulse) * blue + impulse * 1.0F;
            }

            // The loop runs up to i == sides inclusive, so the last point lands back on 360
            // degrees and closes the ring. At i == 0 it only records the first point; each later
            // step adds one wall segment from the previous point to the current one.
            for(int i = 0; i <= sides; i++)
            {
                posX = zonePosX +(Math.cos(i * theta) * zoneRadius);
                posZ = zonePosZ +(Math.sin(i * theta) * zoneRadius);

                if(i > 0)
                {
                    // Each segment gets two quads. The second lists the same four corners in
                    // reverse order, so the wall has a face of each winding and shows from inside
                    // and outside even if face culling is on.
                    tessellator.func_78369_a(red, green, blue, 1.0F);
                    tessellator.func_78374_a(prevPosX, zonePosY1, prevPosZ, u1, v1);
                    tessellator.func_78369_a(red, green, blue, 1.0F);
                    tessellator.func_78374_a(prevPosX, zonePosY2, prevPosZ, u1, v2);
                    tessellator.func_78369_a(red, green, blue, 1.0F);
                    tessellator.func_78374_a(posX, zonePosY2, posZ, u2, v2);
                    tessellator.func_78369_a(red, green, blue, 1.0F);
                    tessellator.func_78374_a(posX, zonePosY1, posZ, u2, v1);
                    tessellator.func_78369_a(red, green, blue, 1.0F);
                    tessellator.func_78374_a(posX, zonePosY1, posZ, u2, v1);
                    tessellator.func_78369_a(red, green, blue, 1.0F);
                    tessellator.func_78374_a(posX, zonePosY2, posZ, u2, v2);
                    tessellator.func_78369_a(red, green, blue, 1.0F);
                    tessellator.func_78374_a(prevPosX, zonePosY2, prevPosZ, u1, v2);
                    tessellator.func_78369_a(red, green, blue, 1.0F);
                    tessellator.func_78374_a(prevPosX, zonePosY1, prevPosZ, u1, v1);
                }

                prevPosX = posX;
                prevPosZ = posZ;
            }

        }

        // Draws the batch for all zones in one call. The state changes after it set fixed values,
        // not the values that were active before this method ran.
        tessellator.func_78381_a();

        //GL params
        GL11.glDepthMask(true);
        GL11.glShadeModel(GL11.GL_FLAT);
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_ALPHA_TEST);
        GL11.glDisable(GL11.GL_BLEND);
    }
}
