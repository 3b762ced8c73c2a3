// Stand-in for Minecraft's ItemStack: an item, a size and a damage value.
package net.minecraft.item;

public final class ItemStack {
    public int field_77994_a;
    private Item field_151002_e;
    private int itemDamage;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int size) {
        this(item, size, 0);
    }

    public ItemStack(Item item, int size, int damage) {
        this.field_151002_e = item;
        this.field_77994_a = size;
        this.itemDamage = damage;
    }

    public Item func_77973_b() {
        return field_151002_e;
    }

    public int func_77960_j() {
        return itemDamage;
    }

    public void func_77964_b(int damage) {
        this.itemDamage = damage;
    }

    public int func_77976_d() {
        return field_151002_e.getItemStackLimit();
    }

    public ItemStack func_77946_l() {
        return new ItemStack(field_151002_e, field_77994_a, itemDamage);
    }

    @Override
    public String toString() {
        return field_77994_a + "x" + Item.field_150901_e.func_148750_c(field_151002_e) + "@" + itemDamage;
    }
}
