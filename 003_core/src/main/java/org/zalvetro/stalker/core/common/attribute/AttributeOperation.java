/*
 * Three operation kinds, with ordinals 0, 1 and 2 in declared order.
 */
package org.zalvetro.stalker.core.common.attribute;

public enum AttributeOperation {

    ADD_NUMBER,

    ADD_SCALAR,

    MULTIPLY_SCALAR_1;
}
