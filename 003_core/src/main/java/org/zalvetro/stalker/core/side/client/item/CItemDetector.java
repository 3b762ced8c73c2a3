/*
 * Client-side detector item in which one item covers every ItemDetector.Type, chosen by damage
 * value. Type.from turns the damage into a type, which selects both the icon and the fixed
 * description text. Icons are stored by ordinal and filled by func_94581_a. func_150895_a lists
 * one stack per type, with the ordinal as its damage value.
 */
package org.zalvetro.stalker.core.side.client.item;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;

import org.zalvetro.stalker.core.common.item.ItemDetector;
import org.zalvetro.stalker.core.side.client.inventory.CustomCreativeTabs;

public class CItemDetector extends ItemDetector {
	private final IIcon[] icons;

	public CItemDetector() {
		// There is one slot per Type, indexed by ordinal, and every slot stays null until
		// func_94581_a fills it.
		this.icons = new IIcon[Type.values().length];

		this.func_77637_a(CustomCreativeTabs.TOOLS);
	}

	@Override
	public IIcon func_77617_a(int damage) {
		return this.icons[Type.from(damage).ordinal()];
	}

	public void func_94581_a(IIconRegister register) {
		// Each icon name is the lowercased type name under stalker_core:detector/, so VELES gives
		// stalker_core:detector/veles.
		for (Type type : Type.values()) this.icons[type.ordinal()] = register.func_94245_a("stalker_core:detector/" + type.name().toLowerCase(Locale.ROOT));
	}

	public void func_150895_a(Item item, CreativeTabs tab, List list) {
		// Each listed stack carries its type's ordinal as the damage value, the same index used
		// for the icons array.
		for (Type type : ItemDetector.Type.values()) list.add(new ItemStack(item, 1, type.ordinal()));
	}

	@Override
	public void func_77624_a(ItemStack stack, EntityPlayer player, List list, boolean advanced) {
		// A type not matched by a case adds no text of its own, but the superclass lines are still
		// appended after the switch.
		switch (Type.from(stack.func_77960_j())) {
			case BEAR:
				list.add("Модель детектора прошлого поколения.");
				list.add("Способен не только регистрировать");
				list.add("присутствие артефактов, но и указывать");
				list.add("направление на круглом дисплее.");
				break;
			case SVAROG:
				list.add("Версия-прототип, позволяющая обнаруживать");
				list.add("все известные науке артефакты и образования");
				list.add("аномальной природы, положение которых");
				list.add("отображается на дисплее.");
				break;
			case ECHO:
				list.add("Малоэффективный детектор. ");
				list.add("На приближение к артефакту реагирует писком,");
				list.add("амплитуда которого совпадает с амплитудой");
				list.add("мигания сигнальной лампы.");
				break;
			case VELES:
				list.add("C\u043e\u0432\u0440\u0435\u043c\u0435\u043d\u043d\u044b\u0439 детектор, позволяющий находить");
				list.add("почти все известные науке артефакты,");
				list.add("положение которых отображается на дисплее.");
				break;
		}

		super.func_77624_a(stack, player, list, advanced);
	}
}
