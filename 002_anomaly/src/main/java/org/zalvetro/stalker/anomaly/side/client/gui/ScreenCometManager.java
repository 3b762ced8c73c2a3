/*
 * Lists the comets described by an NBT compound and lets the user remove one, open one for
 * editing, or start a new one. CometManagerProperties parses the compound into a shared property
 * schema plus one CometProperties per comet. The screen builds one CometContainer row per comet,
 * followed by a single CreateCometContainer. Rows and the create button pass a PropertyMap to
 * ScreenCometTuner, along with this screen so the tuner can return to it. Removals are sent
 * straight to the server as CPacketCometRemove.
 */
package org.zalvetro.stalker.anomaly.side.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;

import org.lwjgl.opengl.GL11;
import org.zalvetro.stalker.anomaly.common.network.NetworkManager;
import org.zalvetro.stalker.anomaly.common.property.Property;
import org.zalvetro.stalker.anomaly.common.property.PropertyMap;
import org.zalvetro.stalker.anomaly.side.client.network.CPacketCometRemove;

public class ScreenCometManager extends ScreenTuner {

	protected final CometManagerProperties properties;

	/**
	 * Save and cancel both just close this screen, so the close button's field_146125_m is cleared
	 * and the save button's field_146126_j is set to "Close".
	 */
	public ScreenCometManager(CometManagerProperties properties) {
		this.properties = properties;
		btnClose.field_146125_m = false;
		btnSave.field_146126_j = "Close";
		for (CometProperties comet : properties.getComets())
			addContainer(new CometContainer(comet));
		addContainer(new CreateCometContainer());
	}

	@Override
	protected void onPressSave() {
		close();
	}

	@Override
	protected void onPressCancel() {
		close();
	}

	@Override
	protected int getContentHeight() {
		return 250;
	}

	protected class CometContainer extends Container {

		protected final CometProperties comet;
		protected final Label labelCaption;
		protected final Label labelWorld;
		protected final Button btnRemove;

		public CometContainer(CometProperties comet) {
			this.comet = comet;
			components.add(labelCaption = new Label((String) comet.getProperties().get("MAIN", "name"), 200));
			components.add(labelWorld = new Label((String) comet.getProperties().get("MAIN", "world"), 200));
			components.add(btnRemove = new Button("X", 20, 20) {

				@Override
				protected void onClick(int mouseX, int mouseY, int button) {
					// The row is dropped from the screen before the server is told, and the comet
					// stays in properties.getComets(); the packet identifies the comet only by its
					// MAIN/name value.
					removeContainer(CometContainer.this);
					NetworkManager.getInstance().getChannel().sendToServer(new CPacketCometRemove((String) comet.getProperties().get("MAIN", "name")));
				}

			});
			labelCaption.setAlign(TextAlign.LEFT);
			labelCaption.setDropShadow(false);
			labelCaption.setColor(0xff000000);
			labelCaption.setScale(2);
			labelWorld.setAlign(TextAlign.LEFT);
			labelWorld.setDropShadow(false);
			labelWorld.setColor(0xff3e3e3e);
			height = 30;
		}

		@Override
		public void updateLayout() {
			btnRemove.field_146128_h = x + width - (btnRemove.field_146120_f + 5);
			btnRemove.field_146129_i = y + 5;
			labelCaption.x = x + 5;
			labelCaption.y = y + 0;
			labelWorld.x = labelCaption.x;
			labelWorld.y = labelCaption.y + labelCaption.getComponentHeight();
		}

		@Override
		public void draw(Minecraft minecraft, int mouseX, int mouseY, boolean inside, float tickProgress) {
			boolean mouseIn = inside && inside(mouseX, mouseY);
			// The remove button's field_146125_m is true only while the mouse is inside this row
			// and the caller reports inside.
			btnRemove.field_146125_m = mouseIn;
			super.draw(minecraft, mouseX, mouseY, inside, tickProgress);
			Gui.func_73734_a(x, y + height - 1, x + width, y + height, 0xff2c2c2c);
			String distance;
			// An entity id of -1 shows [DISABLED], and an id the client world cannot resolve shows
			// [???m]. Otherwise the row shows the rounded distance to the player, so 12.6 becomes
			// [13m].
			if (comet.getEntityID() != -1) {
				Entity entity = field_146297_k.field_71441_e.func_73045_a(comet.getEntityID());
				if (entity != null)
					distance = "[" + Math.round(entity.func_70011_f(field_146297_k.field_71439_g.field_70165_t, field_146297_k.field_71439_g.field_70163_u, field_146297_k.field_71439_g.field_70161_v)) + "m]";
				else
					distance = "[???m]";
			} else
				distance = "[DISABLED]";
			GL11.glPushMatrix();
			FontRenderer fontRenderer = field_146297_k.field_71466_p;
			// The text is drawn at scale 2, so its width is doubled when right-aligning. With a 20
			// px remove button and text 30 px wide, it runs from x+width-90 to x+width-30, leaving
			// 5 px before the button at x+width-25.
			GL11.glTranslated(x + width - fontRenderer.func_78256_a(distance) * 2 - 10 - btnRemove.field_146120_f, y + 6, 0.D);
			GL11.glScalef(2.F, 2.F, 2.F);
			fontRenderer.func_78276_b(distance, 0, 0, 0xff000000);
			GL11.glPopMatrix();
		}

