/*
 * Maps an infection value to a damage amount through a step table of threshold and value levels
 * assembled by a Builder. getDamage returns the value of the last level whose threshold the input
 * reaches, which gives the right level when the levels were appended in ascending threshold order.
 */
package org.zalvetro.stalker.core.common.world.infection;

import java.util.ArrayList;
import java.util.List;

public class InfectionDamageFactory {
    private final DamageLevel[] levels;

    public static Builder builder() {
        return new Builder();
    }



    private InfectionDamageFactory(DamageLevel[] levels) {
        this.levels = levels;
    }



    public float getDamage(float value) {
        DamageLevel level = null;
        // Scanning stops at the first threshold above the input. For example, levels 0.2→1 and
        // 0.5→3 give 3 for 0.6, give 1 for 0.3, and give 0 for 0.1 because no level matched.
        for (DamageLevel l : levels) {
            if (value >= l.getThreshold()) level = l;
            else break;
        }
        return level == null ? 0 : level.getValue();
    }







    public static class Builder {
        private final List<DamageLevel> list = new ArrayList<>();

        private Builder() {}



        public Builder append(float threshold, float value) {
            list.add(new DamageLevel(threshold, value));
            return this;
        }

        public InfectionDamageFactory build() {
            return new InfectionDamageFactory(list.toArray(new DamageLevel[list.size()]));
        }
    }

    private static class DamageLevel {
        private final float threshold;
        private final float value;

        public DamageLevel(float threshold, float value) {
            this.threshold = threshold;
            this.value = value;
        }



        public float getThreshold() {
            return threshold;
        }

        public float getValue() {
            return value;
        }
    }
}
