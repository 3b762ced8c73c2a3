// Stand-in for Minecraft's EntityFlying: a living entity that flies.
package net.minecraft.entity;

import net.minecraft.world.World;

public abstract class EntityFlying extends EntityLiving {
    public EntityFlying(World world) {
        super(world);
    }
}
