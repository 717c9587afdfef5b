package cn.fenvonix.westore.ui.mine.store;

import a.does.not.Exists0;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.ui.base.BaseActivity;

import com.ali.fixHelper;
import com.baidu.navisdk.adapter.BNRoutePlanNode;

/**
 * Lets the user pick a mall or a store in a two-page pager. Location broadcasts update both pages.
 */
public class ChooseActivity extends BaseActivity implements StoreSelectListener {
    public static final String ONLY_MALL_KEY = "KEY_ONLY_MALL";
    public MallFragment mallFragment;
    public StoreFragment storeFragment;
    public BNRoutePlanNode mStartNode;
    public ViewPager viewPager;
    interface LocationListener2 {
        void onLocationChanged(String lat, String lng);
    }
    public boolean isStart = false;
    public boolean dualTabMode = true;
    public UserPreference preferences;
    public RadioGroup tabGroup;
    /**
     * Created with the field, so it exists before onCreate runs.
     */
    public BroadcastReceiver restrictLocationListener = new ChooseActivity$1(this);

    static {
        // Registers the native method bodies of this class
        fixHelper.fixfunc(new int[]{5580, 5581, 5582, 5583, 5584, 5585, 5586, 5587, 5588, 5589});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Opens the picker for a result. ONLY_MALL_KEY is always false here. The fragment overload
     * below does the same but delivers the result to the fragment.
     */
    public static void start(Activity activity, long userId, String token, int requestCode) {
        Intent intent = new Intent(activity, ChooseActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("access_token", token);
        intent.putExtra(ONLY_MALL_KEY, false);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Fragment fragment, long userId, String token, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), ChooseActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("access_token", token);
        intent.putExtra(ONLY_MALL_KEY, false);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * The static accessors below let the separate listener classes read and write this activity's
     * fields.
     */
    public static MallFragment getMallFragment(ChooseActivity activity) {
        return activity.mallFragment;
    }

    /**
     * Returns the node it was given, so callers can use the assignment as an expression.
     */
    public static BNRoutePlanNode setStartNode(ChooseActivity activity, BNRoutePlanNode startNode) {
        activity.mStartNode = startNode;
        return startNode;
    }

    public static boolean setStart(ChooseActivity activity, boolean isStart) {
        activity.isStart = isStart;
        return isStart;
    }

    public static StoreFragment getStoreFragment(ChooseActivity activity) {
        return activity.storeFragment;
    }

    public static ViewPager getViewPager(ChooseActivity activity) {
        return activity.viewPager;
    }

    public static boolean isDualTabMode(ChooseActivity activity) {
        return activity.dualTabMode;
    }

    public static RadioGroup getTabGroup(ChooseActivity activity) {
        return activity.tabGroup;
    }

    public static UserPreference getPreferences(ChooseActivity activity) {
        return activity.preferences;
    }

    /**
     * Exposes the private native finishWithResult to the callback in ChooseActivity$5.
     */
    public static void invokeFinishWithResult(ChooseActivity activity) {
        activity.finishWithResult();
    }

    /**
     * Declared native: the bodies of these methods are not Java code.
     */
    private native void finishWithResult();

    private native void selectStore(String storeCode);

    @Override
    public native void onMallSelected(String mallName, String userId);

    @Override
    public native void doInitView();

    @Override
    public native int getContentView();

    @Override
    public native void onMallDetailClick(String mallCode);

    public native void onBackPress(View view);

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onStart();

    @Override
    public native void onStop();
}
