package org.zalvetro.stalker.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.zalvetro.stalker.core.common.attribute.FlexibleAttribute;
import org.zalvetro.stalker.core.common.entity.aspect.Aspects;
import org.zalvetro.stalker.core.common.entity.effect.EffectData;
import org.zalvetro.stalker.core.common.entity.effect.EffectSource;
import org.zalvetro.stalker.core.common.entity.equipment.EquipmentModifier;
import org.zalvetro.stalker.core.common.stream.config.StreamConfigReader;
import org.zalvetro.stalker.core.common.util.ReadOnlyList;
import org.zalvetro.stalker.core.common.util.json.JSONDeserializer;
import org.zalvetro.stalker.test.TestRun;

/** The shipped .scfg files read through the core's readers. */
public class CoreConfigTest {

    private static File configDir() throws Exception {
        // what the loader and the mod's pre-init do: the instance, and the game's config dir
        StalkerCoreMod mod = new StalkerCoreMod();
        set(StalkerCoreMod.class, null, "instance", mod);
        File dir = new File(TestRun.copy(), "config");
        set(StalkerCoreMod.class, mod, "configDir", dir);
        return dir;
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    @Test
    public void shippedConfigsLoadAspectsAndEquipmentModifiers() throws Exception {
        configDir();
        Aspects.init();
        assertEquals(100.0, ((FlexibleAttribute) Aspects.RADIATION.getAttribute()).getMaximumValue(), 0.0);

        JsonObject doc = ((JsonElement) new StreamConfigReader().read(StalkerCoreMod.getConfigFile("common/items/equipment", "armorsets.scfg"))).getAsJsonObject();
        ReadOnlyList<EquipmentModifier> modifiers = JSONDeserializer.EQUIPMENT_MODIFIERS.deserialize(doc.getAsJsonObject("sunrise").getAsJsonObject("modifiers"));
        assertEquals("the radiation aspect and the carry weight", 2, modifiers.size());
    }

    @Test
    public void aTemporaryEffectWithoutADurationIsRefused() {
        JsonObject effects = new JsonParser().parse("{\"SPRINT\": {\"strength\": \"10\"}}").getAsJsonObject();
        try {
            EffectData.SimpleDeserializer.of(EffectSource::ofTemp).deserialize(effects);
            fail("an effect without a duration must be refused");
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("duration"));
        }
    }
}
