/*
 * Shows a keypad window for a combination lock tile entity and exchanges requests with the server
 * over the network channel. Digit and backspace buttons edit the caption of a display label, which
 * doubles as the input buffer. Confirm reads that caption according to the current Mode: it
 * matches a SecretCode alias, sends an UNLOCK, INFO, EDIT or SETUP request, or resets the display.
 * Replies arrive through onReceiveResponse, which is registered while the window is attached, and
 * move the window between modes. Every packet carries the screen's random UUID.
 */
package org.zalvetro.stalker.core.side.client.gui;

import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.ISound;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.Rectangle;
import org.zalvetro.stalker.core.common.block.BlockElectronicLock;
import org.zalvetro.stalker.core.common.block.tileentity.TileEntityCombinationLock;
import org.zalvetro.stalker.core.common.network.lock.PacketCombinationLockRequest;
import org.zalvetro.stalker.core.common.network.lock.PacketCombinationLockRequest.Action;
import org.zalvetro.stalker.core.common.proxy.Proxy;
import org.zalvetro.stalker.core.common.util.ArrayIterator;
import org.zalvetro.stalker.core.common.util.response.IResponseListener;
import org.zalvetro.stalker.core.common.util.response.ResponseMessage;
import org.zalvetro.stalker.core.side.client.economy.EconomyManager;
import org.zalvetro.stalker.core.side.client.gui.component.Label;
import org.zalvetro.stalker.core.side.client.gui.component.Window;
import org.zalvetro.stalker.core.side.client.gui.component.button.TexturedButton;
import org.zalvetro.stalker.core.side.client.gui.util.Color;
import org.zalvetro.stalker.core.side.client.gui.util.LayoutHelper;
import org.zalvetro.stalker.core.side.client.gui.util.RenderUtils;
import org.zalvetro.stalker.core.side.client.gui.util.Sprite;
import org.zalvetro.stalker.core.side.client.gui.util.alignment.HorizontalAlignment;
import org.zalvetro.stalker.core.side.client.gui.util.alignment.VerticalAlignment;
import org.zalvetro.stalker.core.side.client.gui.util.context.RenderContext;

public class GuiCombinationLock extends GuiScreenBase {
	private final UUID id = UUID.randomUUID();
	private final TileEntityCombinationLock tileEntity;
	
	public GuiCombinationLock(TileEntityCombinationLock tileEntity) {
		this.tileEntity = tileEntity;
		// The window is shown from the constructor, so it exists as soon as the screen does.
		getScreen().show(new CombinationLockWindow(this));
	}
	
	public TileEntityCombinationLock getCombinationLock() {
		return tileEntity;
	}
	
	public void sendRequest(Action action, String argument) {
		Proxy.getNetworkManager().getChannel().sendToServer(new PacketCombinationLockRequest(tileEntity, id, action, argument));
	}
	
	private static class CombinationLockWindow extends Window implements IResponseListener {
		private static final ResourceLocation TEXTURE_BACKGROUND = new ResourceLocation("stalker_core", "textures/gui/lock/background.png");
		private static final ResourceLocation TEXTURE_FOREGROUND = new ResourceLocation("stalker_core", "textures/gui/lock/foreground.png");
		
		private final GuiCombinationLock gui;
		private final Label labelDisplay;
		private final DefaultBtn[] btnNums;
		private final DefaultBtn btnConfirm;
		private final DefaultBtn btnClose;

		/**
		 * LISTEN accepts input and codes; SETUP collects a new code; DISPLAY shows a message that
		 * the next key clears; REQUEST ignores key, backspace and confirm until a reply changes
		 * the mode.
		 */
		private enum Mode {
			LISTEN, SETUP, DISPLAY, REQUEST
		}

		private enum SecretCode implements Iterable<String> {
			/**
			 * Typed codes that confirm handles locally or with a non-unlock request instead of as
			 * a combination; several aliases can map to one constant.
			 */
			SETUP("*0*43244*", "*0*0*"), INFO("*0**"), BALANCE("*100#", "*102#", "*105#", "*100*");
			
			private final String[] aliases;
			
			private SecretCode(String... codes) {
				this.aliases = codes;
			}
			
			@Override
			public Iterator<String> iterator() {
				return ArrayIterator.from(aliases);
			}
			
			/**
			 * Filled on first lookup from every alias of every constant; a duplicated alias would
			 * map to the later constant, and a non-alias returns null.
			 */
			private static HashMap<String, SecretCode> map;
			
