/*
 * Checks what the client does with each server message by sending it through the mod channel and
 * delivering it synchronously with receive. Each assertion then reads the state back from one of
 * three places: ClientProxy's user data through user, the service registry through
 * Service.getService, or the sound list. Within a test the order matters, because later messages
 * update, remove or clear what earlier ones set, often on the same board, watcher or service
 * object that was fetched earlier. All tests share one client and its static services.
 */
package org.zalvetro.stalker.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.network.FMLNetworkEvent;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.WorldClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.zalvetro.stalker.core.common.entity.effect.Effect;
import org.zalvetro.stalker.core.common.entity.effect.EffectBoard;
import org.zalvetro.stalker.core.common.entity.effect.EffectSource;
import org.zalvetro.stalker.core.common.entity.lightning.LightningSources;
import org.zalvetro.stalker.core.common.network.PacketDebugMode;
import org.zalvetro.stalker.core.common.network.PacketEffectBoard;
import org.zalvetro.stalker.core.common.network.PacketEmission;
import org.zalvetro.stalker.core.common.network.PacketInfectionBoard;
import org.zalvetro.stalker.core.common.network.PacketInfectionZoneMap;
import org.zalvetro.stalker.core.common.network.PacketLightningMode;
import org.zalvetro.stalker.core.common.network.PacketResponseMessage;
import org.zalvetro.stalker.core.common.network.PacketSafeZoneMap;
import org.zalvetro.stalker.core.common.network.PacketSelection;
import org.zalvetro.stalker.core.common.network.PacketZoneState;
import org.zalvetro.stalker.core.common.network.craft.PacketCraftLevel;
import org.zalvetro.stalker.core.common.network.map.PacketWorldBounds;
import org.zalvetro.stalker.core.common.network.map.PacketWorldMap;
import org.zalvetro.stalker.core.common.network.map.PacketWorldMapWaypoints;
import org.zalvetro.stalker.core.common.network.match.PacketMatchScoreboard;
import org.zalvetro.stalker.core.common.network.match.PacketMatchTimer;
import org.zalvetro.stalker.core.common.network.territory.siege.PacketSiegeBoard;
import org.zalvetro.stalker.core.common.network.territory.siege.PacketSiegeUpdate;
import org.zalvetro.stalker.core.common.proxy.Proxy;
import org.zalvetro.stalker.core.common.util.response.IResponseListener;
import org.zalvetro.stalker.core.common.util.response.ResponseMessage;
import org.zalvetro.stalker.core.common.util.tool.selector.SelectionMode;
import org.zalvetro.stalker.core.common.util.tool.selector.SelectionPos;
import org.zalvetro.stalker.core.common.world.Area;
import org.zalvetro.stalker.core.common.world.emission.EmissionTypes;
import org.zalvetro.stalker.core.common.world.emission.SafeZone;
import org.zalvetro.stalker.core.common.world.infection.InfectionTypes;
import org.zalvetro.stalker.core.common.world.infection.InfectionZone;
import org.zalvetro.stalker.core.common.world.infection.InfectionZonePreset;
import org.zalvetro.stalker.core.common.world.map.Waypoint;
import org.zalvetro.stalker.core.common.world.map.WaypointManager;
import org.zalvetro.stalker.core.common.world.map.WorldBounds;
import org.zalvetro.stalker.core.common.world.map.WorldMapLevel;
import org.zalvetro.stalker.core.common.world.zone.ZoneTypes;
import org.zalvetro.stalker.core.side.client.proxy.ClientProxy;
import org.zalvetro.stalker.core.side.client.service.Service;
import org.zalvetro.stalker.core.side.client.service.SiegeService;
import org.zalvetro.stalker.core.side.client.service.map.WorldBorderService;
import org.zalvetro.stalker.core.side.client.service.map.WorldMapService;
import org.zalvetro.stalker.core.side.client.service.match.MatchScoreBoardService;
import org.zalvetro.stalker.core.side.client.service.match.MatchTimerService;
import org.zalvetro.stalker.core.side.client.user.UserData;
import org.zalvetro.stalker.core.side.client.world.zone.ZoneStateWatcher;
import org.zalvetro.stalker.test.TestRun;

