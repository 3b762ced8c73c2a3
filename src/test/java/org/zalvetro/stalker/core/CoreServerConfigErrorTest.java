package org.zalvetro.stalker.core;

import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;

import org.junit.Test;
import org.zalvetro.stalker.test.TestRun;

/** A config the core can't read asks the server to stop: the start still finishes, then the server stops. */
public class CoreServerConfigErrorTest {
    /**
     * The start itself returns normally; only afterwards is the server found stopped.
     */
    @Test
    public void anEffectWithoutADurationStopsTheServerAfterItsStart() throws Exception {
        File gameDir = TestRun.copy();
        Path consumables = new File(gameDir, "config/stalker/common/items/consumables.scfg").toPath();
        String text = new String(Files.readAllBytes(consumables), StandardCharsets.UTF_8);
        // Removing the first "duration" leaves a temporary consumable effect without one.
        Files.write(consumables, text.replaceFirst(",\\s*\"duration\": \"2s\"", "").getBytes(StandardCharsets.UTF_8));

        MinecraftServer server = MinecraftServer.start(gameDir);
        assertFalse(server.isRunning());
    }
}
