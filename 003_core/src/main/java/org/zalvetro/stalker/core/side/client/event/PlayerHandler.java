/*
 * Client-side player hooks. Each tick of the local player refreshes the user data store in order:
 * attributes, equipment, effect board, potion mirroring, carry weight, then zones. The detector
 * renderer updates in the other phase. Jumps are rescaled by the jump-height attribute. On
 * resource refresh, downloadable packs are checked by MD5 and file size before they are listed.
 * Consumable item use starts and stops sounds kept in a per-player extended property.
 */
package org.zalvetro.stalker.core.side.client.event;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.ISound;
import net.minecraft.client.audio.ITickableSound;
import net.minecraft.client.resources.ResourcePackRepository;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.world.World;
import net.minecraftforge.common.IExtendedEntityProperties;
import net.minecraftforge.event.ResourceRefreshEvent;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerUseItemEvent;

import org.apache.commons.codec.digest.DigestUtils;
import org.zalvetro.stalker.core.StalkerCoreMod;
import org.zalvetro.stalker.core.common.attribute.PlayerAttributes;
import org.zalvetro.stalker.core.common.data.DataManager;
import org.zalvetro.stalker.core.common.data.DataObjectKey;
import org.zalvetro.stalker.core.common.entity.effect.Effect;
import org.zalvetro.stalker.core.common.entity.effect.EffectBoard;
import org.zalvetro.stalker.core.common.entity.effect.EffectSource;
import org.zalvetro.stalker.core.common.entity.effect.classic.EffectClassicPotion;
import org.zalvetro.stalker.core.common.entity.lightning.LightningSources;
import org.zalvetro.stalker.core.common.item.ItemConsumables;
import org.zalvetro.stalker.core.side.client.proxy.ClientProxy;
import org.zalvetro.stalker.core.side.client.render.ItemDetectorRenderer;
import org.zalvetro.stalker.core.side.client.resources.VarResourcePack;
import org.zalvetro.stalker.core.side.client.resources.VarResourcePackManager;
import org.zalvetro.stalker.core.side.client.user.UserData;
import org.zalvetro.stalker.core.side.client.util.sound.SoundFX;

public class PlayerHandler {

    /**
     * Board effects that are mirrored as vanilla potions each tick. Both casts run during class
     * initialisation, so these Effect constants must be EffectClassicPotion instances or the class
     * fails to load.
     */
    private static final EffectClassicPotion[] POTION_EFFECTS = {
        (EffectClassicPotion) Effect.CONFUSION,
        (EffectClassicPotion) Effect.BLINDNESS,
    };

    @SubscribeEvent
    public void onTick(TickEvent.PlayerTickEvent event) {
        // Runs only when the player's world has field_72995_K set and the player is the Minecraft
        // instance's field_71439_g.
        if (event.player.field_70170_p.field_72995_K && event.player == Minecraft.func_71410_x().field_71439_g) {
            // All data updates happen at START; every other phase only updates the detector
            // renderer.
            if (event.phase == TickEvent.Phase.START) {
                DataManager userData = ClientProxy.getUserData();
                userData.get(UserData.ATTRIBUTES).registerAttributes(event.player);
                // The equipment watcher gets the board before board.update(), so any change it
                // makes is included in this tick's update and in the potion flags below.
                userData.get(UserData.EQUIPMENT_WATCHER).update(event.player, userData.get(UserData.EFFECT_BOARD));
                EffectBoard board = userData.get(UserData.EFFECT_BOARD);
                board.update();
                // Each potion is passed true exactly while the board holds that effect's temporary
                // source, and false otherwise. For example, with CONFUSION on the board, its
                // potion is provided this tick.
                for (EffectClassicPotion e : POTION_EFFECTS)
                    AmbientHandler.provideEffect(event.player, e.getPotion(), board.get(EffectSource.ofTemp(e)) != null);
                // The night vision flag is true when the lightning watcher's type is CAT_EYE,
                // NIGHTVISION or NIGHTVISION2.
                AmbientHandler.provideEffect(event.player, Potion.field_76439_r, ClientProxy.getUserData().get(UserData.LIGHTNING_WATCHER).getType() == LightningSources.CAT_EYE || ClientProxy.getUserData().get(UserData.LIGHTNING_WATCHER).getType() == LightningSources.NIGHTVISION || ClientProxy.getUserData().get(UserData.LIGHTNING_WATCHER).getType() == LightningSources.NIGHTVISION2);
                userData.get(UserData.CARRY_WEIGHT).update(event.player);
                userData.get(UserData.ZONES_WATCHER).update();
            } else ItemDetectorRenderer.getInstance().update();
        }
    }

