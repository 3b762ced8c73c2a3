/*
 * Tracks a player's armor, artifact and accessory slots on each update and keeps the matching
 * attribute modifiers and effects on the player in step with what is worn. Each EquipmentSlot
 * compares its item with the stack now in its inventory index and reapplies its own modifiers and
 * effects when they differ. The watcher then groups set-bearing items that are not yet in a set
 * into EquippedSet instances, which add the set's modifiers and effects and mark their slots. A
 * change of player or a markDirty call forces every slot and set to be torn down and rebuilt on
 * the next update.
 */
package org.zalvetro.stalker.core.common.entity.equipment;

import java.util.ArrayList;
import java.util.List;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;

import org.zalvetro.stalker.core.common.attribute.AttributeModifierData;
import org.zalvetro.stalker.core.common.entity.effect.ActiveEffect;
import org.zalvetro.stalker.core.common.entity.effect.Effect;
import org.zalvetro.stalker.core.common.entity.effect.EffectBoard;
import org.zalvetro.stalker.core.common.entity.effect.EffectSource;
import org.zalvetro.stalker.core.common.util.ReadOnlyList;

public class EquipmentWatcher {

    /**
     * One slot per inventory index, taking each section's size consecutive indices from its
     * minimum offset, in armor, artifact, accessory order. This order decides which slot starts
     * set matching.
     */
    private final EquipmentSlot[] slots = Stream.of(InventoryPlayer.SECTION_ARMOR, InventoryPlayer.SECTION_ARTIFACT, InventoryPlayer.SECTION_ACCESSORY)
            .flatMap(section -> Stream.iterate(section.getMinOffset(), i -> i + 1).limit(section.getSize()))
            .map(EquipmentSlot::new)
            .toArray(EquipmentSlot[]::new);

    /**
     * Compared by reference, so a different player object forces a full rebuild.
     */
    private EntityPlayer lastPlayer = null;
    private ReadOnlyList<EquippedSet> equippedSets = ReadOnlyList.empty();

    /**
     * Set by markDirty and cleared after the forced rebuild in update.
     */
    private boolean dirty = false;

    public EquipmentWatcher() { }

    public void update(EntityPlayer player, EffectBoard effectBoard) {
        // A forced pass makes every slot report a change and reapply its modifiers and effects.
        boolean force = dirty || lastPlayer != player;
        boolean changed = false;

        for (EquipmentSlot slot : slots) {
            // When the pass is not forced, a changed slot that belongs to a set breaks that whole
            // set. Its bonuses are removed, its slots are freed and it leaves the list, so the
            // remaining parts can be regrouped below.
            if (slot.update(player, effectBoard, force) && !force) {
                if (slot.partOfSet != null) {
                    EquippedSet set = slot.partOfSet;
                    set.uninit(player, effectBoard);
                    equippedSets = ReadOnlyList.of(equippedSets.stream().filter(s -> s != set).toArray(EquippedSet[]::new));
                }
                changed = true;
            }
        }

        // All sets are torn down here, after every slot has reapplied, so the regrouping below
        // starts from no sets.
        if (force) {
            if (!equippedSets.isEmpty()) {
                equippedSets.forEach(set -> set.uninit(player, effectBoard));
                equippedSets = ReadOnlyList.empty();
            }
            lastPlayer = player;
            dirty = false;
        }

        if (changed || force) {
            final List<EquippedSet> newSets = new ArrayList<>();
            // Candidates are worn items that belong to some set and whose slot is not already in
            // one.
            List<EquipmentSlot> unusedSlots = Stream.of(slots)
                    .filter(slot -> slot.getEquipment() != null && slot.getEquipment().getEquipmentSet().isPresent() && slot.partOfSet == null)
                    .collect(Collectors.toList());
            if (!unusedSlots.isEmpty()) {

                List<EquipmentSlot> collectedParts = new ArrayList<>();

                while (unusedSlots.size() > 0) {

                    // Each round tries to form the set of the first remaining candidate.
                    EquipmentSet set = unusedSlots.get(0)
                            .getEquipment()
                            .getEquipmentSet()
                            .get();

                    // A set that needs more parts than there are candidates left cannot be
                    // completed, so its first slot is dropped at the bottom.
                    if (set.getParts().length <= unusedSlots.size()) {
                        for (IEquipment part : set.getParts()) {
                            boolean success = false;
                            // Each part must match a distinct remaining slot by reference. A
                            // matched slot is removed at once, so it cannot serve a second part.
                            for (int i = 0; i < unusedSlots.size(); i++) {
                                EquipmentSlot slot = unusedSlots.get(i);
                                if (part == slot.getEquipment()) {
                                    success = true;
                                    unusedSlots.remove(i);
                                    collectedParts.add(slot);
                                    break;
                                }

                            }
                            if (!success) {
                                // put matched slots back so only the first slot is dropped below
                                unusedSlots.addAll(0, collectedParts);
                                collectedParts.clear();
                                break;
                            }
                        }
                        // For a two-part set worn in slots 0 and 3, both parts match,
                        // collectedParts holds those two slots, and the set is formed with no
                        // candidates left.
                        if (!collectedParts.isEmpty()) {
                            newSets.add(new EquippedSet(set, collectedParts.toArray(new EquipmentSlot[collectedParts.size()])));
                            collectedParts.clear();
                            continue;
                        }
                    }
                    // Reached when the set is too large or a part is missing. Dropping the first
                    // slot means its set is not tried again from that slot.
                    unusedSlots.remove(0);
                }

                if (!newSets.isEmpty()) {
                    // New sets are initialised, which marks their slots, and then appended after
                    // the sets kept from before.
                    newSets.forEach(set -> set.init(player, effectBoard));
                    equippedSets = ReadOnlyList.of(Stream.of(equippedSets, newSets).flatMap(sets -> StreamSupport.stream(Spliterators.spliteratorUnknownSize(sets.iterator(), Spliterator.ORDERED), false)).toArray(EquippedSet[]::new));
                }
            }
        }
    }

