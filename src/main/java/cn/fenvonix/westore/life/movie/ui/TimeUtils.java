/*
 * Breaks a millisecond count into calendar-like units and renders it as text. Each formatter peels
 * units off largest first: the extract methods divide by a fixed unit size, and the caller
 * subtracts what was already taken before asking for the next unit, so every later value is a
 * remainder. A year is fixed at 365 days and a month at 30. The formatters differ in which units
 * they keep and how they fold larger units back into the hour figure. The two Between methods only
 * subtract their arguments and delegate.
 */
package cn.fenvonix.westore.life.movie.ui;

import android.util.Pair;

import cn.fenvonix.westore.models.entity.MobleTwo;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class TimeUtils {
    /**
     * The long literal makes the product long: 365 days is 31,536,000,000 ms, far past the int
     * limit, and the 30-day month below (2,592,000,000) also exceeds int.
     */
    public final static long MS_PER_YEAR  = 24L * 60 * 60 * 1000 * 365;
    public final static long MS_PER_MONTH = 24L * 60 * 60 * 1000 * 30;
    /**
     * Computed in int arithmetic; 86,400,000 fits, and the result widens to long.
     */
    public final static long MS_PER_DAY   = 24 * 60 * 60 * 1000;
    public final static long MS_PER_HOUR  = 60 * 60 * 1000;
    public final static long MS_PER_MINUTE = 60 * 1000;
    public final static long MS_PER_SECOND = 1000;

    /**
     * Holds no state; every member is static.
     */
    public TimeUtils() {
        InstantFixClassMap.get(1981, 14626);
    }

    public static String formatDuration(long ms) {
        // When InstantFixClassMap returns a change object, the call is handed to it and the body
        // below is skipped; the same check opens every method in the class.
        final IncrementalChange change = InstantFixClassMap.get(1981, 14629);
        if (change != null) {
            return (String) change._access$dispatch(14629, new Long(ms));
        }
        // Each step subtracts the units already taken, so months, days, hours, minutes and seconds
        // are remainders, not totals.
        int years   = extractYears(ms);
        int months  = extractMonths(ms - years * MS_PER_YEAR);
        int days    = extractDays(ms - years * MS_PER_YEAR - months * MS_PER_MONTH);
        int hours   = extractHours(ms - years * MS_PER_YEAR - months * MS_PER_MONTH - days * MS_PER_DAY);
        int minutes = extractMinutes(ms - years * MS_PER_YEAR - months * MS_PER_MONTH - days * MS_PER_DAY -
                        hours * MS_PER_HOUR);
        int seconds = extractSeconds(ms - years * MS_PER_YEAR - months * MS_PER_MONTH - days * MS_PER_DAY -
                        hours * MS_PER_HOUR - minutes * MS_PER_MINUTE);

        // Only hours, minutes and seconds are written, so whole days and larger are dropped:
        // 3,725,000 ms gives 01时02分05秒, and 90,061,000 ms (one day plus 1h 1m 1s) gives 01时01分01秒.
        // Each field is zero-padded to two digits when below 10.
        String cs = "";
        if (hours < 10) {
            cs = "0" + hours +"时";
        } else {
            cs = hours + "时";
        }

        if (minutes < 10){
            cs = cs + "0" + minutes +"分";
        } else{
            cs = cs + minutes +"分";
        }

        if (seconds < 10) {
            cs = cs + "0" + seconds + "秒";
        } else {
            cs = cs + seconds + "秒";
        }

        return cs;
    }

    public static String formatClock(long ms) {
        final IncrementalChange change = InstantFixClassMap.get(1981, 14630);
        if (change != null) {
            return (String) change._access$dispatch(14630, new Long(ms));
        }
        int years   = extractYears(ms);
        int months  = extractMonths(ms - years * MS_PER_YEAR);
        int days    = extractDays(ms - years * MS_PER_YEAR - months * MS_PER_MONTH);
        int hours   = extractHours(ms - years * MS_PER_YEAR - months * MS_PER_MONTH - days * MS_PER_DAY);
        int minutes = extractMinutes(ms - years * MS_PER_YEAR - months * MS_PER_MONTH - days * MS_PER_DAY -
                hours * MS_PER_HOUR);
        int seconds = extractSeconds(ms - years * MS_PER_YEAR - months * MS_PER_MONTH - days * MS_PER_DAY -
                hours * MS_PER_HOUR - minutes * MS_PER_MINUTE);

        String cs = "";
        // Days are folded into the hour count so it can exceed 23: 90,061,000 ms gives 25:01:01.
        // Years and months are extracted above but are not added back here.
        if (days > 0) {
            hours += days * 24;
        }

        if (hours < 10) {
            cs = "0" +  hours + ":";
        } else {
            cs =  hours + ":";
        }

        if (minutes < 10) {
            cs = cs + "0" + minutes + ":";
        } else {
            cs = cs + minutes + ":";
        }

        if (seconds < 10) {
            cs = cs + "0" + seconds;
        } else {
            cs = cs + seconds;
        }

        return cs;
    }

    public static Pair<String, String> splitHoursMinutes(long millis) {
        final IncrementalChange change = InstantFixClassMap.get(1981, 14631);
        if (change != null) {
            return (Pair) change._access$dispatch(14631, new Long(millis));
        }
        // Hours come from the whole value, not a remainder, so they are a total, and neither part
        // is padded: 5,400,000 ms gives ("1", "30").
        int hours = extractHours(millis);
        int minutes = extractMinutes(millis - hours * MS_PER_HOUR);
        return new Pair<String, String>("" + hours, "" + minutes);
    }

    /**
     * 格式化时间
     * 格式为 HH:mm:ss
     */
    public static String formatElapsed(long ms) {
        final IncrementalChange change = InstantFixClassMap.get(1981, 14632);
        if (change != null) {
            return (String) change._access$dispatch(14632, new Long(ms));
        }
        int years   = extractYears(ms);
        int months  = extractMonths(ms - years * MS_PER_YEAR);
        int days    = extractDays(ms - years * MS_PER_YEAR - months * MS_PER_MONTH);
        int hours   = extractHours(ms - years * MS_PER_YEAR - months * MS_PER_MONTH - days * MS_PER_DAY);
        int minutes = extractMinutes(ms - years * MS_PER_YEAR - months * MS_PER_MONTH - days * MS_PER_DAY -
                hours * MS_PER_HOUR);
        int seconds = extractSeconds(ms - years * MS_PER_YEAR - months * MS_PER_MONTH - days * MS_PER_DAY -
                hours * MS_PER_HOUR - minutes * MS_PER_MINUTE);

        // Years, months and days are turned back into hours with the same 365- and 30-day sizes,
        // so the hour field is the total and may run past two digits: 90,061,000 ms gives
        // 25:01:01.
        String cs = "";
        if (years != 0) {
            hours += (years * 365 * 24);
        }
        if (months != 0) {
            hours += (months * 30 * 24);
        }
        if (days != 0) {
            hours += (days * 24);
        }

        if (hours < 10) {
            if (hours == 0) {
                cs = "" + "00" + ":";
            } else {
                cs = "0" +  hours + ":";
            }
        } else {
            cs =  hours + ":";
        }

        if (minutes < 10) {
            cs = cs + "0" + minutes + ":";
        } else {
            cs = cs + minutes + ":";
        }

        if (seconds < 10) {
            cs = cs + "0" + seconds;
        } else {
            cs = cs + seconds;
        }

        return cs;
    }

    /**
     * 拆分时间
     * 拆分为 HH 与 mm 两部分
     */
    public static MobleTwo<String, String> splitDaysHours(long ms) {
        final IncrementalChange change = InstantFixClassMap.get(1981, 14633);
        if (change != null) {
            return (MobleTwo) change._access$dispatch(14633, new Long(ms));
        }
        // Filled through setA and setB below; A receives hours and B minutes, both padded to two
        // digits.
        MobleTwo<String, String> cs = new MobleTwo<>();
        int years   = extractYears(ms);
        // Months and days stay 0, so the hour figure is everything left after whole years, and
        // years are then added back at 8,760 hours each: 90,061,000 ms gives A="25", B="01".
        int months  = 0;
        int days    = 0;
        int hours   = extractHours(ms - years * MS_PER_YEAR - months * MS_PER_MONTH - days * MS_PER_DAY);
        int minutes = extractMinutes(ms - years * MS_PER_YEAR - months * MS_PER_MONTH - days * MS_PER_DAY -
                hours * MS_PER_HOUR);

        if (years != 0) {
            hours += (years * 365 * 24);
        }

        if (hours < 10) {
            if (hours == 0) {
                cs.setA("00");
            } else {
                cs.setA("0" +  hours);
            }
        } else {
            cs.setA("" +  hours);
        }

        if (minutes < 10) {
            cs.setB("0" + minutes);
        } else {
            cs.setB("" +  minutes);
        }
        return cs;
    }


    /**
     * Integer division truncates, so the remainder is discarded; callers subtract whole years
     * before extracting smaller units. The cast to int keeps only quotients that fit.
     */
    public static int extractYears(long ms) {
        final IncrementalChange change = InstantFixClassMap.get(1981, 14634);
        if (change != null) {
            return ((Number) change._access$dispatch(14634, new Long(ms))).intValue();
        }
        return (int) (ms / MS_PER_YEAR);
    }

    /**
     * A month is a fixed 30 days; the result is meaningful only on a value with whole years
     * already removed.
     */
    public static int extractMonths(long ms) {
        final IncrementalChange change = InstantFixClassMap.get(1981, 14635);
        if (change != null) {
            return ((Number) change._access$dispatch(14635, new Long(ms))).intValue();
        }
        return (int) (ms / MS_PER_MONTH);
    }

    public static int extractDays(long ms) {
        final IncrementalChange change = InstantFixClassMap.get(1981, 14636);
        if (change != null) {
            return ((Number) change._access$dispatch(14636, new Long(ms))).intValue();
        }
        return (int) (ms / MS_PER_DAY);
    }

    public static int extractHours(long ms) {
        final IncrementalChange change = InstantFixClassMap.get(1981, 14637);
        if (change != null) {
            return ((Number) change._access$dispatch(14637, new Long(ms))).intValue();
        }
        return (int) (ms / MS_PER_HOUR);
    }

    public static int extractMinutes(long ms) {
        final IncrementalChange change = InstantFixClassMap.get(1981, 14638);
        if (change != null) {
            return ((Number) change._access$dispatch(14638, new Long(ms))).intValue();
        }
        return (int) (ms / MS_PER_MINUTE);
    }

    /**
     * Milliseconds below one second are truncated here, so no formatter shows them.
     */
    public static int extractSeconds(long ms) {
        final IncrementalChange change = InstantFixClassMap.get(1981, 14639);
        if (change != null) {
            return ((Number) change._access$dispatch(14639, new Long(ms))).intValue();
        }
        return (int) (ms / MS_PER_SECOND);
    }

    /**
     * 格式化两个时间之间的时间
     * <p>
     * 格式为 HH时mm分ss秒
     *
     * @param from 开始时间
     * @param to   结束时间
     */
    public static String formatDurationBetween(long from, long to) {
        final IncrementalChange change = InstantFixClassMap.get(1981, 14627);
        if (change != null) {
            return (String) change._access$dispatch(14627, new Long(from), new Long(to));
        }
        // The difference is passed on as is, and formatDuration keeps only its hour, minute and
        // second remainders.
        long durationMs = to - from;
        return formatDuration(durationMs);
    }

    /**
     * 格式化两个时间之间的时间
     * 格式为 HH:mm:ss
     *
     * @param from 开始时间
     * @param to   结束时间
     */
    public static String formatElapsedBetween(long from, long to) {
        final IncrementalChange change = InstantFixClassMap.get(1981, 14628);
        if (change != null) {
            return (String) change._access$dispatch(14628, new Long(from), new Long(to));
        }
        // Same subtraction as formatDurationBetween, but rendered as total hours through
        // formatElapsed.
        long durationMs = to - from;
        return formatElapsed(durationMs);
    }

}
