/*
 * Defines creative tabs whose icon is a fixed Item, made by a Builder that takes a name and an
 * icon path and registers the icon item with GameRegistry before creating the tab. The seven
 * static tabs are built when the class is initialised, so loading it registers seven items, each
 * named "tab_" plus its tab name. Through IRegistryNode the tab reports its func_78013_b value as
 * its registry name.
 */
package org.zalvetro.stalker.core.side.client.inventory;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.init.Items;
import net.minecraft.item.Item;

import org.zalvetro.stalker.core.common.data.registry.IRegistryNode;

public class CustomCreativeTabs extends CreativeTabs implements IRegistryNode {

    /*
     * static
     * 
     * ====================================================================== */

    public static final CustomCreativeTabs TOOLS = CustomCreativeTabs.builder().name("stalker_tools")
            .icon("stalker_core:creative_tabs/tools").build();
    public static final CustomCreativeTabs BLOCKS = CustomCreativeTabs.builder().name("stalker_blocks")
            .icon("stalker_core:creative_tabs/blocks").build();
    public static final CustomCreativeTabs ARMOR_SETS = CustomCreativeTabs.builder().name("stalker_armorsets")
            .icon("stalker_core:creative_tabs/armorsets").build();
    public static final CustomCreativeTabs ARMOR_HELMS = CustomCreativeTabs.builder().name("stalker_armorhelms")
            .icon("stalker_core:creative_tabs/armorhelms").build();
    public static final CustomCreativeTabs ARTIFACTS = CustomCreativeTabs.builder().name("stalker_artifacts")
            .icon("stalker_core:creative_tabs/artifacts").build();
    public static final CustomCreativeTabs CONSUMABLES = CustomCreativeTabs.builder().name("stalker_consumables")
            .icon("stalker_core:creative_tabs/consumables").build();
    public static final CustomCreativeTabs JUNK = CustomCreativeTabs.builder().name("stalker_junk")
            .icon("stalker_core:creative_tabs/junk").build();

    /*
     * instance members
     * 
     * ====================================================================== */

    private final Item icon;

    /*
     * ---------------------------------------------------------------------- */

    public static Builder builder() {
        return new Builder();
    }

    /* ---------------------------------------------------------------------- */

    public CustomCreativeTabs(final String lable, final Item icon) {
        super(lable);
        this.icon = icon;
    }

    /* ---------------------------------------------------------------------- */

    @Override
    public String getRegistryName() {
        return this.func_78013_b();
    }

    /*
     * override
     * 
     * ====================================================================== */

    /*
     * ---------------------------------------------------------------------- */

    @Override
    public Item func_78016_d() {
        return icon;
    }

    /*
     * static classes
     * 
     * ====================================================================== */

    public static class Builder {

        /**
         * Defaults used when name or icon is never called: the tab is named "unkown",
         * Items.field_151105_aU becomes the icon, and build still registers that item as
         * "tab_unkown".
         */
        private String name = "unkown";
        private Item icon = Items.field_151105_aU;

        /* ------------------------------------------------------------------ */

        private Builder() {

        }

        /*
         * ------------------------------------------------------------------ */

        public Builder name(final String name) {
            this.name = name;
            return this;
        }

        /* ------------------------------------------------------------------ */

        public Builder icon(final String icon) {

            // Each call creates a new Item and passes the path to func_111206_d; if icon is called
            // twice, only the second item stays in the builder and only that one is registered.
            this.icon = new Item().func_111206_d(icon);
            return this;
        }

        /*
         * ------------------------------------------------------------------ */


        public CustomCreativeTabs build() {

            // Runs once per build call, so every build registers its icon item: the name
            // "stalker_junk" gives the registered name "tab_stalker_junk".
            GameRegistry.registerItem(icon, "tab_" + name);

            // Returns an anonymous subclass whose func_78016_d returns the builder's icon, the
            // same item passed to the constructor.
            return new CustomCreativeTabs(name, icon) {

                @Override
                public Item func_78016_d() { return icon; }
            };
        }

    }

}
