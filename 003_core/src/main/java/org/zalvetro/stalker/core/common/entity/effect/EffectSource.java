/*
 * Identifies where an effect comes from as a holder kind plus an index. Equipment factories use a
 * slot index, while tech and temporary sources use the effect's registry id. Equality compares
 * both holder and index.
 */
package org.zalvetro.stalker.core.common.entity.effect;

public class EffectSource
{
	public static EffectSource ofEquipment(int index)
	{
		return new EffectSource(Holder.EQUIPMENT, index);
	}

	public static EffectSource ofEquipmentSet(int index)
	{
		return new EffectSource(Holder.EQUIPMENT_SET, index);
	}

	public static EffectSource ofTech(Effect effect)
	{
		return new EffectSource(Holder.TECH, effect.getRegistryId());
	}

	public static EffectSource ofTemp(Effect effect)
	{
		return new EffectSource(Holder.TEMP, effect.getRegistryId());
	}

	public enum Holder
	{
		EQUIPMENT, EQUIPMENT_SET, TEMP, TECH;

		/**
		 * Every holder is permanent except TEMP, which the static block switches off once the
		 * constants exist.
		 */
		private boolean permanent = true;

		static
		{
			TEMP.permanent = false;
		}

		public boolean isPermanent()
		{
			return permanent;
		}
	}

	private final Holder holder;
	private final int index;

	public EffectSource(Holder holder, int index)
	{
		this.holder = holder;
		this.index = index;
	}

	public Holder getHolder()
	{
		return holder;
	}

	public int getIndex()
	{
		return index;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj instanceof EffectSource)
		{
			EffectSource source = (EffectSource) obj;
			return this.index == source.index && this.holder == source.holder;
		}

		return false;
	}

}
