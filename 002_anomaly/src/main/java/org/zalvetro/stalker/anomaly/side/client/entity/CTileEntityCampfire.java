/*
 * Client campfire anomaly: each update keeps a looping sound playing, spawns one flame near the
 * base and up to five sparks higher up, all spread in proportion to scale, and each NBT read sets
 * the light level from scale.
 */
package org.zalvetro.stalker.anomaly.side.client.entity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.AnomalyState;
import org.zalvetro.stalker.anomaly.common.utils.RandomHelper;
import org.zalvetro.stalker.anomaly.side.client.data.CCampfireData;

public class CTileEntityCampfire extends CTileEntityAnomaly {

    private final AnomalySound soundIdle;

    public CTileEntityCampfire() {
        super(Anomaly.CAMPFIRE);
        soundIdle = new AnomalySound(new ResourceLocation("stalker_anomaly:campfire_default"));
        soundIdle.setRepeatable(true);
    }

    @Override
    protected void updateAnomaly(AnomalyState state, int ticks) {
        if (!soundIdle.isPlaying()) {
            soundIdle.play();
        }

        double scale = getScale();

        for (int i = 0; i < 1; ++i) {
            double x = getCenterX() + RandomHelper.randomRange(-0.4, 0.4) * scale;
            double z = getCenterZ() + RandomHelper.randomRange(-0.4, 0.4) * scale;
            // The flame sits up to 0.1 times scale below the center and within 0.4 times scale
            // horizontally.
            double y = getCenterY() + RandomHelper.randomRange(-0.1, 0.0) * scale;
            CCampfireData.spawnFlame(field_145850_b, x, y, z, scale);
        }

        for (int i = 0; i < 5; ++i) {
            // Each of the five attempts spawns a spark only when the 0.5 chance check passes.
            if (RandomHelper.randomChance(0.5)) {
                double x = getCenterX() + RandomHelper.randomRange(-0.65, 0.65) * scale;
                double z = getCenterZ() + RandomHelper.randomRange(-0.65, 0.65) * scale;
                double y = getCenterY() + RandomHelper.randomRange(0.5, 0.8) * scale;
                CCampfireData.spawnSpark(field_145850_b, x, y, z, scale);
            }
        }
    }

    @Override
    protected void stopSounds() {
        super.stopSounds();
        soundIdle.stop();
    }

    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);
        double scale = getScale();
        // Light is 8 times scale up to scale 1, with growth above 1 slowed to 0.65, then floored
        // and capped at 15: scale 0.5 gives 4, scale 2 gives floor(13.2) = 13, and scale 3 gives
        // 18.4, capped to 15.
        setLightLevelInt(Math.min(15, MathHelper.func_76128_c(8.0 * (scale > 1.0 ? (1.0 + (scale - 1.0) * 0.65) : scale))));
    }
}
