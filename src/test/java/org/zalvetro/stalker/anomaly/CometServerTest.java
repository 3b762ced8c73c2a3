/*
 * Runs a real server in a copied run directory and drives the comet handlers through their
 * packets, as a client would. One player has the field_71075_bZ.field_75098_d flag set. The
 * helpers read comets back by using the comet manager item and decoding the single packet the
 * server sends to the client. One test checks that a comet flies its route, is replaced on edit,
 * and can be removed only by a flagged player. The other checks that comets are written to disk on
 * stop and restored on start.
 */
package org.zalvetro.stalker.anomaly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.event.FMLServerStartedEvent;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.Unpooled;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.zalvetro.stalker.anomaly.common.SideLoader;
import org.zalvetro.stalker.anomaly.common.entity.EntityComet;
import org.zalvetro.stalker.anomaly.common.property.Property;
import org.zalvetro.stalker.anomaly.common.property.PropertyMap;
import org.zalvetro.stalker.anomaly.common.utils.Point;
import org.zalvetro.stalker.anomaly.side.client.gui.ScreenCometManager;
import org.zalvetro.stalker.anomaly.side.client.network.CPacketCometCreate;
import org.zalvetro.stalker.anomaly.side.client.network.CPacketCometEdit;
import org.zalvetro.stalker.anomaly.side.client.network.CPacketCometManager;
import org.zalvetro.stalker.anomaly.side.client.network.CPacketCometRemove;
import org.zalvetro.stalker.anomaly.side.server.entity.SEntityFireComet;
import org.zalvetro.stalker.test.TestRun;

/** The server side of the comets: the comet manager item, create/edit/remove, the route, saving. */
public class CometServerTest {
    private static File run;
    private static MinecraftServer server;
    private static WorldServer world;
    private static EntityPlayerMP player;

    @BeforeClass
    public static void start() throws Exception {
        run = TestRun.copy();
        server = MinecraftServer.start(run);
        world = server.field_71305_c[0];
        player = new EntityPlayerMP(world, "creative");
        // Every comet handle method checks this flag, so this player may change comets.
        player.field_71075_bZ.field_75098_d = true;
        world.func_72838_d(player);
    }

    @Test
    public void cometsAreCreatedFlyTheirRouteAndAreEditedAndRemoved() throws Exception {
        // A two-point route along x at height 70. The asserts place the comet at x 0 first, near 1
        // after 6 ticks, exactly 2 after 12, and near 1 again 5 ticks later, so after the last
        // point it heads back toward the first.
        create("alpha", 1.0, new Point(0, 70, 0), new Point(2, 70, 0));
        EntityComet comet = comet("alpha");
        assertTrue(comet instanceof SEntityFireComet);
        assertEquals(0.0, comet.field_70165_t, 0.0);
        assertEquals(Boolean.FALSE, comet.getState());
        tick(6);
        assertEquals(1.0, comet.field_70165_t, 0.21);
        tick(6);
        assertEquals(2.0, comet.field_70165_t, 1e-9);
        tick(5);
        assertEquals("back to the first point", 1.0, comet.field_70165_t, 0.21);

        PropertyMap edited = values("alpha", 2.0, new Point(5, 70, 5));
        // Discriminator 3 is the one SNetworkManager registers for SPacketCometEdit. The edit
        // kills the old entity, and a new one with the edited scale and position is found under
        // the same name.
        AnomalyServerTest.fromClient(new CPacketCometEdit("alpha", write(edited)), 3, player);
        assertTrue(comet.field_70128_L);
        assertEquals(2.0, comet("alpha").getScale(), 0.0);
        assertEquals(5.0, comet("alpha").field_70161_v, 0.0);

        create("beta", 1.0, new Point(9, 70, 9));
        List<String> names = names();
        int comets = comets();
        // Removing an unknown name leaves the list unchanged.
        AnomalyServerTest.fromClient(new CPacketCometRemove("nobody"), 4, player);
        assertEquals(names, names());
        // survivor lacks the flag, so the handle methods drop its remove and create requests.
        EntityPlayerMP survivor = new EntityPlayerMP(world, "survivor");
        AnomalyServerTest.fromClient(new CPacketCometRemove("alpha"), 4, survivor);
        AnomalyServerTest.fromClient(new CPacketCometCreate(write(values("delta", 1.0, new Point(7, 70, 7)))), 2, survivor);
        assertEquals("only a creative player changes comets", names, names());
        AnomalyServerTest.fromClient(new CPacketCometRemove("alpha"), 4, player);
        names.remove("alpha");
        assertEquals(names, names());
        // One fewer live comet is counted after the flagged remove.
        assertEquals(comets - 1, comets());
    }

