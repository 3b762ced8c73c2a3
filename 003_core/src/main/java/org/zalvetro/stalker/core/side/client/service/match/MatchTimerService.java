/*
 * Shows a match countdown as a top-centred overlay. The service stores an absolute expire time,
 * registers its timer element with OverlayService on start and unregisters it on stop. It also
 * unregisters itself when the client disconnects from a server. Each frame the element subtracts
 * the client clock from the expire time and prints the rest as minutes and seconds over a
 * background texture.
 */
package org.zalvetro.stalker.core.side.client.service.match;

import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.network.FMLNetworkEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

import org.zalvetro.stalker.core.side.client.gui.util.Color;
import org.zalvetro.stalker.core.side.client.gui.util.Font;
import org.zalvetro.stalker.core.side.client.gui.util.LayoutHelper;
import org.zalvetro.stalker.core.side.client.gui.util.RenderUtils;
import org.zalvetro.stalker.core.side.client.gui.util.alignment.HorizontalAlignment;
import org.zalvetro.stalker.core.side.client.gui.util.alignment.VerticalAlignment;
import org.zalvetro.stalker.core.side.client.service.OverlayService;
import org.zalvetro.stalker.core.side.client.service.Service;

public class MatchTimerService extends Service {

    private final TimerElement element = new TimerElement(this);
    /**
     * An absolute end time, compared with the client clock on every draw; left at 0, it lies below
     * any positive clock value and shows 00:00.
     */
    private long expire;

    public long getExpire() {
        return expire;
    }

    public MatchTimerService setExpire(long expire) {
        this.expire = expire;
        return this;
    }

    @Override
    protected void onStarted() {
        super.onStarted();
        // If OverlayService is missing at start, the timer element is never registered and nothing
        // is drawn.
        OverlayService service = getService(OverlayService.class);
        if (service != null) service.register(element);
    }

    @Override
    protected void onStopped() {
        super.onStopped();
        OverlayService service = getService(OverlayService.class);
        if (service != null) service.unregister(element);
    }

    /**
     * LOWEST priority lets other handlers of the disconnect event run first; then the service
     * registration for this class is removed.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public final void onClientDisconnectedFromServer(FMLNetworkEvent.ClientDisconnectionFromServerEvent event) {
        unregisterService(getClass());
    }

    public static class TimerElement extends OverlayService.DefaultOverlayElement {

        private static final ResourceLocation TEXTURE_BACKGROUND = new ResourceLocation("stalker_core", "textures/gui/overlay/battleroyale/timer_background.png");

        private final MatchTimerService source;
        private Font font;

        /**
         * Private, so only the enclosing service builds it; the source supplies the expire time on
         * each frame.
         */
        private TimerElement(MatchTimerService source) {
            super(RenderGameOverlayEvent.ElementType.ALL, OverlayService.OverlayPhase.POST);
            this.source = source;
        }

        public MatchTimerService getSource() {
            return source;
        }

        public Font getFont() {
            // Created lazily on the first call and reused afterwards.
            if (font == null) font = new Font(Minecraft.func_71410_x().field_71466_p);
            return font;
        }

        @Override
        public void draw(OverlayService.OverlayContext context, int displayWidth, int displayHeight, int scaleFactor, float partialTicks) {
            // The rect is fixed at 100x16 scaled units, e.g. 200x32 at a factor of 2, and is then
            // placed at the top centre of the display.
            getFont().setScale(scaleFactor, Font.EnumSize.LARGE);
            getRect().setSize(100 * scaleFactor, 16 * scaleFactor);
            LayoutHelper.layoutCompound(HorizontalAlignment.CENTER, VerticalAlignment.TOP, getRect(), displayWidth, displayHeight);
            Color.WHITE.bind();
            context.getTextureManager().func_110577_a(TEXTURE_BACKGROUND);
            // The background texture is stretched over the whole rect with texture coordinates
            // 0..1.
            RenderUtils.drawTexturedRect(getRect().getX(), getRect().getY(), getRect().getWidth(), getRect().getHeight(), 0f, 0f, 1f, 1f);
            // Clamped at zero, so once the expire time has passed the timer reads 00:00, not a
            // negative value.
            long delay = Math.max(0L, source.getExpire() - Minecraft.func_71386_F());
            // The divisors treat the difference as milliseconds: 125000 gives 125000/60000%60 = 2
            // and 125000/1000%60 = 5, printed as 02:05.
            String time = String.format("%02d:%02d", (delay / 60000L % 60), (delay / 1000L % 60));
            // Centres the text horizontally in the rect and centres it vertically using the font
            // height minus 3*scaleFactor.
            getFont().drawString(time, getRect().getX() + (getRect().getWidth() - getFont().getStringWidth(time)) / 2, getRect().getY() + (getRect().getHeight() - (getFont().getHeight() - (3 * scaleFactor))) / 2, 0xFFFFFFFF);
        }
    }
}
