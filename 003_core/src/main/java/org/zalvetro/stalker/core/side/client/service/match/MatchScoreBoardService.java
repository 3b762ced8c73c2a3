/*
 * Draws a two-item scoreboard overlay with a kill count and a user count, placed against the
 * world-map minimap element. The service holds both counters and one overlay element. It registers
 * the element with OverlayService when it starts and unregisters it when it stops. Each frame the
 * element reads the counters back from the service and lays itself out from the minimap's current
 * rectangles, so it only appears while a minimap element is registered.
 */
package org.zalvetro.stalker.core.side.client.service.match;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

import org.lwjgl.util.Rectangle;
import org.zalvetro.stalker.core.side.client.gui.util.Color;
import org.zalvetro.stalker.core.side.client.gui.util.Font;
import org.zalvetro.stalker.core.side.client.gui.util.RenderUtils;
import org.zalvetro.stalker.core.side.client.gui.util.alignment.VerticalAlignment;
import org.zalvetro.stalker.core.side.client.service.OverlayService;
import org.zalvetro.stalker.core.side.client.service.ServerService;
import org.zalvetro.stalker.core.side.client.service.Service;
import org.zalvetro.stalker.core.side.client.service.map.WorldMapService;

public class MatchScoreBoardService extends ServerService {

    /**
     * One element per service instance, so onStarted and onStopped register and unregister the
     * same object.
     */
    private final ScoreBoardElement element = new ScoreBoardElement(this);

    /**
     * Both counters start at 0 and are read by the element on every draw; the setters return the
     * service so calls can be chained.
     */
    private int kills = 0;
    private int users = 0;

    public int getKills() {
        return kills;
    }

    public MatchScoreBoardService setKills(int kills) {
        this.kills = kills;
        return this;
    }

    public int getUsers() {
        return users;
    }

    public MatchScoreBoardService setUsers(int users) {
        this.users = users;
        return this;
    }

    @Override
    protected void onStarted() {
        // If OverlayService is not available when this runs, the element is never registered and
        // the scoreboard never shows.
        super.onStarted();
        OverlayService service = getService(OverlayService.class);
        if (service != null) service.register(element);
    }

    @Override
    protected void onStopped() {
        super.onStopped();
        OverlayService service = getService(OverlayService.class);
        if (service != null) service.unregister(element);
    }

    public static class ScoreBoardElement extends OverlayService.DefaultOverlayElement {

        private static final net.minecraft.util.ResourceLocation TEXTURE_ICON_KILLS = new net.minecraft.util.ResourceLocation("stalker_core", "textures/gui/overlay/battleroyale/scoreboard_kills.png");
        private static final ResourceLocation TEXTURE_ICON_USERS = new ResourceLocation("stalker_core", "textures/gui/overlay/battleroyale/scoreboard_users.png");

        private final MatchScoreBoardService source;
        private Font font;

        /**
         * Private, so only the enclosing service creates it; the service reference is how the
         * element reads the current counters.
         */
        private ScoreBoardElement(MatchScoreBoardService source) {
            super(RenderGameOverlayEvent.ElementType.ALL, OverlayService.OverlayPhase.POST);
            this.source = source;
        }

        public Font getFont() {
            // Created on the first call and cached in the field for later frames.
            if (font == null) font = new Font(Minecraft.func_71410_x().field_71466_p);
            return font;
        }

        @Override
        public void draw(OverlayService.OverlayContext context, int displayWidth, int displayHeight, int scaleFactor, float partialTicks) {
            OverlayService service = Service.getService(OverlayService.class);
            if (service == null) return;
            WorldMapService.MinimapElement parent = service.get(WorldMapService.MinimapElement.class);
            // With no minimap element there is nothing to anchor to, so the scoreboard is skipped
            // for that frame.
            if (parent == null) return;
            VerticalAlignment vAlign = parent.getVerticalAlignment();
            Rectangle levelRect = parent.getElementLevel().getRect();
            // All sizes scale with scaleFactor; at a factor of 2 the centre gap is 20, the icon 24
            // and the icon-to-text gap 4.
            int offset = 10 * scaleFactor;
            int iconSize = 12 * scaleFactor;
            int iconOffset = 2 * scaleFactor;
            getFont().setScale(scaleFactor);
            // The size is set before the location because the bottom-aligned branch reads the new
            // height. The bar spans the level rectangle's width and sits 8*scaleFactor below that
            // rectangle when the minimap is top aligned, otherwise 8*scaleFactor above the
            // minimap.
            getRect().setSize(levelRect.getWidth(), iconSize);
            getRect().setLocation(
                    parent.getRect().getX() + levelRect.getX(),
                    vAlign == VerticalAlignment.TOP ? parent.getRect().getY() + levelRect.getY() + levelRect.getHeight() + 8 * scaleFactor : parent.getRect().getY() - (getRect().getHeight() + 8 * scaleFactor)
            );
            // White is bound once before the loop, so both icons and texts are drawn with the same
            // colour state.
            Color.WHITE.bind();
            for (int i = 0; i < 2; i++) {
                net.minecraft.util.ResourceLocation icon;
                String value;
                int posX;
                if (i == 0) {
                    icon = TEXTURE_ICON_KILLS;
                    value = Integer.toString(source.getKills());
                    // Kills are placed left of centre so that their text ends offset before the
                    // middle; for width 200 at x 0, scale 2 and text width 20:
                    // 100-(20+24+4+20)=32, so the icon covers 32..56 and the text runs 60..80.
                    posX = getRect().getX() + (getRect().getWidth() / 2) - (getFont().getStringWidth(value) + iconSize + iconOffset + offset);
                } else {
                    icon = TEXTURE_ICON_USERS;
                    value = Integer.toString(source.getUsers());
                    // Users start offset right of centre, at 120 in the same example.
                    posX = getRect().getX() + (getRect().getWidth() / 2) + offset;
                }
                context.getTextureManager().func_110577_a(icon);
                RenderUtils.drawTexturedRect(posX, getRect().getY(), iconSize, iconSize, 0f, 0f, 1f, 1f);
                // The text is centred vertically as if it were 6*scaleFactor tall: at scale 2,
                // (24-12)/2 puts it 6 below the bar's top.
                getFont().drawString(value, posX + iconSize + iconOffset, getRect().getY() + (getRect().getHeight() - (6 * scaleFactor)) / 2, 0xFFFFFFFF);
            }
        }
    }
}
