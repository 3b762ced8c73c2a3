/*
 * Starts one client with an empty client world and a player named tester, who is also the view
 * entity, then checks the client half of stalker_anomaly. One test walks every public static
 * Anomaly field by reflection and checks each anomaly's item, block, tile name, client data class
 * and tile renderer, then the comets, the liquids and the particle-distance setting. Other tests
 * feed server updates to a burner tile and tick it, toggle bound display through a faked key
 * event, drive a ParticleManager by hand, and post client ticks to age a distortion and to check a
 * teleport spiral. All tests share mc, its world and its player, and several of them change the
 * player's position or creative flag.
 */
package org.zalvetro.stalker.anomaly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.client.registry.RenderingRegistry;
import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.gameevent.InputEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.entity.RenderSnowball;
import net.minecraft.entity.EntityList;
import net.minecraft.item.Item;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.fluids.FluidRegistry;

import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.input.Keyboard;
import org.zalvetro.particles.Particle;
import org.zalvetro.particles.ParticleManager;
import org.zalvetro.particles.renderer.ParticleRenderer;
import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.common.AnomalyState;
import org.zalvetro.stalker.anomaly.common.Comet;
import org.zalvetro.stalker.anomaly.common.Liquid;
import org.zalvetro.stalker.anomaly.common.SideLoader;
import org.zalvetro.stalker.anomaly.common.entity.EntityBolt;
import org.zalvetro.stalker.anomaly.side.client.block.CBlockLiquid;
import org.zalvetro.stalker.anomaly.side.client.data.CAnomalyData;
import org.zalvetro.stalker.anomaly.side.client.data.CTeleportSpiralData;
import org.zalvetro.stalker.anomaly.side.client.effect.FlameEffect;
import org.zalvetro.stalker.anomaly.side.client.effect.distortions.DistortionAPI;
import org.zalvetro.stalker.anomaly.side.client.entity.CTileEntityBurner;
import org.zalvetro.stalker.anomaly.side.client.entity.CTileEntityTeleportSpiral;
import org.zalvetro.stalker.anomaly.side.client.loader.ClientLoader;
import org.zalvetro.stalker.anomaly.side.client.render.RenderComet;
import org.zalvetro.stalker.anomaly.side.client.render.TileRendererAnomaly;
import org.zalvetro.stalker.anomaly.side.client.render.TileRendererTeleportSpiral;
import org.zalvetro.stalker.test.TestRun;

/** The client side of stalker_anomaly: the start, the anomaly tile on the client, the bounds key and the particles. */
public class AnomalyClientTest {
    /**
     * Shared by every test; start() fills in its world, player and view entity before any test
     * runs.
     */
    private static Minecraft mc;

    @BeforeClass
    public static void start() throws Exception {
        mc = Minecraft.start(TestRun.copy());
        mc.field_71441_e = new WorldClient();
        // The key test and the particle test read this player, and the distortion test reads its
        // position through the view entity set next.
        mc.field_71439_g = new EntityClientPlayerMP(mc.field_71441_e, "tester");
        mc.field_71451_h = mc.field_71439_g;
    }

