/*
 * Declares the fixed set of anomaly kinds as chained-builder constants, each with collision
 * bounds, an optional light level and subtypes, a default state and per-state phases. Each
 * constructor adds its constant to a static list. Anomaly.initialize later walks that list and,
 * for each anomaly, creates its item, loads its side-specific block and data classes by
 * reflection, and registers the item, block and tile entity with the game registry. Item, block
 * and data stay null until initialize runs.
 */
package org.zalvetro.stalker.anomaly.common;

import cpw.mods.fml.common.registry.GameRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.crash.CrashReport;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.ReportedException;
import net.minecraft.world.World;

import org.zalvetro.stalker.anomaly.common.block.BlockAnomaly;
import org.zalvetro.stalker.anomaly.common.item.ItemAnomaly;

public class Anomaly {
    /**
     * Declared before the constants so it exists when their constructors add themselves; static
     * initializers run in textual order, so moving it below them would make list.add throw a
     * NullPointerException.
     */
    private static final List<Anomaly> list = new ArrayList<>();

    /**
     * ELECTRO trace: it starts ACTIVE; the ACTIVE phase (100) has no next state and is looped,
     * DETONATE (8) leads to INACTIVE, and INACTIVE (100) leads back to ACTIVE. Sphere bounds of
     * 1.8 give a box from -1.8 to 1.8 on every axis.
     */
    public static final Anomaly ELECTRO = new Anomaly("Electro")
        .setSphereBounds(1.8)
        .setDefaultState(AnomalyState.ACTIVE)
        .registerPhase(new AnomalyPhase(AnomalyState.ACTIVE, 100))
        .registerPhase(new AnomalyPhase(AnomalyState.DETONATE, 8).setNextState(AnomalyState.INACTIVE))
        .registerPhase(new AnomalyPhase(AnomalyState.INACTIVE, 100).setNextState(AnomalyState.ACTIVE));

    public static final Anomaly SPRINGBOARD = new Anomaly("Springboard")
        .setBounds(-0.75D, 0.0D, -0.75D, 0.75D, 1.5D, 0.75D)
        .setDefaultState(AnomalyState.DEFAULT)
        .registerPhase(new AnomalyPhase(AnomalyState.DEFAULT, 40))
        .registerPhase(new AnomalyPhase(AnomalyState.DETONATE, 30).setNextState(AnomalyState.INACTIVE))
        .registerPhase(new AnomalyPhase(AnomalyState.INACTIVE, 20).setNextState(AnomalyState.DEFAULT));

    public static final Anomaly STEAM = new Anomaly("Steam")
        .setBounds(-0.325D, 0.0D, -0.325D, 0.325D, 2.25D, 0.325D)
        .setDefaultState(AnomalyState.ACTIVE)
        .registerPhase(new AnomalyPhase(AnomalyState.ACTIVE, 100).setNextState(AnomalyState.DEFAULT))
        .registerPhase(new AnomalyPhase(AnomalyState.DEFAULT, 60).setNextState(AnomalyState.ACTIVE));

    public static final Anomaly BURNER = new Anomaly("Burner")
        .setBounds(-0.3D, 0.0D, -0.3D, 0.3D, 2.5D, 0.3D)
        .setDefaultState(AnomalyState.DEFAULT)
        .registerPhase(new AnomalyPhase(AnomalyState.DEFAULT, 10))
        .registerPhase(new AnomalyPhase(AnomalyState.ACTIVE, 100).setNextState(AnomalyState.DEFAULT));

    public static final Anomaly VOLCANO = new Anomaly("Volcano")
        .setBounds(-1.5D, 0.0D, -1.5D, 1.5D, 1.5D, 1.5D)
        .setDefaultState(AnomalyState.ACTIVE)
        .registerPhase(new AnomalyPhase(AnomalyState.ACTIVE, 100));

    public static final Anomaly WHIRLIGIG = new Anomaly("Whirligig")
        .setSphereBounds(2.5D)
        .setDefaultState(AnomalyState.DEFAULT)
        .registerPhase(new AnomalyPhase(AnomalyState.DEFAULT, 18))
        .registerPhase(new AnomalyPhase(AnomalyState.DETONATE, 50).setNextState(AnomalyState.INACTIVE))
        .registerPhase(new AnomalyPhase(AnomalyState.INACTIVE, 25).setNextState(AnomalyState.DEFAULT));

