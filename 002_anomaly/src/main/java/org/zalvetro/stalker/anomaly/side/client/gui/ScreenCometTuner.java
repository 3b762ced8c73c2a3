/*
 * Edits one comet's property map in the form that ScreenTuner provides, either for a new comet or
 * for an existing one picked in ScreenCometManager. Route properties get an extra expandable list
 * of PointContainer rows, one per point, each with three numeric fields and buttons to remove,
 * reorder or duplicate it. Saving checks every field, writes the form into an NBT compound and
 * sends a create or edit packet. Going back reopens the manager screen that launched this editor.
 */
package org.zalvetro.stalker.anomaly.side.client.gui;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ChatComponentText;

import org.lwjgl.opengl.GL11;
import org.zalvetro.stalker.anomaly.common.network.NetworkManager;
import org.zalvetro.stalker.anomaly.common.property.Property;
import org.zalvetro.stalker.anomaly.common.property.PropertyMap;
import org.zalvetro.stalker.anomaly.common.property.RouteProperty;
import org.zalvetro.stalker.anomaly.common.utils.Point;
import org.zalvetro.stalker.anomaly.side.client.network.CPacketCometCreate;
import org.zalvetro.stalker.anomaly.side.client.network.CPacketCometEdit;

public class ScreenCometTuner extends ScreenTuner {

	private boolean isNew;
	/**
	 * Set only for existing comets, at construction, so the edit packet still carries the name the
	 * comet had before the user changed its name field.
	 */
	private String oldName;
	private ScreenCometManager managerScreen;

	public ScreenCometTuner(ScreenCometManager managerScreen, PropertyMap propertyMap, boolean isNew) {
		super(propertyMap);
		this.managerScreen = managerScreen;
		this.isNew = isNew;
		btnClose.field_146126_j = "Back";
		if (this.isNew)
			btnSave.field_146126_j = "Create";
		else
			oldName = (String) propertyMap.get("MAIN", "name");
	}

	@Override
	protected void initProperty(Class<? extends Property> clazz, Property property, Object value) {
		super.initProperty(clazz, property, value);
		if (clazz == RouteProperty.class) {
			RouteProperty routeProperty = (RouteProperty) property;
			Complex complex = new Complex(routeProperty) {

				@Override
				protected ContainerNode createNode() {
					return new PointContainer(this, 0.0, 0.0, 0.0);
				}

			};
			if (value != null)
				for (Point point : ((List<Point>) value))
					complex.add(new PointContainer(complex, point.x, point.y, point.z), getContainersAmount());
			addContainer(new ExpandContainer(complex, "Add Point"));
		}
	}

	@Override
	protected int getContentWidth() {
		return 300;
	}

	@Override
	protected int getContentHeight() {
		return 250;
	}

	@Override
	protected void onPressSave() {
		// With invalid input the screen stays open and nothing is sent. Once the input is valid
		// the screen closes even if writing or sending threw; in that case the failure is reported
		// in chat and its stack trace is printed.
		if (isValid()) {
			try {
				NBTTagCompound tagCompound = new NBTTagCompound();
				writeToNBTTagCompound(tagCompound);
				IMessage message = isNew ? new CPacketCometCreate(tagCompound) : new CPacketCometEdit(oldName, tagCompound);
				NetworkManager.getInstance().getChannel().sendToServer(message);
			} catch (Exception e) {
				Minecraft.func_71410_x().field_71439_g.func_146105_b(new ChatComponentText((isNew ? "Failed to create comet. Check logs!" : "Failed to edit comet. Check logs!")));
				e.printStackTrace();
			}
			close();
		}
	}

	@Override
	protected void onPressCancel() {
		// Reopens the same manager instance that launched this editor, with the rows it already
		// had; nothing is sent.
		field_146297_k.func_147108_a(managerScreen);
	}

	protected class PointContainer extends ContainerNode {

		protected final Button btnRemove, btnUp, btnDown, btnDuplicate;
		protected final Edit editX, editY, editZ;

		private String num;

		public PointContainer(Complex complex, double x, double y, double z) {
			this(complex, Double.toString(x), Double.toString(y), Double.toString(z));
		}

