// Stand-in for Minecraft's Enchantment: the enchantments by id, with their names.
package net.minecraft.enchantment;

public class Enchantment {
    public static final Enchantment[] field_77331_b = new Enchantment[256];

    public final int field_77352_x;
    private final String name;

    protected Enchantment(int id, String name) {
        this.field_77352_x = id;
        this.name = name;
        field_77331_b[id] = this;
    }

    public String func_77320_a() {
        return "enchantment." + name;
    }
}
