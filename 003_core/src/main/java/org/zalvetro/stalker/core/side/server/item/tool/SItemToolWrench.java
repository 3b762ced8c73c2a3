package org.zalvetro.stalker.core.side.server.item.tool;

import org.zalvetro.stalker.core.common.item.tool.ItemToolWrench;

public class SItemToolWrench extends ItemToolWrench {

}
