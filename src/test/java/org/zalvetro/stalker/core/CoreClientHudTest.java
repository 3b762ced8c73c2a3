/*
 * Checks client-side HUD behaviour on a client started from a run copy whose artifact configs are
 * patched first. The patch gives the jellyfish 10 more carry weight and adds a hidden buried group
 * that only the Veles detector finds. The client-connected event is posted once at start, and
 * join() gives each test a fresh world and a player at 0.5, 64, 0.5. Carry weight is driven by
 * player tick events and warning indicators by effect-board packets delivered through fromServer.
 * The flashlight and hidden-artifact tests both hit-test one fixed ray from the player along +z.
 */
package org.zalvetro.stalker.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.common.network.FMLNetworkEvent;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.zalvetro.stalker.core.common.block.BlockLightSource;
import org.zalvetro.stalker.core.common.entity.effect.Effect;
import org.zalvetro.stalker.core.common.entity.effect.EffectSource;
import org.zalvetro.stalker.core.common.entity.lightning.LightningSources;
import org.zalvetro.stalker.core.common.item.ItemDetector;
import org.zalvetro.stalker.core.common.network.PacketEffectBoard;
import org.zalvetro.stalker.core.common.network.PacketLightningMode;
import org.zalvetro.stalker.core.common.proxy.Proxy;
import org.zalvetro.stalker.core.side.client.block.tileentity.CTileEntityArtifact;
import org.zalvetro.stalker.core.side.client.proxy.ClientProxy;
import org.zalvetro.stalker.core.side.client.service.interaction.PlayerInteractions;
import org.zalvetro.stalker.core.side.client.user.UserData;
import org.zalvetro.stalker.core.side.client.util.hud.Indicator;
import org.zalvetro.stalker.core.side.client.util.hud.Indicators;
import org.zalvetro.stalker.test.TestRun;

/** The client's HUD logic: carry weight, warning indicators, the flashlight's light in the world, hidden artifacts. */
public class CoreClientHudTest {
    private static Minecraft mc;

    @BeforeClass
    public static void start() throws Exception {
        // The configs are edited in the copy before the client starts, so the client loads the
        // patched values.
        File run = TestRun.copy();
        // the jellyfish carries 10 more; a buried group that only the Veles detector finds
        edit(new File(run, "config/stalker/common/items/equipment/artifacts.scfg"), "\"attributes\": {", "\"carry_weight\": \"+10\", \"attributes\": {");
        edit(new File(run, "config/stalker/common/blocks/artifact/groups.scfg"), "\"common\": {",
                "\"buried\": {\"hidden\": true, \"detectors\": [\"veles\"], \"items\": [\"stalker_core:artifact_jellyfish\"]}, \"common\": {");
        mc = Minecraft.start(run);
        // The connection event is posted once for all tests, after startup.
        FMLCommonHandler.instance().bus().post(new FMLNetworkEvent.ClientConnectedToServerEvent());
    }