    @SubscribeEvent
    public void onLivingJump(LivingEvent.LivingJumpEvent event) {
        if (event.entityLiving == Minecraft.func_71410_x().field_71439_g) {
            // baseMotY is the attribute's func_111110_b value and modifMotY the player's current
            // value for it. Their ratio scales the jump.
            double baseMotY = PlayerAttributes.JUMP_HEIGHT.func_111110_b();
            double modifMotY = ClientProxy.getUserData().get(UserData.ATTRIBUTES).getAttributeInstance(PlayerAttributes.JUMP_HEIGHT).func_111126_e();
            if (event.entityLiving.func_70644_a(Potion.field_76430_j)) {
                // Jump boost adds (amplifier + 1) * 0.1 to both values, so its extra motion is on
                // both sides of the ratio. Amplifier 1 adds about 0.2.
                double potionAmplifier = (event.entityLiving.func_70660_b(Potion.field_76430_j).func_76458_c() + 1) * 0.1F;
                baseMotY += potionAmplifier;
                modifMotY += potionAmplifier;
            }
            // The result is never below modifMotY. With base 0.5 and modif 0.75, an incoming 0.6
            // (ratio 1.2) becomes 0.9, while an incoming 0.4 becomes 0.75 because max picks 1.0.
            event.entityLiving.field_70181_x = modifMotY * Math.max(1.0, event.entityLiving.field_70181_x / baseMotY);
        }
    }

    @SubscribeEvent
    public void onEntityConstruct(EntityEvent.EntityConstructing event) {
        // Every player entity gets the property, not only the local one, so SoundIEEP.from finds
        // it for any player passed in by the use-item events.
        if (event.entity instanceof EntityPlayer) event.entity.registerExtendedProperties(SoundIEEP.IDENTIFIER, new SoundIEEP((EntityPlayer) event.entity));
    }

    @SubscribeEvent
    public void onResourceRefresh(ResourceRefreshEvent event) {
        Minecraft mc = Minecraft.func_71410_x();
        // A new manager wraps the repository on each refresh. Its update() result becomes the
        // starting value of modified.
        VarResourcePackManager manager = new VarResourcePackManager(mc.func_110438_M());
        AtomicBoolean modified = new AtomicBoolean(manager.update());
        // First pass: for each registered pack, record the current file's size and compare its MD5
        // hex with the expected hash. A missing file, a mismatch or a read failure clears the
        // pack's current entry.
        for (VarResourcePack pack : VarResourcePackManager.getRegistry()) {
            VarResourcePack.Entry varEntry = pack.getCurrent(); File file = manager.getFile(varEntry);
            if (file != null) {
                varEntry.setSize(file.length()); InputStream stream = null;
                try {
                    String hash = DigestUtils.md5Hex(stream = new FileInputStream(file));
                    if (!hash.equals(varEntry.getHash())) {
                        StalkerCoreMod.getLogger().warn("Wrong checksum of <" + varEntry.getFile() + ">");
                        pack.setCurrent(null);
                    }
                }catch (Exception ex) {
                    StalkerCoreMod.getLogger().warn("Failed to compute checksum of <" + varEntry.getFile() + ">");
                    pack.setCurrent(null);
                }finally {
                    // A failure to close is only printed; it does not change the pack's state.
                    if (stream != null) try { stream.close(); }catch (Exception ex) { ex.printStackTrace(); }
                }
            } else pack.setCurrent(null);
        }
        // Second pass: each pack that still has an entry must convert to a repository entry, and
        // its file must still have the size recorded in the first pass. Only then is it added to
        // the event list, so a file that changed between passes is dropped.
        for (VarResourcePack pack : VarResourcePackManager.getRegistry()) {
            VarResourcePack.Entry varEntry = pack.getCurrent();
            if (varEntry != null) {
                ResourcePackRepository.Entry packEntry = manager.convertEntry(pack.getCurrent(), true);
                if (packEntry != null) {
                    File file = manager.getFile(varEntry);
                    if (file != null) {
                        if (file.length() == varEntry.getSize()) event.getList().add(packEntry.func_110514_c());
                        else {
                            StalkerCoreMod.getLogger().warn("Failed to validate checksum of <" + varEntry.getFile() + ">");
                            pack.setCurrent(null);
                        }
                    }
                    else pack.setCurrent(null);
                } else {
                    StalkerCoreMod.getLogger().warn("Failed to found resource <" + varEntry.getFile() + ">");
                    pack.setCurrent(null);
                }
            }
            // Any pack left without a current entry marks the list modified, whether it was
            // cleared above or never had one.
            if (pack.getCurrent() == null) modified.set(true);
        }
        // The reversal flips the whole event list, including any entries that were in it before
        // this handler ran.
        Collections.reverse(event.getList());
        // Settings are applied only when update() reported a change or some pack has no current
        // entry.
        if (modified.get()) manager.apply(mc.field_71474_y);
    }

