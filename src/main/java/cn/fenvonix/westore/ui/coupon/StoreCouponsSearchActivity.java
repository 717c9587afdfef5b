/*
 * A coupon search screen: the user picks a coupon category from a popup, types a query, and
 * presses Enter. That shows one of three fragment containers and asks its fragment to load
 * matching coupons. Tapping a coupon either opens the login screen, opens the order page for cash
 * coupons that must be bought, or sends a receive request. Network callbacks pass the base class's
 * count request to the superclass and handle the receive response here. A successful response
 * notifies coupon observers and plays a floating-coupon animation. The clicked coupon, its
 * position, its source and its screen location are stored on click and read back when the response
 * or animation runs.
 */
package cn.fenvonix.westore.ui.coupon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.log.RainbowLogger;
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
import cn.fenvonix.westore.ui.coupon.fragment.CouponsStoreBaseFragment;
import cn.fenvonix.westore.ui.coupon.notify.CouponNotifier;
import cn.fenvonix.westore.ui.coupon.trajectory.DropAnimator;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;
import cn.fenvonix.westore.ui.mine.order.OrderCouponSubmitActivity;

import com.android.volley.VolleyError;
import com.nineoldandroids.animation.Animator;
import com.umeng.analytics.MobclickAgent;

/**
 * 优惠券搜索页
 */
public class StoreCouponsSearchActivity extends StoreCouponsBaseActivity implements View.OnClickListener {
    public static final String TAG = "StoreCouponsSearchActivity";
    public EditText searchEdit;
    public TextView searchCancelView;
    public ViewGroup titleChooser;
    public ViewGroup storeContainer;
    public ViewGroup nearContainer;
    public ViewGroup onlineContainer;
    public ViewGroup searchLayout;
    public TextView typeLabel;
    // 1: 商户优惠券, 2: 商圈优惠券, 3: 线上优惠券
    public int mType = 1;
    public PopupWindow sortPopup;
    public View popStoreItem;
    public View popNearItem;
    public View popOnlineItem;
    public LoadingDialog mTHProgressDialog;
    public TextView emptyHint;
    public ViewGroup contentContainer;
    public ViewGroup headerLayout;
    public ImageView searchIcon;
    public TextView titleText;
    public ReceiveCouponRequest receiveRequest;

    // 悬浮优惠券
    public DropAnimator couponFloatHelper = new DropAnimator();
    public ImageView floatCouponView;
    /**
     * Screen coordinates shared between a coupon tap and the animation: handleCouponClick fills
     * both values from the tapped view, then playCouponFlyAnimation replaces the x value with half
     * the screen width.
     */
    public int[] location = new int[2];
    public CouponEntity selectedCoupon = null;
    /**
     * -1 means no coupon has been bound yet; otherwise it holds the adapter position that
     * bindCouponItem passed in.
     */
    public int selectedPosition = -1;
    public String couponSource;
    /**
     * The view the floating coupon starts beside and flies toward; doInitView points it at the
     * search cancel button.
     */
    public TextView anchorView;

    @Override
    public int getContentView() {
        // Passing 0, 0 turns off the entry transition so the screen appears in place; finish does
        // the same for the exit.
        overridePendingTransition(0, 0);
        return R.layout.activity_coupon_search;
    }

    @Override
    public void onUpScrollViewClick() {
    }

