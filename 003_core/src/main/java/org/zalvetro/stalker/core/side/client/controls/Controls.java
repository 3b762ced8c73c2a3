/*
 * Defines the client key bindings and the action each one runs. When the class is first loaded, a
 * static block fills a registry with five Bind entries, each pairing a KeyBinding with a Runnable.
 * init then registers every KeyBinding with FML's ClientRegistry and registers a ControlsHandler
 * for events. Because the static block runs before any static method, the registry is already full
 * when init loops over it. The actions work on the client player, and where the server must agree
 * they send a packet through ClientProxy's channel.
 */
package org.zalvetro.stalker.core.side.client.controls;

import cpw.mods.fml.client.registry.ClientRegistry;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.network.play.client.C02PacketUseEntity;
import net.minecraft.network.play.client.C08PacketPlayerBlockPlacement;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;

import org.lwjgl.input.Keyboard;
import org.zalvetro.stalker.core.common.data.registry.DefaultRegistry;
import org.zalvetro.stalker.core.common.data.registry.IRegistry;
import org.zalvetro.stalker.core.common.data.registry.IRegistryNode;
import org.zalvetro.stalker.core.common.entity.lightning.ILightningSource;
import org.zalvetro.stalker.core.common.entity.lightning.LightningWatcher;
import org.zalvetro.stalker.core.common.network.PacketDebugMode;
import org.zalvetro.stalker.core.common.network.PacketLightningMode;
import org.zalvetro.stalker.core.common.proxy.Proxy;
import org.zalvetro.stalker.core.side.client.event.AutoJumpHandler;
import org.zalvetro.stalker.core.side.client.event.ControlsHandler;
import org.zalvetro.stalker.core.side.client.event.DebugHandler;
import org.zalvetro.stalker.core.side.client.gui.menu.GuiGameMenu;
import org.zalvetro.stalker.core.side.client.gui.menu.content.page.ContentPages;
import org.zalvetro.stalker.core.side.client.item.tool.CItemLightning;
import org.zalvetro.stalker.core.side.client.proxy.ClientProxy;
import org.zalvetro.stalker.core.side.client.service.Service;
import org.zalvetro.stalker.core.side.client.service.interaction.PlayerInteractions;
import org.zalvetro.stalker.core.side.client.service.map.WorldMapService;
import org.zalvetro.stalker.core.side.client.user.UserData;

public class Controls {

	private static final DefaultRegistry<Bind> REGISTRY = new DefaultRegistry<>();

	public static IRegistry<Bind> getRegistry() {
		return REGISTRY;
	}

	public static void init() {
		for (Bind bind : REGISTRY) {
			ClientRegistry.registerKeyBinding(bind.getKeyBinding());
		}

		Proxy.registerEvents(new ControlsHandler());
	}

