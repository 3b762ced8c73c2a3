/*
 * Circus anomaly tile that runs a list of orbiting nodes taken from its "nodes" property. Each
 * tick, every node either advances its rotation or counts toward a random spawn. A spawn marks the
 * block for an update, and the description then carries each node's live state to clients. The
 * runtime nodes are rebuilt whenever the property holds a different list, which resets all of
 * them.
 */
package org.zalvetro.stalker.anomaly.side.server.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.NBTTagCompound;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.AnomalyState;
import org.zalvetro.stalker.anomaly.common.CircusNode;
import org.zalvetro.stalker.anomaly.common.property.CircusNodeListProperty;
import org.zalvetro.stalker.anomaly.common.property.Property;
import org.zalvetro.stalker.anomaly.common.property.PropertyMap;
import org.zalvetro.stalker.anomaly.common.utils.RandomHelper;
import org.zalvetro.stalker.anomaly.common.utils.RotationSide;

public class STileEntityCircus extends STileEntityAnomaly {
    /**
     * Tunable node list, registered beside scale so the tuner can edit it.
     */
    private static final CircusNodeListProperty NODES = new CircusNodeListProperty(Property.GROUP_MAIN, "nodes");

    /**
     * The list object the runtime nodes were built from, used to detect a replaced list.
     */
    private List<CircusNode> nodes;
    private final List<LivingCircusNode> livingCircusNodes = new ArrayList<LivingCircusNode>();

    public STileEntityCircus() {
        super(Anomaly.CIRCUS);
    }

    @Override
    protected void registerProperties(PropertyMap properties) {
        properties.register(NODES);
    }

    private List<LivingCircusNode> getLivingNodes() {
        List<CircusNode> nodes = (List<CircusNode>) getValue(NODES);
        // The lists are compared by reference. A different list object rebuilds every node,
        // dropping its alive state and progress, while changes made inside the same list are not
        // picked up.
        if (nodes != this.nodes) {
            // nodes were changed, rebuild all
            this.nodes = nodes;
            livingCircusNodes.clear();
            for (CircusNode node : nodes)
                livingCircusNodes.add(new LivingCircusNode(node));
        }
        return livingCircusNodes;
    }

    @Override
    protected void updateAnomaly(AnomalyState state, int ticks) {
        boolean spawned = false;
        // Uses |= so every node updates even after one has spawned; || would skip the rest.
        for (LivingCircusNode node : getLivingNodes())
            spawned |= node.update(getScale());
        // Only a spawn sends the description again; rotation steps alone do not.
        if (spawned)
            field_145850_b.func_147471_g(field_145851_c, field_145848_d, field_145849_e);
    }

    @Override
    protected void writeDescription(NBTTagCompound nbt) {
        List<LivingCircusNode> nodes = getLivingNodes();
        // The node count is written as a byte, followed by one "node-i" tag per node in list
        // order.
        nbt.func_74774_a("nodes", (byte) nodes.size());
        for (int i = 0; i < nodes.size(); ++i) {
            NBTTagCompound tag = new NBTTagCompound();
            nodes.get(i).writeToNBT(tag);
            nbt.func_74782_a("node-" + i, tag);
        }
    }

    /**
     * Runtime state for one node. Nothing here sets alive back to false, so only a rebuild in
     * getLivingNodes starts a node over.
     */
    private static class LivingCircusNode {
        private final CircusNode node;
        private boolean alive;
        private RotationSide rotationSide;
        private double rotationProgress;
        private int spawnTicks;

        public LivingCircusNode(CircusNode node) {
            this.node = node;
        }

        /** Returns true when the node has just spawned. */
        public boolean update(double scale) {
            if (alive) {
                // RIGHT lowers progress and LEFT raises it, scaled by the tile's scale. With speed
                // 2 and scale 1.5, a RIGHT node loses 3 each tick.
                rotationProgress += (rotationSide == RotationSide.RIGHT ? -node.rotationSpeed : node.rotationSpeed) * scale;
                return false;
            }
            // With spawnDelay 20, the 20th call reaches the chance roll. The counter resets even
            // when the roll fails, so each failed roll waits another full delay.
            if (++spawnTicks < node.spawnDelay)
                return false;
            spawnTicks = 0;
            // spawnChance is a percentage: 25 gives a 0.25 chance for each roll.
            if (!RandomHelper.randomChance(node.spawnChance / 100.0))
                return false;
            alive = true;
            // RANDOM is resolved to LEFT or RIGHT once, at spawn, and kept while the node stays
            // alive.
            rotationSide = node.rotationSide != RotationSide.RANDOM ? node.rotationSide
                : RandomHelper.random.nextBoolean() ? RotationSide.LEFT : RotationSide.RIGHT;
            rotationProgress = RandomHelper.randomAngle();
            return true;
        }

        protected void writeToNBT(NBTTagCompound tagCompound) {
            tagCompound.func_74757_a("alive", alive);
            tagCompound.func_74780_a("size", node.size);
            tagCompound.func_74780_a("radius", node.rotationRadius);
            // LEFT writes 0 and anything else writes 1, including the unset side of a node that
            // has not spawned yet.
            tagCompound.func_74774_a("side", (byte) (rotationSide == RotationSide.LEFT ? 0 : 1));
            tagCompound.func_74780_a("progress", rotationProgress);
            tagCompound.func_74780_a("speed", node.rotationSpeed);
            tagCompound.func_74768_a("trail", node.trailLength);
        }
    }
}
