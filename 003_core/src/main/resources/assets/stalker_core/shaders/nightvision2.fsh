#version 120
// placeholder: draws the texture as it is
uniform sampler2D texture;

void main() {
    gl_FragColor = texture2D(texture, gl_TexCoord[0].xy) * gl_Color;
}
