/*
 * Shows one coupon's details and lets the user claim, buy, refund or share it, in a store mode or
 * a mine mode chosen by the launch extras. Callers build the launch Intent with
 * buildStoreCouponIntent or buildMyCouponIntent. doInitView binds the views and hands the Intent
 * to handleIntent, which copies the extras into fields and sets up one of two bottom-bar layouts;
 * doInitData, which needs the couponId that handleIntent set, then starts a CouponDetailRequest
 * through loadDetail. Replies arrive in onSuccess and onFailure, which tell requests apart by
 * comparing them by reference with detailRequest and receiveRequest. A detail reply is stored in
 * coupon and initialCoupon and drawn by showCoupon; a claim reply updates the cached coupon,
 * notifies CouponNotifier and refreshes the get button. The activity also observes
 * CouponObservable and reloads on each notification, and unregisters in onDestroy.
 */
package cn.fenvonix.westore.ui.coupon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.ui.pulltorefresh.PullScrollView;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshBase;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshScrollView;
import cn.fenvonix.thbase.utils.SignUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.common.thirdparty.QQContext;
import cn.fenvonix.westore.common.thirdparty.ShareDialog;
import cn.fenvonix.westore.common.thirdparty.SinaWeiboShareActivity;
import cn.fenvonix.westore.common.thirdparty.WeiXinContext;
import cn.fenvonix.westore.common.ui.PathView;
import cn.fenvonix.westore.common.ui.dialog.FragmentCardDialog;
import cn.fenvonix.westore.common.utils.ShareImageManager;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.coupon.CouponDetailRequest;
import cn.fenvonix.westore.models.coupon.ReceiveCouponRequest;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.models.entity.coupon.ReceiveCouponEntity;
import cn.fenvonix.westore.ui.base.AbstractFragment;
import cn.fenvonix.westore.ui.coupon.notify.CouponNotifier;
import cn.fenvonix.westore.ui.coupon.notify.CouponObservable;
import cn.fenvonix.westore.ui.coupon.trajectory.DropAnimator;
import cn.fenvonix.westore.ui.coupon.mine.CouponMyListActivity;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;
import cn.fenvonix.westore.ui.mine.order.OrderCouponSubmitActivity;
import cn.fenvonix.westore.ui.mine.order.OrderRefundActivity;
import cn.fenvonix.westore.ui.mine.usercard.UserCardActivity2;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

public class CouponDetailActivity extends StoreCouponsBaseActivity implements Observer {
    public static final String TAG = "CouponDetailActivity";
    /**
     * Extra keys shared by the two Intent builders and handleIntent. INTENT_ID carries a long,
     * INTENT_IS_CASH and INTENT_ENTITY carry a serializable CouponEntity, and INTENT_IS_STORE is a
     * boolean that every reader takes with a default of true.
     */
    public static final String INTENT_ID = "id";
    public static final String INTENT_ENTITY = "ENTITY";
    public static final String INTENT_IS_STORE = "is_store";
    public static final String INTENT_IS_ONLINE = "is_online";
    public static final String INTENT_POS = "pos";
    public static final String INTENT_TYPE = "type";
    public static final String INTENT_IS_CASH = "is_cash";
    /**
     * These two counts are read only by the show-card rule in showCoupon. An absent extra counts
     * as 0.
     */
    public static final String INTENT_IS_USE_CNT = "is_use_cnt";
    public static final String INTENT_IS_TIMEOUT_CNT = "is_timeout_cnt";
    public static final String INTENT_ORDER_ID = "order_id";
    // 优惠券编码
    public static final String INTENT_CP_CODE = "cp_code";
    /**
     * handleIntent stores one of these two modes in mType and falls back to TYPE_STORE when
     * INTENT_TYPE is missing. Any other value matches no case of its switch, so neither bottom-bar
     * layout is set up.
     */
    public static final int TYPE_MINE = 1, TYPE_STORE = 2;
    public int mType = TYPE_STORE;
    public int initType = TYPE_STORE;
    /**
     * Taken from INTENT_ID and -1 when that extra is absent. initData and pull-down refresh load
     * only while it is positive, so a launch without an id never requests details.
     */
    public Long couponId;
    /**
     * Starts as the INTENT_ORDER_ID extra and is replaced by the loaded coupon's order_id whenever
     * that is non-empty. startRefund passes it on only if SignUtils.isNumeric accepts it.
     */
    public String orderId;


    /**
     * The most recent requests. Replies are matched by reference against these fields, so once
     * loadDetail replaces detailRequest, a reply to an older request no longer takes the detail
     * branch of onSuccess.
     */
    public CouponDetailRequest detailRequest;
    public ReceiveCouponRequest receiveRequest;
    /**
     * The coupon currently on screen. It is null until the first detail reply, and onNewIntent and
     * update reset it to null. While it is null, a failed detail load switches to the error
     * layout.
     */
    public CouponEntity coupon;
    public ViewGroup loadErrorLayout;
    public Button reloadButton;
    public LoadingDialog mTHProgressDialog;
    public ViewGroup bottomBar;
    public Button refundButton;
    public Button shareButton;
    public Button getButton;
    public Button showCardButton;
    /**
     * Non-null only when the screen was launched with type cash. In that case initStoreLayout
     * labels the get button as buy-now before any details load.
     */
    public CouponEntity cashEntity = null;
    /**
     * Starts as the INTENT_ENTITY extra, which only buildStoreCouponIntent puts, and every
     * successful detail reply overwrites it. It is the entity that order submission and refund
     * receive.
     */
    public CouponEntity initialCoupon = null;
    public PullToRefreshScrollView scrollView;
    public ImageView shareIcon;
    public ImageView haveCouponIcon;
    public View contentView;
    public ImageView floatImage;
    public PathView pathView;
    public DropAnimator floatAnimator = new DropAnimator();
    /**
     * Screen coordinates of the get button at its last click, as filled by getLocationOnScreen.
     * showFloatingAnimation uses them as the start point of the drop.
     */
    public int[] location = new int[2];

