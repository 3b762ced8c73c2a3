/*
 * Loads the block models listed in models/blocks.json on both sides. Each object entry with a
 * "model" string registers BlockModelData and wraps it in a CustomItemModelBlock. The item is
 * configured, then registered with GameRegistry under "[cm-item]_" plus the data name. Subclasses
 * extend configureCustomItemModelBlock; ClientProxy calls super and then sets a creative tab.
 */
package org.zalvetro.stalker.models.proxy;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.registry.GameRegistry;

import java.util.Iterator;

import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;

import org.zalvetro.custommodel.block.BlockModelData;
import org.zalvetro.custommodel.item.CustomItemModelBlock;
import org.zalvetro.custommodel.util.JsonParserUtils;
import org.zalvetro.custommodel.util.MultiThreadWorker;
import org.zalvetro.stalker.models.StalkerModelsMod;

/**
 * Common proxy class
 */
public class CommonProxy {
    @Mod.EventHandler
    public void initialize(FMLInitializationEvent event) {
        this.loadBlocks();
    }
    
    protected void loadBlocks() {
        JsonElement document = JsonParserUtils.parseFile(new ResourceLocation(StalkerModelsMod.MODID, "models/blocks.json"));
        
        if (document.isJsonArray()) {
            final Iterator<JsonElement> iterator = document.getAsJsonArray().iterator();
            
            // work() consumes one array element per call. It returns true while an element was
            // available and false once the iterator is exhausted. The whole step runs inside
            // synchronized(iterator), so callers never interleave hasNext and next.
            MultiThreadWorker worker = new MultiThreadWorker() {
                @Override
                protected boolean work() {
                    synchronized (iterator) {
                        if (iterator.hasNext()) {
                            JsonElement element = iterator.next();

                            // Non-object entries and objects without a "model" string are skipped.
                            // They still return true, so the next element gets processed.
                            if (JsonParserUtils.isObject(element)) {
                                JsonObject blockObj = element.getAsJsonObject();
                                String model = JsonParserUtils.getString(blockObj, "model");
                                
                                if (model != null) {
                                    BlockModelData data = BlockModelData.registerData(StalkerModelsMod.MODID, model);
                                    CustomItemModelBlock item = new CustomItemModelBlock(data);
                                    configureCustomItemModelBlock(item, blockObj);

                                    // Registration also goes through a method synchronized on the
                                    // proxy instance, on top of the iterator lock.
                                    synchronizedRegisterItem(item, "[cm-item]_" + data.getName());
                                }
                            }
                            
                            return true;
                        }
                        
                        return false;
                    }
                }
            };
            
            worker.run();
        }
    }
    
    private synchronized void synchronizedRegisterItem(Item item, String name) {
        GameRegistry.registerItem(item, name);
    }
    
    protected void configureCustomItemModelBlock(CustomItemModelBlock item, JsonObject blockObject) {
        // This name matches the registry name that loadBlocks builds from the same data name.
        item.func_77655_b("[cm-item]_" + item.getModelData().getName());
        // "stack-size" defaults to 1 and is clamped to 1..64, so 0 becomes 1 and 100 becomes 64.
        item.func_77625_d(Math.max(1, Math.min(64, JsonParserUtils.getIntegerOrDefault(blockObject, "stack-size", Integer.valueOf(1)))));
    }
}