			public static SecretCode from(String str) {
				if(map == null) {
					map = new HashMap<String, SecretCode>();
					for(SecretCode code : values()) {
						for(String alias : code) map.put(alias, code);
					}
				}
				return map.get(str);
			}
		}

		private Mode mode = Mode.LISTEN;
		private int displayTicks = 0;

		public CombinationLockWindow(GuiCombinationLock gui) {
			this.gui = gui;
			// The caption is both what the player sees and the code being typed; its font uses
			// twice the context scale.
			addComponent(labelDisplay = new Label("") {		
				@Override
				public void rescale(RenderContext context) {
					getFont().setScale(context.getScaleFactor() * 2);
					super.rescale(context);
				}
			});
			
			// Array order is screen order: layout puts entry i at column i%3, row i/3, giving
			// 7-8-9 on top and *, 0, backspace on the bottom row.
			btnNums = new DefaultBtn[] {
					createCodeBtn('7'), createCodeBtn('8'), createCodeBtn('9'),
					createCodeBtn('4'), createCodeBtn('5'), createCodeBtn('6'),
					createCodeBtn('1'), createCodeBtn('2'), createCodeBtn('3'),
					createCodeBtn('*', "multiply"), createCodeBtn('0'), createBackspaceBtn()
			};
			for (DefaultBtn btn : btnNums)
				addComponent(btn);
			// In LISTEN an empty caption does nothing. A SecretCode alias is handled first.
			// Otherwise a caption matching TileEntityCombinationLock.PATTERN is sent as UNLOCK and
			// input waits in REQUEST, while anything else plays the failure sound and keeps the
			// caption.
			addComponent(btnConfirm = new DefaultBtn("confirm", DefaultBtn.Size.HUGE) {
				public boolean onClick() {
					switch (mode) {
					case LISTEN: {
						String code = labelDisplay.getCaption();
						if(!code.isEmpty()) {
							SecretCode secretCode = SecretCode.from(code);
							if(secretCode != null) {
								switch(secretCode) {
								case INFO: {
									// setDisplay(Mode) keeps the typed caption visible while
									// waiting.
									setDisplay(Mode.REQUEST);
									getGui().sendRequest(Action.INFO, "");
									return true;
								}
								case SETUP: {
									// SUCCESS shows before any reply; only an EDIT reply later
									// switches to SETUP.
									setDisplay(Mode.DISPLAY, "SUCCESS", Color.YELLOW);
									getGui().sendRequest(Action.EDIT, "");
									return true;
								}
								case BALANCE: {
									// Uses the client-side balance: 1234567.4 rounds to 1234567
									// and shows as 999999+RUB, while 42.5 shows as 43RUB.
									int balance = (int) Math.round(EconomyManager.getInstance().getBalance());
									setDisplay(Mode.DISPLAY, (balance > 999999 ? "999999+" : Integer.toString(balance)) + "RUB", Color.YELLOW);
									return true;
								}
								default: return true;
								}
							} else {
								if (TileEntityCombinationLock.PATTERN.matcher(code).matches()) {
									setDisplay(Mode.REQUEST);
									getGui().sendRequest(Action.UNLOCK, code);
								} else {
									Minecraft.func_71410_x().func_147118_V().func_147682_a(PositionedSoundRecord.func_147674_a(BlockElectronicLock.SOUND_FAILURE, 1.0F));
								}
							}
						}
						break;
					}
					case SETUP: {
						// A valid new code is sent and the display returns to LISTEN without
						// waiting for a reply.
						String code = labelDisplay.getCaption();
						if (TileEntityCombinationLock.PATTERN.matcher(code).matches()) {
							setDisplay(Mode.LISTEN, "");
							getGui().sendRequest(Action.SETUP, code);
						} else {
							Minecraft.func_71410_x().func_147118_V().func_147682_a(PositionedSoundRecord.func_147674_a(BlockElectronicLock.SOUND_FAILURE, 1.0F));
						}
						break;
					}
					case DISPLAY:
						setDisplay(Mode.LISTEN, "");
						break;
					default:
						break;
					}
					return true;
				}
			});
			addComponent(btnClose = new DefaultBtn("close", DefaultBtn.Size.HUGE) {
				public boolean onClick() {
					CombinationLockWindow.this.close();
					return false;
				}
			});

			// Starts in LISTEN with the empty caption in white.
			setDisplay(Mode.LISTEN);
		}

		private void setDisplay(Mode mode) {
			setDisplay(mode, labelDisplay.getCaption());
		}

