/*
 * Declares the HUD's indicator instances and registers them into two registries during static
 * initialization. Warnings are Warn subclasses that read one number from the client's user data
 * and inherit the threshold logic. Notifications are Simple subclasses that override update only
 * to toggle visibility when a watched state matches. init reads the indicators config and passes
 * it to every warning so each can raise its thresholds; notifications receive no config.
 */
package org.zalvetro.stalker.core.side.client.util.hud;

import com.google.gson.JsonObject;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;

import org.zalvetro.stalker.core.StalkerCoreMod;
import org.zalvetro.stalker.core.common.attribute.PlayerAttributes;
import org.zalvetro.stalker.core.common.data.registry.DefaultRegistry;
import org.zalvetro.stalker.core.common.data.registry.IRegistry;
import org.zalvetro.stalker.core.common.entity.effect.ActiveEffect;
import org.zalvetro.stalker.core.common.entity.effect.Effect;
import org.zalvetro.stalker.core.common.entity.effect.EffectSource;
import org.zalvetro.stalker.core.common.entity.lightning.LightningSources;
import org.zalvetro.stalker.core.common.stream.config.StreamConfigReader;
import org.zalvetro.stalker.core.common.world.emission.EmissionType;
import org.zalvetro.stalker.core.common.world.emission.EmissionTypes;
import org.zalvetro.stalker.core.common.world.infection.InfectionTypes;
import org.zalvetro.stalker.core.side.client.proxy.ClientProxy;
import org.zalvetro.stalker.core.side.client.user.UserData;
import org.zalvetro.stalker.core.side.client.world.zone.ZoneStateWatcher;

public class Indicators {

    /**
     * Kept apart so warnings and notifications can be iterated separately; only WARNS is given
     * config in init.
     */
    private static final DefaultRegistry<Indicator> WARNS = new DefaultRegistry<>();
    private static final DefaultRegistry<Indicator> NOTIFS = new DefaultRegistry<>();

    public static IRegistry<Indicator> getWarns() {
        return WARNS;
    }

    public static DefaultRegistry<Indicator> getNotifs() {
        return NOTIFS;
    }

    /**
     * Each field keeps the same instance it registers, and its name selects both the foreground
     * texture and the config section. The infection warnings return the raw level stored on the
     * infection board for their type.
     */
    public static final Indicator INFECTION_RADIATION = WARNS.register(new Indicator.Warn("INFECTION_RADIATION") {
        @Override
        public double getValue() {
            return ClientProxy.getUserData().get(UserData.INFECTION_BOARD).get(InfectionTypes.RADIATION);
        }
    });

    public static final Indicator INFECTION_CHEMICAL = WARNS.register(new Indicator.Warn("INFECTION_CHEMICAL") {
        @Override
        public double getValue() {
            return ClientProxy.getUserData().get(UserData.INFECTION_BOARD).get(InfectionTypes.CHEMICAL);
        }
    });

    public static final Indicator INFECTION_PSIONIC = WARNS.register(new Indicator.Warn("INFECTION_PSIONIC") {
        @Override
        public double getValue() {
            return ClientProxy.getUserData().get(UserData.INFECTION_BOARD).get(InfectionTypes.PSIONIC);
        }
    });

    public static final Indicator INFECTION_THERMAL = WARNS.register(new Indicator.Warn("INFECTION_THERMAL") {
        @Override
        public double getValue() {
            return ClientProxy.getUserData().get(UserData.INFECTION_BOARD).get(InfectionTypes.THERMAL);
        }
    });

    public static final Indicator BLEEDING = WARNS.register(new Indicator.Warn("BLEEDING") {

        // Built once per indicator and reused as the lookup key on every update.
        private final EffectSource source = EffectSource.ofTemp(Effect.BLEEDING);

        @Override
        public double getValue() {
            ActiveEffect effect = ClientProxy.getUserData().get(UserData.EFFECT_BOARD).get(source);
            // No active effect counts as 0, which still falls in LOW under the default thresholds.
            // Otherwise the duration is divided by 20, so 600 gives 30.0.
            return (effect == null) ? 0 : effect.getDuration() / 20.0;
        }
    });

    public static final Indicator FRACTURE = WARNS.register(new Indicator.Warn("FRACTURE") {

        private final EffectSource source = EffectSource.ofTemp(Effect.FRACTURE);

        @Override
        public double getValue() {
            ActiveEffect effect = ClientProxy.getUserData().get(UserData.EFFECT_BOARD).get(source);
            return (effect == null) ? 0 : effect.getDuration() / 20.0;
        }
    });

