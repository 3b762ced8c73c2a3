// Stand-in for Minecraft's Material: a named kind of block matter.
package net.minecraft.block.material;

public class Material {
    public static final Material field_151579_a = new Material("air");
    public static final Material field_151576_e = new Material("rock");
    public static final Material field_151573_f = new Material("iron");
    public static final Material field_151575_d = new Material("wood");
    public static final Material field_151586_h = new Material("water");

    private final String name;

    public Material(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    public boolean func_76220_a() {
        return this != field_151579_a && this != field_151586_h;
    }
}
