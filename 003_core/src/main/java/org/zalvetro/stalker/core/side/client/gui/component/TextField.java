/*
 * A single-line editable text box that holds a string, a caret index and an optional selection,
 * and edits them from key and mouse events. Text edits end in updateText, which measures the
 * string and aligns textRect inside contentRect. It then calls updateCaret, which places the caret
 * and shifts textRect so the caret stays within the insets, and updateSelection, which rebuilds
 * the highlight. Caret-only moves go through moveCaret, which sets the index and calls invalidate.
 * rescale derives contentRect from the component size and insets. Inserted text is filtered per
 * char and truncated at maxLength.
 */
package org.zalvetro.stalker.core.side.client.gui.component;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.util.ChatAllowedCharacters;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.Point;
import org.lwjgl.util.Rectangle;
import org.zalvetro.stalker.core.side.client.gui.util.CharFilter;
import org.zalvetro.stalker.core.side.client.gui.util.Color;
import org.zalvetro.stalker.core.side.client.gui.util.Insets;
import org.zalvetro.stalker.core.side.client.gui.util.RenderUtils;
import org.zalvetro.stalker.core.side.client.gui.util.alignment.HorizontalAlignment;
import org.zalvetro.stalker.core.side.client.gui.util.alignment.VerticalAlignment;
import org.zalvetro.stalker.core.side.client.gui.util.context.RenderContext;

public class TextField extends Component {

    /**
     * Mutable holder of four integer edge sizes, where set(size) gives the same value to every
     * edge.
     */
    public static class Border {

        private int top, bottom, left, right;

        public Border() {

        }

        public Border(int size) {
            set(size);
        }

        public Border(int top, int bottom, int left, int right) {
            set(top, bottom, left, right);
        }

        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public int getBottom() {
            return bottom;
        }

        public void setBottom(int bottom) {
            this.bottom = bottom;
        }

        public int getLeft() {
            return left;
        }

        public void setLeft(int left) {
            this.left = left;
        }

        public int getRight() {
            return right;
        }

        public void setRight(int right) {
            this.right = right;
        }

        public void set(int size) {
            set(size, size, size, size);
        }

        public void set(int top, int bottom, int left, int right) {
            this.top = top;
            this.bottom = bottom;
            this.left = left;
            this.right = right;
        }
    }

    /**
     * Never null after construction, because setText turns null into an empty string before
     * inserting.
     */
    private String text;
    private HorizontalAlignment horizontalAlignment = HorizontalAlignment.CENTER;
    private VerticalAlignment verticalAlignment = VerticalAlignment.CENTER;

    /**
     * Gap index from 0 to text.length(), where 0 is before the first char; substring(0,
     * caretIndex) is the text left of the caret.
     */
    private int caretIndex;
    /**
     * Both are -1 when nothing is selected; otherwise they are used as the substring range
     * start..end, so start must not exceed end.
     */
    private int selectionStart = -1, selectionEnd = -1;

    private Color backgroundColor = Color.WHITE;
    private Color borderColor = Color.BLACK;
    private Color textColor = Color.BLACK;
    private Color caretColor = Color.BLACK;
    private Color selectionColor = Color.GRAY;

    /**
     * Inner area in component-local coordinates, set by rescale.
     */
    private final Rectangle contentRect = new Rectangle();
    /**
     * Laid-out text box, whose x may be shifted by updateCaret to scroll long text.
     */
    private final Rectangle textRect = new Rectangle();
    /**
     * Top-left point where the caret bar is drawn.
     */
    private final Point caretPoint = new Point();
    private final Rectangle selectionRect = new Rectangle();

    /**
     * When null, every char accepted by ChatAllowedCharacters.func_71566_a is allowed.
     */
    private final CharFilter filter;
    private final int maxLength;

    public TextField() {
        this("");
    }

    public TextField(String text) {
        this(text, null);
    }

    public TextField(CharFilter filter) {
        this("", filter);
    }

    public TextField(String text, CharFilter filter) {
        this(text, filter, Integer.MAX_VALUE);
    }

    /**
     * setText runs last because insertString reads filter and maxLength, so the initial text is
     * filtered and truncated like typed input.
     */
    public TextField(String text, CharFilter filter, int maxLength) {
        this.filter = filter;
        this.maxLength = maxLength;
        setText(text);
    }

