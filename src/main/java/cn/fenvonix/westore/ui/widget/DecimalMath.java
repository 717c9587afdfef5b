/*
 * Static helpers for BigDecimal arithmetic on Double inputs. Add, subtract and multiply keep the
 * exact result, while divideScaled and multiplyWithPrecision limit the digits through a scale or a
 * MathContext.
 */
package cn.fenvonix.westore.ui.widget;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public class DecimalMath {
    /**
     * Uses valueOf like the other methods, so 0.1 keeps its canonical decimal form.
     * A null argument throws on unboxing.
     */
    public static BigDecimal subtract(Double one, Double two) {
        return BigDecimal.valueOf(one).subtract(BigDecimal.valueOf(two));
    }

    /**
     * Rounds the quotient to a fixed number of decimal places, e.g. 1.0 / 3.0 with scale 2 and
     * HALF_UP gives 0.33; a zero divisor still throws ArithmeticException.
     */
    public static BigDecimal divideScaled(Double one, Double another, int scale, RoundingMode roundingMode) {
        return BigDecimal.valueOf(one).divide(BigDecimal.valueOf(another), scale, roundingMode);
    }

    /**
     * No scale or MathContext is given, so a quotient with no finite decimal form, such as 1.0 /
     * 3.0, throws ArithmeticException; divideScaled handles those cases.
     */
    public static BigDecimal divide(Double one, Double another) {
        return BigDecimal.valueOf(one).divide(BigDecimal.valueOf(another));
    }

    /**
     * The precision counts significant digits, not decimal places: 1.5 * 2.25 = 3.375 becomes 3.4
     * with precision 2 and HALF_UP.
     */
    public static BigDecimal multiplyWithPrecision(Double one, Double another, int precisionCount,
                                                   RoundingMode roundingMode) {
        return BigDecimal.valueOf(one).multiply(BigDecimal.valueOf(another),
                new MathContext(precisionCount, roundingMode));
    }

    public static BigDecimal multiply(Double one, Double another) {
        return BigDecimal.valueOf(one).multiply(BigDecimal.valueOf(another));
    }

     public static BigDecimal add(Double one, Double another) {
        return BigDecimal.valueOf(one).add(BigDecimal.valueOf(another));
    }

}
