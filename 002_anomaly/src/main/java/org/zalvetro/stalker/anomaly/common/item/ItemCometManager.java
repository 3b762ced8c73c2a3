/*
 * A plain item with no behaviour of its own, configured only in its constructor with a limit of 1
 * and its name strings.
 */
package org.zalvetro.stalker.anomaly.common.item;

import net.minecraft.item.Item;

public class ItemCometManager extends Item {

    public ItemCometManager() {
        func_77625_d(1);
        func_77655_b("comet-manager");
        func_111206_d("stalker_anomaly:comet-manager");
    }
}
