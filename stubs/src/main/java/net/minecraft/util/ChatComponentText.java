// Stand-in for Minecraft's ChatComponentText: a plain-text chat message.
package net.minecraft.util;

public class ChatComponentText implements IChatComponent {
    private final String text;

    public ChatComponentText(String text) {
        this.text = text;
    }

    @Override
    public String func_150260_c() {
        return text;
    }

    /**
     * Only the text here; Minecraft's toString also lists siblings and style.
     */
    @Override
    public String toString() {
        return text;
    }
}