    @Test
    public void cometsAreSavedWhenTheServerStopsAndComeBackWhenItStarts() throws Exception {
        create("gamma", 1.0, new Point(3, 80, 3));
        int before = comets();
        // After stop the comets are expected on disk and gone from the world. Firing
        // FMLServerStartedEvent then brings them back with the same count and the saved height of
        // 80.
        server.executeCommand("stop");
        assertTrue(new File(run, "config/stalker/comets.dat").isFile());
        assertEquals(0, comets());

        Loader.instance().fire(new FMLServerStartedEvent());
        assertTrue(names().contains("gamma"));
        assertEquals(before, comets());
        assertEquals(80.0, comet("gamma").field_70163_u, 0.0);
    }

    /** Opens the comet manager with the item, as the client does, and reads the list it gets. */
    private static ScreenCometManager.CometManagerProperties manager() throws Exception {
        ItemStack stack = new ItemStack(SideLoader.COMET_MANAGER);
        player.field_71071_by.field_70462_a[player.field_71071_by.field_70461_c] = stack;
        player.field_71134_c.func_73085_a(player, world, stack);
        // drain returns every pending client-bound packet, so exactly one is expected: the list
        // sent for this use of the item.
        List<SimpleNetworkWrapper.Packet> packets = SimpleNetworkWrapper.drain(Side.CLIENT);
        assertEquals(1, packets.size());
        CPacketCometManager message = new CPacketCometManager();
        message.fromBytes(Unpooled.wrappedBuffer(packets.get(0).data));
        return new ScreenCometManager.CometManagerProperties(message.getNbtTagCompound());
    }

    private static List<String> names() throws Exception {
        List<String> names = new java.util.ArrayList<String>();
        for (ScreenCometManager.CometProperties comet : manager().getComets())
            names.add((String) comet.getProperties().get("MAIN", "name"));
        return names;
    }

    private static EntityComet comet(String name) throws Exception {
        for (ScreenCometManager.CometProperties comet : manager().getComets())
            if (name.equals(comet.getProperties().get("MAIN", "name")))
                return (EntityComet) world.func_73045_a(comet.getEntityID());
        throw new AssertionError(name);
    }

    /** A new comet's values as the comet tuner fills them in. */
    private static PropertyMap values(String name, double scale, Point... route) throws Exception {
        // Starts from the property set in the manager's reply and overwrites the main fields.
        PropertyMap values = new PropertyMap(manager().getProperties());
        values.set("MAIN", "name", name);
        values.set("MAIN", "type", "FIRE");
        values.set("MAIN", "world", "world");
        values.set("MAIN", "scale", scale);
        values.set("MAIN", "route", Arrays.asList(route));
        return values;
    }

    private static NBTTagCompound write(PropertyMap values) {
        NBTTagCompound tag = new NBTTagCompound();
        for (Property property : values.getProperties())
            property.writeValue(tag, values.get(property));
        return tag;
    }

    private static void create(String name, double scale, Point... route) throws Exception {
        // 2 matches the discriminator of SPacketCometCreate.
        AnomalyServerTest.fromClient(new CPacketCometCreate(write(values(name, scale, route))), 2, player);
    }

    private static int comets() {
        int comets = 0;
        for (Entity entity : world.field_72996_f)
            if (entity instanceof EntityComet && !entity.field_70128_L) comets++;
        return comets;
    }

    private static void tick(int ticks) {
        for (int i = 0; i < ticks; i++)
            world.func_72835_b();
    }
}
