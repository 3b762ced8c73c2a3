/*
 * Client tile entity for an artifact spot that rebuilds its spot from server update packets and
 * spawns visual effects around a non-empty spot on every func_145845_h call. Effects appear only
 * when debug mode is off, the spot's group is either not hidden or lists the player's detector
 * type, and the player is within 3.5 of the block centre. Under those conditions it spawns a
 * sphere distortion once per 15-tick cycle, a cloud on even ticks with a 40% chance, and a
 * discharge with a 5% chance per call. The ticks counter is shared: the packet handler resets it,
 * and the update loop wraps it at 15. initialize binds the renderer and registers the three static
 * renderers that the nested particle classes draw with.
 */
package org.zalvetro.stalker.core.side.client.block.tileentity;

import cpw.mods.fml.client.registry.ClientRegistry;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.world.World;

import org.zalvetro.particles.Particle;
import org.zalvetro.particles.attrib.Attrib;
import org.zalvetro.particles.attrib.AttribFunc;
import org.zalvetro.particles.renderer.ParticleRenderer;
import org.zalvetro.stalker.anomaly.common.utils.Matrix3D;
import org.zalvetro.stalker.anomaly.common.utils.RandomHelper;
import org.zalvetro.stalker.anomaly.side.client.effect.ParticleEffect;
import org.zalvetro.stalker.anomaly.side.client.effect.distortions.DefaultDistortionParticle;
import org.zalvetro.stalker.anomaly.side.client.effect.distortions.DistortionRenderer;
import org.zalvetro.stalker.anomaly.side.client.effect.particles.ScaledParticle;
import org.zalvetro.stalker.core.common.block.tileentity.TileEntityArtifact;
import org.zalvetro.stalker.core.common.item.ItemDetector;
import org.zalvetro.stalker.core.common.world.artifact.ArtifactSpot;
import org.zalvetro.stalker.core.common.world.artifact.ArtifactSpotGroup;
import org.zalvetro.stalker.core.side.client.proxy.ClientProxy;
import org.zalvetro.stalker.core.side.client.render.TileEntityArtifactRenderer;
import org.zalvetro.stalker.core.side.client.user.UserData;

public class CTileEntityArtifact extends TileEntityArtifact {
    /**
     * Runs from 0 to 14 while the spot holds something; each data packet resets it, so a new spot
     * starts its cycle at 0.
     */
    private int ticks = 0;

    @Override
    public void onDataPacket(NetworkManager net, S35PacketUpdateTileEntity pkt) {
        super.onDataPacket(net, pkt);

        NBTTagCompound nbtTagCompound = pkt.func_148857_g();

        // The name from the packet is lower-cased with Locale.ROOT before the lookup, so it only
        // matches keys stored in lower case; an unknown name leaves group null.
        ArtifactSpotGroup group = ClientProxy.getArtifactManager().getGroups().get(nbtTagCompound.func_74779_i("group").toLowerCase(Locale.ROOT));

        ArtifactSpot spot = null;

        // Without a known group the spot stays null, and setSpot below still runs with null,
        // replacing any earlier spot.
        if (group != null) {
            spot = new ArtifactSpot(group, this.field_145851_c, this.field_145848_d, this.field_145849_e);

            // A packet without an item key gives a spot whose item is null.
            spot.setItem(nbtTagCompound.func_74764_b("item") ? (Item) Item.field_150901_e.func_148754_a(nbtTagCompound.func_74762_e("item")) : null);

            setSpot(spot);
        }

        // Runs on both paths; when a group was found, it repeats the earlier setSpot with the same
        // spot.
        setSpot(spot);

        this.ticks = 0;
    }

    @Override
    public boolean canUpdate() {
        return true;
    }

    @Override
    public double func_145833_n() {
        // Written as a product, 192.0 × 192.0 = 36864.0.
        return 192.0D * 192.0D;
    }