    public String getText() {
        return text;
    }

    /**
     * The text is cleared and the caret reset first so the insert starts from empty; with
     * maxLength 2, setText("abc") leaves "ab" with the caret at 2.
     */
    public void setText(String text) {
        this.text = "";
        selectionEnd = selectionStart = -1;
        caretIndex = 0;
        insertString(text == null ? "" : text);
        invalidate();
    }

    public HorizontalAlignment getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setHorizontalAlignment(HorizontalAlignment horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }

    public VerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setVerticalAlignment(VerticalAlignment verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    @Override
    public Color getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public TextField setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public Color getBorderColor() {
        return borderColor;
    }

    public TextField setBorderColor(Color borderColor) {
        this.borderColor = borderColor;
        return this;
    }

    public Color getTextColor() {
        return textColor;
    }

    public TextField setTextColor(Color textColor) {
        this.textColor = textColor;
        return this;
    }

    public Color getCaretColor() {
        return caretColor;
    }

    public TextField setCaretColor(Color caretColor) {
        this.caretColor = caretColor;
        return this;
    }

    public Color getSelectionColor() {
        return selectionColor;
    }

    public TextField setSelectionColor(Color selectionColor) {
        this.selectionColor = selectionColor;
        return this;
    }

    /**
     * Disabling drops any selection so no highlight remains.
     */
    @Override
    public TextField setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!enabled) {
            if (selectionStart != -1 || selectionEnd != -1) {
                selectionEnd = selectionStart = -1;
                updateSelection();
            }
        }
        return this;
    }

    @Override
    public boolean handleKeyTyped(char keyChar, int keyCode) {
        if (isFocused()) {
            if (keyCode == Keyboard.KEY_LEFT) {
                // Clamped at 0, so at the start of the text nothing happens.
                final int toIndex = Math.max(0, caretIndex - 1);
                if (toIndex != caretIndex) {
                    // With shift, a new selection covers the char just passed. If the caret sits
                    // at the start edge, the selection grows left; otherwise the caret is at the
                    // end edge, so it shrinks. For "abc" with the caret at 3, shift-left gives
                    // 2..3, and a second press finds caret == start and gives 1..3.
                    if (Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) || Keyboard.isKeyDown(Keyboard.KEY_RSHIFT)) {
                        if (selectionStart == -1 && selectionEnd == -1) {
                            selectionStart = toIndex;
                            selectionEnd = caretIndex;
                        } else if (selectionStart == caretIndex) {
                            selectionStart = toIndex;
                        } else {
                            selectionEnd = toIndex;
                            // A selection shrunk to zero width is cleared, not kept empty.
                            if (selectionStart == selectionEnd) {
                                selectionEnd = selectionStart = -1;
                            }
                        }
                        updateSelection();
                    } else if (selectionStart != -1 || selectionEnd != -1) {
                        selectionEnd = selectionStart = -1;
                        updateSelection();
                    }
                    // Selection is updated before the caret moves; moveCaret itself does not touch
                    // selectionRect.
                    moveCaret(toIndex);
                }
            } else if (keyCode == Keyboard.KEY_RIGHT) {
                // Mirrors the left-arrow case, clamped at text.length().
                final int toIndex = Math.min(text.length(), caretIndex + 1);
                if (toIndex != caretIndex) {
                    if (Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) || Keyboard.isKeyDown(Keyboard.KEY_RSHIFT)) {
                        if (selectionStart == -1 && selectionEnd == -1) {
                            selectionStart = caretIndex;
                            selectionEnd = toIndex;
                        } else if (selectionStart == caretIndex) {
                            selectionStart = toIndex;
                            if (selectionStart == selectionEnd) {
                                selectionEnd = selectionStart = -1;
                            }
                        } else {
                            selectionEnd = toIndex;
                        }
                        updateSelection();
                    } else if (selectionStart != -1 || selectionEnd != -1) {
                        selectionEnd = selectionStart = -1;
                        updateSelection();
                    }
                    moveCaret(toIndex);
                }
            } else if (keyCode == Keyboard.KEY_BACK) {
                // deletePrev relays out on success, so updateText is called here only when the
                // selection was removed or nothing could be deleted.
                if (!deleteSelected()) {
                    if (!deletePrev()) {
                        updateText();
                    }
                } else {
                    updateText();
                }
            } else if (keyCode == Keyboard.KEY_DELETE) {
                // Same pattern as backspace; deleteNext relays out itself on success.
                if (!deleteSelected()) {
                    if (!deleteNext()) {
                        updateText();
                    }
                } else {
                    updateText();
                }
            } else {
                if (Keyboard.isKeyDown(Keyboard.KEY_LCONTROL) || Keyboard.isKeyDown(Keyboard.KEY_RCONTROL)) {
                    if (keyCode == Keyboard.KEY_V) {
                        // The string from GuiScreen.func_146277_j passes through insertString, so
                        // it is filtered, truncated and replaces any selection.
                        insertString(GuiScreen.func_146277_j());
                    } else if (keyCode == Keyboard.KEY_C) {
                        if (selectionStart != -1 && selectionEnd != -1) {
                            // Does nothing without a selection.
                            GuiScreen.func_146275_d(text.substring(selectionStart, selectionEnd));
                        }
                    } else if (keyCode == Keyboard.KEY_X) {
                        if (selectionStart != -1 && selectionEnd != -1) {
                            GuiScreen.func_146275_d(text.substring(selectionStart, selectionEnd));
                            // deleteSelected does not relay out, hence the updateText after it.
                            deleteSelected();
                            updateText();
                        }
                    } else if (keyCode == Keyboard.KEY_A) {
                        if (text.length() > 0) {
                            // Selects all with the caret at the end, so a later shift-left takes
                            // the shrink-from-end branch.
                            selectionEnd = selectionStart = 0;
                            selectionEnd = text.length();
                            caretIndex = selectionEnd;
                            updateText();
                        }
                    } else {
                        // Other Ctrl combinations still try to insert keyChar; chars rejected by
                        // func_71566_a are dropped there.
                        insertString(Character.toString(keyChar));
                    }
                } else {
                    insertString(Character.toString(keyChar));
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean handleMouseClicked(int mouseX, int mouseY, int button) {
        if (button == 0 && !isFocused()) {
            getScreen().setFocusedComponent(this);
        }
        // Clicks inside are consumed whatever the button, but only the left button moves the
        // caret.
        if (contains(mouseX, mouseY)) {
            if (button == 0) {
                // Any selection is cleared before the caret is placed.
                if (selectionStart != -1 || selectionEnd != -1) {
                    selectionEnd = selectionStart = -1;
                    updateSelection();
                }

                // Clicks left or right of the text snap to the ends; the scan below still runs.
                // Past the right end it finds no match and leaves the caret at text.length().
                if (mouseX <= textRect.getX()) {
                    moveCaret(0);
                } else if (mouseX >= textRect.getX() + textRect.getWidth()) {
                    moveCaret(text.length());
                }

                // x is measured from the text start, and each prefix width is compared with it.
                // With prefix widths 6 and 12 and x = 10, i = 2 gives fraction (10-6)/(12-6) ≈
                // 0.67, so the caret goes to 2.
                final int x = mouseX - textRect.getX();
                int prevWidth = 0;
                for (int i=1;i<=text.length();i++) {
                    final String str = text.substring(0, i);
                    final int width = getFont().getStringWidth(str);
                    if (x < width) {
                        // place the caret after the character once the click is past 65% of its width
                        final float fraction = (float)(x - prevWidth) / (width - prevWidth);
                        if (fraction < 0.65f) {
                            moveCaret(i - 1);
                        } else {
                            moveCaret(i);
                        }
                        return true;
                    } else if (x == width) {
                        moveCaret(i);
                        return true;
                    }
                    prevWidth = width;
                }
            }
            return true;
        }
        getScreen().setFocusedComponent(null);
        return false;
    }

    /**
     * Release, drag and wheel events are never consumed.
     */
    @Override
    public boolean handleMouseReleased(int mouseX, int mouseY, int button) {
        return false;
    }

    @Override
    public boolean handleMouseClickMove(int mouseX, int mouseY, int button, long delay) {
        return false;
    }

    @Override
    public boolean handleMouseWheel(int mouseX, int mouseY, int dwheel) {
        return false;
    }

    @Override
    public void rescale(RenderContext context) {
        final Insets insets = getInsets();
        contentRect.setBounds(
                insets.getLeft(),
                insets.getTop(),
                getRect().getWidth() - (insets.getLeft() + insets.getRight()),
                getRect().getHeight() - (insets.getTop() + insets.getBottom()));
        updateText();
    }

    /**
     * Scroll is not stored; each call recomputes x from the alignment and lets updateCaret
     * re-clamp it.
     */
    private void updateText() {
        textRect.setWidth(getFont().getStringWidth(text));
        textRect.setHeight(getFont().getHeight());

        switch (horizontalAlignment) {
            case CENTER:
                // Example: contentRect x 2, width 96 and text width 40 give x = 2 + 28 = 30. Text
                // wider than the area gets a negative offset.
                textRect.setX(contentRect.getX() + (contentRect.getWidth() - textRect.getWidth()) / 2);
                break;
            case LEFT:
                textRect.setX(contentRect.getX());
                break;
            case RIGHT:
                textRect.setX(contentRect.getX() + contentRect.getWidth() - textRect.getWidth());
                break;
            default: break;
        }

        switch (verticalAlignment) {
            case CENTER:
                // Centred text is pushed down by the rounded font scale.
                textRect.setY(contentRect.getY() + (contentRect.getHeight() - textRect.getHeight()) / 2 + Math.round(getFont().getScale()));
                break;
            case TOP:
                textRect.setY(contentRect.getY());
                break;
            case BOTTOM:
                textRect.setY(contentRect.getY() + contentRect.getHeight() - textRect.getHeight());
                break;
            default: break;
        }

        // The caret top always follows the text top.
        caretPoint.setY(textRect.getY());

        updateCaret();
    }

    private void updateCaret() {
        // caretIndex must be within text, or substring throws.
        caretPoint.setX(textRect.getX() + getFont().getStringWidth(text.substring(0, caretIndex)));

        // scroll the text so the caret stays inside the visible area
        final Insets insets = getInsets();
        if (caretPoint.getX() < insets.getLeft() + Math.round(getFont().getScale())) {
            final int offset = (insets.getLeft() + Math.round(getFont().getScale())) - caretPoint.getX();
            caretPoint.setX(insets.getLeft() + Math.round(getFont().getScale()));
            textRect.setX(textRect.getX() + offset);
        } else if (caretPoint.getX() > getRect().getWidth() - (insets.getRight() + Math.round(2 * getFont().getScale()))) {
            final int offset = (getRect().getWidth() - (insets.getRight() + Math.round(2 * getFont().getScale()))) - caretPoint.getX();
            caretPoint.setX(getRect().getWidth() - (insets.getRight() + Math.round(2 * getFont().getScale())));
            textRect.setX(textRect.getX() + offset);
        }

        // Runs after the scroll so the highlight follows the shifted text.
        updateSelection();
    }

    private void updateSelection() {
        // Without a selection the old rect is left as is; drawSelection checks the indices itself.
        if (selectionStart != -1 && selectionEnd != -1) {
            // The highlight starts one scaled unit above the caret top and is taller than the font
            // by the same amount.
            selectionRect.setY(caretPoint.getY() - Math.round(getFont().getScale()));
            selectionRect.setHeight(getFont().getHeight() + Math.round(getFont().getScale()));
            selectionRect.setX(textRect.getX() + getFont().getStringWidth(text.substring(0, selectionStart)));
            selectionRect.setWidth(textRect.getX() + getFont().getStringWidth(text.substring(0, selectionEnd)) - selectionRect.getX());
        }
    }

    /**
     * Only stores the index; caretPoint is recomputed on the next updateText or updateCaret.
     */
    private void moveCaret(int index) {
        caretIndex = index;
        invalidate();
    }

    /**
     * Leaves the caret at the selection start and does no relayout; callers must call updateText.
     */
    private boolean deleteSelected() {
        if (selectionStart > -1 && selectionEnd > -1) {
            final String part0 = text.substring(0, selectionStart);
            final String part1 = text.substring(selectionEnd);
            text = part0 + part1;
            caretIndex = selectionStart;
            selectionEnd = selectionStart = -1;
            return true;
        }
        return false;
    }

    /**
     * Removes the char before the caret and moves the caret back one.
     */
    private boolean deletePrev() {
        if (caretIndex > 0) {
            final String part0 = text.substring(0, caretIndex - 1);
            final String part1 = text.substring(caretIndex);
            text = part0 + part1;
            caretIndex -= 1;
            updateText();
            return true;
        }
        return false;
    }

    /**
     * Removes the char after the caret; the caret index stays the same.
     */
    private boolean deleteNext() {
        if (caretIndex < text.length()) {
            final String part0 = text.substring(0, caretIndex);
            final String part1 = text.substring(caretIndex + 1);
            text = part0 + part1;
            updateText();
            return true;
        }
        return false;
    }

    private void insertString(String str) {
        final StringBuilder builder = new StringBuilder();
        // Chars rejected by ChatAllowedCharacters.func_71566_a or by the filter are dropped
        // silently.
        for (char c : str.toCharArray()) {
            if (ChatAllowedCharacters.func_71566_a(c)) {
                if (filter == null || filter.contains(c)) {
                    builder.append(c);
                }
            }
        }
        str = builder.toString();

        // Input that filters to nothing changes nothing, and any selection is kept.
        if (str.length() > 0) {
            // The selection is removed before the room is measured, so replaced chars free space.
            // With maxLength 5, text "abcd" and input "xyz", the room is 1 and only "x" is
            // inserted.
            deleteSelected();
            final String part0 = text.substring(0, caretIndex);
            final String part1 = text.substring(caretIndex);
            final int length = Math.min(str.length(), maxLength - (part0.length() + part1.length()));

            // When no room is left nothing is inserted.
            if (length > 0) {
                str = str.substring(0, length);
                text = part0 + str + part1;
                caretIndex += str.length();
                updateText();
            }
        }
    }

    @Override
    public void draw(RenderContext context, int mouseX, int mouseY, float tickLength) {
        drawForm(context, mouseX, mouseY, tickLength);
        drawBorder(context, mouseX, mouseY, tickLength);

        final Insets insets = getInsets();
        context.pushScissor(insets.getLeft(), insets.getTop(), getRect().getWidth() - (insets.getLeft() + insets.getRight()), getRect().getHeight() - (insets.getTop() + insets.getBottom()));
        drawSelection(context, mouseX, mouseY, tickLength);
        drawText(context, mouseX, mouseY, tickLength);
        drawCaret(context, mouseX, mouseY, tickLength);
        context.popScissor();
    }

    protected void drawForm(RenderContext context, int mouseX, int mouseY, float tickLength) {
        // Texturing is turned off so the bound colour fills a flat rect, then turned back on for
        // later textured drawing such as fonts.
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        backgroundColor.bind();
        RenderUtils.drawRect(0, 0, getRect().getWidth(), getRect().getHeight());
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }

    protected void drawBorder(RenderContext context, int mouseX, int mouseY, float tickLength) {
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        borderColor.bind();
        final Insets insets = getInsets();
        RenderUtils.drawBorder(0, 0, getRect().getWidth(), getRect().getHeight(), insets.getTop(), insets.getBottom(), insets.getLeft(), insets.getRight());
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }

    protected void drawSelection(RenderContext context, int mouseX, int mouseY, float tickLength) {
        if (selectionStart != -1 && selectionEnd != -1) {
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            selectionColor.bind();
            RenderUtils.drawRect(selectionRect.getX(), selectionRect.getY(), selectionRect.getWidth(), selectionRect.getHeight());
            GL11.glEnable(GL11.GL_TEXTURE_2D);
        }
    }

    protected void drawText(RenderContext context, int mouseX, int mouseY, float tickLength) {
        getFont().drawString(text, textRect.getX(), textRect.getY(), textColor.getARGB());
    }

    protected void drawCaret(RenderContext context, int mouseX, int mouseY, float tickLength) {
        // The caret shows only when focused and for the lower half of each 1000-unit cycle of
        // Minecraft.func_71386_F(). The bar is 1 scaled unit wide and 10 tall, starting one unit
        // above caretPoint.
        if (isFocused() && Minecraft.func_71386_F() % 1000 < 500) {
            GL11.glDisable(GL11.GL_TEXTURE_2D);
            caretColor.bind();
            RenderUtils.drawRect(caretPoint.getX(), caretPoint.getY() - 1 * getFont().getScale(), 1 * getFont().getScale(), 10 * getFont().getScale());
            GL11.glEnable(GL11.GL_TEXTURE_2D);
        }
    }
}
