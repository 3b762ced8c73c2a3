#version 120
// particles: sprite, light map, colour; the normal's x carries the blend mode
varying vec2 texCoord;
varying vec2 lightCoord;
varying vec4 color;
varying float blend;

void main() {
    gl_Position = ftransform();
    texCoord = gl_MultiTexCoord0.xy;
    lightCoord = (gl_TextureMatrix[1] * gl_MultiTexCoord1).xy;
    color = gl_Color;
    blend = gl_Normal.x;
}
