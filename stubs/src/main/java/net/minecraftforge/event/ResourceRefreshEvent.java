// Stand-in for the server's Forge fork's ResourceRefreshEvent: the client collects the resource packs to load on a refresh.
package net.minecraftforge.event;

import java.util.List;

import cpw.mods.fml.common.eventhandler.Event;

public class ResourceRefreshEvent extends Event {
    private final List list;

    public ResourceRefreshEvent(List list) {
        this.list = list;
    }

    public List getList() {
        return list;
    }
}
