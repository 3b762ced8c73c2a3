/*
 * Starts one server and checks the server half of stalker_anomaly in world 0: what the start
 * registers, an anomaly's phases from placement through detonation and back, who may break an
 * anomaly, the tuner round trip between client and server, how some kinds act on what enters them,
 * bolt throwing, and two liquids. Network traffic is checked by draining the queues kept by
 * SimpleNetworkWrapper, so a test that logs a player in drains the client side first to keep
 * single() and the empty-queue checks exact. All tests share the static server and world, and each
 * uses its own x column (0, 10, 20 up to 90) to keep blocks and players apart.
 */
package org.zalvetro.stalker.anomaly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.Unpooled;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fluids.FluidRegistry;

import org.junit.BeforeClass;
import org.junit.Test;
import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.AnomalyState;
import org.zalvetro.stalker.anomaly.common.Comet;
import org.zalvetro.stalker.anomaly.common.FogType;
import org.zalvetro.stalker.anomaly.common.Liquid;
import org.zalvetro.stalker.anomaly.common.SideLoader;
import org.zalvetro.stalker.anomaly.common.entity.EntityBolt;
import org.zalvetro.stalker.anomaly.common.network.NetworkManager;
import org.zalvetro.stalker.anomaly.common.network.PacketHandler;
import org.zalvetro.stalker.anomaly.common.property.Property;
import org.zalvetro.stalker.anomaly.common.utils.Location;
import org.zalvetro.stalker.anomaly.side.client.network.CPacketAnomalyEdit;
import org.zalvetro.stalker.anomaly.side.server.block.SBlockAnomaly;
import org.zalvetro.stalker.anomaly.side.server.block.SBlockLiquid;
import org.zalvetro.stalker.anomaly.side.server.entity.STileEntityAnomaly;
import org.zalvetro.stalker.anomaly.side.server.item.SItemCometManager;
import org.zalvetro.stalker.core.common.world.infection.InfectionTypes;
import org.zalvetro.stalker.core.side.server.proxy.ServerProxy;
import org.zalvetro.stalker.core.side.server.user.UserData;
import org.zalvetro.stalker.test.TestRun;

/** The server side of stalker_anomaly: the start, anomalies, the tuner, the bolt and the liquids. */
public class AnomalyServerTest {
    /**
     * An anonymous Block subclass with Material.field_151576_e, used as the surface the anomaly
     * item is placed on.
     */
    private static final Block GROUND = new Block(Material.field_151576_e) {
    };
    private static MinecraftServer server;
    private static WorldServer world;

    @BeforeClass
    public static void start() throws Exception {
        server = MinecraftServer.start(TestRun.copy());
        // Index 0 of the server's world array; every test works in this world.
        world = server.field_71305_c[0];
    }

    @Test
    public void serverStartRegistersEveryAnomalyCometAndLiquid() throws Exception {
        // anomalies() also checks for exactly 16 before these checks run.
        for (Anomaly anomaly : anomalies()) {
            assertTrue(anomaly.getName(), anomaly.getBlock() instanceof SBlockAnomaly);
            assertEquals("S" + anomaly.getName() + "Data", anomaly.getData().getClass().getSimpleName());
            assertSame(anomaly.getData().getEntityClass(), TileEntity.NAME_TO_CLASS.get("ANOMALY_ENTITY_" + anomaly.getName().toUpperCase()));
        }
        for (String name : Comet.getNames())
            assertTrue(name, EntityList.field_75625_b.containsKey("stalker_anomaly.COMET_ENTITY_" + name));
        assertTrue(SideLoader.COMET_MANAGER instanceof SItemCometManager);
        int liquids = 0;
        for (java.lang.reflect.Field field : Liquid.class.getFields())
            if (field.getType() == Liquid.class) {
                Liquid liquid = (Liquid) field.get(null);
                assertSame(liquid.getFluid(), FluidRegistry.getFluid(liquid.getName()));
                assertTrue(liquid.getName(), liquid.getBlock() instanceof SBlockLiquid);
                assertSame(liquid.getBlock(), Block.field_149771_c.func_82594_a("stalker_anomaly:liquid_" + liquid.getName().toLowerCase()));
                liquids++;
            }
        assertEquals(8, liquids);
    }

