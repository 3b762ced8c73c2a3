/*
 * Ties the shared vortex effects to the VORTEX anomaly and its CTileEntityVortex client tile
 * entity.
 */
package org.zalvetro.stalker.anomaly.side.client.data;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.side.client.entity.CTileEntityVortex;

public class CVortexData extends CVortexBasedData {

  public CVortexData() {
    super(Anomaly.VORTEX, CTileEntityVortex.class);
  }

}