    private static void edit(File file, String from, String to) throws Exception {
        Path path = file.toPath();
        String text = new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
        // The check fails if the marker text is missing. Otherwise String.replace would leave the
        // file unchanged and the tests would run on the unpatched config.
        assertTrue(file + " has " + from, text.contains(from));
        Files.write(path, text.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    @Before
    public void join() {
        // A new world and player for each test keep placed blocks and inventory from one test out
        // of the next.
        mc.field_71441_e = new WorldClient();
        mc.field_71439_g = new EntityClientPlayerMP(mc.field_71441_e, "Stalker");
        mc.field_71439_g.func_70107_b(0.5, 64, 0.5);
    }

    private static ItemStack stack(String item, int size) {
        // Looks the item up in the registry by its stalker_core name.
        return new ItemStack((Item) Item.field_150901_e.func_82594_a("stalker_core:" + item), size);
    }

    private static void tick(EntityPlayer player) {
        // The tests post a START player tick after changing the inventory and then expect updated
        // carry weight and effects.
        FMLCommonHandler.instance().bus().post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
    }

    @Test
    public void carryWeightFromTheWeightsAgainstTheBackpackCapacity() {
        EntityPlayer player = mc.field_71439_g;
        // Three sunrise armor sets and 20 bolts total 26.0, one over the backpack's 25, which must
        // raise OVERWEIGHT at level LOW.
        int backpack = InventoryPlayer.SECTION_BACKPACK.getMinOffset();
        player.field_71071_by.func_70299_a(backpack, stack("armorset_sunrise", 1));
        player.field_71071_by.func_70299_a(backpack + 1, stack("armorset_sunrise", 1));
        player.field_71071_by.func_70299_a(backpack + 2, stack("armorset_sunrise", 1));
        player.field_71071_by.func_70299_a(backpack + 3, stack("junk_bolt", 20));
        tick(player);
        assertEquals(26.0, ClientProxy.getUserData().get(UserData.CARRY_WEIGHT).getValue(), 1e-9);
        assertNotNull("over the 25 the backpack takes", ClientProxy.getUserData().get(UserData.EFFECT_BOARD).get(EffectSource.ofTech(Effect.OVERWEIGHT)));
        Indicators.OVERWEIGHT.update();
        assertEquals(Indicator.Warn.Level.LOW, ((Indicator.Warn) Indicators.OVERWEIGHT).getLevel());

        // The jellyfish adds 0.5 weight (26.0 to 26.5) but 10 capacity. Since 26.5 is under 35,
        // the overweight effect and its indicator must clear.
        player.field_71071_by.func_70299_a(InventoryPlayer.SECTION_ARTIFACT.getMinOffset(), stack("artifact_jellyfish", 1));
        tick(player);
        assertEquals(26.5, ClientProxy.getUserData().get(UserData.CARRY_WEIGHT).getValue(), 1e-9);
        assertNull("the jellyfish carries 10 more", ClientProxy.getUserData().get(UserData.EFFECT_BOARD).get(EffectSource.ofTech(Effect.OVERWEIGHT)));
        Indicators.OVERWEIGHT.update();
        assertFalse(Indicators.OVERWEIGHT.isVisible());
    }

    @Test
    public void bleedingIndicatorShowsItsLevelAtTheShippedThresholds() {
        // Durations are paired with expected levels. 0 s sends the effect without data and must
        // hide the indicator; 30, 90 and 200 s must show LOW, MEDIUM and HIGH.
        int[] seconds = {0, 30, 90, 200};
        Indicator.Warn.Level[] levels = {null, Indicator.Warn.Level.LOW, Indicator.Warn.Level.MEDIUM, Indicator.Warn.Level.HIGH};
        for (int i = 0; i < seconds.length; i++) {
            PacketEffectBoard.TransferEffect effect = new PacketEffectBoard.TransferEffect(Effect.BLEEDING, EffectSource.ofTemp(Effect.BLEEDING));
            if (seconds[i] > 0) {
                // The third value is the duration in seconds times 20 ticks, so 90 s gives 1800.
                effect.setData(1.0, 20, seconds[i] * 20, 0);
            }
            fromServer(new PacketEffectBoard(Collections.singletonList(effect)));
            Indicators.BLEEDING.update();
            assertEquals(seconds[i] + " s", levels[i], ((Indicator.Warn) Indicators.BLEEDING).getLevel());
            assertEquals(levels[i] != null, Indicators.BLEEDING.isVisible());
        }
        // With no armor worn, the wear indicator must stay hidden.
        Indicators.EQUIPMENT_WEAR.update();
        assertFalse("no armor, no wear warning", Indicators.EQUIPMENT_WEAR.isVisible());
    }

    @Test
    public void flashlightLightsTheLookedAtSpotAndTheLightFades() throws Exception {
        WorldClient world = mc.field_71441_e;
        // A plain solid-material block builds a 5 by 5 wall at z 5, spanning x -2 to 2 and y 62 to
        // 66, so the look ray has something to stop on.
        Block wall = new Block(Material.field_151576_e) {
        };
        for (int x = -2; x <= 2; x++) {
            for (int y = 62; y <= 66; y++) {
                world.func_147449_b(x, y, 5, wall);
            }
        }
        // The storage box sits in the wall at the ray's height, and the light is expected in the
        // air block in front of it at z 4.
        world.func_147449_b(0, 64, 5, (Block) Block.field_149771_c.func_82594_a("stalker_core:storage_small"));
        fromServer(new PacketLightningMode(LightningSources.FLASHLIGHT));
        // The test expects the flashlight light to be placed after the mode packet and one render
        // tick.
        FMLCommonHandler.instance().bus().post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, 1.0F));
        assertSame("the light is on the box's face", BlockLightSource.getInstance(), world.func_147439_a(0, 64, 4));
        // Bits 4 to 7 of the packed light value hold the block light, and the light source must
        // give 10 there.
        assertEquals("the light source's level", 10, world.func_72802_i(0, 64, 4, 0) >> 4 & 15);
        // The prompt for the same ray must still be the box's open prompt, so the light block must
        // not block interaction.
        PlayerInteractions.InteractionObject prompt = PlayerInteractions.from(mc.field_71439_g, (MovingObjectPosition) look(world));
        assertEquals("F looks through the light", "interaction.open", prompt.getLocale());

        // After 150 ms and one world tick, the light block must be gone and the spot must be air
        // again.
        Thread.sleep(150);
        world.func_72835_b();
        assertSame("faded out", Blocks.field_150350_a, world.func_147439_a(0, 64, 4));
    }

