/*
 * Defines the catalogue of status effects as static constants of a base class and keeps them in
 * one indexed registry. Each constant comes from EffectRegistry.register. That method swaps in a
 * subclass from Proxy when one is returned, creates the instance reflectively, gives it a name and
 * an id, and adds it to the parent registry. The returned instance is then configured through
 * chained setters for polarity, instant, combinable, unique, hidden and basic strength, plus
 * setters declared on the subclasses. Behaviour comes from subclasses overriding the four empty
 * hooks, which receive the living entity and the ActiveEffect.
 */
package org.zalvetro.stalker.core.common.entity.effect;

import java.util.Optional;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;

import org.zalvetro.stalker.core.common.attribute.AttributeOperation;
import org.zalvetro.stalker.core.common.attribute.PlayerAttributes;
import org.zalvetro.stalker.core.common.data.registry.indexed.DefaultIndexedRegistry;
import org.zalvetro.stalker.core.common.data.registry.indexed.IIndexedRegistry;
import org.zalvetro.stalker.core.common.data.registry.indexed.IIndexedRegistryNode;
import org.zalvetro.stalker.core.common.entity.aspect.Aspects;
import org.zalvetro.stalker.core.common.entity.effect.classic.EffectBlindnessPotion;
import org.zalvetro.stalker.core.common.entity.effect.classic.EffectConfusionPotion;
import org.zalvetro.stalker.core.common.entity.effect.generic.EffectAspectModifier;
import org.zalvetro.stalker.core.common.entity.effect.generic.EffectAttributeModifier;
import org.zalvetro.stalker.core.common.entity.effect.generic.EffectCleanse;
import org.zalvetro.stalker.core.common.entity.effect.generic.EffectDamage;
import org.zalvetro.stalker.core.common.entity.effect.generic.EffectFoodLevel;
import org.zalvetro.stalker.core.common.entity.effect.generic.EffectHeal;
import org.zalvetro.stalker.core.common.entity.effect.generic.EffectInfect;
import org.zalvetro.stalker.core.common.entity.effect.generic.EffectScheduler;
import org.zalvetro.stalker.core.common.entity.effect.generic.EffectUseless;
import org.zalvetro.stalker.core.common.proxy.Proxy;
import org.zalvetro.stalker.core.common.world.infection.InfectionTypes;

/**
 * Instances registered below get their name and id from EffectRegistry.register rather than from a
 * constructor, so a subclass needs only an accessible no-argument constructor.
 */
public class Effect implements IIndexedRegistryNode{
    
    /**
     * Must stay above the constants: their initialisers use it by simple name, and Java runs
     * static initialisers in textual order.
     */
    private static final EffectRegistry REGISTRY = new EffectRegistry();
    
    /**
     * The EffectRegistry type is private, so code outside Effect sees the registry only as
     * IIndexedRegistry.
     */
    public static IIndexedRegistry<Effect> getRegistry() {
        return REGISTRY;
    }
    
    /**
     * Each constant's id is the registry's size() just before it is added, so ids follow
     * declaration order and reordering entries changes them. In each chain, the setters not
     * declared in Effect (setReverse, setAttribute, setAspect, setInfection, setPredicate,
     * setTarget, setOperation) come before Effect's own setters, because those return Effect and
     * leave only base methods callable. Entries that refer to another constant, such as
     * INC_FRACTURE or CLEANSE_FRACTURE using FRACTURE, must be declared after it. CLEANSE_NEGATIVE
     * and CLEANSE_POSITIVE select by the type field of the effect behind each entry.
     */
    public static final Effect 
        REGENERATION = REGISTRY.register("REGENERATION", EffectHeal.class),
        HEAL = REGISTRY.register("HEAL", EffectHeal.class).setInstant(),
        WITHER = REGISTRY.register("WITHER", EffectDamage.class).setNegative(),
        HARM = REGISTRY.register("HARM", EffectDamage.class).setNegative().setInstant(),
        
        SATURATION_PROGRESSIVE = REGISTRY.register("SATURATION_PROGRESSIVE", EffectFoodLevel.class),
        SATURATION_INSTANT = REGISTRY.register("SATURATION_INSTANT", EffectFoodLevel.class).setInstant(),
        HUNGER_PROGRESSIVE = REGISTRY.register("HUNGER_PROGRESSIVE", EffectFoodLevel.class).setReverse().setNegative(),
        HUNGER_INSTANT = REGISTRY.register("HUNGER_INSTANT", EffectFoodLevel.class).setReverse().setNegative().setInstant(),
        
