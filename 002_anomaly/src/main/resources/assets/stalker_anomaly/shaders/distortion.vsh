#version 120
// distortions: sprite and colour (red/green: strength, blue: range); screen place of the vertex
varying vec2 texCoord;
varying vec4 color;
varying vec4 screenPos;

void main() {
    gl_Position = ftransform();
    screenPos = gl_Position;
    texCoord = gl_MultiTexCoord0.xy;
    color = gl_Color;
}