		private void setDisplay(Mode mode, String text) {
			setDisplay(mode, text, Color.WHITE);
		}

		/**
		 * Every mode change goes through here and also recolours the label; entering DISPLAY
		 * resets displayTicks to 100.
		 */
		private void setDisplay(Mode mode, String text, Color color) {
			this.mode = mode;
			labelDisplay.setCaption(text);
			labelDisplay.setFontColor(color);
			if (mode == Mode.DISPLAY)
				displayTicks = 100;
		}

		@Override
		public void update() {
			super.update();
		}
		private DefaultBtn createCodeBtn(final char code)
		{
			return createCodeBtn(code, Character.toString(code));
		}
		
		/**
		 * Appends code until the caption reaches TileEntityCombinationLock.MAX_LENGTH. name picks
		 * the texture file btn_<name>.png, which is why '*' passes its own name. In DISPLAY the
		 * message is cleared first, so the key starts a fresh entry.
		 */
		private DefaultBtn createCodeBtn(final char code, final String name) {
			return new DefaultBtn(name, DefaultBtn.Size.NORMAL) {
				public boolean onClick() {
					if (mode != Mode.REQUEST) {
						if (mode == Mode.DISPLAY)
							setDisplay(Mode.LISTEN, "");

						if (labelDisplay.getCaption().length() < TileEntityCombinationLock.MAX_LENGTH)
							labelDisplay.setCaption(labelDisplay.getCaption() + code);
					}
					return true;
				}
			};
		}

		/**
		 * Drops the last character; an empty caption stays empty.
		 */
		private DefaultBtn createBackspaceBtn() {
			return new DefaultBtn("backspace", DefaultBtn.Size.NORMAL) {
				public boolean onClick() {
					if (mode != Mode.REQUEST) {
						if (mode == Mode.DISPLAY)
							setDisplay(Mode.LISTEN, "");

						if (labelDisplay.getCaption().length() > 0)
							labelDisplay.setCaption(labelDisplay.getCaption().substring(0, labelDisplay.getCaption().length() - 1));
					}
					return true;
				}
			};
		}

		public GuiCombinationLock getGui() {
			return this.gui;
		}

		@Override
		public void close() {
			// Delegates to getScreen().close(); the close button, Escape and an ALLOWED reply all
			// reach this.
			getScreen().close();
		}

		@Override
		public void rescale(RenderContext context) {
			// The window is fixed at 145x164 units times the scale factor, set before
			// super.rescale; the label is then stretched to the window width, keeping its height.
			getRect().setSize((145 * context.getScaleFactor()), (164 * context.getScaleFactor()));
			super.rescale(context);
			labelDisplay.getRect().setSize(getRect().getWidth(), labelDisplay.getRect().getHeight());
		}

		@Override
		public void layout(RenderContext context) {
			LayoutHelper.layoutCompound(HorizontalAlignment.CENTER, VerticalAlignment.CENTER, getRect(), getParent().getRect());
			labelDisplay.getRect().setLocation(0, (10 * context.getScaleFactor()));
			
			// A 99x117-unit block is centred horizontally, 8 units above the bottom edge. With
			// 31x20 buttons and 3-unit gaps, three columns span 3*31+2*3=99, and the four keypad
			// rows end 89 units down. That leaves the bottom of the block for confirm (left) and
			// close (right), 48x20 each.
			final Rectangle rect = new Rectangle(0, 0, 99 * context.getScaleFactor(), 117 * context.getScaleFactor());
			rect.setLocation((getRect().getWidth() - rect.getWidth()) / 2, getRect().getHeight() - (rect.getHeight() + (context.getScaleFactor() * 8 /*padding*/)));
			for (int i = 0; i < btnNums.length; i++) {
				// Entry i=10 (the 0 key) lands at column 1, row 3, offset (1*34, 3*23) = (34, 69)
				// units before scaling.
				btnNums[i].getRect().setLocation(rect.getX() + (i % 3 * (DefaultBtn.Size.NORMAL.getWidth() + 3) * context.getScaleFactor()), rect.getY() + ((i / 3 * (DefaultBtn.Size.NORMAL.getHeight() + 3)) * context.getScaleFactor()));
			}
			
			LayoutHelper.layoutCompound(HorizontalAlignment.LEFT, VerticalAlignment.BOTTOM, btnConfirm.getRect(), rect);
			LayoutHelper.layoutCompound(HorizontalAlignment.RIGHT, VerticalAlignment.BOTTOM, btnClose.getRect(), rect);

			super.layout(context);
		}

