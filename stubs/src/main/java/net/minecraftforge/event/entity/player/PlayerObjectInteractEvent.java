// Stand-in for the server's Forge fork's PlayerObjectInteractEvent: a player is about to use a block or an entity.
package net.minecraftforge.event.entity.player;

import cpw.mods.fml.common.eventhandler.Cancelable;
import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.entity.player.EntityPlayer;

@Cancelable
public class PlayerObjectInteractEvent extends Event {
    private final EntityPlayer player;

    public PlayerObjectInteractEvent(EntityPlayer player) {
        this.player = player;
    }

    public EntityPlayer getPlayer() {
        return player;
    }

    @Cancelable
    public static class Block extends PlayerObjectInteractEvent {
        private final net.minecraft.block.Block block;

        public Block(EntityPlayer player, net.minecraft.block.Block block) {
            super(player);
            this.block = block;
        }

        public net.minecraft.block.Block getBlock() {
            return block;
        }
    }

    @Cancelable
    public static class Entity extends PlayerObjectInteractEvent {
        private final net.minecraft.entity.Entity entity;

        public Entity(EntityPlayer player, net.minecraft.entity.Entity entity) {
            super(player);
            this.entity = entity;
        }

        public net.minecraft.entity.Entity getEntity() {
            return entity;
        }
    }
}