    @Test
    public void clientStartRegistersTheAnomalyContent() throws Exception {
        assertNotNull(Item.field_150901_e.func_82594_a("stalker_anomaly:bolt"));
        assertNotNull(Item.field_150901_e.func_82594_a("stalker_anomaly:STALKER_ITEM_COMET_MANAGER"));
        assertSame(CAnomalyData.getCreativeTab(), SideLoader.BOLT.field_77701_a);
        assertTrue(EntityList.field_75625_b.containsKey("stalker_anomaly.STALKER_ENTITY_BOLT"));
        assertTrue(RenderingRegistry.ENTITY_RENDERERS.get(EntityBolt.class) instanceof RenderSnowball);

        int anomalies = 0;
        for (Field field : Anomaly.class.getFields()) {
            // Skips instance fields and static fields of other types, so only the Anomaly
            // constants count toward the 16.
            if (!Modifier.isStatic(field.getModifiers()) || field.getType() != Anomaly.class) {
                continue;
            }
            Anomaly anomaly = (Anomaly) field.get(null);
            // Registry names use the upper-cased name, while the data class name below uses the
            // name as returned; for example, Electro gives ANOMALY_ITEM_ELECTRO and CElectroData.
            String name = anomaly.getName().toUpperCase();
            assertSame(anomaly.getItem(), Item.field_150901_e.func_82594_a("stalker_anomaly:ANOMALY_ITEM_" + name));
            assertSame(CAnomalyData.getCreativeTab(), anomaly.getItem().field_77701_a);
            assertSame(anomaly.getBlock(), Block.field_149771_c.func_82594_a("stalker_anomaly:ANOMALY_BLOCK_" + name));
            Class<? extends TileEntity> tile = TileEntity.NAME_TO_CLASS.get("ANOMALY_ENTITY_" + name);
            assertEquals("C" + anomaly.getName() + "Data", anomaly.getData().getClass().getSimpleName());
            // The tile class registered under ANOMALY_ENTITY_ plus the name must be the one the
            // client data reports, and that class must have an anomaly tile renderer.
            assertSame(anomaly.getData().getEntityClass(), tile);
            assertTrue(name, ClientRegistry.TILE_RENDERERS.get(tile) instanceof TileRendererAnomaly);
            anomalies++;
        }
        assertEquals(16, anomalies);
        // The teleport spiral tile class is checked on its own because its renderer is a class
        // other than TileRendererAnomaly.
        assertTrue(ClientRegistry.TILE_RENDERERS.get(CTileEntityTeleportSpiral.class) instanceof TileRendererTeleportSpiral);

        assertEquals(3, Comet.getNames().size());
        for (String comet : Comet.getNames()) {
            Class<?> entity = Comet.get(comet).getData().getEntityClass();
            // Comet entities are looked up in the class-keyed map, since only the class is at hand
            // here.
            assertTrue(EntityList.field_75626_c.containsKey(entity));
            assertTrue(RenderingRegistry.ENTITY_RENDERERS.get(entity) instanceof RenderComet);
        }

        int liquids = 0;
        // Unlike the anomaly loop, this loop does not test for static, so it relies on each public
        // Liquid-typed field being static, as field.get(null) requires.
        for (Field field : Liquid.class.getFields()) {
            if (field.getType() == Liquid.class) {
                Liquid liquid = (Liquid) field.get(null);
                assertSame(liquid.getFluid(), FluidRegistry.getFluid(liquid.getName()));
                assertTrue(liquid.getBlock() instanceof CBlockLiquid);
                // Liquid block names use the lower-cased name, unlike the upper-cased anomaly
                // names.
                assertSame(liquid.getBlock(), Block.field_149771_c.func_82594_a("stalker_anomaly:liquid_" + liquid.getName().toLowerCase()));
                liquids++;
            }
        }
        assertEquals(8, liquids);

        // The config value particle-distance=9 comes back from getMaxParticleDistance as 9 * 16 =
        // 144.
        assertEquals(9 * 16, ClientLoader.getMaxParticleDistance(), 0);
        // The file is read from Loader's config directory, where the client start wrote it.
        String config = new String(Files.readAllBytes(new File(Loader.instance().getConfigDir(), "stalker_anomaly.cfg").toPath()),
                StandardCharsets.UTF_8);
        assertTrue(config, config.contains("particle-distance=9"));
    }

    @Test
    public void serverUpdateSetsTheTileAndItsPhasesRun() {
        CTileEntityBurner burner = new CTileEntityBurner();
        // The block is set before the tile is attached at the same spot.
        mc.field_71441_e.func_147465_d(0, 64, 0, Anomaly.BURNER.getBlock(), 0, 3);
        mc.field_71441_e.func_147455_a(0, 64, 0, burner);

        NBTTagCompound nbt = new NBTTagCompound();
        nbt.func_74774_a("state", (byte) AnomalyState.DEFAULT.ordinal());
        nbt.func_74768_a("ticks", 8);
        nbt.func_74780_a("MAIN.scale", 2.0);
        // The tile takes state, ticks and MAIN.scale from the packet's NBT; the first argument is
        // passed as null here.
        burner.onDataPacket(null, new S35PacketUpdateTileEntity(0, 64, 0, 1, nbt));
        assertSame(AnomalyState.DEFAULT, burner.getState());
        assertEquals(8, burner.getTicks());
        assertEquals(2.0, burner.getScale(), 0);

        // Ticks go from 8 to 9 on the first update, and on the second update they reach the phase
        // length of 10 and wrap to 0.
        burner.func_145845_h();
        burner.func_145845_h();
        assertEquals("the looped DEFAULT phase of 10 ticks starts over", 0, burner.getTicks());

        nbt.func_74774_a("state", (byte) AnomalyState.ACTIVE.ordinal());
        nbt.func_74768_a("ticks", 0);
        burner.onDataPacket(null, new S35PacketUpdateTileEntity(0, 64, 0, 1, nbt));
        // The 120 updates run well past ACTIVE's 100 ticks, yet the state stays ACTIVE because the
        // client does not move on to the next state by itself.
        for (int i = 0; i < 120; i++) {
            burner.func_145845_h();
        }
        assertSame("past its 100 ticks ACTIVE waits for the server's next state", AnomalyState.ACTIVE, burner.getState());
        assertEquals(10, burner.getLightLevel());
    }

    @Test
    public void graveKeyTogglesBoundsInCreativeOnly() throws Exception {
        // In survival the key press is ignored, so bounds stay hidden.
        mc.field_71439_g.field_71075_bZ.field_75098_d = false;
        pressKey(Keyboard.KEY_GRAVE);
        assertFalse(ClientLoader.RENDER_MODE.isShowBounds());

        mc.field_71439_g.field_71075_bZ.field_75098_d = true;
        // Each press in creative flips the flag, so the two presses leave the shared RENDER_MODE
        // hidden again for later tests.
        pressKey(Keyboard.KEY_GRAVE);
        assertTrue(ClientLoader.RENDER_MODE.isShowBounds());
        pressKey(Keyboard.KEY_GRAVE);
        assertFalse(ClientLoader.RENDER_MODE.isShowBounds());
    }

