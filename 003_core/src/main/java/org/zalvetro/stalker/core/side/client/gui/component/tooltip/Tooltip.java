/*
 * Builds and renders a tooltip as a vertical stack of nodes. draw compiles every node to learn its
 * size and grows a rectangle at the mouse position to fit them. It then hands that rectangle to
 * the subclass's layout and drawBackground before drawing the nodes in order. A node is sized in
 * compile: init applies the context scale factor, computeSize measures the content, and the insets
 * are added. ComplexNode nests its own stack under the same max-width, summed-height rule.
 * Positions reach nodes only through GL matrix translations.
 */
package org.zalvetro.stalker.core.side.client.gui.component.tooltip;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.Dimension;
import org.lwjgl.util.Rectangle;
import org.zalvetro.stalker.core.side.client.gui.component.Screen;
import org.zalvetro.stalker.core.side.client.gui.util.Color;
import org.zalvetro.stalker.core.side.client.gui.util.Font;
import org.zalvetro.stalker.core.side.client.gui.util.Insets;
import org.zalvetro.stalker.core.side.client.gui.util.RenderUtils;
import org.zalvetro.stalker.core.side.client.gui.util.alignment.HorizontalAlignment;
import org.zalvetro.stalker.core.side.client.gui.util.context.RenderContext;

public abstract class Tooltip {

    public void draw(Screen screen, RenderContext context, List<Node> nodes, int mouseX, int mouseY, float tickLength) {
        // Depth testing stays off for the whole tooltip so it is not rejected by depth, and it is
        // turned back on at the end.
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        // The rectangle starts at the cursor with zero size and grows to the widest node and the
        // sum of all heights; for example, nodes of 50x10 and 80x12 give 80x22. compile must run
        // first, because a node's size is null until then.
        Rectangle rect = new Rectangle(mouseX, mouseY, 0, 0);
        for (Node node : nodes) {
            node.compile(context);
            rect.setSize(Math.max(rect.getWidth(), node.getSize().getWidth()), rect.getHeight() + node.getSize().getHeight());
        }
        // layout may move rect, and drawBackground and drawNodes read the moved rect, so these
        // three calls must keep this order.
        layout(screen, context, rect, tickLength);
        drawBackground(context, rect, tickLength);
        drawNodes(context, rect, nodes, tickLength);
        GL11.glEnable(GL11.GL_DEPTH_TEST);
    }

    protected abstract void layout(Screen screen, RenderContext context, Rectangle rect, float tickLength);

    protected abstract void drawBackground(RenderContext context, Rectangle rect, float tickLength);

    /**
     * Each node is shifted right by its alignment interpolate times the spare width, drawn, then
     * shifted back while moving down by its height, so nodes stack top to bottom. For example, an
     * interpolate of 0.5 puts a 50-wide node in an 80-wide rect at round(0.5*30) = 15.
     */
    protected void drawNodes(RenderContext context, Rectangle rect, List<Node> nodes, float tickLength) {
        GL11.glPushMatrix();
        GL11.glTranslatef(rect.getX(), rect.getY(), 0);
        for (Node node : nodes) {
            int offset = Math.round(node.getAlignment().getInterpolate() * (rect.getWidth() - node.getSize().getWidth()));
            GL11.glTranslatef(offset, 0, 0);
            node.draw(context, tickLength);
            GL11.glTranslatef(-offset, node.getSize().getHeight(), 0);
        }
        GL11.glPopMatrix();
    }


    /**********************************/
    /*              NODES             */
    /**********************************/

    public static abstract class Node {
        /**
         * Each node gets its own Font wrapper by default, so the scale set in init changes only
         * this node's text.
         */
        private Font font = new Font(Minecraft.func_71410_x().field_71466_p);
        private Insets insets = Insets.empty();
        private HorizontalAlignment alignment = HorizontalAlignment.LEFT;
        private Color fontColor = Color.WHITE;
        /**
         * Stays null until compile runs; draw and the parent's stacking read it, so compile must
         * come first.
         */
        private Dimension size = null;

        public Font getFont() {
            return this.font;
        }

        /**
         * Setters return this so settings can be chained after a create call.
         */
        public Node setFont(Font font) {
            this.font = font;
            return this;
        }

        public Insets getInsets() {
            return this.insets;
        }

