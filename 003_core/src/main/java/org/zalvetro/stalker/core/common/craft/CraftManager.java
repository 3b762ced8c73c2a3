/*
 * Loads crafting data from config files under the common/craft config directory into three static
 * registries: research levels, recipe groups and recipe categories. load runs loadResearch and
 * then loadRecipes. Both parse files with StreamConfigReader into Gson objects and build the
 * private Basic implementations through chained private setters. Shared helpers decode materials,
 * item stacks and enum names, clamp out-of-range numbers, and throw on malformed or incomplete
 * entries, which aborts the load. The registries are exposed through static getters typed as
 * registry interfaces, and the private constructor prevents instances.
 */
package org.zalvetro.stalker.core.common.craft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

import org.zalvetro.stalker.core.StalkerCoreMod;
import org.zalvetro.stalker.core.common.craft.recipe.RecipeCategory;
import org.zalvetro.stalker.core.common.craft.recipe.RecipeDirection;
import org.zalvetro.stalker.core.common.craft.recipe.RecipeEntity;
import org.zalvetro.stalker.core.common.craft.recipe.RecipeGroup;
import org.zalvetro.stalker.core.common.craft.recipe.RecipeSide;
import org.zalvetro.stalker.core.common.data.registry.DefaultRegistry;
import org.zalvetro.stalker.core.common.data.registry.IRegistry;
import org.zalvetro.stalker.core.common.data.registry.indexed.DefaultIndexedRegistry;
import org.zalvetro.stalker.core.common.data.registry.indexed.IIndexedRegistry;
import org.zalvetro.stalker.core.common.stream.config.StreamConfigReader;
import org.zalvetro.stalker.core.common.util.ReadOnlyList;
import org.zalvetro.stalker.core.common.util.item.ItemUtil;
import org.zalvetro.stalker.core.common.util.item.matcher.ComplexItemMatcher;
import org.zalvetro.stalker.core.common.util.item.matcher.ItemDurabilityMatcher;
import org.zalvetro.stalker.core.common.util.item.matcher.ItemMatcher;
import org.zalvetro.stalker.core.common.util.item.matcher.ItemMetaMatcher;
import org.zalvetro.stalker.core.common.util.item.matcher.ItemNBTMatcher;

public final class CraftManager {

    /**
     * Research levels, filled by loadResearch with ids equal to their level numbers.
     */
    private static final DefaultIndexedRegistry<CraftResearch> researches = new DefaultIndexedRegistry<>();
    /**
     * Categories from categories.scfg, each registered only after all of its recipes were read.
     */
    private static final DefaultRegistry<RecipeCategory> categories = new DefaultRegistry<>();
    /**
     * Every recipe group from every category, with ids taken in the order the recipes are read.
     */
    private static final DefaultIndexedRegistry<RecipeGroup> recipes = new DefaultIndexedRegistry<>();

    /**
     * Resolved lazily by getDirectory and then reused for every file lookup in this class.
     */
    private static File directory;

    public IIndexedRegistry<CraftResearch> getRegistry() {
        return researches;
    }

    public static File getDirectory() {
        // The first call resolves the directory and later calls return the cached value.
        if (directory == null)
            directory = StalkerCoreMod.getConfigDirectory("common/craft");
        return directory;
    }

    public static IIndexedRegistry<CraftResearch> getResearches() {
        return researches;
    }

    public static IIndexedRegistry<RecipeGroup> getRecipes() {
        return recipes;
    }

    public static IRegistry<RecipeCategory> getCategories() {
        return categories;
    }

    public static void load() throws Exception {
        // Researches are read before recipes. An exception from either propagates and stops the
        // load, and anything registered before the failure stays registered.
        loadResearch();
        loadRecipes();
    }

