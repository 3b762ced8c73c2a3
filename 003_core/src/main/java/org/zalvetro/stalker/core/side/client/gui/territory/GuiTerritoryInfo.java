/*
 * Territory info dialog built from a territory info packet. It shows the territory name as a
 * title, plus one button for each action whose access level is visible; each button is enabled
 * according to that access level. A click sends a territory action packet carrying the monitor's
 * coordinates and the chosen action. The window is centred over its parent with the buttons
 * aligned right along its bottom edge.
 */
package org.zalvetro.stalker.core.side.client.gui.territory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;

import org.zalvetro.stalker.core.common.block.BlockTerritoryMonitor;
import org.zalvetro.stalker.core.common.network.territory.PacketTerritoryAction;
import org.zalvetro.stalker.core.common.network.territory.PacketTerritoryInfo;
import org.zalvetro.stalker.core.common.proxy.Proxy;
import org.zalvetro.stalker.core.side.client.gui.component.Label;
import org.zalvetro.stalker.core.side.client.gui.component.button.AbstractButton;
import org.zalvetro.stalker.core.side.client.gui.component.button.DefaultButton;
import org.zalvetro.stalker.core.side.client.gui.util.Color;
import org.zalvetro.stalker.core.side.client.gui.util.LayoutHelper;
import org.zalvetro.stalker.core.side.client.gui.util.Sprite;
import org.zalvetro.stalker.core.side.client.gui.util.alignment.HorizontalAlignment;
import org.zalvetro.stalker.core.side.client.gui.util.alignment.VerticalAlignment;
import org.zalvetro.stalker.core.side.client.gui.util.context.RenderContext;

public class GuiTerritoryInfo extends GuiTerritory {

	protected GuiTerritoryInfo(PacketTerritoryInfo message) {
		// Opening this screen immediately shows the info window.
		getScreen().show(new InfoWindow(message));
	}

	private static class InfoWindow extends GuiTerritory.SimpleWindow {

		private final Label labelTitle;
		private final List<AbstractButton> buttonList = new ArrayList<>();

		/**
		 * Shared by every button in this window: after the first accepted click, all later clicks
		 * return false and send nothing for the window's lifetime.
		 */
		private boolean locked = false;

		public InfoWindow(PacketTerritoryInfo message) {
			addComponent(labelTitle = new Label(message.getName()) {

				@Override
				public void rescale(RenderContext context) {
					getFont().setScale(context.getScaleFactor());
					super.rescale(context);
				}

			});
			labelTitle.setFontColor(Color.BLACK);
			for (BlockTerritoryMonitor.Action action : BlockTerritoryMonitor.Action.values()) {
				BlockTerritoryMonitor.AccessLevel access = message.getAccess(action);
				// Actions whose access level is not visible get no button at all, so the button
				// count can range from zero to the number of actions.
				if (access.isVisible()) {
					DefaultButton button = new SimpleButton() {

						@Override
						public void rescale(RenderContext context) {
							getFont().setScale(context.getScaleFactor());
							// Button width is the title text width plus 5 scaled units of padding
							// on each side; height is 14 scaled units.
							getRect().setSize(getFont().getStringWidth(getTitle()) + (10 * context.getScaleFactor()),
									14 * context.getScaleFactor());
							super.rescale(context);
						}

						@Override
						public boolean onClick() {
							// The flag is set before sending, so a second click, even on another
							// button, cannot queue another packet.
							if (!locked) {
								locked = true;
								Proxy.getNetworkManager().getChannel()
										.sendToServer(new PacketTerritoryAction(message.getX(), message.getY(),
												message.getZ(), action));
								return true;
							}
							return false;
						}

					};
					// The label comes from the translation key "menu.territory.info.show_" plus
					// the action name in lower case.
					button.setTitle(
							StatCollector.func_74838_a("menu.territory.info.show_" + action.name().toLowerCase(Locale.ROOT)));
					button.setEnabled(access.isEnabled());
					addComponent(button);
					buttonList.add(button);
				}
			}
			setBackgroundTexture(Sprite.from(
					new ResourceLocation("stalker_core", "textures/gui/territory/info_background.png")));
		}

		@Override
		public void rescale(RenderContext context) {
			// The window is a fixed 160 by 60 units times the scale factor.
			getRect().setSize(160 * context.getScaleFactor(), 60 * context.getScaleFactor());
			super.rescale(context);
		}

		@Override
		public void layout(RenderContext context) {
			// Centres the window inside its parent before positioning the children relative to it.
			LayoutHelper.layoutCompound(HorizontalAlignment.CENTER, VerticalAlignment.CENTER, getRect(),
					getParent().getRect());
			labelTitle.getRect().setLocation((getRect().getWidth() - labelTitle.getRect().getWidth()) / 2,
					5 * context.getScaleFactor());
			// Buttons are placed right to left in creation order, each 5 units from the right or
			// from its neighbour. At scale 1 with widths 40 and 50, the first sits at x 155 - 40 =
			// 115 and the second at 110 - 50 = 60, both at y 60 - (14 + 5) = 41.
			int x = getRect().getWidth() - 5 * context.getScaleFactor();
			for (AbstractButton btn : buttonList) {
				btn.getRect().setLocation(x - btn.getRect().getWidth(),
						getRect().getHeight() - (btn.getRect().getHeight() + 5 * context.getScaleFactor()));
				x -= btn.getRect().getWidth() + 5 * context.getScaleFactor();
			}
			// Children are positioned before the superclass lays them out.
			super.layout(context);
		}

	}

}
