/*
 * Shows the coupons of the user's chosen mall in two swipeable pages under two tabs, and lets the
 * user claim or buy a coupon. A mall name and id must be in UserPreference before any layout is
 * built; if they are missing, the mall chooser opens, and its result either rebuilds the screen or
 * closes it. The two list pages report their first load through a broadcast, which DismissReceiver
 * counts down to close the loading dialog and choose between the list and the empty view. Tapping
 * a coupon first checks the login, then opens the order page or sends a receive request. A
 * successful receive plays a drop animation and notifies CouponNotifier observers.
 */
package cn.fenvonix.westore.ui.coupon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PointF;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.log.THLog;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.coupon.ReceiveCouponRequest;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.models.entity.coupon.CouponsSortEntity;
import cn.fenvonix.westore.models.entity.coupon.ReceiveCouponEntity;
import cn.fenvonix.westore.ui.coupon.adapter.CouponPagerAdapter;
import cn.fenvonix.westore.ui.coupon.fragment.CouponsStoreBaseFragment;
import cn.fenvonix.westore.ui.coupon.notify.CouponNotifier;
import cn.fenvonix.westore.ui.coupon.trajectory.DropAnimator;
import cn.fenvonix.westore.ui.coupon.mine.CouponListActivity;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;
import cn.fenvonix.westore.ui.mine.order.OrderCouponSubmitActivity;
import cn.fenvonix.westore.ui.mine.store.ChooseActivity;

import com.android.volley.VolleyError;
import com.nineoldandroids.animation.Animator;
import com.umeng.analytics.MobclickAgent;

/**
 * Acts as the pager's page listener and the click listener for both tabs, so taps and swipes go
 * through one object and keep the tabs and pages in step.
 */
