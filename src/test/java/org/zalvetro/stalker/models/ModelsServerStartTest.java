/*
 * Starts a server in a fresh copy of the run folder and checks what stalker_models registered on
 * that side. It counts the model items in the item registry and requires that no tab icon item
 * exists there. It then checks the unlocalized name and maximum stack size of three model items
 * before stopping the server.
 */
package org.zalvetro.stalker.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cpw.mods.fml.common.Loader;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;

import org.junit.Test;
import org.zalvetro.custommodel.item.CustomItemModelBlock;
import org.zalvetro.stalker.test.TestRun;

public class ModelsServerStartTest {
    @Test
    public void serverStartRegistersModelItemsAndStops() throws Exception {
        MinecraftServer server = MinecraftServer.start(TestRun.copy());
        assertTrue(Loader.isModLoaded("stalker_models"));

        int models = 0;
        for (Object item : Item.field_150901_e) {
            if (item instanceof CustomItemModelBlock) {
                models++;
            }
            // This checks registry keys, not classes, so any item whose key starts with the tab
            // icon prefix fails the test, whatever its type.
            assertFalse("no tab icons on the server", Item.field_150901_e.func_148750_c(item).startsWith("stalker_models:sm-tab-icon-"));
        }
        assertEquals("the entry without a model is skipped, the rest load", 3, models);

        assertItem("barrel", 16);
        assertItem("crate", 64);
        assertItem("lamp", 1);

        server.executeCommand("stop");
        assertFalse(server.isRunning());
    }

    private static void assertItem(String model, int stackSize) {
        Item item = (Item) Item.field_150901_e.func_82594_a("stalker_models:[cm-item]_" + model);
        assertNotNull(model, item);
        // The unlocalized name keeps the model item prefix, for example item.[cm-item]_barrel.
        assertEquals("item.[cm-item]_" + model, item.func_77658_a());
        assertEquals(stackSize, new ItemStack(item).func_77976_d());
    }
}
