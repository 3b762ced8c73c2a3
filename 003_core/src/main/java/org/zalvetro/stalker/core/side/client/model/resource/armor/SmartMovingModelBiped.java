/*
 * A ModelPlayer whose head, body, limb, headwear, ears and cloak fields are replaced by the
 * matching parts of this instance's SmartRender render model, so that ModelBipedEquipment attaches
 * armor to those parts. ModelBipedEquipment creates it only by reflection, and any exception it
 * throws leads to a plain ModelBiped instead.
 */
package org.zalvetro.stalker.core.side.client.model.resource.armor;

import api.player.model.ModelPlayer;

import net.smart.render.SmartRenderModel;
import net.smart.render.playerapi.SmartRender;

public class SmartMovingModelBiped extends ModelPlayer {
	
    public SmartMovingModelBiped() throws Exception {
        super( 0.0F );
        
        init();
    }
    
    private void init() throws Exception {
        SmartRenderModel smartModel = SmartRender.getPlayerBase(this).getRenderModel();
        
        field_78116_c = smartModel.bipedHead;
        field_78115_e = smartModel.bipedBody;
        field_78112_f = smartModel.bipedRightArm;
        field_78113_g = smartModel.bipedLeftArm;
        field_78123_h = smartModel.bipedRightLeg;
        field_78124_i = smartModel.bipedLeftLeg;
        field_78114_d = smartModel.bipedHeadwear;
        field_78121_j = smartModel.bipedEars;
        field_78122_k = smartModel.bipedCloak;
    }
    
}
