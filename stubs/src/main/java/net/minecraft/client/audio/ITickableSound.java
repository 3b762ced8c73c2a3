// Stand-in for Minecraft's ITickableSound: a sound updated each tick until it is done.
package net.minecraft.client.audio;

public interface ITickableSound extends ISound {
    boolean func_147667_k();

    void func_73660_a();
}
