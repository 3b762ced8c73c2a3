/*
 * Lazily builds one shared storage from the object Proxy.getInstance returns. It falls back to a
 * plain PlayerAttributeStorage when that call throws or gives null.
 */
package org.zalvetro.stalker.core.common.attribute;

import net.minecraft.entity.Entity;
import net.minecraft.entity.ai.attributes.BaseAttributeMap;

import org.zalvetro.stalker.core.common.proxy.Proxy;

public class PlayerAttributeStorage {

    private static PlayerAttributeStorage instance;

    public static PlayerAttributeStorage getInstance() {
        if(instance == null) {
            PlayerAttributeStorage storage = null;

            try {
                storage = Proxy.getInstance(PlayerAttributeStorage.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            instance = storage == null ? new PlayerAttributeStorage() : storage;
        }

        return instance;
    }

    /**
     * Returns advanced player attributes
     *
     * @param entity is the player
     * @return Advanced attributes
     */
    public BaseAttributeMap getPlayerAttributes(Entity entity) {
        // The base class supplies no map; a subclass obtained through Proxy.getInstance can
        // override this.
        return null;
    }
}
