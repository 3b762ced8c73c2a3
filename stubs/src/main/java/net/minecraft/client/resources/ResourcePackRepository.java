// Stand-in for Minecraft's ResourcePackRepository: the zip packs found in the resourcepacks directory and the ones selected.
package net.minecraft.client.resources;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ResourcePackRepository {
    private final File directory;
    private List<Entry> selected = new ArrayList<Entry>();

    public ResourcePackRepository(File directory) {
        this.directory = directory;
    }

    public File func_110612_e() {
        return directory;
    }

    /** Every pack in the directory, by file name. */
    public List<Entry> func_110609_b() {
        // Scans the directory on each call and keeps only zip files, unlike Minecraft, which
        // returns its last scanned list and also accepts directories holding a pack.mcmeta.
        List<Entry> entries = new ArrayList<Entry>();
        File[] files = directory.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(".zip")) {
                    entries.add(new Entry(file));
                }
            }
        }
        return entries;
    }

    /** The selected packs. */
    public List<Entry> func_110613_c() {
        return selected;
    }

    public void func_148527_a(List entries) {
        this.selected = new ArrayList<Entry>(entries);
    }

    public class Entry {
        private final File file;
        private final IResourcePack pack;

        private Entry(File file) {
            this.file = file;
            this.pack = new FileResourcePack(file);
        }

        public IResourcePack func_110514_c() {
            return pack;
        }

        public String func_110515_d() {
            return file.getName();
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Entry && ((Entry) other).file.equals(file);
        }

        @Override
        public int hashCode() {
            return file.hashCode();
        }
    }
}
