/*
 * Holds a set of property definitions together with their current values, keeping registration
 * order in a list and keying each PropertyData by the property's group.name path. Registration
 * stores the default as the starting value. set replaces the entry for a registered path and
 * ignores unknown ones, while get returns null where nothing is registered. getValues walks the
 * list, so values come back in registration order.
 */
package org.zalvetro.stalker.anomaly.common.property;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PropertyMap
{
    /**
     * Registration order lives here; getValues and setPropertyList depend on it.
     */
    private final List<Property> properties;
    private final HashMap<String, PropertyData> values;

    public PropertyMap()
    {
        properties = new ArrayList<>();
        values = new HashMap<>();
    }

    public PropertyMap(List<Property> properties)
    {
        this();

        for (Property property : properties)
        {
            register(property);
        }
    }

    /**
     * Wraps the property with its default as the starting value; a null property is ignored.
     */
    public void register(Property property)
    {
        if (property != null && !contains(property.getName()))
        {
            register(new PropertyData(property, property.getDefault()));
        }
    }

    /**
     * Adds the property to the ordered list and its data under the property's data path; null data
     * is skipped.
     */
    public void register(PropertyData data)
    {
        if (data != null && !contains(data.getProperty().getName()))
        {
            properties.add(data.getProperty());
            values.put(data.getProperty().getDataPath(), data);
        }
    }

    public boolean contains(String propertyName)
    {
        return values.containsKey(propertyName);
    }

    public Property getProperty(String group, String name)
    {
        PropertyData data = values.get(Property.getPropertyPath(group, name));
        return data == null ? null : data.getProperty();
    }

    /**
     * Replaces the PropertyData instead of changing it, keeping the registered Property. The value
     * is not checked against the property's type, and an unregistered path is ignored.
     */
    public void set(Property property, Object value)
    {
        String path = property.getDataPath();
        PropertyData data = values.get(path);
        if (data != null) values.put(path, new PropertyData(data.getProperty(), value));
    }

    public void set(String group, String name, Object value)
    {
        String path = Property.getPropertyPath(group, name);
        PropertyData data = values.get(path);
        if (data != null) values.put(path, new PropertyData(data.getProperty(), value));
    }

    public Object get(Property property)
    {
        PropertyData data = values.get(property.getDataPath());
        return data == null ? null : data.getValue();
    }

    public Object get(String group, String name)
    {
        PropertyData data = values.get(Property.getPropertyPath(group, name));
        return data == null ? null : data.getValue();
    }

    /**
     * Returns a new list, so changes to it do not affect this map.
     */
    public List<Property> getProperties()
    {
        return new ArrayList<>(properties);
    }

    /**
     * Builds the list in registration order, e.g. properties registered as A then B yield A's data
     * then B's.
     */
    public List<PropertyData> getValues()
    {
        List<PropertyData> values = new ArrayList<>();

        int amount = properties.size();
        for (int i = 0; i < amount; i++)
        {
            values.add(this.values.get(properties.get(i).getDataPath()));
        }
        return values;
    }
}
