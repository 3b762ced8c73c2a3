/*
 * Shows a PDA item's pages, title, description and icon, and lets the player edit them when the
 * screen is opened as editable. The enum Content picks the active mode. Each mode draws its part
 * of the display, handles typed keys, and may add its own buttons; the mode reads and changes the
 * screen's data fields through the source argument. Every page flip, mode switch or resize runs
 * func_73866_w_ again, which clears the button list and rebuilds it from the current state. Saving
 * writes the edited fields into a new NBT compound, applies it to the stack and sends it to the
 * server, either as a publish or as a plain save.
 */
package org.zalvetro.stalker.core.side.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.resources.I18n;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.util.ChatAllowedCharacters;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IIcon;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.Dimension;
import org.lwjgl.util.Rectangle;
import org.zalvetro.stalker.core.common.item.pda.ItemAbstractPDA;
import org.zalvetro.stalker.core.common.item.pda.ItemWrittenPDA;
import org.zalvetro.stalker.core.common.network.PacketEditPDA;
import org.zalvetro.stalker.core.common.proxy.Proxy;
import org.zalvetro.stalker.core.side.client.gui.util.Insets;
import org.zalvetro.stalker.core.side.client.gui.util.RenderUtils;
import org.zalvetro.stalker.core.side.client.gui.util.Sprite;

/**
 * Holds the item stack being shown, an editable flag, a 200x130 display rectangle centred in
 * func_73866_w_, and the working data (page index, page list, title, description, icon) that the
 * Content modes read and change.
 */
public class GuiPDA extends GuiScreen {

