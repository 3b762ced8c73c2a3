/*
 * Shares one client, started once for the class from a game directory prepared with two generated
 * resource-pack zips and a resources config that names the low pack by its MD5. A client world and
 * a player are installed by hand so chat commands can run against a held item. The tests run
 * copy-item and save-nbt through the client command handler and read the replies from the player's
 * chat. They also write a small binary .swm model, read it back and tessellate its meshes; read
 * the cooking workbench renderer's model by reflection to check the config-driven transformers;
 * and list the resource-pack variants and check which one a resource reload applies. The client,
 * player and game directory are static and shared, so state left by one test, such as the held
 * item or the creative flag, is still in place for the next.
 */
package org.zalvetro.stalker.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import cpw.mods.fml.client.registry.ClientRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.ClientCommandHandler;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.BeforeClass;
import org.junit.Test;
import org.zalvetro.stalker.core.common.craft.CraftManager;
import org.zalvetro.stalker.core.common.util.item.ItemUtil;
import org.zalvetro.stalker.core.side.client.block.tileentity.CTileEntityWorkbench;
import org.zalvetro.stalker.core.side.client.model.resource.ModelResourceManager;
import org.zalvetro.stalker.core.side.client.model.resource.ModelTessellator;
import org.zalvetro.stalker.core.side.client.model.wavefront.WavefrontDrawMode;
import org.zalvetro.stalker.core.side.client.model.wavefront.WavefrontModel;
import org.zalvetro.stalker.core.side.client.resources.VarResourcePack;
import org.zalvetro.stalker.core.side.client.resources.VarResourcePackManager;
import org.zalvetro.stalker.core.side.client.stream.wavefront.StreamWavefrontReader;
import org.zalvetro.stalker.test.TestRun;

/** The client's tools: the item commands, the .swm models and their transformers, the variable resource packs. */
public class CoreClientToolsTest {
    /**
     * Set once in start and shared by every test; the world and player installed there are the
     * ones each command runs against.
     */
    private static Minecraft mc;
    private static File gameDir;

    @BeforeClass
    public static void start() throws Exception {
        gameDir = TestRun.copy();
        File packs = new File(gameDir, "resourcepacks");
        packs.mkdirs();
        // The MD5 is taken over the bytes of the finished low zip, so the config written next
        // names that exact file.
        String low = DigestUtils.md5Hex(Files.readAllBytes(zip(new File(packs, "textures_low.zip")).toPath()));
        zip(new File(packs, "textures_high.zip"));
        // The config is written before Minecraft.start so the start reads it; the high variant
        // gets "0", which no 32-digit hex MD5 can equal, yet the listing test still expects both
        // variants.
        Files.write(new File(gameDir, "config/stalker/client/resources.scfg").toPath(),
                ("{ \"textures\": { \"low\": \"" + low + "\", \"high\": \"0\" } }").getBytes("UTF-8"));
        mc = Minecraft.start(gameDir);
        // A world and a player are set by hand because the commands act on the held item of the
        // client's player.
        mc.field_71441_e = new WorldClient();
        mc.field_71439_g = new EntityClientPlayerMP(mc.field_71441_e, "tester");
    }