    @Test
    public void anomalyIsPlacedTicksThroughItsPhasesAndDetonatesOnContact() {
        EntityPlayerMP player = player(false, 0, 70, 0);
        ItemStack stack = new ItemStack(Anomaly.ELECTRO.getItem(), 2);
        world.func_147449_b(0, 63, 0, GROUND);
        // A click on the top face (side 1) of the ground at 0, 63, 0 places the anomaly at 0, 64,
        // 0 and uses one of the two items.
        assertTrue(player.field_71134_c.func_73078_a(player, world, stack, 0, 63, 0, 1, 0.5F, 1.0F, 0.5F));
        assertEquals(1, stack.field_77994_a);
        STileEntityAnomaly tile = (STileEntityAnomaly) world.func_147438_o(0, 64, 0);
        assertSame(Anomaly.ELECTRO.getBlock(), world.func_147439_a(0, 64, 0));

        // For 150 ticks the player stays 6 blocks above, so nothing touches the anomaly and it
        // keeps cycling in ACTIVE.
        tick(150);
        assertEquals("ACTIVE loops", AnomalyState.ACTIVE, tile.getState());
        player.func_70107_b(0.5, 64, 0.5);
        // One tick after the player is moved into the block's space the state is DETONATE, and the
        // description packet already carries it.
        tick(1);
        assertEquals(AnomalyState.DETONATE, tile.getState());
        assertEquals(AnomalyState.DETONATE.ordinal(), description(tile).func_74771_c("state"));
        player.func_70107_b(0.5, 70, 0.5);
        // With the player back at y 70, 8 ticks take DETONATE to INACTIVE, and 100 more bring
        // ACTIVE back.
        tick(8);
        assertEquals(AnomalyState.INACTIVE, tile.getState());
        tick(100);
        assertEquals(AnomalyState.ACTIVE, tile.getState());
    }

    @Test
    public void onlyACreativePlayerBreaksAnAnomaly() {
        world.func_147449_b(10, 64, 0, Anomaly.STEAM.getBlock());
        // The survival player's attempt returns false and the block stays; the creative player's
        // attempt succeeds and leaves Blocks.field_150350_a there.
        assertFalse(player(false, 10, 70, 0).field_71134_c.func_73084_b(10, 64, 0));
        assertSame(Anomaly.STEAM.getBlock(), world.func_147439_a(10, 64, 0));
        assertTrue(player(true, 10, 70, 0).field_71134_c.func_73084_b(10, 64, 0));
        assertSame(Blocks.field_150350_a, world.func_147439_a(10, 64, 0));
    }

    @Test
    public void tunerSendsSchemaAndValuesAndTakesTheEdit() throws Exception {
        EntityPlayerMP player = player(true, 20, 70, 0);
        world.func_147449_b(20, 64, 0, Anomaly.ELECTRO.getBlock());
        // A creative right-click with a null stack on the anomaly must make the server queue
        // exactly one client-bound packet.
        assertTrue(player.field_71134_c.func_73078_a(player, world, null, 20, 64, 0, 1, 0.5F, 0.5F, 0.5F));
        CPacketAnomalyEdit tuner = new CPacketAnomalyEdit();
        // The bytes are read back with the client's own CPacketAnomalyEdit, so this checks the
        // wire format as well as the content.
        tuner.fromBytes(Unpooled.wrappedBuffer(single(Side.CLIENT).data));
        assertEquals("Electro", tuner.getName());
        // properties holds the schema and values holds the current numbers; MAIN.scale comes
        // first, with its default of 1.0.
        List<Property> properties = Property.getPropertiesList(tuner.getNbtTagCompound().func_74775_l("properties"));
        Property scale = properties.get(0);
        assertEquals("MAIN.scale", scale.getDataPath());
        assertEquals(1.0, scale.readValue(tuner.getNbtTagCompound().func_74775_l("values")));

        NBTTagCompound edit = new NBTTagCompound();
        scale.writeValue(edit, 2.5);
        // The edit goes through the real encoding with discriminator 0, sent as the creative
        // player.
        fromClient(new CPacketAnomalyEdit("Electro", 20, 64, 0, edit), 0, player);
        STileEntityAnomaly tile = (STileEntityAnomaly) world.func_147438_o(20, 64, 0);
        // The new scale shows on the tile, in its description packet, and after a write to NBT and
        // a reload through TileEntity.func_145827_c.
        assertEquals(2.5, tile.getScale(), 0.0);
        assertEquals(2.5, description(tile).func_74769_h("MAIN.scale"), 0.0);
        NBTTagCompound saved = new NBTTagCompound();
        tile.func_145841_b(saved);
        assertEquals(2.5, ((STileEntityAnomaly) TileEntity.func_145827_c(saved)).getScale(), 0.0);
    }

