/*
 * Stores one float per registered infection type, indexed by the type's registry id, and clamps
 * each written value to the range from zero to that type's THRESHOLD.
 */
package org.zalvetro.stalker.core.common.world.infection;

public class InfectionBoard {
    private float[] values;

    public InfectionBoard() {
        reset();
    }

    public float get(InfectionType type) {
        return values[type.getRegistryId()];
    }

    public void set(InfectionType type, float value) {
        if (value < 0) value = 0;
        else if (value > type.get(InfectionTypeData.THRESHOLD)) value = type.get(InfectionTypeData.THRESHOLD);
        values[type.getRegistryId()] = value;
    }

    public void reset() {
        // Replaces the array with a zero-filled one sized to the current registry count.
        this.values = new float[InfectionTypes.getRegistry().size()];
    }
}
