/*
 * Builds a client window for editing territory permissions as a grid, with one column per member
 * group from the received PacketTerritoryPerms and one scrollable row per action. Each checkbox
 * reads and writes the packet's own flags array directly, so that array is the only state the grid
 * edits, and the accept button later sends it back. Operator groups show every box ticked and
 * locked. When the packet is not editable, every box and the accept button are disabled. Sizes and
 * positions are recomputed from the render context's scale factor on each rescale and layout pass.
 */
package org.zalvetro.stalker.core.side.client.gui.territory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;

import org.zalvetro.stalker.core.common.network.territory.PacketTerritoryPerms;
import org.zalvetro.stalker.core.common.proxy.Proxy;
import org.zalvetro.stalker.core.side.client.gui.component.Component;
import org.zalvetro.stalker.core.side.client.gui.component.Container;
import org.zalvetro.stalker.core.side.client.gui.component.Label;
import org.zalvetro.stalker.core.side.client.gui.component.button.DefaultButton;
import org.zalvetro.stalker.core.side.client.gui.component.button.TexturedButton;
import org.zalvetro.stalker.core.side.client.gui.component.scroll.ScrollPane;
import org.zalvetro.stalker.core.side.client.gui.component.scroll.Scrollbar;
import org.zalvetro.stalker.core.side.client.gui.util.Color;
import org.zalvetro.stalker.core.side.client.gui.util.LayoutHelper;
import org.zalvetro.stalker.core.side.client.gui.util.Sprite;
import org.zalvetro.stalker.core.side.client.gui.util.alignment.HorizontalAlignment;
import org.zalvetro.stalker.core.side.client.gui.util.alignment.VerticalAlignment;
import org.zalvetro.stalker.core.side.client.gui.util.context.RenderContext;

public class GuiTerritoryPerms extends GuiTerritory {
    /**
     * The window is shown during construction, so creating this object is enough to open the
     * editor.
     */
    protected GuiTerritoryPerms(PacketTerritoryPerms message) {
        getScreen().show(new PermsWindow(message));
    }

    private static class PermsWindow extends SimpleWindow {
        private final DefaultButton btnAccept;
        private final Label[] groupLabels;
        private final ScrollPane scrollPane;