public class StoreCouponsListActivity extends StoreCouponsBaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    /**
     * Request code for the first mall choice, where cancelling closes this screen;
     * REQUEST_SWITCH_MALL is the title-bar switch, where only a result is handled.
     */
    public static final int REQUEST_CHOOSE_MALL = 1;
    public static final String FROM_KEY = "from";
    public static final int REQUEST_SWITCH_MALL = 2;
    /**
     * Countdown counters for the first load: leftCount drops on every page report, rightCount only
     * on reports flagged empty; both restart at 2 whenever a load begins.
     */
    private int leftCount = 2;
    private int rightCount = 2;
    private DropAnimator floatHelper = new DropAnimator();
    /**
     * Filled with the tapped coupon view's screen position; playFloatAnimation keeps its y and
     * replaces its x with the screen centre.
     */
    private int[] anchorLocation = new int[2];
    private boolean pendingFlag = false;

    // 当前的ViewPager
    private ViewPager viewPager;

    // 左右两个选项卡
    private Button leftTab;
    private Button rightTab;

    // ViewPager的适配器
    protected CouponPagerAdapter pagerAdapter;
    private String mallId;
    private String mMallName;

    private ViewGroup emptyLayout;
    private ViewGroup listLayout;

    public static final String TAG = "StoreCouponListActivity";

    private ImageView floatCouponView;
    private LoadingDialog mTHProgressDialog;

    private ReceiveCouponRequest receiveRequest;

    private CouponEntity selectedCoupon = null;
    private Integer couponPosition;
    private String couponSource;
    /**
     * Created with the activity, registered in doInitView and unregistered in onDestroy.
     */
    private DismissReceiver dismissReceiver = new DismissReceiver();
    public static String INTENT_FILTER_ACTION_DISMISS_ACTION = "StoreCouponsListActivity_dismiss";
    public static String INTENT_FILTER_ACTION_EMPTY = "StoreCouponsListActivity_empty";
    private boolean fromHome;
    private TextView editText;

    /**
     * Inner (non-static) receiver, so it can update the activity's counters, dialog and layouts
     * directly.
     */
    public class DismissReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each list page reports its first load: when both have, the loading dialog closes and
            // the pages show, or the empty view when both came back empty.
            if (INTENT_FILTER_ACTION_DISMISS_ACTION.equals(intent.getAction())) {
                if (intent.getBooleanExtra(INTENT_FILTER_ACTION_EMPTY, false)) {
                    rightCount--;
                }
                leftCount--;
                // Example: one page reports non-empty and the other empty, so leftCount goes 2 to
                // 0 and rightCount 2 to 1, and the list is shown; if both are flagged empty,
                // rightCount reaches 0 and the empty view shows.
                if (leftCount <= 0) {
                    mTHProgressDialog.dismiss();
                    emptyLayout.setVisibility(rightCount <= 0 ? View.VISIBLE : View.GONE);
                    listLayout.setVisibility(rightCount <= 0 ? View.GONE : View.VISIBLE);
                }
            }
        }
    }

    @SuppressLint({"NewApi"})
    private void playFloatAnimation() {
        int[] loc = new int[2];
        editText.getLocationOnScreen(loc);
        // The float view starts at the title-bar coupon icon's screen position.
        floatCouponView = floatHelper.createFloatView(this, loc[0], loc[1], R.drawable.icon_float_coupon_default);

        if (floatCouponView != null) {
            if (Build.VERSION.SDK_INT >= 11) {
                floatCouponView.setAlpha(0.5f);
            }
            floatCouponView.setVisibility(View.GONE);
        }
        // 确定终点的位置
        anchorLocation[0] = getResources().getDisplayMetrics().widthPixels / 2;
        floatHelper.setStartPoint(anchorLocation[0], anchorLocation[1]);
        PointF anchor = new PointF(anchorLocation[0], anchorLocation[1]);
        // If DropAnimator gives no float view, the icon still switches to its selected state, so
        // the success is shown without an animation.
        if (floatCouponView == null) {
            editText.setBackgroundResource(R.drawable.icon_mycoupon_selected);
            return;
        }
        floatCouponView.setVisibility(View.VISIBLE);

        floatHelper.launch(this, anchor, floatCouponView, editText, new Animator.AnimatorListener() {

            // 动画的开始
            @Override
            public void onAnimationStart(Animator animator) {
            }

            // 动画的结束
            @Override
            public void onAnimationEnd(Animator animation) {
                // 动画结束后，隐藏目标图片
                if (floatCouponView != null) {
                    floatCouponView.setVisibility(View.GONE);
                }
                // The icon changes only after the drop lands, so the change and the animation's
                // arrival happen together.
                editText.setBackgroundResource(R.drawable.icon_mycoupon_selected);

            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            // 动画的重复
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * 检查是否已经选过商城
     *
     * @return 如果已经选过，返回true，否则返回false
     */
    private boolean checkMallSelected() {
        // Reads the mall fresh from preferences on every call and refreshes mMallName and mallId,
        // which the title and the page loads use.
        UserPreference userPreference = new UserPreference(this);
        mMallName = userPreference.getString("mall_name", null);
        mallId = userPreference.getString("mall_id", null);
        if (!TextUtils.isEmpty(mMallName) && !TextUtils.isEmpty(mallId)) {
            return true;
        }

        // 没有选过，跳转到商城选择页面
        Intent intent = new Intent(this, ChooseActivity.class);
        intent.putExtra("onlyChoose", true);
        // The chooser's answer returns in onActivityResult under REQUEST_CHOOSE_MALL.
        startActivityForResult(intent, REQUEST_CHOOSE_MALL);
        return false;
    }

    @Override
    public void onPositionChanged(int x, int y, int count) {
    }

    @Override
    public void onUpScrollViewClick() {
    }

    @Override
    public void bindCouponItem(View view, CouponEntity couponEntity, int position, String source) {
        // Saves the coupon, its list position and its source so onSuccess can stamp them onto the
        // receive result before notifying observers.
        selectedCoupon = couponEntity;
        couponPosition = position;
        couponSource = source;
        onCouponClick(view, couponEntity, position, source);
    }

    public void onCouponClick(View view, CouponEntity couponEntity, int position, String source) {
        if (couponEntity != null) {
            // Only cash coupons with is_need_buy equal to 1 are bought; the type match ignores
            // case, so "CASH" counts. Every other coupon is received for free.
            if (!TextUtils.isEmpty(couponEntity.getType()) && couponEntity.getType().compareToIgnoreCase("cash") == 0 && couponEntity.getIs_need_buy() == 1) {
                // 需要购买优惠券
                UserPreference userPreference = new UserPreference(this);
                // A stored user id of -1, which is also the default when nothing is stored, means
                // no one is logged in.
                long userId = userPreference.getLong("user_idv2", Long.valueOf(-1L));
                // 判断是否登录，未登录则跳转到登录界面
                if (userId == -1) {
                    Intent i_user_login = new Intent(this, UserLoginActivity.class);
                    startActivity(i_user_login);
                } else {
                    submitOrder(couponEntity);
                }

            } else {
                // Recorded before the login check so that the animation after a successful receive
                // can start at this coupon's height.
                view.getLocationOnScreen(anchorLocation);
                UserPreference userPreference = new UserPreference(this);
                long userId = userPreference.getLong("user_idv2", Long.valueOf(-1L));
                // 判断是否登录，未登录则跳转到登录界面
                if (userId == -1) {
                    Intent i_user_login = new Intent(this, UserLoginActivity.class);
                    startActivity(i_user_login);
                } else {
                    // The ids are sent as strings; caller is the source the list page passed in.
                    receiveCoupon(Long.toString(couponEntity.getCpid()), Long.toString(userId), source);
                }
            }
        }
    }

    @Override
    public int getContentView() {
        // Returns 0 when no mall is stored; onActivityResult checks for 0 before calling
        // setContentView.
        if (checkMallSelected()) {
            return R.layout.activity_coupon_stores;
        }
        return 0;
    }

    @Override
    public void doInitData() {
        if (checkMallSelected()) {
            // 显示加载进度
            mTHProgressDialog = LoadingDialog.createDialog(this);
            mTHProgressDialog.setLoadingText(R.string.loading);
            // Cancelable here, unlike during a receive, so the user can dismiss a slow first load.
            mTHProgressDialog.setCancelable(true);
            if (mTHProgressDialog != null) {
                if (mTHProgressDialog.isShowing()) {
                    mTHProgressDialog.dismiss();
                }
                mTHProgressDialog.show();
            }
        }
    }

    @Override
    public void doInitView() {
        if (checkMallSelected()) {
            // 导航条
            findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            ((TextView) findViewById(R.id.titlebar_title)).setText(mMallName);
            ViewGroup ll_title = (ViewGroup) findViewById(R.id.ll_title);
            ll_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 点击标题进入商城选择界面
                    Intent intent = new Intent(StoreCouponsListActivity.this, ChooseActivity.class);
                    intent.putExtra("onlyChoose", true);
                    startActivityForResult(intent, REQUEST_SWITCH_MALL);
                }
            });

            // 搜索按钮单击事件
            findViewById(R.id.titlebar_search).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 跳转到搜索界面
                    Intent intent = new Intent(StoreCouponsListActivity.this, StoreCouponsSearchActivity.class);
                    startActivity(intent);
                }
            });

            // Decides the right title-bar button: when the screen was opened from home it just
            // closes; otherwise it opens the user's own coupon list.
            fromHome = false;
            Intent intent = getIntent();
            if (intent != null) {
                fromHome = intent.getBooleanExtra(FROM_KEY, false);
            }

            findViewById(R.id.titlebar_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    if (fromHome) {
                        finish();
                    } else {
                        intent = new Intent(StoreCouponsListActivity.this, CouponListActivity.class);
                        startActivity(intent);
                    }
                }
            });

            editText = (TextView) findViewById(R.id.titlebar_edit_text);

            // Reset before the receiver is registered so the countdown for this layout starts from
            // both pages.
            leftCount = 2;
            rightCount = 2;

            // 注册关闭广播
            IntentFilter intentFilter = new IntentFilter(INTENT_FILTER_ACTION_DISMISS_ACTION);
            // The list pages report their first loads with this action (DismissReceiver).
            registerReceiver(dismissReceiver, intentFilter);

            // 选项卡布局
            leftTab = (Button) findViewById(R.id.tab_btn_left);
            rightTab = (Button) findViewById(R.id.tab_btn_right);

            // 注冊监听器
            if (leftTab != null) {
                leftTab.setOnClickListener(StoreCouponsListActivity.this);
            }
            if (rightTab != null) {
                rightTab.setOnClickListener(StoreCouponsListActivity.this);
            }

            // 默认选中第一个
            if (leftTab != null) {
                leftTab.setSelected(true);
            }

            listLayout = (ViewGroup) findViewById(R.id.ll_viewpager);

            emptyLayout = (ViewGroup) findViewById(R.id.load_empty);

            // 注册ViewPager及对应的监听器
            viewPager = (ViewPager) findViewById(R.id.vp_pager);
            pagerAdapter = new CouponPagerAdapter(StoreCouponsListActivity.this);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOnPageChangeListener(StoreCouponsListActivity.this);
            // Both pages stay alive offscreen, so each loads once and reports its load through the
            // broadcast.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setCurrentItem(0);

            // 设置初始状态
            emptyLayout.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the pager laid out while the pages load, yet hidden
            // until DismissReceiver picks a view.
            listLayout.setVisibility(View.INVISIBLE);

        }
    }

    @Override
    public void onFailure(SecureModel request, VolleyError volleyError) {
        // couponCountRequest belongs to the parent class, which handles it; every other request
        // closes the loading dialog first.
        if (request == couponCountRequest) {
            super.onFailure(request, volleyError);
        } else {
            mTHProgressDialog.dismiss();
            THLog.v(TAG, "onFailure");
            if (receiveRequest == request) {
                THLog.e(volleyError.getMessage());
            }
        }
    }

    @Override
    public void onSuccess(SecureModel request, Object result) {
        if (request == couponCountRequest) {
            super.onSuccess(request, result);
        } else {
            mTHProgressDialog.dismiss();
            THLog.v(TAG, "onSuccess ");

            // Any request other than the count request is read as a BaseEntity; a code other than
            // 200 shows the server's message and stops there.
            if (((BaseEntity) result).getCode() != 200) {
                THLog.v(TAG, "return code : " + ((BaseEntity) result).getCode());
                ThToast.showError(this, ((BaseEntity) result).getMessage());
            } else {
                // The stored request is compared by reference, so only the latest receive request
                // is handled as a receive.
                if (receiveRequest == request) {
                    try {
                        ReceiveCouponEntity mReceiveData = (ReceiveCouponEntity) result;
                        if (mReceiveData != null) {
                            if (mReceiveData.getCode() == 200) {
                                showReceiveMessage(true, mReceiveData.getMessage());

                                if (selectedCoupon != null) {
                                    // Stamps the coupon id, source and position onto the result so
                                    // observers can find the matching list item.
                                    mReceiveData.setCp_id(selectedCoupon.getCpid());
                                    mReceiveData.setSource(couponSource);
                                    mReceiveData.setPos(couponPosition);
                                }

                                CouponNotifier.getInstance().notifyObservers(mReceiveData);

                                MobclickAgent.onEvent(this, getString(R.string.umeng_action_get_coupons));


                            } else {
                                showReceiveMessage(false, mReceiveData.getMessage());
                            }

                        } else {
                            showReceiveMessage(false, getString(R.string.coupon_detail_get_fail));
                        }
                    } catch (Exception e) {
                        // A result that is not a ReceiveCouponEntity falls here and is shown as a
                        // failed receive.
                        e.printStackTrace();
                        showReceiveMessage(false, getString(R.string.coupon_detail_get_fail));
                    }
                }
            }
        }
    }

    // 显示提示
    private void showReceiveMessage(boolean successFlag, String message) {
        if (successFlag) {
            // The drop animation needs API 11 or higher; older devices just switch the icon and
            // show the message as a toast.
            if (Build.VERSION.SDK_INT >= 11) {
                playFloatAnimation();
            } else {
                editText.setBackgroundResource(R.drawable.icon_mycoupon_selected);
                ThToast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        } else {
            ThToast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    private void receiveCoupon(String couponId, String userId, String caller) {
        // 重新显示进度条
        if (mTHProgressDialog != null) {

            if (mTHProgressDialog.isShowing()) {
                mTHProgressDialog.dismiss();
            }

            mTHProgressDialog.show();
            // Not cancelable while a receive is running, so the result comes back while the dialog
            // is still up.
            mTHProgressDialog.setCancelable(false);
        }

        // 获取access token
        UserPreference mUserPreference = new UserPreference(this);
        String accessToken = mUserPreference.getString("access_tokenv2", "");

        // 发送请求
        receiveRequest = new ReceiveCouponRequest(this, couponId, userId, accessToken, caller);
        receiveRequest.buildRequest();
    }

    /**
     * 处理商城选择的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CHOOSE_MALL && resultCode == Activity.RESULT_OK
                && data != null) {
            // Each getContentView call reads the preferences again; after a successful choice it
            // returns the layout, and the whole screen is built the same way as on a first start.
            if (getContentView() != 0) {
                setContentView(getContentView());
                doInitView();
                doInitData();
            }
        } else if (requestCode == REQUEST_CHOOSE_MALL && resultCode == Activity.RESULT_CANCELED) {
            // 如果用户没有选择商场，则关闭当前页面
            finish();
        }
        if (requestCode == REQUEST_SWITCH_MALL && resultCode == Activity.RESULT_OK
                && data != null) {
            final TextView tv_title = (TextView) findViewById(R.id.titlebar_title);
            // The new mall comes from the chooser's result extras, not from preferences.
            mallId = data.getStringExtra("mall_id");
            mMallName = data.getStringExtra("mall_name");
            tv_title.setText(mMallName);

            int __frags_to_refresh = 0;

            // 重新加载数据
            leftCount = 2;
            rightCount = 2;

            // 更换数据，重置优惠券的显示状态
            emptyLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.INVISIBLE);

            if (mTHProgressDialog != null) {
                mTHProgressDialog.show();
                mTHProgressDialog.setCancelable(true);
            }

            // Each page found is reloaded for the new mall with its own list kind, "sort_desc" and
            // 0, and is counted in __frags_to_refresh.
            CouponsStoreBaseFragment fragStore = (CouponsStoreBaseFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.frag_coupons_store);
            if (fragStore != null) {
                fragStore.loadCoupons(mallId, "offline", "sort_desc", (long) 0, null);
                __frags_to_refresh++;
            }
            CouponsStoreBaseFragment fragNear = (CouponsStoreBaseFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.frag_coupons_near);
            if (fragNear != null) {
                fragNear.loadCoupons(mallId, "shanghu", "sort_desc", (long) 0, null);
                __frags_to_refresh++;
            }

            // 刷新的Fragment少于两个时，直接关闭dialog
            if (__frags_to_refresh < 2) {
                leftCount = __frags_to_refresh;
                rightCount = __frags_to_refresh;
                listLayout.setVisibility(View.VISIBLE);
                if (mTHProgressDialog.isShowing()) {
                    mTHProgressDialog.dismiss();
                }
            }
        }
        // Called last in every case, so the parent class also sees every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 当选项卡发生切换时，切换到对应的页面
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_btn_left:
                // 如果左侧选项卡被激活，立即使其处于激活的状态，并关闭另一侧
                if (leftTab != null) leftTab.setSelected(true);
                if (rightTab != null) rightTab.setSelected(false);
                // false switches the page without a smooth scroll; onPageSelected then sets the
                // same tab state again.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.tab_btn_right:
                if (leftTab != null) leftTab.setSelected(false);
                if (rightTab != null) rightTab.setSelected(true);
                viewPager.setCurrentItem(1, false);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver was never registered, which happens when no
        // mall was chosen and doInitView did not run its body.
        try {
            if (dismissReceiver != null) {
                unregisterReceiver(dismissReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mTHProgressDialog != null) {
            mTHProgressDialog.dismiss();
        }

        floatHelper.release(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls, such as the FROM_KEY read in
        // doInitView, see the latest launch.
        setIntent(intent);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Mirrors onClick so a swipe to page 0 or 1 highlights the matching tab; other positions
        // leave the tabs as they are.
        switch (position) {
            case 0:
                if (leftTab != null) leftTab.setSelected(true);
                if (rightTab != null) rightTab.setSelected(false);
                break;
            case 1:
                if (leftTab != null) leftTab.setSelected(false);
                if (rightTab != null) rightTab.setSelected(true);
                break;

        }
    }

    private void submitOrder(CouponEntity entity) {
        Intent i = new Intent();
        i.setClass(StoreCouponsListActivity.this, OrderCouponSubmitActivity.class);
        // The whole coupon entity is passed under "order" for the order page to read.
        i.putExtra("order", entity);
        startActivity(i);
    }

    private void applySort(CouponsSortEntity couponsSortEntity) {
    }

}
