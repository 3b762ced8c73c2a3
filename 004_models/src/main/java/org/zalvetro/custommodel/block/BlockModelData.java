/*
 * Interns block model data by a "domain:model" key, so every registration of the same pair returns
 * one shared instance. registerData is synchronized because the shared HashMap has no locking of
 * its own.
 */
package org.zalvetro.custommodel.block;

import java.util.HashMap;
import java.util.Map;

/**
 * Model data of a custom model block, kept by domain:model
 */
public class BlockModelData {
    private static final Map<String, BlockModelData> DATA = new HashMap<>();
    
    private final String domain;
    private final String name;
    
    private BlockModelData(String domain, String name) {
        this.domain = domain;
        this.name = name;
    }
    
    public static synchronized BlockModelData registerData(String domain, String model) {
        return DATA.computeIfAbsent(domain + ':' + model, key -> new BlockModelData(domain, model));
    }
    
    public String getName() {
        return this.name;
    }
}
