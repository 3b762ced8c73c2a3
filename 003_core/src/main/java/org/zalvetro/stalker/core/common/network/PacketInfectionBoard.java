/*
 * Sends one float per infection type, keyed by the type's registry id byte. NetworkManager binds
 * it as discriminator 5 for client-side receipt.
 */
package org.zalvetro.stalker.core.common.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import org.zalvetro.stalker.core.common.world.infection.InfectionBoard;
import org.zalvetro.stalker.core.common.world.infection.InfectionType;
import org.zalvetro.stalker.core.common.world.infection.InfectionTypes;

public class PacketInfectionBoard implements IMessage {

    private List<Data> dataList = null;

    public PacketInfectionBoard() {
    }

    public PacketInfectionBoard(List<Data> dataList) {
        this.dataList = dataList;
    }

    /**
     * Builds one entry for every type in the registry, in the registry's iteration order, taking
     * each value from board.get(type).
     */
    public PacketInfectionBoard(InfectionBoard board) {
        dataList = new ArrayList<>(InfectionTypes.getRegistry().size());

        for (InfectionType type : InfectionTypes.getRegistry()) {
            dataList.add(new Data(type, board.get(type)));
        }
    }

    public List<Data> getDataList() {
        return dataList;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // Unlike PacketEffectBoard, there is no null marker: the count is always a plain signed
        // byte, so toBytes needs a non-null dataList and at most 127 entries.
        int size = buf.readByte();
        dataList = new ArrayList<>(size);

        for (int i = 0; i < size; i++) {
            // Each type is resolved by looking up the registry id byte written in toBytes, so both
            // ends need the same id assignment.
            dataList.add(new Data(InfectionTypes.getRegistry().get(buf.readByte()), buf.readFloat()));
        }
    }

    @Override
    public void toBytes(ByteBuf buf) {
        buf.writeByte(dataList.size());

        for (Data data : dataList) {
            buf.writeByte(data.getType().getRegistryId());
            buf.writeFloat(data.getValue());
        }
    }

    public static class Data {

        private final InfectionType type;
        private final float value;

        public Data(InfectionType type, float value) {
            this.type = type;
            this.value = value;
        }

        public InfectionType getType() {
            return type;
        }

        public float getValue() {
            return value;
        }
    }
}
