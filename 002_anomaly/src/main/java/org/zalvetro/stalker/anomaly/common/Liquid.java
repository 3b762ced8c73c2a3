/*
 * Defines the fixed set of anomaly liquids, each pairing a Forge Fluid with damage or infection
 * settings. Every constant is built by register, which appends it to the shared list, and is then
 * configured through private chained setters. initialize must run after all constants exist: it
 * registers each fluid, builds a side-specific BlockLiquid for it and links block and fluid.
 * Callers check isDamagable or isInfectable before using the amounts.
 */
package org.zalvetro.stalker.anomaly.common;

import cpw.mods.fml.common.registry.GameRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.block.material.MapColor;
import net.minecraft.block.material.Material;
import net.minecraft.item.EnumRarity;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;

import org.zalvetro.stalker.anomaly.common.block.BlockLiquid;
import org.zalvetro.stalker.core.common.entity.aspect.Aspects;
import org.zalvetro.stalker.core.common.entity.aspect.IAspect;
import org.zalvetro.stalker.core.common.world.infection.InfectionType;
import org.zalvetro.stalker.core.common.world.infection.InfectionTypes;

public class Liquid {

	/**
	 * Anonymous Material subclass whose instance initializer calls the two protected setters when
	 * the shared instance is created.
	 */
	private static final Material MATERIAL = new Material(MapColor.field_151662_n) {

		{
			// replaceable
			func_76231_i();
			// broken rather than pushed by pistons
			func_76219_n();
		}

		@Override
		public boolean func_76224_d() {
			return true;
		}

	};

	/**
	 * Declared before the constants because static initializers run in textual order, and register
	 * adds to this list while each constant is being initialized.
	 */
	private static final List<Liquid> list = new ArrayList<Liquid>();

	/**
	 * The infection amount is 5 × 60 = 300, twice that of ACID.
	 */
	public static final Liquid WITCH = register("Witch").setInfection(5.0f * 60.0f, InfectionTypes.RADIATION);

	public static final Liquid DEATH = register("Death").setDamage(3.0f, null);

	public static final Liquid SWAMP = register("Swamp");

	public static final Liquid RAD = register("Rad").setInfection(50.0f, InfectionTypes.RADIATION);

	public static final Liquid RAD_SWAMP = register("RadSwamp").setInfection(75.0f, InfectionTypes.RADIATION);

	public static final Liquid ACID = register("Acid").setInfection(150.0f, InfectionTypes.CHEMICAL);

	public static final Liquid ELECTRIC = register("Electric").setDamage(5.0f, Aspects.ELECTRIC);

	public static final Liquid BOIL = register("Boil").setDamage(4.0f, Aspects.FIRE);

	private final String name;

	private final Fluid fluid;

	private static Liquid register(final String name) {
		Liquid liquid = new Liquid(name);
		list.add(liquid);
		return liquid;
	}

	/**
	 * Each liquid's steps are wrapped separately, so a failure prints its stack trace and leaves
	 * that liquid without a block while the rest still register. The registry name is "liquid_"
	 * plus the lowercased name, e.g. "liquid_radswamp", the same string BlockLiquid uses as its
	 * own name.
	 */
	public static void initialize() {
		for(Liquid liquid : list)
			try {
				FluidRegistry.registerFluid(liquid.getFluid());
				BlockLiquid block = getBlockClass(liquid).getConstructor(Liquid.class).newInstance(liquid);
				GameRegistry.registerBlock(block, "liquid_" + liquid.getName().toLowerCase(Locale.ENGLISH));
				liquid.setBlock(block);
			} catch(Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * Tries a liquid-specific class first, e.g. CWitchBlockLiquid in the client block package on
	 * the client, and falls back to the shared CBlockLiquid or SBlockLiquid when it is absent;
	 * either class needs a public constructor taking a Liquid.
	 */
	private static Class<? extends BlockLiquid> getBlockClass(final Liquid liquid) throws ClassNotFoundException {
		try {
			return (Class<? extends BlockLiquid>)SideLoader.loadClass("org.zalvetro.stalker.anomaly.side.%side%.block.%ref%" + liquid.getName() + "BlockLiquid");
		} catch(ClassNotFoundException e) {
			return (Class<? extends BlockLiquid>)SideLoader.loadClass("org.zalvetro.stalker.anomaly.side.%side%.block.%ref%BlockLiquid");
		}
	}

	/**
	 * Read by the BlockLiquid constructor, so any setMaterial call must happen in the constant's
	 * chain before initialize runs.
	 */
	private Material material = Material.field_151586_h;

	private BlockLiquid block;

	private Liquid setDamage(final float amount, final IAspect aspect) {
		this.damageAmount = amount;
		this.damageAspect = aspect;
		return this;
	}

	/**
	 * Instance field initializers run before the constructor body, so these defaults are in place
	 * before the chained setters and never overwrite their values.
	 */
	private float damageAmount = 0.0f;

	private IAspect damageAspect = null;

	private float infectAmount = 0.0f;

	private InfectionType infectType = null;

	private Liquid(final String name) {
		this.name = name;
		this.fluid = new Fluid(name);
	}

	public String getName() {
		return name;
	}

	public Fluid getFluid() {
		return fluid;
	}

	public BlockLiquid getBlock() {
		return block;
	}

	public Material getMaterial() {
		return material;
	}

	private Liquid setMaterial(final Material material) {
		this.material = material;
		return this;
	}

	/**
	 * Stores the block here and also hands it to the fluid, so getBlock and the fluid report the
	 * same block.
	 */
	private Liquid setBlock(final BlockLiquid block) {
		this.block = block;
		this.fluid.setBlock(block);
		return this;
	}

	private Liquid setLuminosity(final int luminosity) {
		fluid.setLuminosity(luminosity);
		return this;
	}

	private Liquid setDensity(final int density) {
		fluid.setDensity(density);
		return this;
	}

	private Liquid setTemperature(final int temperature) {
		fluid.setTemperature(temperature);
		return this;
	}

	private Liquid setViscosity(final int viscosity) {
		fluid.setViscosity(viscosity);
		return this;
	}

	private Liquid setGaseous(final boolean isGaseous) {
		fluid.setGaseous(isGaseous);
		return this;
	}

	private Liquid setRarity(final EnumRarity rarity) {
		fluid.setRarity(rarity);
		return this;
	}

	/**
	 * True only for a positive amount: DEATH at 3.0 qualifies, SWAMP at 0 does not.
	 */
	public boolean isDamagable() {
		return damageAmount > 0.0f;
	}

	public float getDamageAmount() {
		return damageAmount;
	}

	public IAspect getDamageAspect() {
		return damageAspect;
	}

	private Liquid setInfection(final float amount, final InfectionType type) {
		this.infectAmount = amount;
		this.infectType = type;
		return this;
	}

	public float getInfectAmount() {
		return infectAmount;
	}

	public InfectionType getInfectType() {
		return infectType;
	}

	/**
	 * Same rule as isDamagable: RAD at 50 is infectable, ELECTRIC at 0 is not.
	 */
	public boolean isInfectable() {
		return infectAmount > 0.0f;
	}

}
