/*
 * Holds millisecond lengths for time units and two colour mask integers. WEEK_MILLIS is
 * 604,800,000, which still fits in an int.
 */
package cn.fenvonix.westore.common.utils;

import com.android.tools.fd.runtime.InstantFixClassMap;

public class TimeAndColorConstants {

    public static final int SECOND_MILLIS =  1000;

    public static final int MINUTE_MILLIS =  60 * SECOND_MILLIS;

    public static final int HOUR_MILLIS =  60 * MINUTE_MILLIS;

    public static final int DAY_MILLIS =  24 * HOUR_MILLIS;

    public static final int WEEK_MILLIS =  7 * DAY_MILLIS;

    public static final int COLOR_MASK_DARK =  -1702967296;

    public static final int COLOR_MASK_LIGHT =  1039228928;

    public TimeAndColorConstants() {
        InstantFixClassMap.get(1825, 13723);
    }
}
