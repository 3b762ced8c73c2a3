// Stand-in for Minecraft's EntityLivingBase: health, damage and healing, the held item.
package net.minecraft.entity;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

public abstract class EntityLivingBase extends Entity {
    private float health;
    protected float maxHealth = 20.0F;

    public EntityLivingBase(World world) {
        super(world);
        this.health = maxHealth;
    }

    @Override
    protected void func_70088_a() {
    }

    @Override
    protected void func_70037_a(NBTTagCompound tag) {
        this.health = tag.func_74764_b("HealF") ? tag.func_74760_g("HealF") : health;
    }

    @Override
    protected void func_70014_b(NBTTagCompound tag) {
        tag.func_74776_a("HealF", health);
    }

    public float func_110143_aJ() {
        return health;
    }

    public float func_110138_aP() {
        return maxHealth;
    }

    public void func_70606_j(float value) {
        this.health = Math.max(0.0F, Math.min(value, func_110138_aP()));
    }

    public void func_70691_i(float amount) {
        if (health > 0.0F) {
            func_70606_j(health + amount);
        }
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (field_70170_p != null && field_70170_p.field_72995_K || health <= 0.0F) {
            return false;
        }
        func_70606_j(health - amount);
        return true;
    }

    @Override
    public boolean func_70089_S() {
        return !field_70128_L && health > 0.0F;
    }

    @Override
    public boolean func_70067_L() {
        return !field_70128_L;
    }

    @Override
    public boolean func_70104_M() {
        return !field_70128_L;
    }

    public boolean func_70631_g_() {
        return false;
    }

    public ItemStack func_70694_bm() {
        return null;
    }

    protected void func_82167_n(Entity entity) {
    }

    /** Where the server last said the entity is heading, reached over the given number of ticks. */
    protected int field_70716_bi;
    protected double field_70709_bj;
    protected double field_70710_bk;
    protected double field_110152_bk;
    protected double field_70712_bm;
    protected double field_70705_bn;

    private net.minecraft.entity.ai.attributes.BaseAttributeMap attributeMap;

    public net.minecraft.entity.ai.attributes.BaseAttributeMap func_110140_aT() {
        if (attributeMap == null) {
            attributeMap = new net.minecraft.entity.ai.attributes.ServersideAttributeMap();
            attributeMap.func_111150_b(SharedMonsterAttributes.field_111267_a);
            attributeMap.func_111150_b(SharedMonsterAttributes.field_111263_d);
        }
        return attributeMap;
    }

    public net.minecraft.entity.ai.attributes.IAttributeInstance func_110148_a(net.minecraft.entity.ai.attributes.IAttribute attribute) {
        return func_110140_aT().func_111151_a(attribute);
    }

    private final java.util.Map<Integer, net.minecraft.potion.PotionEffect> activePotions = new java.util.HashMap<Integer, net.minecraft.potion.PotionEffect>();

    public void func_70690_d(net.minecraft.potion.PotionEffect effect) {
        activePotions.put(effect.func_76456_a(), effect);
    }

    public void func_82170_o(int potionId) {
        activePotions.remove(potionId);
    }

    public boolean func_70644_a(net.minecraft.potion.Potion potion) {
        return activePotions.containsKey(potion.field_76415_H);
    }
}
