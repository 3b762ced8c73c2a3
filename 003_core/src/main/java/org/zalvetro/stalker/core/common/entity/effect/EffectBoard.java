package org.zalvetro.stalker.core.common.entity.effect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.entity.EntityLivingBase;

/**
 * Holds one entity's timed effects. Each effect source has at most one entry, and entries are
 * grouped by effect type and holder.
 */
public abstract class EffectBoard
{
	public abstract EntityLivingBase getParent();

	private final ActiveEffectCollection collection = new ActiveEffectCollection();
	private boolean updateState = false;
	private long updateId = 0;

	public void clear()
	{
		collection.clear();
	}

	/**
	 * Does nothing while there is no parent. The id bump makes iterator() build a fresh iterator
	 * for this pass only.
	 */
	public void update()
	{
		if (getParent() != null)
		{
			updateId++;
			updateState = true;
			collection.update();
			updateState = false;
		}
	}

	public boolean add(ActiveEffect effect)
	{
		return add(effect, InflectMode.STRONGEST);
	}

	/**
	 * Instant effects are applied at once and never stored. They return true even when there is no
	 * parent to affect.
	 */
	public boolean add(ActiveEffect effect, InflectMode inflectMode)
	{

		if (effect != null)
		{

			if (effect.getEffect().isInstant())
			{
				EntityLivingBase entity = getParent();

				if (entity != null)
				{
					effect.getEffect().onAffect(entity, effect);
				}

				return true;

			}
			else
			{
				return collection.add(effect, inflectMode);
			}
		}

		return false;
	}

	public ActiveEffect remove(ActiveEffect effect)
	{
		return effect == null ? null : remove(effect.getSource());
	}

	public ActiveEffect remove(EffectSource source)
	{
		return source != null ? collection.remove(source) : null;
	}

	public ActiveEffect get(EffectSource source)
	{
		return source == null ? null : collection.get(source);
	}

	public ActiveEffect get(Predicate<ActiveEffect> predicate)
	{
		return predicate == null ? null : collection.get(predicate);
	}

	/**
	 * Runs over a copy, so effects added or removed by the operator do not change this pass.
	 */
	public void forEach(Consumer<ActiveEffect> operator)
	{
		collection.getList().forEach(operator);
	}

	public boolean isEmpty()
	{
		for (EffectType type : EffectType.values())
		{
			if (!this.isEmpty(type))
			{
				return false;
			}
		}

		return true;
	}

	public boolean isEmpty(EffectType type)
	{
		return collection.get(e -> e.getEffect().getType() == type) == null;
	}

	public List<ActiveEffect> asList()
	{
		return collection.getList();
	}

	protected void addNotify(ActiveEffect effect)
	{
		EntityLivingBase entity = getParent();

		if (entity != null)
		{
			effect.getEffect().onStart(entity, effect);
		}
	}

	protected void removeNotify(ActiveEffect effect, boolean natural)
	{
		EntityLivingBase entity = getParent();

		if (entity != null)
		{
			effect.getEffect().onFinish(entity, effect, natural);
		}
	}

	public static enum InflectMode
	{
		NOT_EXISTS()
				{
					public boolean shouldReplace(ActiveEffect currentEffect, ActiveEffect newEffect)
					{
						return false;
					}
				},

		/**
		 * Replaces only if the new effect is at least as strong and lasts at least as long. Ties
		 * replace: strength 2.0 for 100 ticks replaces strength 2.0 for 80 ticks, but not strength
		 * 2.5.
		 */
		STRONGEST()
				{
					public boolean shouldReplace(ActiveEffect currentEffect, ActiveEffect newEffect)
					{
						int compare = Double.compare(newEffect.getStrength(), currentEffect.getStrength());

						if (compare >= 0)
						{
							compare = Integer.compare(newEffect.getDuration(), currentEffect.getDuration());
							return compare >= 0;
						}

						return false;
					}
				},

		UNCONDITIONALLY()
				{
					public boolean shouldReplace(ActiveEffect currentEffect, ActiveEffect newEffect)
					{
						return true;
					}
				};

		public abstract boolean shouldReplace(ActiveEffect currentEffect, ActiveEffect newEffect);
	}

	private class ActiveEffectCollection
	{
		/**
		 * Sized to the registry because there is at most one entry per source.
		 */
		private final List<ActiveEffect> list = new ArrayList<>(Effect.getRegistry().size());
		private ConcurrentIterator iterator = null;
		private boolean locked = false;

		public int size()
		{
			return list.size();
		}

		public boolean isEmpty()
		{
			return list.isEmpty();
		}

		public List<ActiveEffect> getList()
		{
			return new ArrayList<>(list);
		}

		public ActiveEffect get(EffectSource source)
		{
			for (ActiveEffect e : list)
			{
				if (e.getSource().equals(source))
				{
					return e;
				}
			}

			return null;
		}

		public ActiveEffect get(Predicate<ActiveEffect> predicate)
		{
			for (ActiveEffect e : list)
			{
				if (predicate.test(e))
				{
					return e;
				}
			}

			return null;
		}

