// Stand-in for Minecraft's EnumChatFormatting: chat colours and their section-sign codes.
package net.minecraft.util;

public enum EnumChatFormatting {
    BLACK('0'), GREEN('a'), AQUA('b'), RED('c'), YELLOW('e'), WHITE('f'), GRAY('7'), RESET('r');

    private final char code;

    private EnumChatFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
