// Stand-in for Minecraft's NBTTagCompound: named tags; missing keys read as 0, "" or an empty tag.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps keys in insertion order, so write emits them in the order they were set; Minecraft's class
 * uses a HashMap, which has no set order.
 */
public class NBTTagCompound extends NBTBase {
    private Map<String, NBTBase> tagMap = new LinkedHashMap<String, NBTBase>();

    @Override
    public byte func_74732_a() {
        return 10;
    }

    public void func_74782_a(String key, NBTBase tag) {
        tagMap.put(key, tag);
    }

    public void func_74774_a(String key, byte value) {
        tagMap.put(key, new NBTPrimitive((byte) 1, value));
    }

    public void func_74777_a(String key, short value) {
        tagMap.put(key, new NBTPrimitive((byte) 2, value));
    }

    public void func_74768_a(String key, int value) {
        tagMap.put(key, new NBTPrimitive((byte) 3, value));
    }

    public void func_74776_a(String key, float value) {
        tagMap.put(key, new NBTPrimitive((byte) 5, value));
    }

    public void func_74780_a(String key, double value) {
        tagMap.put(key, new NBTPrimitive((byte) 6, value));
    }

    public void func_74778_a(String key, String value) {
        tagMap.put(key, new NBTTagString(value));
    }

    public void func_74757_a(String key, boolean value) {
        func_74774_a(key, (byte) (value ? 1 : 0));
    }

    public NBTBase func_74781_a(String key) {
        return tagMap.get(key);
    }

    public boolean func_74764_b(String key) {
        return tagMap.containsKey(key);
    }

    private NBTPrimitive number(String key) {
        NBTBase tag = tagMap.get(key);
        return tag instanceof NBTPrimitive ? (NBTPrimitive) tag : new NBTPrimitive((byte) 3, 0);
    }

    public byte func_74771_c(String key) {
        return number(key).func_150290_f();
    }

    public short func_74765_d(String key) {
        return (short) number(key).func_150287_d();
    }

    public int func_74762_e(String key) {
        return number(key).func_150287_d();
    }

    public long func_74763_f(String key) {
        return number(key).func_150291_c();
    }

    public float func_74760_g(String key) {
        return number(key).func_150288_h();
    }

    public double func_74769_h(String key) {
        return number(key).func_150286_g();
    }

    public boolean func_74767_n(String key) {
        return func_74771_c(key) != 0;
    }

    public String func_74779_i(String key) {
        NBTBase tag = tagMap.get(key);
        return tag instanceof NBTTagString ? tag.func_150285_a_() : "";
    }

    public NBTTagCompound func_74775_l(String key) {
        NBTBase tag = tagMap.get(key);
        return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
    }

    public NBTTagList func_150295_c(String key, int type) {
        NBTBase tag = tagMap.get(key);
        if (tag instanceof NBTTagList && (((NBTTagList) tag).func_74745_c() == 0 || ((NBTTagList) tag).func_150303_d() == type)) {
            return (NBTTagList) tag;
        }
        return new NBTTagList();
    }

    @Override
    public NBTBase func_74737_b() {
        NBTTagCompound copy = new NBTTagCompound();
        for (Map.Entry<String, NBTBase> entry : tagMap.entrySet()) {
            copy.tagMap.put(entry.getKey(), entry.getValue().func_74737_b());
        }
        return copy;
    }

    @Override
    void write(DataOutput out) throws IOException {
        for (Map.Entry<String, NBTBase> entry : tagMap.entrySet()) {
            out.writeByte(entry.getValue().func_74732_a());
            out.writeUTF(entry.getKey());
            entry.getValue().write(out);
        }
        out.writeByte(0);
    }

    @Override
    void read(DataInput in) throws IOException {
        tagMap = new LinkedHashMap<String, NBTBase>();
        byte id;
        while ((id = in.readByte()) != 0) {
            String key = in.readUTF();
            NBTBase tag = NBTBase.create(id);
            tag.read(in);
            tagMap.put(key, tag);
        }
    }

    /**
     * Gives the map's own form, such as {Count=1}, not Minecraft's key:value text with type
     * suffixes, and NBTBase.equals compares these strings.
     */
    @Override
    public String toString() {
        return tagMap.toString();
    }

    public java.util.Set<String> func_150296_c() {
        return tagMap.keySet();
    }
}