    /**
     * Opens the share sheet, but only once a coupon has loaded. Every target builds the same page
     * URL: apiHostSnapshot when debugFlag is set and apiHost otherwise, then the share path and
     * the coupon id, then coupon_source. For cp_id 42 from a store launch, the query reads
     * cp_id=42&coupon_source=offline.
     */
    public View.OnClickListener shareListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (coupon != null) {
                ShareDialog shareDialog = new ShareDialog(CouponDetailActivity.this, new ShareDialog.OnClickShareButtons() {
                    @Override
                    public void share2WechatFriendZone() {
                        try {
                            String htmlUrl = (ApiEndpoints.debugFlag.booleanValue() ? ApiEndpoints.apiHostSnapshot
                                    + "/westore/cp_share?cp_id=" : ApiEndpoints.apiHost
                                    + "/westore/cp_share?cp_id=");
                            String title = coupon.getCp_title();
                            String summary = getString(R.string.coupon_detail_share_tip);
                            String targetUrl = htmlUrl + coupon.getCp_id();

                            // The source defaults to offline when INTENT_IS_STORE is absent; only
                            // an explicit false gives shanghu.
                            if(getIntent() != null){     //判断优惠券来源
                                boolean isStore = getIntent().getBooleanExtra(INTENT_IS_STORE, true);
                                if(isStore) {
                                    targetUrl += "&coupon_source=offline";
                                } else {
                                    targetUrl += "&coupon_source=shanghu";
                                }
                            }
                            // The thumbnail is passed to the WeiXin call as a Bitmap that
                            // ImageEngine fetches by the coupon's image URL. An exception here or
                            // in the send is caught and printed, and nothing is shown to the user.
                            Bitmap imageUrl = ImageEngine.getInstance().getBitmap(coupon.getCp_img());
                            WeiXinContext.getInstance().sendMsgToWechatZone(title, summary, targetUrl, imageUrl, CouponDetailActivity.this);
                            // Each channel logs its own MobclickAgent event, named by a string
                            // resource, after its share call returns.
                            MobclickAgent.onEvent(CouponDetailActivity.this, getString(R.string.umeng_action_share_coupon_to_wechat_friend_circle));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void share2WechatFriend() {
                        try {
                            String htmlUrl = (ApiEndpoints.debugFlag.booleanValue() ? ApiEndpoints.apiHostSnapshot
                                    + "/westore/cp_share?cp_id=" : ApiEndpoints.apiHost
                                    + "/westore/cp_share?cp_id=");
                            String title = coupon.getCp_title();
                            String summary = getString(R.string.coupon_detail_share_tip);
                            String targetUrl = htmlUrl + coupon.getCp_id();

                            if(getIntent() != null){     //判断优惠券来源
                                boolean isStore = getIntent().getBooleanExtra(INTENT_IS_STORE, true);
                                if(isStore) {
                                    targetUrl += "&coupon_source=offline";
                                } else {
                                    targetUrl += "&coupon_source=shanghu";
                                }
                            }

                            // Same URL and thumbnail rule as the timeline handler; the only
                            // difference is that the message goes to a single friend.
                            Bitmap imageUrl = ImageEngine.getInstance().getBitmap(coupon.getCp_img());
                            WeiXinContext.getInstance().sendMsgToFriend(title, summary, targetUrl, imageUrl, CouponDetailActivity.this);
                            MobclickAgent.onEvent(CouponDetailActivity.this, getString(R.string.umeng_action_share_coupon_to_wechat_friend));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void share2SinaWeibo() {
                        String htmlUrl = (ApiEndpoints.debugFlag.booleanValue() ? ApiEndpoints.apiHostSnapshot
                                + "/westore/cp_share?cp_id=" : ApiEndpoints.apiHost
                                + "/westore/cp_share?cp_id=");
                        // Weibo receives the title and the share tip joined by two spaces as one
                        // text. The image goes to SinaWeiboShareActivity as a URL, not as a
                        // Bitmap.
                        String title = coupon.getCp_title() + "  " + getString(R.string.coupon_detail_share_tip);
                        String targetUrl = htmlUrl + coupon.getCp_id();

                        if(getIntent() != null){     //判断优惠券来源
                            boolean isStore = getIntent().getBooleanExtra(INTENT_IS_STORE, true);
                            if(isStore) {
                                targetUrl += "&coupon_source=offline";
                            } else {
                                targetUrl += "&coupon_source=shanghu";
                            }
                        }

                        Intent intent = new Intent(CouponDetailActivity.this, SinaWeiboShareActivity.class);
                        intent.putExtra("text", title);
                        intent.putExtra("url", targetUrl);
                        intent.putExtra("image_url", coupon.getCp_img());
                        startActivity(intent);
                        MobclickAgent.onEvent(CouponDetailActivity.this, getString(R.string.umeng_action_share_coupon_to_sina_weibo));
                    }

                    @Override
                    public void share2QQFriend() {    // 分享到QQ好友
                        try {
                            String htmlUrl = (ApiEndpoints.debugFlag.booleanValue() ? ApiEndpoints.apiHostSnapshot
                                    + "/westore/cp_share?cp_id=" : ApiEndpoints.apiHost
                                    + "/westore/cp_share?cp_id=");

                            // QQ share parameters travel as a Bundle. The image here is a single
                            // URL string, whereas the Qzone handler sends a list.
                            final Bundle params = new Bundle();
                            params.putString("title", coupon.getCp_title());
                            String targetUrl = htmlUrl + coupon.getCp_id();
                            if(getIntent() != null){     //判断优惠券来源
                                boolean isStore = getIntent().getBooleanExtra(INTENT_IS_STORE, true);
                                if(isStore) {
                                    targetUrl += "&coupon_source=offline";
                                } else {
                                    targetUrl += "&coupon_source=shanghu";
                                }
                            }

                            params.putString("targetUrl", targetUrl);
                            params.putString("summary", getString(R.string.coupon_detail_share_tip));
                            params.putString("imageUrl", coupon.getCp_img());
                            params.putString("appName", getString(R.string.app_name));
                            params.putInt("req_type", 1);
                            params.putInt("cflag", 0x00);
                            QQContext.getInstance(CouponDetailActivity.this).doShareToQQ(CouponDetailActivity.this, params);
                            MobclickAgent.onEvent(CouponDetailActivity.this, getString(R.string.umeng_action_share_coupon_to_qq_friend));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void share2Qzone() {
                        try {
                            String htmlUrl = (ApiEndpoints.debugFlag.booleanValue() ? ApiEndpoints.apiHostSnapshot
                                    + "/westore/cp_share?cp_id=" : ApiEndpoints.apiHost
                                    + "/westore/cp_share?cp_id=");
                            final Bundle params = new Bundle();
                            params.putInt("req_type", 1);
                            params.putString("title", coupon.getCp_title());
                            params.putString("summary", getString(R.string.coupon_detail_share_tip));
                            String targetUrl = htmlUrl + coupon.getCp_id();
                            if(getIntent() != null){     //判断优惠券来源
                                boolean isStore = getIntent().getBooleanExtra(INTENT_IS_STORE, true);
                                if(isStore) {
                                    targetUrl += "&coupon_source=offline";
                                } else {
                                    targetUrl += "&coupon_source=shanghu";
                                }
                            }
                            params.putString("targetUrl", targetUrl);
                            // Qzone takes images as an ArrayList. The key is left out entirely
                            // when the coupon has no image, rather than being sent empty.
                            if (!TextUtils.isEmpty(coupon.getCp_img())) {
                                ArrayList<String> imageUrls = new ArrayList<>();
                                imageUrls.add(coupon.getCp_img());
                                params.putStringArrayList("imageUrl", imageUrls);
                            }

                            QQContext.getInstance(CouponDetailActivity.this).doShareToQzone(CouponDetailActivity.this, params);
                            MobclickAgent.onEvent(CouponDetailActivity.this, getString(R.string.umeng_action_share_coupon_to_qq_zone));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Nothing happens on a tap while coupon is still null, so sharing is impossible
                // before the first detail reply.
                shareDialog.show();
            }

        }
    };

    public View.OnClickListener showCardListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Shows the member card dialog with the coupon's card type and number. When no card
            // number is set, it shows an error toast instead. Taps before the coupon loads are
            // ignored.
            if (coupon != null) {
                if (!TextUtils.isEmpty(coupon.getMy_card_no())) {
                    FragmentCardDialog dialog = new FragmentCardDialog();
                    dialog.setCardInfo(coupon.getMy_card_type(), coupon.getMy_card_no());
                    dialog.show(getSupportFragmentManager(), FragmentCardDialog.class.getName());
                } else {
                    ThToast.showErrorMessage(CouponDetailActivity.this, R.string.coupon_detail_card_tip);
                }
            }
        }
    };

    private void initLoadErrorView() {
        loadErrorLayout = (ViewGroup) findViewById(R.id.load_err_re);
        reloadButton = (Button) findViewById(R.id.reload_bu);
        // Retry calls loadDetail directly, without the loading dialog that initData shows. A
        // successful reply restores the content through showCoupon and changeUIModel.
        reloadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadDetail();
            }
        });
    }

    /**
     * Formats the current day as yyyy-MM-dd in the device's default time zone. Appended to the
     * red-dot preference key, it gives each day its own key, so a click flag stored under an
     * earlier day's key is no longer read.
     */
    private String getTodayDate() {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    /**
     * Builds and sends a new detail request on every call. The user id is sent as -1 when none is
     * stored. cp_code and the source come from the current Intent and stay null when there is no
     * Intent.
     */
    private void loadDetail() {
        UserPreference u = new UserPreference(this);
        long uId = u.getLong("user_idv2", Long.valueOf(-1L));
        Intent intent = getIntent();
        String cp_code = null;
        String source = null;
        if (intent != null) {
            cp_code = intent.getStringExtra(INTENT_CP_CODE);
            boolean isStore = intent.getBooleanExtra(INTENT_IS_STORE, true);
            String online = isStore ? "offline" : "shanghu";
            source = online;
        }
        detailRequest = new CouponDetailRequest(this, couponId, uId, orderId, cp_code, source);
        detailRequest.buildRequest();
    }

    private void cancelDetailRequest() {
        // Does nothing if loadDetail has never run.
        if (detailRequest != null) {
            detailRequest.cancel();
        }
    }

    /**
     * Store-mode bottom bar: the share and get buttons are visible and the refund button is
     * hidden. The buy-now label set here is only a first guess; showCoupon and updateButtonState
     * relabel the button once details arrive.
     */
    private void initStoreLayout() {
        shareIcon.setBackgroundResource(R.drawable.button_icon_mycoupon_selector);
        refundButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.VISIBLE);
        if (cashEntity != null) {
            getButton.setText(R.string.coupon_store_buy_now);
        }
        getButton.setVisibility(View.VISIBLE);
        getButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 记录点击位置
                v.getLocationOnScreen(location);
                // Taps before the coupon loads only record the position. A logged-out user (stored
                // id missing, read as -1) is sent to login. Coupons with is_need_buy 1 go to order
                // submission with initialCoupon, the server entity. Other coupons are claimed only
                // when cp_id is non-zero.
                if(coupon != null){
                    UserPreference u = new UserPreference(CouponDetailActivity.this);
                    long uId = u.getLong("user_idv2", Long.valueOf(-1L));
                    if (uId == -1L) {
                        startActivity(new Intent(CouponDetailActivity.this, UserLoginActivity.class));
                    } else {
                        if (coupon.getIs_need_buy() == 1) {       //如果是需要购买
                            startOrderSubmit(initialCoupon);
                        } else {
                            if(coupon.getCp_id() != 0){
                                requestReceiveCoupon(Long.toString(coupon.getCp_id()), Long.toString(uId));
                            }
                        }
                    }
                }

            }
        });

        // The initial enabled state comes from initialCoupon, which at this point is still the
        // launch entity. Only a getstatus of getover disables the button; showCoupon re-checks the
        // state after loading.
        if (initialCoupon != null) {
            if (initialCoupon.getGetstatus() != null && initialCoupon.getGetstatus().compareTo("getover") == 0) {
                getButton.setEnabled(false);
            } else {
                getButton.setEnabled(true);
            }
        } else {
            getButton.setEnabled(true);
        }

        shareButton.setSelected(false);
        // This replaces the shareListener that doInitView bound. In store mode the title-bar icon
        // opens the user's coupon list and closes this screen instead of sharing.
        findViewById(R.id.titlebar_share).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CouponMyListActivity.start(CouponDetailActivity.this);
                finish();
            }
        });
        shareButton.setOnClickListener(shareListener);
        // Making a ViewStub visible inflates its layout in place of the stub. A later lookup by
        // the stub id can then return null, and these checks absorb that when handleIntent runs
        // again from onNewIntent.
        ViewStub storeViewStub = (ViewStub) findViewById(R.id.viewstub_store);
        if (storeViewStub != null) {
            storeViewStub.setVisibility(View.VISIBLE);
        }

        ViewStub detailViewStub = (ViewStub) findViewById(R.id.viewstub_desc);
        if (detailViewStub != null) {
            detailViewStub.setVisibility(View.VISIBLE);
        }
        ViewStub titleViewStub = (ViewStub) findViewById(R.id.viewstub_title2);
        if (titleViewStub != null) {
            titleViewStub.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mine-mode bottom bar: no share or get button, and the title-bar share icon is hidden but
     * still takes its space (INVISIBLE). The barcode stub and the mine title stub are inflated
     * instead of the store title. The refund button starts hidden, and showCoupon decides whether
     * to reveal it.
     */
    private void initMyCouponLayout() {
        refundButton.setVisibility(View.GONE);
        refundButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the same login gate as the get button. The refund takes its id and code
                // from coupon and sends initialCoupon as its payload.
                if (coupon != null) {
                    UserPreference u = new UserPreference(CouponDetailActivity.this);
                    long uId = u.getLong("user_idv2", Long.valueOf(-1L));
                    if (uId == -1L) {
                        startActivity(new Intent(CouponDetailActivity.this, UserLoginActivity.class));
                    } else {
                        startRefund(coupon);
                    }
                }

            }
        });

        View shareBtn = findViewById(R.id.titlebar_share);
        if (shareBtn != null) {
            shareBtn.setVisibility(View.INVISIBLE);
        }
        shareButton.setVisibility(View.GONE);
        getButton.setVisibility(View.GONE);
        ViewStub barcodeViewStub = (ViewStub) findViewById(R.id.viewstub_barcode);
        if (barcodeViewStub != null) {
            barcodeViewStub.setVisibility(View.VISIBLE);
        }
        ViewStub storeViewStub = (ViewStub) findViewById(R.id.viewstub_store);
        if (storeViewStub != null) {
            storeViewStub.setVisibility(View.VISIBLE);
        }
        ViewStub detailViewStub = (ViewStub) findViewById(R.id.viewstub_desc);
        if (detailViewStub != null) {
            detailViewStub.setVisibility(View.VISIBLE);
        }
        ViewStub titleViewStub = (ViewStub) findViewById(R.id.viewstub_mytitle2);
        if (titleViewStub != null) {
            titleViewStub.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Animates a floating coupon icon from the last get-button click toward the share icon. The
     * float view is created at the share icon's position and kept hidden until the animation
     * starts. Half transparency is applied only from HONEYCOMB on, where View.setAlpha exists.
     */
    @SuppressLint("NewApi")
    private void showFloatingAnimation() {

        // 获取分享的位置
        int[] target = new int[2];
        shareIcon.getLocationOnScreen(target);
        floatImage = floatAnimator.createFloatView(this, target[0], target[1], R.drawable.icon_float_coupon_default);
        if (floatImage != null) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                floatImage.setAlpha(0.5f);
            }
            floatImage.setVisibility(View.GONE);
        }

        // 设置起始位置
        floatAnimator.setStartPoint(location[0], location[1]);

        // The target point handed to launch is the same click position used as the start point
        // above.
        final PointF target1 = new PointF(location[0], location[1]);
        floatAnimator.launch(this, target1, floatImage, shareIcon, new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                floatImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                int[] target = new int[2];
                // When the animation ends, the animator's start point moves to the share icon and
                // the float view is hidden.
                shareIcon.getLocationOnScreen(target);
                floatAnimator.setStartPoint(target[0], target[1]);
                floatImage.setVisibility(View.GONE);

                // Here the user id defaults to 0, so a logged-out user reads a key containing 0.
                // User 7 reads coupon_message_is_click7 followed by today's yyyy-MM-dd string.
                long uId = mSharedPreferencesUtil.getLong("user_idv2", Long.valueOf(0L));
                boolean isHaveClicked = mSharedPreferencesUtil.getBoolean("coupon_message_is_click" + uId + getTodayDate(), Boolean.valueOf(false));
                if (haveCouponIcon != null && !isHaveClicked) {
                    haveCouponIcon.setVisibility(View.VISIBLE);// 分享图标旁的红点
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled animation only hides the float view; the red dot is left as it was.
                floatImage.setVisibility(View.GONE);
            }
        });

    }

    /**
     * 更新获取按钮的状态
     */
    private void updateButtonState() {
        // 根据不同状态设置按钮文字
        String cp_satatus = coupon.getGetstatus();
        // This runs after showCoupon's own label choices and after each successful claim, so
        // getstatus has the last word. canget enables the button with buy or get text depending on
        // is_need_buy, hasget disables it with bought or got text, and getover disables it with
        // sold-out text. A null or other status leaves the button unchanged. Example: get_over 0
        // in store mode sets an enabled buy-now button, then hasget turns it into a disabled
        // has-buy button.
        if (cp_satatus != null) {
            if (cp_satatus.equals("canget")) {
                getButton.setEnabled(true);
                if (coupon.getIs_need_buy() == 1) {
                    getButton.setText(R.string.coupon_store_buy_now);
                } else {
                    getButton.setText(R.string.coupon_store_get_now);
                }

            } else if (cp_satatus.equals("hasget")) {
                if (coupon.getIs_need_buy() == 1) {
                    getButton.setText(R.string.coupon_has_buy);
                } else {
                    getButton.setText(R.string.coupon_has_get);
                }
                getButton.setEnabled(false);
            } else if (cp_satatus.equals("getover")) {
                getButton.setEnabled(false);
                getButton.setText(R.string.coupon_store_salegetover);
            }
        }

        // 超出限领数量时禁用按钮
        if (coupon.getExceed_limit() != null && coupon.getExceed_limit() == 1) {
            // exceed_limit 1 disables the button even when the status is canget. The label stays
            // whatever the status set.
            getButton.setEnabled(false);
        }

    }

    /**
     * Starts mine mode with the Intent from buildMyCouponIntent, which describes how each argument
     * is used.
     */
    public static void launchMyCoupon(Context context, String source, long cpId, String type, String cp_code, String order_id, String orderId) {
        context.startActivity(buildMyCouponIntent(context, source, cpId, type, cp_code, order_id, orderId));
    }

    /**
     * Draws a detail reply. A null entity shows the error layout; otherwise every visibility and
     * label rule below runs in order, and later blocks override earlier ones. The bottom bar's
     * visibility is decided last in either case.
     */
    private void showCoupon(CouponEntity coupon) {
        getButton.setEnabled(true);
        if (coupon != null) {
            this.coupon = coupon;
            if (!TextUtils.isEmpty(this.coupon.getCp_img())) {
                // The image is requested through ImageEngine into a hidden SimpleDraweeView that
                // is never added to the layout.
                SimpleDraweeView draweeView = new SimpleDraweeView(this);
                draweeView.setVisibility(View.GONE);
                ImageEngine.getInstance().displayImage(this.coupon.getCp_img(), draweeView);
            }

            if (getIntent() != null) {
                // The card button appears only for a store-source coupon in mine mode, and only
                // when either both launch counts are 0 or the coupon is still valid (timeout 0 or
                // null, isLose not 1, cp_status not 1). Example: use count 1 with timeout 0,
                // isLose 0 and cp_status 0 still shows it.
                boolean isStoreCoupon = getIntent().getBooleanExtra(INTENT_IS_STORE, true);
                if (isStoreCoupon && mType == TYPE_MINE
                        && ((getIntent().getIntExtra(INTENT_IS_USE_CNT, 0) == 0 && getIntent().getIntExtra(INTENT_IS_TIMEOUT_CNT, 0) == 0)
                                || ((coupon.getTimeout() != null && coupon.getTimeout() == 0 || coupon.getTimeout() == null)
                                        && coupon.getIsLose() != 1 && coupon.getCp_status() != 1))) {
                    if (showCardButton != null) {
                        showCardButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    showCardButton.setVisibility(View.GONE);
                }
            }

            // A non-empty refund status combined with is_refund 1 hides the card button even if
            // the rule above showed it.
            if (!TextUtils.isEmpty(this.coupon.getRefund_status()) && this.coupon.getIs_refund() == 1) {
                // 有退款状态时隐藏会员卡按钮
                showCardButton.setVisibility(View.GONE);
            }

            // 优惠券如果有订单号，更新下订单号
            if (!TextUtils.isEmpty(this.coupon.getOrder_id())) {
                orderId = this.coupon.getOrder_id();
            }

            // Relabels only cash coupons that need no purchase; other cash coupons keep the label
            // set earlier.
            if (this.coupon.getCp_type() != null && this.coupon.getCp_type().compareTo("cash") == 0) {
                // 无需购买的代金券显示领取文字
                if (this.coupon.getIs_need_buy() == 0) {
                    getButton.setText(R.string.coupon_store_get_now);
                }
            }

            // 可退款的代金券显示退款按钮
            if (this.coupon.getIs_refund() != null && this.coupon.getIs_refund() == 0 && mType == TYPE_MINE && this.coupon.getCp_type() != null
                    && this.coupon.getCp_type().compareTo("cash") == 0 && this.coupon.getCp_status() == 0 && this.coupon.getIs_need_buy() == 1) {
                if (this.coupon.getTimeout() != null && this.coupon.getTimeout() == 0) {
                    refundButton.setVisibility(View.VISIBLE);
                    refundButton.setEnabled(true);
                } else {
                    refundButton.setEnabled(false);
                }
            } else {
                refundButton.setVisibility(View.GONE);
            }

            // 如果已经领完，则禁用按钮
            if (this.coupon.getGet_over() != null) {
                // Applies only in store mode. get_over 1 shows sold out and disables the button; 0
                // re-enables it with buy or get text. Any other value changes nothing.
                if (this.coupon.getGet_over() == 1 && mType == TYPE_STORE) {
                    getButton.setEnabled(false);
                    getButton.setText(R.string.coupon_store_salegetover);
                } else if (this.coupon.getGet_over() == 0 && mType == TYPE_STORE) {
                    getButton.setEnabled(true);
                    if (this.coupon.getIs_need_buy() == 1) {
                        getButton.setText(R.string.coupon_store_buy_now);
                    } else {
                        getButton.setText(R.string.coupon_store_get_now);
                    }
                }
            }

            // 从我的优惠券进入，如果是退款中状态，显示申请退款的提示
            if (this.coupon.getIs_refund() != null && mType == TYPE_MINE) {
                // is_refund 1 inflates the refund stub. Otherwise the stub, if it has not been
                // inflated yet, stays hidden.
                if (this.coupon.getIs_refund() == 1) {
                    if (findViewById(R.id.viewstub_refund) != null) {
                        findViewById(R.id.viewstub_refund).setVisibility(View.VISIBLE);
                    }
                } else {
                    if (findViewById(R.id.viewstub_refund) != null) {
                        findViewById(R.id.viewstub_refund).setVisibility(View.GONE);
                    }
                }
            } else {
                if (findViewById(R.id.viewstub_refund) != null) {
                    findViewById(R.id.viewstub_refund).setVisibility(View.GONE);
                }
            }

            // Must come after the get_over block, whose label and enabled state it may override.
            updateButtonState();

            // The child fragments receive the entity before the content is made visible.
            dispatchCouponToFragments(coupon);
            changeUIModel(true);

        } else {
            changeUIModel(false);
        }
        // The bar hides only when both the get button and the share button are GONE. The refund
        // button's visibility is not part of this check.
        if (getButton.getVisibility() == View.GONE && shareButton.getVisibility() == View.GONE) {
            bottomBar.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends a claim for the given ids. The reply arrives in onSuccess through the receiveRequest
     * branch.
     */
    private void requestReceiveCoupon(String couponId, String userId) {
        // The loading dialog is reused only if showDialog has already created it. It is made
        // non-cancelable while the claim is pending, and onSuccess or onFailure dismisses it
        // through showDialog(false).
        if (mTHProgressDialog != null) {
            if (mTHProgressDialog.isShowing()) {
                mTHProgressDialog.dismiss();
            }
            mTHProgressDialog.show();
            mTHProgressDialog.setCancelable(false);
        }
        UserPreference u = new UserPreference(CouponDetailActivity.this);
        // An empty token is sent when none is stored. The source follows the same offline or
        // shanghu rule as loadDetail, and stays null when there is no Intent.
        String accessToken = u.getString("access_tokenv2", "");
        Intent intent = getIntent();
        String online = null;
        if (intent != null) {
            boolean isStore = intent.getBooleanExtra(INTENT_IS_STORE, true);
            if (isStore) {
                online = "offline";
            } else {
                online = "shanghu";
            }
        }
        receiveRequest = new ReceiveCouponRequest(this, couponId, userId, accessToken, online);
        receiveRequest.buildRequest();
    }

    /**
     * Builds a mine-mode launch Intent. No INTENT_ENTITY is added, so initialCoupon stays null
     * until the detail reply arrives.
     */
    @NonNull
    public static Intent buildMyCouponIntent(Context context, String source, long cpId, String type, String cp_code, String order_id, String orderId) {
        Intent intent = new Intent(context, CouponDetailActivity.class);

        // 延续上个页面的 trace_number
        if(context instanceof Activity && ((Activity)context).getIntent() != null) {
            String shareTraceKey = ((Activity)context).getIntent().getStringExtra("trace_number");
            if(!TextUtils.isEmpty(shareTraceKey)){
                intent.putExtra("trace_number", shareTraceKey);
            }
        }

        intent.putExtra(INTENT_TYPE, TYPE_MINE);
        // For type cash, in any letter case, a CouponEntity holding only the id and the type goes
        // into INTENT_IS_CASH. For other types nothing is added, and handleIntent reads null.
        CouponEntity cashEntity = new CouponEntity();
        if (!TextUtils.isEmpty(type) && type.compareToIgnoreCase("cash") == 0) {
            cashEntity.setCp_id(cpId);
            cashEntity.setCpid(cpId);
            cashEntity.setType(type);
            cashEntity.setCp_type(type);
            intent.putExtra(INTENT_IS_CASH, cashEntity);
        }

        // A source of shanghu maps to is_store false and any other non-empty source to true. A
        // null or empty source adds no extra, and readers then default to true.
        if (!TextUtils.isEmpty(source)) {
            if (source.compareTo("shanghu") == 0) {
                intent.putExtra(INTENT_IS_STORE, false);
            } else {
                intent.putExtra(INTENT_IS_STORE, true);
            }
        }

        intent.putExtra(INTENT_ID, cpId);
        intent.putExtra(INTENT_CP_CODE, cp_code);
        // Only orderId is written to INTENT_ORDER_ID.
        intent.putExtra(INTENT_ORDER_ID, orderId);
        return intent;
    }

    /**
     * Starts store mode with the Intent from buildStoreCouponIntent.
     */
    public static void launchStoreCoupon(Context context, String source, long cpId, String type, String cp_code, String order_id, String orderId) {
        context.startActivity(buildStoreCouponIntent(context, source, cpId, type, cp_code, order_id, orderId));
    }

    @NonNull
    public static Intent buildStoreCouponIntent(Context context, String source, long cpId, String type, String cp_code, String order_id, String orderId) {
        Intent intent = new Intent(context, CouponDetailActivity.class);

        // 延续上个页面的 trace_number
        if(context instanceof Activity && ((Activity)context).getIntent() != null) {
            String shareTraceKey = ((Activity)context).getIntent().getStringExtra("trace_number");
            if(!TextUtils.isEmpty(shareTraceKey)){
                intent.putExtra("trace_number", shareTraceKey);
            }
        }

        intent.putExtra(INTENT_TYPE, TYPE_STORE);
        CouponEntity cashEntity = new CouponEntity();
        if (!TextUtils.isEmpty(type) && type.compareToIgnoreCase("cash") == 0) {
            cashEntity.setCp_id(cpId);
            cashEntity.setCpid(cpId);
            cashEntity.setType(type);
            cashEntity.setCp_type(type);
            intent.putExtra(INTENT_IS_CASH, cashEntity);
        }
        // Unlike the mine builder, this always adds INTENT_ENTITY, as an empty CouponEntity when
        // the type is not cash. initialCoupon is therefore non-null from launch in store mode.
        intent.putExtra(INTENT_ENTITY, cashEntity);
        if (!TextUtils.isEmpty(source)) {
            if (source.compareTo("shanghu") == 0) {
                intent.putExtra(INTENT_IS_STORE, false);
            } else {
                intent.putExtra(INTENT_IS_STORE, true);
            }
        }
        intent.putExtra(INTENT_ID, cpId);
        intent.putExtra(INTENT_CP_CODE, cp_code);
        intent.putExtra(INTENT_ORDER_ID, orderId);
        return intent;
    }

    /**
     * Opens order submission with the entity in the order extra and isFromDetail set to true. From
     * the get button, the entity is initialCoupon.
     */
    private void startOrderSubmit(CouponEntity entity) {
        Intent intent = new Intent();
        intent.setClass(this, OrderCouponSubmitActivity.class);
        intent.putExtra("order", entity);
        intent.putExtra("isFromDetail", true);
        startActivity(intent);
    }

    private void startRefund(CouponEntity entity) {
        Intent intent = new Intent();
        intent.setClass(this, OrderRefundActivity.class);
        // A non-numeric or missing order id leaves the orderId extra out rather than failing
        // Long.parseLong.
        if (SignUtils.isNumeric(orderId)) {
            intent.putExtra("orderId", Long.parseLong(orderId));
        }
        // The source set here changes the initialCoupon object held by this activity, not a
        // separate copy, before that object is sent as dataCoupon.
        boolean isStore = getIntent().getBooleanExtra(INTENT_IS_STORE, true);
        if (isStore) {
            if (initialCoupon != null) {
                initialCoupon.setSource("offline");
            }
        } else {
            if (initialCoupon != null) {
                initialCoupon.setSource("shanghu");
            }
        }

        intent.putExtra("dataCoupon", initialCoupon);
        intent.putExtra("isStore", isStore);
        intent.putExtra("refundType", 1);
        // Id and code come from the entity argument, while the payload is initialCoupon, so the
        // two can come from different objects.
        intent.putExtra("couponId", entity.getCp_id());
        intent.putExtra("couponCode", entity.getCp_code());
        startActivity(intent);
    }

    /**
     * Switches between the scrolling content and the retry layout; exactly one of the two is
     * visible afterwards.
     */
    private void changeUIModel(boolean isSuccessful) {
        if (isSuccessful) {
            scrollView.setVisibility(View.VISIBLE);
            loadErrorLayout.setVisibility(View.GONE);
        } else {
            loadErrorLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示领取优惠券的结果，失败时提示消息
     */
    private void showReceiveResult(boolean isSuccess, String message) {
        // Success shows nothing here; the caller plays the path animation instead.
        if (!isSuccess) {
            ThToast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the launch extras into fields and sets up the layout for the mode. It runs from
     * doInitView and again from onNewIntent, after setIntent.
     */
    private void handleIntent(Intent intent) {
        if (scrollView != null) {
            // The content stays hidden until a detail reply makes it visible through
            // changeUIModel.
            scrollView.setVisibility(View.INVISIBLE);
        }

        if (intent != null) {
            mType = intent.getIntExtra(INTENT_TYPE, TYPE_STORE);
            couponId = intent.getLongExtra(INTENT_ID, -1L);
            orderId = intent.getStringExtra(INTENT_ORDER_ID);
            cashEntity = (CouponEntity) intent.getSerializableExtra(INTENT_IS_CASH);
            initialCoupon = (CouponEntity) intent.getSerializableExtra(INTENT_ENTITY);
            // Mine mode needs both a token and a non-zero user id. Otherwise it opens login and
            // finishes this screen, but the rest of this method still runs on the finishing
            // activity.
            if (mType == TYPE_MINE) {
                if (mSharedPreferencesUtil == null) {
                    mSharedPreferencesUtil = new UserPreference(null);
                }
                long uId = mSharedPreferencesUtil.getLong("user_idv2", Long.valueOf(0L));
                String token = mSharedPreferencesUtil.getString("access_tokenv2", null);
                if (token == null || uId == 0L) {

                    Intent intentLogin = new Intent(CouponDetailActivity.this, UserLoginActivity.class);
                    startActivity(intentLogin);
                    finish();

                }
            }
        }

        if (showCardButton != null) {
            // The card button is hidden on every entry; showCoupon decides again whether to show
            // it.
            showCardButton.setVisibility(View.GONE);
        }
        // ShareImageManager's flag is held by its shared instance, so each mode sets it here and
        // onDestroy sets it back to true.
        switch (mType) {
            case TYPE_MINE:
                initMyCouponLayout();
                //我的优惠券不支持分享
                ShareImageManager.getInstance().setShareEnabled(false);
                break;
            case TYPE_STORE:
                initStoreLayout();
                //门店优惠券支持分享
                ShareImageManager.getInstance().setShareEnabled(true);
                break;
            default:
                break;
        }

        // The PathView is attached to the window's decor view, above the whole layout, so the
        // claim animation in onSuccess can draw across every view.
        pathView = new PathView(this);
        ((ViewGroup)getWindow().getDecorView()).addView(pathView);
    }

    @Override
    public void onPositionChanged(int couponCount, int activityCount, int cashCount) {
        //判读是否显示红点
        long uId = mSharedPreferencesUtil.getLong("user_idv2", Long.valueOf(0L));
        boolean isHaveClicked = mSharedPreferencesUtil.getBoolean("coupon_message_is_click" + uId + getTodayDate(), Boolean.valueOf(false));
        if((couponCount == 0 && activityCount == 0 && cashCount == 0) || isHaveClicked){
            if(haveCouponIcon != null) {
                haveCouponIcon.setVisibility(View.GONE);
            }
        }else{
            if(haveCouponIcon != null) {
                haveCouponIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // Pull-down disables further pull-down and reloads when there is a valid id. onSuccess and
        // onFailure complete the refresh state. Pull-up only disables pull-up loading.
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<PullScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<PullScrollView> refreshView) {
                scrollView.setPullRefreshEnabled(false);
                if (couponId > 0L) {
                    loadDetail();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<PullScrollView> refreshView) {
                scrollView.setPullLoadEnabled(false);
            }
        });
        initData();
    }

    private void initData() {
        // Depends on couponId having been set by handleIntent. Shows the loading dialog first; it
        // is dismissed when the reply or failure arrives.
        if (couponId > 0L) {
            showDialog(true);
            loadDetail();
        }
    }

    @Override
    public void doInitView() {
        super.doInitView();

        // This registration is paired with deleteObserver in onDestroy. Each notification clears
        // coupon and reloads in update.
        CouponObservable.getInstance().addObserver(this);

        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.titlebar_center_title)).setText(R.string.coupon_detail_title);
        findViewById(R.id.titlebar_share).setOnClickListener(shareListener);
        shareIcon = (ImageView) findViewById(R.id.iv_share);
        haveCouponIcon = (ImageView) findViewById(R.id.iv_coupon_have);

        scrollView = (PullToRefreshScrollView) findViewById(R.id.coupon_scrollview);

        // The detail content is inflated without a parent and then added as the child of the
        // pull-to-refresh scroll view.
        contentView = LayoutInflater.from(this).inflate(R.layout.activity_coupon_detail_content, null, false);
        ((PullScrollView) (scrollView.getRefreshableView())).addView(contentView);

        bottomBar = (ViewGroup) findViewById(R.id.ll_bt);
        refundButton = (Button) findViewById(R.id.bt_refund);
        shareButton = (Button) findViewById(R.id.bt_share);
        getButton = (Button) findViewById(R.id.bt_get);

        showCardButton = (Button) findViewById(R.id.bt_showcard);
        showCardButton.setOnClickListener(showCardListener);
        if (showCardButton != null) {
            showCardButton.setVisibility(View.GONE);
        }
        // 初始化隐藏底部按钮
        if (bottomBar != null) {
            // The bar stays hidden until showCoupon has decided which of its buttons to show.
            bottomBar.setVisibility(View.GONE);
        }

        initLoadErrorView();

        handleIntent(getIntent());
    }

    @Override
    public int getContentView() {
        return R.layout.activity_coupon_detail;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (scrollView != null && scrollView.getRefreshableView() != null) {
            ((PullScrollView) scrollView.getRefreshableView()).setOnScrollChangedListener(new PullScrollView.OnScrollChangedListener() {
                @Override
                public void onScrolled(int l, int t, int oldl, int oldt) {
                    // Turns on the scroll-to-top control once the content's bottom is below three
                    // quarters of the screen height and the scroll offset passes a third of the
                    // content height. With a 1600 px screen, the bottom must exceed 1200; for
                    // content spanning 0 to 1500, scrollY must exceed 500.
                    if(((PullScrollView) scrollView.getRefreshableView()).getBottom() > getResources().getDisplayMetrics().heightPixels
                            - getResources().getDisplayMetrics().heightPixels / 4
                            && ((PullScrollView) scrollView.getRefreshableView()).getScrollY() > (((PullScrollView) scrollView.getRefreshableView())
                            .getBottom() - ((PullScrollView) scrollView.getRefreshableView()).getTop()) / 3
                            ) {
                        setIsUpScrollViewAble(true);
                    } else {
                        setIsUpScrollViewAble(false);
                    }

                }
            });
        }
    }

    @Override
    public void onDestroy() {
        showDialog(false);
        floatAnimator.release(this);
        cancelDetailRequest();
        CouponObservable.getInstance().deleteObserver(this);
        // 退出时恢复分享
        ShareImageManager.getInstance().setShareEnabled(true);
        super.onDestroy();
    }

    @Override
    public void onFailure(SecureModel secureModel, VolleyError error) {
        if (secureModel == couponCountRequest){
            super.onFailure(secureModel, error);
            return;
        }
        if (showCardButton != null) {
            showCardButton.setVisibility(View.GONE);
        }
        showDialog(false);
        scrollView.onPullDownRefreshComplete();
        scrollView.onPullUpRefreshComplete();
        // Only a failed detail load with nothing on screen shows the error layout; a failed
        // refresh keeps the coupon already shown.
        if (secureModel == detailRequest && coupon == null) {
            changeUIModel(false);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        couponId = intent.getLongExtra(INTENT_ID, -1L);
        if (couponId == -1L) {
            return;
        }
        coupon = null;
        setIntent(intent);
        handleIntent(intent);
        initData();
    }

    @Override
    public void onSuccess(SecureModel secureModel, Object result) {
        if (secureModel == couponCountRequest){
            super.onSuccess(secureModel, result);
            return;
        }
        showDialog(false);
        scrollView.onPullDownRefreshComplete();
        scrollView.onPullUpRefreshComplete();
        if (showCardButton != null) {
            showCardButton.setVisibility(View.GONE);
        }

        if (((BaseEntity) result).getCode() != 200) {
            // A non-200 code on a claim reply equal to 40004 opens the VIP limit dialog. Any other
            // failure code shows the server message as an error toast.
            if (receiveRequest == secureModel && ((BaseEntity) result).getCode() == 40004) {
                showVipLimitDialog(this, ((BaseEntity) result).getMessage());
            } else {
                setIsUpScrollViewAble(false);
                ThToast.showError(this, ((BaseEntity) result).getMessage());
            }
        } else {
            if (detailRequest == secureModel) {
                // Storing the reply in initialCoupon as well as showing it means later order and
                // refund actions use the latest server data rather than the launch extras.
                initialCoupon = (CouponEntity) result;
                showCoupon((CouponEntity) result);
            } else if (receiveRequest == secureModel) {
                try {
                    // If the reply is not a ReceiveCouponEntity, the cast throws and the catch
                    // block shows the generic claim failure.
                    ReceiveCouponEntity receiveCouponEntity = (ReceiveCouponEntity) result;
                    if (receiveCouponEntity != null) { // 成功（领取）
                        if (receiveCouponEntity.getCode() == 200) {
                            if (scrollView != null) {
                                scrollView.setVisibility(View.VISIBLE);
                            }
                            showReceiveResult(true, receiveCouponEntity.getMessage());
                            if (coupon != null) {
                                ((ReceiveCouponEntity) receiveCouponEntity).setCp_id(coupon.getCp_id());
                                boolean isStore = getIntent().getBooleanExtra(INTENT_IS_STORE, true);
                                if (isStore) {
                                    receiveCouponEntity.setSource("offline");
                                } else {
                                    receiveCouponEntity.setSource("shanghu");
                                }
                                // The position comes from INTENT_POS and is -1 when absent.
                                receiveCouponEntity.setPos(getIntent().getIntExtra(INTENT_POS, -1));
                            }

                            // 通知观察者
                            CouponNotifier.getInstance().notifyObservers(receiveCouponEntity);
                            if (coupon != null) {
                                coupon.setGetstatus(receiveCouponEntity.getGetstatus());
                                // Updates the local copy without reloading: the status comes from
                                // the reply and the claimed count goes up by one, for example from
                                // 10 to 11.
                                coupon.setCp_geted_number(coupon.getCp_geted_number() + 1);
                            }

                            // The fragments and the get button are refreshed from the locally
                            // updated coupon.
                            dispatchCouponToFragments(coupon);

                            // 更新按钮状态
                            updateButtonState();

                            // 友盟统计:领取优惠券
                            MobclickAgent.onEvent(this, getString(R.string.umeng_action_get_coupons));

                            // 飞向分享图标的动画效果
                            int[] location = new int[2];
                            // The path animation targets the share icon's screen position and
                            // size, matching the icon's current layout.
                            shareIcon.getLocationOnScreen(location);
                            pathView.animateTo(location[0], location[1], shareIcon.getWidth(), shareIcon.getHeight());
                        } else {
                            showReceiveResult(false, receiveCouponEntity.getMessage());
                        }
                    } else {
                        // 若领取失败，显示领取失败
                        showReceiveResult(false, getString(R.string.coupon_detail_get_fail));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // 若领取失败，显示领取失败
                    showReceiveResult(false, getString(R.string.coupon_detail_get_fail));
                }
            }
        }
    }

    @Override
    public void onUpScrollViewClick() {
        if (scrollView != null && scrollView.getRefreshableView() != null) {
            ((PullScrollView) scrollView.getRefreshableView()).smoothScrollTo(0, 0);
        }
    }

    private void dispatchCouponToFragments(CouponEntity coupon) {
        // Pushes the entity to each fragment slot that exists. A slot whose fragment is not found
        // is skipped, so one call serves both modes.
        AbstractFragment frag = (AbstractFragment) getSupportFragmentManager().findFragmentById(R.id.frag_coupon_barcode);
        if (frag != null) {
            frag.setData(coupon);
        }

        frag = (AbstractFragment) getSupportFragmentManager().findFragmentById(R.id.frag_coupon_desc);
        if (frag != null) {
            frag.setData(coupon);
        }

        frag = (AbstractFragment) getSupportFragmentManager().findFragmentById(R.id.frag_coupon_store);
        if (frag != null) {
            frag.setData(coupon);
        }
        frag = (AbstractFragment) getSupportFragmentManager().findFragmentById(R.id.frag_coupon_refund);
        if (frag != null) {
            frag.setData(coupon);
        }

        frag = (AbstractFragment) getSupportFragmentManager().findFragmentById(R.id.frag_coupon_title);
        if (frag != null) {
            frag.setData(coupon);
        }

        frag = (AbstractFragment) getSupportFragmentManager().findFragmentById(R.id.frag_coupon_near_title);
        if (frag != null) {
            frag.setData(coupon);
        }

        frag = (AbstractFragment) getSupportFragmentManager().findFragmentById(R.id.frag_coupon_near_store);
        if (frag != null) {
            frag.setData(coupon);
        }
        frag = (AbstractFragment) getSupportFragmentManager().findFragmentById(R.id.frag_coupon_title2);
        if (frag != null) {
            frag.setData(coupon);
        }
        frag = (AbstractFragment) getSupportFragmentManager().findFragmentById(R.id.frag_mycoupon_title2);
        if (frag != null) {
            frag.setData(coupon);
        }
    }

    @Override
    public void showDialog(boolean ifShow) {
        // The dialog is created only when asked to show. A hide request before it exists does
        // nothing.
        if (mTHProgressDialog == null && ifShow) {
            mTHProgressDialog = LoadingDialog.create(this);
            mTHProgressDialog.setMessage(R.string.loading);
        }
        if (mTHProgressDialog != null) {
            if (ifShow) {
                // An already visible dialog is dismissed and shown again rather than stacked.
                if (mTHProgressDialog.isShowing()) {
                    mTHProgressDialog.dismiss();
                }
                mTHProgressDialog.show();
            } else {
                mTHProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Any CouponObservable notification drops the current coupon and reloads. If that reload
        // fails, the error layout replaces the content.
        coupon = null;
        loadDetail();
    }

    /**
     * Shows the VIP card limit dialog.
     */
    public static void showVipLimitDialog(final Activity activity, String message) {
        // Builds a two-button dialog that shows the server message. The cancel button closes it;
        // the confirm button closes it and opens the member card screen.
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_coupon_vip_limit, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setView(view);
        Button cancelBtn = (Button) view.findViewById(R.id.dialog_btn_cancel);
        Button okBtn = (Button) view.findViewById(R.id.dialog_btn_ok);
        TextView contentText = (TextView) view.findViewById(R.id.dialog_common_content);

        Rect mainRect = new Rect();
        dialog.getWindow().getDecorView().getWindowVisibleDisplayFrame(mainRect);
        // The width is the visible frame's right edge minus 36 dp. At density 2 with a right edge
        // of 1080 px, that gives 1080 − 72 = 1008 px; the height wraps the content.
        int width = (int) (mainRect.right - 36.0F * activity.getResources().getDisplayMetrics().density);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        cancelBtn.setText(R.string.cancel);
        contentText.setText(message);
        okBtn.setText(R.string.see_vip_rule);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                UserCardActivity2.start(activity);
            }
        });
        dialog.show();
    }

    /**
     * These static helpers let code holding an activity reference reach its private methods and
     * fields; they add no logic of their own.
     */
    public static void openOrderSubmit(CouponDetailActivity activity, CouponEntity couponEntity) {
        activity.startOrderSubmit(couponEntity);
    }

    public static void openRefund(CouponDetailActivity activity, CouponEntity couponEntity) {
        activity.startRefund(couponEntity);
    }

    public static void requestReceiveCoupon(CouponDetailActivity activity, String couponId, String userId) {
        activity.requestReceiveCoupon(couponId, userId);
    }

    /**
     * Reloads without the loading dialog, as the retry button does.
     */
    public static void reloadDetail(CouponDetailActivity activity) {
        activity.loadDetail();
    }

    /**
     * Returns null until showFloatingAnimation has created the float view.
     */
    public static ImageView floatImageOf(CouponDetailActivity activity) {
        return activity.floatImage;
    }

    public static Long getCouponId(CouponDetailActivity activity) {
        return activity.couponId;
    }
    
    public static CouponEntity getCoupon(CouponDetailActivity activity) {
        return activity.coupon;
    }
    
    public static PullToRefreshScrollView getScrollView(CouponDetailActivity activity) {
    	return activity.scrollView;
    }
    
    public static CouponEntity getInitialCoupon(CouponDetailActivity activity) {
    	return activity.initialCoupon;
    }
    
    /**
     * Returns the array itself, so a caller's writes change the click position that
     * showFloatingAnimation reads.
     */
    public static int[] getLocation(CouponDetailActivity activity) {
        return activity.location;
    }
    
    public static ImageView getShareIcon(CouponDetailActivity activity) {
        return activity.shareIcon;
    }
    
    public static DropAnimator getFloatAnimator(CouponDetailActivity activity) {
        return activity.floatAnimator;
    }
    
    /**
     * Returns the same yyyy-MM-dd string that the red-dot preference keys use.
     */
    public static String getTodayDateString(CouponDetailActivity activity) {
        return activity.getTodayDate();
    }
    
    public static ImageView getHaveCouponIcon(CouponDetailActivity activity) {
        return activity.haveCouponIcon;
    }
    
}
