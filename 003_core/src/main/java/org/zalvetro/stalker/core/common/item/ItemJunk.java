/*
 * Junk items that carry an optional description list, made through a fluent Builder that gathers a
 * name, a stack size and a description and then creates the item with Proxy.getInstance. Only the
 * Builder ever sets the description, so an item made with the public constructor directly keeps a
 * null desc.
 */
package org.zalvetro.stalker.core.common.item;

import net.minecraft.item.Item;

import org.zalvetro.stalker.core.common.proxy.Proxy;
import org.zalvetro.stalker.core.common.util.ReadOnlyList;

public class ItemJunk extends Item {

    /**
     * Assigned only in Builder.build; it stays null when the builder's desc was never called.
     */
    private ReadOnlyList<String> desc;

    public static Builder builder(){
        return new Builder();
    }

    public ItemJunk(String name){
        func_77655_b("junk." + name);
    }

    public ReadOnlyList<String> getDesc(){
        return desc;
    }

    public static class Builder {

        private String name;
        /**
         * Defaults to 1 when stackSize is never called.
         */
        private int stackSize = 1;
        private ReadOnlyList<String> desc;

        private Builder(){}

        public Builder name(String name){
            this.name = name;
            return this;
        }

        public Builder stackSize(int size){
            this.stackSize = size;
            return this;
        }

        public Builder desc(ReadOnlyList<String> desc){
            this.desc = desc;
            return this;
        }

        public ItemJunk build() throws Exception{
            // The name is passed to the one-String constructor even when it is null, and string
            // concatenation then turns the key into "junk.null".
            ItemJunk item = Proxy.getInstance(ItemJunk.class, new Class[]{String.class}, new Object[]{name});
            item.desc = desc;
            item.func_77625_d(stackSize);
            return item;
        }
    }

}
