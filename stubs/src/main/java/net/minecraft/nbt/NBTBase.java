// Stand-in for Minecraft's NBTBase: a typed named-binary-tag value that can copy, write and read itself.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Number tags share one NBTPrimitive class told apart by id, where Minecraft has a subclass for
 * each number type; equality here compares the type id and the toString text.
 */
public abstract class NBTBase {
    public abstract byte func_74732_a();

    public abstract NBTBase func_74737_b();

    abstract void write(DataOutput out) throws IOException;

    abstract void read(DataInput in) throws IOException;

    public String func_150285_a_() {
        return toString();
    }

    /**
     * Only ids 1 to 6 and 8 to 10 are built; 7 and 11 (the byte and int arrays) throw here, though
     * Minecraft's factory builds them.
     */
    static NBTBase create(byte id) {
        switch (id) {
            case 8:
                return new NBTTagString();
            case 9:
                return new NBTTagList();
            case 10:
                return new NBTTagCompound();
            default:
                if (id >= 1 && id <= 6) {
                    return new NBTPrimitive(id, 0);
                }
                throw new IllegalArgumentException("Unknown tag type " + id);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NBTBase && ((NBTBase) other).func_74732_a() == func_74732_a() && toString().equals(other.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode() ^ func_74732_a();
    }

    /** A number tag: byte 1, short 2, int 3, long 4, float 5, double 6. */
    public static class NBTPrimitive extends NBTBase {
        private final byte id;
        private Number value;

        public NBTPrimitive(byte id, Number value) {
            this.id = id;
            this.value = value;
        }

        @Override
        public byte func_74732_a() {
            return id;
        }

        @Override
        public NBTBase func_74737_b() {
            return new NBTPrimitive(id, value);
        }

        public long func_150291_c() {
            return value.longValue();
        }

        public int func_150287_d() {
            return value.intValue();
        }

        public byte func_150290_f() {
            return value.byteValue();
        }

        public double func_150286_g() {
            return value.doubleValue();
        }

        public float func_150288_h() {
            return value.floatValue();
        }

        @Override
        void write(DataOutput out) throws IOException {
            switch (id) {
                case 1: out.writeByte(value.byteValue()); break;
                case 2: out.writeShort(value.shortValue()); break;
                case 3: out.writeInt(value.intValue()); break;
                case 4: out.writeLong(value.longValue()); break;
                case 5: out.writeFloat(value.floatValue()); break;
                default: out.writeDouble(value.doubleValue());
            }
        }

        @Override
        void read(DataInput in) throws IOException {
            switch (id) {
                case 1: value = in.readByte(); break;
                case 2: value = in.readShort(); break;
                case 3: value = in.readInt(); break;
                case 4: value = in.readLong(); break;
                case 5: value = in.readFloat(); break;
                default: value = in.readDouble();
            }
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }
}
