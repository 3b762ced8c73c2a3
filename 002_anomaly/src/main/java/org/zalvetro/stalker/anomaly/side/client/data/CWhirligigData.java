/*
 * Reuses the vortex effects for the WHIRLIGIG anomaly, paired with its CTileEntityWhirligig client
 * tile entity.
 */
package org.zalvetro.stalker.anomaly.side.client.data;

import org.zalvetro.stalker.anomaly.common.Anomaly;
import org.zalvetro.stalker.anomaly.side.client.entity.CTileEntityWhirligig;

public class CWhirligigData extends CVortexBasedData {

  public CWhirligigData() {
    super(Anomaly.WHIRLIGIG, CTileEntityWhirligig.class);
  }

}