    @Test
    public void tunerIsForCreativePlayersAndEditsOnlyAnomalies() {
        EntityPlayerMP survivor = player(false, 30, 70, 0);
        world.func_147449_b(30, 64, 0, Anomaly.ELECTRO.getBlock());
        survivor.field_71134_c.func_73078_a(survivor, world, null, 30, 64, 0, 1, 0.5F, 0.5F, 0.5F);
        // A survival right-click queues nothing, which holds only if earlier tests left the client
        // queue drained.
        assertTrue(SimpleNetworkWrapper.drain(Side.CLIENT).isEmpty());

        NBTTagCompound edit = new NBTTagCompound();
        edit.func_74780_a("MAIN.scale", 3.0);
        fromClient(new CPacketAnomalyEdit("Electro", 30, 64, 0, edit), 0, survivor);
        // The same edit sent by the survival player leaves the scale at its default of 1.0.
        assertEquals(1.0, ((STileEntityAnomaly) world.func_147438_o(30, 64, 0)).getScale(), 0.0);
        // An edit aimed at 31, 64, 0, where no anomaly was placed, must not create a tile there,
        // even from a creative player.
        fromClient(new CPacketAnomalyEdit("Electro", 31, 64, 0, edit), 0, player(true, 31, 70, 0));
        assertNull(world.func_147438_o(31, 64, 0));
    }

    @Test
    public void kindsActOnWhatEntersThem() {
        // a bolt sets off a springboard
        world.func_147449_b(40, 64, 0, Anomaly.SPRINGBOARD.getBlock());
        // The bolt is put 0.2 above the bottom of the springboard at 40, 64, 0, inside its space,
        // so one tick is enough to set it off.
        EntityBolt bolt = new EntityBolt(world);
        bolt.func_70107_b(40.5, 64.2, 0.5);
        world.func_72838_d(bolt);
        tick(1);
        assertEquals(AnomalyState.DETONATE, ((STileEntityAnomaly) world.func_147438_o(40, 64, 0)).getState());
        bolt.func_70106_y();

        // toxic fog hurts
        world.func_147465_d(50, 64, 0, Anomaly.FOG.getBlock(), FogType.TOXIC.ordinal(), 3);
        // The fog block above was given FogType.TOXIC.ordinal() as metadata; a survival player
        // standing in it must lose health within one tick.
        EntityPlayerMP player = player(false, 50.5, 64, 0.5);
        tick(1);
        assertTrue(player.func_110143_aJ() < player.func_110138_aP());

        // a teleport sends to its location
        world.func_147449_b(60, 64, 0, Anomaly.TELEPORT_SPHERE.getBlock());
        STileEntityAnomaly sphere = (STileEntityAnomaly) world.func_147438_o(60, 64, 0);
        NBTTagCompound edit = new NBTTagCompound();
        // The sphere's MAIN.locations property is set to a single target, 100.5, 80, 100.5, and
        // applied through setValues.
        sphere.getProperties().getProperty("MAIN", "locations").writeValue(edit, Arrays.asList(new Location(100.5, 80, 100.5)));
        sphere.setValues(edit);
        player.func_70107_b(60.5, 64, 0.5);
        // One tick with the player inside the sphere moves the player to that single location.
        tick(1);
        assertEquals(100.5, player.field_70165_t, 0.0);
        assertEquals(80, player.field_70163_u, 0.0);
    }

    @Test
    public void boltIsThrownAndUsedUpUnlessCreative() {
        // Runs once in survival and once in creative, each time with a fresh player and a stack of
        // 5 bolts.
        for (boolean creative : new boolean[] {false, true}) {
            EntityPlayerMP player = player(creative, 70, 70, 0);
            ItemStack bolts = new ItemStack(SideLoader.BOLT, 5);
            // The stack goes into field_70462_a at index field_70461_c, so the use call below acts
            // on this same stack object.
            player.field_71071_by.field_70462_a[player.field_71071_by.field_70461_c] = bolts;
            // before counts the live bolts already in the world, including any from the first
            // round, so the check looks only for one more.
            int before = bolts(), size = bolts.field_77994_a;
            assertTrue(player.field_71134_c.func_73085_a(player, world, bolts));
            // The 10 ticks let the thrown bolt appear in the world's entity list before counting.
            tick(10);
            player.func_71034_by();
            assertEquals(before + 1, bolts());
            // Survival uses up one bolt (5 to 4); creative keeps all 5.
            assertEquals(creative ? size : size - 1, bolts.field_77994_a);
        }
    }

