// Stand-in for Minecraft's GuiTextField: an edit line with text, cursor, selection, focus and a length limit.
package net.minecraft.client.gui;

import org.lwjgl.input.Keyboard;

public class GuiTextField extends Gui {
    public int field_146209_f;
    public int field_146210_g;
    public int field_146218_h;
    public int field_146219_i;
    private String text = "";
    private int maxStringLength = 32;
    private int cursorPosition;
    private int selectionEnd;
    private boolean isFocused;

    public GuiTextField(FontRenderer fontRenderer, int x, int y, int width, int height) {
        this.field_146209_f = x;
        this.field_146210_g = y;
        this.field_146218_h = width;
        this.field_146219_i = height;
    }

    public void func_146180_a(String text) {
        this.text = text.length() > maxStringLength ? text.substring(0, maxStringLength) : text;
        cursorPosition = selectionEnd = this.text.length();
    }

    public String func_146179_b() {
        return text;
    }

    /** Replaces the selection (or inserts at the cursor) with the text, within the length limit. */
    public void func_146191_b(String str) {
        int start = Math.min(cursorPosition, selectionEnd);
        int end = Math.max(cursorPosition, selectionEnd);
        int room = maxStringLength - text.length() + (end - start);
        // The text is cut to fit but not filtered here; Minecraft drops the characters chat does
        // not allow, such as the section sign.
        String insert = str.length() > room ? str.substring(0, Math.max(0, room)) : str;
        text = text.substring(0, start) + insert + text.substring(end);
        cursorPosition = selectionEnd = start + insert.length();
    }

    public void func_146203_f(int length) {
        maxStringLength = length;
        if (text.length() > length) {
            text = text.substring(0, length);
        }
    }

    public int func_146198_h() {
        return cursorPosition;
    }

    public void func_146199_i(int position) {
        selectionEnd = Math.max(0, Math.min(position, text.length()));
    }

    public boolean func_146206_l() {
        return isFocused;
    }

    public void func_146195_b(boolean focused) {
        isFocused = focused;
    }

    /** Typing into the focused field: backspace (14) deletes, printable characters are written. */
    public boolean func_146201_a(char sym, int code) {
        if (!isFocused) {
            return false;
        }
        if (code == Keyboard.KEY_BACK) {
            if (cursorPosition != selectionEnd) {
                func_146191_b("");
            } else if (cursorPosition > 0) {
                text = text.substring(0, cursorPosition - 1) + text.substring(cursorPosition);
                cursorPosition = selectionEnd = cursorPosition - 1;
            }
            return true;
        }
        // The section sign (167) is accepted here, and Minecraft's copy, paste, arrow and delete
        // keys are not handled.
        if (sym >= ' ' && sym != 127) {
            func_146191_b(Character.toString(sym));
            return true;
        }
        return false;
    }

    public void func_146192_a(int x, int y, int button) {
        func_146195_b(x >= field_146209_f && x < field_146209_f + field_146218_h && y >= field_146210_g && y < field_146210_g + field_146219_i);
    }

    public void func_146194_f() {
    }
}
