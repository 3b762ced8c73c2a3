// Stand-in for Minecraft's EnumRarity: an item's rarity.
package net.minecraft.item;

public enum EnumRarity {
    common, uncommon, rare, epic
}
