package org.zalvetro.stalker.core.common.util.json;

import com.google.gson.JsonElement;

/**
 * This class helps to declare serialize procedure of any type object to json string.
 * Represents the most popular object formats to json.
 *
 * @param <TYPE> Serialized type
 * @param <OUT> Resulting json type (JsonObject, JsonArray, JsonPrimitive, etc)
 */
public abstract class JSONSerializer<TYPE, OUT extends JsonElement> {
  /**
   * Serializes a concrete type object to json object
   *
   * @param o Concrete type object
   * @return Json object
   */
  public abstract OUT serialize(TYPE o);
}
