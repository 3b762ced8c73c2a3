/*
 * Client-side proxy that reads two JSON lists from the mod's resources before the shared block
 * loading runs. Effect names are registered with EffectData. Each tab name becomes an icon item
 * plus a creative tab, stored under its lowercase name. Block items set up by the common loader
 * are then placed in the tab named by their "tab" key.
 */
package org.zalvetro.stalker.models.proxy;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;

import org.zalvetro.custommodel.effect.EffectData;
import org.zalvetro.custommodel.item.CustomItemModelBlock;
import org.zalvetro.custommodel.util.JsonParserUtils;
import org.zalvetro.stalker.models.StalkerModelsMod;

/**
 * Client proxy class
 */
@SideOnly(Side.CLIENT)
public class ClientProxy extends CommonProxy {
    /**
     * Keys are lowercased with Locale.ROOT on both put and get, so "Weapons" and "weapons" name
     * the same tab. A repeated name replaces the earlier map entry.
     */
    private final HashMap<String, CreativeTabs> tabsMap = new HashMap<>();
    
    @Override
    public void initialize(FMLInitializationEvent event) {
        this.loadEffects();
        this.loadTabs();
        
        // Block loading runs last so that configureCustomItemModelBlock can find the tabs
        // registered above.
        super.initialize(event);
    }
    
    private void loadEffects() {
        JsonElement document = JsonParserUtils.parseFile(new ResourceLocation(StalkerModelsMod.MODID, "models/effects.json"));
        
        // A file whose root is not an array is ignored. Entries for which getString returns null
        // are skipped.
        if (document.isJsonArray()) {
            Iterator<JsonElement> iterator = document.getAsJsonArray().iterator();
            
            while (iterator.hasNext()) {
                JsonElement element = iterator.next();
                String effectName = JsonParserUtils.getString(element);
                
                // Unlike tab names, an empty effect name is still registered.
                if (effectName != null) {
                    EffectData.registerData(StalkerModelsMod.MODID, effectName);
                }
            }
        }
    }
    
    private void loadTabs() {
        JsonElement document = JsonParserUtils.parseFile(new ResourceLocation(StalkerModelsMod.MODID, "models/tabs.json"));
        
        if (document.isJsonArray()) {
            Iterator<JsonElement> iterator = document.getAsJsonArray().iterator();
            
            while (iterator.hasNext()) {
                JsonElement element = iterator.next();
                String tabName = JsonParserUtils.getString(element);
                
                // Empty names are skipped because they would produce a tab labelled only
                // "stalker-models-".
                if (tabName != null && !tabName.isEmpty()) {
                    this.registerTab(tabName);
                }
            }
        }
    }
    
    private void registerTab(String tabName) {
        // The icon string is MODID, then ":inventory_tab/", then MODID_tabName. For example, tab
        // "guns" gives "stalker_models:inventory_tab/stalker_models_guns".
        final Item icon = new Item().func_111206_d(StalkerModelsMod.MODID + ":inventory_tab/" + StalkerModelsMod.MODID + '_' + tabName);
        // The registry name keeps the original case of tabName, while the map key below is
        // lowercased.
        GameRegistry.registerItem(icon, "sm-tab-icon-" + tabName);
        
        // The anonymous subclass returns the captured icon item, which is why icon is declared
        // final.
        this.tabsMap.put(tabName.toLowerCase(Locale.ROOT), new CreativeTabs("stalker-models-" + tabName) {
            @Override
            public Item func_78016_d() {
                return icon;
            }
        });
    }
    
    /**
     * Returns null for an unknown name. A null tabName throws NullPointerException.
     */
    public CreativeTabs getTabByName(String tabName) {
        return this.tabsMap.get(tabName.toLowerCase(Locale.ROOT));
    }
    
    @Override
    protected void configureCustomItemModelBlock(CustomItemModelBlock item, JsonObject blockObject) {
        super.configureCustomItemModelBlock(item, blockObject);
        
        String tabName = JsonParserUtils.getString(blockObject, "tab");
        CreativeTabs tab = ((tabName != null && !tabName.isEmpty()) ? getTabByName(tabName) : null);
        
        // A missing, empty or unknown tab name falls back to CreativeTabs.field_78030_b.
        item.func_77637_a((tab != null ? tab : CreativeTabs.field_78030_b));
    }
}
