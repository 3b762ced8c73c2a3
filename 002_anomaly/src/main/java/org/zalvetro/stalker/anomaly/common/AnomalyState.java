/*
 * Four states; Anomaly indexes its phase array by each state's ordinal.
 */
package org.zalvetro.stalker.anomaly.common;

public enum AnomalyState {
    DEFAULT,
    ACTIVE,
    INACTIVE,
    DETONATE
}
