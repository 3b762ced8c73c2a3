/*
 * Defines a text setting that carries, alongside its default, a set of allowed characters and a
 * minimum and maximum length. These are saved with the definition by writeProperty and restored by
 * readProperty. The value itself is stored as an NBT string under the group.name path. The
 * character and length limits are only kept and exposed through getters here; nothing in this
 * class applies them to values read or written.
 */
package org.zalvetro.stalker.anomaly.common.property;

import net.minecraft.nbt.NBTTagCompound;

public class StringProperty extends Property<String>
{
    /**
     * Ready-made character sets that callers can pass as allowedChars, alone or joined together.
     */
    public static final String CHARS_NUM = "0123456789";
    public static final String CHARS_ENG = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    private static final String PATH_ALLOWED_CHARS = "allowed-chars",
            PATH_MIN_LENGTH = "length-min", PATH_MAX_LENGTH = "length-max";

    private String allowedChars;
    private int minLength;
    private int maxLength;

    protected StringProperty()
    {
    }

    public StringProperty(String group, String name, String defValue, String allowedChars, int minLength, int maxLength)
    {
        super(group, name, defValue);
        this.allowedChars = allowedChars;
        this.minLength = minLength;
        this.maxLength = maxLength;
    }

    public String getAllowedChars()
    {
        return allowedChars;
    }

    public int getMinLength()
    {
        return minLength;
    }

    public int getMaxLength()
    {
        return maxLength;
    }

    /**
     * Keys must mirror writeProperty so a definition survives a save and load.
     */
    @Override
    public void readProperty(NBTTagCompound tagCompound) throws Exception
    {
        defValue = tagCompound.func_74779_i(PATH_DEFAULT_VALUE);
        allowedChars = tagCompound.func_74779_i(PATH_ALLOWED_CHARS);
        minLength = tagCompound.func_74762_e(PATH_MIN_LENGTH);
        maxLength = tagCompound.func_74762_e(PATH_MAX_LENGTH);
    }

    @Override
    public void writeProperty(NBTTagCompound tagCompound)
    {
        tagCompound.func_74778_a(PATH_DEFAULT_VALUE, defValue);
        tagCompound.func_74778_a(PATH_ALLOWED_CHARS, allowedChars);
        tagCompound.func_74768_a(PATH_MIN_LENGTH, minLength);
        tagCompound.func_74768_a(PATH_MAX_LENGTH, maxLength);
    }

    /**
     * Reads from the data path, e.g. group MAIN and name title give key "MAIN.title"; a tag of
     * another type throws and readValueOrDefault substitutes the default.
     */
    @Override
    public String readValue(NBTTagCompound tagCompound) throws Exception
    {
        return readUnsafeString(tagCompound, getDataPath());
    }

    @Override
    public void writeValue(NBTTagCompound tagCompound, String value)
    {
        tagCompound.func_74778_a(getDataPath(), value);
    }
}
