// Stand-in for Minecraft's EntityClientPlayerMP: the player of the client.
package net.minecraft.client.entity;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class EntityClientPlayerMP extends unnamed.uf implements ICommandSender {
    public EntityClientPlayerMP(World world, String username) {
        super((unnamed.abw) world, username);
    }
}
