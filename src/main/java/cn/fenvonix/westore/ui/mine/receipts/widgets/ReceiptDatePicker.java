/*
 * Builds a bottom popup with three linked wheels for picking a year, month and day, from startYear
 * up to today, and reports the choice as a "year-month-day" string. The wheels display the shared
 * lists years, months and days. computeMonths and computeDays rewrite those lists in place, so the
 * current year stops at the current month and the current month stops at today. Turning the year
 * wheel recalculates months and then days, and turning the month wheel recalculates days.
 * showWithDate presets the wheels from a string and then toggles the popup, and the OK button
 * hands the assembled date to the registered listener.
 */
package cn.fenvonix.westore.ui.mine.receipts.widgets;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;

import cn.fenvonix.westore.ui.views.wheelview.WheelView;
import cn.fenvonix.westore.ui.views.wheelview.WheelViewPopupWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * 选择年月日的弹窗
 */

public class ReceiptDatePicker {

    // 筛选日期的起始年份
    public final int startYear;

    public Activity mActivity;

    public WheelViewPopupWindow pickerPopup;
    public WheelView yearWheel;
    public WheelView monthWheel;
    public WheelView dayWheel;

    /**
     * Live item lists given to the wheels; computeMonths and computeDays mutate these same
     * objects, so each wheel is handed the list again after a recalculation.
     */
    public List<String> years;
    public List<String> months;
    public List<String> days;
    /**
     * Full label sets ("1月" to "12月", "1日" to "31日"), filled once; months and days are always
     * built as leading prefixes of these.
     */
    public List<String> allMonths = new ArrayList<>();
    public List<String> allDays = new ArrayList<>();

    public DateSelectListener callback;

    public ReceiptDatePicker(Activity activity) {
        mActivity = activity;
        // Year wheel position i shows startYear + i, which showWithDate relies on when it selects
        // year - startYear, e.g. 2015 maps to index 15.
        startYear = 2000;

        initPicker();
    }

    /**
     * The lists must exist and allMonths/allDays must be filled before computeMonths and
     * computeDays copy prefixes from them, and all of that must precede giving items to the
     * wheels.
     */
    private void initPicker() {
        if (pickerPopup == null) {
            years = new ArrayList<>();
            months = new ArrayList<>();
            days = new ArrayList<>();
            fillYears();
            fillMonthsAndDays();
            computeMonths(Calendar.getInstance().get(Calendar.YEAR));
            // Calendar.MONTH is zero-based, so adding one gives the 1 to 12 numbering used by
            // computeDays and the month labels.
            computeDays(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1);

            pickerPopup = new WheelViewPopupWindow(mActivity, new WheelViewPopupWindow.OnPopupClickListener() {
                @Override
                public void onOkClick() {
                    if (callback != null) {
                        StringBuilder sb = new StringBuilder(yearWheel.getSeletedItem());
                        // Month and day labels carry a 月 or 日 suffix, so non-digits are stripped:
                        // "5月" and "9日" become 5 and 9, giving year-5-9 with no zero padding.
                        sb.append("-").append(monthWheel.getSeletedItem().replaceAll("\\D", ""))
                                .append("-").append(dayWheel.getSeletedItem().replaceAll("\\D", ""));
                        // This handler does not dismiss the popup itself; the popup is passed
                        // along with the date.
                        callback.onDateSelected(pickerPopup, sb.toString());
                    }
                }

                @Override
                public void onCancelClick() {
                    pickerPopup.dismiss();
                }
            });
            pickerPopup.setAlpha(1);
            pickerPopup.setWheelCount(3);

            yearWheel = pickerPopup.getParentWheel();
            yearWheel.setIsDividerWidthMatchParent(true);
            yearWheel.setItems(years);
            // Selecting the last entry opens the wheels on the current year, and, since months and
            // days were computed for now, on the current month and today.
            yearWheel.setSeletion(years.size() - 1);
            yearWheel.setOnWheelViewListener(new WheelView.WheelViewListener() {

                @Override
                public void onSelected(int status, String text) {
                    super.onSelected(status, text);
                    // A year change can shrink months to the current month or restore all twelve,
                    // so the old month index is clamped to the new last entry before reselecting;
                    // days are then recomputed for the month now shown and clamped the same way,
                    // e.g. day index 30 moved into a 28-day month becomes 27.
                    computeMonths(Integer.parseInt(text));
                    int indexMon = monthWheel.getSeletedIndex();
                    if (indexMon >= months.size()) {
                        indexMon = months.size() - 1;
                    }
                    monthWheel.setItems(months);
                    monthWheel.setSeletion(indexMon);
                    String selectedMonth = monthWheel.getSeletedItem().replaceAll("\\D", "");
                    computeDays(Integer.parseInt(text), Integer.parseInt(selectedMonth));
                    int indexDay = dayWheel.getSeletedIndex();
                    if (indexDay >= days.size()) {
                        indexDay = days.size() - 1;
                    }
                    dayWheel.setItems(days);
                    dayWheel.setSeletion(indexDay);
                }
            });

            monthWheel = pickerPopup.getChildWheel();
            monthWheel.setIsDividerWidthMatchParent(true);
            monthWheel.setItems(months);
            monthWheel.setSeletion(months.size() - 1);
            monthWheel.setOnWheelViewListener(new WheelView.WheelViewListener() {

                @Override
                public void onSelected(int status, String text) {
                    super.onSelected(status, text);
                    String selectedYear = yearWheel.getSeletedItem();
                    // Only the day list depends on the month, so the year wheel's current item
                    // plus the new month suffice; e.g. moving from 31日 into a 30-day month clamps
                    // the selection to 30日.
                    String selectedMonth = text.replaceAll("\\D", "");
                    computeDays(Integer.parseInt(selectedYear), Integer.parseInt(selectedMonth));
                    int indexDay = dayWheel.getSeletedIndex();
                    if (indexDay >= days.size()) {
                        indexDay = days.size() - 1;
                    } else {
                        dayWheel.setSeletion(indexDay);
                    }
                    dayWheel.setItems(days);
                    dayWheel.setSeletion(indexDay);
                }
            });

            dayWheel = pickerPopup.getGrandchildWheel();
            dayWheel.setIsDividerWidthMatchParent(true);
            dayWheel.setItems(days);
            dayWheel.setSeletion(days.size() - 1);
            dayWheel.setOnWheelViewListener(new WheelView.WheelViewListener() {
                @Override
                public void onSelected(int status, String text) {
                    super.onSelected(status, text);
                }
            });
        }
    }

