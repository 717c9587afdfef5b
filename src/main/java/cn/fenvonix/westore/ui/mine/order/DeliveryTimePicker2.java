/*
 * Shows a two-wheel bottom popup for picking a delivery date and time slot, then reports the pick
 * to a listener. setData or setDataAndInit must run first: they build the day list from the map's
 * keys, create the popup and fill both wheels, and they take effect only on the first call. The
 * date wheel's listener refills the time wheel whenever the day changes. notifySelection reads
 * both wheels, rebuilds the matching slot list, splits the chosen slot into start and end hours,
 * and passes these with a display string to the listener.
 */
package cn.fenvonix.westore.ui.mine.order;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;

import cn.fenvonix.westore.ui.views.wheelview.WheelView;
import cn.fenvonix.westore.ui.views.wheelview.WheelViewPopupWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DeliveryTimePicker2 {

    /**
     * 订单的送达窗口期时间具体选择，可同时为了选配送期的结果
     */
    Activity mActivity;
    /**
     * Receives every confirmed selection, and the initial one when notify is true; when it is
     * null, notifySelection only returns the text.
     */
    OnTimeSelectedListener listener;

    private WheelViewPopupWindow timePopup;
    private List<String> dates;
    /**
     * Maps each day key in yyyy-MM-dd form to its slot strings; dates holds the same keys in the
     * map's iteration order, so a wheel index is an index into dates.
     */
    private Map<String, List<String>> dateTimeMap;

    /**
     * 1 turns on the extra immediate-delivery slot at the top of the first day; setDataAndInit
     * resets it to 0 when no time range is given.
     */
    private int delivery_now;

    private String deliveryDate = "";
    private String deliveryType = "";
    private String deliveryTime = "";
    /**
     * End part of the immediate range, shown as the expected arrival; for example, "10:30 - 11:30"
     * gives "11:30".
     */
    private String deliveryNowTime = "";

    private WheelView wheelDate = null;
    private WheelView wheelTime = null;

    /**
     * Day key of the last notified selection, for example yyyy-MM-dd.
     */
    public String arrival_time;

    /**
     * Start of the chosen slot with the part after its last colon removed.
     */
    public String min_hours;

    public String max_hours;

    /**
     * Full immediate-delivery range, added in front of the first day's slots.
     */
    private String nowTimeRange;

    public interface OnTimeSelectedListener {
        public void onTimeSelected(String result, List<String> time, boolean isDeliveryNow);
    }

    public DeliveryTimePicker2(Activity context) {
        this.mActivity = context;
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the same slot list the time wheel shows, so timeIndex lines up: on the first day with
     * immediate delivery on, index 0 is the immediate range and the stored slots move down by one.
     */
    public String notifySelection() {
        int dateIndex = wheelDate.getSeletedIndex();
        int timeIndex = wheelTime.getSeletedIndex();
        String date = wheelDate.getSeletedItem();


        List<String> timeList = new ArrayList<>();
        String time = null;
        String result = "";
        // The first day's list is copied, so adding the immediate range leaves the map's list
        // unchanged.
        if (dateIndex == 0) {
            // 首日的时间段复制一份，立即送达时在最前面加上立即送达的时间段
            List<String> firstDayTimes = dateTimeMap.get(dates.get(0));
            if (delivery_now == 1) {
                timeList.add(nowTimeRange);
            }
            for (int i = 0; i < firstDayTimes.size(); i++) {
                timeList.add(firstDayTimes.get(i));
            }
        } else {
            timeList = dateTimeMap.get(dates.get(dateIndex));
        }

        time = timeList.get(timeIndex);

        arrival_time = dates.get(dateIndex);
        // For example, "09:00:00-11:00:00" gives "09:00" and "11:00"; the immediate range "10:30 -
        // 11:30" gives "10" and "11" after trimming.
        min_hours = time.split("-")[0];
        max_hours = time.split("-")[1];
        min_hours = min_hours.substring(0, min_hours.lastIndexOf(":"));
        max_hours = max_hours.substring(0, max_hours.lastIndexOf(":"));


        if (min_hours != null) {
            min_hours = min_hours.trim();
        }
        if (max_hours != null) {
            max_hours = max_hours.trim();
        }

        // The listener's list is always in this order: display text, day key, start hour, end
        // hour.
        List<String> temp = new ArrayList<>();
        temp.add(date + " " + time);
        temp.add(arrival_time);
        temp.add(min_hours);
        temp.add(max_hours);
        if (listener != null) {
            // Only the immediate slot on the first day is reported as "预计<end>到" with
            // isDeliveryNow true.
            if (dateIndex == 0 && timeIndex == 0 && delivery_now == 1) {
                result = "预计" + deliveryNowTime + "到";

                listener.onTimeSelected(result, temp, true);
            } else {
                result = date + " " + time;

                listener.onTimeSelected(result, temp, false);
            }

        }
        return result;
    }


    /**
     * Refills the time wheel for the newly picked day and moves it back to its first slot.
     */
    private class DateWheelListener extends WheelView.WheelViewListener {

        @Override
        public void onSelected(int seletedIndex, String seletedItem) {
            super.onSelected(seletedIndex, seletedItem);

            // The wheel's reported index is reduced by one before it is used as an index into
            // dates.
            seletedIndex = seletedIndex - 1;

            wheelTime.setItems(dateTimeMap.get(dates.get(seletedIndex)));
            if (seletedIndex == 0 && delivery_now == 1) {
                wheelTime.setDeliveryNow(true, deliveryNowTime);
            } else {
                wheelTime.setDeliveryNow(false, deliveryNowTime);
            }
            wheelTime.setSeletion(0);
        }
    }

    /**
     * Same as setDataAndInit with notify on, so the listener gets the default first-day,
     * first-slot choice at once.
     */
    public void setData(String systemTime, int delivery_now, Map<String, List<String>> dateTimeMap, String timeRange) {
        setDataAndInit(systemTime, delivery_now, dateTimeMap, timeRange, true);
    }

    public void setDataAndInit(String systemTime, int delivery_now, Map<String, List<String>> dateTimeMap, String timeRange, boolean notify) {
        // Once the popup exists, later calls change nothing, even with new data.
        if (timePopup != null) {
            return;
        }

        this.dateTimeMap = dateTimeMap;

        this.delivery_now = delivery_now;

        Set<String> keyList = dateTimeMap.keySet();

        Date date = null;
        String curDate = "";
        try {
            // If parsing fails, curDate stays empty and no day is labelled 今日.
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(systemTime);
            curDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        dates = new ArrayList<>(keyList);
        List<String> dateShowList = new ArrayList<>();
        String tmpDate = "";
        String tmpDay = "";
        String tmpMonth = "";

        if (this.delivery_now == 1) {
            if (!TextUtils.isEmpty(timeRange)) {
                deliveryNowTime = timeRange.split(" - ")[1];
            } else {
                // Without a time range there is no immediate-delivery slot to offer.
                this.delivery_now = 0;
            }
            nowTimeRange = timeRange;
        }

        for (String item : dates) {
            tmpDate = item;
            // The day matching the system date shows as 今日; any other key shows its month and day
            // parts, for example "05" and "06" become 05月06日, with the leading zeros kept.
            if (item.equals(curDate)) {
                tmpDate = "今日";
            } else {
                String[] dateSplit = item.split("-");
                tmpMonth = dateSplit[1] + "月";
                tmpDay = dateSplit[2] + "日";
                tmpDate = tmpMonth + tmpDay;
            }
            dateShowList.add(tmpDate);
        }
        // OK closes the popup before reporting the current wheel positions; Cancel only closes it.
        timePopup = new WheelViewPopupWindow(mActivity, new WheelViewPopupWindow.OnPopupClickListener() {
            @Override
            public void onOkClick() {
                timePopup.dismiss();
                notifySelection();
            }

            @Override
            public void onCancelClick() {
                timePopup.dismiss();
            }
        });
        timePopup.setWheelCount(2);

        wheelDate = timePopup.getParentWheel();
        wheelTime = timePopup.getChildWheel();

        //初始化日期
        wheelDate.setItems(dateShowList);

        wheelDate.setSeletion(0);
        //初始化时间
        List<String> timeList = dateTimeMap.get(dates.get(0));

        wheelTime.setItems(timeList);
        if (this.delivery_now == 1) {
            // Marks the first time-wheel entry as the immediate slot, which matches the list
            // notifySelection builds for index 0.
            wheelTime.setDeliveryNow(true, deliveryNowTime);
        }
        wheelTime.setSeletion(0);
        wheelDate.setOnWheelViewListener(new DateWheelListener());

        if (notify) {
            notifySelection();
        }
    }


    /**
     * 显示对话框
     */
    public void show() {
        // Does nothing until setData has built the popup; otherwise each call toggles between
        // showing it at the bottom and dismissing it.
        if (timePopup == null) {
            return;
        }
        if (!timePopup.isShowing()) {
            timePopup.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        } else {
            timePopup.dismiss();
        }
    }

}
