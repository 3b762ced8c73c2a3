// Stand-in for Minecraft's LoadingScreenRenderer: the client's loading screen (replaced when the display changes).
package net.minecraft.client.gui;

public class LoadingScreenRenderer {
}
