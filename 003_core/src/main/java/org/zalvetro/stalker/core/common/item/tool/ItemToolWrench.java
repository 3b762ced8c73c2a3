/*
 * Registers one shared wrench item under the name "tool_wrench" and builds it through whatever
 * class Proxy.getClass returns for this type.
 */
package org.zalvetro.stalker.core.common.item.tool;

import cpw.mods.fml.common.registry.GameRegistry;

import org.zalvetro.stalker.core.common.proxy.Proxy;

public class ItemToolWrench extends ItemTool {

    private static ItemToolWrench instance;

    public static void register() throws Exception{
        // The null check makes a second call do nothing. The field is assigned before registerItem
        // runs, so it stays set even if registration then throws.
        if (instance == null){
            GameRegistry.registerItem(instance = (ItemToolWrench) Proxy.getClass(ItemToolWrench.class).newInstance(), "tool_wrench");
        }
    }
}