    @Override
    public void func_145845_h() {
        super.func_145845_h();

        // While the spot is empty nothing is spawned and ticks does not advance.
        if (!isEmpty()) {
            if (!ClientProxy.getUserData().get(UserData.DEBUG_MODE)) {
                Minecraft minecraft = Minecraft.func_71410_x();
                EntityPlayer observer = minecraft.field_71439_g;

                ItemStack stack = observer.func_70694_bm();

                ItemDetector.Type held = stack != null && stack.func_77973_b() == ItemDetector.getInstance() ? ItemDetector.Type.from(stack) : null;

                // Same visibility rule as CBlockArtifact's hit check: a group that is not hidden
                // always shows effects, and a hidden group shows them only when its detectors
                // contain the held type.
                if (!getSpot().getGroup().isHidden() || getSpot().getGroup().getDetectors().contains(held)) {
                    World world = func_145831_w();
                    // Adding 0.5 to each integer coordinate centres the effects on the block.
                    double posX = this.field_145851_c + 0.5D;
                    double posY = this.field_145848_d + 0.5D;
                    double posZ = this.field_145849_e + 0.5D;

                    double offsetX = posX - observer.field_70165_t;
                    double offsetY = posY - observer.field_70163_u;
                    double offsetZ = posZ - observer.field_70161_v;

                    // Euclidean length of the offset vector; for example, offsets 2, 2, 1 give
                    // sqrt(9) = 3 and pass, while 3, 2, 1 give about 3.74 and spawn nothing.
                    if (Math.sqrt(offsetX * offsetX + offsetY * offsetY + offsetZ * offsetZ) <= 3.5D) {
                        // Since ticks wraps at 15, at most one sphere distortion appears per 15
                        // calls, jittered by up to 0.05 on each axis.
                        if (this.ticks == 0) {
                            ParticleEffect.spawnDistortion(new SphereDistortion(world, posX + RandomHelper.randomRange(-0.05D, 0.05D), posY + RandomHelper.randomRange(-0.05D, 0.05D), posZ + RandomHelper.randomRange(-0.05D, 0.05D), 1.0D));
                        }

                        // Even ticks 0, 2 … 14 are 8 of every 15, so a cycle averages 8 × 0.4 =
                        // 3.2 clouds.
                        if (this.ticks % 2 == 0 && RandomHelper.randomChance(0.4D)) {
                            ParticleEffect.spawnParticle(new CloudParticle(world, posX + RandomHelper.randomRange(-0.05D, 0.05D), posY + RandomHelper.randomRange(-0.05D, 0.05D), posZ + RandomHelper.randomRange(-0.05D, 0.05D), 1.0D));
                        }

                        // A 5% chance per call averages 15 × 0.05 = 0.75 discharges per cycle;
                        // discharges spawn exactly at the centre, without jitter.
                        if (RandomHelper.randomChance(0.05D)) {
                            ParticleEffect.spawnParticle(new DischargeParticle(world, posX, posY, posZ, 1.0D));
                        }
                    }
                }
            }

            // Advances even when no effects were spawned (debug mode, hidden group, player too
            // far), so the cycle keeps running.
            if (++this.ticks >= 15) {
                this.ticks = 0;
            }
        }
    }

    /**
     * Created when the class initializes and shared by every instance of the particle classes
     * below; initialize registers them with ParticleEffect.
     */
    private static final ParticleRenderer RENDERER_CLOUD = new ParticleRenderer().setTexturePath("stalker_core:artifact/cloud");
    private static final ParticleRenderer RENDERER_DISCHARGE = new ParticleRenderer().setCullfaced(false).setTexturePath("stalker_core:artifact/discharge");
    private static final DistortionRenderer RENDERER_SPHERE = new DistortionRenderer().setTexturePath("stalker_core:artifact/sphere");

