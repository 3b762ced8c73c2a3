#version 120
// shifts the copied frame by the sprite's red/green around 0.5, scaled by strength and range
uniform sampler2D distortions;
uniform sampler2D framebuffer;
varying vec2 texCoord;
varying vec4 color;
varying vec4 screenPos;

void main() {
    vec4 sprite = texture2D(distortions, texCoord);
    vec2 screen = screenPos.xy / screenPos.w * 0.5 + 0.5;
    vec2 offset = (sprite.rg - 0.5) * 2.0 * color.rg * color.b * sprite.a * color.a;
    gl_FragColor = vec4(texture2D(framebuffer, screen + offset).rgb, sprite.a * color.a);
}
