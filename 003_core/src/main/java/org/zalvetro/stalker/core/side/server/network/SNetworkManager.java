/*
 * Handles the core mod's client requests on the server and builds the replies: GUI containers,
 * crafting and research, combination locks, PDA edits, per-player settings, tile customization
 * screens and territory monitors. Most handlers take the sending player from the server handler,
 * check the request against world or player state, apply it, and return a reply message or null
 * for none. Crafting, research and siege costs go through InventoryTransaction builders whose
 * results are checked before build().apply() runs. Customization is a two-step exchange:
 * openCustomization stores the tile under a random UUID, and the later apply and close packets
 * name that UUID.
 */
package org.zalvetro.stalker.core.side.server.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import org.zalvetro.stalker.core.StalkerCoreMod;
import org.zalvetro.stalker.core.common.block.BlockTerritoryMonitor;
import org.zalvetro.stalker.core.common.block.tileentity.TileEntityCombinationLock;
import org.zalvetro.stalker.core.common.block.tileentity.TileEntityEnderBox;
import org.zalvetro.stalker.core.common.block.tileentity.TileEntityRandomBox;
import org.zalvetro.stalker.core.common.block.tileentity.TileEntityStorageBox;
import org.zalvetro.stalker.core.common.block.tileentity.TileEntityTerritoryMonitor;
import org.zalvetro.stalker.core.common.block.tileentity.TileEntityWorkbench;
import org.zalvetro.stalker.core.common.inventory.container.ContainerEnderBox;
import org.zalvetro.stalker.core.common.inventory.container.ContainerRandomBox;
import org.zalvetro.stalker.core.common.inventory.container.ContainerStorageBox;
import org.zalvetro.stalker.core.common.inventory.container.ContainerTerritory;
import org.zalvetro.stalker.core.common.inventory.container.ContainerWorkbench;
import org.zalvetro.stalker.core.common.craft.CraftResearch;
import org.zalvetro.stalker.core.common.craft.Workbench;
import org.zalvetro.stalker.core.common.craft.recipe.RecipeEntity;
import org.zalvetro.stalker.core.common.craft.recipe.RecipeGroup;
import org.zalvetro.stalker.core.common.craft.recipe.RecipeHelper;
import org.zalvetro.stalker.core.common.craft.recipe.RecipeSide;
import org.zalvetro.stalker.core.common.data.DataManager;
import org.zalvetro.stalker.core.common.inventory.accessor.IAccessableContainer;
import org.zalvetro.stalker.core.common.inventory.model.InventorySectionModel;
import org.zalvetro.stalker.core.common.inventory.transaction.InventoryTransaction;
import org.zalvetro.stalker.core.common.inventory.transaction.InventoryTransactionResult;
import org.zalvetro.stalker.core.common.network.NetworkManager;
import org.zalvetro.stalker.core.common.item.pda.ItemAbstractPDA;
import org.zalvetro.stalker.core.common.item.pda.ItemEditablePDA;
import org.zalvetro.stalker.core.common.item.pda.ItemWrittenPDA;
import org.zalvetro.stalker.core.common.network.PacketDebugMode;
import org.zalvetro.stalker.core.common.network.PacketEditPDA;
import org.zalvetro.stalker.core.common.network.PacketInventoryAccessor;
import org.zalvetro.stalker.core.common.network.PacketLightningMode;
import org.zalvetro.stalker.core.common.network.PacketResponseMessage;
import org.zalvetro.stalker.core.common.network.PacketSelection;
import org.zalvetro.stalker.core.common.network.craft.PacketCraftLevel;
import org.zalvetro.stalker.core.common.network.craft.PacketCraftRequest;
import org.zalvetro.stalker.core.common.network.craft.PacketCraftResearch;
import org.zalvetro.stalker.core.common.network.customization.PacketCustomizationApply;
import org.zalvetro.stalker.core.common.network.customization.PacketCustomizationClose;
import org.zalvetro.stalker.core.common.network.customization.PacketCustomizationOpen;
import org.zalvetro.stalker.core.common.network.lock.PacketCombinationLockRequest;
import org.zalvetro.stalker.core.common.network.map.PacketWorldMapTarget;
import org.zalvetro.stalker.core.common.network.territory.PacketTerritory;
import org.zalvetro.stalker.core.common.network.territory.PacketTerritoryAction;
import org.zalvetro.stalker.core.common.network.territory.PacketTerritoryInfo;
import org.zalvetro.stalker.core.common.network.territory.PacketTerritoryPerms;
import org.zalvetro.stalker.core.common.network.territory.PacketTerritorySiegeDeclaration;
import org.zalvetro.stalker.core.common.network.territory.siege.PacketSiegeBoard;
import org.zalvetro.stalker.core.common.util.response.ResponseMessage;
import org.zalvetro.stalker.core.common.util.tool.selector.SelectionSession;
import org.zalvetro.stalker.core.side.server.block.SBlockElectronicLock;
import org.zalvetro.stalker.core.side.server.block.tileentity.STileEntityCombinationLock;
import org.zalvetro.stalker.core.side.server.block.tileentity.STileEntityRandomBox;
import org.zalvetro.stalker.core.side.server.block.tileentity.STileEntityTerritoryMonitor;
import org.zalvetro.stalker.core.side.server.entity.lightning.SLightningWatcher;
import org.zalvetro.stalker.core.side.server.proxy.ServerProxy;
import org.zalvetro.stalker.core.side.server.user.UserData;

