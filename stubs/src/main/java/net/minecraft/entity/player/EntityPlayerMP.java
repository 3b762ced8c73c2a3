// Stand-in for Minecraft's EntityPlayerMP: a player on the server, with its connection and its block/item use manager.
package net.minecraft.entity.player;

import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.management.ItemInWorldManager;
import net.minecraft.world.World;

public class EntityPlayerMP extends unnamed.uf {
    public NetHandlerPlayServer field_71135_a = new NetHandlerPlayServer(this);
    public final ItemInWorldManager field_71134_c;

    public EntityPlayerMP(World world, String username) {
        super((unnamed.abw) world, username);
        this.field_71134_c = new ItemInWorldManager(world);
        this.field_71134_c.field_73090_b = this;
    }

    /** A player's tick, between FML's player tick events (START before, END after). */
    @Override
    public void func_70071_h_() {
        cpw.mods.fml.common.FMLCommonHandler.instance().bus().post(new cpw.mods.fml.common.gameevent.TickEvent.PlayerTickEvent(cpw.mods.fml.common.gameevent.TickEvent.Phase.START, this));
        super.func_70071_h_();
        cpw.mods.fml.common.FMLCommonHandler.instance().bus().post(new cpw.mods.fml.common.gameevent.TickEvent.PlayerTickEvent(cpw.mods.fml.common.gameevent.TickEvent.Phase.END, this));
    }
}
