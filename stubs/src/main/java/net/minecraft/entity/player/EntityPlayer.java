// Stand-in for Minecraft's EntityPlayer: name, inventory, capabilities, the item in use, chat messages.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;

public abstract class EntityPlayer extends EntityLivingBase {
    private final String username;
    public InventoryPlayer field_71071_by = new InventoryPlayer(this);
    public PlayerCapabilities field_71075_bZ = new PlayerCapabilities();
    public int field_71068_ca;
    public float field_71106_cc;
    /** The chat messages the player was sent, oldest first. */
    public final List<IChatComponent> chat = new ArrayList<IChatComponent>();
    private ItemStack itemInUse;
    private int itemInUseCount;

    public EntityPlayer(World world, String username) {
        super(world);
        this.username = username;
    }

    public String func_70005_c_() {
        return username;
    }

    @Override
    public ItemStack func_70694_bm() {
        return field_71071_by.func_70448_g();
    }

    public ItemStack func_71045_bC() {
        return field_71071_by.func_70448_g();
    }

    public ItemStack func_82169_q(int slot) {
        return field_71071_by.field_70460_b[slot];
    }

    public void func_146105_b(IChatComponent message) {
        chat.add(message);
    }

    public void func_145747_a(IChatComponent message) {
        chat.add(message);
    }

    public boolean func_82247_a(int x, int y, int z, int side, ItemStack stack) {
        // Always true here; Minecraft refuses when the player's capabilities forbid editing,
        // unless the given stack may edit blocks.
        return true;
    }

    public void func_71008_a(ItemStack stack, int duration) {
        if (stack != itemInUse) {
            this.itemInUse = stack;
            this.itemInUseCount = duration;
        }
    }

    public ItemStack func_71011_bu() {
        return itemInUse;
    }

    public int func_71052_bv() {
        return itemInUseCount;
    }

    public boolean func_71039_bw() {
        return itemInUse != null;
    }

    /** Releases the use key: the item is told how much use was left. */
    public void func_71034_by() {
        if (itemInUse != null) {
            itemInUse.func_77974_b(field_70170_p, this, itemInUseCount);
        }
        func_71041_bz();
    }

    public void func_71041_bz() {
        this.itemInUse = null;
        this.itemInUseCount = 0;
    }

    /** The use ran its whole duration: the item finishes and its result replaces the held stack. */
    protected void func_71036_o() {
        if (itemInUse != null) {
            ItemStack result = itemInUse.func_77950_b(field_70170_p, this);
            if (itemInUse == field_71071_by.func_70448_g()) {
                field_71071_by.field_70462_a[field_71071_by.field_70461_c] = result == null || result.field_77994_a == 0 ? null : result;
            }
            func_71041_bz();
        }
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (itemInUse != null) {
            if (itemInUse != field_71071_by.func_70448_g()) {
                func_71041_bz();
            } else if (--itemInUseCount == 0 && !field_70170_p.field_72995_K) {
                func_71036_o();
            }
        }
    }

    /**
     * Does nothing here; Minecraft sets the open container back to the player's own inventory
     * container.
     */
    public void func_71053_j() {
    }

    @Override
    protected void func_70014_b(NBTTagCompound tag) {
        super.func_70014_b(tag);
        tag.func_74768_a("SelectedItemSlot", field_71071_by.field_70461_c);
    }

    @Override
    protected void func_70037_a(NBTTagCompound tag) {
        super.func_70037_a(tag);
        field_71071_by.field_70461_c = tag.func_74762_e("SelectedItemSlot");
    }

    public net.minecraft.inventory.Container field_71069_bz = new net.minecraft.inventory.ContainerPlayer(field_71071_by, false, this);
    public net.minecraft.inventory.Container field_71070_bA = field_71069_bz;
    private final net.minecraft.inventory.InventoryEnderChest enderChest = new net.minecraft.inventory.InventoryEnderChest();

    public net.minecraft.inventory.InventoryEnderChest func_71005_bN() {
        return enderChest;
    }

    public net.minecraft.entity.item.EntityItem func_71019_a(ItemStack stack, boolean traceItem) {
        // Minecraft spawns the item just below eye height, throws it and sets a pickup delay; here
        // it appears at the player's feet with no motion.
        net.minecraft.entity.item.EntityItem item = new net.minecraft.entity.item.EntityItem(field_70170_p, field_70165_t, field_70163_u, field_70161_v, stack);
        field_70170_p.func_72838_d(item);
        return item;
    }

    /** Forge: opens the mod's GUI; on the server the handler's container becomes the open container. */
    public void openGui(Object mod, int id, World world, int x, int y, int z) {
        cpw.mods.fml.common.network.IGuiHandler handler = cpw.mods.fml.common.network.NetworkRegistry.INSTANCE.getGuiHandler(mod);
        cpw.mods.fml.common.Mod info = mod.getClass().getAnnotation(cpw.mods.fml.common.Mod.class);
        if (handler == null && info != null) {
            handler = cpw.mods.fml.common.network.NetworkRegistry.INSTANCE.getGuiHandler(info.modid());
        }
        // Forge also gives the container a window id and sends an open-window packet, and on the
        // client opens the screen; this stub only sets the container.
        if (handler != null && !world.field_72995_K) {
            Object container = handler.getServerGuiElement(id, this, world, x, y, z);
            if (container instanceof net.minecraft.inventory.Container) {
                field_70170_p = world;
                field_71070_bA = (net.minecraft.inventory.Container) container;
            }
        }
    }

    /** The server's Forge fork: the height the player steps up on its own; negative turns it off. */
    public float autoJumpHeight = -1.0F;

    public float getDefaultEyeHeight() {
        return 1.62F;
    }

    public String getDisplayName() {
        // Forge builds this name through a name-format event; this stub returns the username.
        return func_70005_c_();
    }

    private final net.minecraft.util.FoodStats foodStats = new net.minecraft.util.FoodStats();

    public net.minecraft.util.FoodStats func_71024_bL() {
        return foodStats;
    }
}