        BUFF_CARRY_WEIGHT = REGISTRY.register("BUFF_CARRY_WEIGHT", EffectAttributeModifier.class).setAttribute(PlayerAttributes.BACKPACK_CAPACITY).setOperation(AttributeOperation.ADD_SCALAR),
        DEBUFF_CARRY_WEIGHT = REGISTRY.register("DEBUFF_CARRY_WEIGHT", EffectAttributeModifier.class).setAttribute(PlayerAttributes.BACKPACK_CAPACITY).setOperation(AttributeOperation.ADD_SCALAR).setReverse().setNegative(),
        SPRINT = REGISTRY.register("SPRINT", EffectAttributeModifier.class).setAttribute(SharedMonsterAttributes.field_111263_d).setOperation(AttributeOperation.ADD_SCALAR),
        SLOWDOWN = REGISTRY.register("SLOWDOWN", EffectAttributeModifier.class).setAttribute(SharedMonsterAttributes.field_111263_d).setOperation(AttributeOperation.ADD_SCALAR).setReverse().setNegative(),
        
        BUFF_PHYSICAL = REGISTRY.register("BUFF_PHYSICAL", EffectAspectModifier.class).setAspect(Aspects.PHYSICAL).setOperation(AttributeOperation.ADD_NUMBER),
        BUFF_BULLETPROOF = REGISTRY.register("BUFF_BULLETPROOF", EffectAspectModifier.class).setAspect(Aspects.BULLETPROOF).setOperation(AttributeOperation.ADD_NUMBER),
        BUFF_RADIATION = REGISTRY.register("BUFF_RADIATION", EffectAspectModifier.class).setAspect(Aspects.RADIATION).setOperation(AttributeOperation.ADD_NUMBER),
        BUFF_ELECTRIC = REGISTRY.register("BUFF_ELECTRIC", EffectAspectModifier.class).setAspect(Aspects.ELECTRIC).setOperation(AttributeOperation.ADD_NUMBER),
        BUFF_FIRE = REGISTRY.register("BUFF_FIRE", EffectAspectModifier.class).setAspect(Aspects.FIRE).setOperation(AttributeOperation.ADD_NUMBER),
        BUFF_PSIONIC = REGISTRY.register("BUFF_PSIONIC", EffectAspectModifier.class).setAspect(Aspects.PSIONIC).setOperation(AttributeOperation.ADD_NUMBER),
        BUFF_CHEMICAL = REGISTRY.register("BUFF_CHEMICAL", EffectAspectModifier.class).setAspect(Aspects.CHEMICAL).setOperation(AttributeOperation.ADD_NUMBER),
        DEBUFF_PHYSICAL = REGISTRY.register("DEBUFF_PHYSICAL", EffectAspectModifier.class).setAspect(Aspects.PHYSICAL).setOperation(AttributeOperation.ADD_NUMBER).setReverse().setNegative(),
        DEBUFF_RADIATION = REGISTRY.register("DEBUFF_RADIATION", EffectAspectModifier.class).setAspect(Aspects.RADIATION).setOperation(AttributeOperation.ADD_NUMBER).setReverse().setNegative(),
        DEBUFF_ELECTRIC = REGISTRY.register("DEBUFF_ELECTRIC", EffectAspectModifier.class).setAspect(Aspects.ELECTRIC).setOperation(AttributeOperation.ADD_NUMBER).setReverse().setNegative(),
        DEBUFF_FIRE = REGISTRY.register("DEBUFF_FIRE", EffectAspectModifier.class).setAspect(Aspects.FIRE).setOperation(AttributeOperation.ADD_NUMBER).setReverse().setNegative(),
        DEBUFF_PSIONIC = REGISTRY.register("DEBUFF_PSIONIC", EffectAspectModifier.class).setAspect(Aspects.PSIONIC).setOperation(AttributeOperation.ADD_NUMBER).setReverse().setNegative(),
        DEBUFF_CHEMICAL = REGISTRY.register("DEBUFF_CHEMICAL", EffectAspectModifier.class).setAspect(Aspects.CHEMICAL).setOperation(AttributeOperation.ADD_NUMBER).setReverse().setNegative(),
        