        public PermsWindow(final PacketTerritoryPerms message) {
            // One centred header label per group; the window's layout pass later places each one
            // above its group's checkbox column.
            groupLabels = new Label[message.getGroups().length];
            for (int i = 0; i < groupLabels.length; i++) {
                PacketTerritoryPerms.Group group = message.getGroups()[i];
                Label label = new Label(StatCollector.func_74838_a("territory.member." + group.getName())) {
                    @Override
                    public void rescale(RenderContext context) {
                        // The font scale is set before super.rescale so that any size the base
                        // class derives from the text uses the current scale factor.
                        getFont().setScale(context.getScaleFactor());
                        super.rescale(context);
                    }
                };
                label.setHorizontalAlignment(HorizontalAlignment.CENTER);
                groupLabels[i] = label;
                addComponent(label);
            }
            // Each action becomes one row container holding a title and one checkbox per group;
            // the finished list is handed to the scroll pane below.
            List<Container> comps = new ArrayList<Container>();
            for (int i = 0; i < message.getActions().length; i++) {
                final Label labelTitle = new Label(StatCollector.func_74838_a("territory.permission." + message.getActions()[i])) {
                    @Override
                    public void rescale(RenderContext context) {
                        getFont().setScale(context.getScaleFactor());
                        super.rescale(context);
                    }
                };
                final SimpleCheckbox[] checkboxes = new SimpleCheckbox[message.getGroups().length];
                Container container = new Container() {
                    @Override
                    public void layout(RenderContext context) {
                        // The first 100 scaled pixels of a row hold the action title, and the rest
                        // is split into equal sections, one per group, with each checkbox centred
                        // in its section. At scale 1, a 300-wide row with 4 groups gives sections
                        // of 50, so an 8-wide checkbox in section 2 lands at x = 100 + 100 + 21 =
                        // 221. The division requires at least one group.
                        int offset = 100 * context.getScaleFactor();
                        int section = (getRect().getWidth() - offset) / checkboxes.length;
                        // The title is right-aligned to end 2 scaled pixels before the checkbox
                        // area and is vertically centred in the row.
                        labelTitle.getRect().setLocation(offset - (labelTitle.getRect().getWidth() + 2 * context.getScaleFactor()), (getRect().getHeight() - labelTitle.getRect().getHeight()) / 2);
                        for (int i = 0; i < checkboxes.length; i++) {
                            Component comp = checkboxes[i];
                            comp.getRect().setLocation(offset + section * i + (section - comp.getRect().getWidth()) / 2, (getRect().getHeight() - comp.getRect().getHeight()) / 2);
                        }
                        super.layout(context);
                    }
                };
                labelTitle.setAutoSize(true);
                labelTitle.setFontColor(Color.BLACK);
                container.addComponent(labelTitle);

                for (int j = 0; j < checkboxes.length; j++) {
                    final PacketTerritoryPerms.Group group = message.getGroups()[j];
                    // Flags are stored group by group, so group j and action i map to index j *
                    // actionCount + i. With 3 actions, group 1 and action 2 map to index 5.
                    final int index = j * message.getActions().length + i;
                    SimpleCheckbox checkbox = new SimpleCheckbox() {
                        // Operator groups always read as selected whatever the stored flag says,
                        // and writes to them are dropped, so this window never changes their flag
                        // entries.
                        @Override
                        public boolean isSelected() {
                            return message.getFlags()[index] || group.isOperator();
                        }

                        @Override
                        public SimpleCheckbox setSelected(boolean selected) {
                            if (!group.isOperator()) {
                                message.getFlags()[index] = selected;
                            }
                            return this;
                        }
                    };
                    // A box can be toggled only when the packet allows editing and the group is
                    // not an operator.
                    checkbox.setEnabled(message.isEditable() && !group.isOperator());
                    checkboxes[j] = checkbox;
                    container.addComponent(checkbox);
                }
                comps.add(container);
            }
            addComponent(scrollPane = new ScrollPane(comps, Scrollbar.Type.VERTICAL, ScrollPane.Visibility.AS_NEEDED, 5) {
                @Override
                public void rescale(RenderContext context) {
                    // The pane width leaves 5 scaled pixels on each side of the window. Each row
                    // is 12 scaled pixels tall, the pane height is that row height times
                    // getView(), and the scrollbar is 4 scaled pixels wide and spans the full pane
                    // height. These sizes are set before super.rescale so the base pass works from
                    // them.
                    int width = getParent().getRect().getWidth() - 10 * context.getScaleFactor();
                    getNodeSize().setSize(width, 12 * context.getScaleFactor());
                    getRect().setSize(width, getNodeSize().getHeight() * getView());
                    getScrollbar().getRect().setSize(4 * context.getScaleFactor(), getRect().getHeight());
                    super.rescale(context);
                }
            });
            addComponent(btnAccept = new SimpleButton() {
                @Override
                public void rescale(RenderContext context) {
                    getFont().setScale(context.getScaleFactor());
                    // The button width is the title width plus 10 scaled pixels of padding,
                    // measured after the font has been scaled.
                    getRect().setSize(getFont().getStringWidth(getTitle()) + 10 * context.getScaleFactor(), 14 * context.getScaleFactor());
                    super.rescale(context);
                }

                @Override
                public boolean onClick() {
                    // The reply carries the original coordinates and the same flags array the
                    // checkboxes edited, and the window closes straight after sending.
                    Proxy.getNetworkManager().getChannel().sendToServer(new PacketTerritoryPerms(message.getX(), message.getY(), message.getZ(), message.getFlags()));
                    PermsWindow.this.close();
                    return true;
                }
            });
            btnAccept.setTitle(StatCollector.func_74838_a("menu.territory.perms.accept"));
            btnAccept.setEnabled(message.isEditable());
            setBackgroundTexture(Sprite.from(new ResourceLocation("stalker_core", "textures/gui/territory/permissions_background.png")));
        }

        @Override
        public void rescale(RenderContext context) {
            // Fixed base size of 254 by 108, multiplied by the scale factor.
            getRect().setSize(254 * context.getScaleFactor(), 108 * context.getScaleFactor());
            super.rescale(context);
        }

