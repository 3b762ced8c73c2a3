package org.zalvetro.stalker.addon.item;

import org.zalvetro.stalker.addon.entity.EntityBillboard;

import unnamed.abw;
import unnamed.uf;
import unnamed.yc;
import unnamed.ye;

public class ItemBillboard extends yc {

    // Направление баннера для каждой стороны блока (на верх и низ не вешается)
    private static final int[] DIRECTIONS = {-1, -1, 2, 0, 1, 3};

    public ItemBillboard(int id) {
        super(id);
        this.b("billboard");
    }

    // Вешает баннер на сторону блока, как картину
    public boolean a(ye stack, uf player, abw world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
        if (side == 0 || side == 1) return false;

        EntityBillboard billboard = new EntityBillboard(world, x, y, z, DIRECTIONS[side]);
        if (!billboard.c()) return false;

        if (!world.I) world.d(billboard);
        if (!player.bG.d) stack.a(1);
        return true;
    }

}