        INFECT_INSTANT_RADIATION = REGISTRY.register("INFECT_INSTANT_RADIATION", EffectInfect.class).setInfection(InfectionTypes.RADIATION).setNegative().setInstant(),
        INFECT_INSTANT_PSIONIC = REGISTRY.register("INFECT_INSTANT_PSIONIC", EffectInfect.class).setInfection(InfectionTypes.PSIONIC).setNegative().setInstant(),
        INFECT_INSTANT_CHEMICAL = REGISTRY.register("INFECT_INSTANT_CHEMICAL", EffectInfect.class).setInfection(InfectionTypes.CHEMICAL).setNegative().setInstant(),
        INFECT_INSTANT_THERMAL = REGISTRY.register("INFECT_INSTANT_THERMAL", EffectInfect.class).setInfection(InfectionTypes.THERMAL).setInstant().setNegative(),
        INFECT_INSTANT_ALL = REGISTRY.register("INFECT_INSTANT_ALL", EffectInfect.class).setPredicate((type)->true).setInstant().setNegative(),
        
        INFECT_PROGRESSIVE_RADIATION = REGISTRY.register("INFECT_PROGRESSIVE_RADIATION", EffectInfect.class).setInfection(InfectionTypes.RADIATION).setNegative(),
        INFECT_PROGRESSIVE_PSIONIC = REGISTRY.register("INFECT_PROGRESSIVE_PSIONIC", EffectInfect.class).setInfection(InfectionTypes.PSIONIC).setNegative(),
        INFECT_PROGRESSIVE_CHEMICAL = REGISTRY.register("INFECT_PROGRESSIVE_CHEMICAL", EffectInfect.class).setInfection(InfectionTypes.CHEMICAL).setNegative(),
        INFECT_PROGRESSIVE_THERMAL = REGISTRY.register("INFECT_PROGRESSIVE_THERMAL", EffectInfect.class).setInfection(InfectionTypes.THERMAL).setNegative(),
        INFECT_PROGRESSIVE_ALL = REGISTRY.register("INFECT_PROGRESSIVE_ALL", EffectInfect.class).setPredicate((type)->true).setNegative(),
        
        DEINFECT_INSTANT_RADIATION = REGISTRY.register("DEINFECT_INSTANT_RADIATION", EffectInfect.class).setInfection(InfectionTypes.RADIATION).setReverse().setInstant(),
        DEINFECT_INSTANT_PSIONIC = REGISTRY.register("DEINFECT_INSTANT_PSIONIC", EffectInfect.class).setInfection(InfectionTypes.PSIONIC).setReverse().setInstant(),
        DEINFECT_INSTANT_CHEMICAL = REGISTRY.register("DEINFECT_INSTANT_CHEMICAL", EffectInfect.class).setInfection(InfectionTypes.CHEMICAL).setReverse().setInstant(),
        DEINFECT_INSTANT_THERMAL = REGISTRY.register("DEINFECT_INSTANT_THERMAL", EffectInfect.class).setInfection(InfectionTypes.THERMAL).setReverse().setInstant(),
        DEINFECT_INSTANT_ALL = REGISTRY.register("DEINFECT_INSTANT_ALL", EffectInfect.class).setPredicate((type)->true).setReverse().setInstant(),
        
        DEINFECT_PROGRESSIVE_RADIATION = REGISTRY.register("DEINFECT_PROGRESSIVE_RADIATION", EffectInfect.class).setInfection(InfectionTypes.RADIATION).setReverse(),
        DEINFECT_PROGRESSIVE_PSIONIC = REGISTRY.register("DEINFECT_PROGRESSIVE_PSIONIC", EffectInfect.class).setInfection(InfectionTypes.PSIONIC).setReverse(),
        DEINFECT_PROGRESSIVE_CHEMICAL = REGISTRY.register("DEINFECT_PROGRESSIVE_CHEMICAL", EffectInfect.class).setInfection(InfectionTypes.CHEMICAL).setReverse(),
        DEINFECT_PROGRESSIVE_THERMAL = REGISTRY.register("DEINFECT_PROGRESSIVE_THERMAL", EffectInfect.class).setInfection(InfectionTypes.THERMAL).setReverse(),
        DEINFECT_PROGRESSIVE_ALL = REGISTRY.register("DEINFECT_PROGRESSIVE_ALL", EffectInfect.class).setPredicate((type)->true).setReverse(),
        
