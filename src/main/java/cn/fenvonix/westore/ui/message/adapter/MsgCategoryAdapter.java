/*
 * Adapter for the message category list, where each row shows an icon, title, subtitle, time label
 * and red dot. It registers itself as the ViewCreator, builds a MsgCategoryViewHolder from
 * item_msg_category and binds a MsgCategoryEntity through bindItemData. It keeps its own copy of
 * the time-label logic also found in MsgBaseAdapter rather than inheriting it, with one extra
 * month check in the year-boundary case of isYesterday. Rows here have no delete action.
 */
package cn.fenvonix.westore.ui.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.thbase.app.ListDataAdapter;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.message.MsgCategoryEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * <p>文件名称:MsgCategoryAdapter.java</p>
 * <p>文件描述:[消息分类适配器]</p>
 */

public class MsgCategoryAdapter extends ListDataAdapter implements ListDataAdapter.ViewCreator<MsgCategoryEntity> {

    /**
     * Days per month by 0-based Time month; isYesterday rewrites the February entry for the
     * current year before reading it.
     */
    public int[] monthDays = new int[] { 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };

    public MsgCategoryAdapter(Context context, List<Object> data) {
        super(context, data);
        setViewCreator(this);
    }

    /**
     * Looks up the row's child views once, so binding only sets their contents.
     */
    public class MsgCategoryViewHolder {
        public ImageView icon;
        public View redDot;
        public TextView title;
        public TextView tv_time;
        public TextView subtitle;

        public MsgCategoryViewHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.iv_img);
            redDot = view.findViewById(R.id.view_dot);
            title = (TextView) view.findViewById(R.id.tv_main);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            subtitle = (TextView) view.findViewById(R.id.tv_sub);
        }
    }

    public void bindItemData(int position, MsgCategoryEntity itemData, Object itemViewHolder) {
        MsgCategoryViewHolder holder = (MsgCategoryViewHolder) itemViewHolder;

        // A missing holder or item leaves the row's views as they were.
        if (holder == null || itemData == null) {
            return;
        }
        // getImg_res is used directly as a drawable resource id.
        holder.icon.setImageResource(itemData.getImg_res());
        holder.title.setText(itemData.getMain_title());
        holder.subtitle.setText(itemData.getSub_title());
        // The tip text goes through formatTime. Only "yyyy-MM-dd HH:mm:ss" values are reformatted,
        // and text that doesn't parse is shown unchanged.
        holder.tv_time.setText(formatTime(itemData.getTip()));

        // Any red_point value other than 0, including negative ones, shows the dot.
        if (itemData.getRed_point() == 0) {
            holder.redDot.setVisibility(View.GONE);
        } else {
            holder.redDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 格式化时间
     */
    public String formatTime(String time) {
        // Null or empty text is returned as given. Parseable text dated today or yesterday in the
        // default time zone becomes "今天 HH:mm" or "昨天 HH:mm" with zero-padded fields, and anything
        // else is returned unchanged.
        if (!TextUtils.isEmpty(time)) {
            SimpleDateFormat formatt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            try {
                // A parse failure is only logged, so date stays null and the original text is
                // kept.
                date = formatt.parse(time);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (null != date) {
                long timelong = date.getTime();
                if (DateUtils.isToday(timelong)) {
                    int hour = date.getHours();
                    int minute = date.getMinutes();
                    time = "今天 " + String.format("%02d", hour) + ":" + String.format("%02d", minute);
                } else if (isYesterday(timelong)) {
                    int hour = date.getHours();
                    int minute = date.getMinutes();
                    time = "昨天 " + String.format("%02d", hour) + ":" + String.format("%02d", minute);
                }

            }
        }
        return time;
    }

    /**
     * Compares the stored calendar day with today's by loading one Time object first with millis
     * and then with the current clock. It returns true for consecutive days in one month, for the
     * last day of a month followed by day 1 of the next, and for the last day of month index 11
     * followed by day 1 of month index 0 in the next year.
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
                // Current year's February length: a year divisible by 4 but not 100, or by 400,
                // gets 29 days.
                if ((time.year % 4 == 0 && time.year % 100 != 0) || time.year % 400 == 0) {
                    monthDays[1] = 29;
                } else {
                    monthDays[1] = 28;
                }
                // Example: stored day 28 of month index 1 in a non-leap year with today day 1 of
                // month index 2 is true; in a leap year monthDays[1] is 29, so the same input is
                // false.
                if (day > time.monthDay && time.monthDay == 1 && day == monthDays[month]) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }

        } else if (time.year == year + 1) {
            if ((time.year % 4 == 0 && time.year % 100 != 0) || time.year % 400 == 0) {
                monthDays[1] = 29;
            } else {
                monthDays[1] = 28;
            }
            // A month difference of 11 already forces stored month 11 and today's month 0; the
            // time.month == 0 test restates that.
            if (month - time.month > 0 && month - time.month == 11 && time.month == 0 && time.monthDay == 1
                    && day == monthDays[month]) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    /**
     * Every row uses the same layout, whatever its position.
     */
    @Override
    public int getContentView(int position) {
        return R.layout.item_msg_category;
    }

    @Override
    public Object getViewHolder(View view, int position) {
        return new MsgCategoryViewHolder(view);
    }

    @Override
    public void updateViewAndData(int position, MsgCategoryEntity itemData, Object itemViewHolder) {
        // The per-row hook forwards straight to bindItemData, so each call resets every field of
        // the row.
        bindItemData(position, itemData, itemViewHolder);
    }

}
