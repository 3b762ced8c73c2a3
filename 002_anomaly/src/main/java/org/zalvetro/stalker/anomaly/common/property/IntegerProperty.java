package org.zalvetro.stalker.anomaly.common.property;

import net.minecraft.nbt.NBTTagCompound;

/**
 * An int property with bounds. Its definition keeps the default, min and max under "default",
 * "min" and "max", and the value is a single int at the data path.
 */
public class IntegerProperty extends NumericProperty<Integer> {

    public IntegerProperty() {
    }

    public IntegerProperty(String group, String name, int defValue, int min, int max) {
        super(group, name, defValue, min, max);
    }

    @Override
    public void readProperty(NBTTagCompound nbt) throws Exception {
        defValue = nbt.func_74762_e("default");
        min = nbt.func_74762_e(PATH_MIN);
        max = nbt.func_74762_e(PATH_MAX);
    }

    @Override
    public void writeProperty(NBTTagCompound nbt) {
        nbt.func_74768_a("default", defValue);
        nbt.func_74768_a(PATH_MIN, min);
        nbt.func_74768_a(PATH_MAX, max);
    }

    @Override
    protected boolean isValid(Integer value) {
        // Both bounds are inclusive and the parent check must also pass. For example, with min 1
        // and max 5, the value 5 is accepted and 6 is rejected.
        return super.isValid(value) && value >= getMin() && value <= getMax();
    }

    @Override
    public Integer readValue(NBTTagCompound nbt) throws Exception {
        // Reads from the data path, kept separate from the definition keys that readProperty uses.
        return readUnsafeInteger(nbt, getDataPath());
    }

    @Override
    public void writeValue(NBTTagCompound nbt, Integer value) {
        nbt.func_74768_a(getDataPath(), value);
    }
}
