/*
 * Starts one server for the whole class and checks the add-on's server half: the default config
 * and the ids it yields, placing a checkpoint with its colour, the checkpoint block's drop and
 * harvest rules, the colour in item names, and the billboard's placement, saving, client copy and
 * removal. All tests share the static world and the player named Stalker. Each test uses its own x
 * and z (3, 8 or 20), so blocks placed by one test do not stand in another's way.
 */
package org.zalvetro.stalker.addon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cpw.mods.fml.common.registry.LanguageRegistry;

import net.minecraft.block.Block;
import net.minecraft.entity.EntityList;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.DamageSource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.zalvetro.stalker.addon.entity.EntityBillboard;
import org.zalvetro.stalker.addon.entity.TileEntityCheckpoint;
import org.zalvetro.stalker.test.TestRun;

import unnamed.abw;
import unnamed.bdd;
import unnamed.uf;
import unnamed.ye;

public class AddonServerTest {
    /**
     * The run copy the server started from; the default-config test reads the written file back
     * out of it.
     */
    private static File run;
    private static abw world;
    private static uf player;

    @BeforeClass
    public static void startServer() throws Exception {
        run = TestRun.copy();
        MinecraftServer server = MinecraftServer.start(run);
        world = server.getWorld();
        player = server.login("Stalker");
    }

    @Test
    public void defaultConfigIsWrittenAndGivesTheIds() throws Exception {
        String config = new String(Files.readAllBytes(new File(run, "config/stalker_addon.cfg").toPath()), StandardCharsets.UTF_8);
        // With no config file present the default offset 1000 is written, giving block id 1000 and
        // item ids 1000 + 256 = 1256 and 1257.
        assertTrue(config, config.contains("I:id-offset=1000"));
        assertSame(StalkerAddonMod.BLOCK_CHECKPOINT, Block.func_149729_e(1000));
        assertSame(StalkerAddonMod.ITEM_CHECKPOINT, Item.func_150899_d(1256));
        assertSame(StalkerAddonMod.ITEM_BILLBOARD, Item.func_150899_d(1257));
    }

    @Test
    public void checkpointItemPlacesItsColour() {
        assertSame(StalkerAddonMod.BLOCK_CHECKPOINT, Block.field_149771_c.func_82594_a("stalker_addon:BLOCK_CHECKPOINT"));
        assertSame(TileEntityCheckpoint.class, TileEntity.NAME_TO_CLASS.get("ENTITY_CHECKPOINT"));
        // Two checkpoint items with damage value 14; the assertions below expect that value to
        // become the placed block's metadata and the colour RED.
        ye stack = new ye(StalkerAddonMod.ITEM_CHECKPOINT, 2, 14);

        // A click on the top face (side 1) of the block at 3, 64, 3, so the new block lands one
        // above, at 3, 65, 3.
        assertTrue(stack.func_77943_a(player, world, 3, 64, 3, 1, 0.5F, 1F, 0.5F));

        assertSame(StalkerAddonMod.BLOCK_CHECKPOINT, world.func_147439_a(3, 65, 3));
        assertEquals(14, world.func_72805_g(3, 65, 3));
        assertEquals(TileEntityCheckpoint.Color.RED, ((TileEntityCheckpoint) world.func_147438_o(3, 65, 3)).getColor());
        assertEquals(1, stack.field_77994_a);
        // The same click again targets 3, 65, 3, which now holds the checkpoint, so placement
        // fails and the count stays at 1.
        assertFalse("the place is taken", stack.func_77943_a(player, world, 3, 64, 3, 1, 0.5F, 1F, 0.5F));
    }

