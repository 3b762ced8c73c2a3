/*
 * Toggles ClientLoader.RENDER_MODE when the grave (backtick) key goes down, and only while the
 * player's field_71075_bZ.field_75098_d flag is set.
 */
package org.zalvetro.stalker.anomaly.side.client.event;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.InputEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;
import org.zalvetro.stalker.anomaly.side.client.loader.ClientLoader;

@SideOnly(Side.CLIENT)
public class ClientEventHandler {

	@SubscribeEvent
	public void onKeyInput(InputEvent.KeyInputEvent event) {
		// Keyboard.getEventKeyState is true only for the press event, so releasing the key does
		// not toggle the mode a second time.
		if (Minecraft.func_71410_x().field_71439_g.field_71075_bZ.field_75098_d && Keyboard.getEventKeyState() && Keyboard.getEventKey() == Keyboard.KEY_GRAVE)
			ClientLoader.RENDER_MODE.toggle();
	}

}
