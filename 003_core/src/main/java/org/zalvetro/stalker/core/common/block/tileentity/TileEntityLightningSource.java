/*
 * Block whose level decays over time from MAX_LEVEL unless refresh renews its timestamp. When the
 * level reaches zero or below, the block is handed to the world call at its own position.
 */
package org.zalvetro.stalker.core.common.block.tileentity;

import net.minecraft.client.Minecraft;
import net.minecraft.tileentity.TileEntity;

public class TileEntityLightningSource extends TileEntity {
    public static final int MAX_LEVEL = 10;

    private int level;
    private long timestamp;

    public TileEntityLightningSource() {
        level = MAX_LEVEL;
        timestamp = Minecraft.func_71386_F();
        refresh();
    }

    public boolean canUpdate() {
        return true;
    }

    @Override
    public void func_145845_h() {
        super.func_145845_h();
        // timestamp is not reset here, so each tick measures from the last refresh. For example,
        // with timestamp 1000 and clock 1100: delay is 50, 50/25 = 2, and the level drops by 10
        // (from 10 to 0).
        long delay = Minecraft.func_71386_F() - (timestamp + 50);
        if (delay > 0) {
            setLevel(getLevel() - ((int) (delay / 25) * 5));
        }
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        // A non-positive level is never stored. Instead, the world method is called for this
        // position.
        if (level <= 0) {
            field_145850_b.func_147468_f(field_145851_c, field_145848_d, field_145849_e);
        } else if (getLevel() != level) {
            this.level = level;
            field_145850_b.func_147451_t(field_145851_c, field_145848_d, field_145849_e);
        }
    }

    public void refresh() {
        timestamp = Minecraft.func_71386_F();
    }
}
