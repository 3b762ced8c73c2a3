/*
 * Client-side proxy that sets up resource packs, shaders, controls, tile entity and item
 * renderers, event handlers, services and client commands during pre-initialization. Once loading
 * completes, it initializes several client registries, applies model overrides from a config file
 * and bakes the model factory. It keeps three entries in the inherited data registry: user data,
 * an artifact spot manager and a model factory. The model factory lives only until load
 * completion: loadModelTransformers edits its factories, bake runs, and the entry is then set to
 * null. User data is registered empty and is replaced on each connection to a server, so readers
 * such as the artifact renderer depend on a connection having happened.
 */
package org.zalvetro.stalker.core.side.client.proxy;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.common.event.FMLLoadCompleteEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.network.FMLNetworkEvent;

import java.io.File;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.util.MathHelper;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.client.MinecraftForgeClient;

import org.zalvetro.stalker.core.StalkerCoreMod;
import org.zalvetro.stalker.core.common.block.BlockElectronicLock;
import org.zalvetro.stalker.core.common.data.DataManager;
import org.zalvetro.stalker.core.common.data.DataObjectKey;
import org.zalvetro.stalker.core.common.data.IDataObject;
import org.zalvetro.stalker.core.common.item.ItemDetector;
import org.zalvetro.stalker.core.common.proxy.Proxy;
import org.zalvetro.stalker.core.common.stream.config.StreamConfigReader;
import org.zalvetro.stalker.core.common.util.factory.FactoryManager;
import org.zalvetro.stalker.core.common.util.response.IResponseListener;
import org.zalvetro.stalker.core.common.util.response.ResponseMessage;
import org.zalvetro.stalker.core.common.world.artifact.ArtifactSpotManager;
import org.zalvetro.stalker.core.common.world.infection.InfectionTypes;
import org.zalvetro.stalker.core.common.world.infection.InfectionZonePreset;
import org.zalvetro.stalker.core.side.client.block.tileentity.CTileEntityArtifact;
import org.zalvetro.stalker.core.side.client.block.tileentity.CTileEntityCardLock;
import org.zalvetro.stalker.core.side.client.block.tileentity.CTileEntityCombinationLock;
import org.zalvetro.stalker.core.side.client.block.tileentity.CTileEntityElectronicDoor;
import org.zalvetro.stalker.core.side.client.block.tileentity.CTileEntityEnderBox;
import org.zalvetro.stalker.core.side.client.block.tileentity.CTileEntityRandomBox;
import org.zalvetro.stalker.core.side.client.block.tileentity.CTileEntityStorageBox;
import org.zalvetro.stalker.core.side.client.block.tileentity.CTileEntityTerritoryMonitor;
import org.zalvetro.stalker.core.side.client.block.tileentity.CTileEntityWorkbench;
import org.zalvetro.stalker.core.side.client.command.CommandCopyItem;
import org.zalvetro.stalker.core.side.client.command.CommandSaveNBT;
import org.zalvetro.stalker.core.side.client.controls.Controls;
import org.zalvetro.stalker.core.side.client.event.AmbientHandler;
import org.zalvetro.stalker.core.side.client.event.AutoJumpHandler;
import org.zalvetro.stalker.core.side.client.event.DebugHandler;
import org.zalvetro.stalker.core.side.client.event.ModelManagerHandler;
import org.zalvetro.stalker.core.side.client.event.PlayerHandler;
import org.zalvetro.stalker.core.side.client.inventory.InventoryCarryWeight;
import org.zalvetro.stalker.core.side.client.model.ModelFactory;
import org.zalvetro.stalker.core.side.client.render.ItemDetectorRenderer;
import org.zalvetro.stalker.core.side.client.render.TileEntityElectronicDoorRenderer;
import org.zalvetro.stalker.core.side.client.render.TileEntityElectronicLockRenderer;
import org.zalvetro.stalker.core.side.client.render.TileEntityEnderBoxRenderer;
import org.zalvetro.stalker.core.side.client.render.TileEntityRandomBoxRenderer;
import org.zalvetro.stalker.core.side.client.render.TileEntityStorageBoxRenderer;
import org.zalvetro.stalker.core.side.client.render.TileEntityTerritoryMonitorRenderer;
import org.zalvetro.stalker.core.side.client.render.TileEntityWorkbenchRenderer;
import org.zalvetro.stalker.core.side.client.resources.VarResourcePackManager;
import org.zalvetro.stalker.core.side.client.service.OverlayService;
import org.zalvetro.stalker.core.side.client.service.PlayerBoardService;
import org.zalvetro.stalker.core.side.client.service.Service;
import org.zalvetro.stalker.core.side.client.service.interaction.PlayerInteractionService;
import org.zalvetro.stalker.core.side.client.service.interaction.PlayerInteractions;
import org.zalvetro.stalker.core.side.client.shader.Shaders;
import org.zalvetro.stalker.core.side.client.user.UserData;
import org.zalvetro.stalker.core.side.client.util.hud.Indicators;
import org.zalvetro.stalker.core.side.client.util.resource.AssetsResourcePack;

