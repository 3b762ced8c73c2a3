// Stand-in for Minecraft's GameSettings: the options the mods read and the resource pack list; saving is a no-op here.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.input.Keyboard;

public class GameSettings {
    public boolean field_74347_j = true;
    public float field_74333_Y;
    public KeyBinding field_151445_Q = new KeyBinding("key.inventory", Keyboard.KEY_E, "key.categories.inventory");
    public List<String> field_151453_l = new ArrayList<String>();

    public static String func_74298_c(int keyCode) {
        return keyCode < 0 ? "Button " + (keyCode + 101) : Keyboard.getKeyName(keyCode);
    }

    public void func_74303_b() {
    }
}
