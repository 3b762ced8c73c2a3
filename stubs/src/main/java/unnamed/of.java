// Stand-in for Minecraft 1.6.4's EntityLivingBase under its obfuscated name (of): its position fields, as a view entity.
package unnamed;

import net.minecraft.entity.EntityLivingBase;

public class of extends EntityLivingBase {
    public double u;
    public double v;
    public double w;
    public double U;
    public double V;
    public double W;

    public of(abw world) {
        super(world);
    }
}