        LIQUID_INFECT_RADIATION = REGISTRY.register("LIQUID_INFECT_RADIATION", EffectInfect.class).setInfection(InfectionTypes.RADIATION).setNegative().setHidden(),
        LIQUID_INFECT_CHEMICAL = REGISTRY.register("LIQUID_INFECT_CHEMICAL", EffectInfect.class).setInfection(InfectionTypes.CHEMICAL).setNegative().setHidden(),
        
        CONFUSION = REGISTRY.register("CONFUSION", EffectConfusionPotion.class).setUnique(),
        BLINDNESS = REGISTRY.register("BLINDNESS", EffectBlindnessPotion.class).setUnique(),
        
        FRACTURE = REGISTRY.register("FRACTURE", EffectAttributeModifier.class).setAttribute(SharedMonsterAttributes.field_111263_d).setOperation(AttributeOperation.ADD_SCALAR).setReverse().setBasicStrength(0.2).setCombinable().setNegative(),
        INC_FRACTURE = REGISTRY.register("INC_FRACTURE", EffectScheduler.class).setTarget(FRACTURE).setNegative(),
        DEC_FRACTURE = REGISTRY.register("DEC_FRACTURE", EffectScheduler.class).setTarget(FRACTURE).setReverse(),
        CLEANSE_FRACTURE = REGISTRY.register("CLEANSE_FRACTURE", EffectCleanse.class).setPredicate(EffectSource.ofTemp(FRACTURE)).setInstant(),
        
        BLEEDING = REGISTRY.register("BLEEDING", EffectDamage.class).setBasicStrength(0.5).setCombinable().setNegative(),
        INC_BLEEDING = REGISTRY.register("INC_BLEEDING", EffectScheduler.class).setTarget(BLEEDING).setNegative(),
        DEC_BLEEDING = REGISTRY.register("DEC_BLEEDING", EffectScheduler.class).setTarget(BLEEDING).setReverse(),
        CLEANSE_BLEEDING = REGISTRY.register("CLEANSE_BLEEDING", EffectCleanse.class).setPredicate(EffectSource.ofTemp(BLEEDING)).setInstant(),
        
        CLEANSE_ALL = REGISTRY.register("CLEANSE_ALL", EffectCleanse.class).setPredicate((effect)->true).setInstant(),
        CLEANSE_NEGATIVE = REGISTRY.register("CLEANSE_NEGATIVE", EffectCleanse.class).setPredicate((effect)->effect.getEffect().getType() == EffectType.NEGATIVE).setInstant(),
        CLEANSE_POSITIVE = REGISTRY.register("CLEANSE_POSITIVE", EffectCleanse.class).setPredicate((effect)->effect.getEffect().getType() == EffectType.POSITIVE).setInstant(),
        
        OVERWEIGHT = REGISTRY.register("OVERWEIGHT", EffectAttributeModifier.class).setAttribute(SharedMonsterAttributes.field_111263_d).setOperation(AttributeOperation.ADD_SCALAR).setReverse().setUnique().setNegative(),
        
        SURVIVE = REGISTRY.register("SURVIVE", EffectUseless.class).setUnique().setCombinable(),
        VOID_IMMUNE = REGISTRY.register("VOID_IMMUNE", EffectUseless.class).setUnique().setCombinable();
        
        /**
         * Both are set once, from EffectRegistry.register: name is the string passed there and id
         * the registry size at that moment.
         */
        private String name;
        private int id;
        
        /**
         * Every effect starts positive; setNegative is the only setter that changes this, and the
         * CLEANSE_NEGATIVE and CLEANSE_POSITIVE predicates compare against it.
         */
        private EffectType type = EffectType.POSITIVE;
        /**
         * Empty unless setBasicStrength is called; among the constants only FRACTURE (0.2) and
         * BLEEDING (0.5) set it, so readers of getBasicStrength must handle the empty case.
         */
        private Optional<Double> basicStrength = Optional.empty();
        /**
         * Defaults to 20; no constant here calls setBasicPeriod, so all of them keep that value.
         */
        private int basicPeriod = 20;
        /**
         * This flag and the three below only ever go from false to true, since no setter clears
         * them.
         */
        private boolean instant = false;
        private boolean combinable = false;
        private boolean unique = false;
        /**
         * Among the constants, only LIQUID_INFECT_RADIATION and LIQUID_INFECT_CHEMICAL set this.
         */
        private boolean hidden = false;
        
