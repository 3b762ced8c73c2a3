/*
 * Server comet entity of the FIRE kind; SCometManager creates it through this World constructor.
 */
package org.zalvetro.stalker.anomaly.side.server.entity;

import net.minecraft.world.World;

import org.zalvetro.stalker.anomaly.common.Comet;

public class SEntityFireComet extends SEntityComet {
    public SEntityFireComet(World world) {
        super(Comet.FIRE, world);
    }
}
