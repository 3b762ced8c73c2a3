package org.zalvetro.stalker.core.common.util.item;

import com.google.common.io.Files;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentData;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.util.EnumChatFormatting;

import org.apache.commons.io.FileUtils;
import org.zalvetro.stalker.core.common.util.factory.IFactory;
import org.zalvetro.stalker.core.common.util.item.matcher.ComplexItemMatcher;
import org.zalvetro.stalker.core.common.util.item.matcher.ItemMatcher;
import org.zalvetro.stalker.core.common.util.item.matcher.ItemMetaMatcher;
import org.zalvetro.stalker.core.common.util.item.matcher.ItemNBTMatcher;

/**
 * A utility help you operate the ItemStack.
 */
public class ItemUtil {

    /**
     * Compares meta first, then NBT. Durability is not part of the default comparison.
     */
    public static final ItemMatcher DEFAULT_MATCHER = new ComplexItemMatcher(ItemMetaMatcher.DEFAULT, ItemNBTMatcher.DEFAULT);

    /**
     * Create a new ItemBuilder.
     *
     * @return ItemBuilder
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Search an item which identity is {@param id}.
     *
     * @param id The unique name of item.
     * @return The match item.
     */
    public static Item getItemByID(String id) {
        if (id == null || id.isEmpty())
            return null;
        try {
            // A numeric id is looked up by number first. If that gives null or the id is not a
            // number, the lookup below runs with the id as given.
            Item item = Item.func_150899_d(Integer.parseInt(id));
            if (item != null)
                return item;
        } catch (Exception ignored) {
        }
        return (Item) Item.field_150901_e.func_82594_a(id);
    }

    /**
     * Search an enchantment which identity is {@param id}.
     *
     * @param id The unique name of enchantment.
     * @return The match enchantment.
     */
    public static Enchantment getEnchantment(String id) {
        try {
            // A numeric id that parses and is in range returns that slot directly, even when the
            // slot is null. Non-numeric, null or out-of-range ids fall through to the name search.
            return Enchantment.field_77331_b[Integer.parseInt(id)];
        } catch (Exception ignored) {
        }
        for (Enchantment enchantment : Enchantment.field_77331_b) {
            // Names match case-insensitively, and the first match in array order wins. A null id
            // matches nothing and returns null.
            if (enchantment != null && enchantment.func_77320_a().equalsIgnoreCase(id)) {
                return enchantment;
            }
        }
        return null;
    }

    /**
     * Check can merge {@param stack2} to {@param stack1}.
     *
     * @param stack1 compare stack1
     * @param stack2 compare stack2
     * @return true if can merge
     */
    public static boolean canMerge(ItemStack stack1, ItemStack stack2) {
        // Only stack1 is checked with func_77985_e. stack2 only has to be equal under the default
        // matcher.
        return stack1.func_77985_e() && isEquals(stack1, stack2);
    }

    /**
     * Compare two stack is equal or not.
     *
     * @param stack1 compare stack1
     * @param stack2 compare stack2
     * @return if tow stack is equal return true.
     */
    public static boolean isEquals(ItemStack stack1, ItemStack stack2) {
        return isEquals(stack1, stack2, DEFAULT_MATCHER);
    }

    /**
     * Compare two stack is equal or not by custom matcher rule.
     *
     * @param stack1  compare stack1
     * @param stack2  compare stack2
     * @param matcher matcher rule.
     * @return if true is equal return true.
     */
    public static boolean isEquals(ItemStack stack1, ItemStack stack2, ItemMatcher matcher) {
        // The items must be the same instance before the matcher runs, so a matcher never sees two
        // different items.
        return stack1.func_77973_b() == stack2.func_77973_b() && matcher.match(stack1, stack2);
    }

    /**
     * Compare a stack's NBT is equals to another, this method is static accessor for method {@link ItemStack#func_77970_a(ItemStack, ItemStack)}.
     *
     * @param stack1 compare stack1
     * @param stack2 compare stack2
     * @return true if two stack nbt is equals
     */
    public static boolean isTagEquals(ItemStack stack1, ItemStack stack2) {
        return ItemStack.func_77970_a(stack1, stack2);
    }

    /**
     * Read ItemStack NBTTagCompound from give file.
     *
     * @param file Source file.
     * @return ItemStack NBTTagCompound
     * @throws Exception
     */
    public static NBTTagCompound readNBTTag(File file) throws Exception {
        // The whole file is read into memory before decoding.
        ByteBuf buf = Unpooled.wrappedBuffer(FileUtils.readFileToByteArray(file));
        return ByteBufUtils.readTag(buf);
    }

    /**
     * Write ItemStack NBTTagCompound to give file.
     *
     * @param file Target file.
     * @throws Exception
     */
    public static void writeNBTTag(NBTTagCompound tag, File file) throws Exception {
        ByteBuf buf = Unpooled.buffer();
        // Uses the same ByteBufUtils encoding that readNBTTag decodes.
        ByteBufUtils.writeTag(buf, tag);
        Files.write(buf.array(), file);
    }

    /** Interface for item factory. **/
    public interface Factory extends IFactory {
    }

    public static class Builder {

        private String id;

        private int meta = 0;

        private int count = 1;

        private String displayName = null;

        private List<String> lore = null;

