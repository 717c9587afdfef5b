package cn.fenvonix.westore.ui.views;

import android.os.Handler;
import android.os.Message;

import cn.fenvonix.westore.R;

import java.util.Calendar;

public class FlowRatePhoneDialog$1 extends Handler {
    public final FlowRatePhoneDialog dialog;

    public FlowRatePhoneDialog$1(final FlowRatePhoneDialog dialog) {
        this.dialog = dialog;
    }

    // Updates the auth-code countdown once per second
    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            case 0: {
                // A null codeTime means the countdown was cleared. The message is dropped without
                // being rescheduled, which ends the loop.
                if (FlowRatePhoneDialog.getCodeTime(dialog) == null) {
                    break;
                }
                // Whole seconds, truncated, measured on the wall clock. For example, 59,999 ms
                // gives 59, so the label shows 1. Moving the device clock back makes this value
                // negative.
                final int elapsedSeconds = (int)((Calendar.getInstance().getTimeInMillis() - FlowRatePhoneDialog.getCodeTime(dialog).getTimeInMillis()) / 1000L);
                if (elapsedSeconds >= 60) {
                    FlowRatePhoneDialog.getCodeButton(dialog).setTextColor(FlowRatePhoneDialog.getContext(dialog).getResources().getColor(R.color.text_th_balck));
                    FlowRatePhoneDialog.getCodeButton(dialog).setText(R.string.get_auth_code);
                    FlowRatePhoneDialog.setCodeTime(dialog, null);
                    FlowRatePhoneDialog.getCodeButton(dialog).setEnabled(true);
                }
                else {
                    // Remaining seconds is 60 minus the elapsed value. For example, 0 gives 60 and
                    // 45 gives 15.
                    final String string = FlowRatePhoneDialog.getContext(dialog).getString(R.string.flow_get_auth_code_getting, 60 - elapsedSeconds);
                    FlowRatePhoneDialog.getCodeButton(dialog).setText(string);
                    // Each tick recomputes from codeTime, so a late delivery does not make the
                    // count drift.
                    FlowRatePhoneDialog.getHandler(dialog).sendEmptyMessageDelayed(0, 1000L);
                    FlowRatePhoneDialog.getCodeButton(dialog).setEnabled(false);
                }
                break;
            }
            default:
                break;
        }
    }
}
