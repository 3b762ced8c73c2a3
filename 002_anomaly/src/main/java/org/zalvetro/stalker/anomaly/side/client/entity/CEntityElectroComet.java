/*
 * Electro comet on the client: each update spawns a discharge effect at the comet and keeps a
 * looping idle sound running, while detonation triggers a single hit sound.
 */
package org.zalvetro.stalker.anomaly.side.client.entity;

import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

import org.zalvetro.stalker.anomaly.common.Comet;
import org.zalvetro.stalker.anomaly.side.client.data.CElectroCometData;

public class CEntityElectroComet extends CEntityComet {

    private final CometSound soundIdle;
    private final CometSound soundHit;

    public CEntityElectroComet(World world) {
        super(Comet.ELECTRO, world);
        soundIdle = new CometSound(this, new ResourceLocation("stalker_anomaly:comet_electro_default"));
        soundIdle.setRepeatable(true);
        // Left non-repeatable, so each detonation plays it once.
        soundHit = new CometSound(this, new ResourceLocation("stalker_anomaly:comet_electro_hit"));
    }

    @Override
    protected void onDetonate() {
        soundHit.play();
    }

    protected void onCometUpdate(boolean state) {
        // The discharge is twice as large while state is true, so scale 0.75 becomes 1.5.
        double s = state ? getScale() * 2 : getScale();
        CElectroCometData.spawnDischarge(field_70170_p, field_70165_t, field_70163_u, field_70161_v, s);

        if (!soundIdle.isPlaying()) {
            soundIdle.play();
        }
    }
}
