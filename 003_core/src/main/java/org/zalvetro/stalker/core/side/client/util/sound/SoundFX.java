/*
 * Builds immutable-looking but mutable ISound values for Minecraft's sound handler. Static from
 * overloads fill in defaults (volume 1, pitch 1, no attenuation at 0,0,0) and chain the setters.
 * The overridden getters then hand those fields back unchanged. RepeatableSoundFX reuses the
 * setters, and its subclasses override the volume getter to scale it. The repeat answer is false
 * here with a delay of 0, and subclasses replace both.
 */
package org.zalvetro.stalker.core.side.client.util.sound;

import net.minecraft.client.audio.ISound;
import net.minecraft.util.ResourceLocation;

public class SoundFX implements ISound {

    /**
     * Volume defaults to 1.0; the chain ends in the seven-argument overload.
     */
    public static SoundFX from(ResourceLocation resource) {
        return from(resource, 1.0f);
    }

    public static SoundFX from(ResourceLocation resource, float volume) {
        return from(resource, volume, 1.0f);
    }

    public static SoundFX from(ResourceLocation resource, float volume, float pitch) {
        return from(resource, AttenuationType.NONE, 0.0f, 0.0f, 0.0f, volume, pitch);
    }

    public static SoundFX from(ResourceLocation resource, AttenuationType attenuationType, float x, float y, float z, float volume, float pitch) {
        return new SoundFX()
                .setResource(resource)
                .setAttenuationType(attenuationType)
                .setPosition(x, y, z)
                .setVolume(volume)
                .setPitch(pitch);
    }

    /**
     * These fields stay at their zero or null values until a setter runs, so an instance built
     * with the bare constructor has a null resource and attenuation type.
     */
    private ResourceLocation resource;
    private float x, y, z;
    private AttenuationType attenuationType;
    private float volume;
    private float pitch;

    /**
     * Protected so outside code goes through the from factories, while subclasses can still extend
     * it.
     */
    protected SoundFX() {}

    public ResourceLocation getResource() {
        return resource;
    }

    /**
     * Each setter returns this for chaining; the return type is SoundFX, so subclass chains need a
     * cast back.
     */
    public SoundFX setResource(ResourceLocation resource) {
        this.resource = resource;
        return this;
    }

    public SoundFX setVolume(float volume) {
        this.volume = volume;
        return this;
    }

    public SoundFX setPitch(float pitch) {
        this.pitch = pitch;
        return this;
    }

    public SoundFX setPosition(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    public SoundFX setAttenuationType(AttenuationType attenuationType) {
        this.attenuationType = attenuationType;
        return this;
    }

    @Override
    public ResourceLocation func_147650_b() {
        return this.resource;
    }

    /**
     * Fixed false here; RepeatableSoundFX overrides it with true.
     */
    @Override
    public boolean func_147657_c() {
        return false;
    }

    /**
     * Always 0 here; RepeatableSoundFX returns its stored interval instead.
     */
    @Override
    public int func_147652_d() {
        return 0;
    }

    /**
     * Subclasses that fade scale this value rather than changing the stored field.
     */
    @Override
    public float func_147653_e() {
        return volume;
    }

    @Override
    public float func_147655_f() {
        return pitch;
    }

    @Override
    public float func_147649_g() {
        return x;
    }

    @Override
    public float func_147654_h() {
        return y;
    }

    @Override
    public float func_147651_i() {
        return z;
    }

    @Override
    public AttenuationType func_147656_j() {
        return this.attenuationType;
    }
}