    private static void loadResearch() throws Exception {
        StalkerCoreMod.getLogger().info("Loading craft researches...");
        // Levels are read from consecutive files until the first missing one
        for (int i = 1; ; i++) {
            String levelFormatted = String.format("%03d", i);
            // Level i maps to researches/NNN.scfg with three-digit zero padding, so i = 7 reads
            // researches/007.scfg. With files 001, 002 and 004 present, only levels 1 and 2 load.
            File file = new File(getDirectory(), "researches/" + String.format("%03d", i) + "." + "scfg");
            if (!file.exists()) break;
            StalkerCoreMod.getLogger().info("   Level#" + levelFormatted);
            JsonObject doc = new StreamConfigReader().read(file).getAsJsonObject();
            // The registry id is the level number and the name is its padded form, so
            // CraftResearch.getLevel returns i for this entry.
            CraftResearch research = new BasicCraftResearch()
                    .setRegistryId(i)
                    .setRegistryName(levelFormatted)
                    .setMaterials(readMaterials(doc.get("materials")));
            // A materials key that is missing, is not an array, or is an empty array yields an
            // empty list here and fails the whole load.
            if (research.getMaterials().isEmpty()) throw new IllegalArgumentException("Empty material list");
            researches.register(research);
        }
    }

    private static void loadRecipes() throws Exception {
        StalkerCoreMod.getLogger().info("Loading craft recipes...");
        // categories.scfg is one object whose keys are category names. Each value holds an icon
        // object and an elements array of recipe names.
        JsonObject doc = new StreamConfigReader().read(new File(getDirectory(), "categories.scfg")).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : doc.entrySet()) {
            StalkerCoreMod.getLogger().info("   Category <" + entry.getKey() + ">:");
            BasicRecipeCategory category = new BasicRecipeCategory();
            JsonObject section = entry.getValue().getAsJsonObject();
            category.setRegistryName(entry.getKey());
            category.setIcon(readItemStack(section.getAsJsonObject("icon")));
            for (JsonElement element : section.getAsJsonArray("elements")) {
                String name = element.getAsString();
                StalkerCoreMod.getLogger().info("       - Recipe <" + name + ">");
                // Each recipe name is also its file name, name.scfg in the craft directory. The id
                // is the recipe registry's size read before this recipe is registered.
                RecipeGroup recipe = readRecipe(
                        new BasicRecipeGroup()
                                .setRegistryId(recipes.size())
                                .setRegistryName(name)
                                .setCategory(category),
                        new File(getDirectory(), name + "." + "scfg")
                );
                recipes.register(recipe);
                // The group already points at its category through setCategory, and the category
                // now lists the group as well, in elements order.
                category.add(recipe);
            }
            // If a recipe fails to parse, the exception leaves this category unregistered, while
            // recipes read before it remain in the recipe registry.
            categories.register(category);
        }
    }

    /**
     * Matches constant names ignoring case, so "cooking" finds COOKING. It returns a constant or
     * throws, and names the enum type in the error message.
     */
    private static <E extends Enum<E>> E readEnum(Class<E> enumClass, String value) throws Exception {
        for (E enumConst : enumClass.getEnumConstants())
            if (enumConst.name().equalsIgnoreCase(value)) return enumConst;
        throw new RuntimeException("Unknown enumeration <" + value + "> of " + enumClass.getSimpleName());
    }

    /**
     * Builds a stack from a required id, an optional meta and count, and an optional NBT file. A
     * meta below 0 becomes 0 and a count below 1 becomes 1, so a count of 0 or -5 gives 1.
     */
    private static ItemStack readItemStack(JsonObject section) throws Exception {
        ItemUtil.Builder builder = ItemUtil.builder();
        builder.id(section.get("id").getAsString());
        if (section.has("meta")) builder.meta(Math.max(0, section.get("meta").getAsInt()));
        if (section.has("count")) builder.count(Math.max(1, section.get("count").getAsInt()));
        ItemStack stack = builder.build();
        if (section.has("nbt")) {
            // The nbt value names a file relative to the craft directory with .nbt appended, so
            // "knife" reads knife.nbt.
            String fileName = section.get("nbt").getAsString() + ".nbt";
            try {
                NBTTagCompound tag = ItemUtil.readNBTTag(new File(getDirectory(), fileName));
                stack.func_77982_d(tag);
            } catch (Exception e) {
                throw new RuntimeException("Failed to read item NBT from " + fileName, e);
            }
        }
        return stack;
    }

    /**
     * A null or non-array element gives an empty list instead of an error, and each caller decides
     * whether an empty list is allowed.
     */
    private static ReadOnlyList<CraftMaterial> readMaterials(JsonElement element) throws Exception {
        List<CraftMaterial> materials = new ArrayList<>();
        if (element != null && element.isJsonArray())
            for (JsonElement materialElement : element.getAsJsonArray()) materials.add(readMaterial(materialElement));
        return ReadOnlyList.of(materials.stream().toArray(CraftMaterial[]::new));
    }

    /**
     * Reads the stack from the material object itself and reads the comparison rules from an
     * optional matcher subsection.
     */
    private static CraftMaterial readMaterial(JsonElement element) throws Exception {
        JsonObject obj = element.getAsJsonObject();
        BasicCraftMaterial material = new BasicCraftMaterial();
        material.setStack(readItemStack(obj));
        Optional<ItemMatcher> meta = Optional.empty();
        Optional<ItemMatcher> durability = Optional.empty();
        Optional<ItemMatcher> nbt = Optional.empty();
        if (obj.has("matcher")) {
            // obj is rebound to the matcher subsection here, so the stack above must be read
            // before this line.
            obj = obj.getAsJsonObject("matcher");
            if (obj.has("meta")) meta = Optional.ofNullable(readEnum(ItemMetaMatcher.class, obj.get("meta").getAsString()));
            // Durability is clamped into the range 0 to 1, so 1.5 becomes 1 and -0.2 becomes 0.
            if (obj.has("durability")) durability = Optional.of(
                    ItemDurabilityMatcher.create(Math.max(0f, Math.min(1f, obj.get("durability").getAsFloat())))
            );
            if (obj.has("nbt")) nbt = Optional.ofNullable(readEnum(ItemNBTMatcher.class, obj.get("nbt").getAsString()));
        }
        // Any rule that is not given falls back to its matcher's DEFAULT, so every material gets a
        // complete three-part ComplexItemMatcher.
        material.setMatcher(new ComplexItemMatcher(
                meta.orElse(ItemMetaMatcher.DEFAULT),
                durability.orElse(ItemDurabilityMatcher.DEFAULT),
                nbt.orElse(ItemNBTMatcher.DEFAULT)
        ));
        return material;
    }

    /**
     * Fills a prebuilt group from its file in this order: optional properties, one entity per
     * direction section, then the icon. It throws unless the COMMON direction exists and every
     * side of every present direction has at least one material.
     */
    private static RecipeGroup readRecipe(BasicRecipeGroup recipe, File file) throws Exception {
        JsonObject doc = new StreamConfigReader().read(file).getAsJsonObject();
        if (doc.has("properties")) {
            JsonObject propSection = doc.getAsJsonObject("properties");
            if (propSection.has("workbench")) {
                List<Workbench> workbenches = new ArrayList<>();
                // Workbench names are matched ignoring case and deduplicated in first-seen order,
                // so [cooking, COOKING, scientific] gives COOKING, SCIENTIFIC.
                for (JsonElement element : propSection.getAsJsonArray("workbench")) {
                    Workbench workbench = readEnum(Workbench.class, element.getAsString());
                    if (workbench != null) {
                        if (!workbenches.contains(workbench)) workbenches.add(workbench);
                    } else
                        throw new RuntimeException("Unknown workbench by name <" + element.getAsString() + ">");
                }
                recipe.setWorkbenches(ReadOnlyList.of(workbenches.stream().toArray(Workbench[]::new)));
            }
            // A negative level or duration is clamped to 0, and absent keys keep the group's
            // defaults.
            if (propSection.has("level")) recipe.setLevel(Math.max(0, propSection.get("level").getAsInt()));
            if (propSection.has("duration")) recipe.setDuration(Math.max(0f, propSection.get("duration").getAsFloat()));
            if (propSection.has("sounds")) recipe.setSounds(propSection.get("sounds").getAsString());
        }
        for (RecipeDirection direction : RecipeDirection.values()) {
            // A section name is the direction's constant name in lowercase after "direct.", so
            // COMMON reads direct.common. Directions without a section are skipped.
            String sectionName = "direct." + direction.name().toLowerCase(Locale.ROOT);
            if (doc.has(sectionName)) {
                JsonObject section = doc.getAsJsonObject(sectionName);
                BasicRecipeEntity entity = new BasicRecipeEntity().setDirection(direction).setGroup(recipe);
                for (RecipeSide side : RecipeSide.values()) {
                    // Side keys are lowercased side names, so OUT reads the out array. A missing
                    // key reads as an empty list and is rejected on the next line.
                    ReadOnlyList<CraftMaterial> materials = readMaterials(section.get(side.name().toLowerCase(Locale.ROOT)));
                    if (materials.isEmpty())
                        throw new RuntimeException("Empty material list <" + side.name() + "> in direct <" + direction.name() + ">");
                    entity.setMaterials(side, materials);
                }
                recipe.setEntity(direction, entity);
            }
        }
        // COMMON is the only direction a recipe must define.
        if (!recipe.hasEntity(RecipeDirection.COMMON))
            throw new RuntimeException("Recipe should contains <" + RecipeDirection.COMMON.name() + "> direction");
        // Without an explicit icon, the first OUT material of the COMMON entity is used with count
        // 1. get(0) cannot fail, because empty sides were already rejected.
        recipe.setIcon(
                doc.has("icon") ? readItemStack(doc.getAsJsonObject("icon"))
                        : recipe.getEntity(RecipeDirection.COMMON).getMaterials(RecipeSide.OUT).get(0).getStack(1)
        );
        return recipe;
    }

    /**
     * One direction of a recipe group: the group it belongs to and one material list per side.
     * readRecipe stores a list for every RecipeSide before the entity is attached.
     */
    private static class BasicRecipeEntity implements RecipeEntity {

        private RecipeGroup group;
        private RecipeDirection direction;
        private EnumMap<RecipeSide, ReadOnlyList<CraftMaterial>> materials = new EnumMap<>(RecipeSide.class);

        @Override
        public RecipeGroup getGroup() {
            return group;
        }

        private BasicRecipeEntity setGroup(RecipeGroup group) {
            this.group = group;
            return this;
        }

        @Override
        public RecipeDirection getDirection() {
            return direction;
        }

        private BasicRecipeEntity setDirection(RecipeDirection direction) {
            this.direction = direction;
            return this;
        }

        @Override
        public ReadOnlyList<CraftMaterial> getMaterials(RecipeSide side) {
            return materials.get(side);
        }

        private BasicRecipeEntity setMaterials(RecipeSide side, ReadOnlyList<CraftMaterial> materials) {
            this.materials.put(side, materials);
            return this;
        }

    }

    /**
     * Stays mutable while readRecipe fills it, and is then reached through the RecipeGroup
     * getters. Properties the file leaves out keep these defaults: no workbenches, level 0,
     * duration 0 and sounds "default".
     */
    private static class BasicRecipeGroup implements RecipeGroup {

        private String name;
        private int id;
        private ItemStack icon;
        private RecipeCategory category;
        /**
         * The EnumMap holds at most one entity per direction, so a second setEntity for the same
         * direction replaces the first.
         */
        private EnumMap<RecipeDirection, RecipeEntity> entities = new EnumMap<>(RecipeDirection.class);
        private ReadOnlyList<Workbench> workbenches = ReadOnlyList.empty();
        private int level = 0;
        private float duration = 0f;
        private String sounds = "default";

        @Override
        public String getRegistryName() {
            return name;
        }

        private BasicRecipeGroup setRegistryName(String name) {
            this.name = name;
            return this;
        }

        @Override
        public int getRegistryId() {
            return id;
        }

        private BasicRecipeGroup setRegistryId(int id) {
            this.id = id;
            return this;
        }

        @Override
        public ItemStack getIcon() {
            return icon;
        }

        private BasicRecipeGroup setIcon(ItemStack icon) {
            this.icon = icon;
            return this;
        }

        @Override
        public RecipeCategory getCategory() {
            return category;
        }

        private BasicRecipeGroup setCategory(RecipeCategory category) {
            this.category = category;
            return this;
        }

        @Override
        public int getLevel() {
            return level;
        }

        private BasicRecipeGroup setLevel(int level) {
            this.level = level;
            return this;
        }

        @Override
        public float getDuration() {
            return duration;
        }

        private BasicRecipeGroup setDuration(float duration) {
            this.duration = duration;
            return this;
        }

        @Override
        public String getSounds() {
            return sounds;
        }

        private BasicRecipeGroup setSounds(String sounds) {
            // A null or empty value is stored as "default" rather than kept as a blank name.
            this.sounds = sounds != null && !sounds.isEmpty() ? sounds : "default";
            return this;
        }

        @Override
        public RecipeEntity getEntity(RecipeDirection direction) {
            return entities.get(direction);
        }

        @Override
        public Collection<RecipeEntity> getEntities() {
            return entities.values();
        }

        private BasicRecipeGroup setEntity(RecipeDirection direction, RecipeEntity entity) {
            entities.put(direction, entity);
            return this;
        }

        @Override
        public ReadOnlyList<Workbench> getWorkbenches() {
            return workbenches;
        }

        private BasicRecipeGroup setWorkbenches(ReadOnlyList<Workbench> workbenches) {
            this.workbenches = workbenches;
            return this;
        }

    }

    /**
     * Ordered recipe groups of one category, filled by loadRecipes in the order of its elements
     * array.
     */
    private static class BasicRecipeCategory implements RecipeCategory {

        private String name;
        private ItemStack icon;
        private final List<RecipeGroup> recipes = new ArrayList<>();

        @Override
        public String getRegistryName() {
            return name;
        }

        private RecipeCategory setRegistryName(String name) {
            this.name = name;
            return this;
        }

        @Override
        public ItemStack getIcon() {
            return icon;
        }

        private BasicRecipeCategory setIcon(ItemStack icon) {
            this.icon = icon;
            return this;
        }

        private BasicRecipeCategory add(RecipeGroup recipe) {
            recipes.add(recipe);
            return this;
        }

        @Override
        public int size() {
            return recipes.size();
        }

        @Override
        public RecipeGroup get(int index) {
            return recipes.get(index);
        }

        @Override
        public int indexOf(RecipeGroup recipe) {
            for (int i = 0; i < size(); i++)
                if (get(i) == recipe) return i;
            return -1;
        }

        @Override
        public boolean contains(RecipeGroup recipe) {
            return indexOf(recipe) != -1;
        }

        @Override
        public Iterator<RecipeGroup> iterator() {
            return recipes.iterator();
        }

        @Override
        public Stream<RecipeGroup> stream() {
            return recipes.stream();
        }

    }

    /**
     * One research level and the materials it requires. Its id and name both come from the level's
     * file number.
     */
    private static class BasicCraftResearch implements CraftResearch {

        private int id;
        private String name;
        private ReadOnlyList<CraftMaterial> materials;

        @Override
        public int getRegistryId() {
            return id;
        }

        private BasicCraftResearch setRegistryId(int id) {
            this.id = id;
            return this;
        }

        @Override
        public String getRegistryName() {
            return name;
        }

        private BasicCraftResearch setRegistryName(String name) {
            this.name = name;
            return this;
        }

        @Override
        public ReadOnlyList<CraftMaterial> getMaterials() {
            return materials;
        }

        private BasicCraftResearch setMaterials(ReadOnlyList<CraftMaterial> materials) {
            this.materials = materials;
            return this;
        }

    }

    /**
     * Pairs a template stack, holding the configured count, with the matcher used to compare
     * candidate items against it.
     */
    private static class BasicCraftMaterial implements CraftMaterial {

        private ItemStack stack;
        private ItemMatcher matcher;

        @Override
        public String getDisplayName() {
            return stack.func_82833_r();
        }

        @Override
        public ItemStack getStack() {
            return getStack(stack.field_77994_a);
        }

        @Override
        public ItemStack getStack(int count) {
            ItemStack stack = this.stack.func_77946_l();
            stack.field_77994_a = count;
            return stack;
        }

        private BasicCraftMaterial setStack(ItemStack stack) {
            this.stack = stack;
            return this;
        }

        @Override
        public int getCount() {
            return stack.field_77994_a;
        }

        @Override
        public ItemMatcher getMatcher() {
            return matcher;
        }

        private BasicCraftMaterial setMatcher(ItemMatcher matcher) {
            this.matcher = matcher;
            return this;
        }

    }

    private CraftManager() {
    }

}
