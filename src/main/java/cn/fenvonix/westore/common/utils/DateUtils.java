package cn.fenvonix.westore.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Rewrites date text from one pattern to another.
 */
public class DateUtils {

    public static final String FORMAT_SHORT = "yyyy-MM-dd";
    public static final String FORMAT_SHORT_SIMPLE = "yyyyMMdd";

    /**
     * The date read with fromFormat, written with toFormat; text that does not match fromFormat
     * is returned as it is.
     */
    public String changeDateFormat(String date, String fromFormat, String toFormat) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(toFormat, Locale.CHINA)
                    .format(new SimpleDateFormat(fromFormat, Locale.CHINA).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
