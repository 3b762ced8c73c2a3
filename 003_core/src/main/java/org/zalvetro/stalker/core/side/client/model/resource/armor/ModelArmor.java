/*
 * Holds one compiled display list per armor part, indexed by the part's ordinal. The Builder
 * collects the lists, build wraps them, get looks one up, and delete releases every list that is
 * present.
 */
package org.zalvetro.stalker.core.side.client.model.resource.armor;

import org.zalvetro.stalker.core.side.client.model.resource.ModelCompiledList;

public class ModelArmor {
	/**
	 * Slots stay null for parts the builder never accepted, so get can return null.
	 */
	private final ModelCompiledList[] compiledParts;

	public static Builder builder() {
		return new Builder();
	}

	private ModelArmor(ModelCompiledList[] compiledParts) {
		this.compiledParts = compiledParts;
	}

	public void delete() {
		for (int j = 0; j < compiledParts.length; j++) {
			if (compiledParts[j] != null) compiledParts[j].delete();
		}
	}

	public ModelCompiledList get(ModelArmorPart type) {
		return compiledParts[type.ordinal()];
	}

	public static class Builder {
		private final ModelCompiledList[] compiledLists = new ModelCompiledList[ModelArmorPart.values().length];

		public Builder set(ModelArmorPart type, ModelCompiledList compiledList) {
			// Null types, null lists and lists whose exists() is false are dropped and leave the
			// slot null; a second set for the same part replaces the first.
			if (type != null && compiledList != null && compiledList.exists()) {
				compiledLists[type.ordinal()] = compiledList;
			}
			return this;
		}

		public ModelArmor build() {
			return new ModelArmor(compiledLists);
		}
	}
}
