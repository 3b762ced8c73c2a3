// Stand-in for Minecraft's RangedAttribute: an attribute whose value is clamped to a range.
package net.minecraft.entity.ai.attributes;

public class RangedAttribute extends BaseAttribute {
    private final double min;
    private final double max;

    public RangedAttribute(String name, double defaultValue, double min, double max) {
        super(name, defaultValue);
        this.min = min;
        this.max = max;
    }

    public double func_111109_a(double value) {
        return value < min ? min : (value > max ? max : value);
    }
}
