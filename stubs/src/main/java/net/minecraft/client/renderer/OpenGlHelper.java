// Stand-in for Minecraft's OpenGlHelper: GL entry points with no GL context; programs, shaders and buffers get ids
// handed out, shaders report compiled, uniforms get locations.
package net.minecraft.client.renderer;

import java.nio.ByteBuffer;

import org.lwjgl.opengl.GL13;
import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;

public class OpenGlHelper {
    public static int field_77478_a = GL13.GL_TEXTURE0;
    public static int field_77476_b = GL13.GL_TEXTURE1;
    public static int field_153198_e = GL30.GL_FRAMEBUFFER;
    public static int field_153199_f = GL30.GL_RENDERBUFFER;
    public static int field_153200_g = GL30.GL_COLOR_ATTACHMENT0;
    public static int field_153201_h = GL30.GL_DEPTH_ATTACHMENT;
    public static int field_153208_p = GL20.GL_COMPILE_STATUS;

    private static int nextId = 1;

    private static synchronized int nextId() {
        return nextId++;
    }

    public static int func_153183_d() {
        return nextId();
    }

    public static int func_153195_b(int type) {
        return nextId();
    }

    public static void func_153169_a(int shader, ByteBuffer source) {
    }

    public static void func_153170_c(int shader) {
    }

    public static int func_153157_c(int shader, int parameter) {
        return 1;
    }

    /**
     * The info log is always empty here, whatever the shader.
     */
    public static String func_153158_d(int shader, int maxLength) {
        return "";
    }

    public static void func_153178_b(int program, int shader) {
    }

    public static void func_153179_f(int program) {
    }

    public static void func_153161_d(int program) {
    }

    /**
     * Any name gets a location here, never the -1 GL gives for an unknown uniform, and names whose
     * hashes share their low 16 bits collide.
     */
    public static int func_153194_a(int program, CharSequence name) {
        return name.hashCode() & 0xFFFF;
    }

    public static void func_153163_f(int location, int value) {
    }

    public static void func_148821_a(int srcColor, int dstColor, int srcAlpha, int dstAlpha) {
    }

    public static void func_77473_a(int texture) {
    }

    public static void func_77475_a(int target, float u, float v) {
    }

    public static int func_153165_e() {
        return nextId();
    }

    public static void func_153171_g(int target, int framebuffer) {
    }

    public static void func_153174_h(int framebuffer) {
    }

    public static void func_153176_h(int target, int renderbuffer) {
    }

    public static void func_153186_a(int target, int format, int width, int height) {
    }

    public static void func_153188_a(int target, int attachment, int textarget, int texture, int level) {
    }

    public static void func_153190_b(int target, int attachment, int renderbuffertarget, int renderbuffer) {
    }

    public static void func_153180_a(int shader) {
    }
}
