/*
 * Sets up one named network channel for the mod and serves as the base for its packet handling and
 * GUI handling. init() registers the instance as the GUI handler, creates the channel, and binds
 * each packet class to a discriminator number and to the side that receives it. Each binding
 * forwards the incoming message to a matching handle method. Every handler here is a no-op that
 * returns null, so nothing happens on receipt until a subclass overrides it. Discriminators are
 * grouped in ranges: general packets from 0, territory and siege from 50, map from 100, match from
 * 110, and debug and customization from 200.
 */
package org.zalvetro.stalker.core.common.network;

import cpw.mods.fml.common.network.IGuiHandler;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

import net.minecraft.entity.player.EntityPlayerMP;

import org.zalvetro.stalker.core.common.network.craft.PacketCraftLevel;
import org.zalvetro.stalker.core.common.network.craft.PacketCraftRequest;
import org.zalvetro.stalker.core.common.network.craft.PacketCraftResearch;
import org.zalvetro.stalker.core.common.network.customization.PacketCustomizationApply;
import org.zalvetro.stalker.core.common.network.customization.PacketCustomizationClose;
import org.zalvetro.stalker.core.common.network.customization.PacketCustomizationOpen;
import org.zalvetro.stalker.core.common.network.lock.PacketCombinationLockInteract;
import org.zalvetro.stalker.core.common.network.lock.PacketCombinationLockRequest;
import org.zalvetro.stalker.core.common.network.map.PacketWorldBounds;
import org.zalvetro.stalker.core.common.network.map.PacketWorldMap;
import org.zalvetro.stalker.core.common.network.map.PacketWorldMapTarget;
import org.zalvetro.stalker.core.common.network.map.PacketWorldMapWaypoints;
import org.zalvetro.stalker.core.common.network.match.PacketMatchScoreboard;
import org.zalvetro.stalker.core.common.network.match.PacketMatchTimer;
import org.zalvetro.stalker.core.common.network.territory.PacketTerritoryAction;
import org.zalvetro.stalker.core.common.network.territory.PacketTerritoryInfo;
import org.zalvetro.stalker.core.common.network.territory.PacketTerritoryPerms;
import org.zalvetro.stalker.core.common.network.territory.PacketTerritorySiegeDeclaration;
import org.zalvetro.stalker.core.common.network.territory.siege.PacketSiegeBoard;
import org.zalvetro.stalker.core.common.network.territory.siege.PacketSiegeUpdate;

/**
 * Abstract with no abstract methods of its own, but it leaves the IGuiHandler methods
 * unimplemented, so a concrete subclass must supply those. It also overrides whichever handlers
 * its side needs.
 */
public abstract class NetworkManager implements IGuiHandler {

    /**
     * Stays null until init() runs, and is assigned exactly once there.
     */
    private SimpleNetworkWrapper channel;

    /**
     * Returns null if called before init(), so anything that sends packets must run after
     * initialisation.
     */
    public SimpleNetworkWrapper getChannel() {
        return channel;
    }

