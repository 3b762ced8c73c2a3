// Stand-in for Minecraft's Potion: the potion types by id.
package net.minecraft.potion;

public class Potion {
    public static final Potion[] field_76425_a = new Potion[32];
    public static final Potion field_76430_j = new Potion(8, "potion.jump");
    public static final Potion field_76431_k = new Potion(9, "potion.confusion");
    public static final Potion field_76440_q = new Potion(15, "potion.blindness");
    public static final Potion field_76439_r = new Potion(16, "potion.nightVision");

    public final int field_76415_H;
    private final String name;

    protected Potion(int id, String name) {
        this.field_76415_H = id;
        this.name = name;
        field_76425_a[id] = this;
    }

    public int func_76396_c() {
        return field_76415_H;
    }
}
