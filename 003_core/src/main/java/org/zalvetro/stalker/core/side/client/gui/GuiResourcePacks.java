/*
 * Shows one slider per registered pack variant set, two per row in a scrolling list, and applies
 * the chosen variants when Done is pressed. The screen builds a ResourcePackList from the
 * registry's packs. The list groups sliders into Row entries and passes clicks and releases on to
 * them. Each ResourcePackSlider maps the mouse position to a step index and calls setCurrent on
 * its pack straight away, while dragging. Done then applies every pack's current choice through a
 * new VarResourcePackManager and reloads resources, so leaving with Back keeps any changes sliders
 * already made to the packs.
 */
package org.zalvetro.stalker.core.side.client.gui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiListExtended;
import net.minecraft.client.gui.GuiOptionButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.resources.I18n;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;

import org.lwjgl.opengl.GL11;
import org.zalvetro.stalker.core.side.client.gui.util.RenderUtils;
import org.zalvetro.stalker.core.side.client.resources.VarResourcePack;
import org.zalvetro.stalker.core.side.client.resources.VarResourcePackManager;

public class GuiResourcePacks extends GuiScreen {
    private final GuiScreen parent;    
    /**
     * Read from the registry when the screen object is created, before the constructor body runs
     * update(); the sliders read each pack's current variant later, in initGui.
     */
    private final Collection<VarResourcePack> packs  = VarResourcePackManager.getRegistry().values();
    private GuiListExtended optionsList;

    public GuiResourcePacks(GuiScreen parent) {
        this.parent = parent;
        // A fresh manager over the client's resource pack repository is updated here, once per
        // screen instance and before initGui builds any slider.
        new VarResourcePackManager(Minecraft.func_71410_x().func_110438_M()).update();
    }

    public void func_73866_w_() {
        super.func_73866_w_();
        // Back (id 2) sits left of centre and Done (id 1) right of it, both 48 px above the
        // bottom; with a width of 320 they start at x 6 and x 164.
        this.field_146292_n.add(new GuiOptionButton(2, this.field_146294_l / 2 - 154, this.field_146295_m - 48, I18n.func_135052_a("gui.back", new Object[0])));
        this.field_146292_n.add(new GuiOptionButton(1, this.field_146294_l / 2 + 4, this.field_146295_m - 48, I18n.func_135052_a("gui.done", new Object[0])));
        // The list spans from y 32 to 51 px above the bottom, with 45 px per row, leaving room for
        // the two buttons below it.
        this.optionsList = new ResourcePackList(this.field_146297_k, this.field_146294_l, this.field_146295_m, 32, this.field_146295_m - 51, 45, packs);
    }

