/*
 * Starts a server once from a copied game directory and checks values that the shipped .scfg files
 * produce through the core's readers: an aspect maximum, equipment modifiers and sets, infection
 * thresholds and damage levels, a zone preset, a lightning range, researches and recipes. Two
 * tests feed bad input and expect an IllegalArgumentException whose message names the problem: an
 * inline temporary effect with no duration, and a radiation damage level edited so it falls below
 * the one before it. The last of these rewrites base.scfg in the shared directory and never
 * restores it, so the file stays edited for the rest of the run.
 */
package org.zalvetro.stalker.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.minecraft.item.Item;
import net.minecraft.server.MinecraftServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.zalvetro.stalker.core.common.attribute.FlexibleAttribute;
import org.zalvetro.stalker.core.common.craft.CraftManager;
import org.zalvetro.stalker.core.common.craft.recipe.RecipeDirection;
import org.zalvetro.stalker.core.common.craft.recipe.RecipeEntity;
import org.zalvetro.stalker.core.common.craft.recipe.RecipeSide;
import org.zalvetro.stalker.core.common.entity.aspect.Aspects;
import org.zalvetro.stalker.core.common.entity.effect.EffectData;
import org.zalvetro.stalker.core.common.entity.effect.EffectSource;
import org.zalvetro.stalker.core.common.entity.equipment.IEquipment;
import org.zalvetro.stalker.core.common.entity.lightning.LightningSources;
import org.zalvetro.stalker.core.common.world.infection.InfectionTypeData;
import org.zalvetro.stalker.core.common.world.infection.InfectionTypes;
import org.zalvetro.stalker.core.common.world.infection.InfectionZonePreset;
import org.zalvetro.stalker.test.TestRun;

/** The shipped .scfg files, read through the core's readers at the server start. */
public class CoreConfigTest {
    private static File gameDir;

    @BeforeClass
    public static void start() throws Exception {
        gameDir = TestRun.copy();
        MinecraftServer.start(gameDir);
    }

    @Test
    public void shippedConfigsLoadAspectsEquipmentAndSets() throws Exception {
        // The cast assumes the radiation aspect's attribute is a FlexibleAttribute; a different
        // type would fail with ClassCastException rather than an assertion.
        assertEquals(100.0, ((FlexibleAttribute) Aspects.RADIATION.getAttribute()).getMaximumValue(), 0.0);

        IEquipment suit = (IEquipment) Item.field_150901_e.func_82594_a("stalker_core:armorset_sunrise");
        IEquipment helmet = (IEquipment) Item.field_150901_e.func_82594_a("stalker_core:armorhelmet_sphere");
        assertEquals("the radiation aspect and the carry weight", 2, suit.getModifiers().size());
        assertEquals("sunrise", suit.getEquipmentSet().get().getName());
        // assertSame requires both items to share one set instance, not just sets with equal
        // names.
        assertSame("one set of both parts", suit.getEquipmentSet().get(), helmet.getEquipmentSet().get());
    }

    @Test
    public void aTemporaryEffectWithoutADurationIsRefused() {
        // Strength is given but no duration, and EffectSource::ofTemp makes every parsed effect
        // temporary, so it must be refused.
        JsonObject effects = new JsonParser().parse("{\"SPRINT\": {\"strength\": \"10\"}}").getAsJsonObject();
        try {
            EffectData.SimpleDeserializer.of(EffectSource::ofTemp).deserialize(effects);
            fail("an effect without a duration must be refused");
        } catch (IllegalArgumentException e) {
            // Passing the actual message as the assertion text shows it when the check fails.
            assertTrue(e.getMessage(), e.getMessage().contains("duration"));
        }
    }

    @Test
    public void shippedConfigsLoadInfectionTypesPresetsAndLightnings() throws Exception {
        assertEquals(1000f, InfectionTypes.RADIATION.get(InfectionTypeData.THRESHOLD), 0f);
        // Damage levels are chosen by the highest level not above the input: 600 lies between 500
        // and 750, so the 500 level's factor applies and gives 1.
        assertEquals("the 500 level's damage", 1f, InfectionTypes.RADIATION.get(InfectionTypeData.DAMAGE_FACTORY).getDamage(600f), 0f);
        // Preset keys take the form TYPE:name.
        assertSame(InfectionTypes.CHEMICAL, InfectionZonePreset.getRegistry().get("CHEMICAL:default").get(InfectionZonePreset.TYPE));
        assertEquals(40.0, LightningSources.FLASHLIGHT.getRange(), 0.0);
    }

    @Test
    public void shippedCraftConfigsRegisterResearchesAndRecipes() throws Exception {
        Item bolt = (Item) Item.field_150901_e.func_82594_a("stalker_core:junk_bolt");
        Item bandage = (Item) Item.field_150901_e.func_82594_a("stalker_core:consumables_bandage");

        // get(1) is the second research; its first material needs 4 items.
        assertEquals(4, CraftManager.getResearches().get(1).getMaterials().get(0).getCount());
        // The first recipe of the medicine category, taken in its COMMON direction, turns bolts
        // into a bandage.
        RecipeEntity recipe = CraftManager.getCategories().get("medicine").get(0).getEntity(RecipeDirection.COMMON);
        assertSame(bolt, recipe.getMaterials(RecipeSide.IN).get(0).getStack().func_77973_b());
        assertEquals(2, recipe.getMaterials(RecipeSide.IN).get(0).getCount());
        assertSame(bandage, recipe.getMaterials(RecipeSide.OUT).get(0).getStack().func_77973_b());
    }

    @Test
    public void anOutOfOrderDamageFactoryIsRefused() throws Exception {
        File base = new File(gameDir, "config/stalker/common/world/infection/base.scfg");
        String text = new String(Files.readAllBytes(base.toPath()), StandardCharsets.UTF_8);
        // Only the first quoted "750" becomes "100"; the quotes keep the match from landing inside
        // longer numbers, and the change leaves that level below the one before it.
        Files.write(base.toPath(), text.replaceFirst("\"750\"", "\"100\"").getBytes(StandardCharsets.UTF_8));
        try {
            // init re-reads the edited file from disk, so the refusal comes from the reader, not
            // from values cached at startup.
            InfectionTypes.init();
            fail("a damage level below the one before it must be refused");
        } catch (IllegalArgumentException e) {
            // The message names the offending type in angle brackets.
            assertTrue(e.getMessage(), e.getMessage().contains("<RADIATION>"));
        }
    }
}
