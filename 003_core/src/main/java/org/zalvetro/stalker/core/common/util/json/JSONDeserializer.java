/*
 * Converts Gson trees into game types through shared static instances of this abstract class, each
 * overriding deserialize for one input shape. EQUIPMENT_MODIFIERS reads an object's attributes,
 * aspects and carry_weight entries, given as signed numbers or percentages, into equipment
 * modifiers. DESCRIPTION and ITEM_BUILDERS map each array element to a string or an item builder.
 * CONSUMABLES_SOUNDS fills a DataManager with one sound entry per registered consumable sound key.
 * A null input yields an empty list, or for sounds a DataManager with nothing set, while malformed
 * members raise Gson conversion exceptions.
 */
package org.zalvetro.stalker.core.common.util.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.util.ResourceLocation;

import org.zalvetro.stalker.core.common.attribute.AttributeOperation;
import org.zalvetro.stalker.core.common.attribute.PlayerAttributes;
import org.zalvetro.stalker.core.common.data.DataManager;
import org.zalvetro.stalker.core.common.data.DataObjectKey;
import org.zalvetro.stalker.core.common.entity.aspect.Aspects;
import org.zalvetro.stalker.core.common.entity.aspect.IAspect;
import org.zalvetro.stalker.core.common.entity.equipment.EquipmentModifier;
import org.zalvetro.stalker.core.common.item.ItemConsumables;
import org.zalvetro.stalker.core.common.util.ReadOnlyList;
import org.zalvetro.stalker.core.common.util.item.ItemUtil;

/**
 * This class helps to deserialize any type object from json string (JsonElement instance).
 * Represents the most popular object formats from json.
 *
 * @param <TYPE> Resulting type
 * @param <IN> Source json type (JsonObject, JsonArray, JsonPrimitive, etc)
 */
public abstract class JSONDeserializer<TYPE, IN extends JsonElement> {
  public static final JSONDeserializer<ReadOnlyList<EquipmentModifier>, JsonObject>
      EQUIPMENT_MODIFIERS = new JSONDeserializer<ReadOnlyList<EquipmentModifier>, JsonObject>() {
    // Maps JSON attribute keys to player attributes; keys absent from this map are skipped in
    // deserialize rather than rejected.
    private final Map<String, IAttribute> ATTRIBUTES = new HashMap<>();
    // Group 1 is the optionally signed decimal number and group 5 the optional percent sign; the
    // whole string must match, so spaces, commas or units make it fail.
    private final Pattern PATTERN_MATH = Pattern.compile("((\\+|-)?(\\d+(\\.\\d+)?))(%)?");

    {
      ATTRIBUTES.put("MOVEMENT_SPEED", PlayerAttributes.MOVEMENT_SPEED);
      ATTRIBUTES.put("JUMP_HEIGHT", PlayerAttributes.JUMP_HEIGHT);
      ATTRIBUTES.put("FALL_REDUCE", PlayerAttributes.FALL_RESISTANCE);
    }

    @Override
    public ReadOnlyList<EquipmentModifier> deserialize(JsonObject section) {
      if (section != null) {
        List<EquipmentModifier> modifiers = new ArrayList<>();
        // Modifiers are collected in a fixed order: attributes, then aspects, then carry weight.
        if (section.has("attributes")) {
          for (Map.Entry<String, JsonElement> entry : section.getAsJsonObject("attributes").entrySet()) {
            IAttribute attribute = this.ATTRIBUTES.get(entry.getKey());
            // Unknown attribute names are silently ignored, unlike unknown aspect names below,
            // which throw.
            if (attribute != null) {
              this.createModifier(attribute, entry.getValue().getAsString(), false)
                  .ifPresent(modifiers::add);
            }
          }
        }
        if (section.has("aspects")) {
          for (Map.Entry<String, JsonElement> entry : section.getAsJsonObject("aspects").entrySet()) {
            IAspect aspect = Aspects.getRegistry().get(entry.getKey());
            if (aspect != null) {
              // Aspect modifiers are the only ones built with scalable set to true.
              this.createModifier(aspect.getAttribute(), entry.getValue().getAsString(), true)
                  .ifPresent(modifiers::add);
            } else {
              throw new IllegalArgumentException("Unknown aspect by name <" + entry.getKey() + ">");
            }
          }
        }
        // carry_weight is a single string value rather than an object, and it always targets
        // BACKPACK_CAPACITY.
        if (section.has("carry_weight")) {
          this.createModifier(PlayerAttributes.BACKPACK_CAPACITY, section.get("carry_weight").getAsString(), false)
              .ifPresent(modifiers::add);
        }
        return ReadOnlyList.of(modifiers.toArray(new EquipmentModifier[modifiers.size()]));
      }
      return ReadOnlyList.empty();
    }

    private Optional<EquipmentModifier> createModifier(IAttribute attribute, String s, boolean scalable) {
      if (s != null && !s.isEmpty()) {
        Matcher matcher = this.PATTERN_MATH.matcher(s);
        // For example, "+15%" gives group 1 "+15" and group 5 "%", so ADD_SCALAR with 0.15, while
        // "-2" gives ADD_NUMBER with -2.0; "1,5" or "15 %" do not match, so Optional.empty is
        // returned and no modifier is added.
        if (matcher.matches()) {
          double value = Double.parseDouble(matcher.group(1));
          AttributeOperation operation = matcher.group(5) == null ? AttributeOperation.ADD_NUMBER : AttributeOperation.ADD_SCALAR;
          if (operation == AttributeOperation.ADD_SCALAR) {
            // Percentages are stored as fractions, so 50% becomes 0.5.
            value *= 0.01;
          }
          return Optional.of(EquipmentModifier.builder().attribute(attribute).value(value, operation).scalable(scalable).build());
        }
      }
      return Optional.empty();
    }
  };

