/*
 * A client-side lightning watcher; its setType override only calls the base class, so it behaves
 * exactly like LightningWatcher.
 */
package org.zalvetro.stalker.core.side.client.entity.lightning;

import org.zalvetro.stalker.core.common.entity.lightning.ILightningSource;
import org.zalvetro.stalker.core.common.entity.lightning.LightningWatcher;

public class CLightningWatcher extends LightningWatcher {

    @Override
    public void setType(ILightningSource type) {
        super.setType(type);
    }

}
