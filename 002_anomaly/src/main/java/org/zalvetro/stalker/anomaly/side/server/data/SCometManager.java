/*
 * Holds the server's comets in two static maps keyed by comet name: one for each comet's property
 * values, one for the entity spawned for it. create, edit and remove keep the two maps in step,
 * and every create or edit tries to spawn a fresh entity in the named world. load passes each
 * saved entry through create. save writes all values and then removes every comet along with its
 * entity, so comets exist again only after another load. getManagerTag packs the schema, the
 * values and each entity's id for the tuner.
 */
package org.zalvetro.stalker.anomaly.side.server.data;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

import org.zalvetro.stalker.anomaly.StalkerAnomalyMod;
import org.zalvetro.stalker.anomaly.common.Comet;
import org.zalvetro.stalker.anomaly.common.property.DoubleProperty;
import org.zalvetro.stalker.anomaly.common.property.Property;
import org.zalvetro.stalker.anomaly.common.property.PropertyData;
import org.zalvetro.stalker.anomaly.common.property.PropertyMap;
import org.zalvetro.stalker.anomaly.common.property.RouteProperty;
import org.zalvetro.stalker.anomaly.common.property.StringProperty;
import org.zalvetro.stalker.anomaly.common.property.VarProperty;
import org.zalvetro.stalker.anomaly.common.utils.Point;
import org.zalvetro.stalker.anomaly.side.server.entity.SEntityComet;

/**
 * The server's named comets: each one's values (name, type, world, scale, route) and the entity flying its route.
 */
public class SCometManager {

    /**
     * Characters allowed in comet names and world names: the English letter and digit sets plus
     * underscore and hyphen. NAME and WORLD both take 1 to 32 of them.
     */
    private static final String NAME_CHARS = StringProperty.CHARS_ENG + StringProperty.CHARS_NUM + "_-";

    private static final StringProperty NAME = new StringProperty(Property.GROUP_MAIN, "name", "", NAME_CHARS, 1, 32);
    /**
     * The type choices are built once, when the class initializes, from whatever Comet.getNames
     * returns at that moment, sorted alphabetically.
     */
    private static final VarProperty TYPE = new VarProperty(Property.GROUP_MAIN, "type", 0, getTypes());
    private static final StringProperty WORLD = new StringProperty(Property.GROUP_MAIN, "world", "world", NAME_CHARS, 1, 32);
    private static final DoubleProperty SCALE = new DoubleProperty(Property.GROUP_MAIN, "scale", 1.0, 0.1, 5.0);
    private static final RouteProperty ROUTE = new RouteProperty(Property.GROUP_MAIN, "route");

    /**
     * Fixed order used for reading values and for the schema list sent to the tuner.
     */
    private static final List<Property> PROPERTIES = Arrays.<Property>asList(NAME, TYPE, WORLD, SCALE, ROUTE);

    /**
     * LinkedHashMap keeps insertion order, so the "cometN" indices in saved and tuner tags follow
     * creation order. An edit re-inserts its comet and so moves it to the end.
     */
    private static final Map<String, PropertyMap> comets = new LinkedHashMap<String, PropertyMap>();
    /**
     * Only comets whose spawn succeeded have an entry here. Its key is the same name as in comets.
     */
    private static final Map<String, SEntityComet> entities = new HashMap<String, SEntityComet>();

    private static String[] getTypes() {
        String[] types = Comet.getNames().toArray(new String[0]);
        Arrays.sort(types);
        return types;
    }

    /**
     * Each property takes its value from the tag, or its default when the key is missing, so a
     * partial tag still gives a complete map.
     */
    private static PropertyMap read(NBTTagCompound nbt) {
        PropertyMap comet = new PropertyMap(PROPERTIES);
        for (Property property : PROPERTIES)
            comet.set(property, property.readValueOrDefault(nbt));
        return comet;
    }

    /**
     * Writes only the values the map holds, each under its property's own key.
     */
    private static NBTTagCompound write(PropertyMap comet) {
        NBTTagCompound nbt = new NBTTagCompound();
        for (PropertyData data : comet.getValues())
            data.getProperty().writeValue(nbt, data.getValue());
        return nbt;
    }

    /** The comet manager's schema ("properties") and comets ("values"). */
    public static NBTTagCompound getManagerTag() {
        NBTTagCompound nbt = new NBTTagCompound();
        Property.setPropertyList(nbt, Property.PATH_PROPERTIES, PROPERTIES);
        NBTTagCompound values = new NBTTagCompound();
        values.func_74774_a("amount", (byte) comets.size());
        int i = 0;
        for (Map.Entry<String, PropertyMap> comet : comets.entrySet()) {
            NBTTagCompound tag = write(comet.getValue());
            SEntityComet entity = entities.get(comet.getKey());
            // Lets the tuner find the flying entity; -1 marks a comet whose spawn was skipped or
            // failed.
            tag.func_74768_a("entity-id", entity == null ? -1 : entity.func_145782_y());
            values.func_74782_a("comet" + i++, tag);
        }
        nbt.func_74782_a(Property.PATH_VALUES, values);
        return nbt;
    }

