// Stand-in for Forge's Configuration: categories of typed properties, read from and written to a Forge-style config file.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Configuration {
    private final File file;
    private final Map<String, Map<String, Property>> categories = new LinkedHashMap<String, Map<String, Property>>();

    public Configuration(File file) {
        this.file = file;
        load();
    }

    public void load() {
        categories.clear();
        if (file == null || !file.isFile()) {
            return;
        }
        try {
            String category = null;
            for (String raw : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String line = raw.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                if (line.endsWith("{")) {
                    category = line.substring(0, line.length() - 1).trim();
                    categories.computeIfAbsent(category, c -> new LinkedHashMap<String, Property>());
                } else if (line.equals("}")) {
                    category = null;
                } else if (category != null && line.length() > 2 && line.charAt(1) == ':' && line.indexOf('=') > 0) {
                    int eq = line.indexOf('=');
                    String key = line.substring(2, eq);
                    categories.get(category).put(key, new Property(key, line.substring(eq + 1), Property.Type.of(line.charAt(0))));
                }
            }
        } catch (IOException e) {
            // A read error throws here; Forge's Configuration prints the exception instead.
            throw new RuntimeException("Can't read config " + file, e);
        }
    }

    public void save() {
        List<String> out = new ArrayList<String>();
        out.add("# Configuration file");
        for (Map.Entry<String, Map<String, Property>> category : categories.entrySet()) {
            out.add("");
            out.add(category.getKey() + " {");
            for (Property property : category.getValue().values()) {
                out.add("    " + property.getType().letter + ":" + property.getName() + "=" + property.getString());
            }
            out.add("}");
        }
        try {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            Files.write(file.toPath(), out, StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A write error throws here; Forge's Configuration prints it instead.
            throw new RuntimeException("Can't write config " + file, e);
        }
    }

    private Property get(String category, String key, String value, Property.Type type) {
        Map<String, Property> properties = categories.computeIfAbsent(category, c -> new LinkedHashMap<String, Property>());
        Property property = properties.get(key);
        if (property == null) {
            property = new Property(key, value, type);
            properties.put(key, property);
        }
        return property;
    }

    public Property get(String category, String key, int defaultValue) {
        return get(category, key, Integer.toString(defaultValue), Property.Type.INTEGER);
    }

    /**
     * The comment is dropped; Forge stores it and writes it above the property in the file.
     */
    public Property get(String category, String key, int defaultValue, String comment) {
        return get(category, key, defaultValue);
    }

    public Property get(String category, String key, boolean defaultValue) {
        return get(category, key, Boolean.toString(defaultValue), Property.Type.BOOLEAN);
    }

    public Property get(String category, String key, double defaultValue) {
        return get(category, key, Double.toString(defaultValue), Property.Type.DOUBLE);
    }

    public Property get(String category, String key, String defaultValue) {
        return get(category, key, defaultValue, Property.Type.STRING);
    }
}
