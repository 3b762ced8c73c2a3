package org.zalvetro.stalker.anomaly.common.property;

/**
 * The shared base for bounded numeric properties, holding the min and max that subclasses persist
 * under "min" and "max" and check against in isValid.
 */
public abstract class NumericProperty<O extends Number> extends Property<O> {

    protected static final String PATH_MIN = "min";
    protected static final String PATH_MAX = "max";

    protected O min;
    protected O max;

    /**
     * Leaves min and max null until readProperty fills them.
     */
    protected NumericProperty() {
    }

    public NumericProperty(String group, String name, O defValue, O min, O max) {
        super(group, name, defValue);
        this.min = min;
        this.max = max;
    }

    public O getMin() {
        return min;
    }

    public O getMax() {
        return max;
    }
}
