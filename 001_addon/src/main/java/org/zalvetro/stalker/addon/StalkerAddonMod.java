/*
 * Mod entry point that reads an ID offset from the suggested config file during pre-initialization
 * and registers two features from it. The checkpoint block, its item, tile entity and names use
 * offsetID, and the billboard item, entity and names use offsetID + 1. Checkpoints.initialize and
 * Billboards.initialize are called only when the event's side is CLIENT, so renderer setup stays
 * client-only.
 */
package org.zalvetro.stalker.addon;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.network.NetworkMod;
import cpw.mods.fml.common.registry.EntityRegistry;
import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.common.registry.LanguageRegistry;
import cpw.mods.fml.relauncher.Side;

import net.minecraftforge.common.Configuration;

import org.zalvetro.stalker.addon.block.BlockCheckpoint;
import org.zalvetro.stalker.addon.entity.EntityBillboard;
import org.zalvetro.stalker.addon.entity.TileEntityCheckpoint;
import org.zalvetro.stalker.addon.item.ItemBillboard;
import org.zalvetro.stalker.addon.item.ItemBlockCheckpoint;
import org.zalvetro.stalker.addon.renderer.Billboards;
import org.zalvetro.stalker.addon.renderer.Checkpoints;

import unnamed.aqz;
import unnamed.yc;
import unnamed.ye;

@Mod(modid = StalkerAddonMod.MODID, name = StalkerAddonMod.NAME, version = StalkerAddonMod.VERSION)
@NetworkMod(clientSideRequired = true, serverSideRequired = false)
public class StalkerAddonMod {

    public static final String MODID = "stalker_addon";
    public static final String NAME = "StalkerAddon";
    public static final String VERSION = "1.0";

    /**
     * Set once in registerCheckpoints and null until pre-initialization has run.
     */
    public static aqz BLOCK_CHECKPOINT;

    /**
     * Built with the same ID as the block (offsetID + 0); BlockCheckpoint's pick-block method
     * returns this item's cv.
     */
    public static yc ITEM_CHECKPOINT;
    public static yc ITEM_BILLBOARD;

    @Mod.EventHandler
    public void onPreInitialization(FMLPreInitializationEvent event) {
        Configuration config = new Configuration(event.getSuggestedConfigurationFile());
        config.load();

        // Defaults to 1000 when the key is absent, which gives checkpoint ID 1000 and billboard
        // item ID 1001; the save after the read keeps the entry in the file.
        int offsetID = config.get("main", "id-offset", 1000).getInt();

        config.save();

        // Checkpoints are registered first, then billboards; each call receives the side so that
        // renderer setup happens only on the client.
        this.registerCheckpoints(offsetID, event.getSide());
        this.registerBanners(offsetID, event.getSide());
    }

    private void registerCheckpoints(int offsetID, Side side) {
        // Регистрация блоков и предметов
        BLOCK_CHECKPOINT = new BlockCheckpoint(offsetID + 0);
        GameRegistry.registerBlock(BLOCK_CHECKPOINT, "BLOCK_CHECKPOINT");
        ITEM_CHECKPOINT = new ItemBlockCheckpoint(offsetID + 0);
        GameRegistry.registerItem(ITEM_CHECKPOINT, "ITEM_CHECKPOINT");
        // Регистрация локализованных названий для предметов
        // Устанавливаем названия для английского языка
        for (int i = 0; i < 16; i++) {
            // Each damage value i from 0 to 15 is named after the Color constant with the same
            // ordinal, e.g. i = 1 gives "Checkpoint [ORANGE]"; Color has exactly 16 constants, so
            // values()[i] stays in range.
            LanguageRegistry.instance().addNameForObject(new ye(ITEM_CHECKPOINT, 1, i), "en_US", "Checkpoint [" + TileEntityCheckpoint.Color.values()[i].name() + "]");
            // Устанавливаем названия для русского языка
            LanguageRegistry.instance().addNameForObject(new ye(ITEM_CHECKPOINT, 1, i), "ru_RU", "Чекпоинт [" + TileEntityCheckpoint.Color.values()[i].name() + "]");
        }
        // Регистрация Entity
        GameRegistry.registerTileEntity(TileEntityCheckpoint.class, "ENTITY_CHECKPOINT");
        // Если это клиент, то инициируем Renderer для Checkpoints
        if (side == Side.CLIENT) Checkpoints.initialize();
    }

    private void registerBanners(int offsetID, Side side) {
        // Регистрация предметов
        ITEM_BILLBOARD = new ItemBillboard(offsetID + 1);
        // The entity gets mod entity ID 0, tracking range 64, update frequency -1 and no velocity
        // updates, in FML's registerModEntity argument order.
        GameRegistry.registerItem(ITEM_BILLBOARD, "ITEM_BILLBOARD");
        // Регистрация Entity
        EntityRegistry.registerModEntity(EntityBillboard.class, "ENTITY_BILLBOARD", 0, this, 64, -1, false);
        // Регистрация локализованных названий для предметов
        // Устанавливаем названия для английского языка
        LanguageRegistry.instance().addNameForObject(ITEM_BILLBOARD, "en_US", "Billboard");
        // Устанавливаем названия для русского языка
        LanguageRegistry.instance().addNameForObject(ITEM_BILLBOARD, "ru_RU", "Биллборд");
        // Если это клиент, то инициируем Renderer для баннеров
        if (side == Side.CLIENT) Billboards.initialize();
    }

}
