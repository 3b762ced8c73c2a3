package org.zalvetro.stalker.addon.block;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.List;

import org.zalvetro.stalker.addon.StalkerAddonMod;
import org.zalvetro.stalker.addon.entity.TileEntityCheckpoint;

import unnamed.abw;
import unnamed.akc;
import unnamed.amw;
import unnamed.asp;
import unnamed.asx;
import unnamed.atv;
import unnamed.nn;
import unnamed.uf;
import unnamed.ye;

/**
 * Each placed block gets a TileEntityCheckpoint. The block's metadata 0..15 selects its Color, and
 * the Checkpoints renderer draws it.
 */
public class BlockCheckpoint extends amw {

    public BlockCheckpoint(int id) {
        super(id, akc.e);
    }

    public asp b(abw world) {
        return new TileEntityCheckpoint();
    }

    // Блок не рендерится стандартным рендером
    @SideOnly(Side.CLIENT)
    public int d() {
        return -1;
    }

    // Не полный непрозрачный блок
    public boolean c() {
        return false;
    }

    // Не рендерится как обычный блок
    public boolean b() {
        return false;
    }

    // Убирает дроп предметов при ломании блока
    public ArrayList<ye> getBlockDropped(abw world, int x, int y, int z, int metadata, int fortune) {
        return new ArrayList<ye>();
    }

    // Отвечат за то, какой ItemStack будет появляться в инвентаре после установки/ломания блока при нажатии на кнопку "Pick Block"
    public int d(abw world, int x, int y, int z) {
        // Pick Block yields the checkpoint item, which shares this block's ID.
        return StalkerAddonMod.ITEM_CHECKPOINT.cv;
    }

    // Отвечает за то какая "текстура" будет использована (в metadata хранится номер цвета)
    public int a(int meta) {
        // Metadata is returned unchanged, e.g. 14 stays 14, the ordinal of RED.
        return meta;
    }

    // Ломать блок могут только игроки в креативе
    @Override
    public boolean canHarvestBlock(uf player, int meta) {
        // Adds a second condition on the player to the parent's check. With getBlockDropped empty,
        // breaking never drops anything either way.
        return super.canHarvestBlock(player, meta) && player.bG.d;
    }

    // Прорисовка блока на экране только для игроков в креативе
    @Override
    @SideOnly(Side.CLIENT)
    public boolean m() {
        return super.m() && atv.w().h.bG.d;
    }

    // Блок без коллизий
    public void a(abw world, int x, int y, int z, asx axisAlignedBB, List list, nn entity) {}

    /**
     * Drawn only in render pass 1, never in pass 0.
     */
    public boolean canRenderInPass(int pass) {

        return pass == 1;
    }

}
