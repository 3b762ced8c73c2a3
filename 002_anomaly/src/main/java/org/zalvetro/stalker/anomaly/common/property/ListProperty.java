/*
 * A generic list property that stores a list as a compound holding an int count under "values" and
 * one child compound per element under "v-0", "v-1" and so on. Subclasses only convert single
 * elements through readNode and writeNode.
 */
package org.zalvetro.stalker.anomaly.common.property;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.NBTTagCompound;

public abstract class ListProperty<T> extends Property<List<T>> {

    protected static final String PATH_VALUES = "values";

    public ListProperty() {
    }

    public ListProperty(String group, String name, List<T> defValue) {
        super(group, name, defValue);
    }

    @Override
    public void readProperty(NBTTagCompound nbt) throws Exception {
        // The default list is read straight from the given compound, while readValue first
        // descends into the data path sub-compound.
        defValue = readNodeList(nbt);
    }

    @Override
    public void writeProperty(NBTTagCompound nbt) {
        writeNodeList(nbt, defValue);
    }

    @Override
    public List<T> readValue(NBTTagCompound nbt) throws Exception {
        return readNodeList(nbt.func_74775_l(getDataPath()));
    }

    protected final List<T> readNodeList(NBTTagCompound tag) throws Exception {
        List<T> list = new ArrayList<T>();
        // The count drives the loop, so entries past it are ignored.
        int values = readUnsafeInteger(tag, PATH_VALUES);
        for (int i = 0; i < values; ++i)
            list.add(readNode(tag.func_74775_l("v-" + i)));
        return list;
    }

    protected abstract T readNode(NBTTagCompound tag) throws Exception;

    @Override
    public void writeValue(NBTTagCompound nbt, List<T> value) {
        // The list goes into a fresh compound stored under the data path, which matches how
        // readValue reads it back.
        NBTTagCompound tag = new NBTTagCompound();
        writeNodeList(tag, value);
        nbt.func_74782_a(getDataPath(), tag);
    }

    protected final void writeNodeList(NBTTagCompound tag, List<T> value) {
        // For example, a two-element list writes values=2, v-0 and v-1, and an empty list writes
        // only values=0.
        int values = value.size();
        tag.func_74768_a(PATH_VALUES, values);
        for (int i = 0; i < values; ++i) {
            NBTTagCompound valueTag = new NBTTagCompound();
            writeNode(valueTag, value.get(i));
            tag.func_74782_a("v-" + i, valueTag);
        }
    }

    protected abstract void writeNode(NBTTagCompound tag, T node);
}
