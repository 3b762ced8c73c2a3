/*
 * Declares the fixed set of client-side data slots, each registered once in a shared DataRegistry
 * under a string name and exposed as a typed DataObjectKey. Registration happens while the class
 * initializes, in the order the keys are declared. Other code uses these constants to address a
 * slot, and getRegistry() to reach the registry itself.
 */
package org.zalvetro.stalker.core.side.client.user;

import org.zalvetro.stalker.core.common.attribute.PlayerAttributeMap;
import org.zalvetro.stalker.core.common.data.DataObjectKey;
import org.zalvetro.stalker.core.common.data.DataRegistry;
import org.zalvetro.stalker.core.common.data.IDataObject;
import org.zalvetro.stalker.core.common.data.IDataRegistry;
import org.zalvetro.stalker.core.common.entity.equipment.EquipmentWatcher;
import org.zalvetro.stalker.core.common.util.tool.selector.SelectionSession;
import org.zalvetro.stalker.core.common.world.emission.SafeZoneMap;
import org.zalvetro.stalker.core.common.world.infection.InfectionBoard;
import org.zalvetro.stalker.core.common.world.infection.InfectionZoneMap;
import org.zalvetro.stalker.core.side.client.entity.effect.CEffectBoard;
import org.zalvetro.stalker.core.side.client.entity.lightning.CLightningWatcher;
import org.zalvetro.stalker.core.side.client.inventory.InventoryCarryWeight;
import org.zalvetro.stalker.core.side.client.world.zone.ZoneStateWatcher;

public final class UserData {

    /**
     * Declared before the keys because static fields initialize top to bottom; moved below them,
     * every register call would hit null.
     */
    private static final DataRegistry REGISTRY = new DataRegistry();

    /**
     * Returns the registry as the IDataRegistry interface rather than the concrete DataRegistry.
     */
    public static IDataRegistry getRegistry()
    {
        return REGISTRY;
    }

    /**
     * Most slots pass a class to IDataObject.of, while DEBUG_MODE and CRAFT_LEVEL pass a boxed
     * starting value (false and 0); adding a slot means adding one line here with a fresh name
     * string.
     */
    public static final DataObjectKey<PlayerAttributeMap   > ATTRIBUTES          = REGISTRY.register("ATTRIBUTES",           IDataObject.of(PlayerAttributeMap   .class));
    public static final DataObjectKey<Boolean              > DEBUG_MODE          = REGISTRY.register("DEBUG_MODE",           IDataObject.of(Boolean.valueOf(false)      ));
    public static final DataObjectKey<Integer              > CRAFT_LEVEL         = REGISTRY.register("CRAFT_LEVEL",          IDataObject.of(Integer.valueOf(0)          ));
    public static final DataObjectKey<CEffectBoard         > EFFECT_BOARD        = REGISTRY.register("EFFECT_BOARD",         IDataObject.of(CEffectBoard         .class));
    public static final DataObjectKey<InfectionBoard       > INFECTION_BOARD     = REGISTRY.register("INFECTION_BOARD",      IDataObject.of(InfectionBoard       .class));
    public static final DataObjectKey<ZoneStateWatcher     > ZONES_WATCHER       = REGISTRY.register("ZONES_WATCHER",        IDataObject.of(ZoneStateWatcher     .class));
    public static final DataObjectKey<InfectionZoneMap     > INFECTION_MAP       = REGISTRY.register("INFECTION_MAP",        IDataObject.of(InfectionZoneMap     .class));
    public static final DataObjectKey<SafeZoneMap          > SAFEZONE_MAP        = REGISTRY.register("SAFEZONE_MAP",         IDataObject.of(SafeZoneMap          .class));
    public static final DataObjectKey<EquipmentWatcher     > EQUIPMENT_WATCHER   = REGISTRY.register("EQUIPMENT_WATCHER",    IDataObject.of(EquipmentWatcher     .class));
    public static final DataObjectKey<InventoryCarryWeight > CARRY_WEIGHT        = REGISTRY.register("CARRY_WEIGHT",         IDataObject.of(InventoryCarryWeight .class));
    public static final DataObjectKey<SelectionSession     > SELECTION_SESSION   = REGISTRY.register("SELECTION_SESSION",    IDataObject.of(SelectionSession     .class));
    public static final DataObjectKey<CLightningWatcher    > LIGHTNING_WATCHER   = REGISTRY.register("LIGHTNING_WATCHER",    IDataObject.of(CLightningWatcher    .class));

    /**
     * The private constructor keeps the class from being instantiated, since it only holds static
     * keys.
     */
    private UserData() {}
}