/**
 * The customization map is the only instance state; every other handler reads the world and
 * ServerProxy's per-player data on each call.
 */
public class SNetworkManager extends NetworkManager
{
    /** The tile entities being customized, by session */
    private final Map<UUID, TileEntity> customizations = new HashMap<>();

    @Override
    public Object getServerGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z)
    {
        TileEntity tileEntity = world.func_147438_o(x, y, z);
        if (tileEntity != null)
        {
            // Ids 0 to 4 pick the container. The cast assumes the tile at x, y, z matches the id,
            // and a mismatch throws ClassCastException. Any other id returns null.
            switch (ID)
            {
                case 0 : return new ContainerStorageBox<>(player, (TileEntityStorageBox) tileEntity);
                case 1 : return new ContainerWorkbench(player, (TileEntityWorkbench) tileEntity);
                case 2 : return new ContainerEnderBox<>(player, (TileEntityEnderBox) tileEntity);
                case 3 : return new ContainerRandomBox(player, (TileEntityRandomBox) tileEntity);
                case 4 : return new ContainerTerritory(player, (TileEntityTerritoryMonitor) tileEntity);
            }
        }else
        {
            // A missing tile entity is logged with the id, the position and the block found there,
            // and no container is opened.
            StalkerCoreMod.getLogger().error("Cannot find TileEntity for GuiElement [#" + ID + "]!");
            StalkerCoreMod.getLogger().error("  Location: " + x + " " + y  + " " + z);
            StalkerCoreMod.getLogger().error("  Block: " + world.func_147439_a(x, y, z));
        }
        return null;
    }

    @Override
    public Object getClientGuiElement(int ID, EntityPlayer player, World world, int x, int y, int z)
    {
        // The server never builds client GUI elements.
        return null;
    }

    @Override
    public IMessage handleInventoryAccessor(PacketInventoryAccessor message, MessageContext ctx)
    {
        EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
        // The mode is set only when player.field_71070_bA implements IAccessableContainer;
        // otherwise the packet is ignored. No reply is sent either way.
        if (player.field_71070_bA instanceof IAccessableContainer)
            ((IAccessableContainer) player.field_71070_bA).setAccessorMode(message.getAccessor());
        return null;
    }

    @Override
    public IMessage handleCraftRequest(PacketCraftRequest message, MessageContext ctx)
    {
        EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
        RecipeGroup recipe = message.getRecipe();
        RecipeEntity entity = recipe.getEntity(message.getDirect());
        // workbench is null when player.field_71070_bA is not a ContainerWorkbench.
        Workbench workbench = player.field_71070_bA instanceof ContainerWorkbench ? ((ContainerWorkbench) player.field_71070_bA).getType() : null;
        // result starts as failure and stays so when the recipe has no entity for the direction,
        // or when every check passes but the random roll misses. It also becomes the reason text
        // of the reply.
        String result = "failure";
        // An empty workbench list lets the recipe run anywhere, even with no workbench open;
        // otherwise the current workbench type must be in the list.
        if (!recipe.getWorkbenches().isEmpty() && !recipe.getWorkbenches().contains(workbench))
            result = "wrong_workbench";
        else if (entity != null)
        {
            // The success chance comes from the recipe and the player's stored CRAFT_LEVEL.
            float chance = RecipeHelper.getChanceOf(recipe, ServerProxy.getUserData(player).get(UserData.CRAFT_LEVEL));
            InventorySectionModel section = InventoryPlayer.SECTION_BACKPACK;
            InventoryTransaction.Builder builder = InventoryTransaction.builder(player.field_71071_by);
            // The inputs are queued as withdrawals limited to the backpack section, and the
            // builder's result is read before anything is applied.
            entity.getMaterials(RecipeSide.IN).forEach(m -> builder.withdraw(m.getStack(), section.getMinOffset(), section.getSize(), m.getMatcher()));
            // The chance test comes before the material test, so a zero chance reports no_chances
            // even when materials are missing.
            if (chance <= 0)
                result = "no_chances";
            else if (builder.getResult() != InventoryTransactionResult.SUCCESS)
                result = "not_enough_of_materials";
            else
            {
                // Outputs are queued into the same builder, after the withdrawals and into the
                // same section, and its result is checked again.
                entity.getMaterials(RecipeSide.OUT).forEach(m -> builder.deposit(m.getStack(), section.getMinOffset(), section.getSize()));
                if (builder.getResult() != InventoryTransactionResult.SUCCESS)
                    result = "not_enough_of_space";
                else if (RecipeHelper.getRandom(chance))
                {
                    builder.build().apply();
                    result = "success";
                }
            }
        }
        // The reply carries the session the client sent. It is SUCCESS only when result is
        // success; for example, missing materials give FAILURE with not_enough_of_materials.
        return new PacketResponseMessage(new ResponseMessage("CRAFT", message.getSession(), "success".equals(result) ? ResponseMessage.Result.SUCCESS : ResponseMessage.Result.FAILURE, result));
    }

    @Override
    public IMessage handleCraftResearch(PacketCraftResearch message, MessageContext ctx)
    {
        EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
        DataManager userData = ServerProxy.getUserData(player);
        CraftResearch research = message.getResearch();
        String result = "failure";
        // Research must be exactly one level above the stored craft level: at level 2 only a level
        // 3 research is accepted, and a null research or any other level gives failure.
        if (research != null && research.getLevel() == userData.get(UserData.CRAFT_LEVEL) + 1)
        {
            InventorySectionModel section = InventoryPlayer.SECTION_BACKPACK;
            InventoryTransaction.Builder builder = InventoryTransaction.builder(player.field_71071_by);
            research.getMaterials().forEach(m -> builder.withdraw(m.getStack(), section.getMinOffset(), section.getSize(), m.getMatcher()));
            // From here the default reason is missing materials, replaced only if the withdrawal
            // succeeds.
            result = "not_enough_of_materials";
            if (builder.getResult() == InventoryTransactionResult.SUCCESS)
            {
                builder.build().apply();
                // The level is stored and then sent to the player as PacketCraftLevel before the
                // reply is returned.
                userData.set(UserData.CRAFT_LEVEL, research.getLevel());
                getChannel().sendTo(new PacketCraftLevel(research.getLevel()), player);
                result = "success";
            }
        }
        return new PacketResponseMessage(new ResponseMessage("RESEARCH", message.getSession(), "success".equals(result) ? ResponseMessage.Result.SUCCESS : ResponseMessage.Result.FAILURE, result));
    }

    @Override
    public IMessage handleRequestCombinationLock(PacketCombinationLockRequest message, MessageContext ctx)
    {
        EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
        TileEntity tileEntity = player.field_70170_p.func_147438_o(message.getX(), message.getY(), message.getZ());
        // A position without a combination lock gets no reply at all.
        if (!(tileEntity instanceof STileEntityCombinationLock))
            return null;
        STileEntityCombinationLock lock = (STileEntityCombinationLock) tileEntity;
        // only an operator (a creative player) reads or sets the code
        if (message.getAction() != PacketCombinationLockRequest.Action.UNLOCK && !player.field_71075_bZ.field_75098_d)
            return new PacketResponseMessage(new ResponseMessage("COMBINATION_LOCK", message.getSession(), ResponseMessage.Result.FAILURE, "DENIED"));
        // UNLOCK is open to every player; INFO, EDIT and SETUP get here only with the flag set.
        switch (message.getAction())
        {
            // INFO returns the current code, or an empty string when none is set.
            case INFO : return new PacketResponseMessage(new ResponseMessage("COMBINATION_LOCK", message.getSession(), ResponseMessage.Result.SUCCESS, "INFO", lock.getCode() == null ? "" : lock.getCode()));
            // EDIT changes nothing and only replies SUCCESS.
            case EDIT : return new PacketResponseMessage(new ResponseMessage("COMBINATION_LOCK", message.getSession(), ResponseMessage.Result.SUCCESS, "EDIT"));
            case SETUP :
                // SETUP stores the argument only when it is non-null and fully matches PATTERN,
                // and sends no reply whether or not it was stored.
                if (message.getArgument() != null && TileEntityCombinationLock.PATTERN.matcher(message.getArgument()).matches())
                    lock.setCode(message.getArgument());
                return null;
            case UNLOCK :
                // A lock without a code never opens. Otherwise the argument must equal the code
                // exactly, and then the door at the lock's position is opened.
                if (lock.getCode() != null && lock.getCode().equals(message.getArgument()))
                {
                    SBlockElectronicLock.openDoor(lock.func_145831_w(), lock.field_145851_c, lock.field_145848_d, lock.field_145849_e);
                    return new PacketResponseMessage(new ResponseMessage("COMBINATION_LOCK", message.getSession(), ResponseMessage.Result.SUCCESS, "ALLOWED"));
                }
                return new PacketResponseMessage(new ResponseMessage("COMBINATION_LOCK", message.getSession(), ResponseMessage.Result.FAILURE, "DENIED"));
        }
        // Reached only for an action not listed above.
        return null;
    }

    @Override
    public IMessage handleLightningMode(PacketLightningMode message, MessageContext ctx)
    {
        EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
        SLightningWatcher watcher = ServerProxy.getUserData(player).get(UserData.LIGHTNING_WATCHER);
        // The mode is set before consume runs and is cleared to null if consume returns false. The
        // reply tells the client which mode stayed.
        watcher.setType(message.getMode());
        if (!watcher.consume(player))
            watcher.setType(null);
        return new PacketLightningMode(watcher.getType());
    }

    @Override
    public IMessage handleEditPDA(PacketEditPDA message, MessageContext ctx)
    {
        EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
        ItemStack stack = player.func_70694_bm();
        // Only a held ItemEditablePDA is changed; anything else leaves the request with no effect
        // and no reply.
        if (stack != null && stack.func_77973_b() instanceof ItemEditablePDA)
        {
            // Publishing replaces slot field_70461_c of field_70462_a with a new ItemWrittenPDA
            // stack. stack is reassigned so that the tag lands on the new item, not on the
            // replaced one.
            if (message.isPublish())
                player.field_71071_by.field_70462_a[player.field_71071_by.field_70461_c] = stack = new ItemStack(ItemWrittenPDA.getInstance());
            ItemAbstractPDA.applyNBTToItem(message.getTag(), stack);
        }
        return null;
    }

    @Override
    public IMessage handleWorldMapTarget(PacketWorldMapTarget message, MessageContext ctx)
    {
        // The target is stored and no reply is sent.
        ServerProxy.getUserData(ctx.getServerHandler().field_147369_b).set(UserData.MAP_TARGET, message.getLocation());
        return null;
    }

    @Override
    public IMessage handleDebugMode(PacketDebugMode message, MessageContext ctx)
    {
        DataManager userData = ServerProxy.getUserData(ctx.getServerHandler().field_147369_b);
        // The reply echoes the value read back from the user data, not the value that was sent.
        userData.set(UserData.DEBUG_MODE, message.isEnabled());
        return new PacketDebugMode(userData.get(UserData.DEBUG_MODE));
    }

    @Override
    public IMessage handleSelection(PacketSelection message, MessageContext ctx)
    {
        SelectionSession session = ServerProxy.getUserData(ctx.getServerHandler().field_147369_b).get(UserData.SELECTION_SESSION);
        // The reply reports what the session holds for the mode after the set, which may differ
        // from the position that was sent.
        session.set(message.getMode(), message.getPos());
        return new PacketSelection(message.getMode(), session.get(message.getMode()));
    }

    /**
     * Opens the customization screen (0: random box, 1: territory monitor) of the tile entity for the player
     */
    public void openCustomization(EntityPlayerMP player, int type, TileEntity tileEntity)
    {
        // A fresh random UUID for each opening keeps two open screens apart, even on the same
        // tile. The entry stays in the map until a close packet names it.
        UUID session = UUID.randomUUID();
        customizations.put(session, tileEntity);
        // The client receives the screen type and the tile's current values under the session id.
        getChannel().sendTo(new PacketCustomizationOpen(type, session, getCustomization(tileEntity)), player);
    }

    private static NBTTagCompound getCustomization(TileEntity tileEntity)
    {
        NBTTagCompound tagCompound = new NBTTagCompound();
        // A null group is written as an empty string, and handleApplyCustomization turns an empty
        // string back into null. Tiles of other types give an empty compound.
        if (tileEntity instanceof STileEntityRandomBox)
            tagCompound.func_74778_a("group", ((STileEntityRandomBox) tileEntity).getGroup() == null ? "" : ((STileEntityRandomBox) tileEntity).getGroup());
        else if (tileEntity instanceof STileEntityTerritoryMonitor)
            tagCompound.func_74778_a("region", ((STileEntityTerritoryMonitor) tileEntity).getRegion());
        return tagCompound;
    }

    @Override
    public IMessage handleCloseCustomization(PacketCustomizationClose message, MessageContext ctx)
    {
        // Removing an unknown or already closed session does nothing.
        customizations.remove(message.getSession());
        return null;
    }

    @Override
    public IMessage handleApplyCustomization(PacketCustomizationApply message, MessageContext ctx)
    {
        TileEntity tileEntity = customizations.get(message.getSession());
        // An unknown session, for example one already closed, is answered with a close packet for
        // that session instead of an apply.
        if (tileEntity == null)
            return new PacketCustomizationClose(message.getSession());
        NBTTagCompound tagCompound = message.getTagCompound();
        // Only the key that matches the tile's type is read. A missing key leaves the tile as it
        // is, but the world call and the reply below still run.
        if (tileEntity instanceof STileEntityRandomBox && tagCompound.func_74764_b("group"))
            ((STileEntityRandomBox) tileEntity).setGroup(tagCompound.func_74779_i("group").isEmpty() ? null : tagCompound.func_74779_i("group"));
        else if (tileEntity instanceof STileEntityTerritoryMonitor && tagCompound.func_74764_b("region"))
            ((STileEntityTerritoryMonitor) tileEntity).setRegion(tagCompound.func_74779_i("region"));
        tileEntity.func_145831_w().func_147471_g(tileEntity.field_145851_c, tileEntity.field_145848_d, tileEntity.field_145849_e);
        NBTTagCompound response = new NBTTagCompound();
        // The reply wraps the values read back from the tile under data, so the client sees what
        // was actually stored.
        response.func_74782_a("data", getCustomization(tileEntity));
        return new PacketCustomizationApply(message.getSession(), response);
    }

    private static STileEntityTerritoryMonitor getMonitor(EntityPlayerMP player, PacketTerritory message)
    {
        TileEntity tileEntity = player.field_70170_p.func_147438_o(message.getX(), message.getY(), message.getZ());
        // Any other tile entity, or none, gives null, and the territory handlers answer null with
        // no reply.
        return tileEntity instanceof STileEntityTerritoryMonitor ? (STileEntityTerritoryMonitor) tileEntity : null;
    }

    /** Visible when the player's group may do the action; a siege is enabled while none is declared and the monitor has its cost */
    private static BlockTerritoryMonitor.AccessLevel getAccess(EntityPlayerMP player, STileEntityTerritoryMonitor monitor, BlockTerritoryMonitor.Action action)
    {
        boolean allowed = monitor.isAllowed(player, action);
        // Example: a player whose group is allowed SIEGE on a monitor with state 1 gets allowed
        // true but enabled false.
        return new BlockTerritoryMonitor.AccessLevel(allowed, allowed && (action != BlockTerritoryMonitor.Action.SIEGE || monitor.getState() == 0 && monitor.getCost() != null));
    }

    private static PacketTerritoryPerms getPerms(EntityPlayerMP player, STileEntityTerritoryMonitor monitor)
    {
        // Action names are lowercased in enum order, so actions[i] names values()[i].
        BlockTerritoryMonitor.Action[] values = BlockTerritoryMonitor.Action.values();
        String[] actions = new String[values.length];
        for (int i = 0; i < actions.length; i++)
            actions[i] = values[i].name().toLowerCase(Locale.ROOT);
        // The last argument tells the client whether the player's group, looked up as
        // GROUPS[getGroup(player)], is an operator group.
        return new PacketTerritoryPerms(monitor.field_145851_c, monitor.field_145848_d, monitor.field_145849_e, STileEntityTerritoryMonitor.GROUPS, actions, monitor.getPerms(),
                STileEntityTerritoryMonitor.GROUPS[STileEntityTerritoryMonitor.getGroup(player)].isOperator());
    }

    @Override
    public IMessage handleTerritoryAction(PacketTerritoryAction message, MessageContext ctx)
    {
        EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
        STileEntityTerritoryMonitor monitor = getMonitor(player, message);
        if (monitor == null)
            return null;
        // A null action, or one not enabled for the player, is answered with a fresh info packet
        // instead of being performed.
        if (message.getAction() == null || !getAccess(player, monitor, message.getAction()).isEnabled())
            return getInfo(player, monitor);
        switch (message.getAction())
        {
            case STASH :
                // Gui id 4 makes getServerGuiElement build a ContainerTerritory for the monitor at
                // the message's position.
                player.openGui(StalkerCoreMod.getInstance(), 4, player.field_70170_p, message.getX(), message.getY(), message.getZ());
                return null;
            case PERMS : return getPerms(player, monitor);
            // SIEGE only replies with the declaration packet carrying the monitor's cost; payment
            // happens in handleTerritorySiegeDeclaration.
            case SIEGE : return new PacketTerritorySiegeDeclaration(message.getX(), message.getY(), message.getZ(), monitor.getCost());
        }
        // Any other action gets no reply.
        return null;
    }

    /** The monitor's info window: its region, its owner and what the player may do there */
    private static PacketTerritoryInfo getInfo(EntityPlayerMP player, STileEntityTerritoryMonitor monitor)
    {
        // the monitor's owner is a clan, which the server has none of: no owner
        PacketTerritoryInfo info = new PacketTerritoryInfo(monitor.field_145851_c, monitor.field_145848_d, monitor.field_145849_e, monitor.getRegion(), "");
        // Every action is given its pair of allowed and enabled.
        for (BlockTerritoryMonitor.Action action : BlockTerritoryMonitor.Action.values())
            info.setAccess(action, getAccess(player, monitor, action));
        return info;
    }

    @Override
    public void openTerritoryInfo(EntityPlayerMP player, int x, int y, int z)
    {
        TileEntity tileEntity = player.field_70170_p.func_147438_o(x, y, z);
        // Nothing is sent when the position holds no territory monitor.
        if (tileEntity instanceof STileEntityTerritoryMonitor)
            getChannel().sendTo(getInfo(player, (STileEntityTerritoryMonitor) tileEntity), player);
    }

    @Override
    public IMessage handleTerritoryPerms(PacketTerritoryPerms message, MessageContext ctx)
    {
        EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
        STileEntityTerritoryMonitor monitor = getMonitor(player, message);
        if (monitor == null)
            return null;
        // Flags are stored only for a player in an operator group, and only when the array has as
        // many entries as the current perms. Either way the reply carries the perms now stored, so
        // a refused change shows the old values.
        if (STileEntityTerritoryMonitor.GROUPS[STileEntityTerritoryMonitor.getGroup(player)].isOperator() && message.getFlags().length == monitor.getPerms().length)
            monitor.setPerms(message.getFlags());
        return getPerms(player, monitor);
    }

    @Override
    public IMessage handleTerritorySiegeDeclaration(PacketTerritorySiegeDeclaration message, MessageContext ctx)
    {
        EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
        STileEntityTerritoryMonitor monitor = getMonitor(player, message);
        // Access is checked again here, so the SIEGE conditions must still hold at payment time:
        // allowed, state 0 and a cost set.
        if (monitor == null || !getAccess(player, monitor, BlockTerritoryMonitor.Action.SIEGE).isEnabled())
            return null;
        ItemStack stack = monitor.getCost();
        // The cost is withdrawn from the backpack first, then the same stack from the hotbar.
        InventoryTransaction transaction = InventoryTransaction.builder(player.field_71071_by)
                .withdraw(stack, InventoryPlayer.SECTION_BACKPACK)
                .withdraw(stack, InventoryPlayer.SECTION_HOTBAR)
                .build();
        // A positive field_77994_a on the cost stack after build ends the request with no reply
        // and nothing applied.
        if (stack.field_77994_a > 0)
            return null;
        transaction.apply();
        // State 1 makes getAccess report SIEGE as not enabled, so a second declaration on this
        // monitor is refused.
        monitor.setState(1);
        // no clans on the server: the defender is none, the invader the declaring player; no code gives the score or the duration
        return new PacketSiegeBoard(new PacketSiegeBoard.Participant("", 0, ""), new PacketSiegeBoard.Participant(player.func_70005_c_(), 0, ""), 0.0F, 0L);
    }
}
