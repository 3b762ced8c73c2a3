/*
 * A test that decides whether a single character belongs to a set.
 */
package org.zalvetro.stalker.core.side.client.gui.util;

public interface CharFilter {

	public boolean contains(char c);

}