        public Node setInsets(Insets insets) {
            this.insets = insets;
            return this;
        }

        public HorizontalAlignment getAlignment() {
            return this.alignment;
        }

        public Node setAlignment(HorizontalAlignment alignment) {
            this.alignment = alignment;
            return this;
        }

        public Color getFontColor() {
            return this.fontColor;
        }

        public Node setFontColor(Color color) {
            this.fontColor = color;
            return this;
        }

        public Dimension getSize() {
            return this.size;
        }

        /**
         * Runs init, then widens the computed size by the left and right insets and heightens it
         * by the top and bottom ones; for example, 40x9 with horizontal insets of 2 and 3 becomes
         * 45x9. The Dimension is changed in place, so computeSize must return a fresh object each
         * call, as every implementation here does.
         */
        public final void compile(RenderContext context) {
            init(context);
            this.size = computeSize(context);
            this.size.setSize(this.size.getWidth() + (this.insets.getLeft() + this.insets.getRight()), this.size.getHeight() + (this.insets.getTop() + this.insets.getBottom()));
        }

        protected abstract void init(RenderContext context);

        protected abstract Dimension computeSize(RenderContext context);

        public abstract void draw(RenderContext context, float tickLength);
    }

    public static abstract class ComplexNode extends Node {
        /**
         * Insets are given in unscaled units and scaled at init, after the children are
         * initialized. The insets argument must be non-null, since it is read without a check.
         */
        public static ComplexNode create(final Insets insets) {
            return new ComplexNode() {
                @Override
                protected void init(RenderContext context) {
                    super.init(context);
                    setInsets(Insets.from(insets.getTop() * context.getScaleFactor(), insets.getBottom() * context.getScaleFactor(), insets.getLeft() * context.getScaleFactor(), insets.getRight() * context.getScaleFactor()));
                }
            };
        }
        /**
         * Null until the first add, so isEmpty reports whether anything was added. init,
         * computeSize and draw iterate it directly, so at least one child is needed before
         * compile.
         */
        private List<Node> childs = null;

        public boolean isEmpty() {
            return this.childs == null;
        }

        public List<Node> getChilds() {
            return this.childs;
        }

        public void add(Node node) {
            if (this.childs == null) {
                this.childs = new ArrayList<>();
            }
            this.childs.add(node);
        }

        @Override
        protected void init(RenderContext context) {
            for (Node node : this.childs) {
                node.init(context);
            }
        }

        @Override
        protected Dimension computeSize(RenderContext context) {
            int w = 0, h = 0;
            // Compiling each child here gives it a size before this node's own size is computed
            // and before draw aligns the children by those sizes.
            for (Node node : this.childs) {
                node.compile(context);
                Dimension dim = node.getSize();
                w = Math.max(w, dim.getWidth());
                h += dim.getHeight();
            }
            return new Dimension(w, h);
        }

        @Override
        public void draw(RenderContext context, float tickLength) {
            GL11.glPushMatrix();
            GL11.glTranslatef(getInsets().getLeft(), getInsets().getTop(), 0);
            // The compiled size includes this node's insets, so they are subtracted to get the
            // inner width for aligning children; the translate above already skipped the left and
            // top insets.
            int w = getSize().getWidth() - (getInsets().getLeft() + getInsets().getRight());
            for (Node node : this.childs) {
                int offset = Math.round(node.getAlignment().getInterpolate() * (w - node.getSize().getWidth()));
                GL11.glTranslatef(offset, 0, 0);
                node.draw(context, tickLength);
                GL11.glTranslatef(-offset, node.getSize().getHeight(), 0);
            }
            GL11.glPopMatrix();
        }
    }

    public static abstract class TextNode extends Node {

        /**
         * The overloads fill in NORMAL size and empty insets.
         */
        public static TextNode create(String text) {
            return create(text, Font.EnumSize.NORMAL);
        }

        public static TextNode create(String text, float fontScale) {
            return create(text, fontScale, Insets.empty());
        }

