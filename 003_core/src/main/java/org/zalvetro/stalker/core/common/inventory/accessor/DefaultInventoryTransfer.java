/*
 * Decides where a stack clicked in a container slot is moved, using named sections of an
 * InventoryModel to find slot ranges. Inventory handles a screen with crafting, research and
 * equipment sections; Craft handles one where research slots are the only special source. Both
 * follow the same steps: keep func_77946_l of the stack as result, pick a target range, merge with
 * func_75135_a, update the slot, then return result, or null when the merge fails or nothing
 * moved.
 */
package org.zalvetro.stalker.core.common.inventory.accessor;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

import org.zalvetro.stalker.core.common.inventory.model.InventoryModel;
import org.zalvetro.stalker.core.common.inventory.model.InventorySectionModel;

public abstract class DefaultInventoryTransfer<T extends Container & IAccessableContainer> implements InventoryTransfer<T> {
    
    /**
     * Reports only whether the model defined the section at all.
     */
    protected static boolean contains(InventorySectionModel model) {
        return model != null;
    }
    
    /**
     * Null-tolerant membership test for sections the model may lack. Sections queried directly
     * instead, such as armor or backpack, must be defined by the model.
     */
    protected static boolean contains(InventorySectionModel model, int slotIndex) {
        return model != null && model.contains(slotIndex);
    }
    
    /**
     * Caches the eight sections by name once, so fire can test a slot index against each section
     * without looking it up again.
     */
    public static class Inventory<T extends Container & IAccessableContainer> extends DefaultInventoryTransfer<T> {
        
        private final InventorySectionModel sectionCraftOut;
        private final InventorySectionModel sectionCraftIn;
        private final InventorySectionModel sectionResearch;
        private final InventorySectionModel sectionArmor;
        private final InventorySectionModel sectionArtifact;
        private final InventorySectionModel sectionAccessory;
        private final InventorySectionModel sectionBackpack;
        private final InventorySectionModel sectionHotbar;
        
        public Inventory(InventoryModel model) {
            super(model);
            this.sectionCraftOut = model.getSection("CRAFT_OUT");
            this.sectionCraftIn = model.getSection("CRAFT_IN");
            this.sectionResearch = model.getSection("RESEARCH");
            this.sectionArmor = model.getSection("ARMOR");
            this.sectionArtifact = model.getSection("ARTIFACT");
            this.sectionAccessory = model.getSection("ACCESSORY");
            this.sectionBackpack = model.getSection("BACKPACK");
            this.sectionHotbar = model.getSection("HOTBAR");
        }
        
        @SuppressWarnings({ "unchecked", "rawtypes" })
        @Override
        public ItemStack fire(T container, EntityPlayer player, int slotIndex) {
            ItemStack result = null;
            // Indexes field_75151_b directly, so slotIndex must lie within the container's slot
            // list.
            Slot slot = (Slot) container.field_75151_b.get(slotIndex);
            if (slot != null && slot.func_75216_d()) {
                ItemStack stack = slot.func_75211_c();
                result = stack.func_77946_l();
                // Crafting output merges into the range from the start of the backpack to the end
                // of the hotbar, with the final flag true, then calls func_75220_a with the stack
                // and the earlier result.
                if (contains(this.sectionCraftOut, slotIndex)) {
                    if (!container.func_75135_a(stack, this.sectionBackpack.getMinOffset(), this.sectionHotbar.getMaxOffset(), true)) {
                        return null;
                    }
                    slot.func_75220_a(stack, result);
                } else if (contains(this.sectionCraftIn, slotIndex) || this.sectionArmor.contains(slotIndex) || this.sectionArtifact.contains(slotIndex) || this.sectionAccessory.contains(slotIndex)) {
                    if (!container.func_75135_a(stack, this.sectionBackpack.getMinOffset(), this.sectionHotbar.getMaxOffset(), false)) {
                        return null;
                    }
                } else {
                    // put the stack into the first free equipment slot that accepts it
                    boolean handled = false;
                    // Scans every section whose id lies between armor and backpack, so equipment
                    // sections must have ids in that span. The inner break plus the outer !handled
                    // test stop at the first empty slot that accepts the stack.
                    for (int i = this.sectionArmor.getId(); i < this.sectionBackpack.getId() && !handled; ++i) {
                        InventorySectionModel section = this.model.getSection(i);
                        for (int j = 0; j < section.getSize(); ++j) {
                            Slot s = container.func_75139_a(section.getMinOffset() + j);
                            if (!s.func_75216_d() && s.func_75214_a(stack)) {
                                handled = true;
                                // The range minOffset+j to minOffset+j+1 aims the merge at that
                                // one slot. Once handled is set, a failed merge returns null
                                // rather than falling back.
                                if (!container.func_75135_a(stack, section.getMinOffset() + j, section.getMinOffset() + j + 1, false)) {
                                    return null;
                                }
                                break;
                            }
                        }
                    }
                    // Fallback when no equipment slot took the stack: backpack goes to hotbar,
                    // hotbar to backpack, and anything else to both. For example, a helmet clicked
                    // in the backpack with all armor slots full lands in the hotbar.
                    if (!handled) {
                        if (this.sectionBackpack.contains(slotIndex)) {
                            if (!container.func_75135_a(stack, this.sectionHotbar.getMinOffset(), this.sectionHotbar.getMaxOffset(), false)) {
                                return null;
                            }
                        } else if (this.sectionHotbar.contains(slotIndex)) {
                            if (!container.func_75135_a(stack, this.sectionBackpack.getMinOffset(), this.sectionBackpack.getMaxOffset(), false)) {
                                return null;
                            }
                        } else if (!container.func_75135_a(stack, this.sectionBackpack.getMinOffset(), this.sectionHotbar.getMaxOffset(), false)) {
                            return null;
                        }
                    }
                }
                // A field_77994_a of zero means the whole stack left, so the slot is emptied;
                // otherwise func_75218_e is called on the slot.
                if (stack.field_77994_a == 0) {
                    slot.func_75215_d((ItemStack) null);
                } else {
                    slot.func_75218_e();
                }
                // Returns null when field_77994_a is unchanged from result, meaning no item moved.
                if (stack.field_77994_a == result.field_77994_a) {
                    return null;
                }
                slot.func_82870_a(player, stack);
            }
            return result;
        }
        
    }
    
