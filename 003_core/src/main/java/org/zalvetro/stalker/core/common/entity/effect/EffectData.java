/*
 * Reads a JSON section that maps effect names to settings into a list of EffectData records, and
 * holds those records. SimpleDeserializer looks each key up in the Effect registry and asks the
 * supplied function for an EffectSource. It then fills a Builder from either a bare number
 * (strength only) or an object with duration, period, strength and chance strings. Each built
 * record is checked against rules that depend on whether the source's holder is permanent and
 * whether the effect is instant, and the finished list is sorted by effect type.
 */
package org.zalvetro.stalker.core.common.entity.effect;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.zalvetro.stalker.core.common.attribute.AttributeOperation;
import org.zalvetro.stalker.core.common.entity.effect.generic.EffectAttributeModifier;
import org.zalvetro.stalker.core.common.util.ReadOnlyList;
import org.zalvetro.stalker.core.common.util.json.JSONDeserializer;

public class EffectData
{
	/**
	 * Creates a fresh EffectData and returns a Builder bound to it; the Builder writes straight
	 * into that one instance, so each record needs its own call to builder().
	 */
	public static Builder builder()
	{
		return new EffectData().new Builder();
	}

	private Effect effect;
	private EffectSource source;
	/**
	 * Stays empty unless the Builder sets it; the deserializer only sets chance for sources whose
	 * holder is not permanent.
	 */
	private Optional<Double> chance = Optional.empty();
	private double strength;
	/**
	 * Duration in ticks as produced by parseDuration; left at 0 for bare-number entries and for
	 * instant effects.
	 */
	private int duration;
	private Optional<Integer> period = Optional.empty();

	private EffectData()
	{

	}

	public Effect getEffect()
	{
		return effect;
	}

	public EffectSource getSource()
	{
		return source;
	}

	public Optional<Double> getChance()
	{
		return chance;
	}

	public double getStrength()
	{
		return strength;
	}

	public int getDuration()
	{
		return duration;
	}

	public Optional<Integer> getPeriod()
	{
		return period;
	}

	public static class SimpleDeserializer extends JSONDeserializer<ReadOnlyList<EffectData>, JsonObject>
	{
		public static SimpleDeserializer of(Function<Effect, EffectSource> sourceGenerator)
		{
			return new SimpleDeserializer(sourceGenerator);
		}

		/**
		 * Group 1 is the signed number and group 5 the optional unit suffix; "-2.5hp" gives group
		 * 1 "-2.5" and group 5 "hp".
		 */
		private static final Pattern PATTERN_STRENGTH = Pattern.compile("((\\+|-)?(\\d+(\\.\\d+)?))(%|hp)?");
		private static final Pattern PATTERN_DURATION = Pattern.compile("([0-9]+)([hmst])");
		private static final Pattern PATTERN_CHANCE = Pattern.compile("((\\+|-)?(\\d+(\\.\\d+)?))(%)?");
		/**
		 * Orders by EffectType ordinal, so POSITIVE effects come before NEGATIVE ones.
		 */
		private static final Comparator<EffectData> COMPARATOR = Comparator.comparingInt(e -> e.getEffect().getType().ordinal());

		private static double parseStrength(String text, AttributeOperation operation)
		{
			double value = 0;
			Matcher matcher = PATTERN_STRENGTH.matcher(text);

			// Text that doesn't fully match, such as "abc" or "5x", yields 0.
			if (matcher.matches())
			{
				value = Double.parseDouble(matcher.group(1));
				String type = matcher.group(5);

				// Without a suffix the number is taken as a percentage only for ADD_SCALAR and
				// MULTIPLY_SCALAR_1 modifiers: "5" gives 0.05 for those and 5.0 otherwise,
				// including when operation is null.
				if (type == null)
				{
					if (operation == AttributeOperation.ADD_SCALAR || operation == AttributeOperation.MULTIPLY_SCALAR_1)
					{
						value *= 0.01;
					}
				}
				else if ("%".equals(type))
				{
					value *= 0.01;
				}
				else
				{
					// Only the "hp" suffix reaches here; "10hp" gives 2.0.
					value *= 0.2;
				}
			}

			return value;
		}

		// Returns ticks: a plain number is seconds, otherwise units h/m/s, and "t" for raw ticks
		private static int parseDuration(String text)
		{
			int value = 0;

			try
			{
				// A plain number is read as seconds and rounded to ticks: "1.5" gives 30.
				value = (int) Math.round(Double.parseDouble(text) * 20);
			}
			catch (NumberFormatException e)
			{
				int count;
				Matcher matcher = PATTERN_DURATION.matcher(text);

				// find() scans for every number-unit pair and sums them, skipping anything in
				// between: "1m30s" gives 60*20 + 30*20 = 1800, while text with no pair gives 0.
				while (matcher.find())
				{
					count = Integer.parseInt(matcher.group(1));
					TimeUnit timeUnit = null;

					switch (matcher.group(2))
					{
						case "h":
							timeUnit = TimeUnit.HOURS;
							break;

						case "m":
							timeUnit = TimeUnit.MINUTES;
							break;

						case "s":
							timeUnit = TimeUnit.SECONDS;
							break;
					}

					// Unit "t" leaves timeUnit null, so its count is added as raw ticks: "10t"
					// adds 10.
					value += timeUnit == null ? count : timeUnit.toSeconds(count) * 20;
				}
			}

			return value;
		}

		private static double parseChance(String text)
		{
			Matcher matcher = PATTERN_CHANCE.matcher(text);

			if (matcher.matches())
			{
				// The number is always treated as a percentage, with or without "%": "25" and
				// "25%" both give 0.25. Non-matching text gives 0.
				return Double.parseDouble(matcher.group(1)) * 0.01;
			}

			return 0;
		}

