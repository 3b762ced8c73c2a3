/*
 * Client base for anomaly tile entities: phase ticks advance locally, every data packet rereads
 * state and scale from NBT and stops sounds, and AnomalySound places each playback at the
 * anomaly's center. Subclasses implement updateAnomaly and override stopSounds to silence their
 * own sounds.
 */
package org.zalvetro.stalker.anomaly.side.client.entity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.util.ResourceLocation;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.AnomalyState;
import org.zalvetro.stalker.anomaly.common.entity.TileEntityAnomaly;
import org.zalvetro.stalker.anomaly.common.utils.NBTHelper;
import org.zalvetro.stalker.anomaly.side.client.sound.MutableSound;

public abstract class CTileEntityAnomaly extends TileEntityAnomaly {

    public CTileEntityAnomaly(Anomaly anomaly) {
        super(anomaly);
    }

    @Override
    public void init() {
    }

    @Override
    protected void updatePhase() {
        // Ticks grow on each call; a looped phase of duration 20 runs 0 to 19 and wraps, while a
        // non-looped one keeps counting past 20.
        if (++ticks >= getPhase().getDuration()) {
            if (getPhase().isLooped()) {
                ticks = 0;
            }
        }
    }

    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);
        // Scale falls back to 1.0 when the key is absent; sounds are stopped after every read, and
        // the subclasses here restart them on their next update.
        setScale(NBTHelper.getDouble(nbt, "MAIN.scale", 1.0));
        stopSounds();
    }

    @Override
    public void onDataPacket(NetworkManager net, S35PacketUpdateTileEntity pkt) {
        this.func_145839_a(pkt.func_148857_g());
        if (field_145850_b.field_72995_K) {
            // re-render the block on the client
            this.field_145850_b.func_147471_g(this.field_145851_c, this.field_145848_d, this.field_145849_e);
        }
    }

    @Override
    protected void setState(AnomalyState state, int ticks, boolean shared) {
        // The shared flag is inverted before it reaches the base class.
        super.setState(state, ticks, !shared);
    }

    @Override
    public void addDestroyEffects() {
        super.addDestroyEffects();
        stopSounds();
    }

    // squared render distance of 96 blocks
    public double func_145833_n() {
        return 96 * 96;
    }

    protected void stopSounds() {
    }

    @Override
    abstract protected void updateAnomaly(AnomalyState state, int ticks);

    public boolean shouldRenderInPass(int pass) {
        return pass == 1;
    }

    protected class AnomalySound extends MutableSound {
        public AnomalySound(ResourceLocation loc) {
            super(loc);
        }

        @Override
        public void playDelayed(int ticks) {
            // The sound sits 0.05 above the center and is placed just before it is scheduled.
            setPosition(getCenterX(),
                    getCenterY() + 0.05,
                    getCenterZ());
            super.playDelayed(ticks);
        }
    }
}