    @SubscribeEvent
    public void onUseItemStart(PlayerUseItemEvent.Start event) {
        // Start and Finish act only when the world's field_72995_K is set; Stop has no such check.
        if (event.entityPlayer.field_70170_p.field_72995_K && event.item.func_77973_b() instanceof ItemConsumables) {
            ItemConsumables consumables = (ItemConsumables) event.item.func_77973_b();
            // The start and process sounds begin together. Each one replaces any sound already
            // playing under its own key.
            playUseSound(event.entityPlayer, consumables, ItemConsumables.SOUND_START);
            playUseSound(event.entityPlayer, consumables, ItemConsumables.SOUND_PROCESS);
        }
    }

    @SubscribeEvent
    public void onUseItemStop(PlayerUseItemEvent.Stop event) {
        if (event.item.func_77973_b() instanceof ItemConsumables) {
            // Stopping a key that has no stored sound does nothing.
            stopUseSound(event.entityPlayer, ItemConsumables.SOUND_START);
            stopUseSound(event.entityPlayer, ItemConsumables.SOUND_PROCESS);
        }
    }

    @SubscribeEvent
    public void onUseItemFinish(PlayerUseItemEvent.Finish event) {
        if (event.entityPlayer.field_70170_p.field_72995_K && event.item.func_77973_b() instanceof ItemConsumables) {
            // Finish stops only the process sound and leaves the start sound running, then plays
            // the finish sound.
            stopUseSound(event.entityPlayer, ItemConsumables.SOUND_PROCESS);
            playUseSound(event.entityPlayer, (ItemConsumables) event.item.func_77973_b(), ItemConsumables.SOUND_FINISH);
        }
    }

    private void playUseSound(EntityPlayer player, ItemConsumables consumables, DataObjectKey<ItemConsumables.ISoundData> key) {
        ItemConsumables.ISoundData data = consumables.getSounds().get(key);
        // Items with no sound for this key play nothing. The key's registry name is the slot in
        // the player's sound map.
        if (data != null) SoundIEEP.from(player).play(key.getRegistryName(), data);
    }

    private void stopUseSound(EntityPlayer player, DataObjectKey<ItemConsumables.ISoundData> key) {
        SoundIEEP.from(player).stop(key.getRegistryName());
    }

    private static class ResourcePackData {
        private final VarResourcePackManager manager;
        private final VarResourcePack.Entry varEntry;
        private final ResourcePackRepository.Entry packEntry;
        private File file; private long size;

        public ResourcePackData(VarResourcePackManager manager, VarResourcePack.Entry varEntry, ResourcePackRepository.Entry packEntry) {
            this.manager = manager;
            this.varEntry = varEntry;
            this.packEntry = packEntry;
        }

        public VarResourcePack.Entry getVarEntry() { return varEntry; }
        public ResourcePackRepository.Entry getPackEntry() { return packEntry; }

        public File getFile() {
            if (file == null) {
                file = new File(manager.getRepository().func_110612_e(), varEntry.getFile());
                if (!file.exists() || !file.isFile()) throw new IllegalStateException("Illegal resource format of <" + varEntry.getFile() + ">");
            }
            return file;
        }

