// Stand-in for Minecraft's KeyBinding: a named key; the client counts its presses and the mod reads them.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.List;

public class KeyBinding {
    private static final List<KeyBinding> ALL = new ArrayList<KeyBinding>();

    private final String description;
    private final int keyCode;
    private final String category;
    private int pressTime;

    public KeyBinding(String description, int keyCode, String category) {
        this.description = description;
        this.keyCode = keyCode;
        this.category = category;
        ALL.add(this);
    }

    /** The client calls this when a key goes down: each binding of that key counts one press. */
    public static void func_74507_a(int keyCode) {
        for (KeyBinding binding : ALL) {
            if (binding.keyCode == keyCode) {
                binding.pressTime++;
            }
        }
    }

    public int func_151463_i() {
        return keyCode;
    }

    public boolean func_151468_f() {
        if (pressTime == 0) {
            return false;
        }
        pressTime--;
        return true;
    }
}
