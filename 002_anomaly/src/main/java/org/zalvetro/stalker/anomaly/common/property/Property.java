/*
 * Defines the base for typed, named settings that can be saved to and restored from NBT compounds,
 * both as a definition (group, name, type, default and subclass extras) and as a stored value. A
 * static registry maps each subclass to its position in a list. setProperty writes that position
 * as a byte under "type", and getProperty uses it to pick the class, create it and let
 * readProperty fill in the subclass data. List helpers store a count plus entries keyed "p-0",
 * "p-1" and so on. Values are read through readValueOrDefault, which falls back to the default
 * when reading fails or gives an invalid result.
 */
package org.zalvetro.stalker.anomaly.common.property;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagString;

public abstract class Property<O>
{
    public static final String GROUP_MAIN = "MAIN";
    public static final String GROUP_ADVANCED = "ADVANCED";

    public static final String PATH_PROPERTIES = "properties";

    public static final String PATH_PROPERTIES_AMOUNT = "amount";
    public static final String PATH_VALUES = "values";

    private static final String PATH_TYPE = "type";
    private static final String PATH_NAME = "name";
    private static final String PATH_GROUP = "group";

    protected static final String PATH_DEFAULT_VALUE = "default";

    /**
     * The position in this list is the persisted type id, so reordering or inserting entries
     * changes which class previously saved data loads as; appending at the end keeps existing ids
     * stable.
     */
    private static final List<Class<? extends Property>> properties = new ArrayList<>();

    static
    {
        register(StringProperty.class);
        register(BooleanProperty.class);
        register(VarProperty.class);
        register(IntegerProperty.class);
        register(DoubleProperty.class);
        register(PointProperty.class);
        register(LocationProperty.class);
        register(LocationListProperty.class);
        register(CircusNodeListProperty.class);
        register(RouteProperty.class);
        register(RandomLocationListProperty.class);
    }

    private static void register(Class<? extends Property> clazz)
    {
        properties.add(clazz);
    }

    /**
     * Joins group and name with a dot, e.g. MAIN and radius give "MAIN.radius"; this is the key
     * used for stored values and for PropertyMap lookups.
     */
    public static String getPropertyPath(String group, String name)
    {
        return group + "." + name;
    }

    /**
     * Reverses setProperty: the stored type byte indexes the registry, so each subclass needs an
     * accessible no-argument constructor for newInstance. Group and name are assigned before
     * readProperty, so the subclass can already use getDataPath while reading. An index outside
     * the registry throws from the list lookup.
     */
    public static Property getProperty(NBTTagCompound tagCompound) throws Exception
    {
        Class<? extends Property> clazz = properties.get(tagCompound.func_74771_c(PATH_TYPE));

        Property property = clazz.newInstance();
        property.group = tagCompound.func_74779_i(PATH_GROUP);
        property.name = tagCompound.func_74779_i(PATH_NAME);
        property.readProperty(tagCompound);
        return property;
    }

    public static void setProperty(NBTTagCompound tagCompound, String path, Property property)
    {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74778_a(PATH_GROUP, property.group);
        tag.func_74778_a(PATH_NAME, property.name);
        // Stores the registry position of the runtime class as the type id that getProperty
        // resolves.
        tag.func_74774_a(PATH_TYPE, (byte) properties.indexOf(property.getClass()));
        property.writeProperty(tag);
        tagCompound.func_74782_a(path, tag);
    }

    /**
     * Reads the layout written by setPropertyList: "amount" entries under keys "p-0" up to
     * "p-(amount-1)". It expects the compound that setPropertyList nested under its path, not the
     * outer one.
     */
    public static List<Property> getPropertiesList(NBTTagCompound tagCompound) throws Exception
    {
        int amount = tagCompound.func_74762_e(PATH_PROPERTIES_AMOUNT);

        List<Property> list = new ArrayList<>();
        for (int i = 0; i < amount; i++)
        {
            list.add(getProperty(tagCompound.func_74775_l("p-" + i)));
        }
        return list;
    }

