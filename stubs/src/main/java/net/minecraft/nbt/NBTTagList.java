// Stand-in for Minecraft's NBTTagList: an ordered list of tags of one type.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * An ArrayList whose type comes from the first tag added; later tags of another type are dropped
 * without any message.
 */
public class NBTTagList extends NBTBase {
    private List<NBTBase> tagList = new ArrayList<NBTBase>();
    private byte tagType;

    @Override
    public byte func_74732_a() {
        return 9;
    }

    public void func_74742_a(NBTBase tag) {
        if (tagList.isEmpty()) {
            tagType = tag.func_74732_a();
        } else if (tagType != tag.func_74732_a()) {
            return;
        }
        tagList.add(tag);
    }

    /**
     * Neither the type nor the range is checked: an index past the end throws, where Minecraft's
     * class logs a warning and ignores it.
     */
    public void func_150304_a(int index, NBTBase tag) {
        tagList.set(index, tag);
    }

    public NBTBase func_74744_a(int index) {
        return tagList.remove(index);
    }

    public NBTTagCompound func_150305_b(int index) {
        NBTBase tag = index >= 0 && index < tagList.size() ? tagList.get(index) : null;
        return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
    }

    public String func_150307_f(int index) {
        NBTBase tag = index >= 0 && index < tagList.size() ? tagList.get(index) : null;
        return tag == null ? "" : tag.func_150285_a_();
    }

    public int func_74745_c() {
        return tagList.size();
    }

    public int func_150303_d() {
        return tagType;
    }

    @Override
    public NBTBase func_74737_b() {
        NBTTagList copy = new NBTTagList();
        copy.tagType = tagType;
        for (NBTBase tag : tagList) {
            copy.tagList.add(tag.func_74737_b());
        }
        return copy;
    }

    @Override
    void write(DataOutput out) throws IOException {
        out.writeByte(tagList.isEmpty() ? 0 : tagType);
        out.writeInt(tagList.size());
        for (NBTBase tag : tagList) {
            tag.write(out);
        }
    }

    @Override
    void read(DataInput in) throws IOException {
        tagType = in.readByte();
        int size = in.readInt();
        tagList = new ArrayList<NBTBase>();
        for (int i = 0; i < size; i++) {
            NBTBase tag = NBTBase.create(tagType);
            tag.read(in);
            tagList.add(tag);
        }
    }

    @Override
    public String toString() {
        return tagList.toString();
    }
}
