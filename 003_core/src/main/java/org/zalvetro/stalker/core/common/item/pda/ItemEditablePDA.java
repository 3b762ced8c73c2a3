/*
 * Singleton editable PDA, created from the class that Proxy.getClass returns and registered with
 * GameRegistry as "pda_editable" on the first call to register. Later calls do nothing, and
 * getInstance returns null until the first call.
 */
package org.zalvetro.stalker.core.common.item.pda;

import cpw.mods.fml.common.registry.GameRegistry;

import org.zalvetro.stalker.core.common.proxy.Proxy;

public class ItemEditablePDA extends ItemAbstractPDA {

    private static ItemEditablePDA instance = null;

    public static ItemEditablePDA getInstance(){
        return instance;
    }

    public static void register() throws Exception{
        if (instance == null){
            GameRegistry.registerItem(instance = (ItemEditablePDA) Proxy.getClass(ItemEditablePDA.class).newInstance(), "pda_editable");
        }
    }

    public ItemEditablePDA(){
        this.func_77627_a(false);
        this.func_77655_b("item.pda.editable");
    }
}
