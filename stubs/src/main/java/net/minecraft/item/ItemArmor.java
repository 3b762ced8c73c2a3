// Stand-in for Minecraft's ItemArmor: an armor piece for one slot (0 helmet .. 3 boots) of a material.
package net.minecraft.item;

public class ItemArmor extends Item {
    public final int field_77881_a;
    public final int field_77880_c;
    private final ArmorMaterial material;

    public ItemArmor(ArmorMaterial material, int renderIndex, int armorType) {
        this.material = material;
        this.field_77880_c = renderIndex;
        this.field_77881_a = armorType;
        this.func_77625_d(1);
    }

    public static enum ArmorMaterial {
        CLOTH, CHAIN, IRON, GOLD, DIAMOND
    }
}