        @Override
        public void layout(RenderContext context) {
            // The window is centred in its parent first, because every child position set below is
            // relative to the window.
            LayoutHelper.layoutCompound(HorizontalAlignment.CENTER, VerticalAlignment.CENTER, getRect(), getParent().getRect());
            scrollPane.getRect().setLocation(5 * context.getScaleFactor(), 24 * context.getScaleFactor());
            for (int i = 0; i < groupLabels.length; i++) {
                Label label = groupLabels[i];
                // Header labels use the same 100-pixel title offset and equal split as the row
                // containers, so each label sits over its checkbox column when the rows fill the
                // pane width. At scale 1 the pane is 244 wide, so with 4 groups each label is 36
                // wide and label 1 starts at 100 + 5 + 36 = 141.
                label.getRect().setSize((scrollPane.getRect().getWidth() - 100 * context.getScaleFactor()) / groupLabels.length, label.getFont().getHeight());
                label.getRect().setLocation(100 * context.getScaleFactor() + scrollPane.getRect().getX() + (i * label.getRect().getWidth()), 5 * context.getScaleFactor());
            }
            // Accept sits in the bottom-right corner with a 5 scaled-pixel margin on both edges.
            btnAccept.getRect().setLocation(getRect().getWidth() - (btnAccept.getRect().getWidth() + 5 * context.getScaleFactor()), getRect().getHeight() - (btnAccept.getRect().getHeight() + 5 * context.getScaleFactor()));
            super.layout(context);
        }

        /**
         * A two-state textured toggle whose sprite depends on its selected flag as well as its
         * hover, press and enabled state.
         */
        private static class SimpleCheckbox extends TexturedButton {
            private static final ResourceLocation TEXTURE = new ResourceLocation("stalker_core", "textures/gui/territory/checkbox.png");

            private Sprite selectedRolloverTexture;
            private Sprite selectedPressedTexture;
            private Sprite selectedDisabledTexture;

            public SimpleCheckbox() {
                // The texture is a 2 by 4 atlas: the left half holds the unselected sprites and
                // the right half the selected ones, with rows for idle, rollover, pressed and
                // disabled from top to bottom.
                setIdleTexture(Sprite.from(TEXTURE, 0, 0, 0.5f, 0.25f));
                setRolloverTexture(Sprite.from(TEXTURE, 0, 0.25f, 0.5f, 0.5f));
                setPressedTexture(Sprite.from(TEXTURE, 0, 0.5f, 0.5f, 0.75f));
                setDisabledTexture(Sprite.from(TEXTURE, 0, 0.75f, 0.5f, 1));
                setSelectedTexture(Sprite.from(TEXTURE, 0.5f, 0, 1, 0.25f));
                setSelectedRolloverTexture(Sprite.from(TEXTURE, 0.5f, 0.25f, 1, 0.5f));
                setSelectedPressedTexture(Sprite.from(TEXTURE, 0.5f, 0.5f, 1, 0.75f));
                setSelectedDisabledTexture(Sprite.from(TEXTURE, 0.5f, 0.75f, 1, 1));
            }

            public Sprite getSelectedRolloverTexture() {
                return selectedRolloverTexture;
            }

            public void setSelectedRolloverTexture(Sprite selectedRolloverTexture) {
                this.selectedRolloverTexture = selectedRolloverTexture;
            }

            public Sprite getSelectedPressedTexture() {
                return selectedPressedTexture;
            }

            public void setSelectedPressedTexture(Sprite selectedPressedTexture) {
                this.selectedPressedTexture = selectedPressedTexture;
            }

            public Sprite getSelectedDisabledTexture() {
                return selectedDisabledTexture;
            }

            public void setSelectedDisabledTexture(Sprite selectedDisabledTexture) {
                this.selectedDisabledTexture = selectedDisabledTexture;
            }

            @Override
            public void rescale(RenderContext context) {
                getRect().setSize(8 * context.getScaleFactor(), 8 * context.getScaleFactor());
                super.rescale(context);
            }

            @Override
            public boolean onClick() {
                // Clicking flips selection through setSelected, which the per-cell overrides route
                // into the shared flags array.
                setSelected(!isSelected());
                return false;
            }

            /**
             * A sprite is picked by priority: disabled first, then pressed (focused and under the
             * mouse), then rollover (under the mouse), and finally the plain selected or idle
             * sprite. Each step uses the selected variant when the box is selected, and a null
             * sprite falls through to the next step. The mouse counts as inside only while this
             * window is the active one.
             */
            @Override
            protected Sprite getBasedOnStateTexture(RenderContext context, int mouseX, int mouseY) {
                Sprite sprite = null;
                boolean inside = context.isActiveWindow() && contains(mouseX, mouseY);
                if (!isEnabled()) {
                    sprite = isSelected() ? getSelectedDisabledTexture() : getDisabledTexture();
                }
                if (sprite == null && inside) {
                    if (isFocused()) {
                        sprite = isSelected() ? getSelectedPressedTexture() : getPressedTexture();
                    }
                    if (sprite == null) {
                        sprite = isSelected() ? getSelectedRolloverTexture() : getRolloverTexture();
                    }
                }
                return sprite == null ? (isSelected() ? getSelectedTexture() : getIdleTexture()) : sprite;
            }
        }
    }
}
