package org.zalvetro.stalker.anomaly.side.client.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.nbt.NBTTagCompound;

import org.junit.BeforeClass;
import org.junit.Test;
import org.zalvetro.stalker.anomaly.common.FogType;
import org.zalvetro.stalker.anomaly.common.network.NetworkManager;
import org.zalvetro.stalker.anomaly.common.property.DoubleProperty;
import org.zalvetro.stalker.anomaly.common.property.IntegerProperty;
import org.zalvetro.stalker.anomaly.common.property.Property;
import org.zalvetro.stalker.anomaly.common.property.VarProperty;
import org.zalvetro.stalker.anomaly.side.client.network.CPacketAnomalyEdit;
import org.zalvetro.stalker.test.TestRun;

/** The anomaly tuner on the client: opened by the server's packet, saved back to the server. */
public class AnomalyTunerClientTest {
    private static Minecraft mc;

    @BeforeClass
    public static void start() throws Exception {
        mc = Minecraft.start(TestRun.copy());
        mc.field_71441_e = new WorldClient();
        mc.field_71439_g = new EntityClientPlayerMP(mc.field_71441_e, "tester");
    }

    @Test
    public void tunerOpensWithAnEditorPerPropertyAndSavesTheValues() throws Exception {
        ScreenAnomalyTuner screen = openTuner(2.5);
        List<ScreenTuner.PropContainer> editors = editors(screen);
        assertEquals(2, editors.size());

        ((ScreenTuner.PropDoubleContainer) editors.get(0)).edit.func_146180_a("3.5");
        clickSave(screen);

        List<SimpleNetworkWrapper.Packet> sent = SimpleNetworkWrapper.drain(Side.SERVER);
        assertEquals(1, sent.size());
        CPacketAnomalyEdit reply = (CPacketAnomalyEdit) sent.get(0).decode();
        assertEquals("Fog", reply.getName());
        assertEquals(64, reply.getY());
        NBTTagCompound values = reply.getNbtTagCompound();
        assertEquals(3.5, values.func_74769_h("MAIN.scale"), 0);
        VarProperty type = (VarProperty) editors.get(1).property;
        assertEquals("STEAM", type.readValue(values));
        assertSame("the tuner closes after saving", null, mc.field_71462_r);
    }

    @Test
    public void anOutOfRangeEntryIsHighlightedAndNothingIsSent() throws Exception {
        ScreenAnomalyTuner screen = openTuner(1.0);
        ScreenTuner.PropContainer scale = editors(screen).get(0);
        ((ScreenTuner.PropDoubleContainer) scale).edit.func_146180_a("99");
        clickSave(screen);

        assertTrue(SimpleNetworkWrapper.drain(Side.SERVER).isEmpty());
        assertTrue(scale.invalidateStamp > System.currentTimeMillis());
        assertSame(screen, mc.field_71462_r);
    }

    @Test
    public void anIntegerPropertyGetsAnEditor() throws Exception {
        IntegerProperty radius = new IntegerProperty(Property.GROUP_MAIN, "radius", 3, 1, 10);
        NBTTagCompound nbt = new NBTTagCompound(), values = new NBTTagCompound();
        Property.setPropertyList(nbt, Property.PATH_PROPERTIES, Arrays.<Property>asList(radius));
        radius.writeValue(values, 4);
        nbt.func_74782_a(Property.PATH_VALUES, values);
        NetworkManager.getInstance().getChannel().sendTo(new CPacketAnomalyEdit("Fog", 10, 64, -3, nbt), null);
        for (SimpleNetworkWrapper.Packet packet : SimpleNetworkWrapper.drain(Side.CLIENT)) {
            packet.channel.deliver(packet, null);
        }
        ScreenAnomalyTuner screen = (ScreenAnomalyTuner) mc.field_71462_r;
        ScreenTuner.PropIntegerContainer editor = (ScreenTuner.PropIntegerContainer) editors(screen).get(0);
        assertEquals("4", editor.edit.func_146179_b());

        editor.edit.func_146180_a("5");
        clickSave(screen);
        CPacketAnomalyEdit reply = (CPacketAnomalyEdit) SimpleNetworkWrapper.drain(Side.SERVER).get(0).decode();
        assertEquals(5, reply.getNbtTagCompound().func_74762_e("MAIN.radius"));
    }

    /** What the server sends for a fog anomaly: the schema under "properties", the values under "values". */
    private static ScreenAnomalyTuner openTuner(double scale) {
        DoubleProperty scaleProperty = new DoubleProperty(Property.GROUP_MAIN, "scale", 1.0, 0.1, 10.0);
        VarProperty typeProperty = new VarProperty(Property.GROUP_MAIN, "type", 0, FogType.class);
        List<Property> schema = Arrays.<Property>asList(scaleProperty, typeProperty);
        NBTTagCompound values = new NBTTagCompound();
        scaleProperty.writeValue(values, scale);
        typeProperty.writeValue(values, FogType.STEAM.name());
        NBTTagCompound nbt = new NBTTagCompound();
        Property.setPropertyList(nbt, Property.PATH_PROPERTIES, schema);
        nbt.func_74782_a(Property.PATH_VALUES, values);

        NetworkManager.getInstance().getChannel().sendTo(new CPacketAnomalyEdit("Fog", 10, 64, -3, nbt), null);
        for (SimpleNetworkWrapper.Packet packet : SimpleNetworkWrapper.drain(Side.CLIENT)) {
            packet.channel.deliver(packet, null);
        }
        assertTrue(mc.field_71462_r instanceof ScreenAnomalyTuner);
        return (ScreenAnomalyTuner) mc.field_71462_r;
    }

    private static void clickSave(ScreenTuner screen) {
        screen.func_73864_a(screen.btnSave.field_146128_h + 1, screen.btnSave.field_146129_i + 1, 0);
    }

    @SuppressWarnings("unchecked")
    private static List<ScreenTuner.PropContainer> editors(ScreenTuner screen) throws Exception {
        Field field = ScreenTuner.class.getDeclaredField("containers");
        field.setAccessible(true);
        List<ScreenTuner.PropContainer> editors = new ArrayList<ScreenTuner.PropContainer>();
        for (Object container : (List<Object>) field.get(screen)) {
            if (container instanceof ScreenTuner.PropContainer) {
                editors.add((ScreenTuner.PropContainer) container);
            }
        }
        return editors;
    }
}
