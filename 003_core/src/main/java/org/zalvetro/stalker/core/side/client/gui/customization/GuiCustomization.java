/*
 * Client-side customization screen that shows one CustomizableContent panel with an APPLY button,
 * sends the panel's state to the server as NBT, and blocks input with a "Processing..." overlay
 * until the server's reply is applied. The static factories pick the content class, create it by
 * reflection and load the starting NBT into it. On apply, the button writes the content to NBT and
 * send() posts PacketCustomizationApply and opens ProcessWindow. response() stores the server
 * reply in that window; once the minimum delay has passed, update schedules confirmResponse, which
 * reloads the content, removes the overlay and lists any warnings in a NotificateWindow. Closing
 * the screen sends PacketCustomizationClose unless setCloseNotify(false) was called first.
 */
package org.zalvetro.stalker.core.side.client.gui.customization;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;
import org.zalvetro.stalker.core.common.network.customization.PacketCustomizationApply;
import org.zalvetro.stalker.core.common.network.customization.PacketCustomizationClose;
import org.zalvetro.stalker.core.common.proxy.Proxy;
import org.zalvetro.stalker.core.side.client.gui.GuiScreenBase;
import org.zalvetro.stalker.core.side.client.gui.component.Label;
import org.zalvetro.stalker.core.side.client.gui.component.Window;
import org.zalvetro.stalker.core.side.client.gui.component.button.DefaultButton;
import org.zalvetro.stalker.core.side.client.gui.customization.content.CustomizableContent;
import org.zalvetro.stalker.core.side.client.gui.customization.content.CustomizableRandomBox;
import org.zalvetro.stalker.core.side.client.gui.customization.content.CustomizableTerritoryMonitor;
import org.zalvetro.stalker.core.side.client.gui.util.Color;
import org.zalvetro.stalker.core.side.client.gui.util.Font;
import org.zalvetro.stalker.core.side.client.gui.util.LayoutHelper;
import org.zalvetro.stalker.core.side.client.gui.util.RenderUtils;
import org.zalvetro.stalker.core.side.client.gui.util.alignment.HorizontalAlignment;
import org.zalvetro.stalker.core.side.client.gui.util.alignment.VerticalAlignment;
import org.zalvetro.stalker.core.side.client.gui.util.context.RenderContext;

public class GuiCustomization extends GuiScreenBase
{
	/**
	 * Only type 0 (random box) and type 1 (territory monitor) are known; any other value returns
	 * null without building a screen, so callers must check for null.
	 */
	public static GuiCustomization from(int type, UUID session, NBTTagCompound tagCompound)
	{
		Class<? extends CustomizableContent> clazz = null;

		switch (type)
		{
			case 0: clazz = CustomizableRandomBox.class; break;
			case 1: clazz = CustomizableTerritoryMonitor.class; break;
		}

		if (clazz != null) return from(clazz, session, tagCompound);
		else return null;
	}