    public static void initialize() {
        ClientRegistry.bindTileEntitySpecialRenderer(CTileEntityArtifact.class, new TileEntityArtifactRenderer());
        ParticleEffect.registerParticleRenderer(RENDERER_CLOUD);
        ParticleEffect.registerParticleRenderer(RENDERER_DISCHARGE);
        ParticleEffect.registerDistortionRenderer(RENDERER_SPHERE);
    }

    /**
     * Short flash lasting 7 updates, with a fixed random roll, blend mode 1.0 and ignoreBrightness
     * returning true.
     */
    private static class DischargeParticle extends ScaledParticle {
        private static class ResizeFunction extends AttribFunc<DischargeParticle> {
            @Override
            public void update(Attrib attrib, DischargeParticle particle) {
                double p = particle.getLiveProgress();

                // While live progress is at most 0.5, each run sets size to 1.85 times its current
                // value; for example, 0.04 becomes 0.074, then about 0.137.
                if(p <= 0.5D) {
                    attrib.change(particle.size.getCurrent() * 1.85D);
                }
            }
        }

        private static final AttribFunc FUNCTION_RESIZE = new ResizeFunction();

        private static final AttribFunc FUNCTION_ALPHA = new AttribFunc() {
            public void update(Attrib attrib, Particle particle) {
                double p = particle.getLiveProgress();
                // Rises as p × 2.5 until p = 0.4, holds at 1 up to p = 0.6, then falls to 0 at p =
                // 1, all scaled by 0.11; for example, p = 0.2 and p = 0.8 both give 0.5 × 0.11 =
                // 0.055.
                attrib.change((p <  0.4D ? p * 2.5D : p > 0.6D ? 1.0D - (p-0.6D) * 2.5D : 1.0D) * 0.11D);
            }
        };

        /**
         * Fixed at construction, unlike CloudParticle's roll attribute.
         */
        public final double roll;

        public boolean ignoreBrightness() {
            return true;
        }

        public float getBlendMode() {
            return 1.0F;
        }

        public DischargeParticle(World world, double x, double y, double z, double scale) {
            super(CTileEntityArtifact.RENDERER_DISCHARGE, world, x, y, z, scale);

            this.scale = scale;

            this.roll = RandomHelper.randomAngle();
            // Initial size is 0.03 to 0.05 and is not multiplied by scale.
            this.size.set(RandomHelper.randomRange(0.03D, 0.05D));
            this.size.setFunction(FUNCTION_RESIZE);

            this.alpha.set(0.0D);
            this.alpha.setFunction(FUNCTION_ALPHA);

            this.duration = 7;
        }

        public void tessellate(Tessellator tessellator, Matrix3D matrix, double viewPosX, double viewPosY, double viewPosZ, float tickProgress) {
            // Copies the caller's matrix into TMP_MATRIX before rotating by roll, so the matrix
            // passed in is left unrotated.
            TMP_MATRIX.set(matrix);
            TMP_MATRIX.rotateAroundZ2(roll);
            super.tessellate(tessellator, TMP_MATRIX, viewPosX, viewPosY, viewPosZ, tickProgress);
        }
    }

    /**
     * Puff that lives 10 to 24 updates, grows by 1.8% per size update and is drawn rotated by its
     * own roll attribute.
     */
    private static class CloudParticle extends ScaledParticle {
        private static final AttribFunc FUNC_ALPHA = new AttribFunc() {
            public void update(Attrib attrib, Particle particle) {
                double p = particle.getLiveProgress();
                // p below 0.2 gives p × 5, p from 0.2 to below 0.4 gives 1, and p from 0.4 on
                // gives (1 − p) × 2.5, all times 0.2; for example, p = 0.1 gives 0.1, p = 0.7
                // gives 0.15 and p = 1 gives 0.
                attrib.change((p < 0.2 ? p * 5 : p >= 0.4 ? (1-p) * 2.5 : 1) * 0.2D);
            }
        };