    /**
     * Saves the map's properties in their registration order.
     */
    public static void setPropertyList(NBTTagCompound tagCompound, String path, PropertyMap properties)
    {
        setPropertyList(tagCompound, path, properties.getProperties());
    }

    /**
     * Writes a nested compound under path holding the count and one definition per entry, e.g. two
     * properties give amount 2 with keys "p-0" and "p-1".
     */
    public static void setPropertyList(NBTTagCompound tagCompound, String path, List<Property> properties)
    {
        NBTTagCompound tag = new NBTTagCompound();

        int amount = properties.size();
        tag.func_74768_a(PATH_PROPERTIES_AMOUNT, amount);

        for (int i = 0; i < amount; i++)
        {
            Property property = properties.get(i);
            setProperty(tag, "p-" + i, property);
        }
        tagCompound.func_74782_a(path, tag);
    }

    /**
     * Leaves every field unset for reflective creation in getProperty, which then assigns group
     * and name and calls readProperty.
     */
    protected Property()
    {
    }

    private String group;
    private String name;

    /**
     * Default returned by readValueOrDefault; subclasses replace it in readProperty.
     */
    protected O defValue;

    public Property(String group, String name, O defValue)
    {
        this.name = name;
        this.group = group;
        this.defValue = defValue;
    }

    public String getGroup()
    {
        return group;
    }

    public String getName()
    {
        return name;
    }

    public String getDataPath()
    {
        return getPropertyPath(group, name);
    }

    public O getDefault()
    {
        return defValue;
    }

    /**
     * Restores subclass-specific definition data, including the default, from the compound filled
     * by writeProperty.
     */
    public abstract void readProperty(NBTTagCompound tagCompound) throws Exception;

    public abstract void writeProperty(NBTTagCompound tagCompound);

    /**
     * Any exception thrown while reading, such as a wrongly typed tag in the unsafe readers below,
     * is swallowed and turns into the default, as does a null or invalid result.
     */
    public final O readValueOrDefault(NBTTagCompound tagCompound)
    {
        O o = null;

        try
        {
            o = readValue(tagCompound);
        }
        catch (Exception e)
        {
        }
        return o == null || !isValid(o) ? getDefault() : o;
    }

    /**
     * Subclasses may narrow this to reject unwanted values; the base accepts any non-null value.
     */
    protected boolean isValid(O value)
    {
        return value != null;
    }

    public abstract O readValue(NBTTagCompound tagCompound) throws Exception;

    public abstract void writeValue(NBTTagCompound tagCompound, O value);

    /**
     * Each unsafe reader casts the tag at path without checking its type, so a tag of another kind
     * throws ClassCastException, which readValueOrDefault turns into the default.
     */
    protected static NBTTagCompound readUnsafeTagCompound(NBTTagCompound tagCompound, String path)
    {
        return (NBTTagCompound) tagCompound.func_74781_a(path);
    }

    protected static byte readUnsafeByte(NBTTagCompound tagCompound, String path)
    {
        return ((NBTBase.NBTPrimitive) tagCompound.func_74781_a(path)).func_150290_f();
    }

    protected static int readUnsafeInteger(NBTTagCompound tagCompound, String path)
    {
        return ((NBTBase.NBTPrimitive) tagCompound.func_74781_a(path)).func_150287_d();
    }

    protected static float readUnsafeFloat(NBTTagCompound tagCompound, String path)
    {
        return ((NBTBase.NBTPrimitive) tagCompound.func_74781_a(path)).func_150288_h();
    }

    protected static double readUnsafeDouble(NBTTagCompound tagCompound, String path)
    {
        return ((NBTBase.NBTPrimitive) tagCompound.func_74781_a(path)).func_150286_g();
    }

    protected static boolean readUnsafeBoolean(NBTTagCompound tagCompound, String path)
    {
        // Any non-zero byte counts as true.
        return ((NBTBase.NBTPrimitive) tagCompound.func_74781_a(path)).func_150290_f() != 0;
    }

    protected static String readUnsafeString(NBTTagCompound tagCompound, String path)
    {
        return ((NBTTagString) tagCompound.func_74781_a(path)).func_150285_a_();
    }
}