	/**
	 * The content class must have an accessible no-argument constructor for newInstance; any
	 * exception from construction or from reading the NBT is printed and turned into a null
	 * result.
	 */
	public static GuiCustomization from(Class<? extends CustomizableContent> clazz, UUID session, NBTTagCompound tagCompound)
	{
		try
		{
			GuiCustomization gui = new GuiCustomization(session, clazz.newInstance());
			gui.readFromNBT(tagCompound);
			return gui;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}

	private final UUID session;

	private boolean closeNotify = true;

	private final MainWindow mainWindow;

	/**
	 * Holds a window only while an apply request is waiting for its reply; send() checks it, so
	 * extra clicks on APPLY during that time send no further packets.
	 */
	private ProcessWindow processWindow;

	private GuiCustomization(UUID session, CustomizableContent content)
	{
		this.session = session;
		getScreen().show(mainWindow = new MainWindow(content));
	}

	public UUID getSession()
	{
		return session;
	}

	public void setCloseNotify(boolean flag)
	{
		closeNotify = flag;
	}

	public void writeToNBT(NBTTagCompound tagCompound)
	{
		mainWindow.content.writeToNBT(tagCompound);
	}

	public void readFromNBT(NBTTagCompound tagCompound)
	{
		mainWindow.content.readFromNBT(tagCompound);
	}

	@Override
	public void func_146281_b()
	{
		// After the base close handling, the server is told the session ended unless notification
		// was switched off through setCloseNotify(false).
		super.func_146281_b();

		if (closeNotify) Proxy.getNetworkManager().getChannel().sendToServer(new PacketCustomizationClose(session));
	}

	public void send(NBTTagCompound tagCompound)
	{
		if (processWindow == null)
		{
			Proxy.getNetworkManager().getChannel().sendToServer(new PacketCustomizationApply(getSession(), tagCompound));
			getScreen().show(processWindow = new ProcessWindow());
		}
	}

	/**
	 * Only the first reply for a pending request is kept; a reply that arrives when no request is
	 * pending, or after one has been stored, is dropped.
	 */
	public void response(NBTTagCompound tagCompound)
	{
		if (processWindow != null && processWindow.response == null) processWindow.response = tagCompound;
	}

	/**
	 * The reply carries the new content state under "data" and an optional "notifs" list of
	 * strings; clearing processWindow afterwards lets the next APPLY click send again.
	 */
	protected void confirmResponse(NBTTagCompound tagCompound)
	{
		readFromNBT(tagCompound.func_74775_l("data"));

		processWindow.close();
		processWindow = null;

		if (tagCompound.func_74764_b("notifs"))
		{
			List<String> warns = new ArrayList<String>();
			NBTTagList tagList = (NBTTagList)tagCompound.func_74781_a("notifs");

			// Each list entry is read back as a string, so every warning becomes one red line in
			// the notification window.
			for (int i = 0; i < tagList.func_74745_c(); i++) warns.add(tagList.func_150307_f(i));

			getScreen().show(new NotificateWindow(warns));
		}
	}

	private class ProcessWindow extends Window
	{
		private final Label label;

		private NBTTagCompound response;

		/**
		 * Earliest clock value at which the overlay may be dismissed, set when the window is
		 * built, so a fast reply still leaves the overlay visible for a short time.
		 */
		private long timestamp = Minecraft.func_71386_F() + 500;

		public ProcessWindow()
		{
			super(true);

			// The status text uses twice the screen scale factor, so it is drawn larger than the
			// other labels.
			addComponent(label = new Label("Processing...") {
				@Override
				public void rescale(RenderContext context)
				{
					getFont().setScale(context.getScaleFactor() * 2);

					super.rescale(context);
				}
			});

			label.setAutoSize(true);
			label.setFontColor(Color.WHITE);

			setBackgroundColor(Color.DARK_GRAY);
		}

		@Override
		public void update()
		{
			super.update();

			// Both conditions must hold: the minimum display time has passed and a reply is
			// stored. confirmResponse is deferred through executeLater instead of being called
			// here, since it closes this very window.
			if (Minecraft.func_71386_F() >= timestamp && response != null)
			{
				getScreen().executeLater(new Runnable() {
					@Override
					public void run()
					{
						confirmResponse(response);
					}
				});
			}
		}

		@Override
		protected void drawBackground(RenderContext context, int mouseX, int mouseY, float tickLength)
		{
			GL11.glDisable(GL11.GL_TEXTURE_2D);
			GL11.glColor4f(0.0F, 0.0F, 0.0F, 0.7F);
			// Offsetting by the negative window position moves the origin to the parent's
			// top-left, so the translucent dark layer covers the whole screen behind the overlay
			// before the window's own background and one-scale-unit border are drawn.
			RenderUtils.drawRect(-getRect().getX(), -getRect().getY(), getParent().getRect().getWidth(), getParent().getRect().getHeight());
			GL11.glEnable(GL11.GL_TEXTURE_2D);

			super.drawBackground(context, mouseX, mouseY, tickLength);

			int borderSize = 1 * context.getScaleFactor();

			GL11.glDisable(GL11.GL_TEXTURE_2D);
			GL11.glColor4f(0.1F, 0.1F, 0.1F, 1.0F);
			RenderUtils.drawBorder(0.0F, 0.0F, getRect().getWidth(), getRect().getHeight(), borderSize, borderSize, borderSize, borderSize);
			GL11.glEnable(GL11.GL_TEXTURE_2D);
		}

		@Override
		public void rescale(RenderContext context)
		{
			super.rescale(context);

			// The overlay is a full-width band whose height is the label height plus 40 scaled
			// units; at scale 2 with an 18-pixel label it is 18 + 80 = 98 high.
			getRect().setSize(
				getParent().getRect().getWidth(),
				label.getRect().getHeight() + 40 * context.getScaleFactor()
			);
		}

		@Override
		public void layout(RenderContext context)
		{
			// The band is centred in the parent first, then the label is centred inside the band's
			// own width and height.
			LayoutHelper.layoutCompound(HorizontalAlignment.CENTER, VerticalAlignment.CENTER, getRect(), getParent().getRect());
			LayoutHelper.layoutCompound(HorizontalAlignment.CENTER, VerticalAlignment.CENTER, label.getRect(), getRect().getWidth(), getRect().getHeight());

			super.layout(context);
		}
	}

	private class NotificateWindow extends Window
	{
		private final Label labelTitle;
		private final List<Label> labelChilds;

		public NotificateWindow(List<String> warns)
		{
			super(true);

			addComponent(labelTitle = new Label("Warnings:") {
				@Override
				public void rescale(RenderContext context)
				{
					getFont().setScale(context.getScaleFactor(), Font.EnumSize.LARGE);

					super.rescale(context);
				}
			});

			labelTitle.setAutoSize(true);
			labelTitle.setFontColor(Color.WHITE);

			labelChilds = new ArrayList<Label>();

			for (String warn : warns)
			{
				Label childLabel = new Label(warn) {
					@Override
					public void rescale(RenderContext context)
					{
						getFont().setScale(context.getScaleFactor());

						super.rescale(context);
					}
				};

				childLabel.setAutoSize(true);
				childLabel.setHorizontalAlignment(HorizontalAlignment.LEFT);
				childLabel.setFontColor(Color.getColor(255, 50, 50, 255));

				labelChilds.add(childLabel);
				addComponent(childLabel);
			}

			setBackgroundColor(Color.DARK_GRAY);
		}

		@Override
		public void rescale(RenderContext context)
		{
			super.rescale(context);

			// The 12 scaled units cover 5 above the title, 2 between title and list and 5 below
			// the list; at scale 2 with a 20-high title and three 10-high warnings the height is
			// 20 + 24 + 30 = 74.
			int height = labelTitle.getRect().getHeight() + 12 * context.getScaleFactor();

			for (Label label : labelChilds)
			{
				height += label.getRect().getHeight();
			}

			getRect().setSize(getParent().getRect().getWidth(), height);
		}

		@Override
		public void layout(RenderContext context)
		{
			LayoutHelper.layoutCompound(HorizontalAlignment.CENTER, VerticalAlignment.CENTER, getRect(), getParent().getRect());
			labelTitle.getRect().setLocation((getRect().getWidth() - labelTitle.getRect().getWidth()) / 2, 5 * context.getScaleFactor());

			// The widest warning sets a shared left edge, so the warnings stay left-aligned as a
			// block while the block as a whole is centred.
			int width = 0;

			for (Label label : labelChilds)
			{
				width = Math.max(width, label.getRect().getWidth());
			}

			int x = (getRect().getWidth() - width) / 2;
			int y = labelTitle.getRect().getY() + labelTitle.getRect().getHeight() + 2 * context.getScaleFactor();

			for (Label label : labelChilds)
			{
				label.getRect().setLocation(x, y);
				y += label.getRect().getHeight();
			}

			super.layout(context);
		}

		@Override
		public boolean handleKeyTyped(char keyChar, int keyCode)
		{
			// Escape closes only this warning window, and only when the base class did not already
			// handle the key.
			if (!super.handleKeyTyped(keyChar, keyCode))
			{
				if (keyCode == Keyboard.KEY_ESCAPE)
				{
					close();

					return true;
				}
			}
			else
			{
				return true;
			}

			return false;
		}

		@Override
		protected void drawBackground(RenderContext context, int mouseX, int mouseY, float tickLength)
		{
			GL11.glDisable(GL11.GL_TEXTURE_2D);
			GL11.glColor4f(0.0F, 0.0F, 0.0F, 0.7F);
			RenderUtils.drawRect(-getRect().getX(), -getRect().getY(), getParent().getRect().getWidth(), getParent().getRect().getHeight());
			GL11.glEnable(GL11.GL_TEXTURE_2D);

			super.drawBackground(context, mouseX, mouseY, tickLength);

			int borderSize = 1 * context.getScaleFactor();

			GL11.glDisable(GL11.GL_TEXTURE_2D);
			GL11.glColor4f(0.1F, 0.1F, 0.1F, 1.0F);
			RenderUtils.drawBorder(0.0F, 0.0F, getRect().getWidth(), getRect().getHeight(), borderSize, borderSize, borderSize, borderSize);
			GL11.glEnable(GL11.GL_TEXTURE_2D);
		}
	}

	private class MainWindow extends Window
	{
		private final CustomizableContent content;
		private final DefaultButton btnApply;

		public MainWindow(CustomizableContent content)
		{
			this.content = content;

			addComponent(content);

			addComponent(btnApply = new DefaultButton() {
				@Override
				public boolean onClick()
				{
					// A fresh compound is filled from the content and handed to send(), which
					// ignores the click while a previous request is still pending.
					NBTTagCompound tagCompound = new NBTTagCompound();

					writeToNBT(tagCompound);
					send(tagCompound);

					return true;
				}

				@Override
				public void rescale(RenderContext context)
				{
					getFont().setScale(context.getScaleFactor());

					getRect().setSize(80 * context.getScaleFactor(), 14 * context.getScaleFactor());

					super.rescale(context);
				}

				@Override
				protected void drawForm(RenderContext context, int mouseX, int mouseY, float tickLength)
				{
					int borderSize = context.getScaleFactor();

					GL11.glDisable(GL11.GL_TEXTURE_2D);

					Color color = null;
					// Disabled wins over everything; while hovered in the active window, a focused
					// button is drawn darker (150) than a plain hover (220); otherwise it is light
					// gray.
					boolean inside = context.isActiveWindow() && contains(mouseX, mouseY);

					if (!isEnabled()) color = Color.DARK_GRAY;

					if (color == null && inside)
					{
						if (isFocused())
						{
							color = Color.getColor(150, 150, 150, 255);
						}

						if (color == null)
						{
							color = Color.getColor(220, 220, 220, 255);
						}
					}

					if (color == null) color = Color.LIGHT_GRAY;

					color.bind();
					RenderUtils.drawRect(0.0F, 0.0F, getRect().getWidth(), getRect().getHeight());

					GL11.glColor4f(0.1F, 0.1F, 0.1F, 1.0F);
					RenderUtils.drawBorder(0.0F, 0.0F, getRect().getWidth(), getRect().getHeight(), borderSize, borderSize, borderSize, borderSize);
					GL11.glEnable(GL11.GL_TEXTURE_2D);
				}
			});

			btnApply.setTitle("APPLY");

			setBackgroundColor(Color.GRAY);
		}

		/**
		 * Closing the main window closes the whole screen, so Escape here ends the session and
		 * sends the close notification unless it was disabled.
		 */
		@Override
		public void close()
		{
			getScreen().close();
		}

		@Override
		public void rescale(RenderContext context)
		{
			super.rescale(context);

			// Width is the wider of button or content plus 10 scaled units; height adds content,
			// button and 15 scaled units of padding. At scale 2 with a 100×60 content and a 160×28
			// button, this gives max(180, 120) = 180 by 60 + 48 + 10 = 118.
			int width = btnApply.getRect().getWidth() + 10 * context.getScaleFactor();
			int height = btnApply.getRect().getHeight() + 10 * context.getScaleFactor();

			if (content != null)
			{
				width = Math.max(width, content.getRect().getWidth() + 10 * context.getScaleFactor());
				height = content.getRect().getHeight() + height + 5 * context.getScaleFactor();
			}

			getRect().setSize(width, height);
		}


		@Override
		public void layout(RenderContext context)
		{
			LayoutHelper.layoutCompound(HorizontalAlignment.CENTER, VerticalAlignment.CENTER, getRect(), getParent().getRect());

			if (content != null)
			{
				// The content sits 5 scaled units below the top edge, matching the 5-unit gap that
				// the button leaves above the bottom edge.
				content.getRect().setLocation((getRect().getWidth() - content.getRect().getWidth()) / 2, 5 * context.getScaleFactor());
			}

			btnApply.getRect().setLocation(
				(getRect().getWidth() - btnApply.getRect().getWidth()) / 2,
				getRect().getHeight() - (btnApply.getRect().getHeight() + 5 * context.getScaleFactor())
			);

			super.layout(context);
		}

		@Override
		public boolean handleKeyTyped(char keyChar, int keyCode)
		{
			if (!super.handleKeyTyped(keyChar, keyCode))
			{
				if (keyCode == Keyboard.KEY_ESCAPE)
				{
					close();

					return true;
				}
			}
			else
			{
				return true;
			}

			return false;
		}

		@Override
		protected void drawBackground(RenderContext context, int mouseX, int mouseY, float tickLength)
		{
			GL11.glDisable(GL11.GL_TEXTURE_2D);
			// The screen behind the main window is dimmed at half opacity, lighter than the 0.7
			// used by the overlays stacked on top of it.
			GL11.glColor4f(0.0F, 0.0F, 0.0F, 0.5F);
			RenderUtils.drawRect(-getRect().getX(), -getRect().getY(), getParent().getRect().getWidth(), getParent().getRect().getHeight());
			GL11.glEnable(GL11.GL_TEXTURE_2D);

			super.drawBackground(context, mouseX, mouseY, tickLength);

			int borderSize = 1 * context.getScaleFactor();

			GL11.glDisable(GL11.GL_TEXTURE_2D);
			GL11.glColor4f(0.1F, 0.1F, 0.1F, 1.0F);
			RenderUtils.drawBorder(0.0F, 0.0F, getRect().getWidth(), getRect().getHeight(), borderSize, borderSize, borderSize, borderSize);
			GL11.glEnable(GL11.GL_TEXTURE_2D);
		}
	}
}