    /**
     * Each constant is one editor mode: draw renders the display area, typed takes keys (called
     * only when editable), and init adds mode-specific buttons after the shared ones. TITLE and
     * DESC add no buttons.
     */
    private enum Content {
        TEXT {
            @Override
            public void draw(GuiPDA source, int mouseX, int mouseY, float partialTicks) {
                Rectangle rect = source.displayRect;

                // The page indicator shows a 1-based page number, so index 0 of 3 pages reads as
                // page 1 of 3.
                String page = I18n.func_135052_a("pda.page_indicator", (source.dataPage + 1), source.dataText.func_74745_c());

                String text = "";
                // The range check keeps an out-of-range dataPage from reaching the list; such a
                // page draws as empty text.
                if (source.dataText != null && source.dataPage >= 0 && source.dataPage < source.dataText.func_74745_c()) {
                    text = source.dataText.func_150307_f(source.dataPage);
                }
                // The blinking cursor is only added in editable mode, and always at the end of the
                // text, since editing only ever appends or removes the last character.
                if (source.editable) {
                    text = appendCursor(source.field_146289_q, text);
                }

                source.field_146289_q.func_78276_b(page, rect.getX() + rect.getWidth() - (source.field_146289_q.func_78256_a(page) + 12), rect.getY() + 12, 0x000000);
                // Page text wraps at the display width minus 24, which is 176 for the 200-wide
                // rectangle, the same width appendToPage measures with.
                source.field_146289_q.func_78279_b(text, rect.getX() + 12, rect.getY() + 28, rect.getWidth() - 24, 0x000000);
            }

            @Override
            public void typed(GuiPDA source, char typedChar, int keyCode) {
                super.typed(source, typedChar, keyCode);  // Base implementation

                switch (typedChar) {
                    case 22: {  // ID=22 (Ctrl-V)
                        // Pasted clipboard text goes through appendToPage, so the whole paste is
                        // dropped if the result would break the page limits. It is never cut down
                        // to fit.
                        appendToPage(source, GuiScreen.func_146277_j());
                        return;
                    }
                }

                switch (keyCode) {
                    case Keyboard.KEY_BACK: {  // Backspace
                        String s = getPageText(source);
                        if (s.length() > 0) {
                            // Backspace removes only the final character of the current page. An
                            // empty page stays as it is and the previous page is not touched.
                            setPageText(source, s.substring(0, s.length() - 1));
                        }
                        return;
                    }

                    case 156:   // Enter (Keypad)
                    case 28: {  // Enter
                        appendToPage(source, "\n");
                        return;
                    }
                }

                // Any other key adds its character only if the allowed-character check accepts it,
                // so control keys that reach here add nothing.
                if (ChatAllowedCharacters.func_71566_a(typedChar)) {
                    appendToPage(source, Character.toString(typedChar));
                }
            }

            private String getPageText(GuiPDA source) {
                return (source.dataText != null && source.dataPage >= 0 && source.dataPage < source.dataText.func_74745_c()) ? source.dataText.func_150307_f(source.dataPage) : "";
            }

            private void setPageText(GuiPDA source, String text) {
                if (source.dataText != null && source.dataPage >= 0 && source.dataPage < source.dataText.func_74745_c()) {
                    // The page entry is replaced with a new string tag. When dataPage is out of
                    // range, nothing is written.
                    source.dataText.func_150304_a(source.dataPage, new NBTTagString(text));
                }
            }

            // Builds the candidate text and keeps it only if it fits. Otherwise the current page
            // is left unchanged, so an oversized paste or keystroke has no effect at all.
            private void appendToPage(GuiPDA source, String appended) {
                String current = getPageText(source);
                String updated = current + appended;

                // Measures the text with a black cursor appended, wrapped at 176, so the cursor
                // itself must also fit. The same limit applies no matter which key triggered the
                // append.
                int width = source.field_146289_q.func_78267_b(updated + "" + EnumChatFormatting.BLACK + '_', 176);
                // The candidate is rejected when the measured value exceeds 72 or when it reaches
                // 232 characters, so a page holds at most 231 characters.
                if (width > 72 || updated.length() >= 232) {
                    return;
                }
                setPageText(source, updated);
            }

            @Override
            public void init(GuiPDA source) {
                super.init(source);  // Base implementation

                // Add page buttons
                Rectangle rect = source.displayRect;
                // Both page buttons sit 22 pixels above the bottom edge. The previous button is 12
                // pixels from the left edge and the next button is 36 pixels from the right, which
                // leaves room for its 24-pixel width.
                source.field_146292_n.add(createPageButton(source, rect.getX() + 12, rect.getY() + rect.getHeight() - 22, false));
                source.field_146292_n.add(createPageButton(source, rect.getX() + rect.getWidth() - 36, rect.getY() + rect.getHeight() - 22, true));
            }

            private GuiButton createPageButton(GuiPDA source, int x, int y, boolean positive) {
                // Each direction has its own texture. The upper half of the texture is the normal
                // look and the lower half is the hover look.
                final ResourceLocation texture = new ResourceLocation("stalker_core", "textures/gui/pda/btn_" + (positive ? "nextpage" : "prevpage") + ".png");

                @SuppressWarnings("Convert2Lambda") GuiButton button = new GuiSmartButton(-1, x, y, 24, 16, "") {
                    @Override
                    public void func_146112_a(Minecraft mc, int mouseX, int mouseY) {
                        if (this.field_146125_m) {  // Visible
                            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                            mc.func_110434_K().func_110577_a(texture);

                            float minV, maxV;
                            boolean hovered = mouseX >= this.field_146128_h && mouseY >= this.field_146129_i &&
                                    mouseX < this.field_146128_h + this.field_146120_f && mouseY < this.field_146129_i + this.field_146121_g;
                            if (hovered) {  // Lower half
                                minV = 0.5f;
                                maxV = 1.0f;
                            } else {  // Upper half
                                minV = 0.0f;
                                maxV = 0.5f;
                            }

                            RenderUtils.drawTexturedRect(this.field_146128_h, this.field_146129_i, this.field_146120_f, this.field_146121_g, 0f, minV, 1f, maxV);
                        }
                    }

                    @Override
                    public void onClick() {
                        // At the last page, an editable PDA gets a new blank page appended, but
                        // only while there are fewer than 50 pages. The index then moves forward
                        // only if a page was added, so at 50 pages the click does nothing.
                        if (positive) {
                            if (source.dataPage < source.dataText.func_74745_c() - 1) {
                                source.dataPage++;
                            } else if (source.editable) {
                                if (source.dataText.func_74745_c() < 50) {
                                    source.dataText.func_74742_a(new NBTTagString(""));
                                }
                                if (source.dataPage < source.dataText.func_74745_c() - 1) {
                                    source.dataPage++;
                                }
                            }
                        } else if (source.dataPage > 0) {
                            source.dataPage--;
                        }
                        // The buttons are rebuilt so that their visibility, computed at creation,
                        // matches the new page index.
                        source.func_73866_w_();  // Refresh the controls
                    }
                };
                // The next button shows when a later page exists, or always in editable mode
                // because it can add pages. The previous button shows only past the first page.
                button.field_146125_m = positive ? (source.dataPage + 1) < source.dataText.func_74745_c() || source.editable : (source.dataPage > 0);

                return button;
            }
        },
        TITLE {
            @Override
            public void draw(GuiPDA source, int mouseX, int mouseY, float partialTicks) {
                Rectangle rect = source.displayRect;

                String hint = I18n.func_135052_a("pda.edit.title");
                // The hint is centred horizontally: x plus half of the width left over after the
                // text.
                source.field_146289_q.func_78276_b(hint, rect.getX() + (rect.getWidth() - source.field_146289_q.func_78256_a(hint)) / 2, rect.getY() + 24, 0x000000);

                String title = appendCursor(source.field_146289_q, source.dataTitle);
                // The title is centred on one line with no wrapping, and its cursor counts toward
                // the width used for centring.
                source.field_146289_q.func_78276_b(title, rect.getX() + (rect.getWidth() - source.field_146289_q.func_78256_a(title)) / 2, rect.getY() + 40, 0x000000);
            }

            @Override
            public void typed(GuiPDA source, char typedChar, int keyCode) {
                super.typed(source, typedChar, keyCode);  // Base implementation

                // Title editing handles only Backspace and plain characters. Paste and Enter do
                // nothing in this mode.
                switch (keyCode) {
                    case Keyboard.KEY_BACK: {  // Backspace
                        if (!source.dataTitle.isEmpty()) {
                            source.dataTitle = source.dataTitle.substring(0, source.dataTitle.length() - 1);
                        }
                        return;
                    }
                }

                // The title is limited to 28 characters. Extra keystrokes are ignored.
                if (source.dataTitle.length() < 28 && ChatAllowedCharacters.func_71566_a(typedChar)) {
                    source.dataTitle += Character.toString(typedChar);
                }
            }
        },
        DESC {
            @Override
            public void draw(GuiPDA source, int mouseX, int mouseY, float partialTicks) {
                Rectangle rect = source.displayRect;

                String hint = I18n.func_135052_a("pda.edit.desc");
                source.field_146289_q.func_78276_b(hint, rect.getX() + (rect.getWidth() - source.field_146289_q.func_78256_a(hint)) / 2, rect.getY() + 24, 0x000000);

                String desc = appendCursor(source.field_146289_q, source.dataDesc);
                // The description wraps at the display width minus 40, which is 160, the same
                // width appendToDesc measures with.
                source.field_146289_q.func_78279_b(desc, rect.getX() + 20, rect.getY() + 40, rect.getWidth() - 40, 0x000000);
            }

            @Override
            public void typed(GuiPDA source, char typedChar, int keyCode) {
                super.typed(source, typedChar, keyCode);  // Base implementation

                switch (typedChar) {
                    // Pasting uses the same all-or-nothing limit check as typed characters.
                    case 22: {  // ID=22 (Ctrl-V)
                        appendToDesc(source, GuiScreen.func_146277_j());
                        return;
                    }
                }

                switch (keyCode) {
                    case Keyboard.KEY_BACK: {  // Backspace
                        String s = getDescText(source);
                        if (s.length() > 0) {
                            setDescText(source, s.substring(0, s.length() - 1));
                        }
                        return;
                    }

                    case 156:   // Enter (Keypad)
                    case 28: {  // Enter
                        appendToDesc(source, "\n");
                        return;
                    }
                }

                if (ChatAllowedCharacters.func_71566_a(typedChar)) {
                    appendToDesc(source, Character.toString(typedChar));
                }
            }

            private String getDescText(GuiPDA source) {
                // A null description is treated as empty so that appending and Backspace always
                // have a string to work on.
                return source.dataDesc == null ? "" : source.dataDesc;
            }

            private void setDescText(GuiPDA source, String text) {
                source.dataDesc = text;
            }

            // Works like appendToPage with tighter limits. The text is measured wrapped at 160 and
            // rejected when the measure exceeds 54 or when it reaches 156 characters, so at most
            // 155 characters are kept.
            private void appendToDesc(GuiPDA source, String appended) {
                String current = getDescText(source);
                String updated = current + appended;

                int width = source.field_146289_q.func_78267_b(updated + "" + EnumChatFormatting.BLACK + '_', 160);
                if (width > 54 || updated.length() >= 156) {
                    return;
                }
                setDescText(source, updated);
            }
        },
        ICON {
            @Override
            public void draw(GuiPDA source, int mouseX, int mouseY, float partialTicks) {
                Rectangle rect = source.displayRect;

                String hint = I18n.func_135052_a("pda.edit.icon");
                source.field_146289_q.func_78276_b(hint, rect.getX() + (rect.getWidth() - source.field_146289_q.func_78256_a(hint)) / 2, rect.getY() + 24, 0x000000);
            }

            @Override
            public void init(GuiPDA source) {
                super.init(source);  // Base implementation

                // Add icon buttons
                Rectangle rect = source.displayRect;
                // Lays out 16 icon buttons, each 20 pixels with 4-pixel gaps, in rows of 6. A full
                // row is 6*20+5*4 = 140 wide, so it starts (200-140)/2 = 30 pixels in. For
                // example, i=13 gives row 2, col 1, at x+54, y+36+48.
                int size = 20, offset = 4;
                for (int i = 0; i < 16; i++) {
                    int row = i / 6, col = i % 6;
                    source.field_146292_n.add(createIconBtn(source,
                            rect.getX() + (rect.getWidth() - (size * 6 + offset * 5)) / 2 + col * (size + offset),
                            rect.getY() + 36 + row * (size + offset),
                            i));
                }
            }

            private GuiButton createIconBtn(GuiPDA source, int x, int y, final int index) {
                // The icon for slot index comes from a written-PDA stack whose damage value is
                // that index, so a button's picture matches the item that icon choice will
                // produce.
                final IIcon icon = new ItemStack(ItemWrittenPDA.getInstance(), 1, index).func_77954_c();
                final ResourceLocation background = new ResourceLocation("stalker_core", "textures/gui/pda/btn_type.png");

                return new GuiSmartButton(-1, x, y, 20, 20, "") {
                    @Override
                    public void onClick() {
                        // Choosing an icon also swaps the screen background texture through
                        // setIcon.
                        source.setIcon(index);
                    }

                    @Override
                    public void func_146112_a(Minecraft mc, int mouseX, int mouseY) {
                        if (this.field_146125_m) {  // Visible
                            float minV, maxV;
                            // A button counts as selected when its index equals the current
                            // dataIcon. The four quarters of the background texture then give the
                            // normal, hover, selected and selected+hover looks.
                            boolean selected = source.dataIcon == index;
                            boolean mouseOver = mouseX >= this.field_146128_h && mouseY >= this.field_146129_i && mouseX < this.field_146128_h + this.field_146120_f && mouseY < this.field_146129_i + this.field_146121_g;

                            // Foreach button has 4 states: { normal, hover, selected, selected+hover }
                            if (selected) {
                                if (mouseOver) {  // State 4
                                    minV = 0.75f;
                                    maxV = 1.0f;
                                } else {  // State 3
                                    minV = 0.5f;
                                    maxV = 0.75f;
                                }
                            } else {
                                if (mouseOver) {  // State 2
                                    minV = 0.25f;
                                    maxV = 0.5f;
                                } else {  // State 1
                                    minV = 0.0f;
                                    maxV = 0.25f;
                                }
                            }

                            // Slot background
                            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                            mc.func_110434_K().func_110577_a(background);
                            RenderUtils.drawTexturedRect(this.field_146128_h, this.field_146129_i, this.field_146120_f, this.field_146121_g, 0f, minV, 1f, maxV);

                            // Item image
                            mc.func_110434_K().func_110577_a(TextureMap.field_110576_c);
                            // The item icon is drawn 2 pixels inside the slot from the item
                            // texture atlas, using the icon's own UV bounds.
                            RenderUtils.drawTexturedRect(this.field_146128_h + 2, this.field_146129_i + 2, this.field_146120_f - 4, this.field_146121_g - 4, icon.func_94209_e(), icon.func_94206_g(), icon.func_94212_f(), icon.func_94210_h());
                        }
                    }
                };
            }
        };