    public static final Anomaly VORTEX = new Anomaly("Vortex")
        .setSphereBounds(3.5D)
        .setDefaultState(AnomalyState.DEFAULT)
        .registerPhase(new AnomalyPhase(AnomalyState.DEFAULT, 18))
        .registerPhase(new AnomalyPhase(AnomalyState.DETONATE, 110).setNextState(AnomalyState.INACTIVE))
        .registerPhase(new AnomalyPhase(AnomalyState.INACTIVE, 80).setNextState(AnomalyState.DEFAULT));

    public static final Anomaly FRUIT_PUNCH = new Anomaly("FruitPunch")
        .setLightLevel(3)
        .setBounds(-0.5D, 0.0D, -0.5D, 0.5D, 0.2D, 0.5D)
        .setDefaultState(AnomalyState.ACTIVE)
        .registerPhase(new AnomalyPhase(AnomalyState.ACTIVE, 1));

    public static final Anomaly FRUIT_PUNCH2 = new Anomaly("FruitPunch2")
        .setLightLevel(3)
        .setBounds(-1.3D, 0.0D, -1.3D, 1.3D, 0.65D, 1.3D)
        .setDefaultState(AnomalyState.ACTIVE)
        .registerPhase(new AnomalyPhase(AnomalyState.ACTIVE, 1));

    /**
     * FOG's subtypes are all the FogType values, so block metadata 0 to 4 selects STEAM through
     * COLD.
     */
    public static final Anomaly FOG = new Anomaly("Fog")
        .setSubtypes(FogType.values())
        .setBounds(-1.65D, 0.0D, -1.65D, 1.65D, 2D, 1.65D)
        .setDefaultState(AnomalyState.DEFAULT)
        .registerPhase(new AnomalyPhase(AnomalyState.DEFAULT, 1));

    public static final Anomaly GAS_CLOUD = new Anomaly("GasCloud")
        .setSphereBounds(0.8)
        .setDefaultState(AnomalyState.ACTIVE)
        .registerPhase(new AnomalyPhase(AnomalyState.ACTIVE, 1));

    public static final Anomaly TELEPORT_SPHERE = new Anomaly("TeleportSphere")
        .setSphereBounds(1.8)
        .setDefaultState(AnomalyState.ACTIVE)
        .registerPhase(new AnomalyPhase(AnomalyState.ACTIVE, 1));

    public static final Anomaly TELEPORT_SPIRAL = new Anomaly("TeleportSpiral")
        .setSphereBounds(1.25)
        .setDefaultState(AnomalyState.ACTIVE)
        .registerPhase(new AnomalyPhase(AnomalyState.ACTIVE, 36));

    public static final Anomaly SKY_STAR = new Anomaly("SkyStar")
        .setLightLevel(5)
        .setSphereBounds(3.0)
        .setDefaultState(AnomalyState.DEFAULT)
        .registerPhase(new AnomalyPhase(AnomalyState.DEFAULT, 8));

    public static final Anomaly CAMPFIRE = new Anomaly("Campfire")
        .setSphereBounds(1.5)
        .setDefaultState(AnomalyState.ACTIVE)
        .registerPhase(new AnomalyPhase(AnomalyState.ACTIVE, 1));

    public static final Anomaly CIRCUS = new Anomaly("Circus")
        .setBounds(0.5, 1.5)
        .setDefaultState(AnomalyState.ACTIVE)
        .registerPhase(new AnomalyPhase(AnomalyState.ACTIVE, 10));

    private final String name;
    private ItemAnomaly item;
    private BlockAnomaly block;
    /**
     * Null unless setSubtypes was called, which only FOG does; hasSubTypes tests exactly this.
     */
    private Enum[] subtypes;

    /**
     * Anomalies are initialized in declaration order, because list is an ArrayList filled by the
     * constructors.
     */
    public static void initialize(){
        for (Anomaly anomaly : list) anomaly.init();
    }

    private AnomalyState defState = AnomalyState.DEFAULT;
    /**
     * One slot per AnomalyState, indexed by ordinal; the slot for any state without a registered
     * phase stays null.
     */
    private final AnomalyPhase[] phases = new AnomalyPhase[AnomalyState.values().length];

    private AnomalyData data;
    private AxisAlignedBB bounds;
    private int lightLevel;

    private Anomaly(String name) {
        this.name = name;
        list.add(this);
    }