/** What the client does with each packet the server sends: the user data it sets and the services it starts. */
public class CoreClientPacketsTest {
    /**
     * One client shared by all tests in this class; user data and services persist between tests.
     */
    private static Minecraft mc;

    @BeforeClass
    public static void start() throws Exception {
        mc = Minecraft.start(TestRun.copy());
        mc.field_71441_e = new WorldClient();
        mc.field_71439_g = new EntityClientPlayerMP(mc.field_71441_e, "tester");
        mc.field_71451_h = mc.field_71439_g;
        // Posted once so the connect handlers run before any message is received.
        FMLCommonHandler.instance().bus().post(new FMLNetworkEvent.ClientConnectedToServerEvent());
    }

    /** Sends the message as the server does and delivers it on the client. */
    private static void receive(IMessage message) {
        // The player argument is null; the drain that follows is what makes the message arrive.
        Proxy.getNetworkManager().getChannel().sendTo(message, null);
        for (SimpleNetworkWrapper.Packet packet : SimpleNetworkWrapper.drain(Side.CLIENT)) {
            // Delivery happens in this thread, so the handler's effects are visible as soon as
            // receive returns.
            packet.channel.deliver(packet, null);
        }
    }

    /**
     * The key's type parameter types the value, so callers get an Integer, board or watcher
     * without casting.
     */
    private static <T> T user(org.zalvetro.stalker.core.common.data.DataObjectKey<T> key) {
        return ClientProxy.getUserData().get(key);
    }

