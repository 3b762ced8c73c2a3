/*
 * Serves resources directly from files under the assets manager's "mods" folder and adds itself to
 * the client's default resource pack list, which it finds by reflection. Each ResourceLocation
 * maps to a path of the form domain/path relative to the pack root. The set of domains is made up
 * of the lowercase subfolder names of that root. initialize reads fields from the client instance
 * and then calls func_110436_a on it, so that instance must already exist.
 */
package org.zalvetro.stalker.core.side.client.util.resource;

import com.google.common.collect.Sets;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.AbstractResourcePack;
import net.minecraft.util.ResourceLocation;

import org.apache.commons.io.filefilter.DirectoryFileFilter;

public class AssetsResourcePack extends AbstractResourcePack {

    @SuppressWarnings({ "unchecked", "Duplicates" })
    public static void initialize() {
        try {
            // Two field names are tried in turn. If both return null, the add below throws, and
            // the catch prints the exception without adding the pack.
            List resourcePacks = getResourcePackList("defaultResourcePacks");
            if(resourcePacks == null) resourcePacks = getResourcePackList("field_110449_ao");

            resourcePacks.add(new AssetsResourcePack(AssetsManager.getInstance().getDirectory()));
            Minecraft.func_71410_x().func_110436_a();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @SuppressWarnings("rawtypes")
    private static List getResourcePackList(String fieldName) {
        try {
            Field field = Minecraft.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            return (List)field.get(Minecraft.func_71410_x());
        } catch (Exception e) {
            return null;
        }
    }

    private AssetsResourcePack(File directory) {
        super(directory);
    }

    private static String locationToName(ResourceLocation location) {
        // Maps stalker_core:textures/a.png to "stalker_core/textures/a.png", which the two methods
        // below resolve against the pack root field_110597_b.
        return String.format("%s/%s", new Object[] {location.func_110624_b(), location.func_110623_a()});
    }

    @Override
    public InputStream func_110590_a(ResourceLocation location) throws IOException {
        return func_110591_a(locationToName(location));
    }

    @Override
    public boolean func_110589_b(ResourceLocation location) {
        return func_110593_b(locationToName(location));
    }

    @Override
    protected InputStream func_110591_a(String name) throws IOException {
        return new BufferedInputStream(new FileInputStream(new File(field_110597_b, name)));
    }

    @Override
    protected boolean func_110593_b(String name) {
        // Counts only regular files, so a folder with the resource's name reports the resource as
        // absent.
        return new File(field_110597_b, name).isFile();
    }

    @Override
    public Set func_110587_b() {
        Set<String> result = Sets.newHashSet();
        // Each top-level subfolder of the root is a candidate domain.
        if(field_110597_b.isDirectory()) {
            File[] directories = field_110597_b.listFiles((java.io.FileFilter) DirectoryFileFilter.DIRECTORY);

            for(File directory : directories) {
                String file = func_110595_a(field_110597_b, directory);

                // Names containing uppercase letters go to func_110594_c and are left out. Other
                // names lose their final character, so the relative name "stalker_core/" is listed
                // as "stalker_core".
                if(!file.equals(file.toLowerCase(Locale.ROOT))) func_110594_c(file);
                else result.add(file.substring(0, file.length() - 1));
            }
        }
        return result;
    }
}
