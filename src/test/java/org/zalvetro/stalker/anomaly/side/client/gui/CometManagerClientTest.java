/*
 * Exercises ScreenCometManager and ScreenCometTuner on the client without a server. openManager
 * pushes a manager packet describing two comets through the client queue. The tests then click
 * rows and buttons by coordinates and type into editors found by reflection. Each save or remove
 * is checked by draining exactly one packet from the server queue, matching its discriminator
 * against CPacketId, and reading its payload in order. The static NAME, WORLD and ROUTE properties
 * serve both as the schema sent to the client and as the readers for the tags the screens send
 * back.
 */
package org.zalvetro.stalker.anomaly.side.client.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.nbt.NBTTagCompound;

import org.junit.BeforeClass;
import org.junit.Test;
import org.zalvetro.stalker.anomaly.common.network.NetworkManager;
import org.zalvetro.stalker.anomaly.common.property.Property;
import org.zalvetro.stalker.anomaly.common.property.RouteProperty;
import org.zalvetro.stalker.anomaly.common.property.StringProperty;
import org.zalvetro.stalker.anomaly.common.utils.Point;
import org.zalvetro.stalker.anomaly.side.server.network.SPacketCometManager;
import org.zalvetro.stalker.test.TestRun;

/** The comet manager on the client: opened by the server's packet 1; removing, adding and editing comets. */
public class CometManagerClientTest {
    /**
     * This is the same schema openManager sends; its "comet" is what a newly added comet is
     * expected to carry as its name when the name is never edited.
     */
    private static final StringProperty NAME = new StringProperty(Property.GROUP_MAIN, "name", "comet",
            StringProperty.CHARS_ENG + StringProperty.CHARS_NUM, 1, 16);
    /**
     * Its "world" is what a created comet is expected to carry when this field is never edited.
     */
    private static final StringProperty WORLD = new StringProperty(Property.GROUP_MAIN, "world", "world",
            StringProperty.CHARS_ENG, 1, 16);
    private static final RouteProperty ROUTE = new RouteProperty(Property.GROUP_MAIN, "route");
    private static Minecraft mc;

    @BeforeClass
    public static void start() throws Exception {
        mc = Minecraft.start(TestRun.copy());
        mc.field_71441_e = new WorldClient();
        mc.field_71439_g = new EntityClientPlayerMP(mc.field_71441_e, "tester");
        // The manager packet class is registered under discriminator 1 with its handler before any
        // test sends it.
        NetworkManager.getInstance().getChannel().registerMessage(new SPacketCometManager.Handler(), SPacketCometManager.class, 1, Side.SERVER);
    }

    @Test
    public void managerListsTheCometsAndRemoveSendsTheName() throws Exception {
        ScreenCometManager manager = openManager();
        List<ScreenCometManager.CometContainer> rows = containers(manager, ScreenCometManager.CometContainer.class);
        // There is one row per cometN entry, in index order: comet0 is Alpha and comet1 is Beta in
        // the nether.
        assertEquals(2, rows.size());
        assertEquals("Alpha", rows.get(0).labelCaption.getText());
        assertEquals("nether", rows.get(1).labelWorld.getText());

        // Removing Beta must send its name as a UTF-8 string under REMOVE and drop its row
        // locally, which leaves one row.
        click(manager, rows.get(1).btnRemove);
        ByteBuf sent = sentToServer(CPacketId.REMOVE);
        assertEquals("Beta", ByteBufUtils.readUTF8String(sent));
        assertEquals(1, containers(manager, ScreenCometManager.CometContainer.class).size());
    }

    @Test
    public void aRowOpensItsTunerWhoseSaveSendsAnEditWithTheRoute() throws Exception {
        ScreenCometManager manager = openManager();
        ScreenCometManager.CometContainer row = containers(manager, ScreenCometManager.CometContainer.class).get(0);
        // A click 10 pixels into a row opens that comet's tuner.
        manager.func_73864_a(row.x + 10, row.y + 10, 0);
        assertTrue(mc.field_71462_r instanceof ScreenCometTuner);
        ScreenCometTuner tuner = (ScreenCometTuner) mc.field_71462_r;

        // The first string editor is the name, and the second point editor is Alpha's second route
        // point. The edit must send the old name Alpha first, then a tag holding the new name and
        // a route where only that point's y changed, with the first x still 5.
        containers(tuner, ScreenTuner.PropStringContainer.class).get(0).edit.func_146180_a("Gamma");
        containers(tuner, ScreenCometTuner.PointContainer.class).get(1).editY.func_146180_a("80");
        click(tuner, tuner.btnSave);

        ByteBuf sent = sentToServer(CPacketId.EDIT);
        assertEquals("Alpha", ByteBufUtils.readUTF8String(sent));
        NBTTagCompound nbt = ByteBufUtils.readTag(sent);
        assertEquals("Gamma", NAME.readValue(nbt));
        List<Point> route = ROUTE.readValue(nbt);
        assertEquals(2, route.size());
        assertEquals(5.0, route.get(0).x, 0);
        assertEquals(80.0, route.get(1).y, 0);
    }

