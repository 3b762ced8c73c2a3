/*
 * Handles the client side of the mod's network traffic. It builds the inventory menus for five
 * container tile entities and applies each incoming server packet to client state. Most handlers
 * write into the shared UserData held by ClientProxy, such as effects, infection values, zone
 * maps, watchers and selection. Others start, update or stop services kept in the Service
 * registry, such as the world map, world border, match, timer and siege services, or open and
 * close screens on the Minecraft client. Every handler returns null, so no reply is sent, except a
 * failed customization open, which answers with a close packet.
 */
package org.zalvetro.stalker.core.side.client.network;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import java.io.File;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.ISound;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

import org.zalvetro.stalker.core.StalkerCoreMod;
import org.zalvetro.stalker.core.common.block.tileentity.TileEntityCombinationLock;
import org.zalvetro.stalker.core.common.entity.effect.ActiveEffect;
import org.zalvetro.stalker.core.common.entity.effect.EffectBoard;
import org.zalvetro.stalker.core.common.entity.lightning.LightningWatcher;
import org.zalvetro.stalker.core.common.inventory.container.ContainerEnderBox;
import org.zalvetro.stalker.core.common.inventory.container.ContainerRandomBox;
import org.zalvetro.stalker.core.common.inventory.container.ContainerStorageBox;
import org.zalvetro.stalker.core.common.inventory.container.ContainerTerritory;
import org.zalvetro.stalker.core.common.inventory.container.ContainerWorkbench;
import org.zalvetro.stalker.core.common.network.NetworkManager;
import org.zalvetro.stalker.core.common.network.PacketDebugMode;
import org.zalvetro.stalker.core.common.network.PacketEffectBoard;
import org.zalvetro.stalker.core.common.network.PacketEmission;
import org.zalvetro.stalker.core.common.network.PacketInfectionBoard;
import org.zalvetro.stalker.core.common.network.PacketInfectionZoneMap;
import org.zalvetro.stalker.core.common.network.PacketLightningMode;
import org.zalvetro.stalker.core.common.network.PacketPositionedSoundFX;
import org.zalvetro.stalker.core.common.network.PacketResponseMessage;
import org.zalvetro.stalker.core.common.network.PacketSafeZoneMap;
import org.zalvetro.stalker.core.common.network.PacketSelection;
import org.zalvetro.stalker.core.common.network.PacketSoundFX;
import org.zalvetro.stalker.core.common.network.PacketZoneState;
import org.zalvetro.stalker.core.common.network.craft.PacketCraftLevel;
import org.zalvetro.stalker.core.common.network.customization.PacketCustomizationApply;
import org.zalvetro.stalker.core.common.network.customization.PacketCustomizationClose;
import org.zalvetro.stalker.core.common.network.customization.PacketCustomizationOpen;
import org.zalvetro.stalker.core.common.network.lock.PacketCombinationLockInteract;
import org.zalvetro.stalker.core.common.network.map.PacketWorldBounds;
import org.zalvetro.stalker.core.common.network.map.PacketWorldMap;
import org.zalvetro.stalker.core.common.network.map.PacketWorldMapWaypoints;
import org.zalvetro.stalker.core.common.network.match.PacketMatchScoreboard;
import org.zalvetro.stalker.core.common.network.match.PacketMatchTimer;
import org.zalvetro.stalker.core.common.network.territory.PacketTerritoryInfo;
import org.zalvetro.stalker.core.common.network.territory.PacketTerritoryPerms;
import org.zalvetro.stalker.core.common.network.territory.PacketTerritorySiegeDeclaration;
import org.zalvetro.stalker.core.common.network.territory.siege.PacketSiegeBoard;
import org.zalvetro.stalker.core.common.network.territory.siege.PacketSiegeUpdate;
import org.zalvetro.stalker.core.common.stream.config.StreamConfigReader;
import org.zalvetro.stalker.core.common.util.ReadOnlyList;
import org.zalvetro.stalker.core.common.world.emission.EmissionType;
import org.zalvetro.stalker.core.common.world.emission.SafeZone;
import org.zalvetro.stalker.core.common.world.emission.SafeZoneMap;
import org.zalvetro.stalker.core.common.world.infection.InfectionBoard;
import org.zalvetro.stalker.core.common.world.infection.InfectionZone;
import org.zalvetro.stalker.core.common.world.infection.InfectionZoneMap;
import org.zalvetro.stalker.core.common.world.infection.InfectionZonePreset;
import org.zalvetro.stalker.core.common.world.map.Waypoint;
import org.zalvetro.stalker.core.common.world.map.WaypointManager;
import org.zalvetro.stalker.core.common.world.zone.ZoneTypes;
import org.zalvetro.stalker.core.side.client.block.tileentity.CTileEntityEnderBox;
import org.zalvetro.stalker.core.side.client.block.tileentity.CTileEntityRandomBox;
import org.zalvetro.stalker.core.side.client.block.tileentity.CTileEntityStorageBox;
import org.zalvetro.stalker.core.side.client.block.tileentity.CTileEntityTerritoryMonitor;
import org.zalvetro.stalker.core.side.client.block.tileentity.CTileEntityWorkbench;
import org.zalvetro.stalker.core.side.client.gui.GuiCombinationLock;
import org.zalvetro.stalker.core.side.client.gui.customization.GuiCustomization;
import org.zalvetro.stalker.core.side.client.gui.menu.GuiGameMenu;
import org.zalvetro.stalker.core.side.client.gui.menu.content.page.ContentPages;
import org.zalvetro.stalker.core.side.client.gui.territory.GuiTerritory;
import org.zalvetro.stalker.core.side.client.item.tool.CItemLightning;
import org.zalvetro.stalker.core.side.client.proxy.ClientProxy;
import org.zalvetro.stalker.core.side.client.service.Service;
import org.zalvetro.stalker.core.side.client.service.SiegeService;
import org.zalvetro.stalker.core.side.client.service.map.WorldBorderService;
import org.zalvetro.stalker.core.side.client.service.map.WorldMapService;
import org.zalvetro.stalker.core.side.client.service.match.MatchScoreBoardService;
import org.zalvetro.stalker.core.side.client.service.match.MatchTimerService;
import org.zalvetro.stalker.core.side.client.user.UserData;
import org.zalvetro.stalker.core.side.client.util.sound.SoundFX;
import org.zalvetro.stalker.core.side.client.world.zone.ZoneStateWatcher;

