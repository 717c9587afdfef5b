/*
 * Hosts a picker where the user chooses a mall, and in some modes a store, shown as ViewPager
 * pages backed by MallFragment and StoreFragment. doInitView reads the launch extras, builds both
 * fragments and wires the tab RadioGroup and the pager so that each keeps the other in step. While
 * the activity is started, a receiver relays location broadcasts to both pages and records the
 * route start node used for mall details. A chosen mall is saved to UserPreference. It is then
 * either returned at once or first bound to the member through BindStoreCodeRequest, whose
 * callback stores the store code and returns the result.
 */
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
import android.content.Context;
import android.text.TextUtils;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.content.SharedPreferences;
import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.base.callback.BaseCallback;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.base.presenter.EntityPresenter;
import cn.fenvonix.westore.common.exception.ResponseError;
import com.android.volley.VolleyError;

public class ChooseActivity extends BaseActivity implements StoreSelectListener {
    public static final String ONLY_MALL_KEY = "KEY_ONLY_MALL";
    public MallFragment mallFragment;
    public StoreFragment storeFragment;
    public BNRoutePlanNode mStartNode;
    public ViewPager viewPager;
    interface LocationListener2 {
        void onLocationChanged(String lat, String lng);
    }
    /**
     * True from the moment the locator is started until a location broadcast arrives or onStop
     * runs; it keeps onStart from starting the locator twice.
     */
    public boolean isStart = false;
    /**
     * Taken from the ONLY_MALL_KEY extra. When true, the tab group is hidden and the adapter
     * offers only the mall page; when false, both pages and the tabs show.
     */
    public boolean dualTabMode = true;
    public UserPreference preferences;
    public RadioGroup tabGroup;
    /**
     * Built once in the field initializer, so the same instance is registered in onStart and
     * unregistered in onStop.
     */
    public BroadcastReceiver restrictLocationListener = new LocationReceiver(this);