    /**
     * Item, block and data are all built before anything is registered, so a failure while loading
     * or constructing a class registers nothing for this anomaly. The block class needs a public
     * constructor that takes an Anomaly, and the data class needs a no-argument one, because
     * newInstance is used.
     */
    private void init(){
        try {
            item = new ItemAnomaly(this);
            Class clazz = SideLoader.loadClass("org.zalvetro.stalker.anomaly.side.%side%.block.%ref%BlockAnomaly");
            block = (BlockAnomaly) clazz.getConstructor(Anomaly.class).newInstance(this);
            clazz = SideLoader.loadClass("org.zalvetro.stalker.anomaly.side.%side%.data.%ref%" + getName() + "Data");
            data = (AnomalyData) clazz.newInstance();
            data.initialize();
            // Locale.ROOT keeps the uppercase form the same in every default locale; for example,
            // FruitPunch2 becomes ANOMALY_BLOCK_FRUITPUNCH2.
            String name = getName().toUpperCase(Locale.ROOT);
            GameRegistry.registerItem(item, "ANOMALY_ITEM_" + name);
            GameRegistry.registerBlock(block, "ANOMALY_BLOCK_" + name);
            GameRegistry.registerTileEntity(data.getEntityClass(), "ANOMALY_ENTITY_" + name);
        }catch (Exception e){
            throw new ReportedException(new CrashReport("Initializing Anomaly <" + getName() + ">", e));
        }
    }

    public String getName() {
        return name;
    }

    public ItemAnomaly getItem() {
        return item;
    }

    public BlockAnomaly getBlock() {
        return block;
    }

    public AnomalyData getData() {
        return data;
    }

    public boolean hasSubTypes() {
        return subtypes != null;
    }

    /**
     * Out-of-range metadata falls back to 0: for FOG, metadata 3 gives 3 (SAND) while 7 gives 0
     * (STEAM); without subtypes the result is always 0.
     */
    public int getIdxFromMetadata(int metadata) {
        return hasSubTypes() && metadata < subtypes.length ? metadata : 0;
    }

    /**
     * Returns null when there are no subtypes; otherwise the index first passes through
     * getIdxFromMetadata.
     */
    public Enum getSubType(int idx) {
        return hasSubTypes() ? subtypes[getIdxFromMetadata(idx)] : null;
    }

    public Enum[] getSubtypes() {
        return subtypes;
    }

    private Anomaly setSubtypes(Enum[] subtypes) {
        this.subtypes = subtypes;
        return this;
    }

    /**
     * Reads metadata only when the world is non-null and func_147439_a at the position returns
     * this anomaly's own block; in every other case it returns null.
     */
    public Enum getSubTypeFromBlock(World world, int x, int y, int z) {
        if (hasSubTypes() && world != null && block == world.func_147439_a(x, y, z))
            return getSubType(world.func_72805_g(x, y, z));
        return null;
    }

    private Anomaly setDefaultState(AnomalyState state) {
        if (state != null) defState = state;
        return this;
    }

    /**
     * All six coordinates are multiplied, so the box scales about the origin: SPRINGBOARD at scale
     * 2 goes from -0.75..0.75 by 0..1.5 to -1.5..1.5 by 0..3, and its base stays at 0. A scale of
     * 1.0 skips the multiplication. Every constant sets bounds.
     */
    public AxisAlignedBB getBounds(double scale){
        AxisAlignedBB result = bounds.func_72329_c();
        if (scale != 1.0D) {
            result.field_72340_a *= scale;
            result.field_72338_b *= scale;
            result.field_72339_c *= scale;
            result.field_72336_d *= scale;
            result.field_72337_e *= scale;
            result.field_72334_f *= scale;
        }
        return result;
    }

    private Anomaly setSphereBounds(double radius) {
        return setBounds(-radius, -radius, -radius, radius, radius, radius);
    }

    /**
     * width is a half-extent: CIRCUS with 0.5 and 1.5 spans -0.5 to 0.5 on X and Z and 0 to 1.5 on
     * Y.
     */
    private Anomaly setBounds(double width, double height) {
        return setBounds(-width, 0.0D, -width, width, height, width);
    }

    private Anomaly setBounds(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        bounds = AxisAlignedBB.func_72330_a(minX, minY, minZ, maxX, maxY, maxZ);
        return this;
    }

    public int getLightLevel(){
        return lightLevel;
    }

    private Anomaly setLightLevel(int lightLevel){
        this.lightLevel = lightLevel;
        return this;
    }

    private Anomaly registerPhase(AnomalyPhase phase){
        // A second phase for the same state replaces the first; a null phase is ignored.
        if (phase != null) phases[phase.getState().ordinal()] = phase;
        return this;
    }

    public AnomalyPhase getPhase(AnomalyState state){
        // Null for a null state or for a state with no registered phase; for example, STEAM has no
        // DETONATE phase.
        return state != null ? phases[state.ordinal()] : null;
    }

    public AnomalyState getDefaultState() {
        return defState;
    }
}
