/*
 * Declares the per-player server data slots, each registered under its name in one shared registry
 * with a source for its starting value. Callers read a slot through
 * ServerProxy.getUserData(player).get(KEY), as the effect, infection and attribute code do. The
 * keys are registered while the class initializes, in declaration order. The constructor is
 * private, so the class only holds these constants.
 */
package org.zalvetro.stalker.core.side.server.user;

import org.zalvetro.stalker.core.common.world.Location;

import org.zalvetro.stalker.core.common.attribute.PlayerAttributeMap;
import org.zalvetro.stalker.core.common.data.DataObjectKey;
import org.zalvetro.stalker.core.common.data.DataRegistry;
import org.zalvetro.stalker.core.common.data.IDataObject;
import org.zalvetro.stalker.core.common.data.IDataRegistry;
import org.zalvetro.stalker.core.common.entity.equipment.EquipmentWatcher;
import org.zalvetro.stalker.core.common.util.tool.selector.SelectionSession;
import org.zalvetro.stalker.core.side.server.entity.effect.SEffectBoard;
import org.zalvetro.stalker.core.side.server.entity.lightning.SLightningWatcher;
import org.zalvetro.stalker.core.side.server.world.infection.SInfectionBoard;

public final class UserData {

    /**
     * Must stay above the keys, because static fields initialize in textual order; placed after
     * them, the registrations would run against null.
     */
    private static final DataRegistry REGISTRY = new DataRegistry();

    public static IDataRegistry getRegistry()
    {
        return REGISTRY;
    }

    /**
     * Slots given a class take their value from that class. DEBUG_MODE and CRAFT_LEVEL start from
     * the fixed false and 0, and MAP_TARGET starts from ofNull.
     */
    public static final DataObjectKey<PlayerAttributeMap   > ATTRIBUTES          = REGISTRY.register("ATTRIBUTES",           IDataObject.of(PlayerAttributeMap   .class));
    public static final DataObjectKey<Boolean              > DEBUG_MODE          = REGISTRY.register("DEBUG_MODE",           IDataObject.of(Boolean.valueOf(false)      ));
    public static final DataObjectKey<Integer              > CRAFT_LEVEL         = REGISTRY.register("CRAFT_LEVEL",          IDataObject.of(Integer.valueOf(0)          ));
    public static final DataObjectKey<SEffectBoard         > EFFECT_BOARD        = REGISTRY.register("EFFECT_BOARD",         IDataObject.of(SEffectBoard         .class));
    public static final DataObjectKey<SInfectionBoard      > INFECTION_BOARD     = REGISTRY.register("INFECTION_BOARD",      IDataObject.of(SInfectionBoard      .class));
    public static final DataObjectKey<EquipmentWatcher     > EQUIPMENT_WATCHER   = REGISTRY.register("EQUIPMENT_WATCHER",    IDataObject.of(EquipmentWatcher     .class));
    public static final DataObjectKey<SelectionSession     > SELECTION_SESSION   = REGISTRY.register("SELECTION_SESSION",    IDataObject.of(SelectionSession     .class));
    public static final DataObjectKey<SLightningWatcher    > LIGHTNING_WATCHER   = REGISTRY.register("LIGHTNING_WATCHER",    IDataObject.of(SLightningWatcher    .class));
    public static final DataObjectKey<Location             > MAP_TARGET          = REGISTRY.register("MAP_TARGET",           IDataObject.ofNull());

    private UserData() {}
}
