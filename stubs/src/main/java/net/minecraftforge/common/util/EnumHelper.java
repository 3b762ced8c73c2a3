// Stand-in for Forge's EnumHelper: the stand-in does not grow enums; it hands back the closest existing constant.
package net.minecraftforge.common.util;

import net.minecraft.item.EnumAction;
import net.minecraft.item.ItemArmor;

public class EnumHelper {
    public static ItemArmor.ArmorMaterial addArmorMaterial(String name, int durability, int[] reductionAmounts, int enchantability) {
        return ItemArmor.ArmorMaterial.CLOTH;
    }

    public static EnumAction addAction(String name) {
        return EnumAction.eat;
    }
}
