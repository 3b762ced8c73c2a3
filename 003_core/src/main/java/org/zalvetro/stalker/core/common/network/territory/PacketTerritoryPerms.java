/*
 * Sends a permission grid for a territory block in one of two layouts, chosen by the header flag.
 * With a header it carries group names with operator markers, action names, an editable flag and
 * one flag per group-action pair. Without a header it carries only the flag array, prefixed by its
 * length. In both layouts the parent class's data comes first.
 */
package org.zalvetro.stalker.core.common.network.territory;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

public class PacketTerritoryPerms extends PacketTerritory {

    /**
     * The chosen constructor sets this flag, and it is written as the first byte after the parent
     * data so fromBytes knows which layout follows.
     */
    private boolean header;

    private Group[] groups;
    private String[] actions;
    private boolean[] flags;
    private boolean editable;

    public PacketTerritoryPerms() {
    }

    /**
     * In the flags-only form, groups, actions and editable stay unset.
     */
    public PacketTerritoryPerms(int x, int y, int z, boolean[] flags) {
        super(x, y, z);
        this.header = false;
        this.flags = flags;
    }

    public PacketTerritoryPerms(int x, int y, int z, Group[] groups, String[] actions, boolean[] flags, boolean editable) {
        super(x, y, z);
        this.header = true;
        this.groups = groups;
        this.actions = actions;
        this.flags = flags;
        this.editable = editable;
    }

    public Group[] getGroups() {
        return groups;
    }

    public String[] getActions() {
        return actions;
    }

    public boolean[] getFlags() {
        return flags;
    }

    public boolean isEditable() {
        return editable;
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        super.fromBytes(buf);
        header = buf.readBoolean();

        int size;
        if (header) {
            groups = new Group[buf.readByte()];
            for (int i = 0; i < groups.length; i++) {
                groups[i] = new Group(ByteBufUtils.readUTF8String(buf), buf.readBoolean());
            }

            actions = new String[buf.readByte()];
            for (int i = 0; i < actions.length; i++) {
                actions[i] = ByteBufUtils.readUTF8String(buf);
            }

            editable = buf.readBoolean();
            // In header form the flag count is derived rather than sent. For example, 3 groups and
            // 4 actions give 12 flags, so the sender's flags array must have exactly that length.
            size = groups.length * actions.length;
        } else {
            // The flags-only form reads its length as unsigned, so it ranges from 0 to 255.
            size = buf.readUnsignedByte();
        }

        flags = new boolean[size];
        for (int i = 0; i < flags.length; i++) {
            flags[i] = buf.readBoolean();
        }
    }

    @Override
    public void toBytes(ByteBuf buf) {
        super.toBytes(buf);
        buf.writeBoolean(header);

        if (header) {
            buf.writeByte(groups.length);
            for (int i = 0; i < groups.length; i++) {
                Group group = groups[i];
                ByteBufUtils.writeUTF8String(buf, group.getName());
                buf.writeBoolean(group.isOperator());
            }

            buf.writeByte(actions.length);
            for (int i = 0; i < actions.length; i++) {
                ByteBufUtils.writeUTF8String(buf, actions[i]);
            }

            buf.writeBoolean(editable);
        } else {
            buf.writeByte(flags.length);
        }

        // Flags are written as one boolean byte each, in array order, in both layouts.
        for (int i = 0; i < flags.length; i++) {
            buf.writeBoolean(flags[i]);
        }
    }

    /**
     * An immutable label for one permission group, whose operator marker is sent as a boolean
     * right after the name.
     */
    public static class Group {

        private final String name;
        private final boolean operator;

        public Group(String name, boolean operator) {
            this.name = name;
            this.operator = operator;
        }

        public String getName() {
            return name;
        }

        public boolean isOperator() {
            return operator;
        }
    }
}