    protected void func_146284_a(GuiButton button) {
        if(!button.field_146124_l) {
            return;
        }

        switch(button.field_146127_k) {
        case 1:
            // Done applies every pack's selection to the game settings and reloads resources, then
            // falls through to case 2 so it also returns to the parent screen.
            new VarResourcePackManager(field_146297_k.func_110438_M()).apply(field_146297_k.field_71474_y);
            field_146297_k.func_110436_a();
        case 2:
            field_146297_k.func_147108_a(parent);
        default:
        }
    }

    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) {
        super.func_73864_a(mouseX, mouseY, mouseButton);
        // The list needs the raw click so it can route it to the Row under the mouse and from
        // there to a slider.
        this.optionsList.func_148179_a(mouseX, mouseY, mouseButton);
    }

    protected void func_146286_b(int mouseX, int mouseY, int mouseButton) {
        super.func_146286_b(mouseX, mouseY, mouseButton);
        // Releases reach the rows too, which end any slider drag.
        this.optionsList.func_148181_b(mouseX, mouseY, mouseButton);
    }

    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // Order matters: background, then list, then title centred at y 16, and super last so the
        // buttons draw on top.
        this.func_146278_c(0);
        this.optionsList.func_148128_a(mouseX, mouseY, partialTicks);
        this.func_73732_a(this.field_146289_q, I18n.func_135052_a("resourcePack.title", new Object[0]), this.field_146294_l / 2, 16, 16777215);
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    /**
     * Pairs a pack with an int value that can be read and changed; nothing in this screen builds
     * one.
     */
    private static class ResourcePackOption {
        private final VarResourcePack source;
        private int value;

        public ResourcePackOption(VarResourcePack source, int current) {
            this.source = source;
            value = current;
        }

        public VarResourcePack getSource() {
            return source;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    private static class ResourcePackList extends GuiListExtended {
        private final List<Row> list = new ArrayList<>();

        public ResourcePackList(Minecraft mc, int width, int height, int top, int bottom, int slotHeight, Collection<VarResourcePack> resources) {
            super(mc, width, height, top, bottom, slotHeight);
            field_148163_i = false;
            
            // Takes packs two at a time, left at width/2 - 140 and right at width/2 + 55; the left
            // argument is built first and consumes one pack, so three packs give rows [A, B] and
            // [C, null]. Both sliders in a row get the row index as their id.
            for(Iterator<VarResourcePack> iterator = resources.iterator(); iterator.hasNext();) {
                list.add(new Row(
                    createComp(list.size(), width / 2 - 140, iterator.next()),
                    createComp(list.size(), width / 2 + 55, iterator.hasNext() ? iterator.next() : null)));
            }
        }

        private ResourcePackSlider createComp(int id, int x, VarResourcePack pack) {
            return pack == null ? null : new ResourcePackSlider(id, x, 0, pack);
        }

        public int func_148139_c() {
            // Rows are laid out as 400 px wide.
            return 400;
        }

        public static class Row implements GuiListExtended.IGuiListEntry {
            private final Minecraft mc = Minecraft.func_71410_x();
            private final ResourcePackSlider leftSlider;
            private final ResourcePackSlider rightSlider;

            public Row(ResourcePackSlider leftSlider, ResourcePackSlider rightSlider) {
                this.leftSlider = leftSlider;
                this.rightSlider = rightSlider;
            }
            
            @Override
            public void func_148279_a(int slotIndex, int x, int y, int p_148279_4_,
                    int p_148279_5_, Tessellator p_148279_6_, int mouseX, int mouseY,
                    boolean p_148279_9_) {
                drawSlider(leftSlider, y, mouseX, mouseY);
                drawSlider(rightSlider, y, mouseX, mouseY);
            }
            
            /**
             * Sliders are built with y 0, so each frame the row's current y, which moves with
             * scrolling, is copied in before drawing.
             */
            private void drawSlider(ResourcePackSlider slider, int y, int mouseX, int mouseY) {
                if(slider != null) {
                    slider.field_146129_i = y;
                    slider.func_146112_a(mc, mouseX, mouseY);
                }
            }

            @Override
            public boolean func_148278_a(int slotIndex, int x, int y,
                    int mouseEvent, int relativeX, int relativeY) {
                // The left slider is tried first and the first one to accept the click ends the
                // check; a missing right slider is skipped.
                if(leftSlider.func_146116_c(mc, x, y)) {
                    return true;
                } else if(rightSlider != null && rightSlider.func_146116_c(mc, x, y)) {
                    return true;
                }
                
                return false;
            }

            @Override
            public void func_148277_b(int slotIndex, int x, int y,
                    int mouseEvent, int relativeX, int relativeY) {
                // Every release goes to both sliders, whatever the mouse position, so a drag ends
                // even when the mouse has left the slider.
                if(leftSlider != null) {
                    leftSlider.func_146118_a(x, y);
                }
                
                if(rightSlider != null) {
                    rightSlider.func_146118_a(x, y);                    
                }
            }
        }

        public GuiListExtended.IGuiListEntry func_148180_b(int index) {
            return list.get(index);
        }

        protected int func_148127_b() {
            return list.size();
        }

        protected int func_148137_d() {
            // Puts the scrollbar 195 px right of the list's centre, just inside the right edge of
            // the 400 px rows.
            return this.field_148155_a / 2 + 195;
        }

        /**
         * A 130 by 40 control: the top 20 px hold the pack title, the bottom 20 px hold the track
         * and variant label, and a 40 px icon sits 45 px to its left.
         */
        public static class ResourcePackSlider extends GuiButton {
            private final VarResourcePack pack;
            private final ResourceLocation icon;
            private final String title;
            public boolean dragged;
            private float value;
            private final float min;
            private final float max;

            public ResourcePackSlider(int id, int x, int y, VarResourcePack pack) {
                super(id, x, y, 130, 40, "");

                icon = new ResourceLocation("stalker_core", "textures/gui/resource/" + pack.getRegistryName() + ".png");
                title = StatCollector.func_74838_a("resources." + pack.getRegistryName());

                this.pack = pack;
                this.min = 0;
                // The slider runs over variant indices 0 to size - 1; with four variants max is 3.
                this.max = pack.size() - 1;
                // value always holds the knob position in 0..1, so index 2 of four variants starts
                // at 2/3.
                this.value = this.normalizeValue(pack.getCurrent().getIndex());
                this.updateDisplay();
            }

            public void func_146112_a(Minecraft mc, int mouseX, int mouseY) {
                if (this.field_146125_m) {
                    GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                    mc.func_110434_K().func_110577_a(icon);
                    RenderUtils.drawTexturedRect(this.field_146128_h - 45, this.field_146129_i, 40.0F, 40.0F, 0f, 0f, 1f, 1f);
                    FontRenderer fontrenderer = mc.field_71466_p;
                    this.func_73732_a(fontrenderer, this.title,
                        this.field_146128_h + field_146120_f / 2,
                        this.field_146129_i + 6,
                        this.field_146124_l ? 14737632 : 10526880
                    );
                    
                    mc.func_110434_K().func_110577_a(field_146122_a);
                    GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);

                    // Hover counts only over the lower track half, not the title area.
                    field_146123_n = (mouseX >= field_146128_h && mouseY >= field_146129_i + 20 && mouseX < field_146128_h + field_146120_f && mouseY < field_146129_i + field_146121_g);
                    int hoverState = func_146114_a(this.field_146123_n); // func_146114_a getHoverState
                    GL11.glEnable(GL11.GL_BLEND);
                    OpenGlHelper.func_148821_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
                    GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
                    // The track is drawn as two halves so it fits the 130 px width; the right half
                    // starts at u 200 - 65 = 135, taking the right end of the 200 px button
                    // texture.
                    this.func_73729_b(field_146128_h,                  field_146129_i + 20, 0,             46 + hoverState * 20, field_146120_f / 2, 20);
                    this.func_73729_b(field_146128_h + (field_146120_f / 2), field_146129_i + 20, 200 - field_146120_f / 2, 46 + hoverState * 20, field_146120_f / 2, 20);
                    // Runs after the track is drawn so the knob lands on top, and it also moves
                    // the value while dragging.
                    this.func_146119_b(mc, mouseX, mouseY); // func_146119_b mouseDragged

                    // Colour precedence: an explicit packedFGColour, then grey when disabled, then
                    // yellow on hover, else the default.
                    int color = 14737632;

                    if (packedFGColour != 0) {
                        color = packedFGColour;
                    } else if (!field_146124_l) {
                        color = 10526880;
                    } else if (field_146123_n) {
                        color = 16777120;
                    }

                    this.func_73732_a(fontrenderer, field_146126_j,
                        this.field_146128_h + field_146120_f / 2,
                        this.field_146129_i + 20 + 6,
                        color
                    );
                }
            }

            public int func_146114_a(boolean mouseOver) {
                return 0;
            }

            /**
             * Normalizes a value to a 0.0 - 1.0 float range.<br>
             * See also {@link #denormalizeValue(float)}
             */
            public float normalizeValue(float value) {
                // The value is first snapped to a whole index inside [min, max], then scaled; with
                // max 3, input 2 gives 0.667.
                return MathHelper.func_76131_a((this.snapToStepClamp(value) - min) / (max - min), 0.0F, 1.0F);
            }

            /**
             * De-normalizes a value from a 0.0 - 1.0 float range.<br>
             * See also {@link #normalizeValue(float)}
             */
            public float denormalizeValue(float normalizedValue) {
                // Inverse of normalizeValue, clamping the input to 0..1 first; 0.5 with max 3
                // gives 1.5, which rounds to 2.
                return this.snapToStepClamp(min + (max - min) * MathHelper.func_76131_a(normalizedValue, 0.0F, 1.0F));
            }

            /**
             * "Snaps" a given value to a whole step and clamps it to <code>[min, max]</code><br>
             * See also {@link #snapToStep(float)}
             */
            public float snapToStepClamp(float value) {
                value = this.snapToStep(value);
                return MathHelper.func_76131_a(value, min, max);
            }

            /**
             * "Snaps" a given value to the nearest whole step<br>
             * See also {@link #snapToStepClamp(float)}
             */
            protected float snapToStep(float value) {
                // Steps are fixed at 1, so this just rounds to the nearest integer index.
                return 1.0F * Math.round(value / 1.0F);
            }

            /**
             * Updates the value while dragged and draws the slider knob.
             */
            protected void func_146119_b(Minecraft mc, int mouseX, int mouseY) {
                if (this.field_146125_m) {
                    if (this.dragged) {
                        // Maps the mouse across the track minus 4 px at each end: x 100, width 130
                        // and mouse at 167 give (167 - 104) / 122 = 0.516.
                        this.value = (float) (mouseX - (this.field_146128_h + 4)) / (float) (this.field_146120_f - 8);

                        if (this.value < 0.0F) {
                            this.value = 0.0F;
                        }

                        if (this.value > 1.0F) {
                            this.value = 1.0F;
                        }

                        float steppedValue = this.denormalizeValue(this.value);
                        // Converting to an index and back snaps the knob to that step: 0.516 with
                        // max 3 becomes index 2 and value 0.667.
                        this.value = normalizeValue(steppedValue);
                        // The pack's selection changes while dragging, not on release.
                        pack.setCurrent(pack.get((int)steppedValue));
                        this.updateDisplay();
                    }
                    
                    GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                    // The 8 px knob is built from two 4 px strips, taken from the left and right
                    // ends of the texture row at v 66.
                    this.func_73729_b(this.field_146128_h + (int) (this.value * (float) (this.field_146120_f - 8)), this.field_146129_i + 20, 0, 66, 4, 20);
                    this.func_73729_b(this.field_146128_h + (int) (this.value * (float) (this.field_146120_f - 8)) + 4, this.field_146129_i + 20, 196, 66, 4, 20);
                }
            }

            public boolean func_146116_c(Minecraft mc, int mouseX, int mouseY) {
                // A press starts a drag only when the slider is enabled, visible and under the
                // mouse in the track half.
                if (field_146124_l && field_146125_m && mouseX >= field_146128_h && mouseY >= field_146129_i + 20 && mouseX < field_146128_h + field_146120_f && mouseY < field_146129_i + field_146121_g) {
                    // Stored unsnapped here; since dragged is set below, the next draw snaps it
                    // through the drag branch.
                    value = (float) (mouseX - (field_146128_h + 4)) / (float) (field_146120_f - 8);

                    if (value < 0.0F) {
                        value = 0.0F;
                    }

                    if (value > 1.0F) {
                        value = 1.0F;
                    }
                    
                    // denormalizeValue already rounds, so the int cast just drops a zero fraction.
                    pack.setCurrent(pack.get((int)denormalizeValue(value)));
                    this.updateDisplay();
                    this.dragged = true;
                    return true;
                } else {
                    return false;
                }
            }

            private void updateDisplay() {
                // The label key is "resources.", the registry name, a dot and the current
                // variant's name.
                field_146126_j = StatCollector.func_74838_a("resources." + pack.getRegistryName() + "." + pack.getCurrent().getName());
            }

            public void func_146118_a(int mouseX, int mouseY) {
                // Only the drag flag is cleared; the release position is not used.
                dragged = false;
            }
        }
    }
}
