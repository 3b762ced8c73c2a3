/*
 * Holds a GL shader program id built from one vertex and one fragment shader read from resources.
 * loadProgram gets a program id, loads each shader, passes each shader's id with the program id to
 * OpenGlHelper and ends with one more call on the program id. Any exception, including a failed
 * shader check, is printed and becomes a null return, so callers must check for null. bind passes
 * the id to OpenGlHelper, and unbind passes 0.
 */
package org.zalvetro.stalker.anomaly.side.client.shader;

import java.io.BufferedInputStream;
import java.nio.ByteBuffer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.util.ResourceLocation;

import org.apache.commons.io.IOUtils;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL20;

public class ShaderProgram {
	
	private final int id;
	
	public static ShaderProgram loadProgram(ResourceLocation vertex, ResourceLocation fragment) {
		try {
			ShaderProgram program = new ShaderProgram( OpenGlHelper.func_153183_d());
			OpenGlHelper.func_153178_b(program.id, loadShader(vertex, GL20.GL_VERTEX_SHADER));
			OpenGlHelper.func_153178_b(program.id, loadShader(fragment, GL20.GL_FRAGMENT_SHADER));
			OpenGlHelper.func_153179_f(program.id);
			return program;
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	private static int loadShader(ResourceLocation resource, int type) throws Exception {
		final int shader = OpenGlHelper.func_153195_b(type);
		
		BufferedInputStream inputStream = new BufferedInputStream(Minecraft.func_71410_x().func_110442_L().func_110536_a(resource).func_110527_b());
		byte []data = IOUtils.toByteArray(inputStream);
				
		// The bytes are copied into an LWJGL direct buffer and rewound to position 0; without the
		// rewind the position would sit at the end and the source handed over would read as empty.
		ByteBuffer buffer = BufferUtils.createByteBuffer(data.length);
		buffer.put(data);
		buffer.position(0);
		
		OpenGlHelper.func_153169_a(shader, buffer);
		OpenGlHelper.func_153170_c(shader);
		// A zero result from this shader query throws, with text fetched for the shader in the
		// message; loadProgram catches it and returns null.
		if(OpenGlHelper.func_153157_c(shader, OpenGlHelper.field_153208_p) == 0) {
			throw new RuntimeException("Error creating shader: " + OpenGlHelper.func_153158_d(shader, 32768));
		}
		
		return shader;
	}
	
	public ShaderProgram(int id) {
		this.id = id;
	}
	
	public int getId() {
		return id;
	}
	
	public void bind() {
		OpenGlHelper.func_153161_d(id);
	}
	
	public void unbind() {
		OpenGlHelper.func_153161_d(0);
	}
}