        public static TextNode create(String text, final float fontScale, final Insets insets) {
            return new TextNode(text) {
                @Override
                protected void init(RenderContext context) {
                    // The font scale is the requested scale times the context scale factor. With
                    // null insets the node keeps its current ones, which are empty by default.
                    getFont().setScale(fontScale * context.getScaleFactor());
                    if (insets != null) {
                        setInsets(Insets.from(insets.getTop() * context.getScaleFactor(), insets.getBottom() * context.getScaleFactor(), insets.getLeft() * context.getScaleFactor(), insets.getRight() * context.getScaleFactor()));
                    }
                }
            };
        }

        public static TextNode create(String text, Font.EnumSize size) {
            return create(text, size, Insets.empty());
        }

        public static TextNode create(String text, final Font.EnumSize size, final Insets insets) {
            return new TextNode(text) {
                @Override
                protected void init(RenderContext context) {
                    getFont().setScale(context.getScaleFactor(), size);
                    if (insets != null) {
                        setInsets(Insets.from(insets.getTop() * context.getScaleFactor(), insets.getBottom() * context.getScaleFactor(), insets.getLeft() * context.getScaleFactor(), insets.getRight() * context.getScaleFactor()));
                    }
                }
            };
        }

        private final String text;

        public TextNode(String text) {
            this.text = text;
        }

        public String getText() {
            return this.text;
        }

        @Override
        protected Dimension computeSize(RenderContext context) {
            // Measures with the font as scaled by init, which compile runs just before.
            return new Dimension(getFont().getStringWidth(getText()), getFont().getHeight());
        }

        @Override
        public void draw(RenderContext context, float tickLength) {
            getFont().drawString(this.text, getInsets().getLeft(), getInsets().getTop(), getFontColor().getARGB());
        }
    }

    public static abstract class SpaceNode extends Node {

        /**
         * The gap is given in unscaled units. The node is 0 wide, so it adds height without
         * widening the stack, and it draws nothing.
         */
        public static SpaceNode create(final int vgap) {
            return new SpaceNode() {
                @Override
                protected void init(RenderContext context) {
                    setVgap(vgap * context.getScaleFactor());
                }
            };
        }

        private int vgap;

        public int getVgap() {
            return this.vgap;
        }

        public void setVgap(int vgap) {
            this.vgap = vgap;
        }

        @Override
        protected Dimension computeSize(RenderContext context) {
            return new Dimension(0, this.vgap);
        }

        @Override
        public void draw(RenderContext context, float tickLength) { }
    }

    public static abstract class LineSplitterNode extends Node {

        public static LineSplitterNode create(int length, int thickness) {
            return create(length, thickness, Insets.empty());
        }

        /**
         * After scaling, length and thickness become the node's width and height; insets must be
         * non-null here.
         */
        public static LineSplitterNode create(final int length, final int thickness, final Insets insets) {
            return new LineSplitterNode() {
                @Override
                protected void init(RenderContext context) {
                    setLineLength(length * context.getScaleFactor());
                    setLineThickness(thickness * context.getScaleFactor());
                    setInsets(Insets.from(insets.getTop() * context.getScaleFactor(), insets.getBottom() * context.getScaleFactor(), insets.getLeft() * context.getScaleFactor(), insets.getRight() * context.getScaleFactor()));
                }
            };
        }

        private Color lineColor = Color.LIGHT_GRAY;
        private int lineLength = 1;
        private int lineThickness = 1;

        public Color getLineColor() {
            return this.lineColor;
        }

        public LineSplitterNode setLineColor(Color lineColor) {
            this.lineColor = lineColor;
            return this;
        }

        public int getLineThickness() {
            return this.lineThickness;
        }

        public LineSplitterNode setLineThickness(int thickness) {
            this.lineThickness = thickness;
            return this;
        }

        public int getLineLength() {
            return this.lineLength;
        }

        public LineSplitterNode setLineLength(int length) {
            this.lineLength = length;
            return this;
        }

        @Override
        protected Dimension computeSize(RenderContext context) {
            return new Dimension(this.lineLength, this.lineThickness);
        }

        @Override
        public void draw(RenderContext context, float tickLength) {
            // Texturing is off around the fill so the bound line color draws as a solid bar at the
            // inset position, and it is turned back on for the text drawn after it.
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            this.lineColor.bind();
            RenderUtils.drawRect(getInsets().getLeft(), getInsets().getTop(), this.lineLength, this.lineThickness);
            GL11.glEnable(GL11.GL_TEXTURE_2D);
        }
    }
}
