// Stand-in for Minecraft 1.6.4's NBTTagCompound under its obfuscated name (by).
package unnamed;

import net.minecraft.nbt.NBTTagCompound;

public class by extends NBTTagCompound {
    public by() {
    }

    /** The host's tag as a 1.6 tag: itself, or a copy of its entries. */
    public static by of(NBTTagCompound tag) {
        if (tag instanceof by) {
            return (by) tag;
        }
        by copy = new by();
        for (String key : tag.func_150296_c()) {
            copy.func_74782_a(key, tag.func_74781_a(key));
        }
        return copy;
    }
}
