/*
 * Builds the account tab shown inside MainActivityNew: a pull-to-refresh scroll view wraps a
 * separately inflated content layout whose entries open order lists, coupons, receipts, settings
 * and pages routed through UrlRouter. UserInfoPresenter does the loading and reports back through
 * the MineContract.MineView callbacks (user info, coupon count, order stats, receipt state,
 * message count), while ads are fetched on their own with AdModel and drawn as full-width images.
 * Coupon and message counts are cached in the host activity's data manager and reused unless a
 * pull-down refresh is in progress. The callbacks rely on onAttach having set mainActivity and on
 * initView having bound the view fields before they run.
 */
package cn.fenvonix.westore.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.thbase.app.MyTHBaseFragment;
import cn.fenvonix.thbase.model.THBaseRequest;
import cn.fenvonix.thbase.model.ResponseCallback;
import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.ui.pulltorefresh.PullScrollView;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshBase;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshScrollView;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.ErrorHandler;
import cn.fenvonix.westore.common.badge.CartUtils;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.common.utils.OverlayTip;
import cn.fenvonix.westore.models.AdModel;
import cn.fenvonix.westore.models.entity.AdEntity;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.coupon.CouponCountEntity;
import cn.fenvonix.westore.models.entity.mine.MemberEntity;
import cn.fenvonix.westore.models.entity.mine.ProfileEntity;
import cn.fenvonix.westore.models.entity.mine.UserInfoEntity;
import cn.fenvonix.westore.models.entity.order.OrderStatusStatEntity;
import cn.fenvonix.westore.ui.ShowTextActivity;
import cn.fenvonix.westore.ui.base.UserSession;
import cn.fenvonix.westore.ui.coupon.mine.CouponExchangeActivity;
import cn.fenvonix.westore.ui.coupon.mine.CouponMyListActivity;
import cn.fenvonix.westore.ui.home.MainActivityNew;
import cn.fenvonix.westore.ui.hometype.common.UrlRouter;
import cn.fenvonix.westore.ui.message.MsgNewListActivity;
import cn.fenvonix.westore.ui.mine.distribution.view.MineContract;
import cn.fenvonix.westore.ui.mine.distribution.presenter.UserInfoPresenter;
import cn.fenvonix.westore.ui.mine.distribution.DistributionHomeActivity;
import cn.fenvonix.westore.ui.mine.invite.InviteGiftActivity;
import cn.fenvonix.westore.ui.mine.order.comment.order.CommentCenterActivity;
import cn.fenvonix.westore.ui.mine.order.list.OrderListActivityNew;
import cn.fenvonix.westore.ui.mine.receipts.ElectronicReceiptsActivity;
import cn.fenvonix.westore.ui.mine.receipts.fragment.OpenReceiptsDialog;
import cn.fenvonix.westore.ui.mine.settings.MineInfoActivity;
import cn.fenvonix.westore.ui.mine.settings.SettingsActivity;
import cn.fenvonix.westore.ui.mine.usercard.UserCardActivity2;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;

import java.net.URL;
import java.util.List;

/**
 * Acts as click handler for every entry, as refresh listener for the scroll view and as the view
 * the presenter reports results to.
 */
public class MineFragment extends MyTHBaseFragment implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener<PullScrollView>, MineContract.MineView
{

    /**
     * Passed to startActivityForResult when MineInfoActivity is opened from the avatar or info
     * area, and matched again in onActivityResult.
     */
    public static final int REQUEST_CODE_MINE_INFO = 1;

    /**
     * Created in initData with the current UserSession; every user, coupon, order and receipt load
     * goes through it.
     */
    public UserInfoPresenter   presenter;
    public LinearLayout                   adsLayout;
    public PullToRefreshScrollView        scrollView;
    public ViewGroup                      infoLayout, nameLayout;
    public TextView                       nameView;
    public TextView                   levelView;
    // 订单
    public View                           noPaymentLayout, noShipmentLayout, receiveLayout, feedbackLayout;
    public View                           contentLayout;
    /**
     * Red count labels on the four order entries; onOrderStatusLoaded looks the same ids up again
     * instead of reading these fields.
     */
    public TextView                       noPaymentBadge, noShipmentBadge, receiveBadge, feedbackBadge;

