// Stand-in for Minecraft's SoundHandler: keeps the sounds playing (and those delayed) until stopped (no audio device).
package net.minecraft.client.audio;

import java.util.ArrayList;
import java.util.List;

public class SoundHandler {
    public final List<ISound> playing = new ArrayList<ISound>();

    public void func_147682_a(ISound sound) {
        playing.add(sound);
    }

    public void func_147681_a(ISound sound, int delay) {
        playing.add(sound);
    }

    public void func_147683_b(ISound sound) {
        playing.remove(sound);
    }
}
