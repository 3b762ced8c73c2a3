/*
 * Runs the client-side effects of the volcano anomaly on each update, whatever the state passed
 * in. Each update keeps a looping idle sound playing, sometimes starts a short FlameFlow, advances
 * and drops finished flows, spawns heat particles every fourth tick and sets light level 5.
 * FlameFlow is an inner class, so every flow emits from the enclosing tile's current centre and
 * scale.
 */
package org.zalvetro.stalker.anomaly.side.client.entity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.AnomalyState;
import org.zalvetro.stalker.anomaly.common.utils.RandomHelper;
import org.zalvetro.stalker.anomaly.side.client.data.CVolcanoData;

public class CTileEntityVolcano extends CTileEntityAnomaly {
    /**
     * Flows still emitting; updateAnomaly removes each one once it reports dead.
     */
    private final List<FlameFlow> flames = new ArrayList<FlameFlow>();
    private final AnomalySound soundIdle = new AnomalySound(new ResourceLocation("stalker_anomaly:volcano_default"));

    public CTileEntityVolcano() {
        super(Anomaly.VOLCANO);
        soundIdle.setRepeatable(true);
    }

    @Override
    protected void updateAnomaly(AnomalyState state, int ticks) {
        if (!soundIdle.isPlaying()) {
            soundIdle.play();
        }

        // About one update in ten starts a flow with a small random horizontal tilt (x and z each
        // in -0.15..0.15, y zero) and a speed between 0.6 and 1.
        if (RandomHelper.randomChance(0.1)) {
            flames.add(new FlameFlow(Vec3.func_72443_a(randomizeDirection(), 0, randomizeDirection()), RandomHelper.randomRange(0.6, 1)));
        }

        if (!flames.isEmpty()) {
            // Removing through the iterator lets finished flows drop out during the same pass
            // without a concurrent-modification error.
            Iterator<FlameFlow> iterator = flames.iterator();
            while (iterator.hasNext()) {
                FlameFlow flame = iterator.next();
                flame.update();
                if (flame.dead) {
                    iterator.remove();
                }
            }
        }

        if (ticks % 4 == 0) {
            CVolcanoData.spawnHeat(field_145850_b, getCenterX(), getCenterY() + 0.2 * getScale(), getCenterZ(), getScale());
        }

        setLightLevelInt(5);
    }

    private double randomizeDirection() {
        return RandomHelper.randomRange(-.15, .15);
    }

    @Override
    public void stopSounds() {
        soundIdle.stop();
    }

    private class FlameFlow {
        private final Vec3 direction;
        private final double velocity;
        private int ticks = 0;
        public boolean dead = false;

        public FlameFlow(Vec3 direction, double velocity) {
            this.direction = direction;
            this.velocity = velocity;
        }

        /**
         * Over its five updates ticks runs 0..4, so count runs 4..0: sparks per update fall
         * 5,4,3,2,1, size falls from 1.0 to 0.9, and spark lifetime 8 + (int)(count*1.5) falls
         * 14,12,11,9,8.
         */
        public void update() {
            int count = 4 - ticks;
            double size = (count / 4.0) * 0.1 + 0.9;
            for (int i = 0; i < (count + 1); i++) {
                CVolcanoData.spawnFlameSpark(field_145850_b, getCenterX(), getCenterY() + 0.175 * getScale(), getCenterZ(), 8 + (int) (count * 1.5), size, getScale(), direction, velocity);
            }

            // Only the first update adds mini sparks: ten 20% tries, two on average, each with its
            // own tilt and a speed of 0.3..1.2.
            if (ticks == 0) {
                for (int i = 0; i < 10; i++) {
                    if (RandomHelper.randomChance(0.2)) {
                        CVolcanoData.spawnFlameMiniSpark(field_145850_b, getCenterX(), getCenterY(), getCenterZ(), 12, getScale(), Vec3.func_72443_a(randomizeDirection(), 0, randomizeDirection()), RandomHelper.randomRange(0.3, 1.2));
                    }
                }
            }

            ticks++;
            if (ticks == 5) {
                dead = true;
            }
        }
    }
}
