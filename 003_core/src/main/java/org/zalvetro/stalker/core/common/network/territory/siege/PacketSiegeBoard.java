/*
 * Network message that either sets up a siege board or tells the receiver to drop it. The wire
 * form starts with one byte holding the Action ordinal. Only for INIT does it go on with the
 * defender, then the invader (each as name, id, hash), then a float score and a long duration.
 * fromBytes must read fields in exactly the order toBytes writes them.
 */
package org.zalvetro.stalker.core.common.network.territory.siege;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

public class PacketSiegeBoard implements IMessage {

    private Action action;
    private Participant defender, invader;
    private float score;
    private long duration;

    /**
     * Defaults to UNINIT, so an instance sent as-is writes only the action byte; this is also the
     * instance that fromBytes fills on receipt.
     */
    public PacketSiegeBoard() {
        this.action = Action.UNINIT;
    }

    public PacketSiegeBoard(Participant defender, Participant invader, float score, long duration) {
        this.action = Action.INIT;
        this.defender = defender;
        this.invader = invader;
        this.score = score;
        this.duration = duration;
    }

    public Action getAction() {
        return action;
    }

    public Participant getDefender() {
        return defender;
    }

    public Participant getInvader() {
        return invader;
    }

    public float getScore() {
        return score;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // The byte is used directly as an index into the enum values; a byte outside 0..1 throws
        // ArrayIndexOutOfBoundsException, and reordering Action changes the meaning on both ends.
        action = Action.values()[buf.readByte()];
        // For UNINIT, the participants stay null and score and duration stay zero.
        if (action == Action.INIT) {
            defender = readParticipant(buf);
            invader = readParticipant(buf);

            score = buf.readFloat();
            duration = buf.readLong();
        }
    }

    private Participant readParticipant(ByteBuf buf) {
        // Java evaluates arguments left to right, so this reads name, id, hash in the same order
        // writeParticipant writes them.
        return new Participant(ByteBufUtils.readUTF8String(buf), buf.readInt(), ByteBufUtils.readUTF8String(buf));
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeByte(action.ordinal());
        if (action == Action.INIT) {
            writeParticipant(buf, defender);
            writeParticipant(buf, invader);

            buf.writeFloat(score);
            buf.writeLong(duration);
        }
    }

    private void writeParticipant(ByteBuf buf, Participant participant) {
        ByteBufUtils.writeUTF8String(buf, participant.getName());
        buf.writeInt(participant.getId());
        ByteBufUtils.writeUTF8String(buf, participant.getHash());
    }

    public enum Action {
        INIT,
        UNINIT
    }

    public static class Participant {

        private final String name;
        private final int id;
        private final String hash;

        public Participant(String name, int id, String hash) {
            this.name = name;
            this.id = id;
            this.hash = hash;
        }

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        public String getHash() {
            return hash;
        }
    }
}
