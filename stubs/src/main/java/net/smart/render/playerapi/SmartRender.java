// Stand-in for Smart Render's PlayerAPI entry (net.smart.render.playerapi.SmartRender)
package net.smart.render.playerapi;

import api.player.model.ModelPlayer;

import net.smart.render.SmartRenderModel;

public class SmartRender {

	private final SmartRenderModel renderModel = new SmartRenderModel();

	/**
	 * Ignores the model and builds a new instance with unset parts on each call, unlike Smart
	 * Render, which returns the base attached to that model.
	 */
	public static SmartRender getPlayerBase(ModelPlayer model) {
		return new SmartRender();
	}

	public SmartRenderModel getRenderModel() {
		return renderModel;
	}

}
