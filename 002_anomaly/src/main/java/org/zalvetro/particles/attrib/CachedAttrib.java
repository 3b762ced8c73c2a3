package org.zalvetro.particles.attrib;

/**
 * An attrib that remembers its last interpolated value: asked again for the same tick progress, it doesn't compute it anew.
 */
public class CachedAttrib extends Attrib {

	private float cachedProgress = Float.NaN;
	private double cachedValue;
	private double cachedPrev;
	private double cachedCurrent;

	public CachedAttrib(double value) {
		super(value);
	}

	@Override
	public double get(float tickProgress) {
		if (tickProgress != cachedProgress || cachedPrev != prev || cachedCurrent != current) {
			cachedProgress = tickProgress;
			cachedPrev = prev;
			cachedCurrent = current;
			cachedValue = super.get(tickProgress);
		}
		return cachedValue;
	}
}