	static {
		REGISTRY.register(Bind.builder().group("stalker").locale("key.debug-mode").key(Keyboard.KEY_F7).runnable(new Runnable() {
			@Override
			public void run() {
				// Requests the opposite of the current DebugHandler state; nothing is flipped
				// locally here, only the request is sent.
				ClientProxy.getNetworkManager().getChannel().sendToServer(new PacketDebugMode(!DebugHandler.isActive()));
			}
		}).build());

		REGISTRY.register(Bind.builder().group("stalker").locale("key.interact").key(Keyboard.KEY_F).runnable(new Runnable() {
			@Override
			public void run() {
				Minecraft mc = Minecraft.func_71410_x();
				if (mc.field_71439_g != null) {
					World world = mc.field_71439_g.field_70170_p;
					MovingObjectPosition mop = PlayerInteractions.getMouseOver(1.0F);
					PlayerInteractions.InteractionObject object = PlayerInteractions.from(mc.field_71439_g, mop);
					// A null result from PlayerInteractions.from means the key does nothing.
					if (object != null) {
						switch (object.getType()) {
							case BLOCK:
								Block block = world.func_147439_a(mop.field_72311_b, mop.field_72312_c, mop.field_72309_d);
								if (block != null) {
									// Hit coordinates are made relative to the block corner; for
									// example, a hit at x 10.25 on block x 10 gives 0.25.
									float hitX = (float) mop.field_72307_f.field_72450_a - mop.field_72311_b;
									float hitY = (float) mop.field_72307_f.field_72448_b - mop.field_72312_c;
									float hitZ = (float) mop.field_72307_f.field_72449_c - mop.field_72309_d;
									// The block's handler runs locally first. A placement packet
									// carrying the held item then goes to the server, so both
									// sides react.
									block.func_149727_a(world, mop.field_72311_b, mop.field_72312_c, mop.field_72309_d, mc.field_71439_g, mop.field_72310_e, hitX, hitY, hitZ);
									mc.func_147114_u().func_147297_a(new C08PacketPlayerBlockPlacement(mop.field_72311_b, mop.field_72312_c, mop.field_72309_d, mop.field_72310_e, mc.field_71439_g.field_71071_by.func_70448_g(), hitX, hitY, hitZ));
								}
								break;
							case ENTITY:
								Entity entity = mop.field_72308_g;
								if (entity != null) {
									// For entities only the INTERACT packet is sent; nothing runs
									// locally.
									mc.func_147114_u().func_147297_a(new C02PacketUseEntity(mop.field_72308_g, C02PacketUseEntity.Action.INTERACT));
								}
								break;
							default:
								break;
						}
					}

				}
			}
		}).build());

		REGISTRY.register(Bind.builder().group("stalker").locale("key.open-map").key(Keyboard.KEY_M).runnable(new Runnable() {
			@Override
			public void run() {
				// Without a WorldMapService the key does nothing.
				if (Service.getService(WorldMapService.class) != null) {
					// Opens the game menu with six pages; selected(2) matches MAP when the pages
					// are counted from zero.
					Minecraft.func_71410_x().func_147108_a(GuiGameMenu.builder()
							.container(Minecraft.func_71410_x().field_71439_g.field_71069_bz)
							.page(ContentPages.INVENTORY)
							.page(ContentPages.CRAFT)
							.page(ContentPages.MAP)
							.page(ContentPages.JOURNAL)
							.page(ContentPages.AUCTION)
							.page(ContentPages.MANUAL)
							.selected(2).build());
				}
			}
		}).build());

		REGISTRY.register(Bind.builder().group("stalker").locale("key.lightning").key(Keyboard.KEY_G).runnable(new Runnable() {
			@Override
			public void run() {
				Minecraft mc = Minecraft.func_71410_x();
				LightningWatcher watcher = ClientProxy.getUserData().get(UserData.LIGHTNING_WATCHER);
				ItemStack stack = LightningWatcher.getEquippedLightning(mc.field_71439_g);
				// When a mode is active, mode becomes null, which means switch off. When none is
				// active, mode is the source of the equipped stack, which may also be null.
				ILightningSource mode = watcher.getType() == null ? LightningWatcher.getLightningSource(stack) : null;
				// Equal values, such as off with nothing equipped, leave everything unchanged.
				if (mode != watcher.getType()) {
					// Switching on fails with a sound only when the stack can be neither consumed
					// nor recharged; the watcher and the server stay untouched in that case.
					if (mode != null && !LightningWatcher.canConsume(stack, mode, true) && !LightningWatcher.canRecharge(mc.field_71439_g, mode, true)) {
						mc.func_147118_V().func_147682_a(CItemLightning.getSound(mode, CItemLightning.State.FAILURE));
					} else {
						if (mode == null) {
							// The off sound uses the old type because mode is null here.
							mc.func_147118_V().func_147682_a(CItemLightning.getSound(watcher.getType(), CItemLightning.State.OFF));
						} else {
							mc.func_147118_V().func_147682_a(CItemLightning.getSound(mode, CItemLightning.State.ON));
						}
						// The watcher is updated locally and the same mode is sent to the server.
						watcher.setType(mode);
						ClientProxy.getNetworkManager().getChannel().sendToServer(new PacketLightningMode(mode));
					}
				}
			}
		}).build());

		REGISTRY.register(Bind.builder().group("stalker").locale("key.toggle-auto-jump").key(Keyboard.KEY_J).runnable(new Runnable() {
			@Override
			public void run() {
				// Toggles auto jump and reports the new state in a translated chat line, using the
				// key controls.auto_jump.enabled or controls.auto_jump.disabled.
				AutoJumpHandler.setEnabled(!AutoJumpHandler.isEnabled());
				Minecraft.func_71410_x().field_71439_g.func_145747_a(new ChatComponentText(StatCollector.func_74838_a("controls.auto_jump." + (AutoJumpHandler.isEnabled() ? "enabled" : "disabled"))));
			}
		}).build());
	}

	/**
	 * A registry entry whose name is group:locale, such as "stalker:key.interact". Its KeyBinding
	 * carries the locale as description and the group as category.
	 */
	public static class Bind implements IRegistryNode {
		private final String name;
		private final KeyBinding keyBinding;
		private final Runnable runnable;

		public static Builder builder() {
			return new Builder();
		}

		private Bind(String name, KeyBinding keyBinding, Runnable runnable) {
			this.name = name;
			this.keyBinding = keyBinding;
			this.runnable = runnable;
		}

		@Override
		public String getRegistryName() {
			return name;
		}

		public KeyBinding getKeyBinding() {
			return keyBinding;
		}

		public Runnable getRunnable() {
			return runnable;
		}

		public static class Builder {

			private String group;
			private String locale;
			private int key;
			private Runnable runnable;

			private Builder() {
			}

			public Builder group(String group) {
				this.group = group;
				return this;
			}

			public Builder locale(String locale) {
				this.locale = locale;
				return this;
			}

			public Builder key(int key) {
				this.key = key;
				return this;
			}

			public Builder runnable(Runnable runnable) {
				this.runnable = runnable;
				return this;
			}

			public Bind build() {
				// Fields that were never set keep their defaults, so key becomes 0 and a missing
				// group or locale appears as "null" in the name.
				return new Bind(group + ":" + locale, new KeyBinding(locale, key, group), runnable);
			}
		}

	}

}
