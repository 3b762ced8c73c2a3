/*
 * Runs a callback and treats any exception it throws as fatal. The trace is printed, then a call
 * is made on the Minecraft instance on the client side, or on the MinecraftServer instance
 * otherwise.
 */
package org.zalvetro.stalker.core.common.event;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.relauncher.Side;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;

public abstract class FMLEventExecutor {
    
    public static void execute(FMLEventExecutor executor) {
        try {
            executor.execute();
        } catch (Exception e) {
            e.printStackTrace();
            if (FMLCommonHandler.instance().getSide() == Side.CLIENT) {
                Minecraft.func_71410_x().func_71400_g();
            } else {
                MinecraftServer.func_71276_C().func_71263_m();
            }
        }
    }
    
    public abstract void execute() throws Exception;
    
}
