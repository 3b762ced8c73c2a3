/*
 * Client base for comet entities: after each base tick it reads the shared state, fires onDetonate
 * once on a false-to-true change and then hands the state to onCometUpdate for effects. CometSound
 * binds a sound to its comet, placing it at the comet when scheduled and on updates until the
 * comet is no longer alive.
 */
package org.zalvetro.stalker.anomaly.side.client.entity;

import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

import org.zalvetro.stalker.anomaly.common.Comet;
import org.zalvetro.stalker.anomaly.common.entity.EntityComet;
import org.zalvetro.stalker.anomaly.side.client.sound.MutableSound;

public abstract class CEntityComet extends EntityComet {

    private final Comet comet;
    /**
     * Null until the first non-null state, so a comet first seen already detonated never calls
     * onDetonate.
     */
    private Boolean cachedState = null;

    public CEntityComet(Comet comet, World world) {
        super(world);
        this.comet = comet;
    }

    public Comet getComet() {
        return comet;
    }

    @Override
    public void func_70030_z() {
        super.func_70030_z();

        Boolean state = getState();
        // A null state skips the tick entirely and leaves the cached value unchanged.
        if (state != null) {
            if (cachedState != null && !cachedState && state) {
                // onDetonate when state changes to true
                onDetonate();
            }
            cachedState = state;
            onCometUpdate(state);
        }
    }

    protected abstract void onDetonate();

    protected abstract void onCometUpdate(boolean state);

    /**
     * Writes the received position, rotation and increment count into the entity's target fields
     * instead of moving it at once; only yaw and pitch take effect immediately.
     */
    public void func_70056_a(double posX, double posY, double posZ, float yaw, float pitch, int posRotationIncrements) {
        this.field_70129_M = 0.0F;
        this.field_70709_bj = posX;
        this.field_70710_bk = posY;
        this.field_110152_bk = posZ;
        this.field_70712_bm = yaw;
        this.field_70705_bn = pitch;
        this.field_70177_z = yaw;
        this.field_70125_A = pitch;
        this.field_70716_bi = posRotationIncrements;
    }

    protected class CometSound extends MutableSound {
        private final CEntityComet source;

        public CometSound(CEntityComet source, ResourceLocation loc) {
            super(loc);
            this.source = source;
        }

        @Override
        public void playDelayed(int ticks) {
            updatePosition();
            super.playDelayed(ticks);
        }

        public void updatePosition() {
            setPosition(source.field_70165_t, source.field_70163_u, source.field_70161_v);
        }

        @Override
        protected void update(SoundNode node) {
            if (!node.func_147667_k()) {
                if (!source.func_70089_S()) {
                    node.destroy();
                } else {
                    updatePosition();
                }
            }
        }
    }
}
