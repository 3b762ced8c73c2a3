// Stand-in for the server's Forge fork's AmbientEvent: the sky, cloud colours, camera blob and screen overlay of the world view.
package net.minecraftforge.event.world;

import cpw.mods.fml.common.eventhandler.Event;

public class AmbientEvent extends Event {
    public final float partialTicks;

    public AmbientEvent(float partialTicks) {
        this.partialTicks = partialTicks;
    }

    public static class Colors extends AmbientEvent {
        public float red;
        public float green;
        public float blue;

        public Colors(float partialTicks, float red, float green, float blue) {
            super(partialTicks);
            this.red = red;
            this.green = green;
            this.blue = blue;
        }
    }

    public static class SkyColors extends Colors {
        public SkyColors(float partialTicks, float red, float green, float blue) {
            super(partialTicks, red, green, blue);
        }
    }

    public static class CloudColors extends Colors {
        public CloudColors(float partialTicks, float red, float green, float blue) {
            super(partialTicks, red, green, blue);
        }
    }

    public static class BlobCamera extends AmbientEvent {
        public BlobCamera(float partialTicks) {
            super(partialTicks);
        }
    }

    public static class Overlay extends AmbientEvent {
        public Overlay(float partialTicks) {
            super(partialTicks);
        }
    }
}