    /**
     * Same routing as Inventory, minus the crafting sections. Research slots are the only source
     * sent straight to the backpack and hotbar.
     */
    public static class Craft<T extends Container & IAccessableContainer> extends DefaultInventoryTransfer<T> {
        
        private final InventorySectionModel sectionResearch;
        
        private final InventorySectionModel sectionArmor;
        private final InventorySectionModel sectionBackpack;
        private final InventorySectionModel sectionHotbar;
        
        public Craft(InventoryModel model) {
            super(model);
            this.sectionResearch = model.getSection("RESEARCH");
            this.sectionArmor = model.getSection("ARMOR");
            this.sectionBackpack = model.getSection("BACKPACK");
            this.sectionHotbar = model.getSection("HOTBAR");
        }
        
        @SuppressWarnings({ "unchecked", "rawtypes" })
        @Override
        public ItemStack fire(T container, EntityPlayer player, int slotIndex) {
            ItemStack result = null;
            Slot slot = (Slot) container.field_75151_b.get(slotIndex);
            if (slot != null && slot.func_75216_d()) {
                ItemStack stack = slot.func_75211_c();
                result = stack.func_77946_l();
                if (this.sectionResearch.contains(slotIndex)) {
                    if (!container.func_75135_a(stack, this.sectionBackpack.getMinOffset(), this.sectionHotbar.getMaxOffset(), false)) {
                        return null;
                    }
                } else {
                    boolean handled = false;
                    // Unlike Inventory, a stack clicked in an equipment section also goes through
                    // this scan and may move into another empty equipment slot that accepts it.
                    for (int i = this.sectionArmor.getId(); i < this.sectionBackpack.getId() && !handled; ++i) {
                        InventorySectionModel section = this.model.getSection(i);
                        for (int j = 0; j < section.getSize(); ++j) {
                            Slot s = container.func_75139_a(section.getMinOffset() + j);
                            if (!s.func_75216_d() && s.func_75214_a(stack)) {
                                handled = true;
                                if (!container.func_75135_a(stack, section.getMinOffset() + j, section.getMinOffset() + j + 1, false)) {
                                    return null;
                                }
                                break;
                            }
                        }
                    }
                    if (!handled) {
                        if (this.sectionBackpack.contains(slotIndex)) {
                            if (!container.func_75135_a(stack, this.sectionHotbar.getMinOffset(), this.sectionHotbar.getMaxOffset(), false)) {
                                return null;
                            }
                        } else if (this.sectionHotbar.contains(slotIndex)) {
                            if (!container.func_75135_a(stack, this.sectionBackpack.getMinOffset(), this.sectionBackpack.getMaxOffset(), false)) {
                                return null;
                            }
                        } else if (!container.func_75135_a(stack, this.sectionBackpack.getMinOffset(), this.sectionHotbar.getMaxOffset(), false)) {
                            return null;
                        }
                    }
                }
                if (stack.field_77994_a == 0) {
                    slot.func_75215_d((ItemStack) null);
                } else {
                    slot.func_75218_e();
                }
                // The same zero-move check as Inventory: an unchanged field_77994_a returns null.
                if (stack.field_77994_a == result.field_77994_a) {
                    return null;
                }
                slot.func_82870_a(player, stack);
            }
            return result;
        }
        
    }
    
    /**
     * Read by both subclasses' scans to fetch equipment sections by numeric id.
     */
    protected final InventoryModel model;
    
    public DefaultInventoryTransfer(InventoryModel model) {
        this.model = model;
    }
    
}
