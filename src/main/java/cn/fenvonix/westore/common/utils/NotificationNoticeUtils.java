/*
 * Shows a notice dialog when the app's notifications are turned off, and records in user
 * preferences when it last did so. showNoticeIfNeeded reads the stored timestamp, measures
 * calendar days since it with daysBetween, and writes the current time back each time it shows the
 * dialog.
 */
package cn.fenvonix.westore.common.utils;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.common.ui.dialog.FragmentNoticeDialog;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.Calendar;
import java.util.Date;

public class NotificationNoticeUtils {
    /**
     * Preference key holding the last showing time as epoch milliseconds in a decimal string.
     */
    public static final String noticeTimeTag = "NOTICE_TIME_TAG";

    public NotificationNoticeUtils() {
        InstantFixClassMap.get(1864, 13985);
    }

    /**
     * Shows the notification notice when notifications are disabled,
     * at most once every 14 days.
     */
    public static void showNoticeIfNeeded(FragmentActivity activity) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1864, 13986);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(13986, activity);
            return;
        }
        UserPreference preference = new UserPreference(activity);
        // While notifications are enabled, nothing is shown and the stored time is left unchanged.
        if (!NotificationManagerCompat.from(WestoreApplication.getInstance()).areNotificationsEnabled()) {
            Date currentTime;
            String savedTime = preference.getString(noticeTimeTag, "");
            if (!TextUtils.isEmpty(savedTime)) {
                Date savedDate = new Date(Long.valueOf(savedTime).longValue());
                currentTime = Calendar.getInstance().getTime();
                // Counts calendar days, not elapsed time: a time saved at 23:00 on day 1 and
                // checked at 01:00 on day 15 gives 14, so the dialog returns after about 13 days.
                if (daysBetween(savedDate, currentTime) >= 14) {
                    FragmentNoticeDialog.showNotice(activity.getSupportFragmentManager());
                    preference.put(noticeTimeTag, currentTime.getTime() + "").commit();
                    return;
                }
                return;
            }
            // No stored time means no earlier showing, so the dialog appears at once.
            FragmentNoticeDialog.showNotice(activity.getSupportFragmentManager());
            preference.put(noticeTimeTag, Calendar.getInstance().getTime().getTime() + "").commit();
        }
    }

    /**
     * Number of whole calendar days from smdate to bdate, ignoring the time of day.
     */
    public static int daysBetween(Date smdate, Date bdate) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1864, 13987);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(13987, smdate, bdate)).intValue();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(smdate);
        // Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND; zeroing them
        // moves each date to local midnight.
        cal.set(11, 0);
        cal.set(12, 0);
        cal.set(13, 0);
        cal.set(14, 0);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(bdate);
        cal2.set(11, 0);
        cal2.set(12, 0);
        cal2.set(13, 0);
        cal2.set(14, 0);
        // 86400000 is the number of milliseconds in a day; a bdate before smdate gives a negative
        // count.
        return (int) ((cal2.getTime().getTime() - cal.getTime().getTime()) / 86400000);
    }
}