        private List<EnchantmentData> enchants = null;

        private Builder() {
        }

        /**
         * Init item like defined json.
         *
         * @param section item section in json.
         * @return ItemBuilder
         */
        public Builder from(JsonObject section) {
            if (section != null) {
                // id is required. A section without it throws here.
                id(section.get("id").getAsString());
                // Out-of-range values are clamped: meta -3 becomes 0 and count 0 becomes 1. An
                // absent key uses the default.
                meta(section.has("meta") ? Math.max(0, section.get("meta").getAsInt()) : 0);
                count(section.has("count") ? Math.max(1, section.get("count").getAsInt()) : 1);
                if (section.has("displayName")) displayName(section.get("displayName").getAsString());
                if (section.has("lore")) {
                    // Lore lines are appended, so calling from twice on one builder adds up lore
                    // and enchantments, while id, meta and count are overwritten.
                    for (JsonElement lore : section.get("lore").getAsJsonArray()) {
                        lore(lore.getAsString());
                    }
                }
                if (section.has("enchantments")) {
                    for (Map.Entry<String, JsonElement> entry : section.get("enchantments").getAsJsonObject().entrySet()) {
                        Enchantment enchantment = getEnchantment(entry.getKey());
                        // One unknown enchantment fails the whole section. Enchantments added
                        // before it remain on the builder.
                        if (enchantment == null) throw new IllegalArgumentException("Unknown enchantment by name <" + entry.getKey() + ">");
                        // Levels below 1 become 1, so a level of 0 becomes 1.
                        enchant(enchantment, Math.max(1, entry.getValue().getAsInt()));
                    }
                }
            }
            return this;
        }

        /**
         * Set the registry id of item.
         *
         * @param id registry id.
         * @see ItemUtil#getItemByID(String)
         */
        public Builder id(String id) {
            this.id = id;
            return this;
        }

        /**
         * The meta of item, generally item meta using for damage.
         *
         * @param meta item meta.
         */
        public Builder meta(int meta) {
            this.meta = meta;
            return this;
        }

        /**
         * Item size of stack.
         *
         * @param count stack size.
         */
        public Builder count(int count) {
            this.count = count;
            return this;
        }

        /**
         * Item display name.
         *
         * @param name display name.
         */
        public Builder displayName(String name) {
            return displayName(name, EnumChatFormatting.WHITE);
        }

        /**
         * Item display name with custom color.
         *
         * @param name  display name.
         * @param color text color.
         */
        public Builder displayName(String name, EnumChatFormatting color) {
            if (name != null) {
                // RESET comes first so that no formatting from elsewhere carries into the name. A
                // null name clears any earlier display name.
                name = EnumChatFormatting.RESET.toString() + color.toString() + name;
            }
            this.displayName = name;
            return this;
        }

        /**
         * Add item lore string, color default to {@link EnumChatFormatting#WHITE}.
         *
         * @param line item lore.
         */
        public Builder lore(String line) {
            return lore(line, EnumChatFormatting.WHITE);
        }

        /**
         * Add item lore string with custom color.
         *
         * @param line  item lore.
         * @param color text color.
         */
        public Builder lore(String line, EnumChatFormatting color) {
            if (lore == null) lore = new ArrayList<>();
            // Each line gets its own RESET and color prefix.
            lore.add(EnumChatFormatting.RESET.toString() + color.toString() + line);
            return this;
        }

        /**
         * Add enchantment on item.
         *
         * @param enchantment enchantment.
         * @param level       enchantment level.
         */
        public Builder enchant(Enchantment enchantment, int level) {
            if (enchants == null) enchants = new ArrayList<>();
            enchants.add(new EnchantmentData(enchantment, level));
            return this;
        }

        /**
         * Build the item by builder inner state.
         *
         * @return The item by builder inner state.
         */
        public ItemStack build() {
            // Every call looks the item up again and returns a new stack, so one builder can
            // produce several stacks.
            Item item = getItemByID(id);

            if (item != null) {
                ItemStack stack = new ItemStack(item, count, meta);

                if (displayName != null) stack.func_151001_c(displayName);

                if (lore != null) {
                    NBTTagCompound tagCompound = stack.func_77978_p();
                    // The existing tag and display compound are reused rather than replaced, so
                    // entries written earlier in this method are kept.
                    if (tagCompound == null) tagCompound = new NBTTagCompound();

                    NBTTagCompound displayTag = tagCompound.func_74775_l("display");
                    if (displayTag == null) displayTag = new NBTTagCompound();

                    NBTTagList tagList = new NBTTagList();
                    for (String str : lore) {
                        tagList.func_74742_a(new NBTTagString(str));
                    }
                    // Lore replaces any Lore list already on the display compound.
                    displayTag.func_74782_a("Lore", tagList);
                    tagCompound.func_74782_a("display", displayTag);
                    stack.func_77982_d(tagCompound);
                }

                if (enchants != null) {
                    for (EnchantmentData ench : enchants) {
                        // Enchantments are applied in the order they were added.
                        stack.func_77966_a(ench.field_76302_b, ench.field_76303_c);
                    }
                }

                return stack;
            }

            // Reached when getItemByID finds nothing, including when id is null or empty.
            throw new IllegalArgumentException("Unknown item by id <" + id + ">");
        }
    }
}
