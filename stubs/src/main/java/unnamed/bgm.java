// Stand-in for Minecraft 1.6.4's Render under its obfuscated name (bgm): the host's render calls run the obfuscated ones.
package unnamed;

import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public abstract class bgm extends Render {
    public abstract void a(nn entity, double x, double y, double z, float yaw, float partialTicks);

    protected abstract bjo a(nn entity);

    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
        a((nn) entity, x, y, z, yaw, partialTicks);
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity) {
        return a((nn) entity);
    }
}
