/*
 * Client burner anomaly: every fifth tick it emits heat haze, and while ACTIVE it keeps the
 * fireball sound going, spawns four flames a quarter of the scale above the center and sets light
 * level 10; in any other state the light is 3.
 */
package org.zalvetro.stalker.anomaly.side.client.entity;

import net.minecraft.util.ResourceLocation;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.AnomalyState;
import org.zalvetro.stalker.anomaly.side.client.data.CBurnerData;

public class CTileEntityBurner extends CTileEntityAnomaly {

    private final AnomalySound soundIdle;

    public CTileEntityBurner() {
        super(Anomaly.BURNER);
        soundIdle = new AnomalySound(new ResourceLocation("stalker_anomaly:fireball_default"));
    }

    @Override
    protected void updateAnomaly(AnomalyState state, int ticks) {
        // burner emits some haze
        if (ticks % 5 == 0) {
            CBurnerData.spawnHeat(field_145850_b, getCenterX(), getCenterY(), getCenterZ(), getScale());
        }

        if (state == AnomalyState.ACTIVE) {
            // The sound is not repeatable, so it is started again each time a play ends while the
            // burner stays active.
            if (!soundIdle.isPlaying()) {
                soundIdle.play();
            }
            double scale = getScale();
            for (int i = 0; i < 4; ++i) {
                CBurnerData.spawnFlame(field_145850_b, getCenterX(), getCenterY() + 0.25 * scale, getCenterZ(), scale);
            }
            setLightLevelInt(10);
        } else {
            setLightLevelInt(3);
        }
    }

    @Override
    public void stopSounds() {
        soundIdle.stop();
    }
}