    @Test
    public void particlesTickDieAndAreCappedAndLimitedByDistance() {
        // The renderer gets a texture path before manager.load runs; the constructor's last
        // argument, 3, is the live-particle cap checked below.
        ParticleRenderer renderer = new ParticleRenderer().setTexturePath("stalker_anomaly:test");
        ParticleManager manager = new ParticleManager("test", "textures/particles", 3);
        manager.register(renderer);
        manager.load(mc.func_110434_K());
        // With the player moved to the origin, the spawn at x 20 falls outside this limit, while
        // those at x 1 to 4 are in range.
        manager.setDistanceLimit(16 * 16);
        mc.field_71439_g.func_70107_b(0, 64, 0);

        Particle rising = new Particle(renderer, mc.field_71441_e, 1, 64, 1);
        rising.duration = 2;
        rising.gravity.set(-20.0);
        manager.spawn(rising);
        // This particle is refused for distance, so the count stays at 1.
        manager.spawn(new Particle(renderer, mc.field_71441_e, 20, 64, 0));
        assertEquals("beyond 16 blocks nothing is spawned", 1, manager.getCount());
        manager.spawn(new Particle(renderer, mc.field_71441_e, 2, 64, 0));
        manager.spawn(new Particle(renderer, mc.field_71441_e, 3, 64, 0));
        // rising and the particles at x 2 and x 3 already fill the cap of 3, so this spawn is
        // dropped.
        manager.spawn(new Particle(renderer, mc.field_71441_e, 4, 64, 0));
        assertEquals("at most 3 live at once", 3, manager.getCount());

        manager.update();
        // After one update rising is at y 65, one block above its spawn height of 64.
        assertEquals(65.0, rising.getPosY(1.0F), 1e-9);
        // The partial tick blends the previous y, 64, with the current y, 65, so 0.5 gives 64.5.
        assertEquals(64.5, rising.getPosY(0.5F), 1e-9);
        manager.update();
        // The second update ends rising's 2-tick duration, and the two particles left keep the
        // count at 2.
        assertFalse(rising.isAlive());
        assertEquals("the 2-tick particle is gone, the others live 20 ticks", 2, manager.getCount());
    }

    @Test
    public void aDistortionAgesOneTickPerClientTick() {
        // This tick is posted before the haze exists, so it does not add to the haze's age.
        FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        FlameEffect.DefaultHeatHazeDistortion haze = new FlameEffect.DefaultHeatHazeDistortion(mc.field_71441_e, mc.field_71451_h.field_70165_t,
                mc.field_71451_h.field_70163_u, mc.field_71451_h.field_70161_v, 1.0);
        DistortionAPI.spawn(haze);
        FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        // Only the tick posted after the spawn counts, so ticks is 1.
        assertEquals(1, haze.ticks);
    }

    @Test
    public void aTeleportSpiralLivesAsLongAsItsTile() {
        mc.field_71439_g.func_70107_b(0, 64, 0);
        FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        mc.field_71441_e.func_147465_d(2, 64, 0, Anomaly.TELEPORT_SPIRAL.getBlock(), 0, 3);
        CTileEntityTeleportSpiral tile = new CTileEntityTeleportSpiral();
        mc.field_71441_e.func_147455_a(2, 64, 0, tile);
        // The spiral is bound to this exact tile instance.
        CTeleportSpiralData.Spiral spiral = new CTeleportSpiralData.Spiral(tile);
        spiral.spawn();
        FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        // One tick with the same tile still in place keeps the spiral valid.
        assertTrue(spiral.isValid());

        // Putting a new tile instance at the same spot, even one of the same class, makes the
        // spiral invalid on the next tick.
        mc.field_71441_e.func_147455_a(2, 64, 0, new CTileEntityTeleportSpiral());
        FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        assertFalse(spiral.isValid());
    }

    /**
     * Writes the key code and a pressed state into the private static current_event of LWJGL's
     * Keyboard, then posts KeyInputEvent on the FML bus, so handlers that read Keyboard see that
     * key pressed.
     */
    private static void pressKey(int key) throws Exception {
        Field eventField = Keyboard.class.getDeclaredField("current_event");
        eventField.setAccessible(true);
        Object event = eventField.get(null);
        setField(event, "key", key);
        setField(event, "state", true);
        FMLCommonHandler.instance().bus().post(new InputEvent.KeyInputEvent());
    }

    private static void setField(Object target, String name, Object value) throws Exception {
        // getDeclaredField looks only at the object's own class, so an inherited field of that
        // name would not be found.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
