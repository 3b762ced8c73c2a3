// Stand-in for Forge's Fluid: a named fluid with its block and physical properties.
package net.minecraftforge.fluids;

import net.minecraft.block.Block;
import net.minecraft.item.EnumRarity;

public class Fluid {
    protected final String fluidName;
    protected Block block;
    protected int luminosity = 0;
    protected int density = 1000;
    protected int temperature = 295;
    protected int viscosity = 1000;
    protected boolean isGaseous;
    protected EnumRarity rarity = EnumRarity.common;

    public Fluid(String fluidName) {
        // The name is kept exactly as given, whereas Forge's constructor lowercases it.
        this.fluidName = fluidName;
    }

    public String getName() {
        return fluidName;
    }

    public Fluid setBlock(Block block) {
        // This replaces any block already set, whereas Forge keeps the first block and logs a
        // warning.
        this.block = block;
        return this;
    }

    public Fluid setLuminosity(int luminosity) {
        this.luminosity = luminosity;
        return this;
    }

    public Fluid setDensity(int density) {
        this.density = density;
        return this;
    }

    public Fluid setTemperature(int temperature) {
        this.temperature = temperature;
        return this;
    }

    public Fluid setViscosity(int viscosity) {
        this.viscosity = viscosity;
        return this;
    }

    public Fluid setGaseous(boolean isGaseous) {
        this.isGaseous = isGaseous;
        return this;
    }

    public Fluid setRarity(EnumRarity rarity) {
        this.rarity = rarity;
        return this;
    }
}