    public static final Indicator EQUIPMENT_WEAR = WARNS.register(new Indicator.Warn("EQUIPMENT_WEAR") {
        @Override
        public double getValue() {
            // Reads the stack at index 1 returned by func_82169_q on the client player
            // field_71439_g.
            ItemStack stack = Minecraft.func_71410_x().field_71439_g.func_82169_q(1);
            // A missing or empty stack, or one whose item fails func_77645_m, reports 0 without
            // dividing.
            if (stack == null || stack.field_77994_a <= 0 || !stack.func_77973_b().func_77645_m()) return 0;
            // Expresses func_77960_j as a percentage of func_77958_k: 150 of 300 gives 50.0, which
            // reaches MEDIUM under the default thresholds.
            return (double) stack.func_77960_j() * 100 / stack.func_77958_k();
        }
    });

    public static final Indicator OVERWEIGHT = WARNS.register(new Indicator.Warn("OVERWEIGHT") {
        @Override
        public double getValue() {
            // Only the excess of carried weight over the backpack capacity attribute counts, so
            // weight 45 against capacity 40 gives 5, and any lighter load gives 0.
            return Math.max(0, ClientProxy.getUserData().get(UserData.CARRY_WEIGHT).getValue() - ClientProxy.getUserData().get(UserData.ATTRIBUTES).getAttributeInstance(PlayerAttributes.BACKPACK_CAPACITY).func_111126_e());
        }
    });

    public static final Indicator SAFEZONE = NOTIFS.register(new Indicator.Simple("SAFEZONE") {
        @Override
        public void update() {
            super.update();

            final ZoneStateWatcher.SafezoneStateFade watcher = ClientProxy.getUserData().get(UserData.ZONES_WATCHER).get(ZoneStateWatcher.SAFEZONE);
            EmissionType type = watcher.getNextState();
            if(type == null) type = watcher.getCurrentState();
            // Visibility depends only on the safezone watcher's current state: the indicator shows
            // whenever that state is anything other than DANGEROUS.
            setVisible(ClientProxy.getUserData().get(UserData.ZONES_WATCHER).get(ZoneStateWatcher.SAFEZONE).getCurrentState() != EmissionTypes.DANGEROUS);
        }
    });

    public static final Indicator NIGHTVISION = NOTIFS.register(new Indicator.Simple("NIGHTVISION") {
        @Override
        public void update() {
            super.update();

            // Each lighting notification shows only while the lighting watcher's active type is
            // its own source.
            setVisible(ClientProxy.getUserData().get(UserData.LIGHTNING_WATCHER).getType() == LightningSources.NIGHTVISION);
        }
    });

    public static final Indicator NIGHTVISION2 = NOTIFS.register(new Indicator.Simple("NIGHTVISION2") {
        @Override
        public void update() {
            super.update();

            setVisible(ClientProxy.getUserData().get(UserData.LIGHTNING_WATCHER).getType() == LightningSources.NIGHTVISION2);
        }
    });

    public static final Indicator CAT_EYE = NOTIFS.register(new Indicator.Simple("CAT_EYE") {
        @Override
        public void update() {
            super.update();

            setVisible(ClientProxy.getUserData().get(UserData.LIGHTNING_WATCHER).getType() == LightningSources.CAT_EYE);
        }
    });

    public static final Indicator FLASHLIGHT = NOTIFS.register(new Indicator.Simple("FLASHLIGHT") {
        @Override
        public void update() {
            super.update();

            setVisible(ClientProxy.getUserData().get(UserData.LIGHTNING_WATCHER).getType() == LightningSources.FLASHLIGHT);
        }
    });

    public static void init() throws Exception {
        StalkerCoreMod.getLogger().info("Loading indicators...");

        // The config comes from client/hud/indicators.scfg under the mod's config location, and
        // any read failure propagates out of init as an exception.
        JsonObject doc = new StreamConfigReader().read(StalkerCoreMod.getConfigFile("client/hud", "indicators.scfg")).getAsJsonObject();

        if(doc != null) {
            // Only warnings load config, each looking up its own section by registry name.
            for(Indicator obj : WARNS) {
                obj.load(doc);
            }
        }
    }
}
