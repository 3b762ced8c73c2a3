// Stand-in for Minecraft's PositionedSoundRecord: a sound to play (the GUI sounds are made with its factory).
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;

public class PositionedSoundRecord implements ISound {
    private final ResourceLocation location;
    private final float pitch;

    private PositionedSoundRecord(ResourceLocation location, float pitch) {
        this.location = location;
        this.pitch = pitch;
    }

    public static PositionedSoundRecord func_147674_a(ResourceLocation location, float pitch) {
        return new PositionedSoundRecord(location, pitch);
    }

    public ResourceLocation func_147650_b() {
        return location;
    }

    public boolean func_147657_c() {
        return false;
    }

    public int func_147652_d() {
        return 0;
    }

    public float func_147653_e() {
        return 0.25F;
    }

    public float func_147655_f() {
        return pitch;
    }

    public float func_147649_g() {
        return 0.0F;
    }

    public float func_147654_h() {
        return 0.0F;
    }

    public float func_147651_i() {
        return 0.0F;
    }

    public AttenuationType func_147656_j() {
        return AttenuationType.NONE;
    }
}