    public ReadOnlyList<EquippedSet> getEquippedSets() {
        return equippedSets;
    }

    /**
     * The rebuild happens on the next update, not here.
     */
    public void markDirty() {
        this.dirty = true;
    }

    /**
     * Holds the item seen in one inventory index together with the modifiers and effects it has
     * applied, so they can be removed when the item or its durability changes.
     */
    public static class EquipmentSlot {

        private final int index;
        private IEquipment equipment;
        /**
         * Fraction of durability remaining. It is 1 when there is no item or the stack's maximum
         * is not positive.
         */
        private double power;

        /**
         * Set and cleared only by EquippedSet init and uninit.
         */
        private EquippedSet partOfSet = null;
        private List<AttributeModifierData> modifiers = null;
        private List<ActiveEffect> effects = null;

        public EquipmentSlot(int index) {
            this.index = index;
        }


        public int getIndex() {
            return index;
        }

        public IEquipment getEquipment() {
            return equipment;
        }

        public double getPower() {
            return power;
        }

        @SuppressWarnings("ConstantConditions")
        private boolean update(EntityPlayer player, EffectBoard effectBoard, boolean force) {
            ItemStack stack = player.field_71071_by.func_70301_a(index);
            IEquipment equipment = null;
            double durability = 1d;
            if (stack != null && stack.func_77973_b() instanceof IEquipment) {
                equipment = (IEquipment) stack.func_77973_b();
                if (stack.func_77958_k() > 0) {
                    // With 100 and 25 from the stack, the fraction is (100 - 25) / 100 = 0.75. The
                    // positive check keeps the divisor above zero.
                    durability = (float) (stack.func_77958_k() - stack.func_77960_j()) / stack.func_77958_k();
                }
            }

            boolean changed = force || this.equipment != equipment;

            if (changed || this.power != durability) {
                // update modifiers on durability change
                this.equipment = equipment;
                this.power = durability;

                if (modifiers != null) {
                    // remove old modifiers
                    modifiers.forEach(modifier -> modifier.remove(player));
                }
                modifiers = null;
                if (equipment != null && !equipment.getModifiers().isEmpty()) {
                    // Each modifier's UUID is built from 998 and the slot index. A scalable value
                    // of 4 at durability 0.75 becomes 3.
                    modifiers = equipment.getModifiers().stream()
                            // create new modifier
                            .map(modifier -> new AttributeModifierData(modifier.getAttribute(), new AttributeModifier(
                                    new UUID(998, index),
                                    "INVENTORY:" + EffectSource.Holder.EQUIPMENT + ":" + index,
                                    modifier.getValue() * (modifier.isScalable() ? power : 1d), // if set scalable - take into account durability
                                    modifier.getOperation().ordinal()
                            )))
                            // and apply
                            .peek(modifier -> modifier.apply(player))
                            .collect(Collectors.toList());
                }

                // Effects are rebuilt only on a real change, not on durability alone, so wear does
                // not restart them.
                if (changed) {
                    if (effects != null) {
                        // remove old effects
                        effects.forEach(effectBoard::remove);
                    }
                    effects = null;
                    // Effects are built only when the world flag read here is false; otherwise the
                    // slot keeps none.
                    if (equipment != null && !player.field_70170_p.field_72995_K && !equipment.getEffects().isEmpty()) {
                        // A source id is the slot index times the registry size plus the effect
                        // id. With 10 registered effects, slot 2 and effect id 3 give 23, which
                        // stays distinct per slot and effect while ids remain below the registry
                        // size.
                        final int offset = index * Effect.getRegistry().size();
                        effects = equipment.getEffects().stream()
                                // create new effect
                                .map(data -> ActiveEffect.builder().from(data)
                                                .source(EffectSource.ofEquipment(offset + data.getEffect().getRegistryId()))
                                                .build()
                                )// and apply
                                .peek(effectBoard::add)
                                .collect(Collectors.toList());
                    }
                }
            }

            return changed;
        }
    }

