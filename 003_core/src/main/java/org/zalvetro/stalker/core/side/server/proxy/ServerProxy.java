/*
 * Holds each player's DataManager keyed by player name, and registers world-wide data objects with
 * getters for them. After loading, the infection registries are set up. At login, each player's
 * effect board and attributes are wired to the new entity, and the craft level, effect board,
 * infection board and both zone maps are pushed to the client. On each server-side START player
 * tick, attributes, equipment and effects are updated. Infection also deals damage and decays
 * every INFECTION_PERIOD ticks, with the board sent when dirty, and the light is switched off once
 * it can no longer be fed.
 */
package org.zalvetro.stalker.core.side.server.proxy;

import cpw.mods.fml.common.event.FMLLoadCompleteEvent;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;
import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.DamageSource;

import org.zalvetro.stalker.core.StalkerCoreMod;
import org.zalvetro.stalker.core.common.data.DataManager;
import org.zalvetro.stalker.core.common.data.DataObjectKey;
import org.zalvetro.stalker.core.common.data.IDataObject;
import org.zalvetro.stalker.core.common.network.PacketEffectBoard;
import org.zalvetro.stalker.core.common.network.PacketInfectionBoard;
import org.zalvetro.stalker.core.common.network.PacketLightningMode;
import org.zalvetro.stalker.core.common.network.PacketInfectionZoneMap;
import org.zalvetro.stalker.core.common.network.PacketSafeZoneMap;
import org.zalvetro.stalker.core.common.network.craft.PacketCraftLevel;
import org.zalvetro.stalker.core.common.proxy.Proxy;
import org.zalvetro.stalker.core.common.world.artifact.ArtifactSpotManager;
import org.zalvetro.stalker.core.common.world.emission.SafeZoneMap;
import org.zalvetro.stalker.core.common.world.infection.InfectionType;
import org.zalvetro.stalker.core.common.world.infection.InfectionTypeData;
import org.zalvetro.stalker.core.common.world.infection.InfectionTypes;
import org.zalvetro.stalker.core.common.world.infection.InfectionZoneMap;
import org.zalvetro.stalker.core.common.world.infection.InfectionZonePreset;
import org.zalvetro.stalker.core.side.server.entity.effect.SEffectBoard;
import org.zalvetro.stalker.core.side.server.entity.lightning.SLightningWatcher;
import org.zalvetro.stalker.core.side.server.user.UserData;
import org.zalvetro.stalker.core.side.server.world.infection.SInfectionBoard;

public class ServerProxy extends Proxy {

    /** Infection acts once a second, the basic period of the periodic effects */
    private static final int INFECTION_PERIOD = 20;

    /**
     * Each key is registered once in the shared REGISTRY and read through getData by the getters
     * below.
     */
    private static final DataObjectKey<ArtifactSpotManager> ARTIFACT_MANAGER = REGISTRY.register("ARTIFACT_MANAGER", IDataObject.of(ArtifactSpotManager.class));
    private static final DataObjectKey<InfectionZoneMap> INFECTION_MAP = REGISTRY.register("INFECTION_MAP", IDataObject.of(InfectionZoneMap.class));
    private static final DataObjectKey<SafeZoneMap> SAFEZONE_MAP = REGISTRY.register("SAFEZONE_MAP", IDataObject.of(SafeZoneMap.class));

    /**
     * Lives as long as the proxy, so a player's data outlasts logouts for the server's run.
     */
    private final Map<String, DataManager> users = new HashMap<>();

    public static ArtifactSpotManager getArtifactManager() {
        return getData(ARTIFACT_MANAGER);
    }

    public static InfectionZoneMap getInfectionZoneMap() {
        return getData(INFECTION_MAP);
    }

    public static SafeZoneMap getSafeZoneMap() {
        return getData(SAFEZONE_MAP);
    }

    /**
     * Return the player's state (made on first use)
     */
    public static DataManager getUserData(EntityPlayer player) {
        // Reaches the map through the mod's proxy cast to ServerProxy. On first use it builds a
        // DataManager from UserData's registry and binds the effect board to this player.
        return ((ServerProxy) StalkerCoreMod.getProxy()).users.computeIfAbsent(player.func_70005_c_(), name -> {
            DataManager userData = DataManager.from(UserData.getRegistry());
            userData.get(UserData.EFFECT_BOARD).setParent(player);
            return userData;
        });
    }

