/*
 * A client-side effect board whose parent is always the current field_71439_g of the Minecraft
 * instance, not a stored entity.
 */
package org.zalvetro.stalker.core.side.client.entity.effect;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;

import org.zalvetro.stalker.core.common.entity.effect.EffectBoard;

public class CEffectBoard extends EffectBoard {

    @Override public EntityLivingBase getParent() { return Minecraft.func_71410_x().field_71439_g; }

}
