/*
 * Server-side written PDA item that adds nothing to the shared one.
 */
package org.zalvetro.stalker.core.side.server.item.pda;

import org.zalvetro.stalker.core.common.item.pda.ItemWrittenPDA;

public class SItemWrittenPDA extends ItemWrittenPDA {

}
