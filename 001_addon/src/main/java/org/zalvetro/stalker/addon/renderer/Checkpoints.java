/*
 * Client-side singleton that keeps checkpoint tile entities from one world and, after each world
 * render, draws each one within 64 blocks as a spinning, colour-tinted translucent cylinder.
 * TileEntityCheckpoint.s() feeds register, so initialize has to come first. Each frame sorts the
 * list farthest first by cached distance, draws with depth writes off, drops entries no longer
 * found at their coordinates and flushes each cache. The cylinder is compiled once into a display
 * list and reused everywhere.
 */
package org.zalvetro.stalker.addon.renderer;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.EventPriority;
import net.minecraftforge.event.ForgeSubscribe;

import org.lwjgl.opengl.GL11;
import org.zalvetro.stalker.addon.entity.TileEntityCheckpoint;

import unnamed.abw;
import unnamed.atu;
import unnamed.atv;
import unnamed.bdd;
import unnamed.bfq;
import unnamed.nn;
import unnamed.of;

@SideOnly(Side.CLIENT)
public class Checkpoints {

    private static Checkpoints instance;

    private static final double RENDER_DISTANCE = 64D;
    /**
     * One full turn takes 2500 ms.
     */
    private static long ROTATION_DURATION = 2500L;
    /**
     * 72 wall segments of 5 degrees each.
     */
    private static final int EDGES = 72;

    public static final double RADIUS = 1.5D;
    public static final double HEIGHT = 1.75D;

    private static final SmoothTexture TEXTURE = new SmoothTexture("stalker_addon:textures/blocks/checkpoint.png", GL11.GL_REPEAT);

    private final List<TileEntityCheckpoint> list = new ArrayList<TileEntityCheckpoint>();
    private final CheckpointComparator comparator = new CheckpointComparator();

    private int displayList = -1;
    /**
     * The world the list belongs to; a different world in register or in the render hook clears
     * the list.
     */
    private abw world;

    private Checkpoints() {}

    public static void initialize() {
        if (instance == null) {
            instance = new Checkpoints();
            MinecraftForge.EVENT_BUS.register(instance);
        }
    }

    public static void register(TileEntityCheckpoint checkpoint) {
        // contains keeps a checkpoint from being added twice.
        if (!instance.list.contains(checkpoint)) {
            abw world = checkpoint.k;
            if (instance.world != world) {
                instance.list.clear();
                instance.world = world;
            }
            instance.list.add(checkpoint);
        }
    }

    private int getDisplayList() {
        if (this.displayList == -1) {
            this.displayList = atu.a(1);
            GL11.glNewList(this.displayList, GL11.GL_COMPILE);
            bfq tessellator = bfq.a;
            tessellator.c(15728880);
            tessellator.b();

            double x1 = RADIUS * Math.cos(0);
            double z1 = RADIUS * Math.sin(0);
            double u1 = 0.0D; // Начальная текстурная координата
            double u2;
            double x2, z2;
            // theta = 2π / 72 ≈ 0.0873 rad; u steps by 1/72 and is flipped to 1 - u, so the
            // texture wraps once around.
            double theta = (Math.PI * 2D) / EDGES;
            double uw = 1 / (double) EDGES;

            // Each quad starts where the previous one ended, carried in x1, z1 and u1; e.g. i = 0
            // spans from (1.5, 0) to about (1.4943, 0.1307), with u going from 1.0 to about
            // 0.9861.
            for (int i = 0; i < EDGES; i++) {
                x2 = RADIUS * Math.cos(theta * (i + 1));
                z2 = RADIUS * Math.sin(theta * (i + 1));
                u2 = uw * (i + 1);

                tessellator.a(x1, 0.0D, z1, 1.0D - u1, 1.0D);
                tessellator.a(x1, HEIGHT, z1, 1.0D - u1, 0.05D);
                tessellator.a(x2, HEIGHT, z2, 1.0D - u2, 0.05D);
                tessellator.a(x2, 0.0D, z2, 1.0D - u2, 1.0D);

                x1 = x2;
                z1 = z2;
                u1 = u2;
            }

            tessellator.a();
            GL11.glEndList();
        }
        return this.displayList;
    }

