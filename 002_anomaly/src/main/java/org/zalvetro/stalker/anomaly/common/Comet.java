/*
 * Keeps a name-keyed registry of comet kinds, each with a width and a height. Each constant's
 * constructor checks its name and stores the comet under the uppercased form. Comet.initialize
 * later loads each comet's side-specific CometData by reflection and registers its entity class
 * with FML.
 */
package org.zalvetro.stalker.anomaly.common;

import cpw.mods.fml.common.registry.EntityRegistry;

import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

import net.minecraft.crash.CrashReport;
import net.minecraft.util.ReportedException;

import org.zalvetro.stalker.anomaly.StalkerAnomalyMod;

public class Comet {
    public static final String NONE = "NONE";
    /**
     * Declared before the constants so it exists when their constructors run. HashMap iteration
     * order is unspecified, so initialize, and with it the entity ID each comet receives, does not
     * follow declaration order.
     */
    private static final HashMap<String, Comet> map = new HashMap<>();

    /**
     * Looks up the exact key without uppercasing it: get("FIRE") returns FIRE, but get("Fire")
     * returns null.
     */
    public static Comet get(String name) {
        return map.get(name);
    }

    public static Set<String> getNames() {
        return map.keySet();
    }

    public static final Comet FIRE = new Comet("Fire")
        .setSize(1.0D);

    public static final Comet ELECTRO = new Comet("Electro")
        .setSize(1.0D);

    public static final Comet CHEMICAL = new Comet("Chemical")
        .setSize(1.0D);

    private final String name;
    private CometData data;
    private double width;

    private double height;

    public static void initialize(){
        for (Comet comet : map.values()) comet.init();
    }

    private Comet(String name){
        this.name = name;
        String regName;
        // Rejects null, empty and the reserved NONE. Names that differ only in case collide, so
        // creating "fire" after "Fire" throws.
        if (name == null || (regName = name.toUpperCase(Locale.ROOT)).isEmpty() || NONE.equals(regName))
            throw new IllegalArgumentException("Invalid comet name");
        if (map.containsKey(regName))
            throw new IllegalArgumentException("Comet name already exist");
        map.put(regName, this);
    }

    public String getName() {
        return name;
    }

    public CometData getData() {
        return data;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    private Comet setWidth(double width) {
        this.width = width;
        return this;
    }

    private Comet setHeight(double height) {
        this.height = height;
        return this;
    }

    private Comet setSize(double width, double height){
        this.height = height;
        this.width = width;
        return this;
    }
    
    private Comet setSize(double size) {
        return setSize(size, size);
    }

    private void init(){
        try {
            Class cl = SideLoader.loadClass("org.zalvetro.stalker.anomaly.side.%side%.data.%ref%" + getName() + "CometData");
            data = (CometData) cl.newInstance();
            data.initialize();
            // Takes the next sequential ID and the mod instance, so this must run after FML has
            // constructed the mod; the entity gets tracking range 96, update frequency 1 and no
            // velocity updates.
            EntityRegistry.registerModEntity(data.getEntityClass(), "COMET_ENTITY_" + getName().toUpperCase(Locale.ROOT),
                StalkerAnomalyMod.getNextEntityID(), StalkerAnomalyMod.getInstance(), 96, 1, false);
        }catch (Exception e){
            throw new ReportedException(new CrashReport("Initializing Comet <" + getName() + ">", e));
        }
    }
}