		@Override
		public void draw(RenderContext context, int mouseX, int mouseY, float tickLength) {
			GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
			context.getTextureManager().func_110577_a(TEXTURE_BACKGROUND);
			RenderUtils.drawTexturedRect(0, 0, getRect().getWidth(), getRect().getHeight(), 0, 0, 1, 1);
			super.draw(context, mouseX, mouseY, tickLength);
			GL11.glEnable(GL11.GL_BLEND);
			GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
			context.getTextureManager().func_110577_a(TEXTURE_FOREGROUND);
			RenderUtils.drawTexturedRect(0, 0, getRect().getWidth(), getRect().getHeight(), 0, 0, 1, 1);
		}

		@Override
		public boolean handleKeyTyped(char ch, int keyCode) {
			// Escape closes the window only when no child consumed the key first.
			if (!super.handleKeyTyped(ch, keyCode)) {
				if (keyCode == Keyboard.KEY_ESCAPE) {
					close();
					return true;
				} else {
					return false;
				}
			} else {
				return true;
			}
		}

		@Override
		protected void addNotify() {
			super.addNotify();
			getGui().registerResponseListener(this);
		}

		@Override
		protected void removeNotify() {
			super.removeNotify();
			getGui().unregisterResponseListener(this);
		}

		@Override
		public boolean onReceiveResponse(ResponseMessage response) {
			if ("COMBINATION_LOCK".equals(response.getName())) {
				if ("INFO".equals(response.getMessage())) {
					// An INFO reply must carry at least one argument, since args[0] is read
					// directly.
					setDisplay(Mode.DISPLAY, response.getArgs()[0], Color.YELLOW);
					this.displayTicks = 200;
					Minecraft.func_71410_x().func_147118_V().func_147682_a(PositionedSoundRecord.func_147674_a(BlockElectronicLock.SOUND_INFO, 1.0F));
				} else if ("EDIT".equals(response.getMessage())) {
					setDisplay(Mode.SETUP, "");
					Minecraft.func_71410_x().func_147118_V().func_147682_a(PositionedSoundRecord.func_147674_a(BlockElectronicLock.SOUND_INFO, 1.0F));
				} else if ("ALLOWED".equals(response.getMessage())) {
					Minecraft.func_71410_x().func_147118_V().func_147682_a(PositionedSoundRecord.func_147674_a(BlockElectronicLock.SOUND_SUCCESS, 1.0F));
					close();
				} else if ("DENIED".equals(response.getMessage())) {
					setDisplay(Mode.DISPLAY, "DENIED", Color.RED);
					Minecraft.func_71410_x().func_147118_V().func_147682_a(PositionedSoundRecord.func_147674_a(BlockElectronicLock.SOUND_FAILURE, 1.0F));
				}
			}
			return false;
		}

		/**
		 * Each button image splits into four equal horizontal bands used, top to bottom, for idle,
		 * rollover, pressed and disabled.
		 */
		private static abstract class DefaultBtn extends TexturedButton {
			public static enum Size {
				/**
				 * Sizes are unscaled units, multiplied by the scale factor in rescale.
				 */
				NORMAL(31, 20), HUGE(48, 20);

				private final int width;
				private final int height;

				private Size(int width, int height) {
					this.width = width;
					this.height = height;
				}

				public int getWidth() {
					return this.width;
				}

				public int getHeight() {
					return this.height;
				}
			}

			private final Size size;

			public DefaultBtn(String name, Size size) {
				this.size = size;
				ResourceLocation texture = new ResourceLocation("stalker_core", "textures/gui/lock/btn_" + name + ".png");
				setIdleTexture(Sprite.from(texture, 0.0F, 0.0F, 1.0F, 0.25F));
				setRolloverTexture(Sprite.from(texture, 0.0F, 0.25F, 1.0F, 0.5F));
				setPressedTexture(Sprite.from(texture, 0.0F, 0.5F, 1.0F, 0.75F));
				setDisabledTexture(Sprite.from(texture, 0.0F, 0.75F, 1.0F, 1.0F));
			}

			@Override
			public void rescale(RenderContext context) {
				this.getRect().setSize(this.size.width * context.getScaleFactor(), this.size.height * context.getScaleFactor());
				super.rescale(context);
			}

			@Override
			public ISound getClickSound() {
				return PositionedSoundRecord.func_147674_a(BlockElectronicLock.SOUND_BUTTON, 1.0F);
			}
		}
	}
}
