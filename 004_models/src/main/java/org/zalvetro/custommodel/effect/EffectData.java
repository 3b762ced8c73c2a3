/*
 * Interns effect data by a "domain:name" key. registerData returns the existing instance or
 * creates one, while getData only looks up and gives null for a pair never registered. Both
 * methods synchronize on the class to guard the shared HashMap.
 */
package org.zalvetro.custommodel.effect;

import java.util.HashMap;
import java.util.Map;

/**
 * Effect data, kept by domain:name
 */
public class EffectData {
    private static final Map<String, EffectData> DATA = new HashMap<>();
    
    private final String domain;
    private final String name;
    
    private EffectData(String domain, String name) {
        this.domain = domain;
        this.name = name;
    }
    
    public static synchronized EffectData registerData(String domain, String name) {
        return DATA.computeIfAbsent(domain + ':' + name, key -> new EffectData(domain, name));
    }
    
    public static synchronized EffectData getData(String domain, String name) {
        return DATA.get(domain + ':' + name);
    }
}