        /**
         * Draws this mode's part of the display. It is called every frame after the background and
         * before the buttons.
         */
        public abstract void draw(GuiPDA source, int mouseX, int mouseY, float partialTicks);

        @SuppressWarnings("EmptyMethod")
        public void typed(GuiPDA source, char typedChar, int keyCode) {
            // NOP
        }

        @SuppressWarnings("EmptyMethod")
        public void init(GuiPDA source) {
            // NOP
        }

        /**
         * Appends an underscore cursor. For bidirectional text it is a plain underscore. Otherwise
         * it blinks, black for the first 400 ms of every 800 ms and gray for the rest. For
         * example, a time of 1234567 ms gives 1234567 % 800 = 167, and 167 / 400 = 0, so black.
         */
        private static String appendCursor(FontRenderer font, String text) {
            if (font.func_78260_a()) {  // Bi-directional
                text += '_';
            } else {  // Left-to-right
                if (System.currentTimeMillis() % 800 / 400 == 0) {
                    text += "" + EnumChatFormatting.BLACK + '_';
                } else {
                    text += "" + EnumChatFormatting.GRAY + '_';
                }
            }
            return text;
        }
    }

    private Content content = Content.TEXT;
    /**
     * The stack that saveChanges writes the edited compound back into.
     */
    private final ItemStack stack;
    /**
     * Decides whether keys are passed to the mode, whether the mode and publish buttons are built,
     * and whether the next-page button can add pages.
     */
    private final boolean editable;
    /**
     * Only the size is fixed here. func_73866_w_ moves the rectangle to the centre of the screen
     * on every rebuild.
     */
    private final Rectangle displayRect = new Rectangle(0, 0, 200, 130);
    private ResourceLocation background;

