// Stand-in for Minecraft 1.6.4's Minecraft under its obfuscated name (atv): the client's 1.6 world, player, view
// entity (a face holding the host's view entity's position now and last tick) and the entity the mouse is over.
package unnamed;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public class atv extends Minecraft {
    private static atv instance;

    public bdd f;
    public uf h;
    public of i;
    public ata t;

    private atv() {
        super(Minecraft.func_71410_x().field_71412_D);
    }

    public static atv w() {
        if (instance == null) {
            instance = new atv();
        }
        Minecraft host = Minecraft.func_71410_x();
        instance.f = (bdd) host.field_71441_e;
        instance.h = host.field_71439_g == null ? null : uf.of(host.field_71439_g);
        EntityLivingBase view = host.field_71451_h;
        if (view == null) {
            instance.i = null;
        } else {
            if (instance.i == null) {
                instance.i = new of(instance.f);
            }
            instance.i.u = view.field_70165_t;
            instance.i.v = view.field_70163_u;
            instance.i.w = view.field_70161_v;
            instance.i.U = view.field_70142_S;
            instance.i.V = view.field_70137_T;
            instance.i.W = view.field_70136_U;
        }
        Entity over = host.field_71476_x == null ? null : host.field_71476_x.field_72308_g;
        instance.t = over instanceof nn ? new ata((nn) over) : null;
        return instance;
    }
}
