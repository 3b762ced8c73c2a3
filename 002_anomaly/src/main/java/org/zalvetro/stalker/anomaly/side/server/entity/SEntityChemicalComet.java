/*
 * Server comet entity of the CHEMICAL kind; SCometManager creates it through this World
 * constructor.
 */
package org.zalvetro.stalker.anomaly.side.server.entity;

import net.minecraft.world.World;

import org.zalvetro.stalker.anomaly.common.Comet;

public class SEntityChemicalComet extends SEntityComet {
    public SEntityChemicalComet(World world) {
        super(Comet.CHEMICAL, world);
    }
}
