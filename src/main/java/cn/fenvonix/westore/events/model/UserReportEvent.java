/*
 * Event named "/report_events_user" that reports the current user. sendUserReport fills in the
 * timestamp, hashed device id and user id, then hands the event to AnalyticsFacade.trackEvent;
 * toString turns those fields, plus the inherited channel id, into the reported string.
 */
package cn.fenvonix.westore.events.model;

import android.content.Context;

import cn.fenvonix.sdk.analytics.event.Event;
import cn.fenvonix.thbase.utils.AppUtils;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.analytics.AnalyticsFacade;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class UserReportEvent extends Event {
    public String mDeviceId;

    public String mTimestamp;

    public String userId;

    public UserReportEvent() {
        super("/report_events_user");
        InstantFixClassMap.get(1567, 12013);
    }

    public static void sendUserReport(final Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1567, 12012);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12012, context);
        } else {
            UserReportEvent userReportEvent = new UserReportEvent();
            // Seconds since the epoch by integer division, so 1234567 ms becomes "1234".
            userReportEvent.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000L));
            // The device id comes from the application object, not from the context argument.
            userReportEvent.setDeviceId(AppUtils.getHashedDeviceId(WestoreApplication.getWestoreApplication()));
            // Reads user_idv2 as a Long with 0 passed as the default, then appends "" to make a
            // string, e.g. 42 becomes "42"; a null Long would become "null".
            userReportEvent.setUserId(new UserPreference(context).getLong("user_idv2", Long.valueOf(0L)) + "");
            // The event is tracked only after all three fields are set.
            AnalyticsFacade.trackEvent(context, userReportEvent);
        }
    }

    public void setUserId(String userId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1567, 12016);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12016, this, userId);
        } else {
            this.userId = userId;
        }
    }

    public void setDeviceId(String deviceId) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1567, 12015);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12015, this, deviceId);
        } else {
            mDeviceId = deviceId;
        }
    }

    public void setTimestamp(String ts) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1567, 12017);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12017, this, ts);
        } else {
            mTimestamp = ts;
        }
    }

    @Override
    public String toString() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1567, 12014);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(12014, this);
        } else {
            // Starts with the event name, then the constant e=50001, then c, t, id, uid and st in
            // that order; st is always "1".
            StringBuilder builder = new StringBuilder(getName());
            builder.append("?e=").append("50001");
            // mChannelId is inherited from Event and turned into text with String.valueOf.
            putValue(builder, "c", String.valueOf(mChannelId));
            putValue(builder, "t", mTimestamp);
            putValue(builder, "id", mDeviceId);
            putValue(builder, "uid", userId);
            putValue(builder, "st", "1");
            return builder.toString();
        }
    }
}