    @Override
    public void doInitView() {
        searchEdit = (EditText) findViewById(R.id.title_bar_search_edit);
        searchCancelView = (TextView) findViewById(R.id.title_bar_search_cancel);
        titleChooser = (ViewGroup) findViewById(R.id.titlebar_choose);
        typeLabel = (TextView) findViewById(R.id.tv_token);
        titleChooser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSortPopup();
            }
        });
        // The anchor must be set before any receive succeeds, because playCouponFlyAnimation reads
        // its screen position.
        anchorView = searchCancelView;
        storeContainer = (ViewGroup)findViewById(R.id.ll_store);
        nearContainer = (ViewGroup)findViewById(R.id.ll_near);
        onlineContainer = (ViewGroup)findViewById(R.id.ll_online);
        searchLayout = (ViewGroup)findViewById(R.id.ll_search);
    }

    @Override
    public void doInitData() {
        UserPreference prefs = new UserPreference(this);
        mTHProgressDialog = LoadingDialog.create(this);
        mTHProgressDialog.setMessageRes(R.string.loading);
        // The dialog starts cancelable, but receiveCoupon switches it to non-cancelable each time
        // a request goes out.
        mTHProgressDialog.setCancelable(true);
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so a single Enter press triggers one search rather
                // than two (down and up).
                if (event.getAction() == KeyEvent.ACTION_DOWN) {//是否是回车键
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        String search = searchEdit.getText().toString();
                        // Empty text starts no search, but the keyboard below is still hidden.
                        if (search != null && !"".equals(search)) {
                            // The mall id is read fresh from preferences on each search and may be
                            // null if it was never stored.
                            final String mallId = new UserPreference(StoreCouponsSearchActivity.this).getString("mall_id", null);
                            if (mType == 1) {
                                storeContainer.setVisibility(View.VISIBLE);
                                nearContainer.setVisibility(View.GONE);
                                onlineContainer.setVisibility(View.GONE);
                                // Each branch shows exactly one container, hides the other two and
                                // looks up the fragment in the container it showed. A missing
                                // fragment is skipped quietly. The query is passed as the fifth
                                // argument to loadCoupons.
                                CouponsStoreBaseFragment fragment = (CouponsStoreBaseFragment) getSupportFragmentManager().findFragmentById(R.id.frag_coupons_store);
                                if (null != fragment) {
                                    fragment.loadCoupons(mallId, "offline", null, 0L, search, true);
                                }
                            } else if (mType == 3) {
                                storeContainer.setVisibility(View.GONE);
                                onlineContainer.setVisibility(View.VISIBLE);
                                nearContainer.setVisibility(View.GONE);
                                CouponsStoreBaseFragment fragment = (CouponsStoreBaseFragment)getSupportFragmentManager().findFragmentById(R.id.frag_coupons_online);
                                if (null != fragment) {
                                    fragment.loadCoupons(mallId, "online", null, 0L, search, true);
                                }
                            } else {
                                storeContainer.setVisibility(View.GONE);
                                nearContainer.setVisibility(View.VISIBLE);
                                onlineContainer.setVisibility(View.GONE);
                                CouponsStoreBaseFragment fragment = (CouponsStoreBaseFragment)getSupportFragmentManager().findFragmentById(R.id.frag_coupons_near);
                                if (null != fragment) {
                                    fragment.loadCoupons(mallId, "shanghu", null, 0L, search, true);
                                }
                            }
                        }
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText still runs its
                // default handling.
                return false;
            }
        });


        searchCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The keyboard is hidden before finishing so it does not stay open over the
                // previous screen.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);

                finish();
            }
        });
        // Focus is forced onto the search field and the keyboard is requested so the user can type
        // as soon as the screen opens.
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        searchEdit.requestFocusFromTouch();
        InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchEdit, 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed so it does not stay attached to a window that is being
        // destroyed.
        if(mTHProgressDialog != null){
            mTHProgressDialog.dismiss();
        }
        couponFloatHelper.release(this);
    }

    @Override
    public void onClick(View v) {
        // Each option saves the new type, hides all three result containers (INVISIBLE keeps their
        // layout space) until the next Enter, updates the label and closes the popup.
        switch (v.getId()){
            case R.id.pop_item_store://商户优惠券
                mType = 1;
                storeContainer.setVisibility(View.INVISIBLE);
                nearContainer.setVisibility(View.INVISIBLE);
                onlineContainer.setVisibility(View.INVISIBLE);
                typeLabel.setText(R.string.coupon_store_store);
                if(sortPopup != null){
                    sortPopup.dismiss();
                }
                break;
            case R.id.pop_item_near://商圈优惠券
                storeContainer.setVisibility(View.INVISIBLE);
                nearContainer.setVisibility(View.INVISIBLE);
                onlineContainer.setVisibility(View.INVISIBLE);
                mType = 2;
                typeLabel.setText(R.string.coupon_store_near);
                if(sortPopup != null){
                    sortPopup.dismiss();
                }
                break;
            case R.id.pop_item_online://线上优惠券
                mType = 3;
                storeContainer.setVisibility(View.INVISIBLE);
                nearContainer.setVisibility(View.INVISIBLE);
                onlineContainer.setVisibility(View.INVISIBLE);
                typeLabel.setText(R.string.coupon_store_online_token);
                if(sortPopup != null){
                    sortPopup.dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPositionChanged(int oldPosition, int newPosition, int offset) {}

    @Override
    public void bindCouponItem(View view, CouponEntity coupon, int position, String couponSource) {
        // The selection is stored before the click is handled, so onSuccess can tag the observer
        // notification with this coupon's id, position and source.
        selectedCoupon = coupon;
        selectedPosition = position;
        this.couponSource = couponSource;
        handleCouponClick(view, coupon, position, couponSource);
    }

    private void onSortChanged(CouponsSortEntity sort) {
    }

    /**
     内购券: 未登录则去登录, 否则进入下单页;
     其他券: 未登录则去登录, 否则领券
     **/
    public void handleCouponClick(View view, CouponEntity coupon, int position, final String couponSource_){
        // A null coupon does nothing, so no login screen or request starts.
        if (coupon == null) {
            return;
        }
        final CouponEntity couponEntity = coupon;
        // The type test ignores case: for example "CASH" with is_need_buy 1 takes the purchase
        // path, while "cash" with is_need_buy 0 takes the receive path.
        if(!TextUtils.isEmpty(coupon.getType()) &&
                coupon.getType().compareToIgnoreCase("cash") == 0
                && coupon.getIs_need_buy() == 1){
            UserPreference prefs = new UserPreference(this);
            // A user id of -1, the default for a missing key, is treated as not logged in.
            long userId = prefs.getLong("user_idv2", Long.valueOf(-1L));
            if(userId == -1L){
                Intent userLoginIntent = new Intent(this, UserLoginActivity.class);
                startActivity(userLoginIntent);
            }else{
                // 内购券跳转界面
                openOrderSubmit(couponEntity);
                return;
            }
        }else{
            // The tapped view's screen position is saved here, on the receive path only, because
            // the flight animation later starts at its y coordinate.
            view.getLocationOnScreen(location);
            UserPreference prefs = new UserPreference(this);
            long userId = prefs.getLong("user_idv2", Long.valueOf(-1L));
            if(userId == -1L){
                Intent userLoginIntent = new Intent(this, UserLoginActivity.class);
                startActivity(userLoginIntent);
            }else{
                String couponId = Long.toString(coupon.getCpid());
                String user = Long.toString(userId);
                // 领券
                receiveCoupon(couponId, user, couponSource_);
            }
        }
    }


    /**
     * 动画显示领取详情
     */
    private void showReceiveResult(boolean success, String information) {
        if (success) {
            // The animation is only tried on Honeycomb or later; older devices, and any failure,
            // get a short toast with the given text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                playCouponFlyAnimation();
            }else {
                ThToast.makeText(this, information, Toast.LENGTH_SHORT).show();
            }
        }else {
            ThToast.makeText(this, information, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 领券
     * @param couponId
     * @param userId
     * @param source
     */
    private void receiveCoupon(String couponId, String userId, String source) {
        // A dialog that is already showing is dismissed and shown again, then made non-cancelable
        // while the receive request is in flight.
        if (mTHProgressDialog != null) {
            if(mTHProgressDialog.isShowing()){
                mTHProgressDialog.dismiss();
            }
            mTHProgressDialog.show();
            mTHProgressDialog.setCancelable(false);
        }

        UserPreference prefs = new UserPreference(this);
        // A missing token falls back to the default value and is passed to the request unchanged.
        String access_token = prefs.getString("access_tokenv2", "");
        receiveRequest = new ReceiveCouponRequest(this, couponId, userId, access_token, source);
        // The request is kept in receiveRequest so the callbacks can tell its responses apart from
        // other requests by reference.
        receiveRequest.buildRequest();
    }

    @Override
    public void onSuccess(SecureModel request, Object response) {
        // 基类发起的请求交给父类处理
        if(request == couponCountRequest){
            super.onSuccess(request, response);
            return;
        }

        mTHProgressDialog.dismiss();
        RainbowLogger.verbose(TAG, "onSuccess ");
        BaseEntity basic = (BaseEntity) response;
        ReceiveCouponEntity result = null;
        // The outer code is checked on the BaseEntity view of the response. The receive branch
        // then casts the same object and checks its own code again. A failed cast lands in the
        // catch block and shows the generic failure text.
        if (basic.getCode() != 200) {
            RainbowLogger.verbose(TAG, "return code : " + basic.getCode());
            ThToast.showError(this, basic.getMessage());
        }else{
            if(receiveRequest == request){//领券
                try {
                    result = (ReceiveCouponEntity)response;
                    if(result != null){
                        if(result.getCode() == 200){//领取成功
                            showReceiveResult(true, result.getMessage());
                            // 通知观察者
                            if(selectedCoupon != null){
                                // The selection fields are copied into the result only when a
                                // coupon was bound, so observers can match the result to the right
                                // list item.
                                result.setCp_id(selectedCoupon.getCpid());
                                result.setPos(selectedPosition);
                                result.setSource(couponSource);
                            }
                            CouponNotifier.getInstance().notifyObservers(result);
                            // 友盟统计领券动作
                            MobclickAgent.onEvent(this, getString(R.string.umeng_action_get_coupons));
                        }else {
                            showReceiveResult(false, result.getMessage());
                        }
                    }else {
                        showReceiveResult(false, getString(R.string.coupon_detail_get_fail));
                    }
                }catch(Exception e){
                    e.printStackTrace();
                    showReceiveResult(false, getString(R.string.coupon_detail_get_fail));
                }
            }
        }
    }

    @Override
    public void onFailure(SecureModel request, VolleyError error) {
        // 基类发起的请求交给父类处理
        if(request == couponCountRequest){
            super.onFailure(request, error);
            return;
        }

        // Any failed request other than the base count request closes the dialog. Only a receive
        // failure is logged, and no message is shown to the user.
        mTHProgressDialog.dismiss();
        RainbowLogger.verbose(TAG, "onFailure");
        if(receiveRequest == request){
            RainbowLogger.error(error.getMessage());
        }
    }

    /**
     * 优惠券类型选择弹窗
     */
    public void showSortPopup() {
        // The popup is built once and reused. Later calls only show it again if it is not already
        // visible.
        if (sortPopup == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_for_coupon, null);
            popStoreItem = view.findViewById(R.id.pop_item_store);
            popNearItem = view.findViewById(R.id.pop_item_near);
            popOnlineItem = view.findViewById(R.id.pop_item_online);
            // The online option is hidden, so the popup offers only the store and near categories.
            popOnlineItem.setVisibility(View.GONE);

            popStoreItem.setOnClickListener(this);
            popNearItem.setOnClickListener(this);
            popOnlineItem.setOnClickListener(this);


            sortPopup = new PopupWindow(this);
            // The popup is given a fully transparent color drawable as its background.
            sortPopup.setBackgroundDrawable(new ColorDrawable(0));
            sortPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            sortPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            sortPopup.setFocusable(true);
            sortPopup.setTouchable(true);
            // popup外部不可触摸
            sortPopup.setOutsideTouchable(false);
            sortPopup.setContentView(view);
        }
        if (!sortPopup.isShowing()) {
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // The top of the visible display frame is used as the status bar height. For example,
            // 60 px plus a 120 px search layout places the popup 180 px from the top, just below
            // the search bar.
            int statusBarHeight = rect.top;
            sortPopup.showAtLocation(searchLayout, Gravity.LEFT | Gravity.TOP,
                    (int)getResources().getDimension(R.dimen.activity_horizontal_padding_left),
                    statusBarHeight + searchLayout.getHeight());
        }
    }

    private void openOrderSubmit(CouponEntity entity){
        Intent intent = new Intent();
        intent.setClass(this, OrderCouponSubmitActivity.class);
        // The whole coupon entity goes to the order screen as the "order" extra.
        intent.putExtra("order", entity);
        startActivity(intent);
    }

    /**
     * 悬浮优惠券动画提示
     */
    @SuppressLint("NewApi")
    private void playCouponFlyAnimation() {
        int[] coordinate = new int[2];
        anchorView.getLocationOnScreen(coordinate);
        // The float view is created at the anchor's screen position. If creation returns null, the
        // success text is shown as a toast instead of the animation.
        floatCouponView = couponFloatHelper.createFloatView(this, coordinate[0], coordinate[1], R.drawable.icon_float_coupon_default);
        if (floatCouponView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                floatCouponView.setAlpha(0.5f);
            }
            floatCouponView.setVisibility(View.GONE);
        } else {
            showReceiveResult(false, getString(R.string.coupon_detail_get_success));
            return;
        }
        // 屏幕宽度的一半作为横坐标
        location[0] = getResources().getDisplayMetrics().widthPixels / 2;
        couponFloatHelper.setStartPoint(location[0], location[1]);
        PointF startP = new PointF(location[0], location[1]);
        floatCouponView.setVisibility(View.VISIBLE);
        couponFloatHelper.launch(this, startP, floatCouponView, anchorView, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                floatCouponView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the flight ends, the success text is shown through the toast branch of
                // showReceiveResult and the helper's resources are released.
                showReceiveResult(false, getString(R.string.coupon_detail_get_success));
                couponFloatHelper.release(StoreCouponsSearchActivity.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // On cancel, the float view is hidden and released without showing a toast.
                floatCouponView.setVisibility(View.GONE);
                couponFloatHelper.release(StoreCouponsSearchActivity.this);
            }
        });
    }
}