    /**
     * Final, so subclasses cannot change the registration table or its order. Both client and
     * server must register the same class to discriminator mapping, because the number written on
     * the wire is what picks the class to decode on the receiving end.
     */
    public final void init() {
        // Registers the GUI handler under the same id string as the channel created on the next
        // line.
        NetworkRegistry.INSTANCE.registerGuiHandler("stalker_core", this);
        // The channel name must be identical on both ends, or packets are not routed to this
        // channel's handlers.
        channel = NetworkRegistry.INSTANCE.newSimpleChannel("stalker_core");
        // The same class and discriminator are registered twice, once per side. This lets the
        // packet travel in both directions, and the Side argument names the side whose handler
        // runs on receipt.
        channel.registerMessage((message, ctx) -> handleInventoryAccessor((PacketInventoryAccessor) message, ctx), PacketInventoryAccessor.class, 0, Side.CLIENT);
        channel.registerMessage((message, ctx) -> handleInventoryAccessor((PacketInventoryAccessor) message, ctx), PacketInventoryAccessor.class, 0, Side.SERVER);
        // Registered for Side.SERVER only, so only a server handles it. A client that receives
        // discriminator 1 has no handler for it.
        channel.registerMessage((message, ctx) -> handleCraftRequest((PacketCraftRequest) message, ctx), PacketCraftRequest.class, 1, Side.SERVER);
        channel.registerMessage((message, ctx) -> handleCraftResearch((PacketCraftResearch) message, ctx), PacketCraftResearch.class, 2, Side.SERVER);
        // Client-only registration: the server sends this, and handleCraftLevel runs on the
        // client.
        channel.registerMessage((message, ctx) -> handleCraftLevel((PacketCraftLevel) message, ctx), PacketCraftLevel.class, 3, Side.CLIENT);
        channel.registerMessage((message, ctx) -> handleEffectBoard((PacketEffectBoard) message, ctx), PacketEffectBoard.class, 4, Side.CLIENT);
        channel.registerMessage((message, ctx) -> handleInfectionBoard((PacketInfectionBoard) message, ctx), PacketInfectionBoard.class, 5, Side.CLIENT);
        channel.registerMessage((message, ctx) -> handleZoneState((PacketZoneState) message, ctx), PacketZoneState.class, 6, Side.CLIENT);
        channel.registerMessage((message, ctx) -> handleInfectionZoneMap((PacketInfectionZoneMap) message, ctx), PacketInfectionZoneMap.class, 7, Side.CLIENT);
        channel.registerMessage((message, ctx) -> handleSafeZoneMap((PacketSafeZoneMap) message, ctx), PacketSafeZoneMap.class, 8, Side.CLIENT);
        channel.registerMessage((message, ctx) -> handleEmission((PacketEmission) message, ctx), PacketEmission.class, 9, Side.CLIENT);
        channel.registerMessage((message, ctx) -> handleSoundFX((PacketSoundFX) message, ctx), PacketSoundFX.class, 10, Side.CLIENT);
        channel.registerMessage((message, ctx) -> handlePositionedSoundFX((PacketPositionedSoundFX) message, ctx), PacketPositionedSoundFX.class, 11, Side.CLIENT);
        channel.registerMessage((message, ctx) -> handleResponseMessage((PacketResponseMessage) message, ctx), PacketResponseMessage.class, 12, Side.CLIENT);
        // Discriminator 13 goes to the client and is routed to handleOpenCombinationLock.
        // Discriminator 14 is the request in the opposite direction.
        channel.registerMessage((message, ctx) -> handleOpenCombinationLock((PacketCombinationLockInteract) message, ctx), PacketCombinationLockInteract.class, 13, Side.CLIENT);
        channel.registerMessage((message, ctx) -> handleRequestCombinationLock((PacketCombinationLockRequest) message, ctx), PacketCombinationLockRequest.class, 14, Side.SERVER);
        // Both directions share discriminator 15 and the one handler method. An override can tell
        // the sides apart through ctx.side.
        channel.registerMessage((message, ctx) -> handleLightningMode((PacketLightningMode) message, ctx), PacketLightningMode.class, 15, Side.CLIENT);
        channel.registerMessage((message, ctx) -> handleLightningMode((PacketLightningMode) message, ctx), PacketLightningMode.class, 15, Side.SERVER);
        // Server-bound only: a client submits the PDA compound and publish flag described in
        // PacketEditPDA.
        channel.registerMessage((message, ctx) -> handleEditPDA((PacketEditPDA) message, ctx), PacketEditPDA.class, 16, Side.SERVER);

        // Territory packets start a new range at 50. Number 54 is not bound in this table.
        channel.registerMessage((message, ctx) -> handleTerritoryMonitor((PacketTerritoryInfo) message, ctx), PacketTerritoryInfo.class, 50, Side.CLIENT);
        channel.registerMessage((message, ctx) -> handleTerritoryAction((PacketTerritoryAction) message, ctx), PacketTerritoryAction.class, 51, Side.SERVER);
        channel.registerMessage((message, ctx) -> handleTerritoryPerms((PacketTerritoryPerms) message, ctx), PacketTerritoryPerms.class, 52, Side.CLIENT);
        // Perms packets share discriminator 52 in both directions, so the same handler must deal
        // with client-sent and server-sent content.
        channel.registerMessage((message, ctx) -> handleTerritoryPerms((PacketTerritoryPerms) message, ctx), PacketTerritoryPerms.class, 52, Side.SERVER);
        channel.registerMessage((message, ctx) -> handleTerritorySiegeDeclaration((PacketTerritorySiegeDeclaration) message, ctx), PacketTerritorySiegeDeclaration.class, 53, Side.CLIENT);
        channel.registerMessage((message, ctx) -> handleTerritorySiegeDeclaration((PacketTerritorySiegeDeclaration) message, ctx), PacketTerritorySiegeDeclaration.class, 53, Side.SERVER);
        channel.registerMessage((message, ctx) -> handleSiegeBoard((PacketSiegeBoard) message, ctx), PacketSiegeBoard.class, 55, Side.CLIENT);
        channel.registerMessage((message, ctx) -> handleSiegeUpdate((PacketSiegeUpdate) message, ctx), PacketSiegeUpdate.class, 56, Side.CLIENT);

        // Map packets from 100. Only the target packet (102) flows from client to server; the
        // others flow from server to client.
        channel.registerMessage((message, ctx) -> handleWorldMap((PacketWorldMap) message, ctx), PacketWorldMap.class, 100, Side.CLIENT);
        channel.registerMessage((message, ctx) -> handleWorldMapWaypoints((PacketWorldMapWaypoints) message, ctx), PacketWorldMapWaypoints.class, 101, Side.CLIENT);
        channel.registerMessage((message, ctx) -> handleWorldMapTarget((PacketWorldMapTarget) message, ctx), PacketWorldMapTarget.class, 102, Side.SERVER);
        channel.registerMessage((message, ctx) -> handleWorldBounds((PacketWorldBounds) message, ctx), PacketWorldBounds.class, 103, Side.CLIENT);

        // Match packets (110 and 111) are both server to client.
        channel.registerMessage((message, ctx) -> handleMatchScoreboard((PacketMatchScoreboard) message, ctx), PacketMatchScoreboard.class, 110, Side.CLIENT);
        channel.registerMessage((message, ctx) -> handleMatchTimer((PacketMatchTimer) message, ctx), PacketMatchTimer.class, 111, Side.CLIENT);

        // Debug and selection packets (200 and 201) are registered for both sides, each sharing
        // one handler method per class.
        channel.registerMessage((message, ctx) -> handleDebugMode((PacketDebugMode) message, ctx), PacketDebugMode.class, 200, Side.CLIENT);
        channel.registerMessage((message, ctx) -> handleDebugMode((PacketDebugMode) message, ctx), PacketDebugMode.class, 200, Side.SERVER);
        channel.registerMessage((message, ctx) -> handleSelection((PacketSelection) message, ctx), PacketSelection.class, 201, Side.CLIENT);
        channel.registerMessage((message, ctx) -> handleSelection((PacketSelection) message, ctx), PacketSelection.class, 201, Side.SERVER);

        // Opening customization is client-bound only, while close (203) and apply (204) are
        // registered for both directions.
        channel.registerMessage((message, ctx) -> handleOpenCustomization((PacketCustomizationOpen) message, ctx), PacketCustomizationOpen.class, 202, Side.CLIENT);
        channel.registerMessage((message, ctx) -> handleCloseCustomization((PacketCustomizationClose) message, ctx), PacketCustomizationClose.class, 203, Side.CLIENT);
        channel.registerMessage((message, ctx) -> handleCloseCustomization((PacketCustomizationClose) message, ctx), PacketCustomizationClose.class, 203, Side.SERVER);
        channel.registerMessage((message, ctx) -> handleApplyCustomization((PacketCustomizationApply) message, ctx), PacketCustomizationApply.class, 204, Side.CLIENT);
        channel.registerMessage((message, ctx) -> handleApplyCustomization((PacketCustomizationApply) message, ctx), PacketCustomizationApply.class, 204, Side.SERVER);
    }

