/*
 * Sends a list of effects, each as a registry id, a source (holder plus index) and an optional
 * block of strength, period, duration and live values. NetworkManager binds it as discriminator 4
 * for client-side receipt. A null list and an empty list are encoded differently and stay distinct
 * after decoding.
 */
package org.zalvetro.stalker.core.common.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import org.zalvetro.stalker.core.common.entity.effect.Effect;
import org.zalvetro.stalker.core.common.entity.effect.EffectSource;

public class PacketEffectBoard implements IMessage {

    /**
     * Null means "no list" and is sent as count -1. hasEffects() then reports false on the
     * receiving side too, whereas an empty list arrives as an empty list and hasEffects() is true.
     */
    private List<TransferEffect> effects = null;

    public PacketEffectBoard() {
    }

    public PacketEffectBoard(List<TransferEffect> effects) {
        this.effects = effects;
    }

    public List<TransferEffect> getEffects() {
        return effects;
    }

    public boolean hasEffects() {
        return effects != null;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // The count is one signed byte, so only 0 to 127 entries round-trip. For example,
        // writeByte(128) is read back as -128, which the check below treats like the null marker.
        int len = buf.readByte();

        if (len >= 0) {
            effects = new ArrayList<>(len);

            for (int i = 0; i < len; i++) {
                // Per entry, the fields are read as the effect registry id byte, the Holder
                // ordinal byte, and the source index int. Holder is resolved by ordinal, so the
                // enum order must match on both ends.
                TransferEffect effect = new TransferEffect(Effect.getRegistry().get(buf.readByte()), new EffectSource(EffectSource.Holder.values()[buf.readByte()], buf.readInt()));

                // The boolean tells whether the four data fields follow; toBytes writes false and
                // nothing more when an effect has no data.
                if (buf.readBoolean()) {
                    // Period travels as a short, so it must fit in -32768 to 32767. For example,
                    // 40000 is written as its low 16 bits and read back as -25536.
                    effect.setData(buf.readDouble(), buf.readShort(), buf.readInt(), buf.readInt());
                }

                effects.add(effect);
            }
        }
    }

    @Override
    public void toBytes(ByteBuf buf) {
        if (effects == null) {
            buf.writeByte(-1);
        } else {
            buf.writeByte(effects.size());

            for (TransferEffect effect : effects) {
                // The registry id is narrowed to one byte here and looked up again with the signed
                // byte value in fromBytes.
                buf.writeByte(effect.getEffect().getRegistryId());
                buf.writeByte(effect.getSource().getHolder().ordinal());
                buf.writeInt(effect.getSource().getIndex());

                if (effect.hasData()) {
                    buf.writeBoolean(true);
                    TransferEffectData effectData = effect.getData();
                    buf.writeDouble(effectData.getStrength());
                    buf.writeShort(effectData.getPeriod());
                    buf.writeInt(effectData.getDuration());
                    buf.writeInt(effectData.getLive());
                } else {
                    buf.writeBoolean(false);
                }
            }
        }
    }

    /**
     * Effect and source are fixed at construction, while data is optional and can be attached
     * later. Both setData overloads return this, which lets fromBytes build an entry in one
     * expression.
     */
    public static class TransferEffect {

        private final Effect effect;
        private final EffectSource source;
        private TransferEffectData data;

        public TransferEffect(Effect effect, EffectSource source) {
            this.effect = effect;
            this.source = source;
        }

        public Effect getEffect() {
            return effect;
        }

        public EffectSource getSource() {
            return source;
        }

        public TransferEffectData getData() {
            return data;
        }

        public boolean hasData() {
            return data != null;
        }

        public TransferEffect setData(double strength, int period, int duration, int live) {
            return setData(new TransferEffectData(strength, period, duration, live));
        }

        public TransferEffect setData(TransferEffectData data) {
            this.data = data;
            return this;
        }
    }

    /**
     * Immutable holder for the four optional values serialised after the flag in toBytes.
     */
    public static class TransferEffectData {

        private final double strength;
        private final int period;
        private final int duration;
        private final int live;

        public TransferEffectData(double strength, int period, int duration, int live) {
            this.strength = strength;
            this.period = period;
            this.duration = duration;
            this.live = live;
        }

        public double getStrength() {
            return strength;
        }

        public int getPeriod() {
            return period;
        }

        public int getDuration() {
            return duration;
        }

        public int getLive() {
            return live;
        }
    }
}
