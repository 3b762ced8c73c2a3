package org.zalvetro.stalker.anomaly.common.property;

import net.minecraft.nbt.NBTTagCompound;

/**
 * A double property with bounds. Its definition keeps the default, min and max under "default",
 * "min" and "max", and the value is a single double at the data path.
 */
public class DoubleProperty extends NumericProperty<Double> {

    protected DoubleProperty() {
    }

    public DoubleProperty(String group, String name, double defValue, double min, double max) {
        super(group, name, defValue, min, max);
    }

    @Override
    public void readProperty(NBTTagCompound nbt) throws Exception {
        defValue = nbt.func_74769_h("default");
        min = nbt.func_74769_h(PATH_MIN);
        max = nbt.func_74769_h(PATH_MAX);
    }

    @Override
    public void writeProperty(NBTTagCompound nbt) {
        nbt.func_74780_a("default", defValue);
        nbt.func_74780_a(PATH_MIN, min);
        nbt.func_74780_a(PATH_MAX, max);
    }

    @Override
    protected boolean isValid(Double value) {
        // Both bounds are inclusive and the parent check must also pass. For example, with min 0
        // and max 10, the value 10.0 passes and 10.5 fails.
        return super.isValid(value) && value >= getMin() && value <= getMax();
    }

    @Override
    public Double readValue(NBTTagCompound nbt) throws Exception {
        // Reads from the data path, kept separate from the definition keys that readProperty uses.
        return readUnsafeDouble(nbt, getDataPath());
    }

    @Override
    public void writeValue(NBTTagCompound nbt, Double value) {
        nbt.func_74780_a(getDataPath(), value);
    }
}
