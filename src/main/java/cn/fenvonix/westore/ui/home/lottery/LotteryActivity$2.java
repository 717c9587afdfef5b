package cn.fenvonix.westore.ui.home.lottery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.fenvonix.thbase.thirdparty.location.LocationManager2;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.lottery.LotteryRequest;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Receives location results and builds the lottery request from the stored user and position.
 */
public class LotteryActivity$2 extends BroadcastReceiver {
    public final LotteryActivity activity;

    public LotteryActivity$2(LotteryActivity activity) {
        super();
        InstantFixClassMap.get(3560, 27291);
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        IncrementalChange change = InstantFixClassMap.get(3560, 27292);
        if (change != null) {
            change._access$dispatch(27292, this, context, intent);
        } else if (intent.getAction().equals("action_location_call_back")) {
            UserPreference userPreference = new UserPreference(WestoreApplication.getInstance());
            String longitude = userPreference.getString("longitude", null);
            String latitude = userPreference.getString("latitude", null);
            String mallId = userPreference.getString("mall_id", null);
            String token = userPreference.getString("access_tokenv2", "");
            // Defaults: with no user, -1 is sent as the string "-1". A missing token is sent as
            // "". Missing coordinates or mall id stay null.
            long userId = userPreference.getLong("user_idv2", Long.valueOf(-1L));
            // Locked on the activity so that two callbacks cannot both see a null presenter and
            // build two requests.
            synchronized (activity) {
                // The lottery request is built only once, on the first location callback.
                if (LotteryActivity.getPresenter(activity) == null) {
                    LotteryActivity.setPresenter(activity,
                            new LotteryRequest(activity, "" + userId, token, mallId, longitude, latitude,
                            LotteryActivity.getActivityId(activity)));
                    LotteryActivity.getPresenter(activity).buildRequest();
                } else {
                    // Later callbacks keep the existing request and only call showDialog(false).
                    activity.showDialog(false);
                }
            }
            // Location updates stop after every handled callback, whichever branch ran.
            LocationManager2.getInstance().stop();
        }
    }
}