    /**
     * A 0-based index into dataText. The page buttons keep it between 0 and the last page.
     */
    private int dataPage = 0;
    private NBTTagList dataText = null;
    private String dataTitle = "";
    private String dataDesc = "";
    /**
     * Starts at -1 so that the constructor's setIcon call with a non-negative damage value counts
     * as a change and loads a background.
     */
    private int dataIcon = -1;

    public GuiPDA(ItemStack stack, boolean editable) {
        this.stack = stack;
        this.editable = editable;

        // Initialize data
        this.setIcon(stack.func_77960_j());
        if (stack.func_77942_o()) {  // Already has written PDA data
            NBTTagCompound nbtTagCompound = stack.func_77978_p();
            NBTTagList text = nbtTagCompound.func_150295_c("text", 8);  // Type ID=8: String
            if (text != null) {
                // Edits go to this list. The stack only receives them when saveChanges builds a
                // new compound.
                this.dataText = (NBTTagList) text.func_74737_b();
            }
            this.dataTitle = nbtTagCompound.func_74779_i("title");
            this.dataDesc = nbtTagCompound.func_74779_i("desc");
        }
        // A stack with no tag starts with a single empty page so that the editor has a page to
        // type into.
        if (this.dataText == null) {  // This is an empty PDA
            this.dataText = new NBTTagList();
            this.dataText.func_74742_a(new NBTTagString(""));  // Add an empty page
        }
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        // A null mode, or the current mode again, is ignored, which avoids a pointless rebuild
        // when the active mode button is clicked.
        if (content == null || content == this.content) {
            return;
        }
        this.content = content;
        this.func_73866_w_();  // Refresh controls
    }

