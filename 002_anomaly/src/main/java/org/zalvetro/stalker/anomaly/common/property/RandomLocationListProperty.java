/*
 * Describes how each RandomLocation in a list property maps to its own NBT compound, while the
 * list handling comes from ListProperty.
 */
package org.zalvetro.stalker.anomaly.common.property;

import java.util.List;

import net.minecraft.nbt.NBTTagCompound;

import org.zalvetro.stalker.anomaly.common.utils.RandomLocation;

public class RandomLocationListProperty extends ListProperty<RandomLocation>
{
    /**
     * No-argument constructor used for reflective creation in Property.getProperty.
     */
    public RandomLocationListProperty()
    {
    }

    public RandomLocationListProperty(String group, String name, List<RandomLocation> defValue)
    {
        super(group, name, defValue);
    }

    /**
     * Reads the six fields under the same keys and types writeNode uses. Yaw and pitch are floats
     * while the rest are doubles, so both methods must stay in step.
     */
    @Override
    protected RandomLocation readNode(NBTTagCompound tagCompound) throws Exception
    {
        return new RandomLocation(
                tagCompound.func_74769_h("x"),
                tagCompound.func_74769_h("y"),
                tagCompound.func_74769_h("z"),
                tagCompound.func_74760_g("yaw"),
                tagCompound.func_74760_g("pitch"),
                tagCompound.func_74769_h("chance"));
    }

    /**
     * Key names and types here must match readNode for a node to survive a save and load.
     */
    @Override
    protected void writeNode(NBTTagCompound tagCompound, RandomLocation node)
    {
        tagCompound.func_74780_a("x", node.x);
        tagCompound.func_74780_a("y", node.y);
        tagCompound.func_74780_a("z", node.z);
        tagCompound.func_74776_a("yaw", node.yaw);
        tagCompound.func_74776_a("pitch", node.pitch);
        tagCompound.func_74780_a("chance", node.chance);
    }
}
