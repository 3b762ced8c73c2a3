/*
 * Starts one server for the whole class from a copied test run whose consumables config gains an
 * extra "thorn" item, then drives logins, equipment and item use by ticking that server by hand.
 * Results are read from the server-side user data, mainly the effect and infection boards, and
 * from the packets queued for the client. The server and the client-bound packet queue are shared
 * by every test, so tests drain the queue before the step they check and keep only packets
 * addressed to their own player, each logged in under a distinct name.
 */
package org.zalvetro.stalker.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.zalvetro.stalker.core.common.attribute.PlayerAttributes;
import org.zalvetro.stalker.core.common.data.DataManager;
import org.zalvetro.stalker.core.common.entity.effect.Effect;
import org.zalvetro.stalker.core.common.entity.effect.EffectBoard;
import org.zalvetro.stalker.core.common.entity.effect.EffectSource;
import org.zalvetro.stalker.core.common.network.PacketEffectBoard;
import org.zalvetro.stalker.core.common.network.PacketInfectionBoard;
import org.zalvetro.stalker.core.common.network.craft.PacketCraftLevel;
import org.zalvetro.stalker.core.common.world.infection.InfectionTypeData;
import org.zalvetro.stalker.core.common.world.infection.InfectionTypes;
import org.zalvetro.stalker.core.side.server.proxy.ServerProxy;
import org.zalvetro.stalker.core.side.server.user.UserData;
import org.zalvetro.stalker.test.TestRun;

public class CoreServerPlayerTest {
    /**
     * Shared by all tests and started once in start; time on it passes only when a test calls
     * tick, so effect durations are counted in the ticks a test asks for.
     */
    private static MinecraftServer server;

    @BeforeClass
    public static void start() throws Exception {
        // The run directory is a fresh copy, so the config edit below touches only this run.
        File run = TestRun.copy();
        // an operator's consumable that schedules bleeding
        Path consumables = new File(run, "config/stalker/common/items/consumables.scfg").toPath();
        String config = new String(Files.readAllBytes(consumables), StandardCharsets.UTF_8);
        // The brace is escaped because a bare "{" is special in a regex, and replaceFirst puts the
        // new entry right after the first opening brace; its trailing comma keeps the JSON valid
        // as long as the object already had an entry. The thorn stacks to 4, takes a use duration
        // of 1, schedules INC_BLEEDING at strength 3 for 2s and yields a junk bolt, which
        // scheduledBleedingTicksToItsEnd relies on.
        Files.write(consumables, config.replaceFirst("\\{", "{\"thorn\": {\"stackSize\": 4, \"use-duration\": 1, \"effects\": "
                + "{\"INC_BLEEDING\": {\"strength\": \"3\", \"duration\": \"2s\"}}, \"desc\": [], \"sounds\": {}, \"products\": [{\"id\": \"stalker_core:junk_bolt\"}]},")
                .getBytes(StandardCharsets.UTF_8));
        // The edit is written before the start, so the started server sees the thorn entry.
        server = MinecraftServer.start(run);
        assertTrue(server.isRunning());
    }