    public View                           payView;
    public SimpleDraweeView               headImageView;

    /**
     * Entry views found in initView; most are wired to onClick, while couponBadgeView is only
     * shown or hidden by the coupon callbacks and tipsView only by setLoggedIn.
     */
    public View                           orderView, favoriteView, tipsView, cardView,
                                                   settingsView, customerServiceView, giftView, printingView, mineCouponView,
                                                   receiptsView,couponBadgeView,shopCardView,exchangeView;
    public TextView                       cardTitleView, cardSubtitleView;
    public TextView                           messageNoticeView;
    /**
     * Shown only when onPageSelected receives page 1, and hidden again when the printing entry is
     * tapped.
     */
    public ImageView                      printingRedDot;
    public Button                         loginButton;
    /**
     * Last ad response whose code was SC_OK; a failed or non-OK reload leaves the previous value,
     * and renderAds returns early while it is still null.
     */
    public AdEntity adEntity;

    @Override
    public View onCreateMy(Bundle savedInstanceState)
    {
        return setContentView(R.layout.activity_mine);
    }


    @Override
    public void initData()
    {
        super.initData();
        // The presenter must exist before onResume and the click handlers call it, and it takes
        // the session singleton for its token.
        presenter = new UserInfoPresenter(getActivity(), this);
        presenter.setTokenInfo(UserSession.getInstance());
        // Ads are requested as soon as data is initialised, independently of the user info load.
        loadAds();
    }

    @Override
    public void initView()
    {

        scrollView = (PullToRefreshScrollView) findViewById(R.id.mine_scrollview);

        // The entries live in a layout inflated with no parent and placed inside the scroll view's
        // refreshable child, so their lookups go through contentLayout rather than the fragment
        // root.
        contentLayout = LayoutInflater.from(getActivity())
                .inflate(R.layout.fragment_mine, null, false);
        ((PullScrollView) scrollView.getRefreshableView()).addView(contentLayout);

        infoLayout = (ViewGroup) contentLayout.findViewById(R.id.ll_info);
        headImageView = (SimpleDraweeView) contentLayout.findViewById(R.id.mine_head_image);

        nameView = (TextView) contentLayout.findViewById(R.id.mine_name_text);

        nameLayout = (ViewGroup) findViewById(R.id.ll_mine_name);
        levelView = (TextView) contentLayout.findViewById(R.id.tv_user_level);

        orderView = contentLayout.findViewById(R.id.mine_order);

        loginButton = (Button) contentLayout.findViewById(R.id.mine_login);
        favoriteView = contentLayout.findViewById(R.id.mine_favorite);
        tipsView = contentLayout.findViewById(R.id.mine_tips);
        cardView = contentLayout.findViewById(R.id.mine_card);
        settingsView = contentLayout.findViewById(R.id.mine_set);

        receiptsView = contentLayout.findViewById(R.id.mine_receipts);

        payView = contentLayout.findViewById(R.id.mine_pay);
        shopCardView = contentLayout.findViewById(R.id.mine_shop_card);
        mineCouponView = contentLayout.findViewById(R.id.mine_coupon1);
        couponBadgeView = contentLayout.findViewById(R.id.iv_coupon_have1);
        customerServiceView = contentLayout.findViewById(R.id.mine_cust);
        exchangeView = contentLayout.findViewById(R.id.mine_exchange);
        printingView = contentLayout.findViewById(R.id.printing);
        giftView = contentLayout.findViewById(R.id.mine_gift);

        noPaymentLayout = contentLayout.findViewById(R.id.nopayment_lin);
        noShipmentLayout = contentLayout.findViewById(R.id.noshipment_lin);
        receiveLayout = contentLayout.findViewById(R.id.recive_lin);
        feedbackLayout = contentLayout.findViewById(R.id.feedback_lin);

        messageNoticeView = (TextView) contentLayout.findViewById(R.id.bar_messsage_notice);

        printingRedDot = (ImageView) contentLayout.findViewById(R.id.ivRed);

        contentLayout.findViewById(R.id.title_bar_messsage_lin)
                .setOnClickListener(this);

        payView.setOnClickListener(this);
        shopCardView.setOnClickListener(this);
        mineCouponView.setOnClickListener(this);

        adsLayout = (LinearLayout) contentLayout.findViewById(R.id.ads);
        orderView.setOnClickListener(this);
        exchangeView.setOnClickListener(this);

        printingView.setOnClickListener(this);
        favoriteView.setOnClickListener(this);
        receiptsView.setOnClickListener(this);
        settingsView.setOnClickListener(this);
        cardView.setOnClickListener(this);
        customerServiceView.setOnClickListener(this);
        giftView.setOnClickListener(this);
        infoLayout.setOnClickListener(this);

        noPaymentLayout.setOnClickListener(this);
        noShipmentLayout.setOnClickListener(this);
        receiveLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);

