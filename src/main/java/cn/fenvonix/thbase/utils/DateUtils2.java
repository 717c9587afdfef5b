/*
 * Formats and parses date strings with SimpleDateFormat, and counts days between parsed dates.
 * Methods that take no pattern use DATE_TIME_PATTERN, either directly or through
 * getDefaultPattern. The day counters and parseToMillis build on parseDate and turn its null
 * result for unparsable text into 0. The pattern fields are public, non-final statics that
 * __clinit__ fills from the static block, so reassigning one changes the default for every caller.
 * Each call creates its own SimpleDateFormat, so no formatter is shared between threads.
 */
package cn.fenvonix.thbase.utils;

import a.does.not.Exists2;

import android.os.Build;
import android.text.TextUtils;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateUtils2 {
    static {
        fixHelper.fixfunc(new int[]{1648, 1649});
        // __clinit__ must run before any method reads the pattern fields; their declarations below
        // carry no initializers, so they do not overwrite what it sets.
        __clinit__();
        // Never true at runtime; only keeps a reference to Exists2.
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public DateUtils2() {
        InstantFixClassMap.get(1547, 11846);
    }

    public static String getDefaultPattern() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1547, 11847);
        if (incrementalChange != null) {
            // As in every static method except __clinit__, a non-null IncrementalChange receives
            // the call through _access$dispatch, and its result is cast or unboxed back to the
            // return type.
            return (String) incrementalChange._access$dispatch(11847, new Object[0]);
        }
        return DATE_TIME_PATTERN;
    }

    public static String formatTimestamp(String timestamp) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1547, 11859);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(11859, new Object[]{timestamp});
        }
        // The string is read as epoch milliseconds and formatted in the default time zone, so "0"
        // gives 1970-01-01 00:00:00 when that zone is UTC; a non-numeric string throws
        // NumberFormatException to the caller.
        return new SimpleDateFormat(DATE_TIME_PATTERN).format(Long.valueOf(Long.parseLong(timestamp)));
    }

    public static String formatNow() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1547, 11848);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(11848, new Object[0]);
        }
        return format(new Date());
    }

    public static String formatCurrent(String pattern) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1547, 11849);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(11849, new Object[]{pattern});
        }
        return format(new Date(), pattern);
    }

    public static String format(Date date) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1547, 11850);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(11850, new Object[]{date});
        }
        return format(date, getDefaultPattern());
    }

    public static String formatYear(Date date) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1547, 11860);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(11860, new Object[]{date});
        }
        // The first four characters of the default format are the year; for a null date, format
        // returns an empty string and substring throws StringIndexOutOfBoundsException.
        return format(date).substring(0, 4);
    }

    public static String format(Date data, String format) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1547, 11852);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(11852, new Object[]{data, format});
        }
        String result = "";
        // A null date yields an empty string rather than an exception, but an invalid pattern
        // still throws IllegalArgumentException.
        if (data != null) {
            result = new SimpleDateFormat(format).format(data);
        }
        return result;
    }

    public static Date parse(String date) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1547, 11853);
        if (incrementalChange != null) {
            return (Date) incrementalChange._access$dispatch(11853, new Object[]{date});
        }
        return parseDate(date, getDefaultPattern());
    }

    public static Date parseDate(String date, String format) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1547, 11855);
        if (incrementalChange != null) {
            return (Date) incrementalChange._access$dispatch(11855, new Object[]{date, format});
        }
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        try {
            // The formatter is lenient by default, so out-of-range fields roll over (2024-13-01
            // under yyyy-MM-dd parses as 2025-01-01), and text after a matched prefix is ignored;
            // only ParseException becomes null.
            return formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String convertFormat(String date, String oldFormat,
                                       String newFormat) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1547, 11851);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(11851, new Object[]{date, oldFormat, newFormat});
        }
        // Any null argument gives null.
        if (date == null || oldFormat == null || newFormat == null) {
            return null;
        }
        SimpleDateFormat oldFormatter = new SimpleDateFormat(oldFormat);
        SimpleDateFormat newFormatter = new SimpleDateFormat(newFormat);
        try {
            // For example, 2024-03-05 converted from yyyy-MM-dd to yyyyMMdd gives 20240305; on a
            // ParseException the input string is returned unchanged.
            date = newFormatter.format(oldFormatter.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static int daysSince(String date, String pattern) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1547, 11862);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(11862, new Object[]{date, pattern})).intValue();
        }
        long now = Calendar.getInstance().getTime().getTime();
        Calendar calendar = Calendar.getInstance();
        Date parsed = parseDate(date, pattern);
        if (parsed == null) {
            // An unparsable date returns 0, which is the same result as a gap of less than one
            // day.
            return 0;
        }
        calendar.setTime(parsed);
        long then = calendar.getTime().getTime();
        // The cast applies to the seconds difference before the int divisions, which truncate
        // toward zero: 36 hours back gives 129600 / 3600 = 36, then / 24 = 1, and 36 hours ahead
        // gives -1. Whole 24-hour spans are counted rather than calendar days, so 23:00 yesterday
        // against 01:00 today gives 0. A gap longer than Integer.MAX_VALUE seconds, about 68
        // years, wraps in the cast.
        return (int) (now / 1000L - then / 1000L) / 3600 / 24;
    }

    public static int daysSinceDate(String date) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1547, 11861);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(11861, new Object[]{date})).intValue();
        }
        long now = Calendar.getInstance().getTime().getTime();
        Calendar calendar = Calendar.getInstance();
        // Same count as daysSince, but the date is read with DATE_TIME_PATTERN through parse.
        Date parsed = parse(date);
        if (parsed == null) {
            return 0;
        }
        calendar.setTime(parsed);
        long then = calendar.getTime().getTime();
        return (int) (now / 1000L - then / 1000L) / 3600 / 24;
    }

    /**
     * Returns 1 if the first date is on a later day, -1 if on an earlier day,
     * and 0 if on the same day or if parsing fails.
     */
    public static int compareDates(String dateStr1, String dateStr2,
                                   String pattern) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1547, 11864);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(11864, new Object[]{dateStr1, dateStr2, pattern})).intValue();
        }
        int result = 0;
        DateFormat formatter = new SimpleDateFormat(pattern);
        try {
            Date date1 = formatter.parse(dateStr1);
            Date date2 = formatter.parse(dateStr2);
            // The Date getters read year, month and day in the default time zone, so the time of
            // day is ignored: 2024-03-05 23:00 against 2024-03-05 01:00 gives 0.
            int year1 = date1.getYear();
            int year2 = date2.getYear();
            int month1 = date1.getMonth();
            int month2 = date2.getMonth();
            int day1 = date1.getDate();
            int day2 = date2.getDate();
            // This branch covers date1 falling on or before date2's day; the inner test sets -1
            // only when it is strictly earlier, which leaves 0 for the same day.
            if (year1 <= year2 && (year1 != year2 || month1 <= month2)
                    && (year1 != year2 || month1 != month2 || day1 <= day2)) {
                if (year2 > year1 || year1 == year2 && month2 > month1
                        || year1 == year2 && month1 == month2 && day2 > day1) {
                    result = -1;
                }
            } else {
                result = 1;
            }
        } catch (Exception e) {
            // A parse failure lands here and leaves the result at 0.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Days from date2 (parsed with pattern) to date1 (parsed with the date-time pattern).
     */
    public static int daysBetween(String date2, String date1, String pattern) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1547, 11863);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(11863, new Object[]{date2, date1, pattern})).intValue();
        }
        Calendar calendar1 = Calendar.getInstance();
        // date1 is always read with DATE_TIME_PATTERN, whatever pattern says, so it must include a
        // time.
        Date parsed1 = parseDate(date1, DATE_TIME_PATTERN);
        if (parsed1 == null) {
            return 0;
        }
        calendar1.setTime(parsed1);
        long millis1 = calendar1.getTimeInMillis();
        Calendar calendar2 = Calendar.getInstance();
        Date parsed2 = parseDate(date2, pattern);
        if (parsed2 == null) {
            return 0;
        }
        calendar2.setTime(parsed2);
        long millis2 = calendar2.getTime().getTime();
        // The result is positive when date1 is later: date1 2024-03-10 00:00:00 and date2
        // 2024-03-08 with yyyy-MM-dd are 172800 seconds apart, which gives 2.
        return (int) (millis1 / 1000L - millis2 / 1000L) / 3600 / 24;
    }

    public static long parseToMillis(String date, String pattern) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1547, 11854);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(11854, new Object[]{date, pattern})).longValue();
        }
        long millis = 0L;
        // A null or empty date or pattern, or a parse failure, gives 0, which is also the value of
        // the epoch instant itself.
        if (!TextUtils.isEmpty(date) && !TextUtils.isEmpty(pattern)) {
            Date parsed = parseDate(date, pattern);
            if (parsed != null) {
                millis = parsed.getTime();
            }
        }
        return millis;
    }

    /**
     * Unlike the static methods, this needs a DateUtils2 instance; Calendar.add carries over month
     * ends, so March 31 plus 1 day is April 1.
     */
    public Date addDay(Date date, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, amount);
        return calendar.getTime();
    }

    public Date addMonth(Date date, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add clamps the day to the length of the target month, so January 31 plus one
        // month gives the last day of February.
        calendar.add(Calendar.MONTH, amount);
        return calendar.getTime();
    }

    public static String formatNowDateTime() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1547, 11858);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(11858, new Object[0]);
        }
        // Produces the same text as formatNow, but reads DATE_TIME_PATTERN directly instead of
        // going through getDefaultPattern.
        SimpleDateFormat formatter = new SimpleDateFormat(DATE_TIME_PATTERN);
        Calendar calendar = Calendar.getInstance();
        return formatter.format(calendar.getTime());
    }

    public static void __clinit__() {
        // Calling this again after start-up resets any reassigned pattern to these values.
        DATE_PATTERN = "yyyy-MM-dd";
        COMPACT_DATE_PATTERN = "yyyyMMdd";
        DOT_DATE_PATTERN = "yyyy.MM.dd";
        DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
        DATE_TIME_MILLIS_PATTERN = "yyyy-MM-dd HH:mm:ss.S";
        CHINESE_DATE_PATTERN = "yyyy年MM月dd日";
        // The two Chinese date-time patterns put two spaces between the date part and the time
        // part of the formatted text.
        CHINESE_DATE_TIME_PATTERN = "yyyy年MM月dd日  HH时mm分ss秒";
        CHINESE_DATE_TIME_MILLIS_PATTERN = "yyyy年MM月dd日  HH时mm分ss秒SSS毫秒";
    }

    public static String DATE_PATTERN;

    public static String COMPACT_DATE_PATTERN;

    public static String DOT_DATE_PATTERN;

    /**
     * Default for format(Date), parse, formatTimestamp, daysSinceDate, formatNowDateTime and the
     * date1 argument of daysBetween.
     */
    public static String DATE_TIME_PATTERN;

    public static String DATE_TIME_MILLIS_PATTERN;

    public static String CHINESE_DATE_PATTERN;

    public static String CHINESE_DATE_TIME_PATTERN;

    public static String CHINESE_DATE_TIME_MILLIS_PATTERN;


}
