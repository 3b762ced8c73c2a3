/*
 * Client-side attribute storage that returns the attribute map kept under UserData.ATTRIBUTES in
 * the client proxy's user data, but only for the entity identical to
 * Minecraft.func_71410_x().field_71439_g; for any other entity it returns null.
 */
package org.zalvetro.stalker.core.side.client.attribute;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.ai.attributes.BaseAttributeMap;

import org.zalvetro.stalker.core.common.attribute.PlayerAttributeStorage;
import org.zalvetro.stalker.core.side.client.proxy.ClientProxy;
import org.zalvetro.stalker.core.side.client.user.UserData;

public class CPlayerAttributeStorage extends PlayerAttributeStorage {
    @Override
    public BaseAttributeMap getPlayerAttributes(Entity entity) {
        return entity == Minecraft.func_71410_x().field_71439_g ? ClientProxy.getUserData().get(UserData.ATTRIBUTES) : null;
    }
}