    @Test
    public void addOpensAnEmptyTunerWhoseSaveSendsACreate() throws Exception {
        ScreenCometManager manager = openManager();
        // Add opens a tuner filled with the schema's values. Clicking the expand button must bring
        // up a point editor, and setting its x to -7.5 must produce a create tag with name comet,
        // world world and a one-point route.
        click(manager, containers(manager, ScreenCometManager.CreateCometContainer.class).get(0).btn);
        ScreenCometTuner tuner = (ScreenCometTuner) mc.field_71462_r;
        click(tuner, containers(tuner, ScreenTuner.ExpandContainer.class).get(0).btn);
        containers(tuner, ScreenCometTuner.PointContainer.class).get(0).editX.func_146180_a("-7.5");
        click(tuner, tuner.btnSave);

        NBTTagCompound nbt = ByteBufUtils.readTag(sentToServer(CPacketId.CREATE));
        assertEquals("comet", NAME.readValue(nbt));
        assertEquals("world", WORLD.readValue(nbt));
        List<Point> route = ROUTE.readValue(nbt);
        assertEquals(1, route.size());
        assertEquals(-7.5, route.get(0).x, 0);
    }

    private enum CPacketId {
        /**
         * These are the discriminators the screens send to the server, the same numbers
         * CometServerTest passes to fromClient.
         */
        CREATE(2), EDIT(3), REMOVE(4);

        final int discriminator;

        CPacketId(int discriminator) {
            this.discriminator = discriminator;
        }
    }

    /** Two comets as the server lists them: Alpha (overworld, 2 route points) and Beta (nether, 1 route point). */
    private static ScreenCometManager openManager() {
        NBTTagCompound values = new NBTTagCompound();
        // amount is 2, matching the comet0 and comet1 entries below.
        values.func_74774_a("amount", (byte) 2);
        values.func_74782_a("comet0", comet(7, "Alpha", "world", new Point(5, 70, 5), new Point(20, 70, 5)));
        // Entity id -1 and a single route point make the second row differ from Alpha in world and
        // in route length.
        values.func_74782_a("comet1", comet(-1, "Beta", "nether", new Point(0, 90, 0)));
        NBTTagCompound nbt = new NBTTagCompound();
        // The schema goes under the properties path and the per-comet values under the values
        // path, the same layout as the anomaly tuner packet.
        Property.setPropertyList(nbt, Property.PATH_PROPERTIES, Arrays.<Property>asList(NAME, WORLD, ROUTE));
        nbt.func_74782_a(Property.PATH_VALUES, values);

        NetworkManager.getInstance().getChannel().sendTo(new SPacketCometManager(nbt), null);
        for (SimpleNetworkWrapper.Packet packet : SimpleNetworkWrapper.drain(Side.CLIENT)) {
            packet.channel.deliver(packet, null);
        }
        assertTrue(mc.field_71462_r instanceof ScreenCometManager);
        return (ScreenCometManager) mc.field_71462_r;
    }

    private static NBTTagCompound comet(int entityId, String name, String world, Point... route) {
        // Each comet tag holds its entity id under entity-id plus the three property values
        // written by the shared properties.
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74768_a("entity-id", entityId);
        NAME.writeValue(tag, name);
        WORLD.writeValue(tag, world);
        ROUTE.writeValue(tag, Arrays.asList(route));
        return tag;
    }

    private static ByteBuf sentToServer(CPacketId id) {
        List<SimpleNetworkWrapper.Packet> sent = SimpleNetworkWrapper.drain(Side.SERVER);
        // Exactly one packet must be queued, with the expected discriminator. The returned buffer
        // starts at the payload, so the caller reads its fields in order.
        assertEquals(1, sent.size());
        assertEquals(id.discriminator, sent.get(0).discriminator);
        return Unpooled.wrappedBuffer(sent.get(0).data);
    }

    private static void click(ScreenTuner screen, ScreenTuner.Button button) {
        // Clicks one pixel inside the button's top-left corner with mouse button 0.
        screen.func_73864_a(button.field_146128_h + 1, button.field_146129_i + 1, 0);
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> containers(ScreenTuner screen, Class<T> type) throws Exception {
        // Reads the private containers list by reflection and keeps only entries of the given
        // type, in list order, so get(0) and get(1) count within that type only.
        Field field = ScreenTuner.class.getDeclaredField("containers");
        field.setAccessible(true);
        List<T> found = new ArrayList<T>();
        for (Object container : (List<Object>) field.get(screen)) {
            if (type.isInstance(container)) {
                found.add((T) container);
            }
        }
        return found;
    }
}
