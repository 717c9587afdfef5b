/*
 * Turns raw numeric strings and doubles into display text: fixed two-decimal numbers, locale
 * currency amounts, metre or kilometre distances, and durations in day, hour, minute and second
 * units, plus helpers that style a TextView or a span. Currency output goes through the default
 * locale's currency NumberFormat, and formatCurrency first rounds through roundCurrency so the
 * value keeps only that currency's fraction digits. Most methods build a fresh formatter per call;
 * formatDecimal alone reuses a lazily created DecimalFormat. Several short methods simply delegate
 * to the main ones under another name.
 */
package cn.fenvonix.westore.common.utils;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.widget.TextView;

import cn.fenvonix.thbase.utils.NumberTextUtils;
import cn.fenvonix.thbase.utils.ResourceCompatUtils;
import cn.fenvonix.westore.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.apache.commons.lang3.time.DurationFormatUtils;

/**
 * utils of format
 */
public class FormatUtils {

    /**
     * Created on the first formatDecimal call and reused afterwards; being public and mutable, any
     * change other code makes to it affects every later formatDecimal result.
     */
    public static DecimalFormat cachedDecimalFormat;

    public FormatUtils() {
    }

    /**
     * Date format for date time strings
     *
     * @return format with pattern yyyy-MM-dd HH:mm:ss
     */
    public static DateFormat getDateTimeFormat() {

        // Each call returns a new SimpleDateFormat, so callers never share one formatter instance;
        // the default locale is read at call time.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }

    /**
     * formats the number with exactly two decimal places, empty input counts as 0
     */
    public static String formatNumber(String data) {
        // Null or empty becomes "0", so the result is "0.00"; a non-numeric string makes
        // BigDecimal throw NumberFormatException, which is not caught here.
        if (TextUtils.isEmpty(data))
            data = String.valueOf(0);
        return formatTwoDecimals(new BigDecimal(data).doubleValue());
    }

    public static String formatNumberPlain(String data, int decimal) {
        return formatNumber(data);
    }

    /**
     * input data ,convert to local currency data with currency symbol
     */
    public static String formatCurrencyWithSymbol(String data) {
        return formatCurrency(data, true);
    }

    /**
     * format amount
     */
    public static void setAmountText(TextView textView, String amount, boolean isIntegral) {
        // With isIntegral the amount is shown as given next to the integral icon; otherwise the
        // icon is removed first and the text is the locale currency format of the amount.
        if (isIntegral) {
            textView.setText(amount);
            setIntegralIcon(textView);
        } else {
            clearIcon(textView);
            textView.setText(formatCurrency(amount, false));
        }
    }

    /**
     * prepend character '-' to value
     */
    public static String prependMinus(String value) {
        // Null and empty values come back unchanged, and a value already starting with "-" gets no
        // second sign, so "5" becomes "-5" while "-5" stays "-5".
        if (!TextUtils.isEmpty(value) && !value.startsWith("-")) {
            value = "-" + value;
        }
        return value;
    }

    /**
     * @param symbol
     *            true, return the currency symbol followed by the plain amount without trailing zeros;
     *            false, return the amount in the locale currency format
     */
    public static String formatCurrency(String data, boolean symbol) {
        try {
            if (TextUtils.isEmpty(data)) {
                data = String.valueOf(0);
            }
            // Empty input was replaced by "0" above, so only a non-numeric string reaches the
            // catch, which returns that string as it came in.
            double temp = new BigDecimal(data).doubleValue();
            double data1 = roundCurrency(temp);
            // The rounded double goes back into BigDecimal through its string form, and
            // toPlainString keeps large values out of exponent form, so after stripTrailingZeros
            // 100 still prints as "100" rather than "1E+2".
            BigDecimal bigDecimal = new BigDecimal(String.valueOf(data1));
            // With symbol, "5.50" gives the currency symbol followed by "5.5"; without it, the
            // currency instance formats the whole amount, including its symbol, grouping and fixed
            // fraction digits.
            data = symbol ? NumberFormat.getCurrencyInstance().getCurrency().getSymbol()
                + bigDecimal.stripTrailingZeros().toPlainString()
                : NumberFormat.getCurrencyInstance().format(bigDecimal.doubleValue());

            return data;
        } catch (NumberFormatException numEx) {
            return data;
        }
    }

    /**
     * rounds the value to the currency precision by formatting it and parsing it back
     */
    public static double roundCurrency(double d) {
        // Formatting with the currency format cuts the value to that currency's fraction digits,
        // and parsing the text back yields the rounded double; in a locale with two digits 3.456
        // becomes 3.46.
        NumberFormat numberFormat = NumberFormat.getCurrencyInstance();
        String s = numberFormat.format(d);
        try {
            d = numberFormat.parse(s).doubleValue();
            return d;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only when parsing fails, after the stack trace is printed, so the original
        // unrounded value is returned.
        return d;
    }

    public static String formatDistanceString(String data) {
        // A null input is returned as null, and a string that is not a number is returned
        // unchanged after its stack trace is printed.
        if (data != null) {
            try {
                BigDecimal bigData = new BigDecimal(data);
                BigDecimal bigUnit = new BigDecimal(1000);
                // Values of 1000 or more are divided by 1000 and rounded to two decimals with the
                // kilometre suffix; smaller values are rounded to whole metres with the metre
                // suffix.
                if (bigData.doubleValue() >= bigUnit.doubleValue()) {
                    BigDecimal temp = DecimalMath.divideScale10(bigData, bigUnit);// km
                    // round two decimals
                    temp = DecimalMath.roundTo(temp,
                        2, 6);
                    return temp.toPlainString() + "公里";
                } else {
                    // round zero decimals
                    BigDecimal temp = DecimalMath.roundTo(bigData,
                        0, 6);
                    return temp.toPlainString() + "米";
                }
            } catch (NumberFormatException numberFormat) {

                numberFormat.printStackTrace();
            }
        }
        return data;
    }

    public static String formatDistance(BigDecimal value) {
        BigDecimal bigUnit = new BigDecimal(1000);
        BigDecimal temp;
        String unit;
        // Uses the same 1000 threshold and rounding as formatDistanceString, but takes a
        // BigDecimal, so there is no parse step.
        if (value.doubleValue() >= bigUnit.doubleValue()) {
            temp = DecimalMath.divideScale10(value, bigUnit);
            temp = DecimalMath.roundTo(temp, 2, 6);
            unit = "公里";
        } else {
            temp = DecimalMath.roundTo(value, 0, 6);
            unit = "米";
        }

        // A zero result is returned as plain "0" plus the unit, whatever scale rounding left on
        // it; otherwise trailing zeros are stripped, so 1200 becomes "1.2" before
        // NumberTextUtils.formatNumberText and the kilometre suffix.
        if (temp.floatValue() == 0) {
            return "0" + unit;
        } else {
            return NumberTextUtils.formatNumberText(temp.stripTrailingZeros().toPlainString()) + unit;
        }
    }

    public static String formatAsCurrency(double value) {
        return NumberFormat.getCurrencyInstance().format(value);
    }

    /**
     * format a duration with the given pattern
     */
    public static String formatDuration(long duration, String format) {
        // The duration is in milliseconds and the pattern is interpreted by commons-lang
        // DurationFormatUtils.
        return DurationFormatUtils.formatDuration(duration, format);
    }

    public static String formatChineseDuration(long duration) {
        StringBuilder sb = new StringBuilder();
        // Each unit is the total count in that unit minus what the larger units already hold;
        // 90061000 ms gives day 1, hour 25-24 = 1, min 1501-1440-60 = 1, sec 90061-86400-3600-60 =
        // 1, printed as "1天1时1分1秒".
        long day = duration / DateUtils.DAY_IN_MILLIS;
        long hour = duration / DateUtils.HOUR_IN_MILLIS - day * 24;
        long min = duration / DateUtils.MINUTE_IN_MILLIS - day * 24 * 60 - hour * 60;
        long sec = duration / DateUtils.SECOND_IN_MILLIS - 24 * day * 60 * 60
            - hour * 60 * 60 - min * 60;
        // Leading zero units are dropped and a zero unit is printed only right after a non-zero
        // larger one, so 3600000 ms gives "1时0分" and 0 ms gives an empty string.
        if (day > 0) {
            sb.append(day).append("天");
        }
        if (shouldShowUnit(hour, day)) {
            sb.append(hour).append("时");
        }
        if (shouldShowUnit(min, hour)) {
            sb.append(min).append("分");
        }
        if (shouldShowUnit(sec, min)) {
            sb.append(sec).append("秒");
        }

        return sb.toString();
    }

    private static boolean shouldShowUnit(long current, long valueToCompare) {
        // True when current is positive, or when current is zero but the next larger unit is
        // positive; && binds tighter than || here.
        return (current > 0 || valueToCompare > 0 && current == 0);
    }

    /**
     * get duration string
     */
    public static String formatPeriod(long startTime, long endTime, String format) {
        // Takes start and end times in milliseconds and lets DurationFormatUtils format the span
        // between them with the given pattern.
        return DurationFormatUtils.formatPeriod(startTime, endTime, format);
    }

    public static String toMillisString(String second) {
        // Appending three zeros multiplies a whole-number seconds string by 1000 as text, so "12"
        // becomes "12000".
        return second + "000";
    }

    /**
     * format with exactly two decimal places, rounding half up and without grouping
     */
    public static String formatTwoDecimals(double value) {
        // A new formatter is built each call; the default locale still picks the decimal
        // separator, so 1234.5 gives "1234.50" or "1234,50".
        NumberFormat instance = NumberFormat.getNumberInstance();
        instance.setMaximumFractionDigits(2);
        instance.setMinimumFractionDigits(2);
        instance.setRoundingMode(RoundingMode.HALF_UP);
        instance.setGroupingUsed(false);
        return instance.format(value);
    }

    public static String formatDecimal(double value) {
        // The default DecimalFormat keeps grouping and shows at most two fraction digits with none
        // forced, so 1234.5 gives "1,234.5" in a locale grouping with commas and 3.0 gives "3".
        if (cachedDecimalFormat == null) {
            cachedDecimalFormat = new DecimalFormat();
            cachedDecimalFormat.setMaximumFractionDigits(2);
        }
        return cachedDecimalFormat.format(value);
    }

    public static CharSequence applySpanToString(String bigString, String smallString, Object span) {
        return applySpan(null, bigString, smallString, span);
    }

    public static CharSequence applySpan(SpannableStringBuilder cs, String bigString, String smallString, Object span) {
        // When cs is null a new builder is made from bigString; a given cs must hold bigString's
        // text because the span offsets are computed in bigString.
        if (cs == null) {
            cs = new SpannableStringBuilder(bigString);
        }
        // Only the first occurrence of smallString receives the span.
        int sIndex = bigString.indexOf(smallString);
        cs.setSpan(span, sIndex, sIndex + smallString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return cs;
    }

    /**
     * remove icon
     */
    public static void clearIcon(TextView textView) {
        // Only the left drawable is checked, but all four compound drawables are cleared.
        if (textView.getCompoundDrawables()[0] != null) {
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * set integral icon
     */
    public static void setIntegralIcon(TextView textView) {
        // Runs only while no left drawable is set, so repeated calls do not reload the icon.
        if (textView.getCompoundDrawables()[0] == null) {
            Drawable drawable = ResourceCompatUtils.getDrawable(textView
                .getResources(), R.drawable.icon_integral);
            // setCompoundDrawables uses the drawable's bounds as given, so they are set to the
            // intrinsic size first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // The padding is read before and written back after setting the drawable so the gap
            // between icon and text stays what it was.
            int padding = textView.getCompoundDrawablePadding();
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setCompoundDrawablePadding(padding);
        }
    }

    /**
     * format date
     */
    public static DateFormat createDateFormat(String format) {
        return new SimpleDateFormat(format, Locale.getDefault());
    }

    public static String formatPrice(String data, boolean symbol) {
        return formatCurrency(data, symbol);
    }

    public static DateFormat getDateFormat() {
        return getDateTimeFormat();
    }

    public static String formatMillis(long millis) {
        return formatChineseDuration(millis);
    }

    public static String formatDiscount(String value) {
        return prependMinus(value);
    }
}