        private static final AttribFunc FUNC_SIZE = new AttribFunc() {
            public void update(Attrib attrib, Particle particle) {
                // Each run multiplies the current size by 1.018; for example, 0.3 becomes 0.3054.
                attrib.change(attrib.getCurrent() * 1.018D);
            }
        };

        /**
         * A separate Attrib that update advances after the superclass update, and that tessellate
         * reads with tickProgress.
         */
        public final Attrib roll = new Attrib(RandomHelper.randomAngle());

        public CloudParticle(World world, double x, double y, double z, double scale) {
            super(CTileEntityArtifact.RENDERER_CLOUD, world, x, y, z, scale);
            this.size.set(RandomHelper.randomRange(0.225D, 0.5D) * scale);
            this.size.setFunction(FUNC_SIZE);

            this.alpha.set(0.0D);
            this.alpha.setFunction(FUNC_ALPHA);

            this.roll.set(RandomHelper.randomAngle());

            // Drawn between −0.1 and −0.05, then multiplied by scale.
            this.gravity.set(RandomHelper.randomRange(-0.05D, -0.1D) * scale);

            // nextInt(15) yields 0 to 14, so duration ranges from 10 to 24.
            this.duration = 10 + RandomHelper.random.nextInt(15);
        }

        public float getBlendMode() {
            return 0.25F;
        }

        public boolean ignoreBrightness() {
            return true;
        }

        @Override
        public void update() {
            super.update();

            this.roll.update(this);
        }

        public void tessellate(Tessellator tessellator, Matrix3D matrix, double viewPosX, double viewPosY, double viewPosZ, float tickProgress) {
            // Rotates a copy in TMP_MATRIX by the roll value at tickProgress, leaving the caller's
            // matrix as it was.
            TMP_MATRIX.set(matrix);
            TMP_MATRIX.rotateAroundZ2(roll.get(tickProgress));
            super.tessellate(tessellator, TMP_MATRIX, viewPosX, viewPosY, viewPosZ, tickProgress);
        }
    }

    /**
     * Distortion lasting 15 updates, with starting size 0.2 × scale, strength 0.03 and alpha
     * starting at 0.
     */
    private static class SphereDistortion extends DefaultDistortionParticle {
        private static class ResizeFunction extends AttribFunc<SphereDistortion> {
            @Override
            public void update(Attrib attrib, SphereDistortion particle) {
                // Adds 0.0225 × scale per run; with scale 1.0, fifteen runs take the size from 0.2
                // to 0.2 + 15 × 0.0225 = 0.5375.
                attrib.add(0.0225 * particle.scale);
            }
        }

        private static final AttribFunc FUNCTION_RESIZE = new ResizeFunction();

        private static final AttribFunc FUNCTION_ALPHA = new AttribFunc() {
            public void update(Attrib attrib, Particle particle) {
                double p = particle.getLiveProgress();
                // Rises as p × 0.75 to 0.15 at p = 0.2, falls linearly to 0.03 at p = 0.7, then to
                // 0 at p = 1; for example, p = 0.45 gives 0.15 − 0.12 × 0.5 = 0.09.
                attrib.change(
                    p < 0.2D ? p * 0.75D :
                        p < 0.7D ? 0.15D - 0.12D * ((p - 0.2D) / 0.5D) :
                            0.03D - 0.03D * ((p - 0.7D) / 0.3D)
                );
            }
        };

        /**
         * Kept on the particle so ResizeFunction can scale its growth step by it.
         */
        public final double scale;

        public SphereDistortion(World world, double x, double y, double z, double scale) {
            super(RENDERER_SPHERE, world, x, y, z);

            this.scale = scale;

            this.duration = 15;
            this.size.set(0.2D * scale);
            this.size.setFunction(FUNCTION_RESIZE);

            this.alpha.set(0.0D);
            this.alpha.setFunction(FUNCTION_ALPHA);

            this.strength.set(0.03D);
        }

        @Override
        protected void doUpdate() {
            super.doUpdate();
        }
    }
}
