// Stand-in for FML's Loader: finds the build's @Mod classes, builds them, fills @Mod.Instance and
// every @SidedProxy field for the side, and calls the mods' @Mod.EventHandler methods in FML's order.
package cpw.mods.fml.common;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import cpw.mods.fml.common.event.FMLEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.relauncher.Side;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Loader {
    private static final Logger LOG = LogManager.getLogger("FML");
    private static Loader instance = new Loader();

    private final Map<String, Object> mods = new LinkedHashMap<String, Object>();
    private File gameDir = new File(".");
    private String activeModId;

    public static Loader instance() {
        return instance;
    }

    public static boolean isModLoaded(String modId) {
        return instance.mods.containsKey(modId);
    }

    public File getConfigDir() {
        return new File(gameDir, "config");
    }

    public Map<String, Object> getModObjectList() {
        return mods;
    }

    /** The modid of the mod whose event handler is running, as FML's active container. */
    public String activeModId() {
        return activeModId == null ? "minecraft" : activeModId;
    }

    /** Finds, builds and wires the mods of the build for the side. */
    public void loadMods(Side side, File gameDir) throws Exception {
        this.gameDir = gameDir;
        FMLCommonHandler.instance().setSide(side);
        getConfigDir().mkdirs();
        List<Class<?>> classes = buildClasses();
        // The TreeMap makes mods be built in modid order, and a second class with a modid already
        // taken replaces the first. FML sorts by declared dependencies and reports duplicate
        // modids as an error.
        Map<String, Class<?>> found = new TreeMap<String, Class<?>>();
        for (Class<?> cl : classes) {
            Mod mod = cl.getAnnotation(Mod.class);
            if (mod != null) {
                found.put(mod.modid(), cl);
            }
        }
        for (Map.Entry<String, Class<?>> entry : found.entrySet()) {
            activeModId = entry.getKey();
            mods.put(entry.getKey(), entry.getValue().getDeclaredConstructor().newInstance());
            LOG.info("Constructed mod {} ({})", entry.getKey(), entry.getValue().getName());
        }
        activeModId = null;
        for (Class<?> cl : classes) {
            injectFields(cl, side);
        }
    }

    private void injectFields(Class<?> cl, Side side) throws Exception {
        Field[] fields;
        try {
            fields = cl.getDeclaredFields();
        } catch (LinkageError e) {
            return;
        }
        for (Field field : fields) {
            if (!Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            SidedProxy proxy = field.getAnnotation(SidedProxy.class);
            if (proxy != null) {
                String name = side == Side.CLIENT ? proxy.clientSide() : proxy.serverSide();
                field.setAccessible(true);
                field.set(null, Class.forName(name).getDeclaredConstructor().newInstance());
            }
            if (field.isAnnotationPresent(Mod.Instance.class)) {
                Mod mod = cl.getAnnotation(Mod.class);
                String id = field.getAnnotation(Mod.Instance.class).value();
                field.setAccessible(true);
                field.set(null, mods.get(id.isEmpty() && mod != null ? mod.modid() : id));
            }
        }
    }

    /** Calls every mod's @Mod.EventHandler methods that take this event's type. */
    public void fire(FMLEvent event) {
        for (Map.Entry<String, Object> entry : mods.entrySet()) {
            FMLEvent modEvent = event instanceof FMLPreInitializationEvent ? new FMLPreInitializationEvent(entry.getKey()) : event;
            activeModId = entry.getKey();
            try {
                for (Method method : entry.getValue().getClass().getMethods()) {
                    if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes().length == 1
                            && method.getParameterTypes()[0].isInstance(modEvent)) {
                        method.invoke(entry.getValue(), modEvent);
                    }
                }
            } catch (InvocationTargetException e) {
                throw new LoaderException(entry.getKey(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new LoaderException(entry.getKey(), e);
            } finally {
                activeModId = null;
            }
        }
    }

    /** The classes of the build: those in the classes folder that holds this loader. */
    private static List<Class<?>> buildClasses() throws Exception {
        List<Class<?>> classes = new ArrayList<Class<?>>();
        ClassLoader loader = Loader.class.getClassLoader();
        Path root = Paths.get(Loader.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        // Only a classes directory is scanned. When this code runs from a jar, no classes are
        // found and no mods load, whereas FML also searches the jars in the mods folder.
        if (Files.isDirectory(root)) {
            try (Stream<Path> files = Files.walk(root)) {
                for (Path path : (Iterable<Path>) files::iterator) {
                    String name = root.relativize(path).toString();
                    if (!name.endsWith(".class")) {
                        continue;
                    }
                    name = name.substring(0, name.length() - 6).replace(File.separatorChar, '.');
                    try {
                        classes.add(Class.forName(name, false, loader));
                    } catch (ClassNotFoundException | LinkageError e) {
                        LOG.debug("Skipped {}: {}", name, e);
                    }
                }
            }
        }
        return classes;
    }

    public static class LoaderException extends RuntimeException {
        public LoaderException(String modId, Throwable cause) {
            super("Mod " + modId + " failed: " + cause, cause);
        }
    }
}
