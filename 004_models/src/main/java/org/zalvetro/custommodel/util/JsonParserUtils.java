/*
 * Loads JSON resources from the classpath with Gson and reads typed values out of parsed trees.
 * The getters return null or the caller's default, rather than throwing, when a key is missing or
 * holds the wrong kind of value.
 */
package org.zalvetro.custommodel.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import net.minecraft.util.ResourceLocation;

/**
 * Json helpers for the mod resources
 */
public class JsonParserUtils {
    /**
     * Parses assets/domain/path from the classpath
     */
    public static JsonElement parseFile(ResourceLocation location) {
        // The leading slash makes getResourceAsStream search from the classpath root rather than
        // from this class's package.
        String path = "/assets/" + location.func_110624_b() + "/" + location.func_110623_a();
        InputStream stream = JsonParserUtils.class.getResourceAsStream(path);
        
        // getResourceAsStream gives null instead of throwing when nothing matches, so the missing
        // resource becomes an exception that names the full path.
        if (stream == null) {
            throw new IllegalArgumentException("Resource not found: " + path);
        }
        
        // Closing the reader also closes the stream, and the bytes are decoded as UTF-8 whatever
        // the platform's default charset is.
        try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            // Malformed JSON raises Gson's unchecked JsonSyntaxException, which is not caught here
            // and reaches the caller.
            return new JsonParser().parse(reader);
        } catch (IOException e) {
            throw new IllegalStateException("Can't read resource " + path, e);
        }
    }
    
    public static boolean isObject(JsonElement element) {
        return element != null && element.isJsonObject();
    }
    
    public static String getString(JsonElement element) {
        // Only a JSON string counts, so a number or boolean primitive gives null even though
        // getAsString could render it.
        return (element != null && element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) ? element.getAsString() : null;
    }
    
    public static String getString(JsonObject object, String key) {
        return getString(object.get(key));
    }
    
    public static Integer getIntegerOrDefault(JsonObject object, String key, Integer defaultValue) {
        JsonElement element = object.get(key);
        // Any JSON number is accepted and getAsInt truncates it, so 2.9 gives 2, while the string
        // "3" falls back to the default.
        return (element != null && element.isJsonPrimitive() && element.getAsJsonPrimitive().isNumber()) ? Integer.valueOf(element.getAsInt()) : defaultValue;
    }
}
