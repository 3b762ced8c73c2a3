package org.zalvetro.stalker.core.side.server.entity.lightning;

import org.zalvetro.stalker.core.common.entity.lightning.LightningWatcher;

public class SLightningWatcher extends LightningWatcher {

}
