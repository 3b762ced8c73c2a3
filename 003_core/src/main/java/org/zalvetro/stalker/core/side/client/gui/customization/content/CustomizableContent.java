/*
 * Base for editable GUI panels that save and load their settings through an NBT compound, plus a
 * shared helper that turns a millisecond duration into a short time string.
 */
package org.zalvetro.stalker.core.side.client.gui.customization.content;

import java.util.concurrent.TimeUnit;

import net.minecraft.nbt.NBTTagCompound;

import org.zalvetro.stalker.core.side.client.gui.component.Container;

public abstract class CustomizableContent extends Container {
    /**
     * Leading zero units are dropped: 3725000 ms gives h=1, m=62%60=2, s=3725%60=5 and "01h 02m
     * 05s", 65000 ms gives "01m 05s", and anything under a second gives "00s".
     */
    public static String formatTime(long time) {
        long h = TimeUnit.MILLISECONDS.toHours(time);
        long m = TimeUnit.MILLISECONDS.toMinutes(time) % 60;
        long s = TimeUnit.MILLISECONDS.toSeconds(time) % 60;

        if (h > 0) {
            return String.format("%02dh %02dm %02ds", h, m, s);
        } else if (m > 0) {
            return String.format("%02dm %02ds", m, s);
        } else {
            return String.format("%02ds", s);
        }
    }

    public abstract void writeToNBT(NBTTagCompound tagCompound);

    public abstract void readFromNBT(NBTTagCompound tagCompound);
}
