/*
 * Shows an on-screen prompt for the interaction the player is aiming at, and stops the default
 * interaction for blocks and entities that have an entry in PlayerInteractions. On start, the
 * service adds its overlay element to the overlay service, if there is one, and subscribes itself
 * to events. On stop, it undoes both. The element works out its target again each frame through
 * PlayerInteractions. It draws a panel holding the localized action text, with a key cap below it
 * that shows the key bound to the interact control.
 */
package org.zalvetro.stalker.core.side.client.service.interaction;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.event.entity.player.PlayerObjectInteractEvent;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.Rectangle;
import org.zalvetro.stalker.core.common.proxy.Proxy;
import org.zalvetro.stalker.core.side.client.controls.Controls;
import org.zalvetro.stalker.core.side.client.gui.util.Font;
import org.zalvetro.stalker.core.side.client.gui.util.RenderUtils;
import org.zalvetro.stalker.core.side.client.service.OverlayService;
import org.zalvetro.stalker.core.side.client.service.Service;

public class PlayerInteractionService extends Service
{
    /**
     * One instance per service, so the object passed to unregister in onStopped is the same one
     * passed to register in onStarted.
     */
    private final InteractElement element = new InteractElement();

    @Override
    protected void onStarted()
    {
        super.onStarted();

        OverlayService service = getService(OverlayService.class);
        // If no overlay service is available, the event handlers are still registered but no
        // prompt is drawn.
        if (service != null)
        {
            service.register(element);
        }

        Proxy.registerEvents(this);
    }

    @Override
    protected void onStopped()
    {
        super.onStopped();

        OverlayService service = getService(OverlayService.class);
        if (service != null)
        {
            service.unregister(element);
        }

        Proxy.unregisterEvents(this);
    }

    @SubscribeEvent
    public void onInteractBlock(PlayerObjectInteractEvent.Block event)
    {
        // The event is cancelled for any block that has a registry entry. The sneak and held-item
        // check in canInteractWith only affects the overlay, not this cancellation.
        if (PlayerInteractions.from(event.getBlock()) != null)
        {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onInteractEntity(PlayerObjectInteractEvent.Entity event)
    {
        if (PlayerInteractions.from(event.getEntity()) != null)
        {
            event.setCanceled(true);
        }
    }

    // -------------------------------------------------------------------------------------------------
    //  InteractElement
    // -------------------------------------------------------------------------------------------------

    private static class InteractElement extends OverlayService.DefaultOverlayElement
    {
        private static final ResourceLocation TEXTURE_BACKGROUND = new ResourceLocation("stalker_core", "textures/gui/overlay/interact/background.png");
        private static final ResourceLocation TEXTURE_KEY = new ResourceLocation("stalker_core", "textures/gui/overlay/interact/key.png");

        /**
         * Reused across frames. It holds the panel bounds in display pixels and is recomputed on
         * every draw.
         */
        private final Rectangle rect = new Rectangle();
        private Font font;

        public InteractElement()
        {
            // Tied to the crosshair overlay element in the POST phase.
            super(RenderGameOverlayEvent.ElementType.CROSSHAIRS, OverlayService.OverlayPhase.POST);
        }

        /**
         * Created on first use because the font renderer is only reachable through the draw
         * context. Later calls return that first Font even if a different renderer is passed.
         */
        private Font getFont(FontRenderer fontRenderer)
        {
            if (font == null)
            {
                font = new Font(fontRenderer);
            }

            return font;
        }

        @Override
        public void draw(OverlayService.OverlayContext context, int displayWidth, int displayHeight, int scaleFactor, float partialTicks)
        {
            PlayerInteractions.InteractionObject object = PlayerInteractions.from(context.getPlayer(), PlayerInteractions.getMouseOver(1.0f));
            // The prompt is drawn only while no GUI screen is open.
            if (object != null && Minecraft.func_71410_x().field_71462_r == null)
            {
                String action = StatCollector.func_74838_a(object.getLocale());
                // Gets the display name of the key code currently bound to the control registered
                // as "stalker:key.interact".
                String button = GameSettings.func_74298_c(Controls.getRegistry().get("stalker:key.interact").getKeyBinding().func_151463_i());
                Font font = getFont(context.getFontRenderer());
                // The Font is scaled by the GUI scale factor because every size below is in raw
                // display pixels.
                font.setScale(scaleFactor);

                // Width is the wider of the two texts, at least 20*scale, plus 10*scale padding;
                // height is two font lines plus 22*scale. Example with scale 2, action width 60
                // and button width 10: width = max(40, 60) + 20 = 80.
                rect.setSize(
                        Math.max(20 * scaleFactor, Math.max(font.getStringWidth(action), font.getStringWidth(button))) + 10 * scaleFactor,
                        font.getHeight() * 2 + 22 * scaleFactor);
                // Centred horizontally, with the top 12*scale below the screen centre. For
                // example, on a 1920-pixel-wide display with width 80, x = (1920 - 80) / 2 = 920.
                rect.setLocation((displayWidth - rect.getWidth()) / 2, displayHeight / 2 + 12 * scaleFactor);

                // Resets the colour so the textures are drawn untinted.
                GL11.glColor4f(1, 1, 1, 1);

                context.getTextureManager().func_110577_a(TEXTURE_BACKGROUND);
                int texSize = 128 * scaleFactor;
                int insets = 4 * scaleFactor;
                // The background is grown by insets on every side, and the same insets value is
                // passed as the stretched border size.
                RenderUtils.drawTexturedStretchedRect(rect.getX() - insets, rect.getY() - insets, rect.getWidth() + 2 * insets, rect.getHeight() + 2 * insets, insets, texSize);

                context.getTextureManager().func_110577_a(TEXTURE_KEY);
                texSize = 64 * scaleFactor;
                insets = 4 * scaleFactor;
                // The key cap's inner width is max(button width + 4*scale, 14*scale), centred in
                // the panel. Its top is 10*scale plus one font line below the panel top, and both
                // sizes grow by insets. With scale 2 and button width 10, the inner width is
                // max(18, 28) = 28.
                RenderUtils.drawTexturedStretchedRect(
                        rect.getX() + (rect.getWidth() - Math.max(font.getStringWidth(button) + 4 * scaleFactor, 14 * scaleFactor)) / 2 - insets,
                        rect.getY() + 10 * scaleFactor + font.getHeight() - insets,
                        Math.max(font.getStringWidth(button) + 4 * scaleFactor, 14 * scaleFactor) + 2 * insets,
                        font.getHeight() + 4 * scaleFactor + 2 * insets,
                        insets, texSize);

                font.drawString(action, rect.getX() + (rect.getWidth() - font.getStringWidth(action)) / 2, rect.getY() + 5 * scaleFactor, 0xffffffff);
                // The key text starts 3*scale below the cap's inner top, so it sits inside the cap
                // drawn above.
                font.drawString(button, rect.getX() + (rect.getWidth() - font.getStringWidth(button)) / 2, rect.getY() + 13 * scaleFactor + font.getHeight(), 0xffffffff);
            }
        }
    }
}
