/*
 * Formats a number with exactly three decimals; Locale.US keeps the dot, so 1.5 becomes 1.500.
 */
package app.util;

import java.util.Locale;

public class NumberUtils {

    public static String formatThreeDecimals(double value) {
        return String.format(Locale.US, "%.3f", value);
    }
}