public class ClientProxy extends Proxy {
    
    /**
     * Registered with IDataObject.ofNull() and filled only by onConnect, which stores a
     * DataManager built from the UserData registry on every new connection.
     */
    private static final DataObjectKey<DataManager> USER_DATA = REGISTRY.register("USER_DATA", IDataObject.ofNull());
    private static final DataObjectKey<ArtifactSpotManager> ARTIFACT_MANAGER = REGISTRY.register("ARTIFACT_MANAGER", IDataObject.of(ArtifactSpotManager.class));
    /**
     * Exists only until onLoadComplete, which bakes it and then stores null under this key.
     */
    private static final DataObjectKey<FactoryManager<ModelFactory>> MODEL_FACTORY = REGISTRY.register("MODEL_FACTORY", IDataObject.of(new FactoryManager<ModelFactory>("MODELS")));

    /**
     * Each accessor reads through the inherited getData, so it returns whatever is stored under
     * its key at call time, including after setData replaces or clears it.
     */
    public static DataManager getUserData() {
        return getData(USER_DATA);
    }

    public static ArtifactSpotManager getArtifactManager() {
        return getData(ARTIFACT_MANAGER);
    }

    public static FactoryManager<ModelFactory> getModelFactory() {
        return getData(MODEL_FACTORY);
    }

    /**
     * Delivers the message to the GuiScreen currently held by the client instance, and only if
     * that screen implements IResponseListener. With no screen open, or a screen that does not
     * listen, the message is silently dropped.
     */
    public static void fireResponse(ResponseMessage message) {
        GuiScreen screen = Minecraft.func_71410_x().field_71462_r;
        if (screen instanceof IResponseListener) {
            ((IResponseListener) screen).onReceiveResponse(message);
        }
    }

    public ClientProxy() throws Exception {
    }

