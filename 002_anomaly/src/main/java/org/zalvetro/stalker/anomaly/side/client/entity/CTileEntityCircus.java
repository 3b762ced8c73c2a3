/*
 * Client circus anomaly whose nodes come from NBT: each live node orbits the anomaly center at its
 * radius, emitting heat haze, a head flame, a trail of flames behind it and its own looping sound.
 * Reads rebuild the node list when the node count changes and otherwise update nodes in place,
 * turning a jump in orbit progress into a short acceleration instead of a snap. The base read
 * calls stopSounds before this class reads nodes, so old node sounds are silenced before a rebuild
 * and live ones restart on the next update.
 */
package org.zalvetro.stalker.anomaly.side.client.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.AnomalyState;
import org.zalvetro.stalker.anomaly.common.utils.Matrix3D;
import org.zalvetro.stalker.anomaly.common.utils.RotationSide;
import org.zalvetro.stalker.anomaly.side.client.data.CCircusData;
import org.zalvetro.stalker.anomaly.side.client.sound.MutableSound;

public class CTileEntityCircus extends CTileEntityAnomaly {

    /**
     * Scratch vector shared by every node of every circus; each node update resets it before use.
     */
    private static final Vec3 TMP_VECTOR = Vec3.func_72443_a(0, 0, 0);
    private final List<LivingCircusNode> livingCircusNodes;

    public CTileEntityCircus() {
        super(Anomaly.CIRCUS);
        livingCircusNodes = new ArrayList<LivingCircusNode>();
    }

    @Override
    protected void updateAnomaly(AnomalyState state, int ticks) {
        double scale = getScale();

        if (!livingCircusNodes.isEmpty()) {
            for (LivingCircusNode liveNode : livingCircusNodes) {
                liveNode.update(scale);
            }
        }
    }

    @Override
    protected void stopSounds() {
        super.stopSounds();
        for (LivingCircusNode liveNode : livingCircusNodes) {
            liveNode.soundIdle.stop();
        }
    }

    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);

        int nodes = nbt.func_74771_c("nodes");
        // Rebuilt nodes start not alive, so their first read sets progress directly with no
        // acceleration.
        if (livingCircusNodes.size() != nodes) {
            // nodes count was changed, rebuild all
            livingCircusNodes.clear();
            for (int i = 0; i < nodes; ++i) {
                LivingCircusNode node = new LivingCircusNode();
                node.readFromNBT(nbt.func_74775_l("node-" + i));
                livingCircusNodes.add(node);
            }
        } else {
            for (int i = 0; i < nodes; ++i) {
                livingCircusNodes.get(i).readFromNBT(nbt.func_74775_l("node-" + i));
            }
        }
    }

    private class LivingCircusNode {

        private boolean alive;
        private double size;
        private double rotationRadius;
        private RotationSide rotationSide;
        private double rotationProgress;
        private double rotationSpeed;
        private int trailLength;

        private double accelerateStrength;
        private int accelerateDuration;

        private final MutableSound soundIdle;

        public LivingCircusNode() {
            soundIdle = new MutableSound(new ResourceLocation("stalker_anomaly:circus_default"));
            soundIdle.setRepeatable(true);
        }

        public void update(double scale) {
            if (alive) {
                // RIGHT flips the sign of the scaled step, while the acceleration is added
                // unscaled.
                double offset = (rotationSide == RotationSide.RIGHT ? -rotationSpeed : rotationSpeed) * scale;
                // Because of the pre-decrement, a duration of 10 adds the extra step on 9 updates.
                if (--accelerateDuration > 0) {
                    offset += accelerateStrength;
                }
                rotationProgress += offset;

                double size = this.size * scale;
                // The angle between trail flames is 1.75 node sizes over the circumference; size 1
                // and radius 2 at scale 1 give about 0.139.
                float theta = (float) ((size * 1.75) / (2f * Math.PI * rotationRadius * scale));
                // The vector starts at the scaled radius on the x axis and is turned about the
                // vertical axis to the current progress.
                TMP_VECTOR.field_72450_a = rotationRadius * scale;
                TMP_VECTOR.field_72448_b = TMP_VECTOR.field_72449_c = 0;
                TMP_VECTOR.func_72442_b((float) Matrix3D.getRadians(rotationProgress));

                World world = func_145831_w();
                double x = getCenterX();
                double y = getCenterY();
                double z = getCenterZ();

                CCircusData.spawnHeatHaze(world, x + TMP_VECTOR.field_72450_a, y, z + TMP_VECTOR.field_72449_c, 8, this.size, scale * 1.25);
                CCircusData.spawnFlame(world, x + TMP_VECTOR.field_72450_a, y, z + TMP_VECTOR.field_72449_c, 10, this.size, scale);

                soundIdle.setPosition(x + TMP_VECTOR.field_72450_a, y, z + TMP_VECTOR.field_72449_c);
                if (!soundIdle.isPlaying()) {
                    soundIdle.play();
                }

                // Each extra flame steps back by theta, so trailLength counts the head: 5 gives
                // the head plus 4 more, and 0 or 1 gives only the head.
                for (int i = 0; i < trailLength - 1; ++i) {
                    TMP_VECTOR.func_72442_b(-theta);
                    CCircusData.spawnFlame(world, x + TMP_VECTOR.field_72450_a, y, z + TMP_VECTOR.field_72449_c, 10, this.size, scale);
                }
            }
        }

        protected void readFromNBT(NBTTagCompound tagCompound) {
            // Old values are kept so that a change in progress between reads can be smoothed.
            boolean oldAlive = alive;
            double oldProgress = rotationProgress;

            alive = tagCompound.func_74767_n("alive");
            size = tagCompound.func_74769_h("size");
            rotationRadius = tagCompound.func_74769_h("radius");
            rotationSide = tagCompound.func_74771_c("side") == 0 ? RotationSide.LEFT : RotationSide.RIGHT;
            rotationProgress = tagCompound.func_74769_h("progress");
            rotationSpeed = tagCompound.func_74769_h("speed");
            trailLength = tagCompound.func_74762_e("trail");

            // calculate acceleration
            if (oldAlive && alive) {
                // Instead of jumping, progress is reset to the old value and the difference is
                // spread over 10 to 30 updates: difference 11 at speed 2 gives 11 / 0.55 = 20
                // updates of 0.55 each, while difference 1 gives 1.8, rounded to 2 and raised to
                // 10, so 0.1 per update.
                double accelerate = rotationProgress - oldProgress;
                if (accelerate != 0) {
                    int dur = Math.abs((int) Math.round(accelerate / (rotationSpeed * 0.275)));
                    accelerateDuration = Math.max(10, Math.min(30, dur)); // [10-30] limit
                    accelerateStrength = accelerate / accelerateDuration;
                    rotationProgress = oldProgress;
                }
            }

            // A dead node's sound stops here, since update skips dead nodes and never restarts it.
            if (!alive) {
                soundIdle.stop();
            }
        }
    }
}
