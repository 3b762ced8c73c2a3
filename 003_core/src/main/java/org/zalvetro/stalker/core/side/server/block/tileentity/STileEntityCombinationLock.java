/*
 * Server-side combination lock that keeps its code and saves it to NBT under "code". Interacting
 * sends the player a packet holding only the lock's position.
 */
package org.zalvetro.stalker.core.side.server.block.tileentity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;

import org.zalvetro.stalker.core.common.block.tileentity.TileEntityCombinationLock;
import org.zalvetro.stalker.core.common.network.lock.PacketCombinationLockInteract;
import org.zalvetro.stalker.core.common.proxy.Proxy;

public class STileEntityCombinationLock extends TileEntityCombinationLock {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
        // Marks the tile entity dirty so the new code is saved.
        func_70296_d();
    }

    @Override
    public void onInteract(EntityPlayer player) {
        // Casts to EntityPlayerMP, so this must only run on the server with a server-side player.
        Proxy.getNetworkManager().getChannel().sendTo(new PacketCombinationLockInteract(field_145851_c, field_145848_d, field_145849_e), (EntityPlayerMP) player);
    }

    @Override
    public void func_145839_a(NBTTagCompound nbtTagCompound) {
        super.func_145839_a(nbtTagCompound);
        // Reads null when the key is absent, so a lock saved without a code loads without one.
        code = nbtTagCompound.func_74764_b("code") ? nbtTagCompound.func_74779_i("code") : null;
    }

    @Override
    public void func_145841_b(NBTTagCompound nbtTagCompound) {
        super.func_145841_b(nbtTagCompound);
        // A null code is stored by leaving the key out, which reading turns back into null.
        if (code != null) {
            nbtTagCompound.func_74778_a("code", code);
        }
    }
}
