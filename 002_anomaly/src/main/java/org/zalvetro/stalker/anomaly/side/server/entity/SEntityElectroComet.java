/*
 * Server comet entity of the ELECTRO kind; SCometManager creates it through this World
 * constructor.
 */
package org.zalvetro.stalker.anomaly.side.server.entity;

import net.minecraft.world.World;

import org.zalvetro.stalker.anomaly.common.Comet;

public class SEntityElectroComet extends SEntityComet {
    public SEntityElectroComet(World world) {
        super(Comet.ELECTRO, world);
    }
}
