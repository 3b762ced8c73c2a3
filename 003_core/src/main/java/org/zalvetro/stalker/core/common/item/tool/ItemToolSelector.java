/*
 * Singleton selector tool that keeps all of ItemTool's fixed interaction results; it is created
 * from the class that Proxy.getClass returns and registered as "tool_selector" only on the first
 * call to register.
 */
package org.zalvetro.stalker.core.common.item.tool;

import cpw.mods.fml.common.registry.GameRegistry;

import org.zalvetro.stalker.core.common.proxy.Proxy;

public class ItemToolSelector extends ItemTool {

    private static ItemToolSelector instance;

    public static ItemToolSelector getInstance(){
        return instance;
    }

    public static void register() throws Exception{
        if (instance == null){
            GameRegistry.registerItem(instance = (ItemToolSelector) Proxy.getClass(ItemToolSelector.class).newInstance(), "tool_selector");
        }
    }
}
