/*
 * Wraps a SoundFX in the tickable sound interface so a sound that is already playing can be
 * stopped later. It reports a fixed true where SoundFX reports false, and it reports a stored
 * interval where SoundFX reports 0. It also reports a done flag that starts false and only done()
 * sets, so the caller holds the object and calls done() to end it.
 */
package org.zalvetro.stalker.core.side.client.util.sound;

import net.minecraft.client.audio.ITickableSound;
import net.minecraft.util.ResourceLocation;

public class RepeatableSoundFX extends SoundFX implements ITickableSound {

    public static RepeatableSoundFX from(ResourceLocation resource) {
        return from(resource, 1.0f);
    }

    public static RepeatableSoundFX from(ResourceLocation resource, float volume) {
        return from(resource, volume, 1.0f);
    }

    public static RepeatableSoundFX from(ResourceLocation resource, float volume, float pitch) {
        // Without a position the sound gets no attenuation at the origin, with default volume and
        // pitch of 1 from the overloads above.
        return from(resource, AttenuationType.NONE, 0.0f, 0.0f, 0.0f, volume, pitch);
    }

    public static RepeatableSoundFX from(ResourceLocation resource, AttenuationType attenuationType, float x, float y, float z, float volume, float pitch) {
        // The cast holds because each chained setter returns this same RepeatableSoundFX object,
        // typed as SoundFX.
        return (RepeatableSoundFX) new RepeatableSoundFX()
                .setResource(resource)
                .setAttenuationType(attenuationType)
                .setPosition(x, y, z)
                .setVolume(volume)
                .setPitch(pitch);
    }

    private boolean done = false;
    private int interval;

    public RepeatableSoundFX() {}

    /**
     * One-way: nothing in this class clears the flag again, so a finished instance cannot be
     * reused.
     */
    public RepeatableSoundFX done() {
        this.done = true;
        return this;
    }

    public RepeatableSoundFX interval(int interval) {
        this.interval = interval;
        return this;
    }

    /**
     * Empty per-tick hook; subclasses change volume through their getters instead.
     */
    @Override
    public void func_73660_a() {}

    @Override
    public boolean func_147667_k() {
        return done;
    }

    @Override
    public boolean func_147657_c() {
        return true;
    }

    @Override
    public int func_147652_d() {
        return interval;
    }
}
