/*
 * Stores a route as an ordered list of points, each node saved as x, y and z doubles; a new route
 * starts as an empty list.
 */
package org.zalvetro.stalker.anomaly.common.property;

import java.util.ArrayList;

import net.minecraft.nbt.NBTTagCompound;

import org.zalvetro.stalker.anomaly.common.utils.NBTHelper;
import org.zalvetro.stalker.anomaly.common.utils.Point;

public class RouteProperty extends ListProperty<Point>
{
    /**
     * Used by Property.getProperty through reflection.
     */
    protected RouteProperty()
    {
    }

    public RouteProperty(String group, String name)
    {
        super(group, name, new ArrayList<Point>());
    }

    /**
     * Passes 0.0 to NBTHelper as the fallback for each coordinate.
     */
    @Override
    protected Point readNode(NBTTagCompound tagCompound) throws Exception
    {
        return new Point(
                NBTHelper.getDouble(tagCompound, "x", 0.0),
                NBTHelper.getDouble(tagCompound, "y", 0.0),
                NBTHelper.getDouble(tagCompound, "z", 0.0));
    }

    @Override
    protected void writeNode(NBTTagCompound tagCompound, Point node)
    {
        tagCompound.func_74780_a("x", node.x);
        tagCompound.func_74780_a("y", node.y);
        tagCompound.func_74780_a("z", node.z);
    }
}
