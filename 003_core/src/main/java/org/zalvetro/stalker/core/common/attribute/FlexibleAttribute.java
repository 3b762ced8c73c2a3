/*
 * A BaseAttribute whose default value, clamping range, description and watch flag are set after
 * construction, through chained setters that each return this.
 */
package org.zalvetro.stalker.core.common.attribute;

import net.minecraft.entity.ai.attributes.BaseAttribute;

public class FlexibleAttribute extends BaseAttribute {

    private String desc;
    /**
     * min and max both start at 0, so until a range is set, func_111109_a turns every value into
     * 0.
     */
    private double def = 0;
    private double min = 0;
    private double max = 0;
    public boolean watchable = true;

    public FlexibleAttribute(String name) {
        // super.func_111110_b() runs the parent's version, which returns the 0 passed here, so def
        // starts at 0.
        super(name, 0D);
        this.def = super.func_111110_b();
    }

    public FlexibleAttribute setDescription(String desc) {
        this.desc = desc;
        return this;
    }

    public String getDescription() {
        return this.desc;
    }

    @Override
    public double func_111110_b() {
        return this.def;
    }

    public FlexibleAttribute setDefaultValue(double def) {
        this.def = def;
        return this;
    }

    public double getMinimumValue() {
        return this.min;
    }

    public FlexibleAttribute setMinimumValue(double min) {
        this.min = min;
        return this;
    }

    public double getMaximumValue() {
        return this.max;
    }

    public FlexibleAttribute setMaximumValue(double max) {
        this.max = max;
        return this;
    }

    public FlexibleAttribute setUnwatchable() {
        this.watchable = false;
        return this;
    }

    @Override
    public boolean func_111111_c() {
        return this.watchable;
    }

    public double func_111109_a(double value) {
        // Clamps to [min, max]; with min 1 and max 1000, 1500 yields 1000 and 0 yields 1.
        return value < this.min ? this.min : (value > this.max ? this.max : value);
    }
}
