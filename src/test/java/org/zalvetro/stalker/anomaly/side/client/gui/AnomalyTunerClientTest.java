/*
 * Checks the client half of the anomaly tuner. A crafted edit packet for a fog anomaly is pushed
 * through the client queue to open ScreenAnomalyTuner. An editor's text is then changed directly,
 * and the save button is clicked by its coordinates. Whatever the screen sends is drained from the
 * server queue and decoded, so the tests cover both the schema/values layout the screen reads and
 * the reply it builds. The Minecraft instance, world and player are created once and shared by
 * both tests.
 */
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
import org.zalvetro.stalker.anomaly.common.network.NetworkManager;
import org.zalvetro.stalker.anomaly.common.property.DoubleProperty;
import org.zalvetro.stalker.anomaly.common.property.Property;
import org.zalvetro.stalker.anomaly.side.client.network.CPacketAnomalyEdit;
import org.zalvetro.stalker.test.TestRun;

/** The anomaly tuner on the client: opened by the server's packet, saved back to the server. */
public class AnomalyTunerClientTest {
    private static Minecraft mc;

    @BeforeClass
    public static void start() throws Exception {
        // The client needs a world and a player before any packet handler can open a screen.
        mc = Minecraft.start(TestRun.copy());
        mc.field_71441_e = new WorldClient();
        mc.field_71439_g = new EntityClientPlayerMP(mc.field_71441_e, "tester");
    }

    @Test
    public void tunerOpensWithAnEditorPerPropertyAndSavesTheValues() throws Exception {
        ScreenAnomalyTuner screen = openTuner(2.5);
        List<ScreenTuner.PropContainer> editors = editors(screen);
        // The schema holds one property, so exactly one editor is expected.
        assertEquals(1, editors.size());

        ((ScreenTuner.PropDoubleContainer) editors.get(0)).edit.func_146180_a("3.5");
        // 3.5 lies between the 0.1 and 5.0 given to the scale property, so saving must send
        // exactly one edit packet.
        clickSave(screen);

        List<SimpleNetworkWrapper.Packet> sent = SimpleNetworkWrapper.drain(Side.SERVER);
        assertEquals(1, sent.size());
        CPacketAnomalyEdit reply = (CPacketAnomalyEdit) sent.get(0).decode();
        // The reply carries back the name and the y of 64 from the opening packet. The new value
        // sits under the key MAIN.scale, which is the group and the name joined by a dot.
        assertEquals("Fog", reply.getName());
        assertEquals(64, reply.getY());
        NBTTagCompound values = reply.getNbtTagCompound();
        assertEquals(3.5, values.func_74769_h("MAIN.scale"), 0);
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

    /** What the server sends for a fog anomaly: the schema under "properties", the values under "values". */
    private static ScreenAnomalyTuner openTuner(double scale) {
        // The 0.1 and 5.0 here are what the two tests edit against: 3.5 falls between them and 99
        // does not.
        DoubleProperty scaleProperty = new DoubleProperty(Property.GROUP_MAIN, "scale", 1.0, 0.1, 5.0);
        List<Property> schema = Arrays.<Property>asList(scaleProperty);
        NBTTagCompound values = new NBTTagCompound();
        scaleProperty.writeValue(values, scale);
        NBTTagCompound nbt = new NBTTagCompound();
        Property.setPropertyList(nbt, Property.PATH_PROPERTIES, schema);
        nbt.func_74782_a(Property.PATH_VALUES, values);

        // The packet is queued for the client and then delivered by hand, which runs the client
        // handler that must open the tuner.
        NetworkManager.getInstance().getChannel().sendTo(new CPacketAnomalyEdit("Fog", 10, 64, -3, nbt), null);
        for (SimpleNetworkWrapper.Packet packet : SimpleNetworkWrapper.drain(Side.CLIENT)) {
            packet.channel.deliver(packet, null);
        }
        assertTrue(mc.field_71462_r instanceof ScreenAnomalyTuner);
        return (ScreenAnomalyTuner) mc.field_71462_r;
    }

    private static void clickSave(ScreenTuner screen) {
        // Clicks one pixel inside the save button's top-left corner with mouse button 0, so the
        // hit test lands on the button.
        screen.func_73864_a(screen.btnSave.field_146128_h + 1, screen.btnSave.field_146129_i + 1, 0);
    }

    @SuppressWarnings("unchecked")
    private static List<ScreenTuner.PropContainer> editors(ScreenTuner screen) throws Exception {
        // containers is private in ScreenTuner, so it is read by reflection. Entries that are not
        // PropContainer are dropped, so index 0 is the first property editor.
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
