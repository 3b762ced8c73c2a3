/*
 * A section's id, name, first slot and size. getMaxOffset is exclusive, so contains tests a
 * half-open range.
 */
package org.zalvetro.stalker.core.common.inventory.model;

/**
 * A named run of slots inside an {@link InventoryModel}.
 */
public class InventorySectionModel {

    private final int id;
    private final String name;
    private final int offset;
    private final int size;

    /**
     * Package-private, so only code in this package, such as InventoryModel.Builder, can create
     * sections.
     */
    InventorySectionModel(int id, String name, int offset, int size) {
        this.id = id;
        this.name = name;
        this.offset = offset;
        this.size = size;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return size;
    }

    public int getMinOffset() {
        return offset;
    }

    /**
     * @return the first slot index after this section
     */
    public int getMaxOffset() {
        return offset + size;
    }

    public boolean contains(int slotIndex) {
        // For example, offset 4 and size 9 contain slots 4 to 12, while 13 belongs to the next
        // section. A section of size 0 contains no slot.
        return slotIndex >= getMinOffset() && slotIndex < getMaxOffset();
    }
}
