/*
 * Drives every registered ModelResourceManager from two triggers. One is a per-client-tick update;
 * the other is a full reload each time the game's resource manager reloads. The constructor
 * registers this object as a reload listener by casting the resource manager to
 * SimpleReloadableResourceManager, so the Minecraft resource manager must already exist when it
 * runs.
 */
package org.zalvetro.stalker.core.side.client.event;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.IResourceManagerReloadListener;
import net.minecraft.client.resources.SimpleReloadableResourceManager;

import org.zalvetro.stalker.core.side.client.model.resource.ModelResourceManager;

public class ModelManagerHandler implements IResourceManagerReloadListener {

    public ModelManagerHandler() {
        // listen for resource reloads
        ((SimpleReloadableResourceManager) Minecraft.func_71410_x().func_110442_L()).func_110542_a(this);
    }

    @SubscribeEvent
    public void onTick(TickEvent.ClientTickEvent event) {
        // Filtering on START makes each manager update once per client tick instead of once per
        // phase.
        if (event.phase == TickEvent.Phase.START) for (ModelResourceManager manager : ModelResourceManager.getRegistry()) manager.update();
    }

    @Override
    public void func_110549_a(IResourceManager resourceManager) {
        // reload all models
        for (ModelResourceManager manager : ModelResourceManager.getRegistry()) manager.reload();
    }

}
