// Stand-in for Minecraft's ItemStack: an item, a size, a damage value and an NBT tag; saved to and loaded from NBT.
package net.minecraft.item;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/**
 * Wraps an item with a count, a damage value and an optional NBT tag, and passes use, name and
 * icon calls on to the item.
 */
public class ItemStack {
    public int field_77994_a;
    public int field_77992_b;
    private Item field_151002_e;
    private int itemDamage;
    public NBTTagCompound field_77990_d;

    public ItemStack(net.minecraft.block.Block block) {
        this(Item.func_150898_a(block), 1);
    }

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int size) {
        this(item, size, 0);
    }

    public ItemStack(Item item, int size, int damage) {
        this.field_151002_e = item;
        this.field_77994_a = size;
        this.itemDamage = damage < 0 ? 0 : damage;
    }

    private ItemStack() {
    }

    public static ItemStack func_77949_a(NBTTagCompound tag) {
        ItemStack stack = new ItemStack();
        stack.field_151002_e = Item.func_150899_d(tag.func_74765_d("id"));
        stack.field_77994_a = tag.func_74771_c("Count");
        stack.itemDamage = Math.max(0, tag.func_74765_d("Damage"));
        if (tag.func_74764_b("tag")) {
            stack.field_77990_d = tag.func_74775_l("tag");
        }
        return stack.field_151002_e == null ? null : stack;
    }

    public NBTTagCompound func_77955_b(NBTTagCompound tag) {
        tag.func_74777_a("id", (short) Item.func_150891_b(field_151002_e));
        tag.func_74774_a("Count", (byte) field_77994_a);
        tag.func_74777_a("Damage", (short) itemDamage);
        if (field_77990_d != null) {
            tag.func_74782_a("tag", field_77990_d);
        }
        return tag;
    }

    public Item func_77973_b() {
        return field_151002_e;
    }

    public int func_77960_j() {
        return itemDamage;
    }

    public void func_77964_b(int damage) {
        this.itemDamage = damage < 0 ? 0 : damage;
    }

    public int func_77976_d() {
        return field_151002_e.getItemStackLimit();
    }

    public boolean func_77985_e() {
        return func_77976_d() > 1 && (!func_77984_f() || itemDamage == 0);
    }

    public boolean func_77981_g() {
        return field_151002_e.func_77614_k();
    }

    /**
     * This asks only the item, so a stack whose tag sets Unbreakable still counts as damageable;
     * Minecraft's class answers false for such a stack.
     */
    public boolean func_77984_f() {
        return field_151002_e.func_77645_m();
    }

    public int func_77958_k() {
        return field_151002_e.func_77612_l();
    }

    public ItemStack func_77979_a(int count) {
        ItemStack split = new ItemStack(field_151002_e, count, itemDamage);
        if (field_77990_d != null) {
            split.field_77990_d = (NBTTagCompound) field_77990_d.func_74737_b();
        }
        this.field_77994_a -= count;
        return split;
    }

    public ItemStack func_77946_l() {
        ItemStack copy = new ItemStack(field_151002_e, field_77994_a, itemDamage);
        if (field_77990_d != null) {
            copy.field_77990_d = (NBTTagCompound) field_77990_d.func_74737_b();
        }
        return copy;
    }

    public boolean func_77942_o() {
        return field_77990_d != null;
    }

    public NBTTagCompound func_77978_p() {
        return field_77990_d;
    }

    public void func_77982_d(NBTTagCompound tag) {
        this.field_77990_d = tag;
    }

    public static boolean func_77970_a(ItemStack a, ItemStack b) {
        if (a == null || b == null) {
            return a == b;
        }
        return a.field_77990_d == null ? b.field_77990_d == null : a.field_77990_d.equals(b.field_77990_d);
    }

    public String func_82833_r() {
        if (field_77990_d != null && field_77990_d.func_74775_l("display").func_74764_b("Name")) {
            return field_77990_d.func_74775_l("display").func_74779_i("Name");
        }
        return field_151002_e.func_77653_i(this);
    }

    public ItemStack func_151001_c(String name) {
        if (field_77990_d == null) {
            field_77990_d = new NBTTagCompound();
        }
        if (!field_77990_d.func_74764_b("display")) {
            field_77990_d.func_74782_a("display", new NBTTagCompound());
        }
        field_77990_d.func_74775_l("display").func_74778_a("Name", name);
        return this;
    }

    public EnumAction func_77975_n() {
        return field_151002_e.func_77661_b(this);
    }

    public int func_77988_m() {
        return field_151002_e.func_77626_a(this);
    }

    /**
     * Returns only the item's answer; when the answer is true, Minecraft's class also adds to the
     * player's use statistic for the item.
     */
    public boolean func_77943_a(EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
        return field_151002_e.func_77648_a(this, player, world, x, y, z, side, hitX, hitY, hitZ);
    }

    public ItemStack func_77957_a(World world, EntityPlayer player) {
        return field_151002_e.func_77659_a(this, world, player);
    }

    public ItemStack func_77950_b(World world, EntityPlayer player) {
        return field_151002_e.func_77654_b(this, world, player);
    }

    public void func_77974_b(World world, EntityPlayer player, int timeLeft) {
        field_151002_e.func_77615_a(this, world, player, timeLeft);
    }

    /**
     * Uses the item's registry name, where Minecraft's class prints the item's unlocalized name.
     */
    @Override
    public String toString() {
        return field_77994_a + "x" + Item.field_150901_e.func_148750_c(field_151002_e) + "@" + itemDamage;
    }

    public void func_77966_a(net.minecraft.enchantment.Enchantment enchantment, int level) {
        if (field_77990_d == null) {
            field_77990_d = new NBTTagCompound();
        }
        if (!field_77990_d.func_74764_b("ench")) {
            field_77990_d.func_74782_a("ench", new net.minecraft.nbt.NBTTagList());
        }
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74777_a("id", (short) enchantment.field_77352_x);
        tag.func_74777_a("lvl", (short) level);
        field_77990_d.func_150295_c("ench", 10).func_74742_a(tag);
    }

    public net.minecraft.util.IIcon func_77954_c() {
        return field_151002_e.func_77617_a(itemDamage);
    }

    /** The tooltip lines: the display name, then what the item adds. */
    public java.util.List func_82840_a(EntityPlayer player, boolean advanced) {
        // Only the display name and the item's own lines are added; Minecraft's class also adds
        // lore, enchantment and attribute lines and, when advanced, the item id.
        java.util.List lines = new java.util.ArrayList();
        lines.add(func_82833_r());
        field_151002_e.func_77624_a(this, player, lines, advanced);
        return lines;
    }
}
