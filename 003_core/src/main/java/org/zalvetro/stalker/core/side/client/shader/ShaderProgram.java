/*
 * Base for the named GLSL programs: each holds a registry name plus vertex and fragment resource
 * locations and builds itself lazily. compile reads and compiles both sources, attaches them to a
 * new program id, links it and then calls the initUniforms hook, which subclasses use to cache
 * uniform locations. delete frees the id and resets it to 0 so compile can run again. bind and
 * unbind switch between this program and none, and uniform setters in subclasses rely on bind
 * having been called.
 */
package org.zalvetro.stalker.core.side.client.shader;

import java.io.BufferedInputStream;
import java.nio.ByteBuffer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.util.ResourceLocation;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.lwjgl.BufferUtils;
import org.zalvetro.stalker.core.common.data.registry.IRegistryNode;

public class ShaderProgram implements IRegistryNode {

    private static int compileShader(ResourceLocation location, ShaderType type) {
        try {
            int shader = OpenGlHelper.func_153195_b(type.getMode());
            // The whole resource is read into memory before anything is handed to OpenGL.
            byte[] data = IOUtils.toByteArray(new BufferedInputStream(Minecraft.func_71410_x().func_110442_L().func_110536_a(location).func_110527_b()));
            ByteBuffer buffer = BufferUtils.createByteBuffer(data.length);
            buffer.put(data);
            // put advanced the position to the end; resetting it to 0 makes the source readable
            // from the start.
            buffer.position(0);
            OpenGlHelper.func_153169_a(shader, buffer);
            OpenGlHelper.func_153170_c(shader);
            // When the query returns 0, the exception carries the resource location and the
            // trimmed log text; the catch below prints it, and -1 is returned in place of a shader
            // handle.
            if (OpenGlHelper.func_153157_c(shader, OpenGlHelper.field_153208_p) == 0)
                throw new RuntimeException("Error creating shader <" + location.toString() + ">: " + StringUtils.trim(OpenGlHelper.func_153158_d(shader, 32768)));
            return shader;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return -1;
    }

    private final String name;
    /**
     * 0 means not compiled; compile and delete both key off this value.
     */
    private int id = 0;
    private final ResourceLocation vertex;
    private final ResourceLocation fragment;

    public ShaderProgram(String name, ResourceLocation vertex, ResourceLocation fragment) {
        this.name = name;
        this.vertex = vertex;
        this.fragment = fragment;
    }

    @Override
    public String getRegistryName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public ResourceLocation getVertex() {
        return vertex;
    }

    public ResourceLocation getFragment() {
        return fragment;
    }

    public final void compile() {
        // Runs only while id is 0, so repeated calls are no-ops until delete resets it.
        if (id == 0) {
            try {
                id = OpenGlHelper.func_153183_d();
                // The vertex shader is attached before the fragment shader, and linking follows
                // both.
                OpenGlHelper.func_153178_b(id, compileShader(vertex, ShaderType.VERTEX));
                OpenGlHelper.func_153178_b(id, compileShader(fragment, ShaderType.FRAMGENT));
                OpenGlHelper.func_153179_f(id);
                // Called only after linking, which is when uniform locations can be looked up.
                initUniforms();
            } catch (Exception ex) {
                // Failures are printed rather than thrown, so callers get no exception from
                // compile.
                ex.printStackTrace();
            }
        }
    }

    public final void delete() {
        // Resetting id to 0 is what allows a later compile to build the program again.
        if (id != 0) {
            OpenGlHelper.func_153180_a(id);
            id = 0;
        }
    }

    /**
     * Empty hook; subclasses call super and then cache their own uniform locations.
     */
    protected void initUniforms() {

    }

    public void bind() {
        // Uses the current id, which is 0 before compile or after delete.
        OpenGlHelper.func_153161_d(id);
    }

    public void unbind() {
        OpenGlHelper.func_153161_d(0);
    }
}