    /**
     * A complete set found on the player. It keeps its slots and the set-level modifiers and
     * effects it applied until uninit removes them.
     */
    public static class EquippedSet {

        private final EquipmentSet set;
        private final ReadOnlyList<EquipmentSlot> slots;
        private List<AttributeModifierData> modifiers = null;
        private List<ActiveEffect> effects = null;

        private EquippedSet(EquipmentSet set, EquipmentSlot... slots) {
            this.set = set;
            this.slots = ReadOnlyList.of(slots);
        }

        public EquipmentSet getSet() {
            return set;
        }

        public ReadOnlyList<EquipmentSlot> getSlots() {
            return slots;
        }

        /**
         * Must be paired with a later uninit. Marking the slots excludes them from matching and
         * makes a change to any of them break the set.
         */
        private void init(EntityPlayer player, EffectBoard effectBoard) {
            slots.forEach(slot -> slot.partOfSet = this);
            // The first slot's index keys the set's modifier UUIDs, (999, index), and its effect
            // source offsets. This mirrors the per-slot scheme with a different holder.
            final int index = slots.get(0).index;

            if (!set.getModifiers().isEmpty()) {
                modifiers = set.getModifiers().stream()
                        // create new modifier
                        .map(modifier -> new AttributeModifierData(modifier.getAttribute(), new AttributeModifier(
                                new UUID(999, index),
                                "INVENTORY:" + EffectSource.Holder.EQUIPMENT_SET + ":" + index,
                                modifier.getValue(),
                                modifier.getOperation().ordinal()
                        )))
                        // and apply
                        .peek(modifier -> modifier.apply(player))
                        .collect(Collectors.toList());
            }
            if (!set.getEffects().isEmpty()) {
                final int offset = index * Effect.getRegistry().size();
                effects = set.getEffects().stream()
                        .map(data -> ActiveEffect.builder().from(data)
                                .source(EffectSource.ofEquipmentSet(offset + data.getEffect().getRegistryId()))
                                .build()
                        )
                        .peek(effectBoard::add)
                        .collect(Collectors.toList());
            }
        }

        private void uninit(EntityPlayer player, EffectBoard effectBoard) {
            // Freeing the slots first lets the next grouping pass consider them again.
            slots.forEach(slot -> slot.partOfSet = null);
            if (modifiers != null) {
                // remove old modifiers
                modifiers.forEach(modifier -> modifier.remove(player));
                modifiers = null;
            }
            if (effects != null) {
                // remove old effects
                effects.forEach(effectBoard::remove);
                effects = null;
            }

        }
    }

}