		@Override
		public boolean mouseClicked(int x, int y, int button) {
			// A click that a child component consumes, such as the remove button, is not a row
			// click; an unconsumed left click inside the row opens the editor for this comet with
			// isNew false.
			boolean finished = super.mouseClicked(x, y, button);
			if (!finished && button == 0 && inside(x, y)) {
				field_146297_k.func_147108_a(new ScreenCometTuner(ScreenCometManager.this, comet.getProperties(), false));
				return true;
			}
			return finished;
		}

		@Override
		public boolean isValid() {
			return true;
		}

	}

	protected class CreateCometContainer extends Container {

		protected final Button btn;

		public CreateCometContainer() {
			components.add(btn = new Button("Add CometUnit", Math.round(getContentWidth() * .5f), 20) {

				@Override
				protected void onClick(int mouseX, int mouseY, int button) {
					// A fresh PropertyMap over the shared schema goes to the tuner in create mode;
					// the manager's comet list is not changed here.
					field_146297_k.func_147108_a(new ScreenCometTuner(ScreenCometManager.this, new PropertyMap(properties.getProperties()), true));
				}

			});
			height = 28;
		}

		@Override
		public boolean isSelectable() {
			return false;
		}

		@Override
		public void updateLayout() {
			// Centres the half-width button; for a content width of 200 it is 100 wide and starts
			// at x+50.
			btn.field_146128_h = x + (getContentWidth() - btn.field_146120_f) / 2;
			btn.field_146129_i = y + 4;
		}

		@Override
		public boolean isValid() {
			return true;
		}

	}

	public static class CometManagerProperties {

		private final List<Property> properties;
		private final List<CometProperties> comets = new ArrayList<>();

		/**
		 * Expects a "properties" compound holding the schema and a "values" compound holding
		 * "amount" plus entries "comet0" up to "comet<amount-1>". Each entry has an "entity-id"
		 * and one value per property. An amount of zero or less yields no comets, and every
		 * comet's PropertyMap shares the same schema list.
		 */
		public CometManagerProperties(NBTTagCompound tagCompound) throws Exception {
			properties = Property.getPropertiesList(tagCompound.func_74775_l("properties"));
			NBTTagCompound valuesTagCompound = tagCompound.func_74775_l("values");
			int amount = valuesTagCompound.func_74771_c("amount");
			for (int i = 0; i < amount; i++) {
				NBTTagCompound cometTagCompound = valuesTagCompound.func_74775_l("comet" + i);
				int entityID = cometTagCompound.func_74762_e("entity-id");
				PropertyMap propertyMap = new PropertyMap(properties);
				for (Property property : properties)
					propertyMap.set(property, property.readValue(cometTagCompound));
				comets.add(new CometProperties(entityID, propertyMap));
			}
		}

		public void register(CometProperties comet) {
			comets.add(comet);
		}

		public List<Property> getProperties() {
			return properties;
		}

		/**
		 * Returns the live list, so the rows built from it and register calls work on the same
		 * objects.
		 */
		public List<CometProperties> getComets() {
			return comets;
		}

	}

	public static class CometProperties {

		/**
		 * -1 means the comet has no entity to measure from; the manager row shows it as disabled.
		 */
		private final int entityID;
		private final PropertyMap properties;

		public CometProperties(int entityID, PropertyMap properties) {
			this.entityID = entityID;
			this.properties = properties;
		}

		public int getEntityID() {
			return entityID;
		}

		public PropertyMap getProperties() {
			return properties;
		}

	}

}