        public void preValidate() {
            File file = getFile(); size = file.length(); InputStream stream = null;
            try {
                DigestUtils.md5Hex(stream = new FileInputStream(file));
            }catch (Exception ex) {
                throw new IllegalStateException("Failed to compute checksum of <" + varEntry.getFile() + ">");
            }finally {
                if (stream != null) try { stream.close(); }catch (Exception ex) { ex.printStackTrace(); }
            }
        }

        public void postValidate() {
            File file = getFile();
            if (file.length() != size)
                throw new IllegalStateException("Failed to validate checksum of <" + varEntry.getFile() + ">");
        }

    }

    /**
     * A per-player table of named sounds, registered as extended entity properties under
     * stalker_sounds. Nothing is written to or read from NBT.
     */
    private static class SoundIEEP implements IExtendedEntityProperties {
        private static final String IDENTIFIER = "stalker_sounds";

        /**
         * Returns whatever is registered under the identifier, cast to SoundIEEP.
         */
        public static SoundIEEP from(Entity entity) { return (SoundIEEP) entity.getExtendedProperties(IDENTIFIER); }

        /**
         * Maps each key to the last sound played under it. Stopped sounds stay in the map until
         * the next play with the same key replaces them.
         */
        private final HashMap<String, CustomSound> sounds = new HashMap<>();
        private final EntityPlayer entity;

        public SoundIEEP(EntityPlayer entity) { this.entity = entity; }

        @Override public void saveNBTData(NBTTagCompound compound) { }
        @Override public void loadNBTData(NBTTagCompound compound) { }
        @Override public void init(Entity entity, World world) { }

        public void play(String key, ItemConsumables.ISoundData data) {
            // The previous sound under this key is marked done before the new one takes its slot,
            // so one key never leaves two sounds running.
            stop(key);
            // Repeat flag, resource, volume and pitch come from the item's sound data; attenuation
            // is always linear.
            CustomSound sound = (CustomSound) new CustomSound(entity)
                    .setRepeatable(data.isRepeatable()).setResource(data.getLocation())
                    .setVolume(data.getVolume()).setPitch(data.getPitch())
                    .setAttenuationType(ISound.AttenuationType.LINEAR);
            Minecraft.func_71410_x().func_147118_V().func_147682_a(sound);
            sounds.put(key, sound);
        }

        public void stop(String key) {
            CustomSound sound = sounds.get(key);
            if (sound != null) sound.done();
        }

        /**
         * A sound anchored to its player. Each tick moves it to the player's position, or marks it
         * done.
         */
        private static class CustomSound extends SoundFX implements ITickableSound {

            private final EntityPlayer source; private boolean repeatable = false, done = false;

            /**
             * The position is set in the constructor so playback starts at the player before the
             * first tick.
             */
            public CustomSound(EntityPlayer source) { this.source = source; updateLocation(); }

            @Override public boolean func_147657_c() { return repeatable; }
            public CustomSound setRepeatable(boolean repeatable) { this.repeatable = repeatable; return this; }

            /**
             * Once done is set, nothing in this class clears it, so the sound manager sees it as
             * finished from then on.
             */
            @Override public boolean func_147667_k() { return done; }
            public CustomSound done() { done = true; return this; }

            @Override
            public void func_73660_a() {
                // follow the player while it is alive and, for repeating sounds, still using the item
                if (Minecraft.func_71410_x().field_71439_g != null && source.func_70089_S()) {
                    ItemStack stack = source.func_71011_bu();
                    // A non-repeating sound follows the player until the player is no longer alive
                    // or the Minecraft player field is null. A repeating sound also ends once the
                    // player's in-use stack is null or its func_77975_n is not ACTION_USE.
                    if (!repeatable || (stack != null && stack.func_77975_n() == ItemConsumables.ACTION_USE)) {
                        updateLocation();
                        return;
                    }
                }
                done();
            }

            /**
             * Coordinates are narrowed from double to float for setPosition.
             */
            private void updateLocation() { setPosition((float) source.field_70165_t, (float) source.field_70163_u, (float) source.field_70161_v); }

        }

    }

}
