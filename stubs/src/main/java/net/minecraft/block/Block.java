// Stand-in for Minecraft's Block: the block registry and a block's material, names and tab.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.util.RegistryNamespaced;

public class Block {
    public static final RegistryNamespaced field_149771_c = new RegistryNamespaced();

    protected final Material field_149764_J;
    private String unlocalizedName;
    private CreativeTabs displayOnCreativeTab;
    protected String field_149768_d;

    protected Block(Material material) {
        this.field_149764_J = material;
    }

    public static int func_149682_b(Block block) {
        return field_149771_c.func_148757_b(block);
    }

    public static Block func_149729_e(int id) {
        return (Block) field_149771_c.func_148754_a(id);
    }

    public static Block func_149634_a(Item item) {
        return item instanceof net.minecraft.item.ItemBlock ? ((net.minecraft.item.ItemBlock) item).field_150939_a : null;
    }

    public Material func_149688_o() {
        return field_149764_J;
    }

    public Block func_149663_c(String name) {
        this.unlocalizedName = name;
        return this;
    }

    public String func_149739_a() {
        return "tile." + unlocalizedName;
    }

    public Block func_149647_a(CreativeTabs tab) {
        this.displayOnCreativeTab = tab;
        return this;
    }

    public Block func_149658_d(String texture) {
        this.field_149768_d = texture;
        return this;
    }
}
