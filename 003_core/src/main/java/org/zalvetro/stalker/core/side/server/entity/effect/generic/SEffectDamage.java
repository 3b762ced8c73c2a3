/*
 * Server side of the damage effect, which hurts the entity by power, cast to float, each time it
 * applies.
 */
package org.zalvetro.stalker.core.side.server.entity.effect.generic;

import java.util.Locale;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;

import org.zalvetro.stalker.core.common.entity.effect.generic.EffectDamage;

public class SEffectDamage extends EffectDamage {

    private DamageSource source;

    public DamageSource getDamageSource() {
        // Built once on first use and named "effect." plus the lowercased registry name;
        // Locale.ROOT keeps the lowercasing the same under every system locale.
        if (source == null) source = new DamageSource("effect." + getRegistryName().toLowerCase(Locale.ROOT));
        return source;
    }

    @Override
    protected void apply(EntityLivingBase entity, double power) {
        entity.func_70097_a(getDamageSource(), (float) power);
    }
}