    @Test
    public void userDataPacketsSetTheClientsBoardsZonesAndModes() {
        receive(new PacketCraftLevel(3));
        // The stored value is boxed, so it is compared with an Integer rather than an int.
        assertEquals(Integer.valueOf(3), user(UserData.CRAFT_LEVEL));

        EffectSource bleeding = EffectSource.ofTemp(Effect.BLEEDING);
        receive(new PacketEffectBoard(Collections.singletonList(
                new PacketEffectBoard.TransferEffect(Effect.BLEEDING, bleeding).setData(0.5, 20, 200, 0))));
        EffectBoard board = user(UserData.EFFECT_BOARD);
        assertEquals(200, board.get(bleeding).getDuration());
        // The same effect and source sent without data removes the entry.
        receive(new PacketEffectBoard(Collections.singletonList(new PacketEffectBoard.TransferEffect(Effect.BLEEDING, bleeding))));
        // board is the object fetched before, so the removal must show in it without fetching it
        // again.
        assertNull("removed", board.get(bleeding));
        receive(new PacketEffectBoard(Collections.singletonList(
                new PacketEffectBoard.TransferEffect(Effect.REGENERATION, EffectSource.ofTemp(Effect.REGENERATION)).setData(1, 20, 100, 0))));
        // An empty board message clears every entry, including the regeneration just added.
        receive(new PacketEffectBoard());
        assertTrue("cleared", board.isEmpty());

        receive(new PacketInfectionBoard(Arrays.asList(new PacketInfectionBoard.Data(InfectionTypes.RADIATION, 42))));
        // The level is compared with a tolerance of 1e-6, as for a floating value.
        assertEquals(42, user(UserData.INFECTION_BOARD).get(InfectionTypes.RADIATION), 1e-6);

        InfectionZonePreset preset = InfectionZonePreset.getRegistry().get("radiation:default");
        receive(new PacketZoneState(ZoneTypes.INFECTION, preset));
        // Fetched once; the later zone-state and emission messages are checked on this same
        // watcher.
        ZoneStateWatcher watcher = user(UserData.ZONES_WATCHER);
        assertSame(InfectionTypes.RADIATION, watcher.get(ZoneStateWatcher.INFECTION).getNextState());
        receive(new PacketZoneState(ZoneTypes.EMISSION, EmissionTypes.DANGEROUS));
        // An emission zone state lands in the watcher's SAFEZONE entry, not its EMISSION entry.
        assertSame(EmissionTypes.DANGEROUS, watcher.get(ZoneStateWatcher.SAFEZONE).getNextState());

        InfectionZone zone = new InfectionZone().set(InfectionZone.NAME, "swamp").set(InfectionZone.ID, 1)
                .set(InfectionZone.PRESET, preset).set(InfectionZone.PRIORITY, 2).set(InfectionZone.BOUNDS, Area.cylinder(0, 0, 0, 255, 30));
        // The first list holds removals and the second additions, so this adds "swamp" to a map
        // keyed by zone name.
        receive(new PacketInfectionZoneMap(null, Collections.singletonList(zone)));
        assertSame(preset, user(UserData.INFECTION_MAP).get("swamp").get(InfectionZone.PRESET));
        // Passing the zone as a removal takes it out of the map again.
        receive(new PacketInfectionZoneMap(Collections.singletonList(zone), null));
        assertNull(user(UserData.INFECTION_MAP).get("swamp"));

        SafeZone safe = new SafeZone().set(SafeZone.ID, 7).set(SafeZone.EMISSION, EmissionTypes.SAFE).set(SafeZone.BOUNDS, Area.cube(0, 0, 0, 16, 255, 16));
        receive(new PacketSafeZoneMap(null, Collections.singletonList(safe)));
        // Safe zones are keyed by their id as a string, so id 7 is found under "7".
        assertSame(EmissionTypes.SAFE, user(UserData.SAFEZONE_MAP).get("7").get(SafeZone.EMISSION));
        // The cube from 0,0,0 to 16,255,16 overlaps chunk 0,0, so that chunk lists exactly this
        // one zone.
        assertEquals(1, user(UserData.SAFEZONE_MAP).fromChunk(0, 0).size());

        receive(new PacketEmission(true, 500));
        // An active emission sets the watcher's EMISSION entry to TRUE.
        assertEquals(Boolean.TRUE, watcher.get(ZoneStateWatcher.EMISSION).getNextState());

        receive(new PacketLightningMode(LightningSources.FLASHLIGHT));
        assertSame(LightningSources.FLASHLIGHT, user(UserData.LIGHTNING_WATCHER).getType());
        // The sound count is taken first so the switch-off can be shown to add exactly one sound.
        int sounds = mc.func_147118_V().playing.size();
        receive(new PacketLightningMode(null));
        assertNull(user(UserData.LIGHTNING_WATCHER).getType());
        assertEquals("the light's off sound", sounds + 1, mc.func_147118_V().playing.size());

        receive(new PacketDebugMode(true));
        assertTrue(user(UserData.DEBUG_MODE));
        receive(new PacketDebugMode(false));
        assertFalse(user(UserData.DEBUG_MODE));

        receive(new PacketSelection(SelectionMode.SECOND, new SelectionPos(4, 64, -2)));
        assertEquals(new SelectionPos(4, 64, -2), user(UserData.SELECTION_SESSION).get(SelectionMode.SECOND));
        // Only the SECOND point was sent, so FIRST stays unset.
        assertFalse(user(UserData.SELECTION_SESSION).has(SelectionMode.FIRST));
    }

    @Test
    public void responseReachesTheOpenScreensListener() {
        ListeningScreen screen = new ListeningScreen();
        // The listener is the open screen, which is how the response is expected to reach it.
        mc.func_147108_a(screen);
        receive(new PacketResponseMessage(new ResponseMessage("lock", ResponseMessage.Result.SUCCESS, "allowed")));
        assertEquals("lock", screen.received.getName());
        assertEquals("allowed", screen.received.getMessage());
        // The screen is closed again so later tests start with none open.
        mc.func_147108_a(null);
    }

