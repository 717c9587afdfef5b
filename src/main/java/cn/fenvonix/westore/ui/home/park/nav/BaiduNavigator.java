/*
 * Starts turn-by-turn navigation along a list of route nodes. If the navigation engine is already
 * initialised, launch uses it at once; otherwise it initialises the engine through BaiduNavInitial
 * and launches from initSuccess. The navigator is also the route planning listener: it opens
 * ParkNavActivity when planning reaches the navigator and shows a prompt when planning fails.
 * Every method first asks InstantFixClassMap for a registered replacement; if one exists, the call
 * is dispatched to it and the method's own body is skipped.
 */
package cn.fenvonix.westore.ui.home.park.nav;

import android.app.Activity;

import cn.fenvonix.thbase.ui.ThToast;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;

import java.util.List;

public class BaiduNavigator implements BaiduNaviManager.RoutePlanListener {
    public Activity mActivity;

    public BaiduNavigator(Activity mActivity) {
        InstantFixClassMap.get(3698, 28305);
        this.mActivity = mActivity;
    }

    public void launch(final List<BNRoutePlanNode> list) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3698, 28306);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(28306, this, list);
        } else if (BaiduNaviManager.isNaviInited()) {
            launchNav(list);
        } else {
            // A new BaiduNavInitial is created for each launch made before initialisation. Only
            // initSuccess and initFailed have their own behaviour; the auth and start callbacks do
            // nothing unless a replacement is registered.
            new BaiduNavInitial(mActivity).init(new BaiduNaviManager.NaviInitListener() {
                {
                    InstantFixClassMap.get(3697, 28300);
                }

                @Override
                public void onAuthResult(int i, String s) {
                    IncrementalChange incrementalChange1 = InstantFixClassMap.get(3697, 28301);
                    if (incrementalChange1 != null) {
                        incrementalChange1._access$dispatch(28301, this, new Integer(i), s);
                    }
                }

                @Override
                public void initStart() {
                    IncrementalChange incrementalChange1 = InstantFixClassMap.get(3697, 28302);
                    if (incrementalChange1 != null) {
                        incrementalChange1._access$dispatch(28302, this);
                    }
                }

                @Override
                public void initSuccess() {
                    IncrementalChange incrementalChange1 = InstantFixClassMap.get(3697, 28303);
                    if (incrementalChange1 != null) {
                        incrementalChange1._access$dispatch(28303, this);
                    } else {
                        // The list captured from launch is used once initialisation completes.
                        launchNav(list);
                    }
                }

                @Override
                public void initFailed() {
                    IncrementalChange incrementalChange1 = InstantFixClassMap.get(3697, 28304);
                    if (incrementalChange1 != null) {
                        incrementalChange1._access$dispatch(28304, this);
                    } else {
                        // An initialisation failure only shows an error toast; the launch is not
                        // retried.
                        ThToast.showError(mActivity, "导航初始化失败");
                    }
                }
            });
        }
    }

    private void launchNav(List<BNRoutePlanNode> list) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3698, 28307);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(28307, this, list);
        } else if (list == null || list.size() <= 1) {
            ThToast.showError(mActivity, "规划路线失败");
        } else {
            // This navigator is passed as the route plan listener, so the engine reports back
            // through onJumpToNavigator or onRoutePlanFailed below.
            BaiduNaviManager.getInstance().launchNavigator(mActivity, list, 1, true, this);
        }
    }

    @Override
    public void onJumpToNavigator() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3698, 28308);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(28308, this);
        } else {
            ParkNavActivity.start(mActivity);
        }
    }

    @Override
    public void onRoutePlanFailed() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3698, 28309);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(28309, this);
        } else {
            ThToast.showPrompt(mActivity, "路线规划失败");
        }
    }
}