    /**
     * Default for every handler: a null return means no reply message is sent back to the sender.
     * Returning a non-null IMessage from an override would send that reply over the same channel.
     */
    public IMessage handleDebugMode(PacketDebugMode message, MessageContext ctx) {
        return null;
    }

    public IMessage handleInventoryAccessor(PacketInventoryAccessor message, MessageContext ctx) {
        return null;
    }

    public IMessage handleCraftRequest(PacketCraftRequest message, MessageContext ctx) {
        return null;
    }

    public IMessage handleCraftResearch(PacketCraftResearch message, MessageContext ctx) {
        return null;
    }

    public IMessage handleCraftLevel(PacketCraftLevel message, MessageContext ctx) {
        return null;
    }

    public IMessage handleEffectBoard(PacketEffectBoard message, MessageContext ctx) {
        return null;
    }

    public IMessage handleInfectionBoard(PacketInfectionBoard message, MessageContext ctx) {
        return null;
    }

    public IMessage handleZoneState(PacketZoneState message, MessageContext ctx) {
        return null;
    }

    public IMessage handleSafeZoneMap(PacketSafeZoneMap message, MessageContext ctx) {
        return null;
    }

    public IMessage handleInfectionZoneMap(PacketInfectionZoneMap message, MessageContext ctx) {
        return null;
    }