    @Test
    public void servicePacketsStartUpdateAndStopTheirServices() {
        receive(new PacketSiegeBoard(new PacketSiegeBoard.Participant("Duty", 1, "aa"), new PacketSiegeBoard.Participant("Freedom", 2, "bb"), 0.25F, 60000));
        SiegeService siege = Service.getService(SiegeService.class);
        // Of the two participants, the second, "Freedom", is reported as the invader.
        assertEquals("Freedom", siege.getInvader().getName());
        assertEquals(0.25F, siege.getScore(), 1e-6);
        // An update changes the score of the running siege service, from 0.25 to 0.75.
        receive(new PacketSiegeUpdate(0.75F));
        assertEquals(0.75F, siege.getScore(), 1e-6);
        // An empty board stops the service, so the lookup returns null.
        receive(new PacketSiegeBoard());
        assertNull(Service.getService(SiegeService.class));

        // A map message starts the map service; the level's waypoints and mini-map settings come
        // from its config.
        receive(new PacketWorldMap(new WorldMapLevel("zone", -512, -512, 512, 512)));
        WorldMapService map = Service.getService(WorldMapService.class);
        WaypointManager waypoints = map.getMap().getWaypoints();
        assertEquals("the level's waypoints", 2, waypoints.size());
        assertEquals("stalker_core:map/camp.png", waypoints.get("default", "camp").getIcon());
        assertFalse("mini map config: no clock", map.getElement().isShowClock());
        // Priority 3 and a location are set, so the update can be told apart from a bare waypoint.
        Waypoint trader = new Waypoint("trader").setPriority(3);
        trader.setLocation(10, 20, 0);
        // The first list is removed and the second added, both under the "default" group.
        receive(new PacketWorldMapWaypoints(Collections.singletonList(new Waypoint("bar")), Collections.singletonList(trader)));
        assertNull(waypoints.get("default", "bar"));
        assertEquals(3, waypoints.get("default", "trader").getPriority());

        WorldBounds a = new WorldBounds(0, 0, 500);
        WorldBounds b = new WorldBounds(100, 0, 100);
        // With no next bounds, the border starts out at a's radius of 500.
        receive(new PacketWorldBounds(a, null, 0));
        WorldBorderService border = Service.getService(WorldBorderService.class);
        assertEquals("started at a", 500, border.getIntermediate().getRadius(), 1e-9);
        // With a next bound and a 60000 duration the border moves, so the intermediate radius lies
        // between b's 100 (excluded) and a's 500 (included).
        receive(new PacketWorldBounds(a, b, 60000));
        assertFalse(border.isStationary());
        assertEquals(100, border.getNext().getRadius(), 1e-9);
        double radius = border.getIntermediate().getRadius();
        assertTrue("moving from a to b", radius <= 500 && radius > 100);
        // Null bounds stop the border service.
        receive(new PacketWorldBounds(null, null, 0));
        assertNull(Service.getService(WorldBorderService.class));

        receive(new PacketMatchScoreboard(PacketMatchScoreboard.Action.UPDATE, 12, 3));
        assertEquals(12, Service.getService(MatchScoreBoardService.class).getUsers());
        // A second UPDATE replaces the values, which is why kills read 5 here and not 3.
        receive(new PacketMatchScoreboard(PacketMatchScoreboard.Action.UPDATE, 11, 5));
        assertEquals(5, Service.getService(MatchScoreBoardService.class).getKills());
        // The time is taken before receipt, so the expiry bound holds however long delivery takes.
        long before = Minecraft.func_71386_F();
        receive(new PacketMatchTimer(30000));
        assertTrue(Service.getService(MatchTimerService.class).getExpire() >= before + 30000);
        receive(new PacketMatchScoreboard(PacketMatchScoreboard.Action.UNINIT, 0, 0));
        // UNINIT stops the scoreboard and a timer of -1 stops the timer, so both lookups return
        // null.
        receive(new PacketMatchTimer(-1));
        assertNull(Service.getService(MatchScoreBoardService.class));
        assertNull(Service.getService(MatchTimerService.class));
    }

    private static class ListeningScreen extends GuiScreen implements IResponseListener {
        ResponseMessage received;

        /**
         * The screen keeps the last response it got and reports it handled by returning true.
         */
        @Override
        public boolean onReceiveResponse(ResponseMessage message) {
            received = message;
            return true;
        }
    }
}
