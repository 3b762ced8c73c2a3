/*
 * Computes the total carry weight of a player's inventory from per-item weights read from a config
 * file, and applies or removes an overweight effect on the client. init fills the static weight
 * table from "weights.scfg"; until it runs, every item weighs the initial default of 1.0.
 * getWeight resolves a stack's weight from its item and meta. update sums those weights over all
 * inventory sections, compares the total with the backpack capacity attribute, and adds or removes
 * the effect tied to the shared static source.
 */
package org.zalvetro.stalker.core.side.client.inventory;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import org.zalvetro.stalker.core.StalkerCoreMod;
import org.zalvetro.stalker.core.common.attribute.PlayerAttributes;
import org.zalvetro.stalker.core.common.entity.effect.ActiveEffect;
import org.zalvetro.stalker.core.common.entity.effect.Effect;
import org.zalvetro.stalker.core.common.entity.effect.EffectBoard;
import org.zalvetro.stalker.core.common.entity.effect.EffectSource;
import org.zalvetro.stalker.core.common.stream.config.StreamConfigReader;
import org.zalvetro.stalker.core.common.util.item.ItemUtil;
import org.zalvetro.stalker.core.side.client.proxy.ClientProxy;
import org.zalvetro.stalker.core.side.client.user.UserData;

public class InventoryCarryWeight {
	
    /*
     * static
     * 
     * ====================================================================== */
    /*
     * ---------------------------------------------------------------------- */
    private static final EffectSource source = EffectSource.ofTech(Effect.OVERWEIGHT);
    /**
     * Weight for any item or meta without an entry; init replaces it with the "default" value from
     * the config.
     */
    private static double defWeight = 1.0;
    /*
     * ---------------------------------------------------------------------- */
    private static HashMap<Item, HashMap<Short, Double>> weightMapByItem =
                    new HashMap<Item, HashMap<Short, Double>>();
    /*
     * initialization
     * 
     * ====================================================================== */
    /*
     * ---------------------------------------------------------------------- */
    public static void init() throws Exception {
        // Expects a top-level object with a numeric "default" and an "other" object mapping item
        // ids to weights. The table is never cleared, so a second init overwrites matching entries
        // and keeps all the others.
        final JsonObject doc = new StreamConfigReader().read(StalkerCoreMod
                .getConfigFile("client/items/", "weights.scfg")).getAsJsonObject();
        defWeight = doc.get("default").getAsDouble();
        // parse json and fill weight map
        for (Map.Entry<String, JsonElement> entry : doc.get("other").getAsJsonObject()
                .entrySet()) {
            // split off an optional ":::meta" suffix from the item id
            String target = entry.getKey();
            Item item = null;
            int meta = -1;
            final int metaSplitter = target.lastIndexOf(":::");
            // Only a ":::" after the first character counts as a suffix. "mod:pipe:::3" gives
            // target "mod:pipe" and meta 3, and a negative number becomes 0. If the number fails
            // to parse, the stack trace is printed and the whole key, suffix included, is looked
            // up with meta -1.
            if (metaSplitter > 0) {
                try {
                    meta = Math.max(0, Integer.parseInt(target.substring(metaSplitter + 3)));
                    target = target.substring(0, metaSplitter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Ids that ItemUtil.getItemByID cannot resolve are skipped without any message.
            item = ItemUtil.getItemByID(target);
            // if the item could be found, register weight (meta -1 means any meta)
            if (item != null) {
                HashMap<Short, Double> weights = weightMapByItem.get(item);
                if (weights == null) { weightMapByItem.put(item, weights = new HashMap<Short, Double>());
                }
                // Meta is stored as a short, and when the same item and meta appear twice, the
                // later weight wins.
                weights.put((short) meta, entry.getValue().getAsDouble());
            }
        }
    }
    /*
     * ====================================================================== */
    /*
     * ---------------------------------------------------------------------- */
    public static double getWeight(ItemStack stack) {
        // The per-unit weight is multiplied by stack.field_77994_a, so a field_77994_a of 4 with
        // weight 2.5 gives 10.0.
        if (stack == null) { return 0; }
        return stack.field_77994_a * getWeight(stack.func_77973_b(), stack.func_77960_j());
    }
    /**
     * Falls back in three steps: the exact meta, then the -1 entry, then defWeight. With entries
     * {-1: 2.0, 3: 5.0}, meta 3 gives 5.0 and meta 7 gives 2.0, while an item with no entries
     * gives defWeight.
     */
    public static double getWeight(Item item, int meta) {
        final HashMap<Short, Double> weights = weightMapByItem.get(item);
        if (weights != null) {
            Double weight = weights.get((short) meta);
            if (weight == null) {
                weight = weights.get((short) -1);
                if (weight == null) {
                    weight = defWeight;
                }
            }
            return weight;
        }
        return defWeight;
    }

    /* ---------------------------------------------------------------------- */

    private double value;

    /*
     * getter
     * 
     * ====================================================================== */
    /*
     * ---------------------------------------------------------------------- */
    public double getValue() {
        return value;
    }
    /*
     * logic
     * 
     * ====================================================================== */

    /*
     * ---------------------------------------------------------------------- */

    public void update(final EntityPlayer player) {
        // Reset so that each update computes the total afresh instead of adding to the previous
        // result.
        value = 0;

        // calculate weight
        final InventoryPlayer inventory = player.field_71071_by;
        for (int i = 0; i < InventoryPlayer.INVENTORY.getSectionsSize(); i++) {
            ItemStack[] items = inventory.getContents(InventoryPlayer.INVENTORY.getSection(i));
            // Null sections are skipped, and null slots add 0 through getWeight.
            if (items != null) {
                for (int j = 0; j < items.length; j++) {
                    value += getWeight(items[j]);
                }
            }
        }
        // Positive only when the total exceeds the func_111126_e value of the player's
        // BACKPACK_CAPACITY attribute instance.
        final double overweight = getValue() - ClientProxy.getUserData().get(UserData.ATTRIBUTES)
                        .getAttributeInstance(
                                        PlayerAttributes.BACKPACK_CAPACITY).func_111126_e();

        // if player is over-weighted and not in creative mode, add effect
        if (overweight > 0 && !player.field_71075_bZ.field_75098_d) {
            // Strength rises linearly and is capped at 1. With capacity 50, a total of 54 gives
            // overweight 4 and strength 0.4, while a total of 75 gives overweight 25, clamped to
            // 10, so strength 1.0. The effect is re-added on every update while overweight, and
            // the removal below matches it through the same static source.
            ClientProxy
                            .getUserData()
                            .get(UserData.EFFECT_BOARD)
                            .add(ActiveEffect
                                            .builder()
                                            .effect(Effect.OVERWEIGHT)
                                            .source(source)
                                            .strength(Math.min(10, overweight) / 10)
                                            .build(), EffectBoard.InflectMode.UNCONDITIONALLY);
        } else {
            // remove the overweight effect
            ClientProxy.getUserData().get(UserData.EFFECT_BOARD).remove(source);

        }
    }

}
