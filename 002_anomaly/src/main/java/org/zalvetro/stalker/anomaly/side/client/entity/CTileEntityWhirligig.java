/*
 * Drives the whirligig anomaly's client effects by setting the swirl fields of
 * CTileEntityVortexBased, with a fixed height of 1.275 and a collideRadius of 3.5. In DEFAULT it
 * keeps an idle sound playing, spawns a small funnel when ticks is 0 and spawns occasional leaves.
 * In DETONATE it ramps speed, contracts the radius and spawns leaves and dust that count down
 * toward tick 50, then adds a larger funnel at tick 43.
 */
package org.zalvetro.stalker.anomaly.side.client.entity;

import net.minecraft.util.ResourceLocation;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.AnomalyState;
import org.zalvetro.stalker.anomaly.common.utils.RandomHelper;
import org.zalvetro.stalker.anomaly.side.client.data.CWhirligigData;

public class CTileEntityWhirligig extends CTileEntityVortexBased {
    private final AnomalySound soundIdle, soundDetonate;

    public CTileEntityWhirligig() {
        super(Anomaly.WHIRLIGIG);
        height = 1.275;
        collideRadius = 3.5;
        soundIdle = new AnomalySound(new ResourceLocation("stalker_anomaly:whirligig_default"));
        soundIdle.setRepeatable(true);
        soundDetonate = new AnomalySound(new ResourceLocation("stalker_anomaly:whirligig_detonate"));
    }

    @Override
    protected void updateAnomaly(AnomalyState state, int ticks) {
        switch (state) {
            case DEFAULT:
                if (!soundIdle.isPlaying()) {
                    soundIdle.play();
                }

                speed = 15.0;
                radius = 0.8;

                if (ticks == 0) {
                    final double scale = getScale();
                    // Both funnel calls pass block x/z plus 0.5, the same values as getCenterX and
                    // getCenterZ. This idle one sits at 0.65*scale rather than getCenterY.
                    CWhirligigData.spawnFunnel(field_145850_b, field_145851_c + 0.5, field_145848_d + 0.65 * scale, field_145849_e + 0.5, scale, 0.06);
                }

                for (int i = 0; i < 2; i++) {
                    // Two 0.75% tries per update, about one leaf every 67 updates.
                    if (RandomHelper.randomChance(0.0075)) {
                        CWhirligigData.spawnSingleLeaf(this, field_145850_b, field_145851_c + 0.5, field_145848_d, field_145849_e + 0.5, getScale(), 4.0);
                    }
                }

                break;
            case DETONATE:
                if (ticks == 0) {
                    soundDetonate.play();
                }

                // Radius holds at 2.0 until tick 15, then shrinks, e.g. to 1.425 at tick 40, and
                // is set to 0.85 from tick 50.
                radius = ticks < 15 ? 2.0 : ticks < 50 ? 2.0 - ((ticks - 15) / 50.0) * 1.15 : 0.85;
                // Speed ramps from 2.5 to 40 over 50 ticks, so strength ends at 0.8.
                speed = ticks < 50 ? 2.5 + (ticks / 50.0) * 37.5 : 40.0;

                if (ticks < 40) {
                    final double scale = getScale();
                    final double dustSize = scale;

                    int liveTicks, detonateDelay;
                    // Counts down to tick 50; with ticks < 40 it lies between 11 and 50.
                    detonateDelay = 50 - ticks;
                    int intensity;
                    // From tick 31 on, particles get the countdown, and intensity equals the
                    // countdown itself (19 down to 11). The zero branch below 5 is never reached
                    // here. Earlier, 15 particles per update get lifetime 20 and the countdown is
                    // cleared to -1.
                    if (detonateDelay < 20) {
                        liveTicks = -1;
                        intensity = detonateDelay < 5 ? 0 : (int)Math.round((detonateDelay / 15.0) * 15);
                    } else {
                        liveTicks = 20;
                        intensity = 15;
                        detonateDelay = -1;
                    }

                    for (int i = 0; i < intensity; i++) {
                        if (RandomHelper.randomChance(0.06)) {
                            CWhirligigData.spawnVortexLeaf(this, field_145850_b, field_145851_c + 0.5, field_145848_d, field_145849_e + 0.5, scale, 6.5 * scale, 50 - ticks);
                        }

                        // Dust with a lifetime gets 10..29 ticks. Countdown dust is passed the -1
                        // lifetime unchanged.
                        CWhirligigData.spawnDust(this, field_145850_b, field_145851_c + 0.5, field_145848_d, field_145849_e + 0.5, dustSize, 1.0, 4.5 * scale, liveTicks > 0 ? RandomHelper.random.nextInt(20) + 10 : liveTicks, detonateDelay);
                    }
                }

                if (ticks == 43) {
                    final double scale = getScale();
                    CWhirligigData.spawnFunnel(field_145850_b, field_145851_c + 0.5, getCenterY(), field_145849_e + 0.5, scale * 1.5, 0.3);
                }
        }

        // Strength follows speed on every update: 15 gives 0.3 in DEFAULT.
        strength = speed / 50.0;
    }

    @Override
    protected void stopSounds() {
        super.stopSounds();
        soundIdle.stop();
    }

    @Override
    public void addDestroyEffects() {
        super.addDestroyEffects();
        soundDetonate.stop();
    }
}
