/*
 * Base for the mod's network setup. The most recently constructed subclass is published as a
 * static instance, and initialize opens the "stalker_anomaly" channel and lets the subclass
 * register its packets on it.
 */
package org.zalvetro.stalker.anomaly.common.network;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;

public abstract class NetworkManager {

    private static NetworkManager instance;

    public static NetworkManager getInstance() {
        // Returns null until a subclass is constructed, and a later construction replaces the
        // earlier one.
        return instance;
    }

    protected SimpleNetworkWrapper channel;

    public NetworkManager() {
        instance = this;
    }

    public void initialize() {
        channel = NetworkRegistry.INSTANCE.newSimpleChannel("stalker_anomaly");
        initPackets(channel);
    }

    protected abstract void initPackets(SimpleNetworkWrapper channel);

    public SimpleNetworkWrapper getChannel() {
        // Returns null until initialize has run.
        return channel;
    }
}
