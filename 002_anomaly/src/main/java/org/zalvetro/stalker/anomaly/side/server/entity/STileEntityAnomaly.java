/*
 * Server base for anomaly tiles. It keeps a property map holding a shared scale plus whatever each
 * subclass registers. init builds that map before setting the default state, and every value
 * access depends on it. The same values are saved with the tile, shown to and taken from the
 * tuner, and sent to clients in the description packet along with writeDescription's extras.
 * trigger and teleport are helpers for subclass collision handlers.
 */
package org.zalvetro.stalker.anomaly.side.server.entity;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.AnomalyPhase;
import org.zalvetro.stalker.anomaly.common.AnomalyState;
import org.zalvetro.stalker.anomaly.common.entity.EntityBolt;
import org.zalvetro.stalker.anomaly.common.entity.TileEntityAnomaly;
import org.zalvetro.stalker.anomaly.common.property.DoubleProperty;
import org.zalvetro.stalker.anomaly.common.property.Property;
import org.zalvetro.stalker.anomaly.common.property.PropertyData;
import org.zalvetro.stalker.anomaly.common.property.PropertyMap;
import org.zalvetro.stalker.anomaly.common.utils.Location;

public abstract class STileEntityAnomaly extends TileEntityAnomaly {

    /**
     * One scale property, registered in every anomaly's map, with the same settings as the comet
     * scale in SCometManager.
     */
    private static final DoubleProperty SCALE = new DoubleProperty(Property.GROUP_MAIN, "scale", 1.0, 0.1, 5.0);

    /**
     * Stays null until init runs, so getValue, getScale and the NBT methods need init to have run
     * first.
     */
    private PropertyMap properties;

    public STileEntityAnomaly(Anomaly anomaly) {
        super(anomaly);
    }

    @Override
    public void init() {
        properties = new PropertyMap();
        properties.register(SCALE);
        // Registered after SCALE, so the tuner schema lists scale first and the subclass
        // properties after it.
        registerProperties(properties);
        setState(anomaly.getDefaultState(), false);
    }

    /** The kind's own properties, beside "MAIN.scale". */
    protected void registerProperties(PropertyMap properties) {
    }

    public PropertyMap getProperties() {
        return properties;
    }

    protected Object getValue(Property property) {
        return properties.get(property);
    }

    @Override
    public double getScale() {
        return (Double) properties.get(SCALE);
    }

    @Override
    public void setScale(double scale) {
        properties.set(SCALE, scale);
    }

    /** The schema ("properties") and the values ("values") the tuner shows. */
    public NBTTagCompound getTunerTag() {
        NBTTagCompound nbt = new NBTTagCompound();
        // Lists every registered property, so the tuner sees the subclass properties as well as
        // scale.
        Property.setPropertyList(nbt, Property.PATH_PROPERTIES, properties);
        NBTTagCompound values = new NBTTagCompound();
        writeValues(values);
        nbt.func_74782_a(Property.PATH_VALUES, values);
        return nbt;
    }

    /** Takes the tuner's values, keeps them and resends the anomaly to the clients. */
    public void setValues(NBTTagCompound nbt) {
        readValues(nbt);
        func_70296_d();
        field_145850_b.func_147471_g(field_145851_c, field_145848_d, field_145849_e);
    }

    private void writeValues(NBTTagCompound nbt) {
        for (PropertyData data : properties.getValues())
            data.getProperty().writeValue(nbt, data.getValue());
    }

    /**
     * Sets every registered property from the tag, using the default for any missing key. A tag
     * that omits a property therefore resets it instead of keeping the old value.
     */
    private void readValues(NBTTagCompound nbt) {
        List<Property> list = properties.getProperties();
        for (Property property : list)
            properties.set(property, property.readValueOrDefault(nbt));
    }

    /** A living entity or a bolt in the bounds moves the anomaly from one state to the next. */
    protected boolean trigger(Entity entity, AnomalyState from, AnomalyState to) {
        // Switches only from the exact state given, only for an entity that is alive, and only for
        // a living entity or a bolt. For example, a Burner in DEFAULT touched by an item entity
        // stays put and returns false.
        if (getState() == from && entity.func_70089_S() && (entity instanceof EntityLivingBase || entity instanceof EntityBolt)) {
            setState(to, true);
            return true;
        }
        return false;
    }

    protected static void teleport(Entity entity, Location location) {
        // Players are moved through their network handler so their client follows; any other
        // entity has its position and rotation set directly.
        if (entity instanceof EntityPlayerMP)
            ((EntityPlayerMP) entity).field_71135_a.func_147364_a(location.x, location.y, location.z, location.yaw, location.pitch);
        else
            entity.func_70012_b(location.x, location.y, location.z, location.yaw, location.pitch);
    }

    @Override
    protected void onPhaseChanged(AnomalyPhase oldPhase, AnomalyPhase newPhase) {
        super.onPhaseChanged(oldPhase, newPhase);
        // The world can still be null here, for example before the tile is placed, so the client
        // update is sent only once one exists.
        if (field_145850_b != null)
            field_145850_b.func_147471_g(field_145851_c, field_145848_d, field_145849_e);
    }

    @Override
    public void func_145839_a(NBTTagCompound nbt) {
        super.func_145839_a(nbt);
        // Property values sit at the top level of the same compound the base class reads.
        readValues(nbt);
    }

    @Override
    public void func_145841_b(NBTTagCompound nbt) {
        super.func_145841_b(nbt);
        writeValues(nbt);
    }

    /** What the client tile reads besides the saved values. */
    protected void writeDescription(NBTTagCompound nbt) {
    }

    @Override
    public Packet func_145844_m() {
        NBTTagCompound nbt = new NBTTagCompound();
        // The description is the full save tag plus subclass extras, sent in an update packet with
        // action 1 for the tile's position.
        func_145841_b(nbt);
        writeDescription(nbt);
        return new S35PacketUpdateTileEntity(field_145851_c, field_145848_d, field_145849_e, 1, nbt);
    }
}