    public void setIcon(int id) {
        if (this.dataIcon != id) {
            this.dataIcon = id;
            // Each icon id below 16 has its own background texture. Any higher id falls back to
            // background_0.
            this.background = new ResourceLocation("stalker_core", "textures/gui/pda/background_" + (id < 16 ? id : 0) + ".png");
        }
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();  // Base implementation

        // Centres the display and then lifts it 10 pixels. For example, a 427x240 screen gives
        // x=(427-200)/2=113 and y=(240-130)/2-10=45.
        displayRect.setLocation((this.field_146294_l - displayRect.getWidth()) / 2, (this.field_146295_m - displayRect.getHeight()) / 2 - 10);
        // Key repeat is enabled for typing here and turned off again in func_146281_b when the
        // screen closes.
        Keyboard.enableRepeatEvents(true);
        // The list is cleared first because this method runs again on every page flip, mode switch
        // or resize; without the clear, buttons would pile up.
        this.field_146292_n.clear();

        if (editable) {
            // Add content-switching buttons
            final ResourceLocation texture = new ResourceLocation("stalker_core", "textures/gui/pda/btn_navigation.png");

            // One 16-pixel button per mode with 4-pixel gaps. Four modes take 4*16+3*4 = 76
            // pixels, so the row starts (200-76)/2 = 62 pixels in, and the button for ordinal i
            // sits at 62+20*i.
            for (final Content content : Content.values()) {
                final int index = content.ordinal();
                int offset = 4, size = 16;

                @SuppressWarnings("Convert2Lambda") GuiSmartButton button = new GuiSmartButton(-1, displayRect.getX() + (displayRect.getWidth() - (Content.values().length * size + (Content.values().length - 1) * offset)) / 2 + index * (size + offset), displayRect.getY() + displayRect.getHeight() - 22, size, size, "") {
                    @Override
                    public void func_146112_a(Minecraft mc, int mouseX, int mouseY) {
                        if (this.field_146125_m) {  // Visible
                            float minU, minV, maxU, maxV;
                            boolean selected = GuiPDA.this.getContent() == content;
                            boolean mouseOver = mouseX >= this.field_146128_h && mouseY >= this.field_146129_i &&
                                    mouseX < this.field_146128_h + this.field_146120_f && mouseY < this.field_146129_i + this.field_146121_g;

                            // Button background
                            // Foreach button has 4 states: { normal, hover, selected, selected+hover }
                            minU = 0.25f * index;
                            // Mode buttons share one texture. The mode's ordinal picks a
                            // quarter-width column, and the state picks a quarter-height row.
                            maxU = 0.25f * (index + 1);
                            if (selected) {
                                if (mouseOver) {  // State 4
                                    minV = 0.75f;
                                    maxV = 1.0f;
                                } else {  // State 3
                                    minV = 0.5f;
                                    maxV = 0.75f;
                                }
                            } else {
                                if (mouseOver) {  // State 2
                                    minV = 0.25f;
                                    maxV = 0.5f;
                                } else {  // State 1
                                    minV = 0.0f;
                                    maxV = 0.25f;
                                }
                            }

                            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                            mc.func_110434_K().func_110577_a(texture);
                            RenderUtils.drawTexturedRect(this.field_146128_h, this.field_146129_i, this.field_146120_f, this.field_146121_g, minU, minV, maxU, maxV);
                        }
                    }

                    @Override
                    public void onClick() {
                        GuiPDA.this.setContent(content);
                    }
                };
                this.field_146292_n.add(button);
            }
        }

        // Mode buttons are added before content buttons, so the content buttons come later in the
        // list.
        this.content.init(this);  // Add content-specific buttons

        Rectangle container = new Rectangle();
        container.setSize(180, 20);
        // A 180x20 strip centred 20 pixels below the display holds the action buttons.
        container.setLocation(displayRect.getX() + (displayRect.getWidth() - container.getWidth()) / 2, displayRect.getY() + displayRect.getHeight() + 20);

        if (editable) {
            // Add Publish/Close buttons
            int offset = 8, width = (container.getWidth() - offset) / 2;
            this.field_146292_n.add(new GuiActionButton(-1, container.getX(), container.getY(), width, 20, I18n.func_135052_a("pda.action.publish")) {
                @Override
                public void onClick() {
                    // Publish saves with the publish flag set and then closes.
                    GuiPDA.this.saveChanges(true);
                    GuiPDA.this.close();
                }
            });
            this.field_146292_n.add(new GuiActionButton(-1, container.getX() + width + offset, container.getY(), width, 20, I18n.func_135052_a("pda.action.close")) {
                @Override
                public void onClick() {
                    // In editable mode, Close also saves, just without the publish flag, so edits
                    // are kept either way.
                    GuiPDA.this.saveChanges(false);
                    GuiPDA.this.close();
                }
            });
        } else {
            // Add Close button
            this.field_146292_n.add(new GuiActionButton(-1, container.getX(), container.getY(), container.getWidth(), 20, I18n.func_135052_a("pda.action.close")) {
                @Override
                public void onClick() {
                    GuiPDA.this.close();
                }
            });
        }
    }

