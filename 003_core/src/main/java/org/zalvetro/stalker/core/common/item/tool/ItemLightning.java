/*
 * Creates one lightning item for each registered lightning source, stores them in an array indexed
 * by their position in the LightningSources registry, and registers each as "light_" plus the
 * lowercased source name. getInstance looks an item up by source.getRegistryId(), so it depends on
 * each source's registry id equalling its index and on register having run first.
 */
package org.zalvetro.stalker.core.common.item.tool;

import cpw.mods.fml.common.registry.GameRegistry;

import java.lang.reflect.Constructor;
import java.util.Locale;

import net.minecraft.item.Item;

import org.zalvetro.stalker.core.common.entity.lightning.ILightningSource;
import org.zalvetro.stalker.core.common.entity.lightning.LightningSources;
import org.zalvetro.stalker.core.common.proxy.Proxy;

public class ItemLightning extends Item {

    private static ItemLightning[] instances;

    public static ItemLightning getInstance(ILightningSource source){
        return instances[source.getRegistryId()];
    }

    public static void register() throws Exception{
        if (instances == null){
            // The array size is fixed from the registry size at the first call, so sources added
            // later get no item.
            instances = new ItemLightning[LightningSources.getRegistry().size()];
            // One proxied constructor that takes an ILightningSource is reused for every entry.
            Constructor<? extends ItemLightning> constructor = Proxy.getConstructor(ItemLightning.class, ILightningSource.class);
            for (int i = 0; i < instances.length; i++){
                ILightningSource type = LightningSources.getRegistry().get(i);
                GameRegistry.registerItem(instances[i] = constructor.newInstance(type), "light_" + type.getRegistryName().toLowerCase(Locale.ROOT));
            }
        }
    }

    private final ILightningSource type;

    public ItemLightning(ILightningSource type){
        this.type = type;
        this.func_77625_d(1);
        this.func_77656_e(type.getDurability());
    }

    public ILightningSource getType(){
        return type;
    }

}