    /**
     * The two resource pack managers are initialized before the superclass step, and everything
     * else follows it. Each CTileEntity class gets its own renderer instance; the card and
     * combination locks share one renderer class and are told apart by the
     * BlockElectronicLock.Type passed in.
     */
    @Override
    public void onPreInitialization(FMLPreInitializationEvent event) throws Exception {
        VarResourcePackManager.initialize();
        AssetsResourcePack.initialize();
        super.onPreInitialization(event);
        Shaders.initialize();
        Controls.init();
        ClientRegistry.bindTileEntitySpecialRenderer(CTileEntityCardLock.class, new TileEntityElectronicLockRenderer(BlockElectronicLock.Type.CARD));
        ClientRegistry.bindTileEntitySpecialRenderer(CTileEntityCombinationLock.class, new TileEntityElectronicLockRenderer(BlockElectronicLock.Type.COMBINATION));
        ClientRegistry.bindTileEntitySpecialRenderer(CTileEntityStorageBox.class, new TileEntityStorageBoxRenderer());
        ClientRegistry.bindTileEntitySpecialRenderer(CTileEntityWorkbench.class, new TileEntityWorkbenchRenderer());
        ClientRegistry.bindTileEntitySpecialRenderer(CTileEntityEnderBox.class, new TileEntityEnderBoxRenderer());
        ClientRegistry.bindTileEntitySpecialRenderer(CTileEntityRandomBox.class, new TileEntityRandomBoxRenderer());
        ClientRegistry.bindTileEntitySpecialRenderer(CTileEntityTerritoryMonitor.class, new TileEntityTerritoryMonitorRenderer());
        ClientRegistry.bindTileEntitySpecialRenderer(CTileEntityElectronicDoor.class, new TileEntityElectronicDoorRenderer());
        CTileEntityArtifact.initialize();
        MinecraftForgeClient.registerItemRenderer(ItemDetector.getInstance(), ItemDetectorRenderer.getInstance());
        registerEvents(new DebugHandler());
        registerEvents(new ModelManagerHandler());
        registerEvents(new PlayerHandler());
        registerEvents(new AmbientHandler());
        registerEvents(new AutoJumpHandler());
        Service.registerService(new OverlayService());
        Service.registerService(new PlayerBoardService());
        Service.registerService(new PlayerInteractionService());
        // Registered with the client command handler, so these commands are handled locally in the
        // client.
        ClientCommandHandler.instance.func_71560_a(new CommandSaveNBT());
        ClientCommandHandler.instance.func_71560_a(new CommandCopyItem());
    }

    /**
     * Runs the superclass step first, then the client init calls. Model transformers must be
     * applied before bake, and the factory entry is cleared right after, so any use of
     * getModelFactory has to happen earlier in this method. The final clamp turns a stored 1.5
     * into 1.0 and -0.2 into 0.0, and leaves values already in range unchanged.
     */
    @Override
    public void onLoadComplete(FMLLoadCompleteEvent event) throws Exception {
        super.onLoadComplete(event);
        PlayerInteractions.init();
        InventoryCarryWeight.init();
        InfectionTypes.init();
        InfectionZonePreset.init();
        Indicators.init();
        loadModelTransformers();
        getModelFactory().bake();
        setData(MODEL_FACTORY, null);
        // Keep this game setting within [0, 1]
        Minecraft.func_71410_x().field_71474_y.field_74333_Y = MathHelper.func_76131_a(Minecraft.func_71410_x().field_71474_y.field_74333_Y, 0.0F, 1.0F);
    }

    /**
     * Reads models.scfg from the client/transformer config folder; if the file is absent or not a
     * regular file, nothing changes. The root must be a JSON object keyed by factory name, and
     * keys with no matching factory are skipped. Each matching value must itself be an object,
     * otherwise Gson's getAsJsonObject throws and the exception propagates out of onLoadComplete.
     * Example: {"crate": {"texture": "a.png"}} replaces only that factory's texture and keeps its
     * model.
     */
    private void loadModelTransformers() throws Exception {
        File file = StalkerCoreMod.getConfigFile("client/transformer", "models.scfg");
        StalkerCoreMod.getLogger().info("Loading models transformers...");
        
        if (file.exists() && file.isFile()) {
            JsonElement element = new StreamConfigReader().read(file);
            JsonObject object = element.getAsJsonObject();
            
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                // Goes through getModelFactory, so this method only works while the factory entry
                // is still set, which is before the setData call in onLoadComplete.
                ModelFactory factory = getModelFactory().get(entry.getKey());
                
                if (factory != null) {
                    JsonObject config = entry.getValue().getAsJsonObject();
                    
                    if (config.has("model"))
                        factory.setModel(config.get("model").getAsString());

                    if (config.has("texture"))
                        factory.setTexture(config.get("texture").getAsString());                        
                }
            }
        }
    }

    /**
     * Fires on every client connection, so user data is rebuilt for each server session instead of
     * carrying over from a previous one.
     */
    @SubscribeEvent
    public void onConnect(FMLNetworkEvent.ClientConnectedToServerEvent event) {
        setData(USER_DATA, DataManager.from(UserData.getRegistry()));
    }
}