  public static final JSONDeserializer<ReadOnlyList<String>, JsonArray> DESCRIPTION =
      new JSONDeserializer<ReadOnlyList<String>, JsonArray>() {
    @Override
    public ReadOnlyList<String> deserialize(JsonArray s) {
      if (s != null) {
        List<String> list = new ArrayList<>();
        Iterator<JsonElement> iterator = s.iterator();
        while (iterator.hasNext()) {
          // Each element must be a JSON primitive, because Gson throws on getAsString for objects,
          // nested arrays or null.
          list.add(iterator.next().getAsString());
        }
        return ReadOnlyList.of(list.toArray(new String[list.size()]));
      }
      return ReadOnlyList.empty();
    }
  };

  /** List of item builders. */
  public static final JSONDeserializer<List<ItemUtil.Builder>, JsonArray> ITEM_BUILDERS =
  new JSONDeserializer<List<ItemUtil.Builder>, JsonArray>() {
    @Override
    public List<ItemUtil.Builder> deserialize(JsonArray s) {
      // Unlike the other list deserializers, this returns a plain mutable ArrayList, which is
      // empty when the array is null; each element must be a JSON object.
      List<ItemUtil.Builder> list = new ArrayList<>();
      if (s != null) {
        for (JsonElement element: s) {
          list.add(ItemUtil.builder().from(element.getAsJsonObject()));
        }
      }
      return list;
    }
  };

  /** Sound data of consumable items. */
  public static final JSONDeserializer<DataManager, JsonObject> CONSUMABLES_SOUNDS =
  new JSONDeserializer<DataManager, JsonObject>() {
    @Override
    public DataManager deserialize(JsonObject section) {
      DataManager sounds = DataManager.from(ItemConsumables.getSoundRegistry());
      if (section != null) {
        // Every registered key gets an entry: a missing member makes getAsJsonObject return null,
        // and readSoundData turns that into a null sound.
        for (DataObjectKey key: ItemConsumables.getSoundRegistry()) {
          sounds.set(key, this.readSoundData(section.getAsJsonObject(key.getRegistryName()),
                                             key == ItemConsumables.SOUND_PROCESS));
        }
      }
      return sounds;
    }

    private ItemConsumables.ISoundData readSoundData(JsonObject section, boolean repeatable) {
      ItemConsumables.ISoundData sound = null;
      // The id member is required; without it, no sound is created and any volume or pitch values
      // are ignored.
      if (section != null && section.has("id")) {
        DefaultSoundData data = new DefaultSoundData()
            .setLocation(new ResourceLocation(section.get("id").getAsString()));
        sound = data;
        if (section.has("volume")) {
          data.setVolume(section.get("volume").getAsFloat());
        }
        if (section.has("pitch")) {
          data.setPitch(section.get("pitch").getAsFloat());
        }
        if (repeatable && section.has("repeatable")) {
          data.setRepeatable(section.get("repeatable").getAsBoolean());
        }
      }
      return sound;
    }

    // Mutable holder that is returned as ISoundData. Its defaults of volume 1, pitch 1 and not
    // repeatable apply to any member absent from the JSON. Each setter returns this, so the
    // location can be set in a chain at creation.
    class DefaultSoundData implements ItemConsumables.ISoundData {
      private ResourceLocation location;
      private float volume = 1F;
      private float pitch = 1F;
      private boolean repeatable = false;

      @Override
      public ResourceLocation getLocation() {
        return this.location;
      }

      public DefaultSoundData setLocation(ResourceLocation location) {
        this.location = location;
        return this;
      }

      @Override
      public float getVolume() {
        return this.volume;
      }

      public DefaultSoundData setVolume(float volume) {
        this.volume = volume;
        return this;
      }

      @Override
      public float getPitch() {
        return this.pitch;
      }

      public DefaultSoundData setPitch(float pitch) {
        this.pitch = pitch;
        return this;
      }

      @Override
      public boolean isRepeatable() {
        return this.repeatable;
      }

      public DefaultSoundData setRepeatable(boolean repeatable) {
        this.repeatable = repeatable;
        return this;
      }
    }
  };

  /**
   * Deserializes a json object to concrete type object
   *
   * @param s Json object
   * @return Concrete type object
   */
  public abstract TYPE deserialize(IN s);
}
