// Stand-in for Minecraft's FileResourcePack: a resource pack in a zip file.
package net.minecraft.client.resources;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileResourcePack extends AbstractResourcePack {
    public FileResourcePack(File file) {
        super(file);
    }

    protected InputStream func_110591_a(String name) throws IOException {
        final ZipFile zip = new ZipFile(field_110597_b);
        ZipEntry entry = zip.getEntry(name);
        if (entry == null) {
            zip.close();
            throw new java.io.FileNotFoundException(name);
        }
        return zip.getInputStream(entry);
    }

    protected boolean func_110593_b(String name) {
        try (ZipFile zip = new ZipFile(field_110597_b)) {
            return zip.getEntry(name) != null;
        } catch (IOException e) {
            return false;
        }
    }

    public Set func_110587_b() {
        // Always empty here, unlike Minecraft, which lists the domain folders under assets in the
        // zip.
        return Collections.emptySet();
    }
}