    /**
     * Returns false for an empty name or one already in use. A failed spawn still leaves the comet
     * stored and returns true.
     */
    public static boolean create(NBTTagCompound nbt) {
        PropertyMap comet = read(nbt);
        String name = (String) comet.get(NAME);
        if (name.isEmpty() || comets.containsKey(name)) return false;
        comets.put(name, comet);
        spawn(name, comet);
        return true;
    }

    public static boolean edit(String name, NBTTagCompound nbt) {
        if (!comets.containsKey(name)) return false;
        PropertyMap comet = read(nbt);
        String newName = (String) comet.get(NAME);
        // Keeping the same name passes, and renaming works only to a free name. For example,
        // editing "a" to "b" while "b" exists returns false and leaves "a" and its entity as they
        // were.
        if (newName.isEmpty() || !newName.equals(name) && comets.containsKey(newName)) return false;
        // The old entry and its entity go first, so the edited values always get a newly spawned
        // entity.
        remove(name);
        comets.put(newName, comet);
        spawn(newName, comet);
        return true;
    }

    /**
     * Returns false for an unknown name. Otherwise the entity entry is dropped along with the
     * values, so entities never keeps a name that comets has lost.
     */
    public static boolean remove(String name) {
        if (comets.remove(name) == null) return false;
        SEntityComet entity = entities.remove(name);
        if (entity != null) entity.func_70106_y();
        return true;
    }

    /**
     * Compares the name against the world-info name of each loaded server world. It returns null
     * when none matches, which makes spawn skip.
     */
    private static World getWorld(String name) {
        for (WorldServer world : MinecraftServer.func_71276_C().field_71305_c)
            if (world.func_72912_H().func_76065_j().equals(name)) return world;
        return null;
    }

    /** Spawns the comet's entity on the first point of its route, when its world and type exist. */
    private static void spawn(String name, PropertyMap comet) {
        Comet type = Comet.get((String) comet.get(TYPE));
        World world = getWorld((String) comet.get(WORLD));
        List<Point> route = (List<Point>) comet.get(ROUTE);
        // Any missing part skips spawning without a log entry, so the comet stays registered with
        // no entity.
        if (type == null || world == null || route.isEmpty()) return;
        try {
            // The type's entity class needs a public constructor taking a World. A missing
            // constructor, a failed instantiation or a failed cast is logged, and the comet is
            // left without an entity.
            SEntityComet entity = (SEntityComet) type.getData().getEntityClass().getConstructor(World.class).newInstance(world);
            // Route and scale are set before the entity joins the world.
            entity.setRoute(route, (Double) comet.get(SCALE));
            world.func_72838_d(entity);
            entities.put(name, entity);
        } catch (Exception e) {
            StalkerAnomalyMod.getLogger().error("Failed to spawn comet " + name, e);
        }
    }

    public static void load(File file) {
        // A missing file leaves the current comets unchanged.
        if (!file.exists()) return;
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            NBTTagCompound nbt = CompressedStreamTools.func_74794_a(in);
            int amount = nbt.func_74762_e("amount");
            // Every entry goes through create, so entries with an empty or repeated name are
            // dropped. An exception partway through logs and keeps the comets loaded up to that
            // point.
            for (int i = 0; i < amount; i++)
                create(nbt.func_74775_l("comet" + i));
        } catch (Exception e) {
            StalkerAnomalyMod.getLogger().error("Failed to load comets from " + file, e);
        }
    }

    /** Saves the comets and unloads them with the server. */
    public static void save(File file) {
        NBTTagCompound nbt = new NBTTagCompound();
        // The count is stored as an int under "amount", which load reads back with the same key.
        nbt.func_74768_a("amount", comets.size());
        int i = 0;
        for (PropertyMap comet : comets.values())
            nbt.func_74782_a("comet" + i++, write(comet));
        file.getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            CompressedStreamTools.func_74800_a(nbt, out);
        } catch (Exception e) {
            StalkerAnomalyMod.getLogger().error("Failed to save comets to " + file, e);
        }
        // Iterates over a copy of the keys, because remove changes comets during the loop. Once it
        // finishes, both maps are empty.
        for (String name : new ArrayList<String>(comets.keySet()))
            remove(name);
    }
}
