/*
 * Arithmetic helpers over BigDecimal. The division helpers round half-up at a given scale, round2
 * rounds away from zero to two places, and percentage chains them. Each method first asks
 * InstantFixClassMap for a replacement and returns that result when one exists. Null arguments
 * fail with NullPointerException inside BigDecimal.
 */
package cn.fenvonix.westore.common.utils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.math.BigDecimal;

public class DecimalMath {

    public DecimalMath() {
        InstantFixClassMap.get(1821, 13700);
    }

    public static BigDecimal subtract(BigDecimal a, BigDecimal b) {
        IncrementalChange change = InstantFixClassMap.get(1821, 13702);
        if (change != null) {
            return (BigDecimal) change._access$dispatch(13702, a, b);
        }
        return a.subtract(b);
    }

    public static BigDecimal add(BigDecimal a, BigDecimal b) {
        IncrementalChange change = InstantFixClassMap.get(1821, 13701);
        if (change != null) {
            return (BigDecimal) change._access$dispatch(13701, a, b);
        }
        return a.add(b);
    }

    public static BigDecimal multiply(BigDecimal a, BigDecimal b) {
        IncrementalChange change = InstantFixClassMap.get(1821, 13703);
        if (change != null) {
            return (BigDecimal) change._access$dispatch(13703, a, b);
        }
        return a.multiply(b);
    }

    public static BigDecimal divide(BigDecimal a, BigDecimal b, int scale) {
        IncrementalChange change = InstantFixClassMap.get(1821, 13704);
        if (change != null) {
            return (BigDecimal) change._access$dispatch(13704, a, b, new Integer(scale));
        }
        // A zero divisor throws ArithmeticException. Half-up rounding at scale 2 turns 1/8 = 0.125
        // into 0.13.
        return a.divide(b, scale, BigDecimal.ROUND_HALF_UP);
    }

    public static BigDecimal divideScale10(BigDecimal a, BigDecimal b) {
        IncrementalChange change = InstantFixClassMap.get(1821, 13705);
        if (change != null) {
            return (BigDecimal) change._access$dispatch(13705, a, b);
        }
        return divide(a, b, 10);
    }

    public static BigDecimal divideScale16(BigDecimal a, BigDecimal b) {
        IncrementalChange change = InstantFixClassMap.get(1821, 13706);
        if (change != null) {
            return (BigDecimal) change._access$dispatch(13706, a, b);
        }
        return divide(a, b, 16);
    }

    public static BigDecimal roundTo(BigDecimal a, int scale, int roundingMode) {
        IncrementalChange change = InstantFixClassMap.get(1821, 13707);
        if (change != null) {
            return (BigDecimal) change._access$dispatch(13707, a, new Integer(scale), new Integer(roundingMode));
        }
        // roundingMode takes the BigDecimal.ROUND_* int constants.
        return a.setScale(scale, roundingMode);
    }

    public static BigDecimal round2(BigDecimal a) {
        IncrementalChange change = InstantFixClassMap.get(1821, 13708);
        if (change != null) {
            return (BigDecimal) change._access$dispatch(13708, a);
        }
        // ROUND_UP rounds away from zero, so 0.331 becomes 0.34 and -0.331 becomes -0.34.
        return roundTo(a, 2, BigDecimal.ROUND_UP);
    }

    public static BigDecimal percentage(BigDecimal a, BigDecimal b) {
        IncrementalChange change = InstantFixClassMap.get(1821, 13709);
        if (change != null) {
            return (BigDecimal) change._access$dispatch(13709, a, b);
        }
        // The quotient is rounded up to two places before it is multiplied by 10. For example, a =
        // 1 and b = 3 gives 0.3333333333333333, then 0.34, then 3.40.
        return multiply(round2(divideScale16(a, b)), new BigDecimal(10));
    }
}
