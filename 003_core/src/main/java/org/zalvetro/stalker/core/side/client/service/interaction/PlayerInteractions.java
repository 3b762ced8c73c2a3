/*
 * Maps blocks and entities to interaction entries, each carrying a locale key, and resolves what
 * the player is aiming at to one of those entries. init reads the BLOCK and ENTITY sections of the
 * interactions config, when the file exists, into two static registries. Blocks are keyed by their
 * registry name and entities by their EntityList name. Lookups from a ray-trace result first pass
 * the canInteractWith checks and then query the matching registry. Until init has loaded data,
 * every lookup returns null.
 */
package org.zalvetro.stalker.core.side.client.service.interaction;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MovingObjectPosition;

import org.zalvetro.stalker.core.StalkerCoreMod;
import org.zalvetro.stalker.core.common.data.registry.DefaultRegistry;
import org.zalvetro.stalker.core.common.data.registry.IRegistryNode;
import org.zalvetro.stalker.core.common.stream.config.StreamConfigReader;

public class PlayerInteractions
{
    private static final DefaultRegistry<InteractionObject> BLOCKS = new DefaultRegistry<>();
    private static final DefaultRegistry<InteractionObject> ENTITIES = new DefaultRegistry<>();

    /**
     * A missing config file leaves both registries empty. Read or parse failures propagate to the
     * caller as exceptions.
     */
    public static void init() throws Exception
    {
        StalkerCoreMod.getLogger().info("Loading interaction objects...");

        File file = StalkerCoreMod.getConfigFile("client/world", "interactions.scfg");
        if (file.exists())
        {
            JsonObject doc = new StreamConfigReader().read(file).getAsJsonObject();
            initInteractions(doc, MovingObjectPosition.MovingObjectType.BLOCK);
            initInteractions(doc, MovingObjectPosition.MovingObjectType.ENTITY);
        }
    }

    private static void initInteractions(JsonObject doc, final MovingObjectPosition.MovingObjectType type) throws Exception
    {
        // The section key is the enum constant name, "BLOCK" or "ENTITY". An absent section makes
        // Gson return null, and the type is skipped.
        JsonObject section = doc.getAsJsonObject(type.name());
        if (section != null)
        {
            DefaultRegistry<InteractionObject> registry = type == MovingObjectPosition.MovingObjectType.BLOCK ? BLOCKS : ENTITIES;
            for (Map.Entry<String, JsonElement> entry : section.entrySet())
            {
                final String name = entry.getKey();
                // Each value must be a JSON primitive. For an object or array, getAsString throws
                // and aborts init.
                final String locale = entry.getValue().getAsString();
                // The anonymous node captures type, locale and name; getRegistryName supplies the
                // key the registry stores it under.
                registry.register(new InteractionObject() {
                    @Override
                    public MovingObjectPosition.MovingObjectType getType()
                    {
                        return type;
                    }

                    @Override
                    public String getLocale()
                    {
                        return locale;
                    }

                    @Override
                    public String getRegistryName()
                    {
                        return name;
                    }
                });
            }
        }
    }

    public static MovingObjectPosition getMouseOver(float partialTicks)
    {
        Minecraft mc = Minecraft.func_71410_x();
        // The client's own hit result and pointed entity are saved because the pick below
        // overwrites them. They are restored afterwards so normal targeting is unaffected.
        MovingObjectPosition oldMovingObjectPosition = mc.field_71476_x;
        Entity oldPointedEntity = mc.field_147125_j;

        // The static flag is true only for the duration of this pick and is reset before the
        // client state is restored.
        EntityItem.collideable = true;
        mc.field_71460_t.func_78473_a(partialTicks);
        MovingObjectPosition mop = mc.field_71476_x;
        EntityItem.collideable = false;

        mc.field_71476_x = oldMovingObjectPosition;
        mc.field_147125_j = oldPointedEntity;

        return mop;
    }

    public static InteractionObject from(EntityPlayer player, MovingObjectPosition mop)
    {
        // Returns null when there is no player, no hit result, or no hit type, and also for any
        // type other than BLOCK or ENTITY.
        if (player == null || mop == null || mop.field_72313_a == null)
        {
            return null;
        }

        switch (mop.field_72313_a)
        {
            case BLOCK:
                // For a block hit, the coordinates are checked first, then the block at those
                // coordinates in the player's world is looked up.
                if (canInteractWith(player, mop.field_72311_b, mop.field_72312_c, mop.field_72309_d))
                {
                    return from(player.func_130014_f_().func_147439_a(mop.field_72311_b, mop.field_72312_c, mop.field_72309_d));
                }
                break;
            case ENTITY:
                if (canInteractWith(player, mop.field_72308_g))
                {
                    return from(mop.field_72308_g);
                }
                break;
        }

        return null;
    }

    public static InteractionObject from(Block block)
    {
        // The key is the block's registry name taken from its delegate.
        return block == null ? null : BLOCKS.get(block.delegate.name());
    }

    public static InteractionObject from(Entity entity)
    {
        return entity == null ? null : ENTITIES.get(EntityList.func_75621_b(entity));
    }

    public static boolean canInteractWith(EntityPlayer player, Entity entity)
    {
        if (player == null || entity == null)
        {
            return false;
        }

        return true;
    }

    public static boolean canInteractWith(EntityPlayer player, int x, int y, int z)
    {
        // True when the player is not sneaking, holds nothing, or holds an item whose
        // doesSneakBypassUse returns true for this position. Sneaking with any other item fails
        // the check, so no block entry is returned.
        return player != null && (
                !player.func_70093_af() || player.func_70694_bm() == null || player.func_70694_bm().func_77973_b().doesSneakBypassUse(player.func_130014_f_(), x, y, z, player));
    }

    public interface InteractionObject extends IRegistryNode
    {
        MovingObjectPosition.MovingObjectType getType();
        String getLocale();
    }
}