    /**
     * Runs the server loop the given number of times; zero or a negative count does nothing.
     */
    private static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
    }

    /**
     * Drains the whole client queue, so packets for other players or other discriminators are
     * thrown away, and a later call sees only what was queued after this one; gives an empty list
     * when nothing matches.
     */
    private static List<SimpleNetworkWrapper.Packet> sent(EntityPlayerMP player, int discriminator) {
        List<SimpleNetworkWrapper.Packet> packets = new ArrayList<SimpleNetworkWrapper.Packet>();
        for (SimpleNetworkWrapper.Packet packet : SimpleNetworkWrapper.drain(Side.CLIENT)) {
            if (packet.player == player && packet.discriminator == discriminator) {
                packets.add(packet);
            }
        }
        return packets;
    }

    /** Holds one of the item and right-clicks with it until the use is done. */
    private static void use(EntityPlayerMP player, String item) {
        // The registry lookup adds the "stalker_core:" prefix, so callers pass the bare item name.
        ItemStack stack = new ItemStack((Item) Item.field_150901_e.func_82594_a("stalker_core:" + item));
        // Slot 0 is selected and then overwritten, so whatever the player held there before is
        // lost.
        player.field_71071_by.field_70461_c = 0;
        player.field_71071_by.field_70462_a[0] = stack;
        player.field_71134_c.func_73085_a(player, player.field_70170_p, stack);
        // The tick count is read from the player after the click, so the use has run its course
        // when the method returns.
        tick(player.func_71052_bv());
    }

    private static EffectBoard board(EntityPlayerMP player) {
        return ServerProxy.getUserData(player).get(UserData.EFFECT_BOARD);
    }

    @Test
    public void joiningPlayerGetsCraftLevelEffectsAndInfection() {
        // The user data is set on a player object made before login; the assertions after login
        // show that the same data is found again for the logged-in "joiner".
        EntityPlayerMP before = new EntityPlayerMP(server.getWorld(), "joiner");
        DataManager userData = ServerProxy.getUserData(before);
        userData.set(UserData.CRAFT_LEVEL, 3);
        userData.get(UserData.INFECTION_BOARD).set(InfectionTypes.PSIONIC, 0.5F);
        // Clears packets left by earlier setup, so the drain after login holds only what the login
        // sent.
        SimpleNetworkWrapper.drain(Side.CLIENT);

        EntityPlayerMP player = server.login("joiner");
        List<SimpleNetworkWrapper.Packet> packets = SimpleNetworkWrapper.drain(Side.CLIENT);
        assertEquals(3, ((PacketCraftLevel) find(packets, player, 3).decode()).getValue());
        assertTrue(((PacketEffectBoard) find(packets, player, 4).decode()).getEffects().isEmpty());
        PacketInfectionBoard infection = (PacketInfectionBoard) find(packets, player, 5).decode();
        // The infection list is indexed by the type's registry id, and 0.5 is the value stored
        // before login.
        assertEquals(0.5F, infection.getDataList().get(InfectionTypes.PSIONIC.getRegistryId()).getValue(), 0.0001F);
    }

    /**
     * Returns the first matching packet and fails the test with the missing discriminator in the
     * message instead of returning null.
     */
    private static SimpleNetworkWrapper.Packet find(List<SimpleNetworkWrapper.Packet> packets, EntityPlayerMP player, int discriminator) {
        for (SimpleNetworkWrapper.Packet packet : packets) {
            if (packet.player == player && packet.discriminator == discriminator) {
                return packet;
            }
        }
        throw new AssertionError("no packet " + discriminator);
    }

    @Test
    public void equipmentGivesItsModifiersEffectsAndSetBonus() {
        EntityPlayerMP player = server.login("wearer");
        InventoryPlayer inventory = player.field_71071_by;
        // The base speed is read before any equipment so the later checks can compare against it.
        double speed = player.func_110148_a(PlayerAttributes.MOVEMENT_SPEED).func_111126_e();
        DataManager userData = ServerProxy.getUserData(player);

        inventory.func_70299_a(InventoryPlayer.SECTION_ARMOR.getMinOffset(), new ItemStack((Item) Item.field_150901_e.func_82594_a("stalker_core:armorset_sunrise")));
        // Every inventory change is followed by one tick before its check, so the attributes are
        // read after the server has had a tick to apply the change.
        tick(1);
        assertEquals(35, userData.get(UserData.ATTRIBUTES).getAttributeInstance(PlayerAttributes.BACKPACK_CAPACITY).func_111126_e(), 0.0001);
        assertEquals(20, userData.get(UserData.ATTRIBUTES).getAttributeInstance(PlayerAttributes.PROTECTION_RADIATION).func_111126_e(), 0.0001);

        inventory.func_70299_a(InventoryPlayer.SECTION_ARMOR.getMinOffset() + 1, new ItemStack((Item) Item.field_150901_e.func_82594_a("stalker_core:armorhelmet_sphere")));
        tick(1);
        // Adding the helmet raises capacity from 35 to 40, an extra 5 that is present only while
        // both pieces are worn.
        assertEquals("the set bonus", 40, userData.get(UserData.ATTRIBUTES).getAttributeInstance(PlayerAttributes.BACKPACK_CAPACITY).func_111126_e(), 0.0001);

        inventory.func_70299_a(InventoryPlayer.SECTION_ARTIFACT.getMinOffset(), new ItemStack((Item) Item.field_150901_e.func_82594_a("stalker_core:artifact_jellyfish")));
        tick(1);
        assertTrue(player.func_110148_a(PlayerAttributes.MOVEMENT_SPEED).func_111126_e() > speed);
        assertTrue(userData.get(UserData.ATTRIBUTES).getAttributeInstance(PlayerAttributes.JUMP_HEIGHT).func_111126_e() > PlayerAttributes.JUMP_HEIGHT.func_111110_b());
        assertNotNull(board(player).get(e -> e.getEffect() == Effect.SPRINT));

        // With the artifact and helmet removed, speed returns to the recorded base, SPRINT leaves
        // the board and capacity drops back to the armor set's own 35.
        inventory.func_70299_a(InventoryPlayer.SECTION_ARTIFACT.getMinOffset(), null);
        inventory.func_70299_a(InventoryPlayer.SECTION_ARMOR.getMinOffset() + 1, null);
        tick(1);
        assertEquals(speed, player.func_110148_a(PlayerAttributes.MOVEMENT_SPEED).func_111126_e(), 0.0001);
        assertNull(board(player).get(e -> e.getEffect() == Effect.SPRINT));
        assertEquals("no set bonus", 35, userData.get(UserData.ATTRIBUTES).getAttributeInstance(PlayerAttributes.BACKPACK_CAPACITY).func_111126_e(), 0.0001);
    }

    @Test
    public void healEffectRaisesHealthThenExpires() {
        EntityPlayerMP player = server.login("patient");
        // Health is lowered to 10 so that regeneration has room to show, and the drain keeps
        // earlier packets out of the check below.
        player.func_70606_j(10);
        SimpleNetworkWrapper.drain(Side.CLIENT);

        use(player, "consumables_medkit");
        assertNotNull(board(player).get(EffectSource.ofTemp(Effect.REGENERATION)));
        assertTrue(((PacketEffectBoard) sent(player, 4).get(0).decode()).getEffects().get(0).hasData());

        // After 40 ticks health is above 11, the temporary effect is gone, and the latest board
        // packet names REGENERATION with no data, which is the form a removal takes here.
        tick(40);
        assertTrue(player.func_110143_aJ() > 11);
        assertNull("expired", board(player).get(EffectSource.ofTemp(Effect.REGENERATION)));
        PacketEffectBoard removal = (PacketEffectBoard) sent(player, 4).get(0).decode();
        assertEquals(Effect.REGENERATION, removal.getEffects().get(0).getEffect());
        assertFalse(removal.getEffects().get(0).hasData());
    }

    @Test
    public void damageEffectLowersHealthUntilCleansed() {
        EntityPlayerMP player = server.login("poisoned");
        use(player, "consumables_rotten_meat");
        tick(20);
        // After 20 ticks the poisoned player ends at 19.
        assertEquals(19, player.func_110143_aJ(), 0.0001);

        // The antidote removes the temporary WITHER effect, and health then stays the same across
        // the next 20 ticks.
        use(player, "consumables_antidote");
        assertNull(board(player).get(EffectSource.ofTemp(Effect.WITHER)));
        float health = player.func_110143_aJ();
        tick(20);
        assertEquals(health, player.func_110143_aJ(), 0.0001);
    }

    @Test
    public void scheduledBleedingTicksToItsEnd() {
        EntityPlayerMP player = server.login("pricked");
        // Every backpack slot is filled with a flashlight, so the thorn's junk bolt product has no
        // room and must drop as an entity.
        for (int i = 0; i < InventoryPlayer.SECTION_BACKPACK.getSize(); i++)
            player.field_71071_by.func_70299_a(InventoryPlayer.SECTION_BACKPACK.getMinOffset() + i, new ItemStack((Item) Item.field_150901_e.func_82594_a("stalker_core:light_flashlight")));
        // Item entities are counted before the use so the check can expect exactly one more
        // afterwards.
        long items = server.getWorld().field_72996_f.stream().filter(e -> e instanceof EntityItem).count();
        use(player, "consumables_thorn");
        assertEquals("its product drops beside the full backpack", items + 1, server.getWorld().field_72996_f.stream().filter(e -> e instanceof EntityItem).count());
        // 300 ticks run well past the configured 2s, so both the scheduling effect and the
        // bleeding it starts must be gone while health ends below 20.
        tick(300);
        assertTrue("it bled", player.func_110143_aJ() < 20);
        assertNull("over", board(player).get(e -> e.getEffect() == Effect.INC_BLEEDING || e.getEffect() == Effect.BLEEDING));
    }

    @Test
    public void infectionStaysWithinThresholdAndHurts() {
        EntityPlayerMP player = server.login("stalker");
        SimpleNetworkWrapper.drain(Side.CLIENT);
        // Drinking twice leaves radiation exactly at its threshold, so the second dose is capped
        // there rather than added in full.
        use(player, "consumables_radioactive_water");
        use(player, "consumables_radioactive_water");
        float threshold = InfectionTypes.RADIATION.get(InfectionTypeData.THRESHOLD);
        assertEquals(threshold, ServerProxy.getUserData(player).get(UserData.INFECTION_BOARD).get(InfectionTypes.RADIATION), 0.0001F);

        float health = player.func_110143_aJ();
        tick(20);
        // The expected loss over 20 ticks is what the type's damage factory gives at the threshold
        // value.
        float damage = InfectionTypes.RADIATION.get(InfectionTypeData.DAMAGE_FACTORY).getDamage(threshold);
        assertEquals(health - damage, player.func_110143_aJ(), 0.0001F);
        // Only the last infection packet is checked; it shows the threshold minus one REDUCTION
        // step.
        List<SimpleNetworkWrapper.Packet> boards = sent(player, 5);
        float sent = ((PacketInfectionBoard) boards.get(boards.size() - 1).decode()).getDataList().get(InfectionTypes.RADIATION.getRegistryId()).getValue();
        assertEquals(threshold - InfectionTypes.RADIATION.get(InfectionTypeData.REDUCTION), sent, 0.0001F);
    }
}
