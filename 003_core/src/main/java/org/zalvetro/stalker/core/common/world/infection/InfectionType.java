package org.zalvetro.stalker.core.common.world.infection;

import org.zalvetro.stalker.core.common.data.DataObjectKey;
import org.zalvetro.stalker.core.common.data.registry.indexed.IIndexedRegistryNode;

/**
 * A kind of infection (radiation, psionic...), its data kept by {@link InfectionTypeData} keys.
 * @see InfectionTypes
 */
public abstract class InfectionType implements IIndexedRegistryNode {

    public abstract <T> T get(DataObjectKey<T> key);

    public abstract <T> InfectionType set(DataObjectKey<T> key, T value);

    /**
     * The colour a zone of this infection is drawn with.
     */
    public static class BorderColor {

        private final float red;
        private final float green;
        private final float blue;

        public BorderColor(float red, float green, float blue) {
            this.red = red;
            this.green = green;
            this.blue = blue;
        }

        public float getRed() {
            return red;
        }

        public float getGreen() {
            return green;
        }

        public float getBlue() {
            return blue;
        }
    }
}
