/*
 * Writes a config with id-offset 2000 into a fresh run copy, then starts the server and checks
 * that the block and both items took their ids from that offset.
 */
package org.zalvetro.stalker.addon;

import static org.junit.Assert.assertSame;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.server.MinecraftServer;

import org.junit.Test;
import org.zalvetro.stalker.test.TestRun;

public class AddonConfigTest {
    @Test
    public void idsComeFromTheConfiguredOffset() throws Exception {
        File run = TestRun.copy();
        // The file has to be in place before MinecraftServer.start, because the ids are checked
        // straight after the start.
        Files.write(new File(run, "config/stalker_addon.cfg").toPath(),
                "main {\n    I:id-offset=2000\n}\n".getBytes(StandardCharsets.UTF_8));
        MinecraftServer.start(run);

        assertSame(StalkerAddonMod.BLOCK_CHECKPOINT, Block.func_149729_e(2000));
        // Item ids sit 256 above the offset: the checkpoint item gets 256 + 2000 = 2256, and the
        // billboard gets the next id, 2257.
        assertSame(StalkerAddonMod.ITEM_CHECKPOINT, Item.func_150899_d(256 + 2000));
        assertSame(StalkerAddonMod.ITEM_BILLBOARD, Item.func_150899_d(256 + 2001));
    }
}
