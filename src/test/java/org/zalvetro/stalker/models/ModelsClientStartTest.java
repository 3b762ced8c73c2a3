/*
 * Starts a client in a fresh copy of the run folder and checks what stalker_models set up there.
 * It checks the creative tabs, found by label, and their icon items, and which tab each model item
 * sits in. It also checks one stack size and that the smoke and sparks effect data exist.
 */
package org.zalvetro.stalker.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import net.minecraft.client.Minecraft;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;

import org.junit.Test;
import org.zalvetro.custommodel.effect.EffectData;
import org.zalvetro.stalker.test.TestRun;

public class ModelsClientStartTest {
    @Test
    public void clientStartMakesTabsAndPutsItemsInThem() throws Exception {
        Minecraft.start(TestRun.copy());

        CreativeTabs props = tab("stalker-models-Props");
        // assertSame demands that the Props tab's icon is the very item registered under the icon
        // name, not merely an equal one.
        assertSame(Item.field_150901_e.func_82594_a("stalker_models:sm-tab-icon-Props"), props.func_78016_d());
        assertNotNull(tab("stalker-models-furniture").func_78016_d());

        assertSame("\"tab\": \"props\"", props, item("barrel").field_77701_a);
        assertSame("no tab: the blocks tab", CreativeTabs.field_78030_b, item("crate").field_77701_a);
        assertEquals(1, new net.minecraft.item.ItemStack(item("lamp")).func_77976_d());

        assertNotNull(EffectData.getData(StalkerModelsMod.MODID, "smoke"));
        assertNotNull(EffectData.getData(StalkerModelsMod.MODID, "sparks"));
    }

    private static Item item(String model) {
        return (Item) Item.field_150901_e.func_82594_a("stalker_models:[cm-item]_" + model);
    }

    /**
     * Scans every tab in turn by label and throws an AssertionError instead of returning null, so
     * a missing tab fails with its label.
     */
    private static CreativeTabs tab(String label) {
        for (CreativeTabs tab : CreativeTabs.TABS) {
            if (tab.func_78013_b().equals(label)) {
                return tab;
            }
        }
        throw new AssertionError("no tab " + label);
    }
}
