/*
 * Subclass of ItemArtifact that only passes its name to the parent constructor.
 */
package org.zalvetro.stalker.core.side.server.item;

import org.zalvetro.stalker.core.common.item.ItemArtifact;

public class SItemArtifact extends ItemArtifact {

	public SItemArtifact(String name) {
		super(name);
	}
}
