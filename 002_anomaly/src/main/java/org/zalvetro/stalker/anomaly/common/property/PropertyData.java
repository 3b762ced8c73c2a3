/*
 * Pairs a Property with a value of any type; both are fixed at construction, and nothing checks
 * the value against the property.
 */
package org.zalvetro.stalker.anomaly.common.property;

public class PropertyData
{
    private final Property property;
    private final Object value;

    public PropertyData(Property property, Object value)
    {
        this.property = property;
        this.value = value;
    }

    public Property getProperty()
    {
        return property;
    }

    public Object getValue()
    {
        return value;
    }
}
