/*
 * Builds fixed-precision number formats that use '.' as the decimal separator and no digit
 * grouping, whatever the default locale.
 */
package org.zalvetro.stalker.core.side.client.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class FormatHelper {

    public static DecimalFormat getDecimalFormat(int decimalPlaces)
    {
        DecimalFormat result = new DecimalFormat();
            result.setDecimalFormatSymbols  (DECIMAL_FORMAT_SYMBOLS);
            result.setGroupingUsed          (false);
            // Minimum and maximum are equal, so getDecimalFormat(2) formats 1234.5 as 1234.50 and
            // 3 as 3.00.
            result.setMinimumFractionDigits (decimalPlaces);
            result.setMaximumFractionDigits (decimalPlaces);
        return result;
    }

    protected static final DecimalFormatSymbols DECIMAL_FORMAT_SYMBOLS;
    static
    {
        DECIMAL_FORMAT_SYMBOLS = new DecimalFormatSymbols();
        DECIMAL_FORMAT_SYMBOLS.setDecimalSeparator('.');
    }

}