    @Test
    public void hiddenArtifactIsTargetedOnlyWithADetectorOfItsGroup() {
        WorldClient world = mc.field_71441_e;
        // The artifact block is set at z 4 on the look ray, then given its group and item through
        // a tile-entity data packet, as a server update would.
        world.func_147465_d(0, 64, 4, (Block) Block.field_149771_c.func_82594_a("stalker_core:artifact_buried"), 0, 3);
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74778_a("group", "buried");
        tag.func_74768_a("item", Item.func_150891_b(stack("artifact_jellyfish", 1).func_77973_b()));
        ((CTileEntityArtifact) world.func_147438_o(0, 64, 4)).onDataPacket(null, new S35PacketUpdateTileEntity(0, 64, 4, 0, tag));

        InventoryPlayer inventory = mc.field_71439_g.field_71071_by;
        // Only the Veles detector, the one listed for the buried group, may let the ray hit the
        // hidden artifact; an empty hand and the Echo detector must miss it.
        assertNull("empty hand", look(world));
        inventory.field_70462_a[inventory.field_70461_c] = new ItemStack(ItemDetector.getInstance(), 1, ItemDetector.Type.ECHO.ordinal());
        assertNull("not a detector of its group", look(world));
        inventory.field_70462_a[inventory.field_70461_c] = new ItemStack(ItemDetector.getInstance(), 1, ItemDetector.Type.VELES.ordinal());
        assertNotNull(look(world));
    }

    /** What the player's look (along +z from its eyes) hits. */
    private static Object look(WorldClient world) {
        // The ray runs from z 0.5 to z 8.5, so it reaches the blocks the tests place at z 4 and z
        // 5.
        return world.func_147447_a(Vec3.func_72443_a(0.5, 64.5, 0.5), Vec3.func_72443_a(0.5, 64.5, 8.5), false, false, false);
    }

    private static void fromServer(IMessage message) {
        // Queues the message for the client and delivers each drained packet by hand, so the
        // client handlers have run by the time this returns.
        Proxy.getNetworkManager().getChannel().sendTo(message, null);
        for (SimpleNetworkWrapper.Packet packet : SimpleNetworkWrapper.drain(Side.CLIENT)) {
            packet.channel.deliver(packet, null);
        }
    }
}
