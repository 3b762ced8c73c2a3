/*
 * Models a choice among a fixed list of string variants, such as an enum's constant names. The
 * definition saves the variant count as a byte, each variant under "var0", "var1" and so on, and
 * the default variant as a string. A value is stored as its variant's index byte under the fixed
 * "index" key and read back by indexing the variants array. The variant order saved with the
 * definition therefore has to match the order used when the value was written.
 */
package org.zalvetro.stalker.anomaly.common.property;

import net.minecraft.nbt.NBTTagCompound;

public class VarProperty extends Property<String>
{
    private static final String PATH_INDEX = "index",
            PATH_VARS_AMOUNT = "vars-amount";

    /**
     * Returns constant names in declaration order, e.g. an enum with LOW and HIGH gives {"LOW",
     * "HIGH"}, so a variant's index equals the constant's ordinal.
     */
    public static String[] convertVariants(Class<? extends Enum> clazz)
    {
        Enum[] e = clazz.getEnumConstants();
        String[] vars = new String[e.length];
        for (int i = 0; i < e.length; i++)
        {
            vars[i] = e[i].name();
        }
        return vars;
    }

    /**
     * Linear search by exact name that returns null when no constant matches.
     */
    public static <E extends Enum> E getVariant(Class<E> clazz, String value)
    {
        for (Enum e : clazz.getEnumConstants())
        {
            if (e.name().equals(value)) return (E) e;
        }
        return null;
    }

    protected VarProperty()
    {
    }

    private String[] vars;

    public VarProperty(String group, String name, int defId, Class<? extends Enum> clazz)
    {
        this(group, name, defId, convertVariants(clazz));
    }

    /**
     * defId picks the default variant, so it must lie between 0 and vars.length - 1, or the array
     * access throws.
     */
    public VarProperty(String group, String name, int defId, String[] vars)
    {
        super(group, name, vars[defId]);
        this.vars = vars;
    }

    public String[] getVars()
    {
        return vars;
    }

    /**
     * Returns -1 when the variant is absent; the comparison is case-sensitive.
     */
    public int getIndexOfVar(String var)
    {
        for (int i = 0; i < vars.length; i++)
        {
            if (vars[i].equals(var)) return i;
        }
        return -1;
    }

    /**
     * Rebuilds vars in saved order, which fixes the variant that each stored index refers to.
     */
    @Override
    public void readProperty(NBTTagCompound tagCompound) throws Exception
    {
        int amount = tagCompound.func_74771_c(PATH_VARS_AMOUNT);
        vars = new String[amount];
        for (int i = 0; i < amount; i++)
        {
            vars[i] = tagCompound.func_74779_i("var" + i);
        }
        defValue = tagCompound.func_74779_i(PATH_DEFAULT_VALUE);
    }

    @Override
    public void writeProperty(NBTTagCompound tagCompound)
    {
        tagCompound.func_74774_a(PATH_VARS_AMOUNT, (byte) vars.length);
        for (int i = 0; i < vars.length; i++)
        {
            tagCompound.func_74778_a("var" + i, vars[i]);
        }
        tagCompound.func_74778_a(PATH_DEFAULT_VALUE, defValue);
    }

    /**
     * An index outside the array throws ArrayIndexOutOfBoundsException, which readValueOrDefault
     * turns into the default; e.g. index 2 with variants {"LOW", "HIGH"} falls back.
     */
    @Override
    public String readValue(NBTTagCompound tagCompound) throws Exception
    {
        return vars[readUnsafeByte(tagCompound, PATH_INDEX)];
    }

    /**
     * A value not among the variants is saved as index -1, which readValue cannot resolve, so it
     * loads as the default.
     */
    @Override
    public void writeValue(NBTTagCompound tagCompound, String value)
    {
        tagCompound.func_74774_a(PATH_INDEX, (byte) getIndexOfVar(value));
    }
}
