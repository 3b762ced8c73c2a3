/*
 * Maps the two supported shader stages to their GL20 type constants, which compileShader reads
 * through getMode.
 */
package org.zalvetro.stalker.core.side.client.shader;

import org.lwjgl.opengl.GL20;

public enum ShaderType {

    VERTEX(GL20.GL_VERTEX_SHADER),
    FRAMGENT(GL20.GL_FRAGMENT_SHADER);

    private final int mode;

    private ShaderType(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
