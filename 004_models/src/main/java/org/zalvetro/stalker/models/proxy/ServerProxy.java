package org.zalvetro.stalker.models.proxy;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

/**
 * Server proxy class
 */
@SideOnly(Side.SERVER)
public class ServerProxy extends CommonProxy {
}