		public PointContainer(final Complex complex, String x, String y, String z) {
			super(complex);
			this.btns = new Button[] {
					btnRemove = new Button("X", 20, 20) {

						@Override
						protected void onClick(int mouseX, int mouseY, int button) {
							complex.remove(PointContainer.this);
						}

					},
					btnUp = new Button("Up", 30, 20) {

						@Override
						protected void onClick(int mouseX, int mouseY, int button) {
							int index = complex.indexOfNode(PointContainer.this);
							if (index > 0) {
								// The click's offset from the button's corner is kept. After the
								// swap and scroll, the cursor returns to the same spot on the
								// moved button; a click 5 px right and 3 px below the corner lands
								// 5,3 from the new corner.
								int offsetX = mouseX - field_146128_h;
								int offsetY = mouseY - field_146129_i;
								complex.swap(index, index - 1);
								setShown(PointContainer.this);
								moveCursor(field_146128_h + offsetX, field_146129_i + offsetY);
							}
						}
					},
					btnDown = new Button("Down", 30, 20) {

						@Override
						protected void onClick(int mouseX, int mouseY, int button) {
							int index = complex.indexOfNode(PointContainer.this);
							// The last node has no successor, so Down does nothing there, just as
							// Up does nothing at index 0.
							if (index < complex.size() - 1) {
								int offsetX = mouseX - field_146128_h;
								int offsetY = mouseY - field_146129_i;
								complex.swap(index, index + 1);
								setShown(PointContainer.this);
								moveCursor(field_146128_h + offsetX, field_146129_i + offsetY);
							}
						}
					},
					btnDuplicate = new Button("Duplicate", 40, 20) {

						@Override
						protected void onClick(int mouseX, int mouseY, int button) {
							// The copy takes the fields' current raw text, even text that does not
							// parse, and is inserted right after this point and scrolled into
							// view.
							int index = indexOf(PointContainer.this);
							PointContainer container = new PointContainer(complex, editX.func_146179_b(), editY.func_146179_b(), editZ.func_146179_b());
							complex.add(container, index + 1);
							setShown(container);
						}
					}
			};
			for (Button btn : btns)
				components.add(btn);
			components.add(editX = new EditDouble(x, 65, 13));
			components.add(editY = new EditDouble(y, 45, 13));
			components.add(editZ = new EditDouble(z, 65, 13));
			height = 45;
		}

		@Override
		public void updateLayout() {
			// Builds the 1-based position label, so the third node shows [3]. The fields sit in a
			// row at y+20, starting at x+52 with 10 px gaps: X spans x+52 to x+117, Y starts at
			// x+127 and Z at x+182.
			num = "[" + (complex.indexOfNode(this) + 1) + "]";
			btnUp.field_146128_h = x + 2;
			btnUp.field_146129_i = y + 2;
			btnDown.field_146128_h = btnUp.field_146128_h;
			btnDown.field_146129_i = y + height - (btnDown.field_146121_g + 2);
			btnRemove.field_146128_h = x + width - (btnRemove.field_146120_f + 2);
			btnRemove.field_146129_i = y + 2;
			btnDuplicate.field_146128_h = x + width - (btnDuplicate.field_146120_f + 2);
			btnDuplicate.field_146129_i = y + height - (btnDuplicate.field_146121_g + 2);
			editX.field_146209_f = x + 52;
			editY.field_146209_f = editX.field_146209_f + editX.field_146218_h + 10;
			editZ.field_146209_f = editY.field_146209_f + editY.field_146218_h + 10;
			editZ.field_146210_g = editY.field_146210_g = editX.field_146210_g = y + 20;
		}

		@Override
		public boolean isValid() {
			try {
				getValueX();
				getValueY();
				getValueZ();
				return true;
			} catch (NumberFormatException e) {
				return false;
			}
		}

		public double getValueX() {
			return Double.parseDouble(editX.func_146179_b());
		}

		public double getValueY() {
			return Double.parseDouble(editY.func_146179_b());
		}

		public double getValueZ() {
			return Double.parseDouble(editZ.func_146179_b());
		}

		@Override
		public Object getNode() {
			return new Point(getValueX(), getValueY(), getValueZ());
		}

		@Override
		public void draw(Minecraft minecraft, int mouseX, int mouseY, boolean inside, float tickProgress) {
			final boolean mouseIn = inside && inside(mouseX, mouseY);
			for (Button btn : btns)
				btn.field_146125_m = mouseIn;
			super.draw(minecraft, mouseX, mouseY, inside, tickProgress);
			GL11.glPushMatrix();
			FontRenderer fontRenderer = field_146297_k.field_71466_p;
			// Centres the index, drawn at scale 2, using integer arithmetic; text 15 px wide in a
			// 280 px row starts at x+125.
			GL11.glTranslatef(x + (width - fontRenderer.func_78256_a(num) * 2) / 2, y, 0.F);
			GL11.glScalef(2.F, 2.F, 2.F);
			fontRenderer.func_85187_a(num, 0, 0, mouseIn ? 0xffdddddd : 0xff000000, mouseIn);
			GL11.glPopMatrix();
			// Only the first node draws a top line, while every node draws a bottom line, so
			// neighbouring rows share one separator.
			if (complex.get(0) == this)
				Gui.func_73734_a(x, y, x + width, y + 1, 0xff2c2c2c);
			Gui.func_73734_a(x, y + height - 1, x + width, y + height, 0xff2c2c2c);
		}

		/**
		 * Filled in the constructor; draw walks it on every frame to set each button's
		 * field_146125_m from hover.
		 */
		protected final Button[] btns;

	}

}
