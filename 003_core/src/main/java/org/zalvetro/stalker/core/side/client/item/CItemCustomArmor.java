/*
 * Client-side armor item whose texture path and model resource are filled in by a ModelFactory
 * that the constructor registers. When that factory calls apply, the item stores a texture string
 * and a model resource from the shared manager. getArmorTexture and getArmorModel read those
 * fields, so both hold null until apply has run.
 */
package org.zalvetro.stalker.core.side.client.item;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import org.zalvetro.stalker.core.common.item.ItemCustomArmor;
import org.zalvetro.stalker.core.side.client.inventory.CustomCreativeTabs;
import org.zalvetro.stalker.core.side.client.model.ModelFactory;
import org.zalvetro.stalker.core.side.client.model.resource.IModelResource;
import org.zalvetro.stalker.core.side.client.model.resource.ModelResourceManager;
import org.zalvetro.stalker.core.side.client.model.resource.armor.ModelArmor;
import org.zalvetro.stalker.core.side.client.model.resource.armor.ModelArmorBaker;
import org.zalvetro.stalker.core.side.client.model.resource.armor.ModelBipedEquipment;
import org.zalvetro.stalker.core.side.client.proxy.ClientProxy;

public class CItemCustomArmor extends ItemCustomArmor {
	/**
	 * One manager, named ARMOR and baking with ModelArmorBaker, is shared by every instance and
	 * holds the registered model resources.
	 */
	private static ModelResourceManager<ModelArmor> RESOURCE_MANAGER = ModelResourceManager.create("ARMOR", new ModelArmorBaker());
	/**
	 * A single biped model shared by all armor items, created on the first getArmorModel call and
	 * reconfigured on each call.
	 */
	private static ModelBipedEquipment MODEL_EQUIPMENT;

	private IModelResource<ModelArmor> modelResource;

	private String modelTexture;

	public CItemCustomArmor(String name, ArmorType type) {
		super(name, type);
		this.func_111206_d("stalker_core:equipment/" + getCategory() + "/" + name);
		this.func_77637_a(type == ArmorType.ARMORSET ? CustomCreativeTabs.ARMOR_SETS : CustomCreativeTabs.ARMOR_HELMS);

		// For example, type ARMORSET with name exo gives the key item:equipment:armorset:exo and
		// the factory path armorset/exo.
		ClientProxy.getModelFactory().register("item:equipment:" + getCategory() + ":" + name,
				new ModelFactory(getCategory() + "/" + name) {
					@Override
					protected void apply(String texture, String model) {
						modelTexture = "stalker_core:textures/models/equipment/" + texture + ".png";
						// The .swm extension is appended, so model exo resolves to
						// stalker_core:models/equipment/exo.swm.
						modelResource = RESOURCE_MANAGER.register(new ResourceLocation("stalker_core",
								"models/equipment/" + model + "." + "swm"));
					}
				});
	}

	public String getCategory() {
		// Locale.ROOT keeps the lowercase result the same under every default locale, so resource
		// paths and keys stay stable.
		return this.getType().name().toLowerCase(Locale.ROOT);
	}

	@Override
	public void func_77624_a(ItemStack stack, EntityPlayer player, List list, boolean advanced) {
		if (!this.getDesc().isEmpty()) for (String line : this.getDesc()) list.add(line);
		super.func_77624_a(stack, player, list, advanced);
	}

	public String getArmorTexture(ItemStack stack, Entity entity, int slot, String type) {
		return this.modelTexture;
	}

	public ModelBiped getArmorModel(EntityLivingBase entityLiving, ItemStack itemStack, int armorSlot) {
		if (MODEL_EQUIPMENT == null)
			MODEL_EQUIPMENT = new ModelBipedEquipment();

		// The shared model gets this entity, stack and armor resource, then is baked. The boolean
		// passed to get is true only when entityLiving is the same object as field_71439_g of the
		// instance from func_71410_x.
		return MODEL_EQUIPMENT.entity(entityLiving, itemStack).armor(this.modelResource.get(Minecraft.func_71410_x().field_71439_g == entityLiving)).bake();
	}
}
