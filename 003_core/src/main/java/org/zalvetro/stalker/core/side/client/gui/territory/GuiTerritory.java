/*
 * Base screen for the territory dialogs, with a factory per territory packet type that builds the
 * matching screen. It also holds two shared pieces: a modal window that dims everything behind it
 * and closes the whole screen on Escape, and a stretched button skin that draws each state from
 * one texture.
 */
package org.zalvetro.stalker.core.side.client.gui.territory;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.Dimension;
import org.zalvetro.stalker.core.common.network.territory.PacketTerritoryInfo;
import org.zalvetro.stalker.core.common.network.territory.PacketTerritoryPerms;
import org.zalvetro.stalker.core.common.network.territory.PacketTerritorySiegeDeclaration;
import org.zalvetro.stalker.core.side.client.gui.GuiScreenBase;
import org.zalvetro.stalker.core.side.client.gui.component.Window;
import org.zalvetro.stalker.core.side.client.gui.component.button.TexturedButton;
import org.zalvetro.stalker.core.side.client.gui.util.Color;
import org.zalvetro.stalker.core.side.client.gui.util.Insets;
import org.zalvetro.stalker.core.side.client.gui.util.RenderUtils;
import org.zalvetro.stalker.core.side.client.gui.util.Sprite;
import org.zalvetro.stalker.core.side.client.gui.util.context.RenderContext;

public abstract class GuiTerritory extends GuiScreenBase {

	/**
	 * Overloads are chosen by the packet's static type, so each message type opens its own screen.
	 */
	public static GuiScreen from(PacketTerritoryInfo message) {
		return new GuiTerritoryInfo(message);
	}

	public static GuiScreen from(PacketTerritoryPerms message) {
		return new GuiTerritoryPerms(message);
	}

	public static GuiScreen from(PacketTerritorySiegeDeclaration message) {
		return new GuiTerritorySiegeDeclaration(message);
	}

	protected static class SimpleWindow extends Window {

		@Override
		public void close() {
			// Closing the window closes the entire screen, not just this window.
			getScreen().close();
		}

		@Override
		protected void drawBackground(RenderContext context, int mouseX, int mouseY, float tickLength) {
			GL11.glDisable(GL11.GL_TEXTURE_2D);
			GL11.glColor4f(0.0F, 0.0F, 0.0F, 0.7F);
			// Starts at the negative window offset so the dim rectangle covers the parent from its
			// origin, with the parent's full width and height.
			RenderUtils.drawRect(-getRect().getX(), -getRect().getY(),
					getParent().getRect().getWidth(), getParent().getRect().getHeight());
			// Texturing is off only for the flat 70% black rectangle and is restored before the
			// window's own background is drawn.
			GL11.glEnable(GL11.GL_TEXTURE_2D);
			super.drawBackground(context, mouseX, mouseY, tickLength);
		}

		@Override
		public boolean handleKeyTyped(char keyChar, int keyCode) {
			// Escape closes the window only when super did not already consume the key.
			if (!super.handleKeyTyped(keyChar, keyCode)) {
				if (keyCode == Keyboard.KEY_ESCAPE) {
					close();
					return true;
				}
				return false;
			}
			return true;
		}

	}

	protected abstract static class SimpleButton extends TexturedButton.Stretched {

		private static final ResourceLocation TEXTURE = new ResourceLocation("stalker_core",
				"textures/gui/territory/button.png");

		public SimpleButton() {
			// Each state uses its own quarter-height band of the same texture, top to bottom:
			// idle, rollover, pressed, disabled.
			setIdleTexture(Sprite.from(TEXTURE, 0.0F, 0.0F, 1.0F, 0.25F));
			setRolloverTexture(Sprite.from(TEXTURE, 0.0F, 0.25F, 1.0F, 0.5F));
			setPressedTexture(Sprite.from(TEXTURE, 0.0F, 0.5F, 1.0F, 0.75F));
			setDisabledTexture(Sprite.from(TEXTURE, 0.0F, 0.75F, 1.0F, 1.0F));
			setDisabledFontColor(new Color(0.0F, 0.0F, 0.0F, 0.5F));
		}

		@Override
		public void rescale(RenderContext context) {
			// Stretch size and insets are rebuilt from the current scale factor before
			// super.rescale runs, so an 85 by 16 base with 4-unit insets becomes 170 by 32 with 8
			// at scale 2.
			stretchDim = new Dimension(85 * context.getScaleFactor(), 16 * context.getScaleFactor());
			stretchInsets = Insets.from(4 * context.getScaleFactor());
			super.rescale(context);
		}

	}

}