    static {
        fixHelper.fixfunc(new int[]{5580, 5581, 5582, 5583, 5584, 5585, 5586, 5587, 5588, 5589});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * Both start overloads pass the user id and token that selectStore later reads, and set
     * ONLY_MALL_KEY to false so the picker opens with both tabs. No onlyChoose extra is set, so a
     * mall choice goes through the bind request.
     */
    public static void start(Activity activity, long userId, String token, int requestCode) {
        Intent intent = new Intent(activity, ChooseActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("access_token", token);
        intent.putExtra(ONLY_MALL_KEY, false);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same extras as the Activity overload, but the result is delivered to the fragment's
     * onActivityResult.
     */
    public static void start(Fragment fragment, long userId, String token, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), ChooseActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("access_token", token);
        intent.putExtra(ONLY_MALL_KEY, false);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * The static getters and setters below give the nested listener, adapter and callback classes
     * access to the activity's fields; each setter returns the value it stores.
     */
    public static MallFragment getMallFragment(ChooseActivity activity) {
        return activity.mallFragment;
    }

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
     * Exposes the private finishWithResult to the callback in BindStoreCallback.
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
     * Binds the member to the chosen store; BindStoreCallback saves the code and finishes on success.
     */
    private void selectStore(String storeCode) {
        // A missing user_id extra falls back to 0 and a missing token to null, and both are passed
        // to the request unchanged. The mall id from onMallSelected is what arrives here as the
        // store code.
        long userId = getIntent().getLongExtra("user_id", 0);
        String token = getIntent().getStringExtra("access_token");
        new BindStoreCodeRequest(storeCode, userId, token, new BindStoreCallback(this, null, storeCode)).buildRequest();
    }

    /**
     * The choice is kept in the preferences first. A caller that only picks ("onlyChoose") gets it
     * back at once; otherwise the store is bound to the member before the picker closes.
     */
    @Override
    public void onMallSelected(String mallName, String mallId) {
        preferences.putString("mall_name", mallName);
        preferences.putString("mall_id", mallId);
        // Committed before branching, so finishWithResult reads the new values back from the
        // preferences.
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
        // Defaults to true when the extra is absent, which gives the single-page layout without
        // tabs.
        dualTabMode = getIntent().getBooleanExtra(ONLY_MALL_KEY, true);
        boolean onlyChoose = getIntent().getBooleanExtra("onlyChoose", false);
        boolean isRecord = getIntent().getBooleanExtra("isRecord", false);
        mallFragment = MallFragment.newInstance(onlyChoose, true, isRecord);
        // The store page gets the last saved coordinates, or empty strings if none have been
        // stored yet.
        storeFragment = StoreFragment.newInstance(preferences.getString("longitude", ""),
                preferences.getString("latitude", ""));
        tabGroup = (RadioGroup) findViewById(R.id.rg_choose_tab);
        tabGroup.setVisibility(dualTabMode ? View.GONE : View.VISIBLE);
        tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new PagesAdapter(this, getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        // Checking rb_left fires TabCheckedListener, which leaves the pager alone because page 0
        // is already current.
        tabGroup.check(R.id.rb_left);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_choose;
    }

    @Override
    public void onMallDetailClick(String mallCode) {
        // mStartNode stays null until the first location broadcast carrying both coordinates
        // arrives.
        MallDetailsActivity.launch(this, mallCode, mStartNode);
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
        // init runs on every start, pairing with release in onStop; start is called only while
        // isStart is false.
        LocationManager2.getInstance().init();
        if (!isStart) {
            isStart = true;
            LocationManager2.getInstance().start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with registerReceiver in onStart. The locator is then stopped and released, and
        // isStart is cleared so the next onStart starts it again.
        unregisterReceiver(restrictLocationListener);
        LocationManager2.getInstance().stop();
        LocationManager2.getInstance().release();
        isStart = false;
    }

    /**
     * Forwards location broadcasts to the mall and store pages.
     */
    public static class LocationReceiver extends BroadcastReceiver
    {
      public final ChooseActivity activity;
  
      public LocationReceiver(ChooseActivity activity)
      {
        super();
        this.activity = activity;
      }
  
      @Override
      public void onReceive(Context context, Intent intent)
      {
        if (intent.getAction().equals("action_location"))
        {
          // Any location broadcast clears isStart, even one without coordinates.
          ChooseActivity.setStart(activity, false);
          String longitude = intent.getStringExtra("longitude");
          String latitude = intent.getStringExtra("latitude");
          // Both coordinates must be non-empty. Each existing page then gets latitude first and
          // longitude second, while the start node takes longitude first; both strings must parse
          // as doubles for Double.valueOf.
          if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude))
          {
            if (ChooseActivity.getMallFragment(activity) != null) {
              ChooseActivity.getMallFragment(activity).onLocationChanged(latitude, longitude);
            }
            if (ChooseActivity.getStoreFragment(activity) != null) {
              ChooseActivity.getStoreFragment(activity).onLocationChanged(latitude, longitude);
            }
            ChooseActivity.setStartNode(activity,
                new BNRoutePlanNode(Double.valueOf(longitude).doubleValue(),
                Double.valueOf(latitude).doubleValue(), null, null));
          }
        }
      }
    }

    /**
    * Tab切换添加监听事件
    */
    public static class TabCheckedListener implements RadioGroup.OnCheckedChangeListener
    {
      public final ChooseActivity activity;
  
      public TabCheckedListener(ChooseActivity activity)
      {
        this.activity = activity;
      }
  
      @Override
      public void onCheckedChanged(RadioGroup group, @IdRes int checkedId)
      {
        // Radio ids map to pages: rb_left to 0 and rb_right to 1, mirroring PageChangeListener. The
        // current-item check skips re-selecting the page that is already shown.
        switch (checkedId)
        {
        case R.id.rb_left:
          if (ChooseActivity.getViewPager(activity).getCurrentItem() != 0) {
            ChooseActivity.getViewPager(activity).setCurrentItem(0);
          }
          break;
        case R.id.rb_right:
          if (ChooseActivity.getViewPager(activity).getCurrentItem() != 1) {
            ChooseActivity.getViewPager(activity).setCurrentItem(1);
          }
          break;
        default:
          break;
        }
      }
    }

    public static class PagesAdapter extends FragmentPagerAdapter
    {
      public final ChooseActivity activity;
  
      public PagesAdapter(ChooseActivity activity, FragmentManager fm)
      {
        super(fm);
        this.activity = activity;
      }
  
      @Override
      public int getCount()
      {
        // With dualTabMode true only position 0 exists; otherwise positions 0 and 1 map to the
        // mall and store fragments.
        return ChooseActivity.isDualTabMode(activity) ? 1 : 2;
      }
  
      @Override
      public Fragment getItem(int position)
      {
        if (position == 0) {
          // Returns the fragments built in doInitView rather than new ones, so the pages are the
          // same instances the location receiver updates.
          return ChooseActivity.getMallFragment(activity);
        }
        if (position == 1) {
          return ChooseActivity.getStoreFragment(activity);
        }
        return null;
      }
    }

    public static class PageChangeListener
      implements ViewPager.OnPageChangeListener
    {
      public final ChooseActivity activity;
  
      public PageChangeListener(ChooseActivity activity)
      {
        this.activity = activity;
      }
  
      @Override
      public void onPageScrollStateChanged(int state)
      {
      }
  
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
      {
      }
  
      @Override
      public void onPageSelected(int position)
      {
        // Returns early while the tab group is unset.
        if (ChooseActivity.getTabGroup(activity) == null) {
          return;
        }
        // Mirrors TabCheckedListener, so swiping keeps the checked tab in step with the page. Other
        // positions leave the tabs unchanged.
        switch (position)
        {
        case 0: 
          ChooseActivity.getTabGroup(activity).check(R.id.rb_left);
          break;
        case 1: 
          ChooseActivity.getTabGroup(activity).check(R.id.rb_right);
          break;
        default:
          break;
        }
      }
    }

    public static class BindStoreCallback
      extends BaseCallback<BindStoreCodeRequest, SelectStoreResponse>
    {
      public final ChooseActivity activity;
      public final String storeCode;
  
      public BindStoreCallback(ChooseActivity activity, RequestCallback callback, String storeCode)
      {
        super(callback);
        this.activity = activity;
        this.storeCode = storeCode;
      }
  
      @Override
      public void onAcceptedResponse(SelectStoreResponse response)
      {
        super.onAcceptedResponse(response);
        // The dialog shown by onRequestStart is dismissed first. The old store code is then
        // removed and committed, and the new one is saved before the chosen mall is returned to
        // the caller.
        activity.dismissProgressDialog();
        SharedPreferences.Editor editor = ChooseActivity.getPreferences(activity).getSharedPreferencesEditor();
        editor.remove("store_code");
        editor.commit();
        ChooseActivity.getPreferences(activity).saveString("store_code", storeCode);
        ChooseActivity.invokeFinishWithResult(activity);
      }
  
      public void onRequestStart(BindStoreCodeRequest request)
      {
        activity.showProgressDialog();
      }
  
      public void onRequestFailure(BindStoreCodeRequest request, VolleyError error)
      {
        activity.dismissProgressDialog();
        // Only ResponseError failures show a toast; any other error just closes the dialog and
        // leaves the picker open for another choice.
        if ((error instanceof ResponseError)) {
          ThToast.showError(activity, error.getMessage());
        }
      }
  
      @Override
      public void onFailure(BindStoreCodeRequest presenter, VolleyError error)
      {
        // onFailure and onStart delegate to the handlers named after the request, so both paths
        // run the same dialog handling.
        onRequestFailure((BindStoreCodeRequest)presenter, error);
      }
  
      @Override
      public void onStart(BindStoreCodeRequest presenter)
      {
        onRequestStart((BindStoreCodeRequest)presenter);
      }
    }
}
