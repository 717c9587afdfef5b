/*
 * Holds the server's current, start and end times of a seckill as strings and maps the start and
 * end onto the device clock. convertToLocalTime parses all three with one pattern, measures how
 * far the server's current time sits from the given local time, and shifts start and end back by
 * that gap.
 */
package cn.fenvonix.westore.models.entity.activities;

import cn.fenvonix.westore.models.entity.base.BaseEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CountdownEntity extends BaseEntity {
    /**
     * This is a 24-hour pattern with seconds and no zone, so all three strings are parsed in the
     * device's default zone.
     */
    public static final String SECKILL_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private String current_time;// 服务器当前时间
    private String start_time;// 秒杀开始时间
    private String end_time;// 秒杀结束时间

    public String getCurrent_time() {
        return current_time;
    }

    public void setCurrent_time(String current_time) {
        this.current_time = current_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String current_time) {
        this.start_time = current_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String current_time) {
        this.end_time = current_time;
    }

    /**
     * 将服务器时间转换为客户端时间
     *
     * @param local_now 客户端当前时间
     * @return Calendar[0]:本地秒杀开始时间 Calendar[1]:本地秒杀结束时间
     */
    public Calendar[] convertToLocalTime(Calendar local_now) {
        Calendar[] calendars = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat(SECKILL_TIME_FORMAT);
            // 计算服务器与客户端的时间差
            Calendar calendar_server_current = Calendar.getInstance();
            Date date_server_current = format.parse(current_time);
            calendar_server_current.setTime(date_server_current);
            long server_ms = calendar_server_current.getTimeInMillis();
            long local_ms = local_now.getTimeInMillis();
            // Because all three strings share one format and zone, any zone or clock offset lands
            // in distance and cancels out. For example, server current 12:00:05 with local
            // 12:00:00 gives a distance of 5000, so a start of 12:30:00 becomes 12:29:55 local.
            int distance = (int) (server_ms - local_ms);
            // 秒杀开始时间
            Calendar calendar_server_start = Calendar.getInstance();
            Date date_server_start = format.parse(start_time);
            calendar_server_start.setTime(date_server_start);
            calendar_server_start.add(Calendar.MILLISECOND, -distance);
            // 秒杀结束时间
            Calendar calendar_server_end = Calendar.getInstance();
            Date date_server_end = format.parse(end_time);
            calendar_server_end.setTime(date_server_end);
            calendar_server_end.add(Calendar.MILLISECOND, -distance);
            calendars = new Calendar[]{calendar_server_start, calendar_server_end};
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 结果
        return calendars;
    }
}
