/*
 * Three constants, LEFT, RIGHT and RANDOM, with no fields or methods.
 */
package org.zalvetro.stalker.anomaly.common.utils;

public enum RotationSide
{
    LEFT,
    RIGHT,
    RANDOM;
}
