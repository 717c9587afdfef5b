package cn.fenvonix.westore.ui.mine.store;

import a.does.not.Exists0;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import cn.fenvonix.thbase.thirdparty.location.LocationManager2;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.mine.store.details.MallDetailsActivity;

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
     * Exposes the private finishWithResult to the callback in ChooseActivity$5.
     */
    public static void invokeFinishWithResult(ChooseActivity activity) {
        activity.finishWithResult();
    }

    /**
     * Hands the chosen mall back to the caller under "mall_name" and "mall_id", the keys
     * FragmentIndexData and CreditMallActivity read, and closes the picker.
     */
    private void finishWithResult() {
        Intent data = new Intent();
        data.putExtra("mall_name", preferences.getString("mall_name", null));
        data.putExtra("mall_id", preferences.getString("mall_id", null));
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Binds the member to the chosen store; ChooseActivity$5 saves the code and finishes on success.
     */
    private void selectStore(String storeCode) {
        long userId = getIntent().getLongExtra("user_id", 0);
        String token = getIntent().getStringExtra("access_token");
        new BindStoreCodeRequest(storeCode, userId, token, new ChooseActivity$5(this, null, storeCode)).buildRequest();
    }

    /**
     * The choice is kept in the preferences first. A caller that only picks ("onlyChoose") gets it
     * back at once; otherwise the store is bound to the member before the picker closes.
     */
    @Override
    public void onMallSelected(String mallName, String mallId) {
        preferences.putString("mall_name", mallName);
        preferences.putString("mall_id", mallId);
        preferences.commit();
        if (getIntent().getBooleanExtra("onlyChoose", false)) {
            finishWithResult();
        } else {
            selectStore(mallId);
        }
    }

    /**
     * The mall page shows alone when the caller asks for malls only; otherwise the tabs switch
     * between the mall and the store page.
     */
    @Override
    public void doInitView() {
        super.doInitView();
        preferences = new UserPreference(this);
        dualTabMode = getIntent().getBooleanExtra(ONLY_MALL_KEY, true);
        boolean onlyChoose = getIntent().getBooleanExtra("onlyChoose", false);
        boolean isRecord = getIntent().getBooleanExtra("isRecord", false);
        mallFragment = MallFragment.newInstance(onlyChoose, true, isRecord);
        storeFragment = StoreFragment.newInstance(preferences.getString("longitude", ""),
                preferences.getString("latitude", ""));
        tabGroup = (RadioGroup) findViewById(R.id.rg_choose_tab);
        tabGroup.setVisibility(dualTabMode ? View.GONE : View.VISIBLE);
        tabGroup.setOnCheckedChangeListener(new ChooseActivity$2(this));
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new ChooseActivity$3(this, getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ChooseActivity$4(this));
        tabGroup.check(R.id.rb_left);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_choose;
    }

    @Override
    public void onMallDetailClick(String mallCode) {
        MallDetailsActivity.launch2(this, mallCode, mStartNode);
    }

    /**
     * The back arrow of the layout (android:onClick); leaving without a choice gives RESULT_CANCELED.
     */
    public void onBackPress(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * While visible the pages follow the location broadcasts (registered with the locator); the
     * locator is started once until a broadcast or onStop clears isStart.
     */
    @Override
    public void onStart() {
        super.onStart();
        registerReceiver(restrictLocationListener, new IntentFilter("action_location"));
        LocationManager2.getInstance().init();
        if (!isStart) {
            isStart = true;
            LocationManager2.getInstance().start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(restrictLocationListener);
        LocationManager2.getInstance().stop();
        LocationManager2.getInstance().release();
        isStart = false;
    }
}
