/*
 * Locates a "mods" folder inside the client's assets directory once and hands it out as a lazily
 * created singleton, with helpers that build File paths beneath it. The assets directory is read
 * reflectively from the Minecraft instance. If that read fails or the result lies outside the
 * directory held by field_71412_D, the assets subfolder of that directory is used instead.
 */
package org.zalvetro.stalker.core.side.client.util.resource;

import java.io.File;
import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;

import org.zalvetro.stalker.core.StalkerCoreMod;

public final class AssetsManager {

    private static AssetsManager instance;

    public static AssetsManager getInstance() {
        if(instance == null) {
            // Tries two field names in turn; getRoot returns null on any reflection failure, which
            // moves the search on to the next name.
            File root = getRoot("fileAssets");
            if(root == null) root = getRoot("field_110446_Y");

            // The prefix check rejects a folder outside the directory held by field_71412_D and
            // logs a warning before falling back.
            if(root == null || !root.getAbsolutePath().startsWith(Minecraft.func_71410_x().field_71412_D.getAbsolutePath())) {
                StalkerCoreMod.getLogger().warn("Failed to find assets folder");
                root = new File(Minecraft.func_71410_x().field_71412_D, "assets");
            }

            root = new File(root, "mods");

            // Creates the folder when it is missing, so later lookups have a parent directory.
            if (!(root.exists()) || (root.isFile()))
                root.mkdirs();

            instance = new AssetsManager(root);
        }

        return instance;
    }

    private static File getRoot(String fieldName) {
        try {
            Field field = Minecraft.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            return ((File) field.get(Minecraft.func_71410_x()));
        } catch (Exception e) {
            return null;
        }
    }

    private final File directory;

    private AssetsManager(File directory) {
        this.directory = directory;
    }

    public File getDirectory() {
        return directory;
    }

    /**
     * Paths are only composed, never created or checked: getFile("sounds", "a.ogg") gives
     * mods/sounds/a.ogg under the assets root.
     */
    public File getDirectory(String directoryName) {
        return new File(getDirectory(), directoryName);
    }

    public File getFile(String directoryName, String fileName) { return new File(getDirectory(directoryName), fileName); }
}
