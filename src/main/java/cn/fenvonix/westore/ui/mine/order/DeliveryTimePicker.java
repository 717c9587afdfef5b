/*
 * Builds a two-wheel popup for picking a delivery day and a two-hour slot, starting from a
 * "yyyy-MM-dd HH:mm:ss" time string. setupPicker works out which slots are still open on the first
 * day, lists three consecutive days, and maps each day label to its slot list. It then wires wheel
 * listeners that write the chosen day, slot and zero-based indexes back into this object. When OK
 * is clicked, the arrival date and slot hours are computed from that state and passed to the
 * TimeSelectListener. show only has an effect after setupPicker has built the popup.
 */
package cn.fenvonix.westore.ui.mine.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;

import cn.fenvonix.thbase.utils.DateUtils2;
import cn.fenvonix.westore.ui.views.wheelview.WheelView;
import cn.fenvonix.westore.ui.views.wheelview.WheelView.WheelViewListener;
import cn.fenvonix.westore.ui.views.wheelview.WheelViewPopupWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class DeliveryTimePicker {
	private Activity mActivity;
	private WheelViewPopupWindow timePopup;
	private TimeSelectListener listener;

	/**
	 * Scratch calendar that is moved forward in place while the day labels are built, and later
	 * reused to compute the confirmed date.
	 */
	private GregorianCalendar arrivalCalendar = new GregorianCalendar();
	/**
	 * The first listed day: the parsed time, moved one day later when no slot is left that day. On
	 * confirm, dayIndex is added to it.
	 */
	private GregorianCalendar baseCalendar = new GregorianCalendar();
	/**
	 * Zero-based positions in the day list and the current day's slot list, kept up to date by the
	 * wheel listeners.
	 */
	private int dayIndex, timeIndex;

	private String selectedDay = "", selectedTime = "";
	
	/**
	 * Outputs read after setup or confirm, e.g. slot "11:00-13:00" gives min_hours "11" and
	 * max_hours "13".
	 */
	public String arrival_time, min_hours, max_hours;
	private String displayDay = "", displayTime = "", minTimeText = "";

	public interface TimeSelectListener {
		public void onTimeSelected(String msg, List<String> timeInfo,
								   boolean isQuick);
	}

	public DeliveryTimePicker(Activity mActivity) {
		this.mActivity = mActivity;
	}

	public void setListener(TimeSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Toggles the popup: it opens it at the bottom of the window, or dismisses it if it is already
	 * showing.
	 */
	public void show() {
		if (timePopup != null) {
			if (!timePopup.isShowing()) {
				timePopup.showAtLocation(mActivity.getWindow().getDecorView(),
						Gravity.BOTTOM, 0, 0);
			} else {
				timePopup.dismiss();
			}
		}
	}

	/**
	 * 创建配送时间选择窗
	 * 
	 * @param time
	 *            当前时间，用于计算
	 * @param mode
	 *            为 1 且首日为当日时首日显示为今日，并提示最早送达时间
	 * @return 当前订单ETA，选择窗已创建时返回 null
	 */
	public String setupPicker(String time, final int mode) {
		// The popup is built only once, so a second call returns null and does not recompute
		// anything.
		if (timePopup == null) {
			timePopup = new WheelViewPopupWindow(mActivity,
					new WheelViewPopupWindow.OnPopupClickListener() {

						@Override
						public void onOkClick() {
							timePopup.dismiss();

							// Example: if the first day is tomorrow and the second day is selected
							// (dayIndex 1), the arrival date is two days after the parsed time.
							arrivalCalendar.setTime(baseCalendar.getTime());
							arrivalCalendar.add(Calendar.DATE, dayIndex);

							arrival_time = DateUtils2.format(
									arrivalCalendar.getTime(),
									DateUtils2.DATE_PATTERN);
							
							// Splitting "13:00-15:00" on '-' and cutting each part at its last ':'
							// leaves "13" and "15". Each slot must contain exactly one '-' and one
							// ':' per bound.
							min_hours = selectedTime.split("-")[0];
							max_hours = selectedTime.split("-")[1];
							
							min_hours = min_hours.substring(0, min_hours.lastIndexOf(":"));
							max_hours = max_hours.substring(0, max_hours.lastIndexOf(":"));

							displayDay = selectedDay;
							displayTime = selectedTime;

							String Eta = displayDay + " " + displayTime;
							
							// Order matters to the listener: display label, arrival date, start
							// hour, end hour.
							List<String> timeInfo = new ArrayList<String>();
							timeInfo.add(Eta);
							timeInfo.add(arrival_time);
							timeInfo.add(min_hours);
							timeInfo.add(max_hours);

							if (listener != null) {
								// Only the first slot of the first day in mode 1, when that day is
								// today, counts as quick delivery. It reports the earliest time
								// instead of the slot.
								if (dayIndex == 0 && timeIndex == 0
										&& mode == 1 && "今日".equals(selectedDay)) {
									listener.onTimeSelected("预计" + minTimeText
											+ "到", timeInfo, true);
								} else {
									Eta = displayDay + " " + displayTime;
									listener.onTimeSelected(Eta, timeInfo,
											false);
								}
							}
						}

						@Override
						public void onCancelClick() {
							timePopup.dismiss();
						}
					});
			timePopup.setWheelCount(2);

			final WheelView dayWheel = timePopup.getParentWheel();
			final WheelView timeWheel = timePopup.getChildWheel();

			final HashMap<String, List<String>> timeMap = new HashMap<String, List<String>>();
			final List<String> dayItems = new ArrayList<String>();
			final List<String> t1 = new ArrayList<String>();
			final List<String> t2 = new ArrayList<String>();
			final List<String> t3 = new ArrayList<String>();
			
			try {
				// On a parse failure the exception is only printed, so arrivalCalendar keeps the
				// instant it was created with and minTimeText stays empty.
				Date now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
				arrivalCalendar.setTime(now);
				
				GregorianCalendar gc = new GregorianCalendar();
				gc.setTime(now);
				
				// The earliest-arrival text is two hours after the given time, e.g. 10:15 gives
				// "12:15".
				gc.add(Calendar.HOUR_OF_DAY, 2);
				
				minTimeText = new SimpleDateFormat("HH:mm").format(gc.getTime());
				
			} catch (ParseException e) {
				e.printStackTrace();
			}

			int nowPointer = 0;
			
			int preHour = arrivalCalendar.get(Calendar.HOUR_OF_DAY);
			int preMinute = arrivalCalendar.get(Calendar.MINUTE);
			
			boolean nextFlag = false;
			int timePointer = 0;
			// timePointer picks the first slot that can still be offered. A slot starting at hour
			// H stays available up to H:00 and drops out from H:01. So 09:00 gives 0, 10:30 gives
			// 1 (first slot 11:00-13:00), and 19:01 or later leaves nothing today.
			if (preHour >= 0 && preHour < 9) {
				//9点之前
				timePointer = 0;
			} else if ((preHour == 9 && preMinute < 1)) {
				//9~11
				timePointer = 0;
			} else if ((preHour == 9 && preMinute >= 1) || preHour == 10 
					|| (preHour == 11 && preMinute < 1)){
				//11~13
				timePointer = 1;
			} else if ((preHour == 11 && preMinute >= 1) || preHour == 12
					|| (preHour == 13 && preMinute < 1)){
				//13~15
				timePointer = 2;
			} else if ((preHour == 13 && preMinute >= 1) || preHour == 14
					|| (preHour == 15 && preMinute < 1)){
				//15~17
				timePointer = 3;
			} else if ((preHour == 15 && preMinute >= 1) || preHour == 16
					|| (preHour == 17 && preMinute < 1)){
				//17~19
				timePointer = 4;
			} else if ((preHour == 17 && preMinute >= 1) || preHour == 18
					|| (preHour == 19 && preMinute < 1)){
				//19~21
				timePointer = 5;
			} else if ((preHour == 19 && preMinute >= 1) || preHour >= 20){
				//顺延
				timePointer = 0;
				// Past the last slot's start, the first listed day becomes tomorrow and it offers
				// all six slots.
				nextFlag = true;
			}
			
			if (nextFlag) {
				arrivalCalendar.add(Calendar.DATE, 1);
			}
			// Three consecutive days starting from the first listed day; arrivalCalendar ends up
			// two days past it, which is why it is parsed again below.
			for(int i = 0; i < 3; i++){
				if (i > 0) {
					arrivalCalendar.add(Calendar.DATE, 1);
				}
				
				int mon = arrivalCalendar.get(Calendar.MONTH) + 1;
				int day = arrivalCalendar.get(Calendar.DAY_OF_MONTH);

				// Only an unshifted first day in mode 1 is labelled as today; the others read as
				// month and day, e.g. "3月7日".
				if (i == 0 && mode == 1 && !nextFlag) {
					dayItems.add("今日");
				} else {
					dayItems.add(mon + "月" + day + "日");
				}
			}

			// The first day's list is the six-slot day cut down to start at timePointer; the other
			// two days always get all six slots.
			if (timePointer == 0) {
				t1.add("09:00-11:00");
				t1.add("11:00-13:00");
				t1.add("13:00-15:00");
				t1.add("15:00-17:00");
				t1.add("17:00-19:00");
				t1.add("19:00-21:00");
			} else if (timePointer == 1) {
				t1.add("11:00-13:00");
				t1.add("13:00-15:00");
				t1.add("15:00-17:00");
				t1.add("17:00-19:00");
				t1.add("19:00-21:00");
			} else if (timePointer == 2) {
				t1.add("13:00-15:00");
				t1.add("15:00-17:00");
				t1.add("17:00-19:00");
				t1.add("19:00-21:00");
			} else if (timePointer == 3) {
				t1.add("15:00-17:00");
				t1.add("17:00-19:00");
				t1.add("19:00-21:00");
			} else if (timePointer == 4) {
				t1.add("17:00-19:00");
				t1.add("19:00-21:00");
			} else if (timePointer == 5) {
				t1.add("19:00-21:00");
			}
			
			t2.add("09:00-11:00");
			t2.add("11:00-13:00");
			t2.add("13:00-15:00");
			t2.add("15:00-17:00");
			t2.add("17:00-19:00");
			t2.add("19:00-21:00");
			
			t3.add("09:00-11:00");
			t3.add("11:00-13:00");
			t3.add("13:00-15:00");
			t3.add("15:00-17:00");
			t3.add("17:00-19:00");
			t3.add("19:00-21:00");

			// Slot lists are keyed by day label; the three labels differ because they name
			// consecutive days.
			timeMap.put(dayItems.get(0), t1);
			timeMap.put(dayItems.get(1), t2);
			timeMap.put(dayItems.get(2), t3);

			// nowPointer stays 0, so the wheels start on the first day and its first slot.
			dayIndex = nowPointer;
			dayWheel.setItems(dayItems);
			dayWheel.setSeletion(dayIndex);
			selectedDay = dayItems.get(dayIndex);

			timeIndex = 0;
			timeWheel.setItems(timeMap.get(dayItems.get(dayIndex)));
			if (mode == 1 && !nextFlag) {
				timeWheel.setHintTime(true, minTimeText);
			}
			timeWheel.setSeletion(timeIndex);
			selectedTime = timeMap.get(dayItems.get(dayIndex)).get(timeIndex);

			// 滚轮
			DayWheelListener dayListener = new DayWheelListener(this, dayItems, timeMap, timeWheel, mode);
			TimeWheelListener timeListener = new TimeWheelListener(this);

			dayWheel.setOnWheelViewListener(dayListener);
			timeWheel.setOnWheelViewListener(timeListener);

			// Re-parsing undoes the three-day advance made while building the labels, so that
			// baseCalendar marks the first listed day.
			try {
				arrivalCalendar.setTime(new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss").parse(time));
				baseCalendar.setTime(arrivalCalendar.getTime());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			if (nextFlag) {
				arrivalCalendar.add(Calendar.DATE, 1);
				baseCalendar.add(Calendar.DATE, 1);
			}
			
			min_hours = selectedTime.split("-")[0];
			max_hours = selectedTime.split("-")[1];
			
			min_hours = min_hours.substring(0, min_hours.lastIndexOf(":"));
			max_hours = max_hours.substring(0, max_hours.lastIndexOf(":"));
			
			// Before any wheel change, the arrival date is the first listed day.
			arrival_time = DateUtils2.format(arrivalCalendar.getTime(),
					DateUtils2.DATE_PATTERN);

			displayDay = selectedDay;
			displayTime = selectedTime;
			String etaMsg = displayDay + " " + displayTime;
			// In mode 1 without a rollover, the returned text is the earliest-arrival message
			// rather than the day and slot.
			if (mode == 1 && !nextFlag) {
				etaMsg = "预计" + minTimeText + "到";
			}

			return etaMsg;
		}
		return null;
	}

	/**
	 * Keeps the picker's day selection in step with the day wheel and swaps the slot wheel's items
	 * to match the chosen day.
	 */
	private class DayWheelListener extends WheelViewListener {
		private final DeliveryTimePicker picker;
		private final List<String> dayItems;
		private final HashMap<String, List<String>> timeMap;
		private final WheelView timeWheel;
		private final int mode;
		
		public DayWheelListener(DeliveryTimePicker picker, List<String> dayItems, HashMap<String, List<String>> timeMap, WheelView timeWheel, int mode) {
			this.picker = picker;
			this.dayItems = dayItems;
			this.timeMap = timeMap;
			this.timeWheel = timeWheel;
			this.mode = mode;
		}

		@Override
		public void onChanged(int index, String item) {
			super.onChanged(index, item);
			// The wheel's index runs one above the list position, so one is subtracted before
			// indexing dayItems.
			picker.selectedDay = dayItems.get(index - 1);
			picker.dayIndex = index - 1;

			List<String> t;
			// The lookup uses the day label, which must be one of the three keys put into timeMap.
			t = timeMap.get(picker.selectedDay);
			timeWheel.setItems(t);

			// The earliest-time hint appears only on the first day in mode 1 when that day is today.
			if (index - 1 == 0 && mode == 1 && "今日".equals(picker.selectedDay)) {
				timeWheel.setHintTime(true, picker.minTimeText);
			} else {
				timeWheel.setHintTime(false, picker.minTimeText);
			}

			// Changing the day always resets the slot to the first entry, because the new list may
			// be shorter than the old one.
			timeWheel.setSeletion(0);
			picker.timeIndex = 0;
			picker.selectedTime = t.get(0);
		}
	}

	/**
	 * Records the slot text and its zero-based index whenever the slot wheel settles.
	 */
	private class TimeWheelListener extends WheelViewListener {
		private final DeliveryTimePicker picker;
		
		public TimeWheelListener(DeliveryTimePicker picker) {
			super();
			this.picker = picker;
		}
		
		@Override
		public void onChanged(int index, String item) {
			super.onChanged(index, item);
			picker.selectedTime = item;
			// Converted to zero-based the same way as the day wheel, which the quick-delivery
			// check on confirm relies on.
			picker.timeIndex = index - 1;
		}
	}
}