    @Test
    public void deathLiquidHurtsWhatStandsInIt() {
        world.func_147449_b(80, 64, 0, Liquid.DEATH.getBlock());
        EntityPlayerMP player = server.login("drowned");
        // The login queues client-bound packets, and draining them keeps later checks on that
        // queue, such as single() and the tuner's empty check, from seeing them.
        SimpleNetworkWrapper.drain(Side.CLIENT);
        player.func_70107_b(80.5, 64, 0.5);
        server.tick();
        // After one server tick the health is the maximum minus exactly one DEATH damage amount.
        assertEquals(player.func_110138_aP() - Liquid.DEATH.getDamageAmount(), player.func_110143_aJ(), 0.0001F);
        player.func_70106_y();
    }

    @Test
    public void radLiquidRaisesRadiation() {
        world.func_147449_b(90, 64, 0, Liquid.RAD.getBlock());
        EntityPlayerMP player = server.login("irradiated");
        SimpleNetworkWrapper.drain(Side.CLIENT);
        player.func_70107_b(90.5, 64, 0.5);
        server.tick();
        // The radiation entry on the player's infection board must rise above 0 while health stays
        // at its maximum.
        assertTrue(ServerProxy.getUserData(player).get(UserData.INFECTION_BOARD).get(InfectionTypes.RADIATION) > 0.0F);
        assertEquals(player.func_110138_aP(), player.func_110143_aJ(), 0.0F);
        player.func_70106_y();
    }

    /**
     * Counts EntityBolt entries in the world's entity list whose field_70128_L is false; entries
     * still listed but flagged are left out.
     */
    private static int bolts() {
        int bolts = 0;
        for (Entity entity : world.field_72996_f)
            if (entity instanceof EntityBolt && !entity.field_70128_L) bolts++;
        return bolts;
    }

    /**
     * A new player on each call, named by mode, with field_75098_d set from creative, moved to x,
     * y, z and added to the world.
     */
    private static EntityPlayerMP player(boolean creative, double x, double y, double z) {
        EntityPlayerMP player = new EntityPlayerMP(world, creative ? "creative" : "survivor");
        player.field_71075_bZ.field_75098_d = creative;
        player.func_70107_b(x, y, z);
        world.func_72838_d(player);
        return player;
    }

    /**
     * Each step is one world tick rather than a full server tick.
     */
    private static void tick(int ticks) {
        for (int i = 0; i < ticks; i++)
            world.func_72835_b();
    }

    private static NBTTagCompound description(TileEntity tile) {
        // Returns the NBT inside the tile's update packet, the data a client would receive.
        return ((S35PacketUpdateTileEntity) tile.func_145844_m()).func_148857_g();
    }

    private static SimpleNetworkWrapper.Packet single(Side side) {
        // Drains every queued packet for the side and fails unless there was exactly one.
        List<SimpleNetworkWrapper.Packet> packets = SimpleNetworkWrapper.drain(side);
        assertEquals(1, packets.size());
        return packets.get(0);
    }

    /** A message built by the client's own class, encoded as the client sends it, delivered to the server. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void fromClient(IMessage message, int discriminator, EntityPlayerMP sender) {
        // Registers the message class on the CLIENT side with PacketHandler.InactiveHandler so the
        // channel can encode it under the discriminator; sendToServer then queues it, and each
        // drained server-bound packet goes to its channel's deliver with the given sender.
        SimpleNetworkWrapper channel = NetworkManager.getInstance().getChannel();
        channel.registerMessage(new PacketHandler.InactiveHandler(), (Class) message.getClass(), discriminator, Side.CLIENT);
        channel.sendToServer(message);
        for (SimpleNetworkWrapper.Packet packet : SimpleNetworkWrapper.drain(Side.SERVER))
            packet.channel.deliver(packet, sender);
    }

    private static List<Anomaly> anomalies() {
        List<Anomaly> list = new ArrayList<Anomaly>();
        // Collects every public field of type Anomaly without checking for static; an access
        // failure becomes an AssertionError, and the total must be 16.
        for (java.lang.reflect.Field field : Anomaly.class.getFields())
            if (field.getType() == Anomaly.class) {
                try {
                    list.add((Anomaly) field.get(null));
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
        assertEquals(16, list.size());
        return list;
    }
}
