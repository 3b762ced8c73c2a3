/*
 * Combination lock whose code rule is the regex [0-9]{4,9}, which is built from MIN_LENGTH and
 * MAX_LENGTH.
 */
package org.zalvetro.stalker.core.common.block.tileentity;

import java.util.regex.Pattern;

public class TileEntityCombinationLock extends TileEntityElectronicLock {
    public static final int MIN_LENGTH = 4;
    public static final int MAX_LENGTH = 9;

    public static final Pattern PATTERN = Pattern.compile("[0-9]{" + Integer.toString(MIN_LENGTH) + "," + Integer.toString(MAX_LENGTH) + "}");

    public TileEntityCombinationLock() {
    }
}