    /**
     * Writes a pack with a single pack.mcmeta entry whose description is the file name.
     * try-with-resources closes the stream before the file is returned, so a caller that hashes it
     * reads a complete zip.
     */
    private static File zip(File file) throws Exception {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry("pack.mcmeta"));
            out.write(("{\"pack\":{\"description\":\"" + file.getName() + "\"}}").getBytes("UTF-8"));
        }
        return file;
    }

    /**
     * Chat is cleared first so the reply belongs to this command alone; only the first chat line
     * is returned, and null means the command printed nothing.
     */
    private static String run(String command) {
        EntityClientPlayerMP player = mc.field_71439_g;
        player.chat.clear();
        ClientCommandHandler.instance.func_71556_a(player, command);
        return player.chat.isEmpty() ? null : player.chat.get(0).func_150260_c();
    }

    @Test
    public void commandsCopyAndSaveTheHeldItemForACreativePlayer() throws Exception {
        EntityClientPlayerMP player = mc.field_71439_g;
        // The creative flag is switched on here; the end of this test switches it off to show that
        // the commands then refuse.
        player.field_71075_bZ.field_75098_d = true;
        // Metadata 2 and the tag charge=7 are what the later checks read back: copy-item meta
        // yields "2" and the saved file holds charge 7.
        ItemStack stack = new ItemStack((Item) Item.field_150901_e.func_82594_a("stalker_core:junk_bolt"), 1, 2);
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74768_a("charge", 7);
        stack.func_77982_d(tag);
        // The stack goes into the currently selected hotbar slot, which makes it the held item the
        // commands read.
        player.field_71071_by.field_70462_a[player.field_71071_by.field_70461_c] = stack;

        // copy-item puts its result on the clipboard rather than in chat, so the check reads the
        // clipboard.
        run("/copy-item id");
        assertEquals("stalker_core:junk_bolt", GuiScreen.func_146277_j());
        run("/copy-item meta");
        assertEquals("2", GuiScreen.func_146277_j());
        // save-nbt writes <argument>.nbt into the craft manager's directory, which is why kit.nbt
        // is read from there.
        assertEquals("Item NBT saved to kit.nbt", run("/save-nbt kit"));
        assertEquals(7, ItemUtil.readNBTTag(new File(CraftManager.getDirectory(), "kit.nbt")).func_74762_e("charge"));

        // An unknown mode answers with the usage line and copies nothing.
        assertEquals("Usage: /copy-item <id|meta|name|nbt>", run("/copy-item colour"));
        // With the hand empty, both commands report the same message.
        player.field_71071_by.field_70462_a[player.field_71071_by.field_70461_c] = null;
        assertEquals("Item is not equipped!", run("/copy-item name"));
        assertEquals("Item is not equipped!", run("/save-nbt kit"));
        player.field_71075_bZ.field_75098_d = false;
        // The clipboard is emptied first, so finding it still empty afterwards shows that a
        // non-creative player copied nothing.
        GuiScreen.func_146275_d("");
        assertEquals(0, ClientCommandHandler.instance.func_71556_a(player, "/copy-item id"));
        assertEquals("", GuiScreen.func_146277_j());
    }

    @Test
    public void readerBuildsTheModelAndTheTessellatorEmitsEachVertexOnce() throws Exception {
        // Layout as written here: a short count and xyz floats for positions, normals and texture
        // coordinates in turn, then a short mesh count, and for each mesh a UTF title, a short
        // polygon count and, per polygon, a short vertex count followed by that many vertices.
        File file = new File(gameDir, "box.swm");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeShort(4);
            for (float[] p : new float[][] {{0, 0, 0}, {1, 0, 0}, {1, 1, 0}, {0, 1, 0}}) {
                out.writeFloat(p[0]);
                out.writeFloat(p[1]);
                out.writeFloat(p[2]);
            }
            // One normal pointing along +z.
            out.writeShort(1);
            out.writeFloat(0);
            out.writeFloat(0);
            out.writeFloat(1);
            // One texture coordinate (0.5, 0.25, 0); the third float is written but not checked.
            out.writeShort(1);
            out.writeFloat(0.5F);
            out.writeFloat(0.25F);
            out.writeFloat(0);
            // Three meshes follow: a quad, a triangle and two pentagons.
            out.writeShort(3);
            out.writeUTF("body");
            out.writeShort(1);
            out.writeShort(4);
            for (int i = 0; i < 4; i++) {
                // Flag 3 is followed by the position index and two more indices, both 0 here,
                // which pick the single normal and the single texture coordinate.
                out.writeByte(3);
                out.writeShort(i);
                out.writeShort(0);
                out.writeShort(0);
            }
            out.writeUTF("head");
            out.writeShort(1);
            out.writeShort(3);
            for (int i = 0; i < 3; i++) {
                // Flag 0 is followed by the position index alone, so these vertices carry no
                // normal, as checked below.
                out.writeByte(0);
                out.writeShort(i);
            }
            out.writeUTF("pentagons");
            out.writeShort(2);
            for (int polygon = 0; polygon < 2; polygon++) {
                out.writeShort(5);
                for (int i = 0; i < 5; i++) {
                    out.writeByte(0);
                    // Only four positions exist, so i % 4 reuses vertex 0 as the fifth corner of
                    // each pentagon.
                    out.writeShort(i % 4);
                }
            }
        }
        WavefrontModel model;
        try (FileInputStream in = new FileInputStream(file)) {
            model = new StreamWavefrontReader().read(in);
        }
        // getSize counts meshes, three here.
        assertEquals(3, model.getSize());
        assertEquals("head", model.getMesh(1).getTitle());
        // A four-vertex polygon is read as QUADS, and a three-vertex one below as TRIANGLES.
        assertSame(WavefrontDrawMode.QUADS, model.getMesh(0).getPolygon(0).getDrawMode());
        assertEquals(1.0F, model.getMesh(0).getPolygon(0).getVertex(2).getPos().getY(), 0);
        assertEquals(0.25F, model.getMesh(0).getPolygon(0).getVertex(3).getTexture().getY(), 0);
        assertSame(WavefrontDrawMode.TRIANGLES, model.getMesh(1).getPolygon(0).getDrawMode());
        assertNull(model.getMesh(1).getPolygon(0).getVertex(0).getNormal());

        Tessellator tessellator = Tessellator.field_78398_a;
        // With UNKNOWN passed as the previous mode, tessellate returns the mode it used for the
        // mesh; the count returned by the draw call that follows is then compared.
        assertSame(WavefrontDrawMode.QUADS, new ModelTessellator().tessellate(tessellator, model.getMesh(0), WavefrontDrawMode.UNKNOWN));
        assertEquals(4, tessellator.func_78381_a());
        new ModelTessellator().tessellate(tessellator, model.getMesh(1), WavefrontDrawMode.UNKNOWN);
        assertEquals(3, tessellator.func_78381_a());
        new ModelTessellator().tessellate(tessellator, model.getMesh(2), WavefrontDrawMode.UNKNOWN);
        // Two five-vertex polygons give 5, not 10: each fan is drawn separately, so the final draw
        // reports only the last one.
        assertEquals("each fan is a primitive of its own", 5, tessellator.func_78381_a());
    }

    @Test
    public void modelFactoryAppliesTheShippedTransformers() throws Exception {
        // models.scfg: the cooking workbench takes the engineering model and keeps its own texture
        Object renderer = ClientRegistry.TILE_RENDERERS.get(CTileEntityWorkbench.class);
        // The renderer keeps its models in a private array field named models; index 2 holds the
        // cooking workbench's model.
        Field field = renderer.getClass().getDeclaredField("models");
        field.setAccessible(true);
        Object cooking = Array.get(field.get(renderer), 2);
        Method texture = cooking.getClass().getMethod("getTexture");
        // getMethod finds only public methods, but the model class itself may not be accessible
        // from here, so setAccessible is still needed before invoke.
        texture.setAccessible(true);
        // After the transformer, the texture is still cooking's own.
        assertEquals(new ResourceLocation("stalker_core", "textures/models/block/workbench/cooking.png"), texture.invoke(cooking));
        // Engineering and scientific models are loaded, but cooking.swm is never loaded, because
        // the transformer points the cooking workbench at the engineering model.
        assertNotNull(ModelResourceManager.BLOCKS.get(new ResourceLocation("stalker_core", "models/block/workbench/engineering.swm")));
        assertNull(ModelResourceManager.BLOCKS.get(new ResourceLocation("stalker_core", "models/block/workbench/cooking.swm")));
        assertNotNull(ModelResourceManager.BLOCKS.get(new ResourceLocation("stalker_core", "models/block/workbench/scientific.swm")));
    }

    @Test
    public void resourcePacksListTheirVariantsFromTheZipsAndTheFirstIsApplied() throws Exception {
        // This entry exists because start wrote resources.scfg before the client started.
        VarResourcePack textures = VarResourcePackManager.getRegistry().get("textures");
        // The manager wraps the client's resource-pack repository, which convertEntry needs in
        // order to build repository entries.
        VarResourcePackManager manager = new VarResourcePackManager(mc.func_110438_M());
        List<String> files = new ArrayList<String>();
        for (VarResourcePack.Entry entry : textures) {
            // Each variant is paired with the file name of the repository entry built from it, so
            // the string shows which zip backs which variant.
            files.add(entry.getName() + "=" + manager.convertEntry(entry, true).func_110515_d());
        }
        // Variants keep the order they have in the config: low first, then high.
        assertEquals("[low=textures_low.zip, high=textures_high.zip]", files.toString());

        // A resource reload is what applies a variant; before it, no current variant is checked.
        mc.func_110436_a();
        // The first variant, low, becomes current after the reload.
        assertEquals("low", textures.getCurrent().getName());
        assertEquals("textures_low.zip", mc.func_110438_M().func_110613_c().get(0).func_110515_d());
        // The game settings' pack list must hold only the low zip, not both.
        assertEquals("[textures_low.zip]", mc.field_71474_y.field_151453_l.toString());
    }
}
