/*
 * Holds three client-side zone fades in a DataManager, keyed by constants registered in one static
 * DataRegistry, and update() ticks each of them. The emission fade tracks a Boolean and drives a
 * looping ambient sound. That sound's volume follows its progress, scaled by the safezone fade's
 * sky opacity, which it reads through ClientProxy user data. The safezone fade blends EmissionType
 * render flags into opacities. The infection fade follows an InfectionZonePreset and starts a new
 * per-type sound each time its state switches.
 */
package org.zalvetro.stalker.core.side.client.world.zone;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.ISound;
import net.minecraft.util.ResourceLocation;

import org.zalvetro.stalker.core.common.data.DataManager;
import org.zalvetro.stalker.core.common.data.DataObjectKey;
import org.zalvetro.stalker.core.common.data.DataRegistry;
import org.zalvetro.stalker.core.common.data.IDataObject;
import org.zalvetro.stalker.core.common.world.emission.EmissionType;
import org.zalvetro.stalker.core.common.world.emission.EmissionTypes;
import org.zalvetro.stalker.core.common.world.infection.InfectionType;
import org.zalvetro.stalker.core.common.world.infection.InfectionZonePreset;
import org.zalvetro.stalker.core.side.client.proxy.ClientProxy;
import org.zalvetro.stalker.core.side.client.user.UserData;
import org.zalvetro.stalker.core.side.client.util.sound.RepeatableSoundFX;

public class ZoneStateWatcher {

    /**
     * Static, so the three keys are registered once when the class loads and are shared by every
     * watcher instance.
     */
    private static final DataRegistry REGISTRY = new DataRegistry();
    public static final DataObjectKey<EmissionStateFade> EMISSION = REGISTRY.register("EMISSION", IDataObject.of(EmissionStateFade.class));
    public static final DataObjectKey<SafezoneStateFade> SAFEZONE = REGISTRY.register("SAFEZONE", IDataObject.of(SafezoneStateFade.class));
    public static final DataObjectKey<InfectionStateFade> INFECTION = REGISTRY.register("INFECTION", IDataObject.of(InfectionStateFade.class));

    private final DataManager dataManager = DataManager.from(REGISTRY);

    public <T> T get(DataObjectKey<T> key) {
        return this.dataManager.get(key);
    }

    public void update() {
        // The cast relies on every registered object being a ZoneStateFade, which holds for the
        // three keys above.
        for (DataObjectKey object : REGISTRY) {
            ((ZoneStateFade) this.dataManager.get(object)).update();
        }
    }

    public static class EmissionStateFade extends ZoneStateFade<Boolean> {

        /**
         * Holds the clock value from Minecraft.func_71386_F(), taken at construction and
         * back-dated by any delay passed to setNextState.
         */
        private long timestamp;
        private RepeatableFadeSound sound;

        public EmissionStateFade() {
            // Starts inactive at full progress; with a tick of 0.02, a fade-out and a fade-in each
            // take 50 updates.
            super(Boolean.FALSE, 0.02f);
            this.timestamp = Minecraft.func_71386_F();
        }

        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public void setNextState(Boolean state) {
            this.setNextState(state, 0L);
        }

        public void setNextState(Boolean state, long delay) {
            super.setNextState(state);
            this.timestamp = Minecraft.func_71386_F() - delay;
        }

        public float getOpacity(float partialTicks) {
            float progress = this.getIntermediateProgress(partialTicks);
            // Progress 0 gives 0.5; progress 1 gives 1 when active and 0 when not. For example,
            // active at progress 0.5 gives 0.75.
            return (1.0f - progress) * 0.5f + progress * (this.getCurrentState() ? 1.0f : 0.0f);
        }

        @Override
        public void update() {
            super.update();
            // Sound plays only while the current state is true, and its level is the fade progress
            // itself.
            float volume = this.getCurrentState() ? this.getNextProgress() : 0.0f;

            if (volume > 0.0f) {
                // Uses partialTicks 1, so the factor comes from the safezone fade's latest
                // progress.
                volume *= ClientProxy.getUserData().get(UserData.ZONES_WATCHER).get(ZoneStateWatcher.SAFEZONE).getOpacitySky(1.0F);
            }

            if (volume > 0.0f) {
                // The sound starts only once and is then kept and adjusted each tick.
                if (sound == null) {
                    Minecraft.func_71410_x().func_147118_V().func_147682_a(sound = (RepeatableFadeSound) new RepeatableFadeSound()
                            .setResource(new ResourceLocation("stalker_core", "ambient.emission.idle"))
                            .setAttenuationType(ISound.AttenuationType.NONE)
                            .setVolume(1.0f)
                            .setPitch(1.0f));
                }
                if (sound != null) {
                    sound.setProgress(volume);
                }
            }
            else if (sound != null) {
                // The reference is dropped after marking the sound done, so the next positive
                // volume starts a fresh sound.
                sound.done();
                sound = null;
            }
        }
    }

