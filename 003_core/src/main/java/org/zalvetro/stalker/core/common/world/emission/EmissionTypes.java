/*
 * Defines the three built-in emission types and holds them in an indexed registry. Each constant
 * starts with every flag set, has some cleared by the chained setters, and is registered during
 * class initialization.
 */
package org.zalvetro.stalker.core.common.world.emission;

import org.zalvetro.stalker.core.common.data.registry.indexed.DefaultIndexedRegistry;
import org.zalvetro.stalker.core.common.data.registry.indexed.IIndexedRegistry;

public final class EmissionTypes {
	/**
	 * Declared before the constants, since static fields initialize in textual order and the
	 * registrations below would otherwise see a null registry.
	 */
	private static final DefaultIndexedRegistry<EmissionType> REGISTRY = new DefaultIndexedRegistry<>();

	public static IIndexedRegistry<EmissionType> getRegistry() {
		return REGISTRY;
	}

	/**
	 * Ids 0 to 2 are given explicitly; DANGEROUS keeps all flags true, SAFE clears only
	 * infectable, PEACEFUL clears all four.
	 */
	public static final EmissionType DANGEROUS = REGISTRY.register(new DefaultEmissionType("DANGEROUS", 0));

	public static final EmissionType SAFE = REGISTRY
			.register(new DefaultEmissionType("SAFE", 1).uninfectable());

	public static final EmissionType PEACEFUL = REGISTRY
			.register(new DefaultEmissionType("PEACEFUL", 2).uninfectable().hideLight().hideSky().unblob());

	/**
	 * Flags start true and each setter only clears one and returns this, so the calls can be
	 * chained in any order.
	 */
	private static class DefaultEmissionType implements EmissionType {
		private final String name;
		private final int id;
		private boolean infectable = true;
		private boolean blobCamera = true;
		private boolean renderSky = true;
		private boolean renderLight = true;

		public DefaultEmissionType(String name, int id) {
			this.name = name;
			this.id = id;
		}

		@Override
		public String getRegistryName() {
			return name;
		}

		@Override
		public int getRegistryId() {
			return id;
		}

		@Override
		public boolean isInfectable() {
			return infectable;
		}

		protected DefaultEmissionType uninfectable() {
			this.infectable = false;
			return this;
		}

		@Override
		public boolean isBlobCamera() {
			return blobCamera;
		}

		protected DefaultEmissionType unblob() {
			this.blobCamera = false;
			return this;
		}

		@Override
		public boolean isRenderSky() {
			return renderSky;
		}

		protected DefaultEmissionType hideSky() {
			this.renderSky = false;
			return this;
		}

		@Override
		public boolean isRenderLight() {
			return renderLight;
		}

		protected DefaultEmissionType hideLight() {
			this.renderLight = false;
			return this;
		}
	}
}
