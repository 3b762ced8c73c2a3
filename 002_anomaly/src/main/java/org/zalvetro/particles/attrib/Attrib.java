package org.zalvetro.particles.attrib;

import org.zalvetro.particles.Particle;

/**
 * A particle value that keeps its previous and current state, so it can be interpolated between ticks.
 */
public class Attrib {

	protected double prev;
	protected double current;
	private AttribFunc func;

	public Attrib() {
		this(0.0D);
	}

	public Attrib(double value) {
		set(value);
	}

	/** Sets the value now and before: no interpolation from the old one. */
	public void set(double value) {
		this.prev = value;
		this.current = value;
	}

	/** Changes the current value; the previous one stays for interpolation. */
	public void change(double value) {
		this.current = value;
	}

	public void add(double value) {
		change(this.current + value);
	}

	public double get(float tickProgress) {
		return prev + (current - prev) * tickProgress;
	}

	public double getCurrent() {
		return current;
	}

	public void setFunction(AttribFunc func) {
		this.func = func;
	}

	@SuppressWarnings("unchecked")
	public void update(Particle particle) {
		this.prev = this.current;
		if (func != null)
			func.update(this, particle);
	}
}