        loginButton.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        headImageView.setOnClickListener(this);
        messageNoticeView.setOnClickListener(this);

        // Only pull-down refresh is enabled, which is why onPullUpToRefresh has no body.
        scrollView.setPullLoadEnabled(false);
        scrollView.setPullRefreshEnabled(true);
        scrollView.setOnRefreshListener(this);

        noPaymentBadge = (TextView) contentLayout.findViewById(R.id.nopayment_image_red);
        noShipmentBadge = (TextView) contentLayout.findViewById(R.id.noshipment_image_red);
        receiveBadge = (TextView) contentLayout.findViewById(R.id.recive_image_red);
        feedbackBadge = (TextView) contentLayout.findViewById(R.id.feedback_image_red);

    }

    /**
     * Requests the ads for this page; both callbacks end the refresh indicator first, so a
     * pull-down spinner stops whether the request succeeds, returns an error code or fails
     * outright.
     */
    private void loadAds() {
        AdModel adModel = new AdModel(new ResponseCallback() {
            @Override
            public void onFailure(THBaseRequest request, VolleyError error) {
                onAdFailed((AdModel) request, error);
            }

            @Override
            public void onSuccess(THBaseRequest request, Object data) {
                onAdLoaded((AdModel) request, (AdEntity) data);
            }

            public void onAdLoaded(AdModel request, AdEntity data) {
                scrollView.onPullDownRefreshComplete();
                scrollView.onPullUpRefreshComplete();
                // A non-OK code keeps the ads already shown and only toasts the server message;
                // the isAdded check keeps getActivity from being used after the fragment has been
                // detached.
                if (data.getCode() == BaseEntity.SC_OK) {
                    adEntity = data;
                    renderAds();
                } else if (isAdded()) {
                    ThToast.makeText(getActivity(), data.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            public void onAdFailed(AdModel request, VolleyError error)
            {
                scrollView.onPullDownRefreshComplete();
                scrollView.onPullUpRefreshComplete();
                if (isAdded()) {
                    new ErrorHandler().handleError(getActivity(), request, error);
                }
            }
        });
        // The request is tagged with location "my", and renderAds reads the result list through
        // getMy.
        adModel.addParam("location", "my");
        adModel.buildRequest();
    }

    /**
     * Rebuilds the ad strip from scratch on each call: it clears the container, then adds one
     * image per ad at the full decor width with a height that keeps the ad's aspect ratio.
     */
    private void renderAds() {
        if (adEntity == null || !isAdded()) {
            return;
        }
        ViewGroup adsLayout = this.adsLayout;
        adsLayout.removeAllViews();
        // The decor view width stands in for the screen width and is 0 until the window has been
        // laid out once.
        int screenWidth = getActivity()
                .getWindow()
                .getDecorView()
                .getWidth();
        // An 8dp gap below each image, converted to pixels; at a density of 2.0 this gives 16 px.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        if (screenWidth == 0) {
            // The window has not been laid out yet; try again once it has a width
            adsLayout.post(new Runnable() {
                @Override
                public void run() {
                    renderAds();
                }
            });
        }
        else {
            // Any exception while building, such as a null ad list, is printed and stops further
            // ads from being added; images already added stay in the layout.
            try {
                SimpleDraweeView imageView;
                AdEntity.InfoBean ad;
                // One listener serves every image and reads its ad from the view tag, so each
                // image must get its tag (set below) for a tap to work; an empty link makes the
                // tap do nothing.
                View.OnClickListener adClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdEntity.InfoBean ad = (AdEntity.InfoBean) v.getTag();
                        String link = ad.getPic_link();
                        if (!TextUtils.isEmpty(link)) {
                            UrlRouter.getInstance(getActivity()).parse(link);
                        }
                    }
                };
                List<AdEntity.InfoBean> ads = adEntity.getMy();
                for (int i = 0; i < ads.size(); i++) {
                    ad = ads.get(i);
                    imageView = new SimpleDraweeView(getActivity());
                    // Scales the ad's stored size to the screen width; for a 1080 px wide screen
                    // and a 750 x 300 ad the height is 1080 * 300 / 750 = 432 px.
                    int height = (int) (screenWidth * ad.getPic_height() / ad.getPic_width());
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth, height);
                    lp.bottomMargin = margin;
                    adsLayout.addView(imageView, lp);
                    imageView.setOnClickListener(adClickListener);
                    imageView.setTag(ad);
                    // The same default drawable is used while loading and on failure.
                    ImageEngine.getInstance().displayImageWithPlaceholders(ad.getPic(), imageView,
                            R.drawable.image_default_328x328,
                            R.drawable.image_default_328x328);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Set by onPullDownToRefresh and cleared in onUserInfoLoaded; while true, coupon and message
     * counts are fetched again instead of being taken from the data manager cache.
     */
    public boolean pullRefreshing;

    @Override
    public void onUserInfoLoaded(UserInfoEntity data) {
        setLoggedIn(true);
        if (pullRefreshing) {
            // 下拉刷新则重新加载数据
            mainActivity.getDataManager().loadCouponCount();
            mainActivity.getDataManager().loadMessageCount();
        } else {
            // The cached coupon count is shown together with the cached clicked flag, so a badge
            // the user already dismissed by opening the coupon list stays hidden.
            CouponCountEntity cacheCouponCount = mainActivity.getDataManager().getCouponCount();
            boolean cacheShowBadge = mainActivity.getDataManager().isCouponClicked();
            if (cacheCouponCount == null) {
                mainActivity.getDataManager().loadCouponCount();
            } else {
                onCouponCountLoaded(cacheCouponCount, cacheShowBadge);
            }
            // When a message count is already cached only the badge is redrawn; onLoadFinished
            // reads ApiEndpoints.CounterState.unreadMessageCount, not the data manager value.
            if (mainActivity.getDataManager().getMessageCount() == null) {
                mainActivity.getDataManager().loadMessageCount();
            } else {
                onLoadFinished();
            }
        }
        // Cleared before the next load so that later non-pull loads go back to the cache.
        pullRefreshing = false;
        scrollView.onPullDownRefreshComplete();
        scrollView.onPullUpRefreshComplete();


        ProfileEntity profile = data.profile;
        MemberEntity member = data.member;

        // The avatar is reloaded only when the URL differs from the one stored in the view tag by
        // loadHeadImage; setLoggedIn(false) clears that tag, so the next login always reloads. An
        // empty URL keeps whatever image is shown.
        if (!TextUtils.isEmpty(profile.headimgurl)) {
            String oldHeadImage = (String) headImageView.getTag();
            if (oldHeadImage == null || oldHeadImage.equals("")) {
                loadHeadImage(profile.headimgurl);
            } else {
                if (!oldHeadImage.equals(profile.headimgurl)) {
                    loadHeadImage(profile.headimgurl);
                }
            }
        }


        if (TextUtils.isEmpty(profile.nickname)) {
            nameView.setText(getString(R.string.default_name));
        } else {
            nameView.setText(profile.nickname);
        }

        if (levelView != null) {
            // A server-supplied card description wins; otherwise levels 2, 3 and 4 map to their
            // own strings and any other level, such as 0 or 1, shows the generic card title.
            if (!TextUtils.isEmpty(member.card_desc)) {
                levelView.setText(member.card_desc);
            } else {
                switch (member.card_level) {
                    case 2:
                        levelView.setText(R.string.card_silver_user);
                        break;
                    case 3:
                        levelView.setText(R.string.card_gold_user);
                        break;
                    case 4:
                        levelView.setText(R.string.card_pt_user);
                        break;
                    default:
                        levelView.setText(R.string.card_title);
                }
            }
        }

    }

    @Override
    public void onUserInfoUpdated(UserInfoEntity data)
    {
    }

    /**
     * Hides the coupon badge when all three counts are zero or when badge is true (coupon list
     * already opened); for example offline 0, online 2, shanghu 0 with badge false shows it. The
     * host's tab badge follows, but only while couponBadgeView exists; a null count hides just the
     * tab badge and leaves couponBadgeView as it was.
     */
    @Override
    public void onCouponCountLoaded(CouponCountEntity count, boolean badge)
    {
        if (count == null)
        {
            mainActivity.setMineBadgeVisible(false);
        }
        else
        {
            int offline = count.getOffline();
            int online = count.getOnline();
            int shanghu = count.getShanghu();
            if ((offline == 0 && online == 0 && shanghu == 0) || badge)
            {
                if (couponBadgeView != null)
                {
                    couponBadgeView.setVisibility(View.GONE);
                    mainActivity.setMineBadgeVisible(false);
                }
            }
            else
            {
                if (couponBadgeView != null)
                {
                    couponBadgeView.setVisibility(View.VISIBLE);
                    mainActivity.setMineBadgeVisible(true);
                }
            }
        }

    }

    @Override
    public void onOrderStatusLoaded(OrderStatusStatEntity stats)
    {
        // The badge views are looked up again by id on each call, so this works as long as
        // contentLayout has been inflated.
        final TextView payView = (TextView) contentLayout.findViewById(R.id.nopayment_image_red);
        final TextView sendView = (TextView) contentLayout.findViewById(R.id.noshipment_image_red);
        final TextView receiveView = (TextView) contentLayout.findViewById(R.id.recive_image_red);
        final TextView finishView = (TextView) contentLayout.findViewById(R.id.feedback_image_red);

        // A missing response or missing stat block hides all four order badges.
        if (stats == null || stats.getStat() == null)
        {
            payView.setVisibility(View.GONE);
            sendView.setVisibility(View.GONE);
            receiveView.setVisibility(View.GONE);
            finishView.setVisibility(View.GONE);
            return;
        }

        OrderStatusStatEntity.StatusStat state = stats.getStat();
        if (state == null)
        {
            payView.setVisibility(View.GONE);
            sendView.setVisibility(View.GONE);
            receiveView.setVisibility(View.GONE);
            finishView.setVisibility(View.GONE);
            return;
        }

        // The second badge, on the entry that opens the comment center, is driven by the comment
        // count rather than a shipment count.
        int pay = state.getNoPayment();
        int send = state.getCommentCount();
        int receive = state.getNoRecive();
        int finish = state.getNoFeedback();

        CartUtils.showRedPoint(pay, payView);
        CartUtils.showRedPoint(send, sendView);
        CartUtils.showRedPoint(receive, receiveView);
        CartUtils.showRedPoint(finish, finishView);

    }

    /**
     * Resets the page to its logged-out state: name and tips hidden, order and coupon badges
     * cleared, and the global unread message count set to 0 so the message badge hides too.
     */
    @Override
    public void onLoadStarted()
    {
        setLoggedIn(false);
        onOrderStatusLoaded(null);
        // Hidden directly because onCouponCountLoaded with a null count only clears the tab badge
        // in the host activity.
        couponBadgeView.setVisibility(View.GONE);
        onCouponCountLoaded(null, false);
        ApiEndpoints.CounterState.unreadMessageCount = 0;
        onLoadFinished();
    }

    @Override
    public void onLoadFinished()
    {
        // The message badge shows ApiEndpoints.CounterState.unreadMessageCount. For example, 5 shows "5"
        // and 150 shows "···"; zero or below hides it.
        int index;
        {
            index = ApiEndpoints.CounterState.unreadMessageCount;
        }
        if (messageNoticeView != null)
        {
            if (index > 0)
            {
                if (index > 99)
                {
                    messageNoticeView.setVisibility(View.VISIBLE);
                    messageNoticeView.setText("···");
                }
                else
                {
                    messageNoticeView.setVisibility(View.VISIBLE);
                    messageNoticeView.setText(index + "");
                }
            }
            else
            {
                messageNoticeView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPageSelected(int page)
    {
        // Page 1 is the only page that shows the printing dot; every other page hides it.
        if (page == 1)
        {
            printingRedDot.setVisibility(View.VISIBLE);
        }
        else
        {
            printingRedDot.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches on the tapped view's id; some entries open routed download pages through
     * UrlRouter, others start activities, and the order entries pass tab index 0, 1, 3 or 4 to the
     * order list.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.mine_pay:// 扫码支付
                UrlRouter.getInstance(getActivity()).parse("downloadPage/view/download.html?type=wallet_code");
                break;

            case R.id.mine_shop_card:// 购物卡
                UrlRouter.getInstance(getActivity()).parse("downloadPage/view/download.html?type=wallet");
                break;

            case R.id.mine_coupon1:// 优惠券
                // The badge is hidden at once and the click is recorded in the data manager, so
                // the cached flag keeps it hidden on later onUserInfoLoaded calls.
                couponBadgeView.setVisibility(View.GONE);
                mainActivity.getDataManager().markCouponClicked();
                CouponMyListActivity.start(getActivity());
                break;

            case R.id.mine_exchange:// 兑换中心
                CouponExchangeActivity.start(getActivity());
                break;

            case R.id.printing:// 拍照打印
                UrlRouter.getInstance(getActivity()).parse("downloadPage/view/download.html?type=printing");
                // The flag is set before leaving for the printing page; onResume sets it back to
                // false before reloading.
                presenter.setAutoRefresh(true);
                printingRedDot.setVisibility(View.GONE);

                break;

            case R.id.mine_gift:// 邀请有礼
                InviteGiftActivity.start(getActivity());

                break;

            case R.id.mine_head_image:
                intent = new Intent(getActivity(), MineInfoActivity.class);
                // Without loaded user info a tap on the avatar opens login, while a tap on the
                // info area below simply does nothing.
                if (presenter.getUserInfo() != null) {
                    intent.putExtra("mineInfo", presenter.getUserInfo());
                    startActivityForResult(intent, REQUEST_CODE_MINE_INFO);
                } else {
                    startActivity(new Intent(getActivity(), UserLoginActivity.class));
                }
                break;
            case R.id.ll_info:
                intent = new Intent(getActivity(), MineInfoActivity.class);
                if (presenter.getUserInfo() != null) {
                    intent.putExtra("mineInfo", presenter.getUserInfo());
                    startActivityForResult(intent, REQUEST_CODE_MINE_INFO);
                }
                break;
            case R.id.mine_cust:// 客服电话
                intent = new Intent(getActivity(), ShowTextActivity.class);
                intent.putExtra(ShowTextActivity.KEY_SHOW_TYPE, ShowTextActivity.TYPE_SHOW_CUSTOMER);
                startActivity(intent);
                break;

            case R.id.mine_favorite:
                DistributionHomeActivity.start(getActivity());

                break;

            case R.id.mine_order:// 我的订单
                OrderListActivityNew.start(getActivity(), 0);

                break;

            case R.id.nopayment_lin:
                OrderListActivityNew.start(getActivity(), 1);
                break;

            case R.id.recive_lin:
                OrderListActivityNew.start(getActivity(), 3);
                break;

            // This entry opens the comment center rather than an order list tab.
            case R.id.noshipment_lin:
                CommentCenterActivity.start(getContext());
                break;

            case R.id.feedback_lin:
                OrderListActivityNew.start(getActivity(), 4);
                break;

            case R.id.mine_login:// 登录
                startActivity(new Intent(getActivity(), UserLoginActivity.class));
                break;

            // Both the store card entry and the name area open the same card page.
            case R.id.mine_card:// 门店会员卡
            case R.id.ll_mine_name:// 会员卡
                startActivity(new Intent(getActivity(), UserCardActivity2.class));
                break;

            case R.id.mine_set:// 设置
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                break;
            case R.id.title_bar_messsage_lin:
                MsgNewListActivity.start(mContext);
                break;

            case R.id.mine_receipts:
                // Only a restored session reaches the receipts flow; state 1 opens receipts
                // directly, while 0 and any other value ask the presenter again, whose answer
                // arrives in onBadgeUpdated.
                if (UserSession.getInstance().restoreSession()) {
                    int receiptsState = UserSession.getInstance().getReceiptsOpenState();
                    switch (receiptsState) {
                        case 0:
                            // 加载当前待开通的信息
                            presenter.loadBadges(false, 1);
                            break;
                        case 1:
                            // 电子发票
                            ElectronicReceiptsActivity.start(getActivity());
                            break;
                        default:
                            // 未开通
                            presenter.loadBadges(true, 0);
                            break;
                    }

                } else {
                    UserLoginActivity.start(getActivity());
                }

                break;
        }
    }

    @Override
    public void onBadgeUpdated(boolean openable, int openState) {
        if (openable) {
            if (openState == 1) {
                ElectronicReceiptsActivity.start(getActivity());
            } else {
                final OpenReceiptsDialog openReceiptsDialog = new OpenReceiptsDialog();
                openReceiptsDialog.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Any button dismisses the dialog; only the open button asks the presenter
                        // to open receipts, whose reply comes back through this method again.
                        openReceiptsDialog.dismiss();
                        switch (view.getId()) {
                            case R.id.open_btn:
                                presenter.loadBadges(false, 1);
                                break;
                        }
                    }
                });
                openReceiptsDialog.show(getFragmentManager(), OpenReceiptsDialog.class.getName());
            }
        } else if (openState == 1) {
            ElectronicReceiptsActivity.start(getActivity());
        }
    }



    /**
     * Checks that the string parses as a java.net.URL; a malformed value is printed and skipped
     * without touching the tag, so the same URL is tried again on the next user info load.
     */
    private void loadHeadImage(String imageUrl)
    {
        try
        {
            new URL(imageUrl);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return;
        }

        // The tag is set before the image loads so onUserInfoLoaded can compare later URLs against
        // it.
        headImageView.setTag(imageUrl);
        ImageEngine.getInstance().displayRoundedImage(imageUrl,headImageView,R.drawable.image_user_head_default,R.drawable.image_user_head_default);
    }

    /**
     * Logging out also clears the name, the avatar image and its URL tag; tipsView becomes
     * INVISIBLE rather than GONE, so its space stays in the layout.
     */
    public void setLoggedIn(boolean loggedIn)
    {
        if (loggedIn) {
            nameLayout.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);
            tipsView.setVisibility(View.VISIBLE);
        } else {
            nameLayout.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
            tipsView.setVisibility(View.INVISIBLE);
            nameView.setText("");
            headImageView.setTag(null);
            headImageView.setImageResource(R.drawable.image_user_head_default);
        }
    }

    @Override
    public void showMessage(String message)
    {
        ThToast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE_MINE_INFO == requestCode) {
            getActivity();
        }
    }

    public MainActivityNew mainActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host activity to be MainActivityNew, and throws ClassCastException
        // for any other host.
        mainActivity = (MainActivityNew) context;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<PullScrollView> refreshView) {
        pullRefreshing = true;
        presenter.loadCouponCount();
        loadAds();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<PullScrollView> refreshView) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Each return to the page resets the auto-refresh flag set by the printing entry and then
        // asks the presenter to load again.
        presenter.setAutoRefresh(false);

        presenter.loadCouponCount();
    }

    /**
     * Shows a two-step first-run guide: the tip appears below the card location, index 0 moves it
     * below the pay location and any other index dismisses it.
     */
    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final UserPreference userPreference = new UserPreference(getContext());
        if (userPreference.getBoolean("mine_guide_first", true)) {
            final View cardLocationView = view.findViewById(R.id.iv_card_location);
            // Posted so the target view has been laid out before the tip is placed under it.
            cardLocationView.post(new Runnable() {
                @Override
                public void run() {
                    final OverlayTip guideTip = OverlayTip.create(MineFragment.this.getContext());
                    guideTip.setTipBackground(R.drawable.my_guide_shopcard)
                            .showTipBelow(cardLocationView, true);
                    guideTip.setListener(new OverlayTip.OnIndexSelectedListener() {
                        @Override
                        public void onIndexSelected(int index) {
                            if (index == 0) {
                                guideTip.setTipBackground(R.drawable.my_guide_pay)
                                        .showTipBelow(view.findViewById(R.id.iv_pay_location), true);
                            } else {
                                guideTip.dismiss();
                            }
                        }
                    });
                    // The flag is saved as soon as the first tip is shown, so the guide never
                    // appears again even if the user does not finish it.
                    userPreference.putBoolean("mine_guide_first", false);
                    userPreference.commit();
                }
            });
        }
    }

}
