// Stand-in for Minecraft's InventoryEnderChest: a player's 27 ender chest slots.
package net.minecraft.inventory;

public class InventoryEnderChest extends InventoryBasic {
    public InventoryEnderChest() {
        super("container.enderchest", false, 27);
    }
}
