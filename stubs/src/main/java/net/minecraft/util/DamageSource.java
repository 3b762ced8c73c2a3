// Stand-in for Minecraft's DamageSource: the kind of a hit.
package net.minecraft.util;

public class DamageSource {
    public static final DamageSource field_76377_j = new DamageSource("generic");

    public final String field_76373_n;

    public DamageSource(String type) {
        this.field_76373_n = type;
    }
}
