// Stand-in for PlayerAPI's player model (api.player.model.ModelPlayer)
package api.player.model;

import net.minecraft.client.model.ModelBiped;

public class ModelPlayer extends ModelBiped {

	public ModelPlayer(float scale) {
		super(scale);
	}

}
