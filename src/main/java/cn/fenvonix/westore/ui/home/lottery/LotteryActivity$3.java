package cn.fenvonix.westore.ui.home.lottery;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Posted task that finishes the activity only when built with true. Built with false, it does
 * nothing.
 */
public class LotteryActivity$3 implements Runnable {
    public final LotteryActivity activity;
    public final boolean shouldFinish;

    public LotteryActivity$3(LotteryActivity activity, boolean ignore) {
        InstantFixClassMap.get(3561, 27293);
        this.activity = activity;
        this.shouldFinish = ignore;
    }

    @Override
    public void run() {
        IncrementalChange change = InstantFixClassMap.get(3561, 27294);
        if (change != null) {
            change._access$dispatch(27294, this);
        } else if (this.shouldFinish) {
            this.activity.finish();
        }
    }
}