    @ForgeSubscribe(priority = EventPriority.HIGH)
    public void onPostWorldRender(RenderWorldLastEvent event) {
        if (!list.isEmpty()) {
            bdd clientWorld = atv.w().f;
            // On a mismatch the list is cleared and clientWorld is adopted, and nothing is drawn
            // this frame.
            if (clientWorld == world) {
                atv minecraft = atv.w();
                of viewEntity = minecraft.i;
                double partialTicks = event.partialTicks;
                // Blends U toward u by partialTicks, e.g. U = 10, u = 11 and partialTicks = 0.25
                // give 10.25.
                double viewPosX = viewEntity.U + ((viewEntity.u - viewEntity.U) * partialTicks);
                double viewPosY = viewEntity.V + ((viewEntity.v - viewEntity.V) * partialTicks);
                double viewPosZ = viewEntity.W + ((viewEntity.w - viewEntity.W) * partialTicks);

                // e.g. 625 ms into the cycle gives 625 / 2500 × 360 = 90 degrees.
                double rotation = (System.currentTimeMillis() % ROTATION_DURATION / (double) ROTATION_DURATION) * 360.0D;

                comparator.init(viewPosX, viewPosY, viewPosZ);
                // Distances cached during the sort are reused by the draw loop below.
                Collections.sort(list, comparator);

                TEXTURE.bind();

                GL11.glDisable(GL11.GL_CULL_FACE);
                GL11.glEnable(GL11.GL_BLEND);
                GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
                // With depth writes off, one translucent wall does not block another, which is why
                // the list is drawn farthest first; the states are set back after the loop.
                GL11.glDepthMask(false);
                GL11.glAlphaFunc(GL11.GL_GREATER, 0.0F);

                for (Iterator<TileEntityCheckpoint> iterator = list.iterator(); iterator.hasNext();) {
                    TileEntityCheckpoint checkpoint = iterator.next();
                    // An entry is kept only while the world still returns this same object at its
                    // coordinates; otherwise it is removed through the iterator.
                    if (world.r(checkpoint.l, checkpoint.m, checkpoint.n) == checkpoint) {
                        if (checkpoint.getCachedDistanceTo(viewPosX, viewPosY, viewPosZ) <= RENDER_DISTANCE) {
                            GL11.glPushMatrix();
                            TileEntityCheckpoint.Color color = checkpoint.getColor();
                            GL11.glColor4f(color.getRed(), color.getGreen(), color.getBlue(), 1.0f);
                            GL11.glTranslated(checkpoint.l - viewPosX + 0.5D, checkpoint.m - viewPosY, checkpoint.n - viewPosZ + 0.5D);
                            GL11.glRotated(rotation, 0.0D, 1.0D, 0.0D);
                            GL11.glCallList(getDisplayList());
                            GL11.glPopMatrix();
                        }
                        // Flushed for every kept entry, in range or not, so the next frame
                        // recomputes the distance.
                        checkpoint.flushCachedDistance();
                    } else {
                        iterator.remove();
                    }
                }

                GL11.glEnable(GL11.GL_CULL_FACE);
                GL11.glDisable(GL11.GL_BLEND);
                GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
                GL11.glDepthMask(true);
            } else {
                this.list.clear();
                this.world = clientWorld;
            }
        }
    }

    private static class CheckpointComparator implements Comparator<TileEntityCheckpoint> {

        private double viewX;
        private double viewY;
        private double viewZ;

        public void init(double viewX, double viewY, double viewZ) {
            this.viewX = viewX;
            this.viewY = viewY;
            this.viewZ = viewZ;
        }

        public int compare(TileEntityCheckpoint o1, TileEntityCheckpoint o2) {
            double d1 = o1.getCachedDistanceTo(viewX, viewY, viewZ);
            double d2 = o2.getCachedDistanceTo(viewX, viewY, viewZ);
            // Reversed order: d1 = 10 and d2 = 30 give 1, so o1 sorts after o2 and the farthest
            // checkpoint comes first.
            return (d1 < d2 ? 1 : (d1 == d2 ? 0 : -1));
        }

    }

}
