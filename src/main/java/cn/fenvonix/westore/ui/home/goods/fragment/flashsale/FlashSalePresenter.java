/*
 * Drives the countdown of one flash-sale promotion. start() turns the promotion's start and end
 * millis and its timestamp into calendars. It starts a RepeatingTask that calls onNext every 100
 * ms, and shows the promotion on the view, or calls empty when there is none. Each tick moves
 * currentCalendar forward and, by where it lies against the sale window, counts down to the start
 * or the end, reports the save price, or stops the timer and signals the end. destroy() stops the
 * timer.
 */
package cn.fenvonix.westore.ui.home.goods.fragment.flashsale;

import android.text.TextUtils;
import android.util.Log;

import cn.fenvonix.westore.common.utils.FormatUtils;
import cn.fenvonix.westore.common.utils.RepeatingTask;
import cn.fenvonix.westore.ui.home.goods.data.model.promotion.Promot;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class FlashSalePresenter implements RepeatingTask.Listener, FlashSaleContract.Presenter {
    public static final String TAG = "DanpinItemPresenter";
    /**
     * Both the timer period and the amount currentCalendar advances per tick, so the simulated
     * clock moves one interval per tick.
     */
    public static final int TICK_INTERVAL_MS = 100;

    public FlashSaleContract.ItemView view;
    //抢购
    public Promot promotion;
    /**
     * The three calendars are set by startTimer and stay null before it, which isActive treats as
     * not on sale.
     */
    public Calendar startCalendar;
    public Calendar endCalendar;
    public Calendar currentCalendar;
    /**
     * Non-null only while a countdown runs; stopTimer clears it.
     */
    public RepeatingTask countDownTimer;



    public interface ActivityPriceListener {
        void attachActivityPrice(float price);

        void detachActivityPrice();
    }
    /**
     * Gets the save price on every active tick and one call when the countdown passes the end.
     */
    public interface Listener {
        void onSavePrice(float price);

        void onCountdownEnd();
    }
    public Listener listener;

    /**
     * Registers itself on the view at once, so the view holds the presenter before start() runs;
     * either argument may be null.
     */
    public FlashSalePresenter(Promot promotion, FlashSaleContract.ItemView view) {
        this.promotion = promotion;
        this.view = view;
        if (this.view != null) {
            this.view.setPresenter(this);
        }
    }

    private void startTimer() {
        String activeStartMs = FormatUtils.toMillisString(promotion.getStartDate());
        String activeEndMs = FormatUtils.toMillisString(promotion.getEndDate());
        // Without both bounds, no timer is started and no countdown reaches the view.
        if (isNonEmpty(activeStartMs) && isNonEmpty(activeEndMs)) {
            try {
                DateFormat format = FormatUtils.getDateTimeFormat();
                startCalendar = parseMillis(activeStartMs);
                endCalendar = parseMillis(activeEndMs);

                String timestamp = promotion.getTimestamp();

                // The current time comes from the promotion's timestamp string, parsed with the
                // shared date-time format, not from the device clock.
                currentCalendar = parseTimestamp(timestamp, format);

                String startTime = FormatUtils.getDateTimeFormat().format(startCalendar.getTime());
                String endTime = FormatUtils.getDateTimeFormat().format(endCalendar.getTime());
                String currentTime = FormatUtils.getDateTimeFormat().format(currentCalendar.getTime());
                if (isActive()) {
                    Log.d(TAG, "active start at " + startTime);
                    Log.d(TAG, "current time " + currentTime);
                    Log.d(TAG, "active end at " + endTime);
                } else if (currentCalendar.before(startCalendar)) {
                    Log.d(TAG, "current time " + currentTime);
                    Log.d(TAG, "active start at " + startTime);
                    Log.d(TAG, "active end at " + endTime);
                } else if (currentCalendar.after(endCalendar)) {
                    Log.d(TAG, "active start at " + startTime);
                    Log.d(TAG, "active end at " + endTime);
                    Log.d(TAG, "current time " + currentTime);
                }
                // Stops any earlier timer first, so calling start() again never leaves two tasks
                // ticking.
                stopTimer();
                countDownTimer = new RepeatingTask(TICK_INTERVAL_MS, this);
                countDownTimer.start();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    private void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.stop();
            countDownTimer = null;
        }
    }

    private Calendar parseTimestamp(String timestamp, DateFormat format) throws ParseException {
        Date date = format.parse(timestamp);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    private Calendar parseMillis(String millis) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        // Long.parseLong throws NumberFormatException, not ParseException, for a non-numeric
        // string.
        calendar.setTimeInMillis(Long.parseLong(millis));
        return calendar;
    }

    private boolean isNonEmpty(String string) {
        if (TextUtils.isEmpty(string)) {
            return false;
        }
        return true;
    }

    public Calendar getStartCalendar() {
        return startCalendar;
    }

    public Calendar getEndCalendar() {
        return endCalendar;
    }

    public Calendar getCurrentCalendar() {
        return currentCalendar;
    }

    public Promot getPromotion() {
        return promotion;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void destroy() {
        stopTimer();
    }

    @Override
    public boolean isActive() {
        // The comparisons are strict, so a current time equal to the start or the end is not on
        // sale: start 10:00:00.000 with current 10:00:00.000 gives false; one tick later, at
        // 10:00:00.100, gives true.
        boolean onSale = false;
        if (startCalendar != null && endCalendar != null && currentCalendar != null) {
            onSale = true;
        } else {
            return false;
        }
        if (currentCalendar.after(startCalendar) && currentCalendar.before(endCalendar)) {
            onSale = true;
        } else {
            onSale = false;
        }

        return onSale;
    }

    @Override
    public void onNext() {
        // Advances the clock before choosing a branch, so each decision uses the new time.
        currentCalendar.add(Calendar.MILLISECOND, TICK_INTERVAL_MS);
        // When current equals endCalendar exactly, none of the three branches runs and nothing is
        // sent that tick; the next tick is past the end.
        if (isActive()) {
            if (listener != null) {
                // Sent on every active tick, that is ten times a second.
                listener.onSavePrice(promotion.getSavePrice());
            }
            if (view != null) {
                view.updateCountdown(true, currentCalendar.getTimeInMillis(), endCalendar.getTimeInMillis());
            }
        } else if (currentCalendar.before(startCalendar)) {
            if (view != null) {
                // Before the window the target is the start time.
                view.updateCountdown(false, currentCalendar.getTimeInMillis(), startCalendar.getTimeInMillis());
            }
        } else if (currentCalendar.after(endCalendar)) {
            // The timer is stopped here, so both callbacks fire once.
            stopTimer();
            if (listener != null) {
                listener.onCountdownEnd();
            }
            if (view != null) {
                view.onPromotionEnd();
            }
        }
    }

    @Override
    public void start() {
        if (promotion != null) {
            startTimer();
            if (view != null) {
                view.show(promotion);
            }
        } else {
            if (view != null) {
                // With no promotion the row is hidden and no timer is started.
                view.empty(null);
            }
        }
    }
}
