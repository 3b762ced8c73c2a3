/*
 * Shows the client player's value of one attribute, read from the user data's attribute map on
 * every draw and formatted to the given decimal places, with no limit suffix.
 */
package org.zalvetro.stalker.core.side.client.gui.component.attrib;

import net.minecraft.entity.ai.attributes.IAttribute;

import org.zalvetro.stalker.core.side.client.gui.util.Sprite;
import org.zalvetro.stalker.core.side.client.proxy.ClientProxy;
import org.zalvetro.stalker.core.side.client.user.UserData;

public class DefaultAttribMonitor extends AttribMonitor.DecimalBased {
    private final IAttribute attribute;

    public DefaultAttribMonitor(Sprite icon, IAttribute attribute, int decimalPlaces) {
        super(icon, decimalPlaces);
        this.attribute = attribute;
    }

    public IAttribute getAttribute() {
        return attribute;
    }

    @Override
    protected Double getDefaultValue() {
        return attribute.func_111110_b();
    }

    protected Double getAttribValue(IAttribute attribute) {
        return ClientProxy.getUserData().get(UserData.ATTRIBUTES).getAttributeInstance(attribute).func_111126_e();
    }

    @Override
    protected Double getCurrentValue() {
        return getAttribValue(attribute);
    }

    @Override
    protected Double getLimitValue() {
        // Always null, so draw shows only the current value and never consults the default.
        return null;
    }
}