    protected void close() {
        field_146297_k.func_147108_a(null);
        // Input focus is given back to the game only when no other screen took this one's place.
        if (field_146297_k.field_71462_r == null) {
            field_146297_k.func_71381_h();
        }
    }

    protected void saveChanges(boolean publish) {
        // Remove all empty pages from the bottom
        while (dataText.func_74745_c() > 1) {
            String page = dataText.func_150307_f(dataText.func_74745_c() - 1);
            if (page.isEmpty()) {
                dataText.func_74744_a(dataText.func_74745_c() - 1);
            } else {
                break;
            }
        }

        NBTTagCompound nbtTagCompound = new NBTTagCompound();
        nbtTagCompound.func_74782_a("text", dataText);
        nbtTagCompound.func_74778_a("title", dataTitle);
        nbtTagCompound.func_74778_a("desc", dataDesc);
        // The icon is stored as a single byte.
        nbtTagCompound.func_74774_a("icon", (byte) dataIcon);

        // Save data to itemstack
        ItemAbstractPDA.applyNBTToItem(nbtTagCompound, this.stack);
        // Send data to the server
        Proxy.getNetworkManager().getChannel().sendToServer(new PacketEditPDA(nbtTagCompound, publish));
    }

    @Override
    public void func_146281_b() {
        Keyboard.enableRepeatEvents(false);
    }

