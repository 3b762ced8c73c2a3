/*
 * Reads typed values from an NBT compound, returning a caller-supplied default when the key is
 * absent. It also fetches a child compound, creating and attaching it when it is missing.
 */
package org.zalvetro.stalker.anomaly.common.utils;

import net.minecraft.nbt.NBTTagCompound;

public class NBTHelper
{
    /**
     * Boxed types let a null default tell an absent key apart from a stored false or zero. hasKey
     * checks only presence, so a key of another type still goes to the typed getter.
     */
    public static Boolean getBoolean(NBTTagCompound nbt, String path, Boolean def)
    {
        if (nbt.func_74764_b(path))// hasKey
        {
            return nbt.func_74767_n(path);// getBoolean
        }

        return def;
    }

    public static Byte getByte(NBTTagCompound nbt, String path, Byte def)
    {
        if (nbt.func_74764_b(path))// hasKey
        {
            return nbt.func_74771_c(path);// getByte
        }

        return def;
    }

    public static Integer getInteger(NBTTagCompound nbt, String path, Integer def)
    {
        if (nbt.func_74764_b(path))// hasKey
        {
            return nbt.func_74762_e(path);// getInteger
        }

        return def;
    }

    public static Double getDouble(NBTTagCompound nbt, String path, Double def)
    {
        if (nbt.func_74764_b(path))// hasKey
        {
            return nbt.func_74769_h(path);// getDouble
        }

        return def;
    }

    public static Float getFloat(NBTTagCompound nbt, String path, Float def)
    {
        if (nbt.func_74764_b(path))// hasKey
        {
            return nbt.func_74760_g(path);// getFloat
        }

        return def;
    }

    public static Long getLong(NBTTagCompound nbt, String path, Long def)
    {
        if (nbt.func_74764_b(path))// hasKey
        {
            return nbt.func_74763_f(path);// getLong
        }

        return def;
    }

    /**
     * getCompoundTag on a missing key yields a new empty compound; setTag attaches it, so writes
     * to the returned tag end up in nbt.
     */
    public static NBTTagCompound getOrGenerateTag(NBTTagCompound nbt, String path)
    {
        if (!nbt.func_74764_b(path))// hasKey
        {
            NBTTagCompound tag = nbt.func_74775_l(path);// getCompoundTag
            nbt.func_74782_a(path, tag);// setTag
            return tag;
        }

        return nbt.func_74775_l(path);// getCompoundTag
    }
    
}
