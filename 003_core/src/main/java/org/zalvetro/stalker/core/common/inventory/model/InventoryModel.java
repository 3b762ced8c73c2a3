/*
 * Builds fixed layouts of consecutive sections through a Builder. Each section's id is its
 * position, and its offset is the sum of the sizes before it. A built model is queried by section
 * id or by name. builder(base) copies a base model's name and sections so that more can be
 * appended.
 */
package org.zalvetro.stalker.core.common.inventory.model;

import java.util.ArrayList;
import java.util.List;

import org.zalvetro.stalker.core.common.util.ReadOnlyList;

/**
 * The layout of a container: its sections, one after another.
 */
public class InventoryModel {

    public static class Builder {

        private String name;
        private final List<InventorySectionModel> sections = new ArrayList<>();
        /**
         * Running slot total; the next section starts here.
         */
        private int offset;

        private Builder() {
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder section(String name, int size) {
            // For example, section("a", 4) then section("b", 9) gives a with id 0 covering slots 0
            // to 3, and b with id 1 covering slots 4 to 12, leaving offset at 13.
            this.sections.add(new InventorySectionModel(this.sections.size(), name, this.offset, size));
            this.offset += size;
            return this;
        }

        public InventoryModel build() {
            // The sections are copied into a fresh array, so later section calls on the same
            // builder do not change a model already built.
            return new InventoryModel(name, ReadOnlyList.of(sections.toArray(new InventorySectionModel[sections.size()])));
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * A builder that starts with the sections of the base model.
     */
    public static Builder builder(InventoryModel base) {
        Builder builder = new Builder().name(base.getName());
        for (InventorySectionModel section : base.getSections()) {
            // Re-adding each section by name and size in the same order rebuilds ids and offsets
            // equal to the base's.
            builder.section(section.getName(), section.getSize());
        }
        return builder;
    }

    private final String name;
    private final ReadOnlyList<InventorySectionModel> sections;

    private InventoryModel(String name, ReadOnlyList<InventorySectionModel> sections) {
        this.name = name;
        this.sections = sections;
    }

    public String getName() {
        return name;
    }

    public ReadOnlyList<InventorySectionModel> getSections() {
        return sections;
    }

    public int getSectionsSize() {
        return sections.size();
    }

    public InventorySectionModel getSection(int id) {
        // Ids outside 0 to size minus 1 return null instead of throwing.
        return id >= 0 && id < sections.size() ? sections.get(id) : null;
    }

    public InventorySectionModel getSection(String name) {
        for (InventorySectionModel section : sections) {
            // The first match wins if names repeat, since the builder accepts duplicate names; an
            // unknown name gives null.
            if (section.getName().equals(name)) {
                return section;
            }
        }
        return null;
    }
}
