/*
 * Same singleton pattern for the written PDA, registered as "pda_written"; it differs from the
 * editable one by passing true to func_77627_a and by its "item.pda.written" key.
 */
package org.zalvetro.stalker.core.common.item.pda;

import cpw.mods.fml.common.registry.GameRegistry;

import org.zalvetro.stalker.core.common.proxy.Proxy;

public class ItemWrittenPDA extends ItemAbstractPDA {

    private static ItemWrittenPDA instance = null;

    public static ItemWrittenPDA getInstance(){
        return instance;
    }

    public static void register() throws Exception{
        if (instance == null){
            GameRegistry.registerItem(instance = (ItemWrittenPDA) Proxy.getClass(ItemWrittenPDA.class).newInstance(), "pda_written");
        }
    }

    public ItemWrittenPDA(){
        this.func_77627_a(true);
        this.func_77655_b("item.pda.written");
    }
}
