/*
 * Hosts a turn-by-turn navigation screen by handing its view and lifecycle to the
 * BNRouteGuideManager singleton. onCreate shows the view the manager builds. onResume, onPause,
 * onConfigurationChanged, onBackPressed and onDestroy each call the activity's super method first
 * and then the manager's matching method. The activity registers itself as the manager's
 * navigation listener and closes when guidance ends. Every method first asks InstantFixClassMap
 * for a change object; when one is returned, the call is forwarded to it with the method's id and
 * arguments instead of running the body.
 */
package cn.fenvonix.westore.ui.home.park.nav;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import cn.fenvonix.westore.ui.base.BaseActivity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.baidu.navisdk.adapter.BNRouteGuideManager;

public class ParkNavActivity extends BaseActivity implements BNRouteGuideManager.OnNavigationListener {
    public ParkNavActivity() {
        InstantFixClassMap.get(3724, 28496);
    }

    /**
     * Launches the screen with an intent that carries no extras, so the activity receives nothing
     * from the caller beyond the launch itself.
     */
    public static void start(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3724, 28497);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(28497, context);
        } else {
            context.startActivity(new Intent(context, ParkNavActivity.class));
        }
    }

    /**
     * Without a change object this listener callback has no body, so the action type and its
     * arguments are dropped.
     */
    @Override
    public void notifyOtherAction(int actionType, int arg1, int arg2, Object obj) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3724, 28505);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(28505, this, new Integer(actionType), new Integer(arg1), new Integer(arg2), obj);
        }
    }

    @Override
    public void onBackPressed() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3724, 28502);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(28502, this);
            return;
        }
        super.onBackPressed();
        BNRouteGuideManager.getInstance().onBackPressed(false);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3724, 28503);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(28503, this, configuration);
            return;
        }
        super.onConfigurationChanged(configuration);
        BNRouteGuideManager.getInstance().onConfigurationChanged(configuration);
    }

    /**
     * The activity is passed twice: as the context, and as the OnNavigationListener that later
     * receives onNaviGuideEnd. The view the manager returns becomes the whole content of the
     * screen.
     */
    @Override
    public void onCreate(Bundle bundle) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3724, 28498);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(28498, this, bundle);
            return;
        }
        super.onCreate(bundle);
        setContentView(BNRouteGuideManager.getInstance().onCreate(this, this));
    }

    @Override
    public void onDestroy() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3724, 28501);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(28501, this);
            return;
        }
        super.onDestroy();
        BNRouteGuideManager.getInstance().onDestroy();
    }

    /**
     * Ending guidance closes the screen, which leads on to onDestroy and from there to the
     * manager's own onDestroy.
     */
    @Override
    public void onNaviGuideEnd() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3724, 28504);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(28504, this);
        } else {
            finish();
        }
    }

    @Override
    public void onPause() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3724, 28500);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(28500, this);
            return;
        }
        super.onPause();
        BNRouteGuideManager.getInstance().onPause();
    }

    @Override
    public void onResume() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3724, 28499);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(28499, this);
            return;
        }
        super.onResume();
        BNRouteGuideManager.getInstance().onResume();
    }
}
