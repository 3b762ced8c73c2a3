/*
 * Stores one client auto-jump toggle and applies it on every player tick. The setting lives in a
 * lazily created Data wrapper around a Forge Configuration file, auto_jump.cfg under
 * client/controls. The first access loads that file and saves it straight away, and each
 * setEnabled call writes through to disk. The tick handler turns the flag into the player's
 * autoJumpHeight.
 */
package org.zalvetro.stalker.core.side.client.event;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.io.File;

import net.minecraft.client.Minecraft;
import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.common.config.Property;

import org.zalvetro.stalker.core.StalkerCoreMod;

public class AutoJumpHandler {
    private static Data DATA = null;

    private static Data getData() {
        if (DATA == null) {
            DATA = new Data(StalkerCoreMod.getConfigFile("client/controls", "auto_jump.cfg"));
            DATA.load();
            // Saving right after loading writes the main.enabled entry, with its default false,
            // when the file has none yet.
            DATA.save();
        }
        return DATA;
    }

    public static void setEnabled(boolean enabled) {
        Data data = getData();
        data.setValue(enabled);
        data.save();
    }

    public static boolean isEnabled() { return getData().getValue(); }

    @SubscribeEvent
    public void tickEvent(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.START && event.player == Minecraft.func_71410_x().field_71439_g) {
            // Applied at START only, and only for the Minecraft instance's own player: 1.0F when
            // enabled, -1.0F otherwise. A setEnabled change shows up on the next tick.
            event.player.autoJumpHeight = isEnabled() ? 1.0F : -1.0F;
        }
    }

    private static class Data {
        private final Configuration config;
        private boolean value;

        public Data(File file) { config = new Configuration(file); }

        public boolean getValue() { return value; }
        public void setValue(boolean value) { this.value = value; }

        @SuppressWarnings("deprecation")
        private Property getProperty() { return config.get("main", "enabled", false); }

        public void load() {
            config.load();
            value = getProperty().getBoolean();
        }

        public void save() {
            getProperty().setValue(value);
            config.save();
        }

    }
}