    public static class SafezoneStateFade extends ZoneStateFade<EmissionType> {

        public SafezoneStateFade() {
            // Starts at PEACEFUL; with a tick of 0.1, each half of a transition takes 10 updates.
            super(EmissionTypes.PEACEFUL, 0.1f);
        }

        public float getOpacitySky(float partialTicks) {
            // Once settled, the fade blends from the previous state's flag to the current one.
            // During a fade-out it blends from the incoming state's flag instead.
            return this.getCurrentState() == this.getNextState() ?
                    getOpacity(partialTicks, this.getPrevState().isRenderSky(), this.getCurrentState().isRenderSky()) :
                    getOpacity(partialTicks, this.getNextState().isRenderSky(), this.getCurrentState().isRenderSky());
        }

        public float getOpacityLight(float partialTicks) {
            return this.getCurrentState() == this.getNextState() ?
                    getOpacity(partialTicks, this.getPrevState().isRenderLight(), this.getCurrentState().isRenderLight()) :
                    getOpacity(partialTicks, this.getNextState().isRenderLight(), this.getCurrentState().isRenderLight());
        }

        public float getBlobStrength(float partialTicks) {
            return this.getCurrentState() == this.getNextState() ?
                    getOpacity(partialTicks, this.getPrevState().isBlobCamera(), this.getCurrentState().isBlobCamera()) :
                    getOpacity(partialTicks, this.getNextState().isBlobCamera(), this.getCurrentState().isBlobCamera());
        }

        /**
         * Equal flags give a constant 0 or 1. Otherwise the result moves from 0.5 at progress 0
         * toward the current flag; prev false, current true and progress 0.4 give 0.6*0.5+0.4 =
         * 0.7.
         */
        private float getOpacity(float partialTicks, boolean prev, boolean current) {
            float progress = this.getIntermediateProgress(partialTicks);
            float to = current ? 1.0f : 0.0f;
            return (1.0f - progress) * (prev == current ? to : 0.5f) + progress * to;
        }
    }

    public static class InfectionStateFade extends ZoneStateFade<InfectionType> {

        private InfectionZonePreset preset;
        private AmbientSound sound;

        public InfectionStateFade() {
            // No default state, so it begins at progress 0 with nothing playing; each half of a
            // transition takes 20 updates at 0.05.
            super(0.05f);
        }

        public void setNextState(InfectionZonePreset preset) {
            // The same preset reference is ignored. A null preset maps to a null type, which fades
            // the zone out.
            if (this.preset != preset) {
                this.preset = preset;

                InfectionType type = preset == null ? null : preset.get(InfectionZonePreset.TYPE);
                if (this.getNextState() != type) {
                    this.setNextState(type);
                }

                // When the playing sound already matches the type, only its pitch is updated and
                // no new sound starts.
                if (sound != null && sound.getType() == type) {
                    sound.setPitch(preset.get(InfectionZonePreset.SOUND_PITCH).floatValue());
                }
            }
        }

        @Override
        public void setCurrentState(InfectionType state) {
            super.setCurrentState(state);

            if (sound != null) {
                sound.done();
                sound = null;
            }
            if (preset != null) {
                // Locale.ROOT keeps the lowercased resource path the same whatever the user's
                // locale.
                Minecraft.func_71410_x().func_147118_V().func_147682_a(sound = (AmbientSound) new AmbientSound(state)
                        .setResource(new ResourceLocation("stalker_core", "entity.infection." + state.getRegistryName().toLowerCase(Locale.ROOT)))
                        .setAttenuationType(ISound.AttenuationType.NONE)
                        .setVolume(1.0f)
                        .setPitch(preset.get(InfectionZonePreset.SOUND_PITCH).floatValue()));
            }
        }

        @Override
        public void update() {
            super.update();
            if (sound != null) {
                // The volume follows the fade, so a new sound starts quiet and rises as progress
                // climbs back toward 1.
                sound.setProgress(this.getNextProgress());
            }
        }

        /**
         * Remembers its infection type so setNextState can tell whether the playing sound still
         * fits.
         */
        private static class AmbientSound extends RepeatableFadeSound {

            private final InfectionType type;

            public AmbientSound(InfectionType type) {
                super();
                this.type = type;
            }

            public InfectionType getType() {
                return this.type;
            }
        }
    }

    /**
     * Progress defaults to 0, so a new sound plays at 5% volume until setProgress is called.
     */
    private static class RepeatableFadeSound extends RepeatableSoundFX {

        private float progress;

        public RepeatableFadeSound setProgress(float progress) {
            this.progress = progress;
            return this;
        }

        @Override
        public float func_147653_e() {
            // Scales the volume from 5% up to full as the progress goes from 0 to 1
            return super.func_147653_e() * ((1.0f - this.progress) * 0.05f + this.progress * 1.0f);
        }
    }
}
