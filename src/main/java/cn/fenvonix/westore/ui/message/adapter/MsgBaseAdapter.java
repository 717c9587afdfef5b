/*
 * Shared base for message-list adapters. It registers itself as the row creator and turns
 * "yyyy-MM-dd HH:mm:ss" timestamps into short "今天 HH:mm" or "昨天 HH:mm" labels. It also routes taps
 * on a row's tv_del view to an OnItemDeleteListener. Subclasses supply the layout, view holder and
 * binding. A subclass that wants delete clicks must tag the tv_del view with its position and set
 * this adapter as that view's click listener, as MsgCouponAdapter does.
 */
package cn.fenvonix.westore.ui.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.View;

import cn.fenvonix.thbase.app.ListDataAdapter;
import cn.fenvonix.westore.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * <p>文件名称:MsgBaseAdapter.java</p>
 * <p>文件描述:[消息中心基类适配器]</p>
 */

public abstract class MsgBaseAdapter<T> extends ListDataAdapter implements
        View.OnClickListener, ListDataAdapter.ViewCreator<T> {
    /**
     * Days per month, indexed by the 0-based month of android.text.format.Time; isYesterday
     * overwrites the February entry with 28 or 29 for the current year before each lookup.
     */
    public int[] monthDays = new int[] { 31, 29, 31, 30, 31, 30, 31, 31, 30,
            31, 30, 31 };

    /**
     * Receives delete taps from onClick; while it is null, taps are ignored.
     */
    public OnItemDeleteListener listener;

    /**
     * Registers this object as its own ViewCreator, supplying the getContentView, getViewHolder
     * and updateViewAndData hooks that subclasses implement.
     */
    public MsgBaseAdapter(Context context, List<Object> data) {
        super(context, data);
        setViewCreator(this);
    }

    public void setListener(OnItemDeleteListener l) {
        this.listener = l;
    }

    /**
     * 格式化时间
     */
    public String formatTime(String time) {
        // Null or empty input skips parsing and is returned as given. Parsing uses the default
        // time zone, and a parsed value from neither today nor yesterday comes back as the full
        // original text; a value from today ending 09:05:00 yields "今天 09:05".
        if (!TextUtils.isEmpty(time)) {
            SimpleDateFormat formatt = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            Date date = null;
            try {
                date = formatt.parse(time);
            } catch (Exception e) {
                // Unparseable text leaves date null, so it is returned unchanged.
                e.printStackTrace();
            }
            if (null != date) {
                long timelong = date.getTime();
                if (DateUtils.isToday(timelong)) {
                    int hour = date.getHours();
                    int minute = date.getMinutes();
                    time = "今天 " + String.format("%02d", hour) + ":"
                            + String.format("%02d", minute);
                } else if (isYesterday(timelong)) {
                    int hour = date.getHours();
                    int minute = date.getMinutes();
                    time = "昨天 " + String.format("%02d", hour) + ":"
                            + String.format("%02d", minute);
                }

            }
        }
        return time;
    }

    /**
     * Reads the stored day's year, 0-based month and day, then reloads the same Time object with
     * the current clock to compare. It accepts a plain day+1 within one month, the last day of a
     * month followed by day 1 of the next, and the last day of month index 11 followed by day 1 of
     * the next year; anything else returns false.
     */
    private boolean isYesterday(long millis) {
        Time time = new Time();
        time.set(millis);
        int year = time.year;
        int month = time.month;
        int day = time.monthDay;

        time.set(System.currentTimeMillis());
        if (year == time.year) {
            if (month == time.month) {
                if (day + 1 == time.monthDay) {
                    return true;
                } else {
                    return false;
                }
            } else if (time.month == month + 1) {
                // Leap-year rule for the current year: divisible by 4 and not by 100, or divisible
                // by 400, gives February 29 days.
                if ((time.year % 4 == 0 && time.year % 100 != 0)
                        || time.year % 400 == 0) {
                    monthDays[1] = 29;
                } else {
                    monthDays[1] = 28;
                }
                // Example: stored day 31 of month index 0 with today day 1 of month index 1
                // returns true; stored day 30 of month index 0 returns false because monthDays[0]
                // is 31.
                if (day > time.monthDay && time.monthDay == 1
                        && day == monthDays[month]) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }

        } else if (time.year == year + 1) {
            if ((time.year % 4 == 0 && time.year % 100 != 0)
                    || time.year % 400 == 0) {
                monthDays[1] = 29;
            } else {
                monthDays[1] = 28;
            }
            // A difference of exactly 11 means the stored month index is 11 and today's is 0, so
            // this matches only the last day of a year followed by day 1 of the next.
            if (month - time.month > 0 && month - time.month == 11
                    && time.monthDay == 1 && day == monthDays[month]) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_del:
                if (null == listener) {
                    return;
                }
                // The tag must be the Integer position set during binding; it is passed to the
                // listener unchanged.
                int position = (Integer) v.getTag();
                listener.onItemDelete(position);
                break;
        }
    }

    public interface OnItemDeleteListener {
        void onItemDelete(int position);
    }
}
