// Stand-in for Forge's EntityViewRenderEvent: the fog colour of the view, which handlers may change.
package net.minecraftforge.client.event;

import cpw.mods.fml.common.eventhandler.Event;

public class EntityViewRenderEvent extends Event {
    public final double renderPartialTicks;

    public EntityViewRenderEvent(double renderPartialTicks) {
        this.renderPartialTicks = renderPartialTicks;
    }

    public static class FogColors extends EntityViewRenderEvent {
        public float red;
        public float green;
        public float blue;

        public FogColors(double renderPartialTicks, float red, float green, float blue) {
            super(renderPartialTicks);
            this.red = red;
            this.green = green;
            this.blue = blue;
        }
    }
}
