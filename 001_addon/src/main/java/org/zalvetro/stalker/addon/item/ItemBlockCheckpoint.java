package org.zalvetro.stalker.addon.item;

import org.zalvetro.stalker.addon.StalkerAddonMod;
import org.zalvetro.stalker.addon.entity.TileEntityCheckpoint;

import unnamed.abw;
import unnamed.uf;
import unnamed.yc;
import unnamed.ye;

public class ItemBlockCheckpoint extends yc {

    public ItemBlockCheckpoint(int id) {
        super(id);
        // 16 подтипов: damage = цвет чекпоинта
        this.a(true);
        this.b("checkpoint");
    }

    // Название предмета несёт цвет, чтобы 16 названий не перезаписывали друг друга
    public String d(ye stack) {
        return super.d(stack) + "." + TileEntityCheckpoint.Color.values()[stack.k()].name();
    }

    // Ставит чекпоинт рядом со стороной блока, metadata = цвет
    public boolean a(ye stack, uf player, abw world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
        if (side == 0) y--;
        if (side == 1) y++;
        if (side == 2) z--;
        if (side == 3) z++;
        if (side == 4) x--;
        if (side == 5) x++;

        if (!world.c(x, y, z)) return false;

        world.f(x, y, z, StalkerAddonMod.BLOCK_CHECKPOINT.cF, stack.k(), 3);
        if (!player.bG.d) stack.a(1);
        return true;
    }

}
