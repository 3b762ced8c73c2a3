/*
 * Server-side detector item that adds nothing to the shared one.
 */
package org.zalvetro.stalker.core.side.server.item;

import org.zalvetro.stalker.core.common.item.ItemDetector;

public class SItemDetector extends ItemDetector {

	public SItemDetector() {
		super();
	}
}
