/*
 * Immutable padding on four sides, created only through the factories, with one shared all-zero
 * instance.
 */
package org.zalvetro.stalker.core.side.client.gui.util;

public class Insets {
	/**
	 * Shared by every call to empty(), which is possible because instances never change.
	 */
	private static final Insets EMPTY = new Insets(0, 0, 0, 0);

	private final int top;
	private final int bottom;
	private final int left;
	private final int right;

	private Insets(int top, int bottom, int left, int right) {
		this.top = top;
		this.bottom = bottom;
		this.left = left;
		this.right = right;
	}

	public static Insets empty() {
		return EMPTY;
	}

	public static Insets from(int all) {
		return new Insets(all, all, all, all);
	}

	/**
	 * The argument order is top, bottom, left, right, not the clockwise order.
	 */
	public static Insets from(int top, int bottom, int left, int right) {
		return new Insets(top, bottom, left, right);
	}

	public int getTop() {
		return top;
	}

	public int getBottom() {
		return bottom;
	}

	public int getLeft() {
		return left;
	}

	public int getRight() {
		return right;
	}
}
