package org.zalvetro.stalker.core.common.entity.aspect;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.attributes.IAttribute;

import org.zalvetro.stalker.core.common.data.registry.indexed.IIndexedRegistryNode;

/**
 * Aspect - something affects or represent entity - abstract representation of his level and type of something
 * In example they represent physical or chemical protection and electric or fire resistance.
 */
public interface IAspect extends IIndexedRegistryNode {
    /**
     * Getting attribute used by aspect to save its level.
     *
     * @return attribute used by this aspect
     */
    IAttribute getAttribute();

    /**
     * Aspect attribute level of provided entity, in percent.
     *
     * @param entity desired entity
     * @return aspect level or provided entity
     */
    double getAttribute(EntityLivingBase entity);

    /**
     * Resistance level determined by entity aspect attribute and threshold.
     * 0.0 - no resistance
     * 1.0 - full resistance
     *
     * @param entity desired entity
     * @return resistance level or provided entity
     */
    double getResistance(EntityLivingBase entity);

    /**
     * Resistance level determined by aspect attribute and threshold.
     * 0.0 - no resistance
     * 1.0 - full resistance
     *
     * @param value desired attribute level
     * @return resistance effectiveness value
     */
    double getResistance(double value);

    /**
     * Get minimal resistance limit. Resistance above it is randomized between this limit and the attribute level.
     *
     * @return minimal threshold
     */
    double getMinThreshold();

    /**
     * Get maximal resistance limit. Attribute levels above it are capped to it.
     *
     * @return maximal threshold
     */
    double getMaxThreshold();
}
