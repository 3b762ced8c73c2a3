/*
 * Starts one headless client for the whole class and checks the add-on's client half: the
 * checkpoint list kept by Checkpoints, its re-sorting on a render event, the see-through rule for
 * checkpoints and the billboard's renderer. The list is read by reflection through listed(), so
 * these tests depend on the private static fields instance and list keeping those names. Both
 * tests share the one client, whose world and player are replaced in place.
 */
package org.zalvetro.stalker.addon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import cpw.mods.fml.client.registry.RenderingRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.util.Vec3;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;

import org.junit.BeforeClass;
import org.junit.Test;
import org.zalvetro.stalker.addon.entity.EntityBillboard;
import org.zalvetro.stalker.addon.entity.TileEntityCheckpoint;
import org.zalvetro.stalker.addon.renderer.Checkpoints;
import org.zalvetro.stalker.test.TestRun;

import unnamed.bgm;

public class AddonClientTest {
    @BeforeClass
    public static void startClient() throws Exception {
        // Set before Minecraft.start so that AWT code reached during the start does not look for a
        // display.
        System.setProperty("java.awt.headless", "true");
        Minecraft.start(TestRun.copy());
        // the client has joined a server (stalker_core keeps its per-connection data from then on)
        cpw.mods.fml.common.FMLCommonHandler.instance().bus().post(new cpw.mods.fml.common.network.FMLNetworkEvent.ClientConnectedToServerEvent());
    }

    @Test
    public void checkpointsInTheClientWorldAreListedNearestLastAndDroppedOnWorldChange() throws Exception {
        Minecraft client = Minecraft.func_71410_x();
        // A fresh, empty client world, so the list can hold only the two checkpoints set below.
        WorldClient world = client.field_71441_e = new WorldClient();
        world.func_147465_d(0, 64, 0, StalkerAddonMod.BLOCK_CHECKPOINT, 2, 3);
        world.func_147465_d(0, 64, 40, StalkerAddonMod.BLOCK_CHECKPOINT, 4, 3);
        TileEntityCheckpoint near = (TileEntityCheckpoint) world.func_147438_o(0, 64, 0);
        TileEntityCheckpoint far = (TileEntityCheckpoint) world.func_147438_o(0, 64, 40);
        // Before any render event the list holds the tiles in the order their blocks were set,
        // near first.
        assertEquals(Arrays.asList(near, far), listed());

        client.field_71439_g = new EntityClientPlayerMP(world, "Stalker");
        client.field_71439_g.func_70012_b(0.5, 64, 0.5, 0F, 0F);
        client.field_71451_h = client.field_71439_g;
        // The player stands at x 0.5, z 0.5, so the tile at z 0 is about half a block away and the
        // one at z 40 about 39.5; sorting nearest last puts far before near.
        try {
            MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent(0F));
            // Reached only if the post returns without a LinkageError; an AssertionError is not a
            // LinkageError, so it escapes the catch and fails the test.
            throw new AssertionError("this machine has no GL context to draw in");
        } catch (LinkageError drawing) {
            // the list is sorted, then drawing stops at the first GL call: LWJGL has no natives here
        }
        assertEquals("far ones are drawn first", Arrays.asList(far, near), listed());

        // A segment at eye height from z -2 to z 0.5, passing through the checkpoint block at 0,
        // 64, 0.
        Vec3 eyes = Vec3.func_72443_a(0.5, 64.5, -2), ahead = Vec3.func_72443_a(0.5, 64.5, 0.5);
        assertNull("a survival player looks through a checkpoint", world.func_147447_a(eyes, ahead, false, false, false));
        // With this flag set on field_71075_bZ, the same trace must now hit the block.
        client.field_71439_g.field_71075_bZ.field_75098_d = true;
        assertNotNull(world.func_147447_a(eyes, ahead, false, false, false));

        client.field_71441_e = new WorldClient();
        // This post is not wrapped in a try, so with the new world it must return without error,
        // and the list must come back empty.
        MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent(0F));
        assertTrue(listed().isEmpty());
    }

    @Test
    public void billboardHasItsRendererAndRightClickDoesNotThrowHeadless() {
        assertTrue(RenderingRegistry.ENTITY_RENDERERS.get(EntityBillboard.class) instanceof bgm);
        WorldClient world = new WorldClient();
        EntityBillboard billboard = new EntityBillboard(world, 0, 64, 0, 2);
        // The call must return false rather than throw when there is no display.
        assertFalse(billboard.func_130002_c(new EntityClientPlayerMP(world, "Stalker")));
    }

    private static List<?> listed() throws Exception {
        // Both fields are private; instance is read with a null target, and list is read from that
        // object, so the result is the list Checkpoints itself holds.
        Field instance = Checkpoints.class.getDeclaredField("instance");
        Field list = Checkpoints.class.getDeclaredField("list");
        instance.setAccessible(true);
        list.setAccessible(true);
        return (List<?>) list.get(instance.get(null));
    }
}
