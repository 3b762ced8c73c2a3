/*
 * Supplies the server-side attribute map for an entity: players get the map stored in their user
 * data, and any other entity gets null.
 */
package org.zalvetro.stalker.core.side.server.attribute;

import net.minecraft.entity.Entity;
import net.minecraft.entity.ai.attributes.BaseAttributeMap;
import net.minecraft.entity.player.EntityPlayer;

import org.zalvetro.stalker.core.common.attribute.PlayerAttributeMap;
import org.zalvetro.stalker.core.common.attribute.PlayerAttributeStorage;
import org.zalvetro.stalker.core.side.server.proxy.ServerProxy;
import org.zalvetro.stalker.core.side.server.user.UserData;

public class SPlayerAttributeStorage extends PlayerAttributeStorage {
    @Override
    public BaseAttributeMap getPlayerAttributes(Entity entity) {
        if (!(entity instanceof EntityPlayer)) return null;
        PlayerAttributeMap attributes = ServerProxy.getUserData((EntityPlayer) entity).get(UserData.ATTRIBUTES);
        // Runs on every lookup, so the map is registered against the player before any caller
        // reads it.
        attributes.registerAttributes((EntityPlayer) entity);
        return attributes;
    }
}
