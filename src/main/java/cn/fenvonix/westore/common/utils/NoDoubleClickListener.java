/*
 * Subclasses put their click handling in onSingleClick, which onClick calls only for clicks that
 * pass the time gate.
 */
package cn.fenvonix.westore.common.utils;

import android.view.View;

import java.util.Calendar;

/**
 * Ignores clicks that come within MIN_CLICK_INTERVAL ms of the last handled click.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_INTERVAL = 1000;

    public long lastClickTime = 0;

    public abstract void onSingleClick(View v);

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Strictly greater: with the last click at 5000 ms, a click at 6000 is dropped and a click
        // at 6001 is handled.
        if (currentTime - lastClickTime > MIN_CLICK_INTERVAL) {
            lastClickTime = currentTime;
            onSingleClick(v);
        }
    }
}
