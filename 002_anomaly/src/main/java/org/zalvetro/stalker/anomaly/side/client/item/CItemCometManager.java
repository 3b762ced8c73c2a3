/*
 * Client-side subclass of ItemCometManager that adds no members of its own.
 */
package org.zalvetro.stalker.anomaly.side.client.item;

import org.zalvetro.stalker.anomaly.common.item.ItemCometManager;

public class CItemCometManager extends ItemCometManager {
}