    /**
     * Appends 12 month labels and 31 day labels; initPicker calls this once per instance.
     */
    private void fillMonthsAndDays() {
        for (int i = 1; i < 13; i++) {
            allMonths.add(i + "月");
        }
        for (int i = 1; i < 32; i++) {
            allDays.add(i + "日");
        }
    }

    /**
     * One entry per year from startYear through the current year inclusive; the caller ignores the
     * return value and uses the mutated years list.
     */
    private List<String> fillYears() {
        int endYear = Calendar.getInstance().get(Calendar.YEAR);
        years.clear();
        for (int i = startYear; i <= endYear; i++) {
            years.add(String.valueOf(i));
        }
        return years;
    }

    /**
     * When year is at least the current year and month equals the current month, max is today's
     * day of month so later days are not offered; otherwise it is the month length, with 29
     * February days when the year is divisible by 4 but not 100, or by 400 (2000 gives 29, 2100
     * gives 28). A month outside 1 to 12 gives 0 and an empty list. The list is rebuilt only when
     * its size changes, since it is always a prefix of allDays.
     */
    private List<String> computeDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        int yearNow = calendar.get(Calendar.YEAR);
        int monthNow = calendar.get(Calendar.MONTH) + 1;

        int max;
        if (year >= yearNow && monthNow == month) {
            max = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            switch (month) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    max = 31;
                    break;
                case 2:
                    max = ((year % 4) == 0 && (year % 100) != 0) || (year % 400) == 0 ? 29 : 28;
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    max = 30;
                    break;
                default:
                    max = 0;
                    break;
            }
        }
        if (max != days.size()) {
            days.clear();
            String[] copy = new String[max];
            System.arraycopy(allDays.toArray(), 0, copy, 0, max);
            Collections.addAll(days, copy);
        }
        return days;
    }

    /**
     * For the current year the list is always rebuilt to the months up to now, e.g. Calendar.MONTH
     * 4 gives 5 entries ending at "5月"; any other year gets all twelve, skipping the rebuild when
     * the list already has twelve.
     */
    private List<String> computeMonths(int year) {
        Calendar calendar = Calendar.getInstance();
        int yearNow = calendar.get(Calendar.YEAR);
        if (year == yearNow) {
            months.clear();
            int max = calendar.get(Calendar.MONTH) + 1;
            String[] copy = new String[max];
            System.arraycopy(allMonths.toArray(), 0, copy, 0, max);
            Collections.addAll(months, copy);
        } else if (months.size() != allMonths.size()) {
            months.clear();
            months.addAll(allMonths);
        }
        return months;
    }

    /**
     * Toggles the popup: if hidden it is shown at the bottom of the activity's decor view,
     * otherwise it is dismissed.
     */
    private void show() {
        if (pickerPopup != null) {
            if (!pickerPopup.isShowing()) {
                pickerPopup.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            } else {
                pickerPopup.dismiss();
            }
        }
    }

    public void setCallback(DateSelectListener callback) {
        this.callback = callback;
    }

    /**
     * Takes the same "year-month-day" numeric form that onOkClick produces. The lists are
     * recomputed and handed to the wheels before selecting, so the month and day indexes
     * (one-based values minus one) fall inside the new lists; a null or empty date skips
     * presetting and keeps the previous selection.
     */
    public void showWithDate(String date) {
        if (!TextUtils.isEmpty(date)) {
            String[] dates = date.split("-");
            int year = Integer.parseInt(dates[0]);
            int month = Integer.parseInt(dates[1]);
            int day = Integer.parseInt(dates[2]);
            computeMonths(year);
            computeDays(year, month);
            monthWheel.setItems(months);
            dayWheel.setItems(days);
            yearWheel.setSeletion(year - startYear);
            monthWheel.setSeletion(month - 1);
            dayWheel.setSeletion(day - 1);
        }
        show();
    }

    /**
     * Receives the popup and the date string built in onOkClick.
     */
    public interface DateSelectListener {
        void onDateSelected(WheelViewPopupWindow popup, String time);
    }
}