    @Override
    protected void func_146284_a(GuiButton btn) {
        super.func_146284_a(btn);  // Base implementation

        // All buttons here are built with id -1, so clicks are routed by type to their own onClick
        // rather than by id.
        if (btn instanceof GuiSmartButton) {
            ((GuiSmartButton) btn).onClick();
        }
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) {
        // The base handler runs first; the mode only receives the key afterwards, and only when
        // editable.
        super.func_73869_a(typedChar, keyCode);  // Base implementation

        if (editable) {
            this.content.typed(this, typedChar, keyCode);
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // Darken background
        GL11.glColor4f(0.0F, 0.0F, 0.0F, 0.35F);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        {
            RenderUtils.drawRect(0, 0, this.field_146294_l, this.field_146295_m);
        }
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        GL11.glEnable(GL11.GL_TEXTURE_2D);

        // Draw background
        this.field_146297_k.func_110434_K().func_110577_a(background);
        // The background is drawn 40 pixels wider on each side and 15 pixels taller at top and
        // bottom than the display, 280x160 in total.
        RenderUtils.drawTexturedRect(displayRect.getX() - 40, displayRect.getY() - 15, displayRect.getWidth() + 80, displayRect.getHeight() + 30, 0f, 0f, 1f, 1f);

        this.content.draw(this, mouseX, mouseY, partialTicks);

        // Draw buttons
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    /**
     * A button that carries its own click action. func_146284_a calls onClick when the button is
     * pressed.
     */
    private static abstract class GuiSmartButton extends GuiButton {

        public GuiSmartButton(int id, int x, int y, String text) {
            super(id, x, y, text);
        }

        public GuiSmartButton(int id, int x, int y, int width, int height, String text) {
            super(id, x, y, width, height, text);
        }

        public abstract void onClick();
    }

    @SuppressWarnings("SameParameterValue")
    private static abstract class GuiActionButton extends GuiSmartButton {
        /**
         * The action-button texture is split into a normal upper half and a hover lower half. It
         * is passed to RenderUtils.drawTexturedStretchedRect together with a 50x20 size and
         * 4-pixel insets, so the button can be any width.
         */
        private static final ResourceLocation TEXTURE_LOCATION = new ResourceLocation("stalker_core", "textures/gui/pda/btn_action.png");
        private static final Dimension TEXTURE_SIZE = new Dimension(50, 20);
        private static final Insets TEXTURE_INSETS = Insets.from(4);

        public GuiActionButton(int index, int x, int y, int width, int height, String caption) {
            super(index, x, y, width, height, caption);
        }

        @Override
        public void func_146112_a(Minecraft mc, int mouseX, int mouseY) {
            if (this.field_146125_m) {  // Visible
                GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);

                float minV, maxV;
                boolean hovered = mouseX >= this.field_146128_h && mouseY >= this.field_146129_i &&
                        mouseX < this.field_146128_h + this.field_146120_f && mouseY < this.field_146129_i + this.field_146121_g;
                if (hovered) {  // Lower half
                    minV = 0.5f;
                    maxV = 1.0f;
                } else {  // Upper half
                    minV = 0.0f;
                    maxV = 0.5f;
                }

                mc.func_110434_K().func_110577_a(TEXTURE_LOCATION);
                RenderUtils.drawTexturedStretchedRect(this.field_146128_h, this.field_146129_i, this.field_146120_f, this.field_146121_g,
                        Sprite.from(TEXTURE_LOCATION, 0f, minV, 1f, maxV),
                        TEXTURE_SIZE,
                        TEXTURE_INSETS);
                // The caption is centred horizontally, and vertically at (height-8)/2, which is 6
                // pixels down on a 20-pixel button.
                mc.field_71466_p.func_78276_b(this.field_146126_j, this.field_146128_h + (this.field_146120_f - mc.field_71466_p.func_78256_a(this.field_146126_j)) / 2, this.field_146129_i + (this.field_146121_g - 8) / 2, 0);
            }
        }
    }
}