        @Override public int getRegistryId() {
            return this.id;
        }
        
        /**
         * Called from EffectRegistry.register right after instantiation; returning this matches
         * the chaining style of the other setters.
         */
        protected Effect setRegistryId(int id) {
            this.id = id;
            return this;
        }
        
        @Override public String getRegistryName() {
            return this.name;
        }
        
        protected Effect setRegistryName(String name) {
            this.name = name;
            return this;
        }
        
        public EffectType getType() {
            return this.type;
        }
        
        /**
         * Returns Effect, not the subclass, so in a chain it must follow any subclass-specific
         * setter.
         */
        protected Effect setNegative() {
            this.type = EffectType.NEGATIVE;
            return this;
        }
        
        public Optional<Double> getBasicStrength() {
            return this.basicStrength;
        }
        
        /**
         * Wraps the value with Optional.of; the primitive parameter means no null can be stored,
         * so getBasicStrength is empty only when this was never called.
         */
        protected Effect setBasicStrength(double strength) {
            this.basicStrength = Optional.of(strength);
            return this;
        }
        
        public int getBasicPeriod() {
            return this.basicPeriod;
        }
        
        protected Effect setBasicPeriod(int period) {
            this.basicPeriod = period;
            return this;
        }
        
        public boolean isInstant() {
            return this.instant;
        }
        
        protected Effect setInstant() {
            this.instant = true;
            return this;
        }
        
        public boolean isCombinable() {
            return this.combinable;
        }
        
        /**
         * FRACTURE, BLEEDING, SURVIVE and VOID_IMMUNE are the constants that call this.
         */
        protected Effect setCombinable() {
            this.combinable = true;
            return this;
        }
        
        public boolean isUnique() {
            return this.unique;
        }
        
        /**
         * CONFUSION, BLINDNESS, OVERWEIGHT, SURVIVE and VOID_IMMUNE are the constants that call
         * this; the last two are also combinable.
         */
        protected Effect setUnique() {
            this.unique = true;
            return this;
        }
        
        public boolean isHidden() {
            return this.hidden;
        }
        
        protected Effect setHidden() {
            this.hidden = true;
            return this;
        }
        
        /**
         * The four hooks do nothing by default; a subclass overrides the ones it needs and gets
         * both the entity and the ActiveEffect being processed.
         */
        public void onAffect(EntityLivingBase entity, ActiveEffect effect) {}
        
        public void onStart(EntityLivingBase entity, ActiveEffect effect) {}
        
        /**
         * The base implementation ignores natural; the flag is passed in by whoever ends the
         * effect.
         */
        public void onFinish(EntityLivingBase entity, ActiveEffect effect, boolean natural) {}
        
        public void onTick(EntityLivingBase entity, ActiveEffect effect) {}
        
        /**
         * Adds a reflective factory to DefaultIndexedRegistry so each constant is created, named
         * and numbered in one call.
         */
        private static class EffectRegistry extends DefaultIndexedRegistry<Effect> {
            
            /**
             * Returns T rather than Effect so the caller can chain setters that exist only on the
             * subclass it asked for.
             */
            protected <T extends Effect> T register(String name, Class<T> clazz) {
                // Use the side-specific subclass when the proxy provides one
                try {
                    // Any exception from Proxy.getClass is swallowed, and a null result also
                    // leaves clazz unchanged, so the requested class is the fallback in both
                    // cases.
                    Class<T> sidedClass = (Class<T>) Proxy.getClass(clazz);
                    if(sidedClass != null) {
                        clazz = sidedClass;
                    }
                } catch(Exception e) {}
                T effect = null;
                try {
                    // Class.newInstance needs an accessible no-argument constructor. If it or the
                    // setters throw, the stack trace is printed and effect is still null when
                    // passed to super.register.
                    effect = clazz.newInstance();
                    effect.setRegistryName(name);
                    // The id is read from size() before super.register adds the entry, so it
                    // equals the number of entries already present; with an empty registry,
                    // REGENERATION gets 0 and HEAL gets 1.
                    effect.setRegistryId(this.size());
                } catch(Exception e) {
                    e.printStackTrace();
                }
                // Returns what the parent registry hands back, cast unchecked to T, so the
                // caller's setter chain runs on that object.
                return (T) super.register(effect);
            }
        }
    }
