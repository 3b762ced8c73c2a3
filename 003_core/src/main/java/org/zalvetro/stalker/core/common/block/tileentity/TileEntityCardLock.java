/*
 * Lock tile entity that remembers which key card opens it, starting with the universal card. The
 * compound-writing override stores the card's registry name under "card", and the reading override
 * looks that name up again.
 */
package org.zalvetro.stalker.core.common.block.tileentity;

import net.minecraft.nbt.NBTTagCompound;

import org.zalvetro.stalker.core.common.item.ItemKeyCard;

public class TileEntityCardLock extends TileEntityElectronicLock {
    private ItemKeyCard card;

    public TileEntityCardLock() {
        card = ItemKeyCard.getUniversal();
    }

    public ItemKeyCard getCard() {
        return card;
    }

    public void setCard(ItemKeyCard card) {
        this.card = card;
    }

    @Override
    public void func_145839_a(NBTTagCompound nbtTagCompound) {
        super.func_145839_a(nbtTagCompound);
        String cardName = nbtTagCompound.func_74779_i("card");
        if (cardName != null) {
            card = ItemKeyCard.getRegistry().get(cardName);
        }
        // A missing key or a name the registry does not know falls back to the universal card, so
        // card is never left null after loading.
        if (card == null) {
            card = ItemKeyCard.getUniversal();
        }
    }

    @Override
    public void func_145841_b(NBTTagCompound nbtTagCompound) {
        super.func_145841_b(nbtTagCompound);
        nbtTagCompound.func_74778_a("card", card.getRegistryName());
    }
}