		public boolean add(ActiveEffect effect, InflectMode inflectMode)
		{
			ActiveEffect active;

			for (int i = 0; i < list.size(); i++)
			{
				active = list.get(i);

				if (active.getSource().equals(effect.getSource()))
				{
					// Stacking applies only to non-permanent sources in STRONGEST mode, with equal
					// strength and period. It bypasses shouldReplace.
					boolean shouldCombine = !effect.getSource().getHolder().isPermanent() && inflectMode == InflectMode.STRONGEST
							&& effect.getEffect().isCombinable()
							&& active.getStrength() == effect.getStrength()
							&& active.getPeriod() == effect.getPeriod();

					if (shouldCombine || inflectMode.shouldReplace(active, effect))
					{
						if (shouldCombine)
						{
							// Durations add up and the old live value carries over: 100 remaining
							// plus 60 new gives 160.
							effect = ActiveEffect.builder().from(effect).duration(effect.getDuration() + active.getDuration()).live(active.getLive()).build();
						}
					}
					else
					{
						return false;
					}

					// Adjusts the running iterator before the index shifts. The old entry ends as
					// unnatural before the new one starts.
					removeNotify(i);
					list.remove(i);
					EffectBoard.this.removeNotify(active, false);
					break;
				}
			}

			addNotify(effect);

			int index;

			// Inserts before the first entry with a later type or holder ordinal, so POSITIVE
			// precedes NEGATIVE.
			for (index = 0; index < list.size(); index++)
			{
				active = list.get(index);

				if (active.getEffect().getType().ordinal() > effect.getEffect().getType().ordinal()
						|| active.getSource().getHolder().ordinal() > effect.getSource().getHolder().ordinal())
				{
					break;
				}
			}

			list.add(index, effect);
			EffectBoard.this.addNotify(effect);
			return true;
		}

		public ActiveEffect remove(EffectSource source)
		{
			ActiveEffect effect;

			for (int i = 0; i < list.size(); i++)
			{
				effect = list.get(i);

				if (effect.getSource().equals(source))
				{
					return remove(i) ? effect : null;
				}
			}

			return null;
		}

		private boolean remove(int index)
		{
			if (index >= 0 && index < size())
			{
				removeNotify(index);
				EffectBoard.this.removeNotify(list.remove(index), false);
				return true;
			}

			return false;
		}

		/**
		 * Removes from the front one at a time. Each removal reports natural = false.
		 */
		public void clear()
		{
			boolean oldLocked = locked;
			locked = true;

			while (!list.isEmpty())
			{
				remove(0);
			}

			locked = oldLocked;
		}

		private void addNotify(ActiveEffect effect)
		{

		}

		private void removeNotify(ActiveEffect effect)
		{
			removeNotify(list.indexOf(effect));
		}

		// Keeps a running update iterator consistent with removals from the list
		private void removeNotify(int index)
		{
			// Entries before the cursor were already visited. Entries before end are still
			// pending, so both bounds shift left by one.
			if (index >= 0 && index < size())
			{
				ConcurrentIterator iterator = iterator();

				if (iterator != null)
				{
					if (index < iterator.cursor)
					{
						iterator.cursor--;
					}

					if (index < iterator.end)
					{
						iterator.end--;
					}
				}
			}
		}

		public void update()
		{
			EntityLivingBase parent = EffectBoard.this.getParent();

			ActiveEffect effect;

			for (Iterator<ActiveEffect> iterator = iterator();
				 iterator.hasNext(); )
			{
				effect = iterator.next();
				effect.tick();
				effect.getEffect().onTick(parent, effect);

				// Permanent effects stay however low their duration goes. Expiry reports natural =
				// true.
				if (effect.getDuration() <= 0 && !effect.isPermanent())
				{
					iterator.remove();
					EffectBoard.this.removeNotify(effect, true);
				}
			}
		}

		/**
		 * Returns null outside update(), which makes removeNotify(int) a no-op.
		 */
		private ConcurrentIterator iterator()
		{
			if (updateState)
			{
				if (iterator == null || iterator.getId() != updateId)
				{
					iterator = new ConcurrentIterator(updateId, list);
				}
			}
			else if (iterator != null)
			{
				iterator = null;
			}

			return iterator;
		}

		private class ConcurrentIterator implements Iterator<ActiveEffect>
		{
			private final long id;
			private final List<ActiveEffect> list;
			private int cursor;
			private int end;

			public ConcurrentIterator(long id, List<ActiveEffect> list)
			{
				this.id = id;
				this.list = list;
				// end is fixed when the iterator is created, so effects added during the pass are
				// not ticked until the next update.
				this.end = list.size();
			}

			public long getId()
			{
				return id;
			}

			@Override
			public boolean hasNext()
			{
				return cursor < end;
			}

			@Override
			public ActiveEffect next()
			{
				int i = cursor;

				if (i < end)
				{
					cursor++;
					return list.get(i);
				}

				throw new NoSuchElementException("Index: " + i + ", Size: " + end);
			}

			@Override
			public void remove()
			{
				// Removes the element last returned by next(). It adjusts its own bounds instead
				// of going through removeNotify.
				int i = cursor - 1;

				if (i >= 0 && i < end)
				{
					end--;
					cursor--;
					list.remove(i);
					return;
				}

				throw new NoSuchElementException("Index: " + i + ", Size: " + end);
			}

			@Override
			public void forEachRemaining(Consumer<? super ActiveEffect> action)
			{

			}
		}

	}
}
