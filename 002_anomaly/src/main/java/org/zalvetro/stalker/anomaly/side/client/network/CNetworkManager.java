/*
 * Registers the message types on the network channel and turns server data into GUI screens. An
 * anomaly-edit packet carries property definitions and their values as NBT, which are rebuilt into
 * a PropertyMap for ScreenAnomalyTuner. A comet-manager packet's NBT is parsed by
 * ScreenCometManager.CometManagerProperties and opened as ScreenCometManager. The comet create,
 * edit and remove messages are registered with handlers that extend PacketHandler.InactiveHandler.
 */
package org.zalvetro.stalker.anomaly.side.client.network;

import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ChatComponentText;

import org.zalvetro.stalker.anomaly.common.network.NetworkManager;
import org.zalvetro.stalker.anomaly.common.property.Property;
import org.zalvetro.stalker.anomaly.common.property.PropertyMap;
import org.zalvetro.stalker.anomaly.side.client.gui.ScreenAnomalyTuner;
import org.zalvetro.stalker.anomaly.side.client.gui.ScreenCometManager;

public class CNetworkManager extends NetworkManager {
    @Override
    protected void initPackets(SimpleNetworkWrapper channel) {
        // bi-directional packets
        channel.registerMessage(new CPacketAnomalyEdit.Handler(this), CPacketAnomalyEdit.class, 0, Side.CLIENT);
        // Discriminator 0 is registered for both sides, so the anomaly-edit message can travel in
        // either direction.
        channel.registerMessage(new CPacketAnomalyEdit.Handler(this), CPacketAnomalyEdit.class, 0, Side.SERVER);

        // comet manager packets
        channel.registerMessage(new CPacketCometManager.Handler(this), CPacketCometManager.class, 1, Side.CLIENT);
        // Each message class keeps its own discriminator, 1 to 4 here. Both ends of the channel
        // must register the same numbers.
        channel.registerMessage(new CPacketCometCreate.Handler(), CPacketCometCreate.class, 2, Side.SERVER);
        channel.registerMessage(new CPacketCometEdit.Handler(), CPacketCometEdit.class, 3, Side.SERVER);
        channel.registerMessage(new CPacketCometRemove.Handler(), CPacketCometRemove.class, 4, Side.SERVER);
    }

    public void handleAnomalyEdit(CPacketAnomalyEdit message) {
        NBTTagCompound nbtTagCompound = message.getNbtTagCompound();
        try {
            // Property definitions come from the "properties" sub-tag. Each property then reads
            // its own value from the "values" sub-tag in the loop below.
            List<Property> propertyList = Property.getPropertiesList(nbtTagCompound.func_74775_l("properties"));
            PropertyMap propertyMap = new PropertyMap(propertyList);

            NBTTagCompound valuesTag = nbtTagCompound.func_74775_l("values");
            for (Property property : propertyList) {
                propertyMap.set(property, property.readValue(valuesTag));
            }

            // The screen gets the anomaly's name, its block coordinates and the filled property
            // map.
            Minecraft.func_71410_x().func_147108_a(new ScreenAnomalyTuner(
                    message.getName(), message.getX(), message.getY(), message.getZ(), propertyMap));

        } catch (Exception e) {
            // On any failure the stack trace is only printed; no screen opens and the player is
            // not told, unlike the comet manager path.
            e.printStackTrace();
        }
    }

    public void handlePacketCometManager(CPacketCometManager message) {
        NBTTagCompound nbtTagCompound = message.getNbtTagCompound();
        try {
            ScreenCometManager.CometManagerProperties properties = new ScreenCometManager.CometManagerProperties(nbtTagCompound);
            Minecraft.func_71410_x().func_147108_a(new ScreenCometManager(properties));
        } catch (Exception e) {
            // On failure the player gets a chat notice and the stack trace goes to the log.
            Minecraft.func_71410_x().field_71439_g.func_146105_b(new ChatComponentText("Failed to open comet manager. Check logs!"));
            e.printStackTrace();
        }
    }

}
