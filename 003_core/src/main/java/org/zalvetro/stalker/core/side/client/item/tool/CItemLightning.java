/*
 * Client-side item for one ILightningSource. The constructor builds the item's path and its
 * "tool.light." key from the source's registry name. The tooltip adds fixed Russian description
 * lines for four known sources before the inherited lines. A static helper builds the sound for a
 * source in a given State.
 */
package org.zalvetro.stalker.core.side.client.item.tool;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.audio.ISound;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import org.zalvetro.stalker.core.common.entity.lightning.ILightningSource;
import org.zalvetro.stalker.core.common.entity.lightning.LightningSources;
import org.zalvetro.stalker.core.common.item.tool.ItemLightning;
import org.zalvetro.stalker.core.side.client.inventory.CustomCreativeTabs;
import org.zalvetro.stalker.core.side.client.util.sound.SoundFX;

public class CItemLightning extends ItemLightning {
	
	public CItemLightning(ILightningSource pType) {
		super(pType);
		this.func_77637_a(CustomCreativeTabs.TOOLS);
		// Lowercasing with Locale.ROOT keeps the path independent of the user's locale. For
		// example, a registry name "Flashlight" gives "stalker_core:tool/lightning/flashlight" and
		// the key "tool.light.flashlight".
		this.func_111206_d("stalker_core:tool/lightning/" + pType.getRegistryName().toLowerCase(Locale.ROOT));
		this.func_77655_b("tool.light." + pType.getRegistryName().toLowerCase(Locale.ROOT));
	}
	
	/**
	 * Builds a stalker_core location of the form item.<source>.<state>, with both parts
	 * lowercased, and passes it to SoundFX.from. For example, a source registered as "Flashlight"
	 * with State.FAILURE gives "item.flashlight.failure".
	 */
	public static ISound getSound(ILightningSource pLightningSource, CItemLightning.State pState) {
		return SoundFX.from(new ResourceLocation("stalker_core", "item." + pLightningSource.getRegistryName().toLowerCase(Locale.ROOT) + "." + pState.name().toLowerCase(Locale.ROOT)));
	}
	
	
	
	@Override
	public void func_77624_a(ItemStack pItem, EntityPlayer pPlayer, List pList, boolean pAdvancedTooltips) {
		// Sources are compared by identity with the LightningSources constants. Any other source
		// gets no extra lines and shows only what the superclass adds.
		if (getType() == LightningSources.FLASHLIGHT) {
			pList.add("Фонарик с довольно мощной лампой.");
			pList.add("Весьма полезная вещь в условиях");
			pList.add("недостаточной освещённости.");
		} else
		if (getType() == LightningSources.NIGHTVISION) {
			pList.add("Партия ПНВ I-поколения с разграбленного");
			pList.add("армейского склада. Пригодится для");
			pList.add("исследования тёмных уголков Зоны,");
			pList.add("либо чтобы проникнуть на вражескую");
			pList.add("территорию, при этом не выдавая");
			pList.add("себя светом фонарика.");
		} else
		if (getType() == LightningSources.NIGHTVISION2) {
			pList.add("ПНВ I-поколения с разграбленного");
			pList.add("армейского склада. Было улучшено");
			pList.add("умельцами, которым не нравился");
			pList.add("резкий зелёный цвет окружения.");
		} else
		if (getType() == LightningSources.CAT_EYE) {
			pList.add("ПНВ, улучшенное гениальными учёными,");
			pList.add("специально в дополнение к новым");
			pList.add("технологическим разработкам. Им удалось");
			pList.add("добиться дневного света ночью.");
		}
		// The superclass call runs last, so its lines come after the description.
		super.func_77624_a(pItem, pPlayer, pList, pAdvancedTooltips);
	}
	
	
	
	/**
	 * Sound states. Each constant's name, lowercased, becomes the last segment of the location
	 * built by getSound.
	 */
	public static enum State {
		
		ON, OFF, FAILURE;
		
	}
	
}
