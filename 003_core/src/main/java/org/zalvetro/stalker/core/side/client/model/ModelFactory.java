/*
 * Collects an optional texture and model path for one name and passes both to apply when built,
 * using the name for whichever of the two was never set.
 */
package org.zalvetro.stalker.core.side.client.model;

import org.zalvetro.stalker.core.common.util.factory.IFactory;

public class ModelFactory implements IFactory {
	private final String name;
	private String texture;
	private String model;

	public ModelFactory(String name) {
		this.name = name;
	}

	protected void apply(String texture, String model) {
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setTexture(String texture) {
		this.texture = texture;
	}

	@Override
	public void build() {
		apply(texture == null ? name : texture, model == null ? name : model);
	}
}
