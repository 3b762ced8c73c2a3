/*
 * Server-side tool selector item that adds nothing to the shared one.
 */
package org.zalvetro.stalker.core.side.server.item.tool;

import org.zalvetro.stalker.core.common.item.tool.ItemToolSelector;

public class SItemToolSelector extends ItemToolSelector {

}