/**
 * Client-side NetworkManager. It overrides the GUI factory and the packet handlers, and it keeps
 * no fields of its own; all state lives in ClientProxy's UserData, the Service registry and the
 * Minecraft client.
 */
public class CNetworkManager extends NetworkManager
{
    /**
     * No GUI is built on the server side from this class, so every ID gives null here.
     */
    @Override
    public Object getServerGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z)
    {
        return null;
    }

    /**
     * Builds a GuiGameMenu for the tile entity at x, y, z, with the container chosen by ID. Each
     * menu gets the same six content pages in the same order.
     */
    @Override
    public Object getClientGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z)
    {
        // The tile entity must exist before any branch runs; if it is missing, the ID is never
        // looked at and only the error log below is written.
        TileEntity tileEntity = world.func_147438_o(x, y, z);
        if (tileEntity != null)
        {
            // Each ID assumes a matching tile entity class at that spot. A mismatch makes the cast
            // throw a ClassCastException. IDs other than 0 to 4 fall through to the final null.
            switch (ID)
            {
                case 0 : return GuiGameMenu.builder().container(new ContainerStorageBox<>(player, ((CTileEntityStorageBox) tileEntity))).page(ContentPages.INVENTORY).page(ContentPages.CRAFT).page(ContentPages.MAP).page(ContentPages.JOURNAL).page(ContentPages.AUCTION).page(ContentPages.MANUAL).build();
                // The workbench menu also passes the workbench's own type and preselects page
                // index 1; the other four menus leave the selection at the builder's default.
                case 1 : return GuiGameMenu.builder().container(new ContainerWorkbench(player, ((CTileEntityWorkbench) tileEntity))).workbench(((CTileEntityWorkbench) tileEntity).getType()).page(ContentPages.INVENTORY).page(ContentPages.CRAFT).page(ContentPages.MAP).page(ContentPages.JOURNAL).page(ContentPages.AUCTION).page(ContentPages.MANUAL).selected(1).build();
                case 2 : return GuiGameMenu.builder().container(new ContainerEnderBox<>(player, ((CTileEntityEnderBox) tileEntity))).page(ContentPages.INVENTORY).page(ContentPages.CRAFT).page(ContentPages.MAP).page(ContentPages.JOURNAL).page(ContentPages.AUCTION).page(ContentPages.MANUAL).build();
                case 3 : return GuiGameMenu.builder().container(new ContainerRandomBox(player, ((CTileEntityRandomBox) tileEntity))).page(ContentPages.INVENTORY).page(ContentPages.CRAFT).page(ContentPages.MAP).page(ContentPages.JOURNAL).page(ContentPages.AUCTION).page(ContentPages.MANUAL).build();
                case 4 : return GuiGameMenu.builder().container(new ContainerTerritory(player, ((CTileEntityTerritoryMonitor) tileEntity))).page(ContentPages.INVENTORY).page(ContentPages.CRAFT).page(ContentPages.MAP).page(ContentPages.JOURNAL).page(ContentPages.AUCTION).page(ContentPages.MANUAL).build();
            }
        }else
        {
            // Three error lines record the GUI ID, the coordinates and whatever block sits there,
            // so a missing tile entity can be traced.
            StalkerCoreMod.getLogger().error("Cannot find TileEntity for GuiElement [#" + ID + "]!");
            StalkerCoreMod.getLogger().error("  Location: " + x + " " + y  + " " + z);
            StalkerCoreMod.getLogger().error("  Block: " + world.func_147439_a(x, y, z));
        }
        // Reached both for an unknown ID and for a missing tile entity; a null result means no
        // screen is opened.
        return null;
    }

    @Override
    public IMessage handleDebugMode(PacketDebugMode message, MessageContext ctx)
    {
        // Overwrites the debug flag in UserData with the server's value; nothing else reacts here.
        ClientProxy.getUserData().set(UserData.DEBUG_MODE, message.isEnabled());
        return null;
    }

    @Override
    public IMessage handleCraftLevel(PacketCraftLevel message, MessageContext ctx)
    {
        // Replaces the stored craft level with the packet's value as sent.
        ClientProxy.getUserData().set(UserData.CRAFT_LEVEL, message.getValue());
        return null;
    }

    @Override
    public IMessage handleSoundFX(PacketSoundFX message, MessageContext ctx)
    {
        // Plays a non-positional sound. The packet's id string becomes a ResourceLocation, and
        // volume and pitch are passed through unchanged.
        Minecraft.func_71410_x().func_147118_V().func_147682_a(SoundFX.from(new ResourceLocation(message.getId()), message.getVolume(), message.getPitch()));
        return null;
    }

    @Override
    public IMessage handlePositionedSoundFX(PacketPositionedSoundFX message, MessageContext ctx)
    {
        // Plays a sound at the packet's world coordinates with linear attenuation, using the same
        // id, volume and pitch fields as the plain sound packet.
        Minecraft.func_71410_x().func_147118_V().func_147682_a(SoundFX.from(new ResourceLocation(message.getId()), ISound.AttenuationType.LINEAR, message.getX(), message.getY(), message.getZ(), message.getVolume(), message.getPitch()));
        return null;
    }

    @Override
    public IMessage handleEffectBoard(PacketEffectBoard message, MessageContext ctx)
    {
        // The packet is a delta against the client's EffectBoard, not a full snapshot, except for
        // the empty case below.
        EffectBoard board = ClientProxy.getUserData().get(UserData.EFFECT_BOARD);
        // A packet with no effects wipes the whole board. This is the only way the server removes
        // every effect at once.
        if (!message.hasEffects())
        {
            board.clear();
        }else
        {
            for (PacketEffectBoard.TransferEffect effect : message.getEffects())
            {
                // An entry with data adds or replaces the effect for its source. An entry without
                // data removes that source. For example, entries [A with data, B without data] add
                // A and remove B, and leave other sources alone.
                if (effect.hasData())
                {
                    PacketEffectBoard.TransferEffectData data = effect.getData();
                    // InflectMode.UNCONDITIONALLY is used because the server's value is
                    // authoritative and must be written as sent.
                    board.add(ActiveEffect.builder().effect(effect.getEffect()).source(effect.getSource()).strength(data.getStrength()).period(data.getPeriod()).duration(data.getDuration()).live(data.getLive()).build(), EffectBoard.InflectMode.UNCONDITIONALLY);
                }else
                {
                    board.remove(effect.getSource());
                }
            }
        }
        return null;
    }

    @Override
    public IMessage handleInfectionBoard(PacketInfectionBoard message, MessageContext ctx)
    {
        InfectionBoard board = ClientProxy.getUserData().get(UserData.INFECTION_BOARD);
        // Writes each sent type and value into the InfectionBoard; types not in the packet keep
        // their old values.
        for (PacketInfectionBoard.Data data : message.getDataList())
            board.set(data.getType(), data.getValue());
        return null;
    }

    @Override
    public IMessage handleZoneState(PacketZoneState message, MessageContext ctx)
    {
        ZoneStateWatcher watcher = ClientProxy.getUserData().get(UserData.ZONES_WATCHER);
        // Only two zone types are handled. INFECTION goes to the infection watcher and EMISSION
        // goes to the SAFEZONE watcher; any other type is ignored. Each cast relies on the
        // packet's value matching its type.
        if (message.getType() == ZoneTypes.INFECTION)
            watcher.get(ZoneStateWatcher.INFECTION).setNextState((InfectionZonePreset) message.getValue());
        else if (message.getType() == ZoneTypes.EMISSION)
            watcher.get(ZoneStateWatcher.SAFEZONE).setNextState((EmissionType) message.getValue());
        return null;
    }

    @Override
    public IMessage handleInfectionZoneMap(PacketInfectionZoneMap message, MessageContext ctx)
    {
        InfectionZoneMap map = ClientProxy.getUserData().get(UserData.INFECTION_MAP);
        // Removals run before additions, so a zone that is both removed and added in one packet
        // ends up registered.
        if (message.getRemoved() != null)
            for (InfectionZone zone : message.getRemoved())
                map.unregister(zone.getRegistryName());
        if (message.getAdded() != null)
            for (InfectionZone zone : message.getAdded())
            {
                // Each added zone is unregistered by name first, so a zone sent again with the
                // same registry name replaces the old one instead of being registered twice.
                map.unregister(zone.getRegistryName());
                map.register(zone);
            }
        return null;
    }

    @Override
    public IMessage handleSafeZoneMap(PacketSafeZoneMap message, MessageContext ctx)
    {
        // Same remove-then-add order as the infection map. Each null list is skipped, so a packet
        // may carry only additions or only removals.
        SafeZoneMap map = ClientProxy.getUserData().get(UserData.SAFEZONE_MAP);
        if (message.getRemoved() != null)
            for (SafeZone zone : message.getRemoved())
                map.unregister(zone.getRegistryName());
        if (message.getAdded() != null)
            for (SafeZone zone : message.getAdded())
            {
                // Unregistering before registering lets the server resend a changed safe zone
                // under an existing name.
                map.unregister(zone.getRegistryName());
                map.register(zone);
            }
        return null;
    }

    @Override
    public IMessage handleSelection(PacketSelection message, MessageContext ctx)
    {
        // Stores the position for the given selection mode in the client's selection session.
        ClientProxy.getUserData().get(UserData.SELECTION_SESSION).set(message.getMode(), message.getPos());
        return null;
    }

    @Override
    public IMessage handleEmission(PacketEmission message, MessageContext ctx)
    {
        // Queues the next emission state together with its delay on the EMISSION watcher.
        ClientProxy.getUserData().get(UserData.ZONES_WATCHER).get(ZoneStateWatcher.EMISSION).setNextState(message.getState(), message.getDelay());
        return null;
    }

    @Override
    public IMessage handleResponseMessage(PacketResponseMessage message, MessageContext ctx)
    {
        // Passes the server's response text to ClientProxy.
        ClientProxy.fireResponse(message.getMessage());
        return null;
    }

    @Override
    public IMessage handleOpenCombinationLock(PacketCombinationLockInteract message, MessageContext ctx)
    {
        Minecraft minecraft = Minecraft.func_71410_x();
        // The lock is looked up in the client's current world at the packet's coordinates; the
        // handler does nothing unless a TileEntityCombinationLock is found there.
        TileEntity tileEntity = minecraft.field_71441_e.func_147438_o(message.getX(), message.getY(), message.getZ());
        if (tileEntity instanceof TileEntityCombinationLock)
        {
            TileEntityCombinationLock combinationLock = (TileEntityCombinationLock) tileEntity;
            // A new screen opens only if the current screen is not already a GuiCombinationLock
            // for this same lock instance. This stops a repeated packet from rebuilding an open
            // lock screen.
            if (!(minecraft.field_71462_r instanceof GuiCombinationLock) || ((GuiCombinationLock) minecraft.field_71462_r).getCombinationLock() != combinationLock)
                minecraft.func_147108_a(new GuiCombinationLock(combinationLock));
        }
        return null;
    }

    @Override
    public IMessage handleOpenCustomization(PacketCustomizationOpen message, MessageContext ctx)
    {
        // GuiCustomization.from picks the screen for the type and session, with the tag data; a
        // null result means no screen fits this request.
        GuiCustomization gui = GuiCustomization.from(message.getType(), message.getSession(), message.getTagCompound());
        if (gui != null)
            Minecraft.func_71410_x().func_147108_a(gui);
        else
            return new PacketCustomizationClose(message.getSession());
        return null;
    }

    @Override
    public IMessage handleCloseCustomization(PacketCustomizationClose message, MessageContext ctx)
    {
        GuiScreen gui = Minecraft.func_71410_x().field_71462_r;
        if (gui instanceof GuiCustomization)
        {
            GuiCustomization customization = (GuiCustomization) gui;
            // The session must match the open screen; a packet for any other session leaves the
            // current screen as it is.
            if (customization.getSession().equals(message.getSession()))
            {
                // The notify flag is cleared before close(), because this close comes from the
                // server's own packet.
                customization.setCloseNotify(false);
                customization.close();
            }
        }
        return null;
    }

    @Override
    public IMessage handleApplyCustomization(PacketCustomizationApply message, MessageContext ctx)
    {
        GuiScreen gui = Minecraft.func_71410_x().field_71462_r;
        if (gui instanceof GuiCustomization)
        {
            GuiCustomization customization = (GuiCustomization) gui;
            // The server's tag data reaches the open customization screen only when the sessions
            // match; otherwise it is dropped.
            if (customization.getSession().equals(message.getSession()))
                customization.response(message.getTagCompound());
        }
        return null;
    }

    @Override
    public IMessage handleWorldMap(PacketWorldMap message, MessageContext ctx)
    {
        // A fresh WorldMapService for the level is made first. Waypoints from the local config are
        // loaded into it, and the service is registered whether or not loading succeeds.
        WorldMapService service = new WorldMapService(message.getLevel());
        try
        {
            // Config path is client/world/map/level/ plus the level name plus ".scfg"; a level
            // named foo reads foo.scfg. If the file is missing, the map starts with no config
            // waypoints.
            File file = StalkerCoreMod.getConfigFile("client/world/map/level/", message.getLevel().getName() + "." + "scfg");
            if (file.exists() && file.isFile())
            {
                // The file must hold a JSON array of objects. Each element needs id, icon and
                // priority; a missing key throws, which ends the loop. Waypoints registered before
                // that point stay in the map.
                for (JsonElement element : new StreamConfigReader().read(file).getAsJsonArray())
                {
                    JsonObject obj = element.getAsJsonObject();
                    Waypoint waypoint = new Waypoint(obj.get("id").getAsString());
                    waypoint.setIcon(obj.get("icon").getAsString());
                    waypoint.setPriority(obj.get("priority").getAsInt());
                    // size, location, info, view_zoom, view_distance and visibility are optional
                    // blocks; absent ones leave the Waypoint's own defaults.
                    if (obj.has("size"))
                        waypoint.setSize(obj.get("size").getAsInt());
                    if (obj.has("location"))
                    {
                        JsonObject locationObj = obj.getAsJsonObject("location");
                        // A location block must hold x, z and yaw; there is no y value.
                        waypoint.setLocation(locationObj.get("x").getAsDouble(), locationObj.get("z").getAsDouble(), locationObj.get("yaw").getAsFloat());
                    }
                    if (obj.has("info"))
                    {
                        JsonObject infoObj = obj.getAsJsonObject("info");
                        // Both title and description stay null when their keys are absent, and are
                        // passed to setInfo that way.
                        Waypoint.DescString title = null;
                        Waypoint.DescString[] desc = null;
                        if (infoObj.has("title"))
                            title = Waypoint.DescString.DESERIALIZER.deserialize(infoObj.get("title"));
                        if (infoObj.has("desc"))
                        {
                            JsonArray descArray = infoObj.get("desc").getAsJsonArray();
                            // The description array is sized to the JSON array, and each entry is
                            // read through the DescString deserializer in order.
                            desc = new Waypoint.DescString[descArray.size()];
                            for (int i = 0; i < desc.length; i++)
                                desc[i] = Waypoint.DescString.DESERIALIZER.deserialize(descArray.get(i));
                        }
                        waypoint.setInfo(title, ReadOnlyList.of(desc));
                    }
                    if (obj.has("view_zoom"))
                    {
                        JsonObject zoomObj = obj.getAsJsonObject("view_zoom");
                        waypoint.setViewZoom(zoomObj.get("min").getAsDouble(), zoomObj.get("max").getAsDouble());
                    }
                    if (obj.has("view_distance"))
                    {
                        JsonObject distObj = obj.getAsJsonObject("view_distance");
                        // In view_distance, min defaults to 0 when absent, but max is required.
                        waypoint.setViewDistance(distObj.has("min") ? distObj.get("min").getAsDouble() : 0D, distObj.get("max").getAsDouble());
                    }
                    if (obj.has("visibility"))
                    {
                        JsonObject visibilityObj = obj.getAsJsonObject("visibility");
                        // Each Waypoint.Type is looked up by its lowercased name. A type named FOO
                        // is read from key "foo", and types missing from the object keep their
                        // default visibility.
                        for (Waypoint.Type type : Waypoint.Type.values())
                        {
                            String name = type.name().toLowerCase(Locale.ROOT);
                            if (visibilityObj.has(name))
                                waypoint.setVisibility(type, visibilityObj.get(name).getAsBoolean());
                        }
                    }
                    // Waypoints go into the new service's own map, which is not yet registered, so
                    // a half-read file still leaves the waypoints read so far.
                    service.getMap().getWaypoints().register(waypoint);
                }
            }
        }catch (Exception e)
        {
            // A read or parse failure is logged as a warning with its stack trace; the service is
            // still registered below, with whatever waypoints it holds.
            StalkerCoreMod.getLogger().warn("Failed to read config map/level/" + message.getLevel().getName());
            e.printStackTrace();
        }
        // Registration happens last, so other code never sees this map service while it is being
        // filled.
        Service.registerService(service);
        return null;
    }

    @Override
    public IMessage handleWorldMapWaypoints(PacketWorldMapWaypoints message, MessageContext ctx)
    {
        // Waypoint deltas apply only to a map service that is already registered; if none is
        // registered, the packet is dropped.
        WorldMapService service = Service.getService(WorldMapService.class);
        if (service != null)
        {
            WaypointManager waypoints = service.getMap().getWaypoints();
            // Removals by identifier run before additions, so one packet can replace a waypoint by
            // removing it and adding it again.
            if (message.hasRemoved())
                for (Waypoint waypoint : message.getRemoved())
                    waypoints.unregister(waypoint.getIdentifier());
            if (message.hasAdded())
                for (Waypoint waypoint : message.getAddded())
                    waypoints.register(waypoint);
        }
        return null;
    }

    @Override
    public IMessage handleWorldBounds(PacketWorldBounds message, MessageContext ctx)
    {
        WorldBorderService service = Service.getService(WorldBorderService.class);
        // from and to both null is the signal to drop the world border service; any other packet
        // keeps or creates it.
        if (message.getFrom() == null && message.getTo() == null)
            Service.unregisterService(service);
        else
        {
            // The service is created and registered on first use; later packets reuse the same
            // instance and start a new transition.
            if (service == null)
                Service.registerService(service = new WorldBorderService());
            // Starts a transition from the packet's from value to its to value over the given
            // time.
            service.setTransition(message.getFrom(), message.getTo(), message.getTime());
        }
        return null;
    }

    @Override
    public IMessage handleMatchScoreboard(PacketMatchScoreboard message, MessageContext ctx)
    {
        MatchScoreBoardService service = Service.getService(MatchScoreBoardService.class);
        // UNINIT removes the scoreboard service; any other action creates it if needed and
        // replaces both its users and its kills with the packet's lists.
        if (message.getAction() == PacketMatchScoreboard.Action.UNINIT)
            Service.unregisterService(service);
        else
        {
            if (service == null)
                Service.registerService(service = new MatchScoreBoardService());
            service.setUsers(message.getUsers());
            service.setKills(message.getKills());
        }
        return null;
    }

    @Override
    public IMessage handleMatchTimer(PacketMatchTimer message, MessageContext ctx)
    {
        MatchTimerService service = Service.getService(MatchTimerService.class);
        // A negative time stops the match timer; zero or more keeps it running.
        if (message.getTime() < 0L)
            Service.unregisterService(service);
        else
        {
            if (service == null)
                Service.registerService(service = new MatchTimerService());
            // The remaining time becomes an absolute expiry on the client clock; for example, a
            // time of 60000 makes the expiry the current clock value plus 60000.
            service.setExpire(Minecraft.func_71386_F() + message.getTime());
        }
        return null;
    }

    @Override
    public IMessage handleLightningMode(PacketLightningMode message, MessageContext ctx)
    {
        LightningWatcher watcher = ClientProxy.getUserData().get(UserData.LIGHTNING_WATCHER);
        // The OFF sound of the previous type plays only when the mode changes from some type to
        // null, before the new type is stored.
        if (message.getMode() == null && watcher.getType() != null)
            Minecraft.func_71410_x().func_147118_V().func_147682_a(CItemLightning.getSound(watcher.getType(), CItemLightning.State.OFF));
        // The type is stored after the sound check, because the check needs the old value.
        watcher.setType(message.getMode());
        return null;
    }

    @Override
    public IMessage handleTerritoryMonitor(PacketTerritoryInfo message, MessageContext ctx)
    {
        // Opens the territory screen that GuiTerritory.from builds from the info packet, replacing
        // any current screen.
        Minecraft.func_71410_x().func_147108_a(GuiTerritory.from(message));
        return null;
    }

    @Override
    public IMessage handleTerritoryPerms(PacketTerritoryPerms message, MessageContext ctx)
    {
        // Permission data opens its own territory screen through the matching GuiTerritory.from
        // overload.
        Minecraft.func_71410_x().func_147108_a(GuiTerritory.from(message));
        return null;
    }

    @Override
    public IMessage handleTerritorySiegeDeclaration(PacketTerritorySiegeDeclaration message, MessageContext ctx)
    {
        // A siege declaration also opens a territory screen built from the packet.
        Minecraft.func_71410_x().func_147108_a(GuiTerritory.from(message));
        return null;
    }

    @Override
    public IMessage handleSiegeBoard(PacketSiegeBoard message, MessageContext ctx)
    {
        // INIT creates a new SiegeService whose end time is the wall clock plus the packet's
        // duration, and fills in the starting score. Any other action removes the siege service by
        // class.
        if (message.getAction() == PacketSiegeBoard.Action.INIT)
        {
            SiegeService service = new SiegeService(message.getDefender(), message.getInvader(), System.currentTimeMillis() + message.getDuration());
            service.setScore(message.getScore());
            // Registering a new instance is done even if one is already registered; what happens
            // to the old one is up to Service.registerService.
            Service.registerService(service);
        }else
            Service.unregisterService(SiegeService.class);
        return null;
    }

    @Override
    public IMessage handleSiegeUpdate(PacketSiegeUpdate message, MessageContext ctx)
    {
        // Score updates apply only while a siege service is registered; with none, the update is
        // ignored.
        SiegeService service = Service.getService(SiegeService.class);
        if (service != null)
            service.setScore(message.getScore());
        // The return value comes from the parent's handleSiegeUpdate instead of a plain null like
        // the other handlers.
        return super.handleSiegeUpdate(message, ctx);
    }
}