    public ServerProxy() throws Exception {
    }

    @Override
    public void onLoadComplete(FMLLoadCompleteEvent event) throws Exception {
        super.onLoadComplete(event);
        // Infection types are set up before the zone presets, after the parent's load steps.
        InfectionTypes.init();
        InfectionZonePreset.init();
    }

    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        EntityPlayerMP player = (EntityPlayerMP) event.player;
        DataManager userData = getUserData(player);
        // An entry made in an earlier session still points its effect board at the old player
        // object, so login binds it to the new one.
        userData.get(UserData.EFFECT_BOARD).setParent(player);
        userData.get(UserData.ATTRIBUTES).registerAttributes(player);

        // The craft level, the effect board, the infection board and the full infection and
        // safe-zone maps are sent at login, so the client starts in sync.
        SimpleNetworkWrapper channel = getNetworkManager().getChannel();
        channel.sendTo(new PacketCraftLevel(userData.get(UserData.CRAFT_LEVEL)), player);
        channel.sendTo(new PacketEffectBoard(userData.get(UserData.EFFECT_BOARD).asList().stream().map(effect -> SEffectBoard.transfer(effect, true)).collect(Collectors.toList())), player);
        channel.sendTo(new PacketInfectionBoard(userData.get(UserData.INFECTION_BOARD)), player);
        channel.sendTo(new PacketInfectionZoneMap(null, new ArrayList<>(getInfectionZoneMap().values())), player);
        channel.sendTo(new PacketSafeZoneMap(null, new ArrayList<>(getSafeZoneMap().values())), player);
    }

    @SubscribeEvent
    public void onTick(TickEvent.PlayerTickEvent event) {
        // Runs only when the world's field_72995_K flag is false and only in the START phase, so
        // each tick is handled once.
        if (!event.player.field_70170_p.field_72995_K && event.phase == TickEvent.Phase.START) {
            DataManager userData = getUserData(event.player);
            userData.get(UserData.ATTRIBUTES).registerAttributes(event.player);
            userData.get(UserData.EQUIPMENT_WATCHER).update(event.player, userData.get(UserData.EFFECT_BOARD));
            userData.get(UserData.EFFECT_BOARD).update();

            SInfectionBoard infection = userData.get(UserData.INFECTION_BOARD);
            // Acts when the tick counter is a multiple of 20, for example at 40 but not at 41.
            if (event.player.field_70173_aa % INFECTION_PERIOD == 0) {
                for (InfectionType type : InfectionTypes.getRegistry()) {
                    float value = infection.get(type);
                    // A type with no DAMAGE_FACTORY deals 0, and only a positive amount is
                    // applied, under the damage name "infection." plus the lowercased registry
                    // name.
                    float damage = type.get(InfectionTypeData.DAMAGE_FACTORY) == null ? 0 : type.get(InfectionTypeData.DAMAGE_FACTORY).getDamage(value);
                    if (damage > 0)
                        event.player.func_70097_a(new DamageSource("infection." + type.getRegistryName().toLowerCase(Locale.ROOT)), damage);
                    // Every type loses its REDUCTION each period, whether or not damage was dealt.
                    infection.set(type, value - type.get(InfectionTypeData.REDUCTION));
                }
            }
            // takeDirty gates the send, so the board goes to the client only after it has changed.
            if (infection.takeDirty() && event.player instanceof EntityPlayerMP)
                getNetworkManager().getChannel().sendTo(new PacketInfectionBoard(infection), (EntityPlayerMP) event.player);

            SLightningWatcher lightning = userData.get(UserData.LIGHTNING_WATCHER);
            // Only an active light is checked; when consume fails, the mode is cleared and the
            // client is told it is off.
            if (lightning.getType() != null && !lightning.consume(event.player)) {
                lightning.setType(null);
                if (event.player instanceof EntityPlayerMP)
                    getNetworkManager().getChannel().sendTo(new PacketLightningMode(null), (EntityPlayerMP) event.player);
            }
        }
    }
}
