// Stand-in for Minecraft's GLAllocation: display list ids handed out (no GL context).
package net.minecraft.client.renderer;

public class GLAllocation {
    private static int next = 1;

    public static synchronized int func_74526_a(int count) {
        int first = next;
        next += count;
        return first;
    }

    public static void func_74523_b(int list) {
    }
}