		/**
		 * Called once per effect entry to make the source stored in that entry's record.
		 */
		private final Function<Effect, EffectSource> sourceGenerator;

		private SimpleDeserializer(Function<Effect, EffectSource> sourceGenerator)
		{
			this.sourceGenerator = sourceGenerator;
		}

		@Override
		public ReadOnlyList<EffectData> deserialize(JsonObject section)
		{
			// A null section, or one with no entries, gives an empty list.
			if (section != null)
			{
				List<EffectData> effects = new ArrayList<>();
				Effect effect;
				JsonObject effectSection;
				EffectSource source;
				JsonElement element;
				Builder builder;

				for (Map.Entry<String, JsonElement> entry : section.entrySet())
				{
					element = entry.getValue();
					// Keys are matched case-insensitively by upper-casing them before the registry
					// lookup; an unknown name throws.
					effect = Effect.getRegistry().get(entry.getKey().toUpperCase(Locale.ROOT));

					if (effect != null)
					{
						source = sourceGenerator.apply(effect);
						builder = builder();
						builder.effect(effect);
						builder.source(source);

						if (element.isJsonPrimitive())
						{
							// A bare value sets only the strength, read as a raw double without
							// suffix parsing. Duration stays 0, so for a non-permanent,
							// non-instant effect the duration check below throws.
							builder.strength(element.getAsDouble());
						}
						else
						{
							effectSection = element.getAsJsonObject();

							if (!effect.isInstant())
							{
								if (effectSection.has("duration"))
								{
									builder.duration(parseDuration(effectSection.get("duration").getAsString()));
								}

								// Permanent holders of combinable effects always use the effect's
								// basic period and ignore any configured one. Other sources prefer
								// the configured period and fall back to the basic one.
								if (source.getHolder().isPermanent() && effect.isCombinable())
								{
									builder.period(effect.getBasicPeriod());
								}
								else if (effectSection.has("period"))
								{
									builder.period(parseDuration(effectSection.get("period").getAsString()));
								}
								else
								{
									builder.period(effect.getBasicPeriod());
								}
							}

							// For permanent holders a basic strength overrides the configured one.
							// Otherwise a configured strength is parsed with the effect's modifier
							// operation (null for non-modifier effects), falling back to the basic
							// strength.
							if (source.getHolder().isPermanent() && effect.getBasicStrength().isPresent())
							{
								if (effect.getBasicStrength().isPresent())
								{
									builder.strength(effect.getBasicStrength().get());
								}
							}
							else if (effectSection.has("strength"))
							{
								builder.strength(parseStrength(effectSection.get("strength").getAsString(),
										effect instanceof EffectAttributeModifier ? ((EffectAttributeModifier) effect).getModifierOperation() : null));
							}
							else if (effect.getBasicStrength().isPresent())
							{
								builder.strength(effect.getBasicStrength().get());
							}

							if (!source.getHolder().isPermanent() && effectSection.has("chance"))
							{
								builder.chance(parseChance(effectSection.get("chance").getAsString()));
							}
						}

						EffectData data = builder.build();

						// Permanent holders can't take instant effects; temporary ones need a
						// duration of at least one tick unless the effect is instant.
						if (source.getHolder().isPermanent())
						{
							if (effect.isInstant())
							{
								throw new IllegalArgumentException("Instant effects is not supported");
							}
						}
						else if (data.getDuration() < 1 && !effect.isInstant())
						{
							throw new IllegalArgumentException("Invalid parameter <duration>");
						}

						// A non-positive strength is allowed only when the effect defines a basic
						// strength.
						if (!effect.getBasicStrength().isPresent() && data.getStrength() <= 0)
						{
							throw new IllegalArgumentException("Invalid parameter <strength>");
						}

						if (data.getChance().isPresent() && (data.getChance().get() < 0 || data.getChance().get() > 1))
						{
							throw new IllegalArgumentException("Invalid parameter <chance>");
						}

						if (data.getPeriod().isPresent() && data.getPeriod().get() < 1)
						{
							throw new IllegalArgumentException("Invalid parameter <period>");
						}

						effects.add(data);
					}
					else
					{
						throw new IllegalArgumentException("Unknown effect by name <" + entry.getKey() + ">");
					}
				}

				if (!effects.isEmpty())
				{
					if (effects.size() > 1)
					{
						// List.sort is stable, so entries of the same type keep the section's
						// iteration order.
						effects.sort(COMPARATOR);
					}

					return ReadOnlyList.of(effects.toArray(new EffectData[effects.size()]));
				}
			}

			return ReadOnlyList.empty();
		}
	}

	/**
	 * Each setter writes into the enclosing EffectData, and build() returns that same object
	 * rather than a copy, so setters called after build() still change it.
	 */
	public class Builder
	{
		private Builder()
		{

		}

		public Builder effect(Effect effect)
		{
			EffectData.this.effect = effect;
			return this;
		}

		public Builder source(EffectSource source)
		{
			EffectData.this.source = source;
			return this;
		}

		public Builder chance(double chance)
		{
			EffectData.this.chance = Optional.of(chance);
			return this;
		}

		public Builder strength(double strength)
		{
			EffectData.this.strength = strength;
			return this;
		}

		public Builder duration(int duration)
		{
			EffectData.this.duration = duration;
			return this;
		}

		public Builder period(int period)
		{
			EffectData.this.period = Optional.of(period);
			return this;
		}

		public EffectData build()
		{
			return EffectData.this;
		}

	}
}
