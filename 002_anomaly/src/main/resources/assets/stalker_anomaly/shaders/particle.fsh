#version 120
// blend 0: alpha blended, 1: added (drawn with ONE, ONE_MINUS_SRC_ALPHA)
uniform sampler2D tex;
uniform sampler2D light;
varying vec2 texCoord;
varying vec2 lightCoord;
varying vec4 color;
varying float blend;

void main() {
    vec4 texel = texture2D(tex, texCoord) * color * texture2D(light, lightCoord);
    gl_FragColor = vec4(texel.rgb * texel.a, texel.a * (1.0 - blend));
}