    public IMessage handleSelection(PacketSelection message, MessageContext ctx) {
        return null;
    }

    public IMessage handleEmission(PacketEmission message, MessageContext ctx) {
        return null;
    }

    public IMessage handleSoundFX(PacketSoundFX message, MessageContext ctx) {
        return null;
    }

    public IMessage handlePositionedSoundFX(PacketPositionedSoundFX message, MessageContext ctx) {
        return null;
    }

    public IMessage handleResponseMessage(PacketResponseMessage message, MessageContext ctx) {
        return null;
    }

    /**
     * Receives PacketCombinationLockInteract on the client under discriminator 13. The method name
     * differs from the packet class name, so look it up by the registration in init().
     */
    public IMessage handleOpenCombinationLock(PacketCombinationLockInteract message, MessageContext ctx) {
        return null;
    }

    public IMessage handleRequestCombinationLock(PacketCombinationLockRequest message, MessageContext ctx) {
        return null;
    }

    /**
     * Runs on the server with a PacketEditPDA; the default ignores the tag and publish flag.
     */
    public IMessage handleEditPDA(PacketEditPDA message, MessageContext ctx) {
        return null;
    }

    public IMessage handleOpenCustomization(PacketCustomizationOpen message, MessageContext ctx) {
        return null;
    }

    public IMessage handleCloseCustomization(PacketCustomizationClose message, MessageContext ctx) {
        return null;
    }

    public IMessage handleApplyCustomization(PacketCustomizationApply message, MessageContext ctx) {
        return null;
    }

    public IMessage handleWorldMap(PacketWorldMap message, MessageContext ctx) {
        return null;
    }

    public IMessage handleWorldMapWaypoints(PacketWorldMapWaypoints message, MessageContext ctx) {
        return null;
    }

    public IMessage handleWorldMapTarget(PacketWorldMapTarget message, MessageContext ctx) {
        return null;
    }

    public IMessage handleWorldBounds(PacketWorldBounds message, MessageContext ctx) {
        return null;
    }

    public IMessage handleMatchScoreboard(PacketMatchScoreboard message, MessageContext ctx) {
        return null;
    }

    public IMessage handleMatchTimer(PacketMatchTimer message, MessageContext ctx) {
        return null;
    }

    /**
     * Called on whichever side received discriminator 15.
     */
    public IMessage handleLightningMode(PacketLightningMode message, MessageContext ctx) {
        return null;
    }

    //region Territory
    public IMessage handleTerritoryMonitor(PacketTerritoryInfo message, MessageContext ctx) {
        return null;
    }

    /**
     * Server-side receipt of client actions on a territory (discriminator 51).
     */
    public IMessage handleTerritoryAction(PacketTerritoryAction message, MessageContext ctx) {
        return null;
    }

    /** Sends the player the info window of the monitor at x, y, z (server side). */
    public void openTerritoryInfo(EntityPlayerMP player, int x, int y, int z) {
    }

    /**
     * Called on both client and server for discriminator 52.
     */
    public IMessage handleTerritoryPerms(PacketTerritoryPerms message, MessageContext ctx) {
        return null;
    }
    //endregion

    //region Siege
    public IMessage handleSiegeBoard(PacketSiegeBoard message, MessageContext ctx) {
        // Client side, discriminator 55.
        return null;
    }

    /**
     * Client side, discriminator 56.
     */
    public IMessage handleSiegeUpdate(PacketSiegeUpdate message, MessageContext ctx) {
        return null;
    }

    /**
     * Called on both sides for discriminator 53, so it receives declarations sent in either
     * direction.
     */
    public IMessage handleTerritorySiegeDeclaration(PacketTerritorySiegeDeclaration message, MessageContext ctx) {
        return null;
    }
    //endregion
}
