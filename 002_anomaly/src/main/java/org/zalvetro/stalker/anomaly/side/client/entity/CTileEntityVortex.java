/*
 * Drives the vortex anomaly's client effects by setting the speed, radius and height fields of
 * CTileEntityVortexBased for the current state and tick. The base class reads those fields for its
 * pull on entities and its centre height. In DEFAULT the values stay fixed and a few leaves and
 * dust are spawned. In DETONATE they follow a timed curve while dust and leaves are spawned with
 * countdowns, and a funnel appears at tick 103.
 */
package org.zalvetro.stalker.anomaly.side.client.entity;

import net.minecraft.util.ResourceLocation;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.AnomalyState;
import org.zalvetro.stalker.anomaly.common.utils.RandomHelper;
import org.zalvetro.stalker.anomaly.side.client.data.CVortexBasedData;

public class CTileEntityVortex extends CTileEntityVortexBased {
    private final AnomalySound soundIdle, soundDetonate;

    public CTileEntityVortex() {
        super(Anomaly.VORTEX);
        collideRadius = 5.5;
        soundIdle = new AnomalySound(new ResourceLocation("stalker_anomaly:vortex_default"));
        soundIdle.setRepeatable(true);
        soundDetonate = new AnomalySound(new ResourceLocation("stalker_anomaly:vortex_detonate"));
    }

    @Override
    protected void updateAnomaly(AnomalyState state, int ticks) {
        switch (state) {
            case DEFAULT:
                if (!soundIdle.isPlaying()) {
                    soundIdle.play();
                }

                speed = 12.5;
                radius = 0.75;
                height = 1.25;

                for (int i = 0; i < 4; i++) {
                    if (RandomHelper.randomChance(0.0225)) {
                        CVortexBasedData.spawnSingleLeaf(this, field_145850_b, getCenterX(), field_145848_d, getCenterZ(), getScale() * 0.75, 3.0);
                    }
                    if (RandomHelper.randomChance(0.35)) {
                        CVortexBasedData.spawnSingleDust(this, field_145850_b, getCenterX(), field_145848_d, getCenterZ(), getScale(), 2.25);
                    }
                }
                break;
            case DETONATE:
                if (ticks == 0) {
                    soundDetonate.play();
                }

                // Radius grows from 0.75 to 1.75 over ticks 0..15, shrinks back to 1.0 by tick 80,
                // then holds. At tick 47.5, for example, it is 1.75 - 0.5*0.75 = 1.375.
                radius = ticks < 15 ? 0.75 + (ticks / 15.0) * 1.0 : ticks < 80 ? 1.75 - ((ticks - 15.0) / 65.0) * 0.75 : 1.0;
                speed = ticks < 50 ? 2.5 + (ticks / 50.0) * 27.5 : 30.0;
                // Height stays at 1.25 until tick 20, then climbs to 4.0 by tick 80. This lifts
                // getCenterY and the pull centre with it.
                height = ticks < 20 ? 1.25 : ticks < 80 ? 1.25 + 2.75 * ((ticks - 20.0) / 60.0) : 4;

                final double scale = getScale();

                if (ticks < 80) {
                    // Spawn range shrinks as the vortex rises: 5.76 at height 1.25, falling to 4.0
                    // at height 4.
                    final double range = 4.0 + ((4.0 - height) / 3.125) * 2.0;
                    final double dustSize = scale;

                    int liveTicks, detonateDelay;
                    // Counts down to tick 110; here ticks < 80, so it lies between 31 and 110.
                    detonateDelay = 110 - ticks;
                    int intensity;
                    // After tick 70, particles get the countdown and no fixed lifetime. Before
                    // that they get lifetime 40, the countdown is cleared to -1, and intensity
                    // rises from 2 at tick 0 through 15 at tick 50 to 20 at tick 70.
                    if (detonateDelay < 40) {
                        liveTicks = -1;
                        intensity = 15;
                    } else {
                        liveTicks = 40;
                        intensity = 2 + (int) Math.round((1.0 - ((detonateDelay - 60.0) / 50.0)) * 13.0);
                        detonateDelay = -1;
                    }

                    for (int i = 0; i < intensity; i++) {
                        if (RandomHelper.randomChance(0.04)) {
                            CVortexBasedData.spawnVortexLeaf(this, field_145850_b, getCenterX(), field_145848_d, getCenterZ(), scale, range, 110 - ticks);
                        }

                        // Dust with a fixed lifetime gets 20..39 ticks and countdown dust gets
                        // 40..59. Only one of lifetime or countdown is meaningful per particle.
                        CVortexBasedData.spawnDust(this, field_145850_b, getCenterX(), field_145848_d, getCenterZ(), dustSize, 1.0, range, liveTicks > 0 ? RandomHelper.random.nextInt(20) + 20 : RandomHelper.random.nextInt(20) + 40, detonateDelay);
                    }
                }

                if (ticks == 103) {
                    CVortexBasedData.spawnFunnel(field_145850_b, getCenterX(), getCenterY(), getCenterZ(), scale * 1.5, 0.3);
                }

                break;
        }

        // Derived every update from the speed just set, e.g. 12.5 in DEFAULT gives 0.25 and 30
        // late in DETONATE gives 0.6.
        strength = speed / 50.0;
    }

    @Override
    public double getExplosionPower() {
        return 1.5;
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