    @Test
    public void checkpointBlockRules() {
        Block block = StalkerAddonMod.BLOCK_CHECKPOINT;
        // Metadata 5 is the value that the pick-block result must carry back as its damage.
        world.func_147465_d(8, 64, 8, block, 5, 3);

        assertTrue(block.getDrops(world, 8, 64, 8, 5, 0).isEmpty());
        assertFalse(block.canHarvestBlock(player, 5));
        // A second player with only the creative flag changed, showing that harvesting depends on
        // that flag and not on metadata.
        uf creative = new uf(world, "Admin");
        creative.field_71075_bZ.field_75098_d = true;
        assertTrue(block.canHarvestBlock(creative, 5));
        ItemStack picked = block.getPickBlock(null, world, 8, 64, 8);
        assertSame(StalkerAddonMod.ITEM_CHECKPOINT, picked.func_77973_b());
        assertEquals(5, picked.func_77960_j());
    }

    @Test
    public void checkpointNamesCarryTheColour() {
        assertEquals("Checkpoint [RED]", new ItemStack(StalkerAddonMod.ITEM_CHECKPOINT, 1, 14).func_82833_r());
        assertEquals("Checkpoint [WHITE]", new ItemStack(StalkerAddonMod.ITEM_CHECKPOINT, 1, 0).func_82833_r());
        String key = StalkerAddonMod.ITEM_CHECKPOINT.func_77667_c(new ItemStack(StalkerAddonMod.ITEM_CHECKPOINT, 1, 14)) + ".name";
        // The ru_RU entry for the same unlocalized key as the RED item also ends in the colour
        // name.
        assertEquals("Чекпоинт [RED]", LanguageRegistry.instance().getStringLocalization(key, "ru_RU"));
        assertEquals("Billboard", new ItemStack(StalkerAddonMod.ITEM_BILLBOARD).func_82833_r());
    }

    @Test
    public void billboardHangsOnABlockSideAndSurvivesSaveAndClient() {
        assertSame(EntityBillboard.class, EntityList.field_75625_b.get("stalker_addon.ENTITY_BILLBOARD"));
        ye stack = new ye(StalkerAddonMod.ITEM_BILLBOARD, 2, 0);
        // Side 1 is the top face, where a billboard may not hang, so nothing is taken from the
        // stack.
        assertFalse("not on top of a block", stack.func_77943_a(player, world, 20, 64, 20, 1, 0.5F, 1F, 0.5F));

        // Side 3 with a hit z of 1 is the block's +z face; the tick afterwards adds the spawned
        // entity to the world's entity list.
        assertTrue(stack.func_77943_a(player, world, 20, 64, 20, 3, 0.5F, 0.5F, 1F));
        world.func_72835_b();

        assertEquals(1, stack.field_77994_a);
        // The billboard is taken to be the last entity in the list, which relies on nothing else
        // having been added after the placement tick.
        EntityBillboard billboard = (EntityBillboard) world.field_72996_f.get(world.field_72996_f.size() - 1);
        assertEquals(0, billboard.a);
        assertTrue("hangs in front of the +z side", billboard.field_70161_v > 21);

        NBTTagCompound tag = new NBTTagCompound();
        billboard.func_70109_d(tag);
        EntityBillboard loaded = new EntityBillboard(world);
        loaded.func_70020_e(tag);
        // The copy saved to NBT and loaded again must keep a, b, c and d.
        assertPlace(loaded);

        EntityBillboard client = new EntityBillboard(new bdd());
        // The client copy is filled only from what func_70096_w returns on the server entity;
        // after one update it must show the same a to d and the same z.
        client.func_70096_w().func_75687_a(billboard.func_70096_w().func_75685_c());
        client.func_70071_h_();
        assertPlace(client);
        assertEquals(billboard.field_70161_v, client.field_70161_v, 1e-6);

        // Damaging the billboard and ticking once must remove it from the world's entity list.
        billboard.func_70097_a(DamageSource.field_76377_j, 1F);
        world.func_72835_b();
        assertFalse(world.field_72996_f.contains(billboard));
    }

    /**
     * Expects a = 0 and b, c, d = 20, 64, 20, the same numbers as the clicked block.
     */
    private static void assertPlace(EntityBillboard billboard) {
        assertEquals(0, billboard.a);
        assertEquals(20, billboard.b);
        assertEquals(64, billboard.c);
        assertEquals(20, billboard.d);
    }
}
