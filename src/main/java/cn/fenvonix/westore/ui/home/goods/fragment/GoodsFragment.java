/*
 * Shows one goods item's detail page and turns the user's actions on it into cart, share, follow
 * and area requests. A presenter is built from the activity's intent extras and calls back through
 * the GoodsDetailView methods. The fragment binds each result to its banner, price, coupon,
 * delivery, tax, store, comment and recommendation views. Buying is gated by shared state that
 * several paths recompute: goodsDetail, the chosen province, city and area, the sale window times
 * and transferState. Calls into the host go through casts of getActivity(), mostly to
 * GoodsDetailsActivity. Many callbacks use views found in initViews without null checks, so they
 * depend on it having run.
 */
package cn.fenvonix.westore.ui.home.goods.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.sdk.analytics.event.GpvEvent;
import cn.fenvonix.thbase.log.RainbowLogger;
import cn.fenvonix.thbase.ui.CommonDialog;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.thbase.ui.pulltorefresh.PullScrollView;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshBase;
import cn.fenvonix.thbase.ui.pulltorefresh.PullToRefreshScrollView;
import cn.fenvonix.thbase.utils.AppUtils;
import cn.fenvonix.thbase.utils.ResourcesCompat;
import cn.fenvonix.thbase.utils.ViewUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.analytics.AnalyticsFacade;
import cn.fenvonix.westore.common.ApiEndpoints;
import cn.fenvonix.westore.common.adapter.HorizontalScrollGoodsAdapter;
import cn.fenvonix.westore.common.goods.PriceUtils;
import cn.fenvonix.westore.common.richtext.RichText;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.common.thirdparty.QQContext;
import cn.fenvonix.westore.common.thirdparty.ShareDialog;
import cn.fenvonix.westore.common.thirdparty.SinaWeiboShareActivity;
import cn.fenvonix.westore.common.thirdparty.WeiXinContext;
import cn.fenvonix.westore.common.ui.dialog.BottomSheetListDialog;
import cn.fenvonix.westore.common.ui.dialog.FragmentReceiveCouponsDialog;
import cn.fenvonix.westore.common.ui.dialog.FragmentShareGoodsDialog;
import cn.fenvonix.westore.common.utils.DecimalMath;
import cn.fenvonix.westore.common.utils.FormatUtils;
import cn.fenvonix.westore.common.utils.ShareImageManager;
import cn.fenvonix.westore.daojia.THDaojiaFrameActivity;
import cn.fenvonix.westore.daojia.cart.request.DeleteCartItemsRequest;
import cn.fenvonix.westore.daojia.cart.request.UpdateCartItemRequest;
import cn.fenvonix.westore.life.movie.ui.TimeUtils;
import cn.fenvonix.westore.models.entity.coupon.CouponEntity;
import cn.fenvonix.westore.models.entity.distribution.DistributionGoodsEntity;
import cn.fenvonix.westore.models.entity.distribution.RebateEntity;
import cn.fenvonix.westore.models.entity.element.SKUEntity;
import cn.fenvonix.westore.models.entity.goods.GoodsDetailEntity;
import cn.fenvonix.westore.models.entity.goods.Merchant;
import cn.fenvonix.westore.models.entity.goods.PromotionEntity;
import cn.fenvonix.westore.models.entity.mine.GetProvinceListEntity;
import cn.fenvonix.westore.ui.base.AbstractFragment;
import cn.fenvonix.westore.ui.base.BaseActivity;
import cn.fenvonix.westore.ui.base.FloatOverlayerActivity;
import cn.fenvonix.westore.ui.base.UserSession;
import cn.fenvonix.westore.ui.comment.list.CommentListResponse;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;
import cn.fenvonix.westore.ui.home.goods.adapter.CouponAdapter;
import cn.fenvonix.westore.ui.home.goods.adapter.GoodsDetailBannerAdapter;
import cn.fenvonix.westore.ui.home.goods.data.model.DeliveryInfo;
import cn.fenvonix.westore.ui.home.goods.data.model.SkuTax;
import cn.fenvonix.westore.ui.home.goods.data.model.promotion.Promot;
import cn.fenvonix.westore.ui.home.goods.fragment.ads.AdsItemViewHolder;
import cn.fenvonix.westore.ui.home.goods.fragment.badge.BadgeViewHolder;
import cn.fenvonix.westore.ui.home.goods.fragment.comment.CommentItemViewHolder;
import cn.fenvonix.westore.ui.home.goods.fragment.flashsale.FlashSalePresenter;
import cn.fenvonix.westore.ui.home.goods.fragment.flashsale.FlashSaleViewHolder;
import cn.fenvonix.westore.ui.home.goods.fragment.follow.FollowItemViewHolder;
import cn.fenvonix.westore.ui.home.goods.fragment.follow.FollowListener;
import cn.fenvonix.westore.ui.home.goods.fragment.o2o.O2oItemViewHolder;
import cn.fenvonix.westore.ui.home.goods.fragment.promotion.PromotionInfo;
import cn.fenvonix.westore.ui.home.goods.fragment.promotion.PromotionItemViewHolder;
import cn.fenvonix.westore.ui.home.goods.fragment.item.store.StoreContract;
import cn.fenvonix.westore.ui.home.goods.fragment.item.store.StoreItemViewHolder;
import cn.fenvonix.westore.ui.home.goods.fragment.item.store.StorePresenter;
import cn.fenvonix.westore.ui.home.goods.utils.ServiceInfoHelper;
import cn.fenvonix.westore.ui.home.goods.widget.DialPhoneDialog;
import cn.fenvonix.westore.ui.home.goods.widget.QRCodeDialog;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;
import cn.fenvonix.westore.ui.mine.distribution.DistributionShareHelper;
import cn.fenvonix.westore.ui.mine.trolley.TrolleyActivity;
import cn.fenvonix.westore.ui.titlebar.TitleBarFragment;
import cn.fenvonix.westore.ui.views.FollowView;
import cn.fenvonix.westore.ui.views.MyGridView;
import cn.fenvonix.westore.ui.views.decoration.SpacingItemDecoration;
import cn.fenvonix.westore.ui.widget.NumberController;

import com.ali.fixHelper;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Serves as the presenter's view and as listener of the flash-sale presenter (onCountdownEnd,
 * onSavePrice) and of follow changes. onClick handles every child registered with this in
 * initViews, and onItemClick serves the coupon grid alone.
 */
public class GoodsFragment extends AbstractFragment implements View.OnClickListener, AdapterView.OnItemClickListener, GoodsFragmentContract.GoodsDetailView, FlashSalePresenter.Listener, FollowListener, FollowView.FollowStateListener {
    /**
     * Depth values for the area picker's level field: each open of the dialog sets LEVEL_PROVINCE,
     * a step into a region with children adds one and a back step subtracts one.
     */
    public static final int LEVEL_AREA = 3;
    public static final int LEVEL_CITY = 2;
    public static final int LEVEL_PROVINCE = 1;
    /**
     * The only what code bannerHandler acts on; each such message turns the banner and posts the
     * next one.
     */
    public static final int MSG_SWITCH_BANNER = 0;
    /**
     * Milliseconds between banner turns, and also the wait after the user lifts a finger from the
     * pager.
     */
    public static final int BANNER_DELAY = 5000;
    /**
     * Set by onNewIntent, which already restarts the presenter through initData, so the following
     * onRestart skips its refresh; onRestart clears it again.
     */
    public boolean fromNewIntent = false;
    public PullToRefreshScrollView pullRefreshScrollView;
    public PullScrollView pullScrollView;
    public ViewPager bannerPager;
    /**
     * Latest ViewPager scroll state from the page listener. The auto-advance moves the pager only
     * while it is 0 (idle), so a drag in progress is not interrupted.
     */
    public int pageScrollState = 0;
    public RadioGroup indicatorLayout;
    // 商品详情页的根view.
    public View contentView;
    /**
     * Only read and written through isGoodsVisible and setGoodsVisible in this class.
     */
    public boolean goodsVisible = true;
    /**
     * Coupons shown in the grid. trimCouponList cuts this list to two rows, while
     * receivableCoupons keeps the full list for the receive dialog.
     */
    public List<CouponEntity> couponList = new ArrayList<>();
    public GridView couponGrid;
    /**
     * Kept so onDestroy can dismiss a share dialog that is still showing.
     */
    public ShareDialog mShareDialog = null;
    public List<CouponEntity> receivableCoupons = new ArrayList<>();
    /**
     * Null when the intent carries neither a goods id nor a request param; in that case initData
     * starts nothing.
     */
    public GoodsFragmentContract.GoodsDetailPresenter presenter;
    /**
     * Handler from the no-argument constructor, bound to the looper of the thread that creates the
     * fragment. Each MSG_SWITCH_BANNER message schedules the next one, so the rotation runs until
     * its messages are removed in setupBanner, the touch listener or onDestroy.
     */
    public Handler bannerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (MSG_SWITCH_BANNER == msg.what) {
                // 页面静止时自动翻到下一张
                if (0 == pageScrollState && null != bannerPager) {
                    // Pager positions are virtual: setupBanner starts near 50000 and the
                    // indicators map positions by modulo. One step forward therefore shows the
                    // next image in a cycle.
                    bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1);
                }
                // Re-posted even when the pager was busy, so a drag only skips one turn instead of
                // stopping the rotation.
                bannerHandler.sendEmptyMessageDelayed(MSG_SWITCH_BANNER, BANNER_DELAY);
            }
        }
    };
    /**
     * Recreated by setupBanner for each non-empty image list; clearBanner empties it but keeps the
     * reference.
     */
    public GoodsDetailBannerAdapter bannerAdapter;
    /**
     * Filled by the title image callback of showTitle, passed to the activity's addToTrolley and
     * recycled in onDestroy.
     */
    public Bitmap shareBitmap;
    /**
     * Tax per SKU, keyed by SKU code. updateTax looks up a SKU by its code, and a click on the
     * duty row lists every entry.
     */
    public Map<String, SkuTax> skuTaxes;
    /**
     * One page-view event per goods item shown. reportGoodsView sends it when the goods source id
     * changes, and onDestroy sends the last one.
     */
    public GpvEvent pageEvent;
    /**
     * The goods shown now, set by showGoodsDetail and cleared by reloadGoods. Quantity changes and
     * the add-to-cart click are ignored while it is null.
     */
    public GoodsDetailEntity.GoodsDetail goodsDetail;
    public BadgeViewHolder floatBadgesView;
    public PromotionItemViewHolder promotionView;
    public FlashSaleViewHolder danpinView;
    public FlashSalePresenter promotPresenter;
    public TextView shortTitleView, shortDescView, sellPointView, serviceView;
    public O2oItemViewHolder omniChannelView;
    public FollowItemViewHolder followView;
    public AdsItemViewHolder adsView;
    public CommentItemViewHolder commentView;
    public StoreItemViewHolder storeView;
    public RecyclerView goodsRecyclerView;
    public List<PriceUtils.GoodsItem> recommendItems = new ArrayList<>();
    public View changeAreaLayout;
    public TextView choosedAreaView, canTransferToView, deliverWayView;
    /**
     * Quantity stepper shown in place of the add-to-cart button after that button's first click;
     * each value change updates or deletes the cart line.
     */
    public NumberController numberController;
    /**
     * Delivery options from showDeliveryMessages, listed in a bottom sheet when the delivery row
     * is clicked.
     */
    public List<DeliveryInfo.AppMsgs> deliveryMsgs;
    public TextView dutyView;

    public ViewGroup dutyLayout;
    /**
     * The last quantity update sent. It is cancelled before a new update or a delete, so at most
     * one update is pending at a time.
     */
    public UpdateCartItemRequest addToCartRequest;
    /**
     * Null until showProvinceList runs. Until then showAreaDialog only shows a loading toast and
     * updateTrolleyButton changes nothing.
     */
    public GetProvinceListEntity provinceList;
    /**
     * The committed delivery area, set by setSelectedAreas or by applySelectedArea from the
     * temporary picks; any level may be null.
     */
    public GetProvinceListEntity.AreaItem selectedProvince, selectedCity, selectedArea;
    public Dialog dialog;
    /**
     * Current depth of the area picker, read by AreaAdapter to choose which temporary pick gets
     * the check mark.
     */
    public int level;
    public ListView areaListView;
    public AreaAdapter areaAdapter;
    public LayoutInflater mLayoutInflater;
    public List<GetProvinceListEntity.AreaItem> areaItems; // 正在显示的地区列表
    public GetProvinceListEntity.AreaItem tempProvince, tempCity, tempArea; // 弹框中暂选的地区
    /**
     * Outcome of the last checkTransferable call; the buy checks read it right after calling that
     * method.
     */
    public CanTransferTo transferState;
    public ViewGroup serviceLayout;
    public ViewGroup nonStoreLayout;
    public LoadingDialog mTHProgressDialog;
    /**
     * Label built by applySelectedArea, which joins the chosen names with no separator.
     */
    public String choosedArea;
    public Button addTrolleyButton;
    public DateFormat mDateFormat;
    /**
     * Sale window in milliseconds. For the buy checks, a beginTime of 0 means there is no window,
     * and the countdown adds 1000 to currentTime every second.
     */
    public long beginTime, endTime, currentTime;
    public TextView timeContentView;
    public LinearLayout timeLayout;
    public TextView limitBuyMinView, giveScoreView;
    public TextView marketPriceView, priceView, discountView;
    public ViewGroup couponsLayout;
    public TextView titleView;

    /**
     * Adapter over couponList, so the grid shows changes to that list after notifyDataSetChanged.
     */
    public CouponAdapter couponAdapter;
    public View scoreLayout;

    /**
     * Public no-argument constructor, which the Android framework needs to recreate the fragment.
     */
    public GoodsFragment() {
    }

    @Override
    public int getLayoutId2() {
        // Outer layout holding the pull-to-refresh scroll view; the scrollable detail content
        // comes from getDetailLayoutId.
        return R.layout.activity_goods_details;
    }

    @Override
    public void initData() {
        // A missing goodsId reads as 0 and a missing goods_type as 1. goods_type 2 marks integral
        // goods and is passed as the last argument.
        presenter = createPresenter(this, getActivity().getIntent().getLongExtra("goodsId", 0), getActivity().getIntent().getStringExtra("requestParam"), 2 == getActivity().getIntent().getIntExtra("goods_type", 1));
        // With no presenter nothing loads. Otherwise handleIntent runs before start, so whatever
        // it takes from the intent is in place when start runs.
        if (null != presenter) {
            ((GoodsDetailPresenterImpl) presenter).handleIntent(getActivity().getIntent());
            presenter.start();
        }
    }

    @Override
    public void initView() {
        // Kept for AreaAdapter, which inflates its rows with it.
        mLayoutInflater = LayoutInflater.from(getActivity());
        couponAdapter = new CouponAdapter(getActivity(), couponList);
        initViews();
        initPullRefresh();
        // Sends one analytics event through the Umeng agent each time the views are set up.
        MobclickAgent.onEvent(getActivity(), getString(R.string.umeng_action_look_good_detail));
    }

    public void initViews() {
        // Shared loading dialog, shown by showLoading and reloadGoods.
        mTHProgressDialog = LoadingDialog.create(getActivity());
        mTHProgressDialog.setMessageRes(R.string.loading);
        pullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.goods_detail_scrollview);
        // Only pull-down refresh is on; initPullRefresh wires it to the presenter.
        pullRefreshScrollView.setPullLoadEnabled(false);
        pullRefreshScrollView.setPullRefreshEnabled(true);
        // The detail content is inflated without a parent and then added to the scroll view, which
        // makes it the view that scrollToTop measures.
        contentView = getActivity().getLayoutInflater().inflate(getDetailLayoutId(), null);
        pullScrollView = (PullScrollView) pullRefreshScrollView.getRefreshableView();
        pullScrollView.addView(contentView);
        pullScrollView.smoothScrollTo(0, 0);
        // With FOCUS_BLOCK_DESCENDANTS no child of the scroll view can take focus, so focus
        // changes cannot scroll the page.
        pullScrollView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        // banner
        bannerPager = (ViewPager) contentView.findViewById(R.id.goods_detail_viewpager);
        indicatorLayout = (RadioGroup) contentView.findViewById(R.id.goods_detail_indicator_layout);

        // 悬浮徽标
        final View floatBadgeView = contentView.findViewById(R.id.float_badges);
        // Each optional section gets a holder only if the detail layout has its view. Otherwise
        // the holder stays null, and later callbacks check it before use.
        if (null != floatBadgeView) {
            floatBadgesView = new BadgeViewHolder(floatBadgeView);
        }

        // 全渠道
        final View omniChannel = contentView.findViewById(R.id.goods_item_omni_channel);
        if (null != omniChannel) {
            omniChannelView = new O2oItemViewHolder(omniChannel);
        }

        // 单品
        final View flashsaleView = contentView.findViewById(R.id.goods_item_danpin);
        if (null != flashsaleView) {
            danpinView = new FlashSaleViewHolder(flashsaleView);
        }

        // 向下拖动查看详情
        final View footView = contentView.findViewById(R.id.ll_drag_to_view_details);
        // A tap on the footer reaches onClick, which asks GoodsDetailsActivity to page down.
        if (null != footView) {
            footView.setOnClickListener(this);
        }

        // 关注
        followView = new FollowItemViewHolder(findViewById(R.id.follow_span));
        // The follow row is required: its views are used without null checks.
        final FollowView followWidget = (FollowView) findViewById(R.id.follow_view);
        // Clicks on the widget reach onClick's follow_view branch, and a click anywhere in its
        // parent is replayed on the widget through performClick.
        followWidget.setOnClickListener(this);
        ((ViewGroup) followWidget.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followWidget.performClick();
            }
        });

        addTrolleyButton = (Button) findViewById(R.id.goods_add_trolley_bu);

        // 加数器
        numberController = (NumberController) findViewById(R.id.number_controller);
        numberController.setOnNumberChangeListener(new NumberController.NumberChangeListener() {
            @Override
            public void onValueChanged(long value) {
                if (null != goodsDetail) {
                    // A quantity of 0 deletes the cart line; any other value sets the line to that
                    // quantity.
                    if (numberController.getCurrentValue() == 0) {
                        removeFromCart(goodsDetail);
                    } else {
                        addToCart(goodsDetail, value);
                    }
                }
            }
        });
        numberController.setOnNumberActionListener(new NumberController.NumberActionListener() {
            @Override
            public void onPlusClicked() {
                // Only shows a toast, when the count is already at or above the goods' buy limit;
                // the stepper itself enforces the max set in showGoodsDetail.
                if (null != goodsDetail && numberController.getCurrentValue() >= goodsDetail.getLimit_buy_max_number()) {
                    ThToast.makeText(mContext, "该宝贝限购喔，给其他小伙伴留点呗", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onMinusClicked() {

            }
        });

        // promotion
        final View promotionContainer = contentView.findViewById(R.id.goods_item_promotion);
        if (null != promotionContainer) {
            promotionView = new PromotionItemViewHolder(promotionContainer);
        }

        // 客服
        serviceView = (TextView) findViewById(R.id.tv_service);
        // A tap reaches onClick, which asks the presenter to call customer service.
        serviceView.setOnClickListener(this);
        // ads
        final View adsContainer = contentView.findViewById(R.id.goods_item_ads);
        if (null != adsContainer) {
            adsView = new AdsItemViewHolder(adsContainer);
        }

        // 评论
        final View commentContainer = contentView.findViewById(R.id.goods_item_comment);
        if (null != commentContainer) {
            commentView = new CommentItemViewHolder(commentContainer);
        }

        // store
        final View storeContainer = contentView.findViewById(R.id.goods_item_store);
        if (null != storeContainer) {
            storeView = new StoreItemViewHolder(storeContainer);
            // The store section's extra action starts a phone call through GoodsDetailsActivity,
            // and only when that is the host.
            storeView.setExtraClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() instanceof GoodsDetailsActivity) {
                        ((GoodsDetailsActivity) getActivity()).startTel();
                    }
                }
            });
        }

        nonStoreLayout = (ViewGroup) findViewById(R.id.non_store);

        dutyLayout = (ViewGroup) findViewById(R.id.ll_duty);
        dutyView = (TextView) findViewById(R.id.tv_duty);
        dutyView.setOnClickListener(this);

        couponsLayout = (ViewGroup) findViewById(R.id.ll_coupons);
        couponGrid = (GridView) findViewById(R.id.gv_coupons);
        // Any coupon tap opens the receive dialog with every receivable coupon; the tapped
        // position is not read.
        couponGrid.setOnItemClickListener(this);

        serviceLayout = (ViewGroup) findViewById(R.id.ll_service);
        serviceLayout.setOnClickListener(this);
        couponGrid.setAdapter(couponAdapter);

        addTrolleyButton.setOnClickListener(this);

        goodsRecyclerView = (RecyclerView) findViewById(R.id.rcv);

        if (goodsRecyclerView != null) {
            // Horizontal list of recommended goods with fixed spacing. The adapter reads
            // recommendItems directly, so showRecommendGoods only has to change that list and
            // notify.
            goodsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                    LinearLayoutManager.HORIZONTAL, false));
            goodsRecyclerView.addItemDecoration(new SpacingItemDecoration((int) getResources().getDimension(R.dimen.spacing),
                    true));
            goodsRecyclerView.setAdapter(new HorizontalScrollGoodsAdapter(getContext(), recommendItems));
            goodsRecyclerView.setHasFixedSize(true);
        }

        // title
        titleView = (TextView) findViewById(R.id.goods_detail_title);

        shortDescView = (TextView) findViewById(R.id.tv_short_desc);
        sellPointView = (TextView) findViewById(R.id.tv_sell_point);
        priceView = (TextView) findViewById(R.id.goods_detail_price_text);
        marketPriceView = (TextView) findViewById(R.id.goods_detail_price_market);
        // The flags are replaced, not added, so the market price is drawn struck through and
        // anti-aliased.
        marketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        discountView = (TextView) findViewById(R.id.goods_detail_discount_price);
        limitBuyMinView = (TextView) findViewById(R.id.limit_buy_min_number);
        shortTitleView = (TextView) findViewById(R.id.goods_detail_sub);
        timeLayout = (LinearLayout) findViewById(R.id.time_line);
        timeContentView = (TextView) findViewById(R.id.time_content);

        changeAreaLayout = contentView.findViewById(R.id.change_area);
        choosedAreaView = (TextView) changeAreaLayout.findViewById(R.id.choosed_area);
        canTransferToView = (TextView) changeAreaLayout.findViewById(R.id.can_transfer_to);
        // The parents of the area, transfer and delivery text views are the click targets; onClick
        // tells them apart by comparing the clicked view with each parent.
        View view = (View) choosedAreaView.getParent();
        view.setOnClickListener(this);
        view = (View) canTransferToView.getParent();
        view.setOnClickListener(this);

        deliverWayView = (TextView) changeAreaLayout.findViewById(R.id.deliver_way);
        view = (View) deliverWayView.getParent();
        view.setOnClickListener(this);
        giveScoreView = (TextView) contentView.findViewById(R.id.give_score_text);
        scoreLayout = contentView.findViewById(R.id.score_layout);
    }

    /**
     * Layout inflated into the scroll view in initViews; every section looked up through
     * contentView lives in it.
     */
    public int getDetailLayoutId() {
        return R.layout.activity_goods_detail_content;
    }

    /**
     * A pull-down asks the presenter to reload, and showLoading(false) later closes the refresh
     * header.
     */
    private void initPullRefresh() {
        pullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<PullScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<PullScrollView> refreshView) {
                // Further pulls are turned off before the reload starts.
                pullRefreshScrollView.setPullRefreshEnabled(false);
                refreshPresenter();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<PullScrollView> refreshView) {

            }
        });
    }

    /**
     * Posts a one-second tick that advances currentTime and re-posts itself until the window ends.
     * Example: with currentTime 0, beginTime 3000 and endTime 5000, the ticks at 1000 and 2000
     * show the time to start and those at 3000 and 4000 the time to end. At 5000 no branch
     * matches, so updateTrolleyButton runs and no further tick is posted.
     */
    private void scheduleCountdown() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 每秒推进当前时间并刷新倒计时
                currentTime += 1000;
                if (beginTime > currentTime) {
                    timeContentView.setText(getString(R.string.begin_time_goods) + TimeUtils.formatElapsedBetween(currentTime, beginTime));
                    handler.postDelayed(this, 1000);
                } else if (endTime > currentTime) {
                    timeContentView.setText(getString(R.string.end_time_goods) + TimeUtils.formatElapsedBetween(currentTime, endTime));
                    handler.postDelayed(this, 1000);
                } else {
                    updateTrolleyButton();
                }
            }
        }, 1000);
    }

    /**
     * Index 0 is the left compound drawable, where showPriceIcon puts the integral icon.
     */
    private void clearPriceIcon() {
        if (priceView.getCompoundDrawables()[0] != null) {
            priceView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Adds the integral icon left of the price, once, with 5 dp padding. isAdded guards
     * getResources, which needs an attached fragment.
     */
    private void showPriceIcon() {
        if (isAdded() && priceView.getCompoundDrawables()[0] == null) {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_integral);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            priceView.setCompoundDrawables(drawable, null, null, null);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, mContext.getResources().getDisplayMetrics());
            priceView.setCompoundDrawablePadding(padding);
        }
    }

    /**
     * Dispatch is by identity for the area, transfer, delivery, cart and service views, and by id
     * for the footer, the duty row and the follow widget.
     */
    @Override
    public void onClick(View view) {
        if (choosedAreaView.getParent() == view || canTransferToView.getParent() == view) {
            showAreaDialog();
        } else if (addTrolleyButton == view) {
            // The cart button gives way to the quantity stepper, which starts at 1 for this first
            // add before the activity's addToTrolley gets the goods, share bitmap and area id.
            if (view.getVisibility() != View.GONE) {
                view.setVisibility(View.GONE);
            }
            if (null != numberController) {
                if (numberController.getVisibility() != View.VISIBLE) {
                    numberController.setVisibility(View.VISIBLE);
                }
                numberController.setCurrentValue(1);
                // 加入购物车
                if (getActivity() instanceof GoodsDetailsActivity && goodsDetail != null) {
                    ((GoodsDetailsActivity) getActivity()).addToTrolley(goodsDetail, getShareBitmap(), getSelectedAreaId());
                }
            }
        } else if (serviceView == view) {
            presenter.callService();
        } else if (deliverWayView.getParent() == view) {
            // Each delivery option becomes one bottom-sheet row: a map with icon, title and
            // subtitle keys. With no options nothing opens.
            if (null != deliveryMsgs && !deliveryMsgs.isEmpty()) {
                ArrayList<Map> list = new ArrayList<>();
                for (DeliveryInfo.AppMsgs msgs : deliveryMsgs) {
                    Map item = new HashMap();
                    item.put("KEY_ITEM_ICON", BottomSheetListDialog.getItemIconRes(msgs.getDeliverTypeCode()));
                    item.put("KEY_ITEM_TITLE", msgs.getDeliverTypeTitle());
                    item.put("KEY_ITEM_SUBTITLE", msgs.getDisPlayName());
                    list.add(item);
                }

                showBottomListDialog(getString(R.string.deliver_service), list, true);
            }
        } else if (R.id.ll_drag_to_view_details == view.getId()) {
            if (null != getActivity() && getActivity() instanceof GoodsDetailsActivity) {
                ((GoodsDetailsActivity) getActivity()).pageDown();
            }
        } else if (R.id.tv_duty == view.getId()) {
            // One row per SKU tax entry; a null tax still gives a row, with only the tax icon.
            if (null != skuTaxes && !skuTaxes.isEmpty()) {
                ArrayList<Map> list = new ArrayList<>();
                for (Map.Entry<String, SkuTax> entry : skuTaxes.entrySet()) {
                    Map item = new HashMap();
                    item.put("KEY_ITEM_ICON", R.drawable.icon_details_taxation);
                    SkuTax tax = entry.getValue();
                    if (tax != null) {
                        item.put("KEY_ITEM_TITLE", "￥" + tax.getPrice());
                        item.put("KEY_ITEM_SUBTITLE", tax.getAbstractMsg());
                    }
                    list.add(item);
                }

                showBottomListDialog("税费规则", list, true);
            }
        } else if (R.id.follow_view == view.getId()) {
            // Passes the goods and this fragment to the activity's addToFavorite, which can report
            // back through the follow callbacks. A finishing host or one of another type is
            // skipped.
            if (null != getActivity() && !getActivity().isFinishing()
                    && getActivity() instanceof GoodsDetailsActivity) {
                ((GoodsDetailsActivity) getActivity()).addToFavorite(goodsDetail, this);
            }
        }
    }

    /**
     * Decides whether the goods can be sent to the given area, sets transferState and returns true
     * only for CAN. sale_area is a comma-separated list of ids, and a match with the province id,
     * the province's pid, the city id or the area id is enough. Example: "11,200" with city id 200
     * gives CAN. "11, 200" or "" fail to parse and give NO_DATA, and parsed ids with no match give
     * CAN_NOT.
     */
    private boolean checkTransferable(GetProvinceListEntity.AreaItem province, GetProvinceListEntity.AreaItem city, GetProvinceListEntity.AreaItem area) {
        if (goodsDetail == null) {
            Log.d("zhouyi", "null == mGoodsDetailEntity");
            transferState = CanTransferTo.NO_DATA;
        } else if (goodsDetail == null) {
            Log.d("zhouyi", "null == mGoodsDetail");
            transferState = CanTransferTo.NO_DATA;
        } else if (goodsDetail.getSale_area() == null) {
            Log.d("zhouyi", "null == mGoodsDetail.getSale_area()");
            transferState = CanTransferTo.NO_DATA;
        } else if (goodsDetail != null && goodsDetail.getSale_area() != null) {
            String saleAreaIdsStr = goodsDetail.getSale_area();
            Log.d("zhouyi", "sale_area=" + saleAreaIdsStr);
            if (province != null) {
                Log.d("zhouyi", "passed province=" + province.getName() + "," + province.getId());
            }
            if (city != null) {
                Log.d("zhouyi", "passed city=" + city.getName() + "," + city.getId());
            }
            if (area != null) {
                Log.d("zhouyi", "passed area=" + area.getName() + "," + area.getId());
            }
            try {
                // All ids are parsed before any comparison, so one bad entry makes the whole list
                // count as NO_DATA even when another entry would match.
                String[] saleAreaIdsStrArr = saleAreaIdsStr.split(",");
                long[] saleAreaIds = new long[saleAreaIdsStrArr.length];
                for (int i = 0; i < saleAreaIds.length; i++) {
                    saleAreaIds[i] = Long.parseLong(saleAreaIdsStrArr[i]);
                }
                for (int i = 0; i < saleAreaIds.length; i++) {

                    // For each id the checks go province, then city, then area, and the first hit
                    // returns at once.
                    if (province != null && (province.getId() == saleAreaIds[i] || province.getPid() == saleAreaIds[i])) {
                        transferState = CanTransferTo.CAN;
                        return true;
                    } else {
                        if (city != null && city.getId() == saleAreaIds[i]) {
                            transferState = CanTransferTo.CAN;
                            return true;
                        } else {
                            if (area != null && area.getId() == saleAreaIds[i]) {
                                transferState = CanTransferTo.CAN;
                                return true;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                transferState = CanTransferTo.NO_DATA;
                return false;
            }
            // Reached only when every id parsed and none matched.
            transferState = CanTransferTo.CAN_NOT;
        } else {
            transferState = CanTransferTo.NO_DATA;
        }
        return false;
    }

    /**
     * Removes the indicator dots and empties the adapter; the rotation messages are left to
     * setupBanner and onDestroy.
     */
    private void clearBanner() {
        if (null != indicatorLayout) {
            indicatorLayout.removeAllViews();
        }
        if (null != bannerAdapter) {
            bannerAdapter.clear();
        }
    }

    /**
     * Blanks the price, title, time line, service row, cart button and both detail fragments. It
     * also resets host state (status bar, favorite, hidden items), so nothing from the old goods
     * stays on screen while new data loads.
     */
    private void clearGoodsDisplay() {
        if (null != timeLayout) {
            timeLayout.setVisibility(View.GONE);
        }
        if (null != timeContentView) {
            timeContentView.setText("");
        }

        if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof GoodsDetailsActivity) {
            ((GoodsDetailsActivity) getActivity()).refreshStatusBar(null);
        }

        // 客服
        if (null != serviceLayout) {
            serviceLayout.setVisibility(View.GONE);
        }
        if (null != serviceView) {
            serviceView.setText("");
        }

        // Items 1 and 2 are hidden here; showMerchant later sets the same two items from whether a
        // merchant name exists.
        if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof GoodsDetailsActivity) {
            ((GoodsDetailsActivity) getActivity()).setStatuHideItem(1, true);
            ((GoodsDetailsActivity) getActivity()).setStatuHideItem(2, true);
        }

        if (null != priceView) {
            priceView.setText("");
        }
        clearPriceIcon();
        if (null != marketPriceView) {
            marketPriceView.setVisibility(View.INVISIBLE);
        }
        if (marketPriceView != null) {
            marketPriceView.setText("");
        }
        if (null != discountView) {
            discountView.setVisibility(View.GONE);
            discountView.setText("");
        }
        if (null != addTrolleyButton) {
            addTrolleyButton.setVisibility(View.GONE);
        }

        try {
            // The cast fails when the host is not a FloatOverlayerActivity. The exception is
            // caught and printed, and the title bar stays as it was.
            AbstractFragment titlebar = ((FloatOverlayerActivity) getActivity()).getTitleBarFragment();
            if (null != titlebar) {
                titlebar.setData("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != titleView) {
            titleView.setText("");
        }
        if (null != limitBuyMinView) {
            limitBuyMinView.setVisibility(View.GONE);
            limitBuyMinView.setText("");
        }

        if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof GoodsDetailsActivity) {
            ((GoodsDetailsActivity) getActivity()).setIsFavorite(false);
        }

        try {
            // Clears the goods parameter fragment. A missing fragment is skipped, and a host of
            // another type is caught and printed.
            final GoodsParamFragment fragment = (GoodsParamFragment) getActivity().getSupportFragmentManager()
                    .findFragmentById(R.id.frag_goods_param);
            if (null != fragment) {
                fragment.setData(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            final GoodsWebDescFragment fragment = (GoodsWebDescFragment) getActivity().getSupportFragmentManager()
                    .findFragmentById(R.id.frag_goods_web);
            if (null != fragment) {
                fragment.setData(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the transfer text and disables buying until a later check enables it again.
     */
    private void clearTransferText() {
        if (null != canTransferToView) {
            canTransferToView.setText("");
        }

        if (getActivity() != null && !getActivity().isFinishing()) {
            if (getActivity() instanceof GoodsDetailsActivity) {
                ((GoodsDetailsActivity) getActivity()).setTrolleyAndBuyView(false);
            }

            if (null != addTrolleyButton) {
                addTrolleyButton.setEnabled(false);
            }
        }
    }

    /**
     * Order: banner, goods fields, transfer text, then coupons and recommendations through
     * updatePromotion(null).
     */
    private void resetDetails() {
        clearBanner();
        clearGoodsDisplay();
        clearTransferText();
        updatePromotion(null);
    }

    /**
     * Confirmation after an add to cart: OK opens TrolleyActivity and then closes the dialog, and
     * cancel only closes it.
     */
    private void showAddTrolleySuccessDialog() {
        CommonDialog dialog = new CommonDialog(getActivity());
        dialog.setIconResource(R.drawable.icon_determine);
        dialog.setContentRes(R.string.trolley_add_success);
        dialog.setCancelTextRes(R.string.not_to_trolley);
        dialog.setOkTextRes(R.string.to_trolley);
        final CommonDialog finalDialog2 = dialog;

        dialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != finalDialog2) {
                    finalDialog2.dismiss();
                }
            }
        });
        dialog.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), TrolleyActivity.class));
                if (null != finalDialog2) {
                    finalDialog2.dismiss();
                }
            }
        });

        dialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (null != receivableCoupons && receivableCoupons.size() > 0) {
            FragmentReceiveCouponsDialog dialog = new FragmentReceiveCouponsDialog();
            dialog.setData(receivableCoupons);
            dialog.show(getActivity().getSupportFragmentManager(), GoodsFragment.class.getName());
        }
    }

    /**
     * The grid's column count is known only after layout, so the trim runs in a global layout
     * listener. Example: 3 columns and 8 coupons give maxCount 6, so items 7 and 6 are removed and
     * the grid is notified. The next pass finds 6 ≤ 6 and removes the listener. While the count is
     * still 0, the listener stays and waits.
     */
    private void trimCouponList() {
        if (null != couponGrid && !couponList.isEmpty()) {
            couponGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The cast needs the layout's grid to be a MyGridView, whose
                    // getNumColumnsCompat supplies the count.
                    int columnCount = ((MyGridView) couponGrid).getNumColumnsCompat();
                    if (columnCount > 0) {
                        // 最多显示两行
                        int maxCount = columnCount * 2;
                        if (couponList.size() > maxCount) {
                            // Removing from the end keeps the lower indexes valid while the loop
                            // runs.
                            for (int i = couponList.size() - 1; i >= maxCount; i--) {
                                couponList.remove(i);
                            }
                            if (null != couponAdapter) {
                                couponAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ViewUtils.removeGlobalLayoutListener(couponGrid.getViewTreeObserver(), this);
                        }
                    }
                }
            });
        }
    }

    /**
     * Keeps the loaded bitmap as shareBitmap and invalidates the title on the UI thread once the
     * image is in, so the icon appears.
     */
    private RichText.OnBitmapLoadListener createImageCallback(final String image, final String url) {
        return new RichText.OnBitmapLoadListener() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                shareBitmap = bitmap;
                titleView.post(new Runnable() {
                    @Override
                    public void run() {
                        // 图片加载完成后重绘标题
                        titleView.invalidate();
                    }
                });
            }
        };
    }

    /**
     * Re-read from the activity's current intent on each call, so the setIntent in onNewIntent
     * changes the result; 1 when the extra is missing.
     */
    private int getGoodsType() {
        return getActivity().getIntent().getIntExtra("goods_type", 1);
    }

    /**
     * True only for goods_type 2.
     */
    private boolean isIntegralGoods() {
        return getGoodsType()
                == 2 ? true : false;
    }

    /**
     * Opens a three-level picker that works on copies of the committed area, so cancel leaves the
     * selection untouched. The dialog is full width with a transparent background and does not
     * close on an outside touch. Picks go into tempProvince, tempCity and tempArea, and
     * applySelectedArea commits them.
     */
    private void showAreaDialog() {
        if (null == provinceList) {
            ThToast.makeText(getActivity(), "正在加载数据", Toast.LENGTH_SHORT).show();
            return;
        }

        tempProvince = selectedProvince;
        tempCity = selectedCity;
        tempArea = selectedArea;

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setContentView(R.layout.dialog_choose_area);

        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(p);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();

        final View cancel = dialog.findViewById(R.id.cancel);

        final LinearLayout lastAndNextLayout = (LinearLayout) dialog.findViewById(R.id.last_and_next_layout);
        View lastStep2 = lastAndNextLayout.findViewById(R.id.last_step_only2);
        View nextStep2 = lastAndNextLayout.findViewById(R.id.next_step2);

        final LinearLayout onlyNextLayout = (LinearLayout) dialog.findViewById(R.id.only_next_layout);
        View nextStep = onlyNextLayout.findViewById(R.id.next_step);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without applying anything, so the committed area stays
                // as it was.
                if (cancel == v) {
                    if (null != dialog) {
                        dialog.dismiss();
                    }
                    return;
                }

                switch (v.getId()) {
                    case R.id.next_step2:
                    case R.id.next_step:
                        // Next needs a pick at the current level. A pick with no children is
                        // applied at once; otherwise the list moves down to its children.
                        if (level == LEVEL_PROVINCE) {
                            if (null == tempProvince) {
                                ThToast.makeTextById(getActivity(), R.string.pls_choose_one, Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // After the first step, the layout with both back and next replaces
                            // the next-only one.
                            lastAndNextLayout.setVisibility(View.VISIBLE);
                            onlyNextLayout.setVisibility(View.GONE);

                            if (tempProvince.getChildren().size() == 0) {
                                applySelectedArea();
                            } else {
                                areaItems = tempProvince.getChildren();
                                level++;
                                areaAdapter.notifyDataSetChanged();
                            }
                        } else if (level == LEVEL_CITY) {
                            if (null == tempCity) {
                                ThToast.makeTextById(getActivity(), R.string.pls_choose_one, Toast.LENGTH_SHORT).show();
                                return;
                            }

                            lastAndNextLayout.setVisibility(View.VISIBLE);
                            onlyNextLayout.setVisibility(View.GONE);

                            if (tempCity.getChildren().size() == 0) {
                                applySelectedArea();
                            } else {
                                areaItems = tempCity.getChildren();
                                level++;
                                areaAdapter.notifyDataSetChanged();
                            }
                        } else if (level == LEVEL_AREA) {
                            if (null == tempArea) {
                                ThToast.makeTextById(getActivity(), R.string.pls_choose_one, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // At the deepest level, next just applies the picks.
                            applySelectedArea();
                        }
                        break;
                    case R.id.last_step_only2:
                    case R.id.last_step_only:
                        // Back from cities returns to the province list and drops the city pick.
                        // Back from areas returns to the cities of tempProvince and drops the area
                        // pick.
                        if (level == LEVEL_CITY) {
                            lastAndNextLayout.setVisibility(View.GONE);
                            onlyNextLayout.setVisibility(View.VISIBLE);

                            tempCity = null;
                            areaItems = provinceList.getData();
                        } else if (level == LEVEL_AREA) {
                            lastAndNextLayout.setVisibility(View.VISIBLE);
                            onlyNextLayout.setVisibility(View.GONE);

                            tempArea = null;
                            areaItems = tempProvince.getChildren();
                        }
                        // level drops by one after either branch, and the list then re-renders
                        // with the new items.
                        level--;
                        areaAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        };
        lastStep2.setOnClickListener(listener);
        nextStep2.setOnClickListener(listener);
        nextStep.setOnClickListener(listener);
        cancel.setOnClickListener(listener);

        areaListView = (ListView) dialog.findViewById(R.id.listview);
        areaAdapter = new AreaAdapter();
        // Each open starts from the full province list at LEVEL_PROVINCE, whatever level was left
        // last time.
        areaItems = provinceList.getData();
        level = LEVEL_PROVINCE;

        areaListView.setAdapter(areaAdapter);
        areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap selects at the current level and clears the picks below it, then applies
                // or descends as next does. Example: tapping a province without children applies
                // that province alone, with tempCity and tempArea null.
                if (level == LEVEL_PROVINCE) {
                    lastAndNextLayout.setVisibility(View.VISIBLE);
                    onlyNextLayout.setVisibility(View.GONE);

                    tempProvince = areaItems.get(position);
                    tempCity = null;
                    tempArea = null;
                    if (tempProvince.getChildren().size() == 0) {
                        applySelectedArea();
                    } else {
                        areaItems = tempProvince.getChildren();
                        level++;
                        areaAdapter.notifyDataSetChanged();
                    }
                } else if (level == LEVEL_CITY) {
                    lastAndNextLayout.setVisibility(View.VISIBLE);
                    onlyNextLayout.setVisibility(View.GONE);

                    tempCity = areaItems.get(position);
                    tempArea = null;
                    if (tempCity.getChildren().size() == 0) {
                        applySelectedArea();
                    } else {
                        areaItems = tempCity.getChildren();
                        level++;
                        areaAdapter.notifyDataSetChanged();
                    }
                } else if (level == LEVEL_AREA) {
                    tempArea = areaItems.get(position);
                    applySelectedArea();
                }
            }
        });
    }

    /**
     * Commits the temporary picks, updates the label and stored prefs, and rechecks delivery to
     * set the buy controls. It then closes the dialog and asks the presenter for the area's
     * promotions.
     */
    private void applySelectedArea() {
        selectedProvince = tempProvince;
        selectedCity = tempCity;
        selectedArea = tempArea;
        // 子地区不属于所选的上级地区时清空
        if (selectedArea != null && selectedCity != null) {
            // Example: an area with pid 301 under a city with id 300 is dropped, leaving only the
            // province and city.
            if (selectedArea.getPid() != selectedCity.getId()) {
                selectedArea = null;
            }
        }

        if (selectedCity != null && selectedProvince != null) {
            if (selectedCity.getPid() != selectedProvince.getId()) {
                selectedCity = null;
            }
        }

        // Names join with no separator, so province "A" and city "B" read "AB".
        choosedArea = "";
        if (null != selectedProvince) {
            choosedArea += selectedProvince.getName();
        }
        if (null != selectedCity) {
            choosedArea += selectedCity.getName();
        }
        if (null != selectedArea) {
            choosedArea += selectedArea.getName();
        }
        choosedAreaView.setText(choosedArea);
        // Saved before the delivery check, so the stored area changes whether or not the goods can
        // reach it.
        saveAreaPrefs(selectedProvince, selectedCity, selectedArea);
        // Sets transferState, which the branch below reads.
        checkTransferable(selectedProvince, selectedCity, selectedArea);

        if (CanTransferTo.CAN == transferState) {
            int count = 0;
            // Stock is the sum over all SKUs. Example: SKU counts 2 and 0 give 2, so buying can be
            // enabled.
            if (goodsDetail != null) {
                //库存
                for (SKUEntity skuEntity : goodsDetail.getSku()) {
                    //叠加
                    count += skuEntity.getSku_num();
                }
            }

            if (count > 0) {
                // Buying needs either no window (beginTime 0) or a currentTime in [beginTime,
                // endTime). Example: begin 1000, end 5000 and current 5000 fail the check.
                if (beginTime == 0 || (!(endTime <= currentTime)
                        && currentTime >= beginTime)) {
                    if (!(getActivity().isFinishing())) {
                        if (getActivity() instanceof GoodsDetailsActivity) {
                            ((GoodsDetailsActivity) getActivity()).setTrolleyAndBuyView(true);
                        }
                        if (null != addTrolleyButton) {
                            addTrolleyButton.setEnabled(true);
                        }
                    }
                } else {
                    if (!(getActivity().isFinishing())) {
                        if (getActivity() instanceof GoodsDetailsActivity) {
                            ((GoodsDetailsActivity) getActivity()).setTrolleyAndBuyView(false);
                        }
                        if (null != addTrolleyButton) {
                            addTrolleyButton.setEnabled(false);
                        }
                    }
                }
            } else {
                if (!(getActivity().isFinishing())) {
                    // With no stock, exchange by score is also turned off.
                    if (getActivity() instanceof GoodsDetailsActivity) {
                        ((GoodsDetailsActivity) getActivity()).setTrolleyAndBuyView(false);
                        // 无库存时不可兑换
                        ((GoodsDetailsActivity) getActivity()).disableExchangeByScore();
                    }

                    if (null != addTrolleyButton) {
                        addTrolleyButton.setEnabled(false);
                    }
                }

            }
        } else {
            // The cannot-deliver text is set for both CAN_NOT and NO_DATA.
            canTransferToView.setText(R.string.can_not_transfer_to);
            if (!(getActivity().isFinishing())) {
                if (getActivity() instanceof GoodsDetailsActivity) {
                    ((GoodsDetailsActivity) getActivity()).setTrolleyAndBuyView(false);
                }
                if (null != addTrolleyButton) {
                    addTrolleyButton.setEnabled(false);
                }
            }
        }

        // Both dismiss and cancel run, and the field is cleared so later checks see no open
        // dialog.
        if (null != dialog) {
            dialog.dismiss();
            dialog.cancel();
            dialog = null;
        }

        // Levels not chosen are sent as -1.
        long provinceId = selectedProvince != null ? selectedProvince.getId() : -1;
        long cityId = (selectedCity != null ? selectedCity.getId() : -1);
        long areaId = (selectedArea != null ? selectedArea.getId() : -1);

        presenter.loadPromotions(provinceId, cityId, areaId);
    }

    /**
     * Only a null promotion has an effect here: it hides the coupon row, empties the grid and
     * clears the recommended goods.
     */
    private void updatePromotion(PromotionEntity.DataObj promotion) {
        if (null == promotion) {
            couponsLayout.setVisibility(View.GONE);
            couponList.clear();
            if (null != couponAdapter) {
                couponAdapter.notifyDataSetChanged();
            }
            clearRecommendGoods();
        }
    }

    /**
     * All three keys are removed and committed first, so a level not chosen now does not keep an
     * id from an earlier choice. Example: after city 300 was stored, choosing a province without
     * children leaves no city_id.
     */
    private void saveAreaPrefs(GetProvinceListEntity.AreaItem province, GetProvinceListEntity.AreaItem city, GetProvinceListEntity.AreaItem area) {
        UserPreference prefs = new UserPreference(getActivity());
        SharedPreferences.Editor editor = prefs.getSharedPreferencesEditor();
        editor.remove("province_id");
        editor.remove("city_id");
        editor.remove("area_id");
        editor.commit();

        if (null != province) {
            prefs.saveLong("province_id", province.getId());
        }
        if (null != city) {
            prefs.saveLong("city_id", city.getId());
        }
        if (null != area) {
            prefs.saveLong("area_id", area.getId());
        }
    }

    /**
     * Handles a new goods intent on the same fragment. It scrolls back up, releases the flash-sale
     * presenter, marks fromNewIntent and rebuilds the presenter from the new intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null != pullScrollView) {
            pullScrollView.smoothScrollToDelayed(0, 500, 0);
        }

        if (null != promotPresenter) {
            promotPresenter.destroy();
        }

        fromNewIntent = true;

        if (null != getActivity()) {
            // setIntent comes first, because initData and getGoodsType read
            // getActivity().getIntent().
            getActivity().setIntent(intent);
            initData();
        }
    }

    /**
     * Refreshes unless a new intent has just rebuilt the presenter; the flag is cleared either
     * way, so only one restart is skipped.
     */
    public void onRestart() {
        if (!fromNewIntent) {
            if (null != presenter) {
                presenter.refresh();
            }
        }
        fromNewIntent = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void onUpScrollViewClick() {
        pullScrollView.smoothScrollToDelayed(0, 500, 0);
    }

    /**
     * Closes open dialogs and recycles shareBitmap, which must not be used afterwards. It also
     * sends the last page-view event with a leave time, stops the banner rotation and re-enables
     * share images, which showGoodsDetail turns off for rebate goods.
     */
    @Override
    public void onDestroy() {
        if (mTHProgressDialog != null && mTHProgressDialog.isShowing()) {
            mTHProgressDialog.dismiss();
        }

        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }

        if (null != mShareDialog && mShareDialog.isShowing()) {
            mShareDialog.dismiss();
        }
        if (null != shareBitmap) {
            shareBitmap.recycle();
            shareBitmap = null;
        }

        if (null != pageEvent) {
            pageEvent.setLeaveTime(getCurrentDate());
            AnalyticsFacade.track(getActivity(), pageEvent);
        }

        bannerHandler.removeMessages(MSG_SWITCH_BANNER);
        ShareImageManager.getInstance().setShareEnabled(true);
        super.onDestroy();
    }

    /**
     * Rechecks delivery, stock and the sale window for the committed area and sets the buy
     * controls, following the same rules as applySelectedArea. It changes no label, prefs or
     * dialog, and does nothing before the province list arrives.
     */
    private void updateTrolleyButton() {
        if (null != provinceList) {
            checkTransferable(selectedProvince, selectedCity, selectedArea);
            if (CanTransferTo.CAN == transferState) {
                long count = 0;
                if (goodsDetail != null) {
                    //库存
                    for (SKUEntity skuEntity : goodsDetail.getSku()) {
                        //叠加
                        count += skuEntity.getSku_num();
                    }
                }

                if (count > 0) {
                    if (beginTime == 0 || (!(endTime <= currentTime)
                            && currentTime >= beginTime)) {
                        if (!(getActivity().isFinishing())) {
                            if (getActivity() instanceof GoodsDetailsActivity) {
                                ((GoodsDetailsActivity) getActivity()).setTrolleyAndBuyView(true);
                            }
                            if (null != addTrolleyButton) {
                                addTrolleyButton.setEnabled(true);
                            }
                        }
                    } else {//当前时间<活动开始时间||当前时间>=活动结束时间
                        if (!(getActivity().isFinishing())) {
                            if (getActivity() instanceof GoodsDetailsActivity) {
                                ((GoodsDetailsActivity) getActivity()).setTrolleyAndBuyView(false);
                            }
                            if (null != addTrolleyButton) {
                                addTrolleyButton.setEnabled(false);
                            }
                        }
                    }
                } else {
                    if (!(getActivity().isFinishing())) {
                        if (getActivity() instanceof GoodsDetailsActivity) {
                            ((GoodsDetailsActivity) getActivity()).setTrolleyAndBuyView(false);
                        }

                        if (null != addTrolleyButton) {
                            addTrolleyButton.setEnabled(false);
                        }
                    }
                }
            } else {
                if (!(getActivity().isFinishing())) {
                    if (getActivity() instanceof GoodsDetailsActivity) {
                        ((GoodsDetailsActivity) getActivity()).setTrolleyAndBuyView(false);
                    }

                    if (null != addTrolleyButton) {
                        addTrolleyButton.setEnabled(false);
                    }
                }
            }
        }
    }

    /**
     * Builds the banner for the image list: a new adapter, one indicator dot per image, a page
     * listener and a touch listener. With more than one image, the pager starts at a position that
     * maps to the first image and auto-advance starts. With one image the rotation stops and the
     * dots hide. An empty list is only logged.
     */
    private void setupBanner(final List<String> bannerItems) {
        if (null == getActivity() || null == bannerPager) {
            return;
        }

        if (0 == bannerItems.size()) {
            RainbowLogger.error("null == bannerItems at refreshBannerViews()");
        } else {
            bannerAdapter = new GoodsDetailBannerAdapter(getActivity(), bannerItems);
            bannerPager.setAdapter(bannerAdapter);

            indicatorLayout.removeAllViews();

            if (isAdded()) {
                float density = getResources().getDisplayMetrics().density;
                for (int i = 0; i < bannerItems.size(); i++) {
                    RadioButton indicator = (RadioButton) getActivity().getLayoutInflater().inflate(R.layout.main_page_banner_indicator_item_layout, null, false);
                    // The dot's id is its index, so ids are unique within the group.
                    indicator.setId(i);
                    indicatorLayout.addView(indicator);
                    RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) indicator.getLayoutParams();
                    // Dots are 8 dp square with 3 dp side margins, converted to pixels with the
                    // screen density.
                    params.width = (int) (8 * density);
                    params.height = (int) (8 * density);
                    params.leftMargin = (int) (3 * density);
                    params.rightMargin = (int) (3 * density);
                    indicator.setLayoutParams(params);
                }
            }

            bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    // Stored for bannerHandler, which turns pages only while this state is idle.
                    pageScrollState = state;
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    int childCount = indicatorLayout.getChildCount();
                    // The position modulo the dot count picks which dot to check.
                    if (childCount > 0) {
                        ((RadioButton) indicatorLayout.getChildAt(position % childCount)).setChecked(true);
                    }

                    // Badges float only over the first image and are hidden on the others.
                    if (position % bannerItems.size() > 0) {
                        floatBadgesView.hide();
                    } else {
                        floatBadgesView.show();
                    }
                }
            });

            // when user touches the bannerPager,we remove delay message,when
            // touches up, we restart the message.
            bannerPager.setOnTouchListener(new View.OnTouchListener() {

                // Any touch action other than ACTION_UP or ACTION_CANCEL stops the auto-advance,
                // and lifting the finger (or a cancel) schedules it again after BANNER_DELAY.
                // Returning false lets the pager still handle the swipe.
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() != MotionEvent.ACTION_UP
                            && event.getAction() != MotionEvent.ACTION_CANCEL) {
                        bannerHandler.removeMessages(MSG_SWITCH_BANNER);
                    } else {
                        bannerHandler.sendEmptyMessageDelayed(MSG_SWITCH_BANNER, BANNER_DELAY);
                    }
                    return false;
                }
            });

            if (bannerItems.size() <= 1) {
                bannerHandler.removeMessages(MSG_SWITCH_BANNER);
                indicatorLayout.setVisibility(View.GONE);
            } else {
                int position = 50000;
                // Rounds 50000 down to a multiple of the image count so the start maps to image 0.
                // Example: 3 images give 50000 - 2 = 49998, and 49998 % 3 = 0.
                position = position - (position % bannerItems.size());
                bannerPager.setCurrentItem(position);
                // Old messages are removed before posting, so only one rotation chain runs.
                bannerHandler.removeMessages(MSG_SWITCH_BANNER);
                bannerHandler.sendEmptyMessageDelayed(MSG_SWITCH_BANNER, BANNER_DELAY);

                indicatorLayout.setVisibility(View.VISIBLE);
            }
        }

        // Also runs after an empty list, refreshing the adapter from an earlier call if there is
        // one.
        if (null != bannerAdapter) {
            bannerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the first SKU is used, and getSku() must not be empty. The cart item key is goodsId +
     * "_" + skuCode. Without a login, userId is 0 and the token is null. A quantity update still
     * pending is cancelled, so it cannot put the item back after the delete.
     */
    private void removeFromCart(GoodsDetailEntity.GoodsDetail goodsDetail) {
        UserPreference userPreference = new UserPreference(mContext);
        long userId = userPreference.getLong("user_idv2", Long.valueOf(0L));
        String token = userPreference.getString("access_tokenv2", null);
        String skuCode = goodsDetail.getSku().get(0).getSku_code();
        if (null != addToCartRequest) {
            addToCartRequest.cancel();
            addToCartRequest = null;
        }
        DeleteCartItemsRequest deleteCartItemsRequest = new DeleteCartItemsRequest(userId, token, goodsDetail.getGoods_id() + "_" + skuCode, null);
        deleteCartItemsRequest.buildRequest();
    }

    /**
     * Looks up the user and token the same way as removeFromCart. A pending update is cancelled
     * first, so after quick taps to 2 and then 3 only the request for 3 remains pending.
     */
    private void addToCart(GoodsDetailEntity.GoodsDetail goodsDetail, long quantity) {
        UserPreference userPreference = new UserPreference(mContext);
        long userId = userPreference.getLong("user_idv2", Long.valueOf(0L));
        String token = userPreference.getString("access_tokenv2", null);
        String skuCode = goodsDetail.getSku().get(0).getSku_code();
        if (null != addToCartRequest) {
            addToCartRequest.cancel();
            addToCartRequest = null;
        }
        addToCartRequest = new UpdateCartItemRequest(userId, token, goodsDetail.getGoods_id(), skuCode, quantity, null);
        addToCartRequest.buildRequest();
    }

    /**
     * The title serves both as the dialog title and as the fragment tag; the items go in as a
     * Serializable list of maps.
     */
    private void showBottomListDialog(String title, ArrayList<Map> items, boolean showDivider) {
        BottomSheetListDialog dialog = new BottomSheetListDialog();
        Bundle args = new Bundle();
        args.putString("KEY_TITLE", title);
        args.putSerializable("KEY_DATA", items);
        args.putBoolean("KEY_FOOTER_DIVIDER", showDivider);
        dialog.setArguments(args);
        dialog.show(getFragmentManager(), title);
    }

    /**
     * goodsDetail is dropped first, so quantity and cart input are ignored until showGoodsDetail
     * sets the new goods.
     */
    public void reloadGoods() {
        goodsDetail = null;
        mTHProgressDialog.show();
        refreshPresenter();
    }

    private void refreshPresenter() {
        presenter.refresh();
    }

    /**
     * Posted to run after pending work on the thread. The height computed there is only logged,
     * and the page always scrolls to 0.
     */
    public void scrollToTop() {
        if (null != pullRefreshScrollView) {
            new Handler().post(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (null != pullRefreshScrollView && null != contentView) {
                                int height = contentView.getMeasuredHeight() - pullRefreshScrollView.getMeasuredHeight();
                                if (height < 0) {
                                    height = 0;
                                }

                                Log.d("tomwu", "mGoodsDetailLayout getMeasuredHeight:" + contentView.getMeasuredHeight());
                                Log.d("tomwu", "mPullToRefreshScrollView getMeasuredHeight:" + pullRefreshScrollView.getMeasuredHeight());
                                Log.d("tomwu", "scrollToTop:" + height);
                                pullRefreshScrollView.getRefreshableView().scrollTo(0, 0);
                            }
                        }
                    }
            );
        }
    }

    /**
     * Hides the delivery info and clears coupons and recommendations.
     */
    @Override
    public void showNoData() {
        hideDeliverWay();
        updatePromotion(null);
    }

    public Bitmap getShareBitmap() {
        return shareBitmap;
    }

    public boolean isGoodsVisible() {
        return goodsVisible;
    }

    public void setGoodsVisible(boolean isGoodsVisible) {
        this.goodsVisible = isGoodsVisible;
    }

    public GoodsDetailEntity.GoodsDetail getGoodsDetailData() {
        return goodsDetail;
    }

    public RebateEntity getRebateEntity() {
        // Null when there is no presenter.
        return null == presenter ? null : ((GoodsDetailPresenterImpl) presenter).getRebate();
    }

    public PullToRefreshScrollView getPullRefreshScrollView() {
        return pullRefreshScrollView;
    }

    /**
     * -1 when no area is chosen, the same value that loadPromotions receives.
     */
    public long getSelectedAreaId() {
        return selectedArea != null ? selectedArea.getId() : -1L;
    }

    public GoodsDetailPresenterImpl getPresenter() {
        return (GoodsDetailPresenterImpl) presenter;
    }

    /**
     * Clears recommendItems in place, because the recycler's adapter shares that list.
     */
    public void clearRecommendGoods() {
        if (null != nonStoreLayout) {
            nonStoreLayout.setVisibility(View.GONE);
        }
        if (null != recommendItems) {
            recommendItems.clear();
        }
        if (null != goodsRecyclerView) {
            if (null != goodsRecyclerView.getAdapter()) {
                goodsRecyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Called when the flash-sale countdown ends. The activity price is removed from goodsDetail,
     * and the default SKU's sale price and score are shown and selected again; goodsDetail must be
     * set.
     */
    @Override
    public void onCountdownEnd() {
        goodsDetail.detachActivityPrice();
        SKUEntity default_sku = ((GoodsDetailPresenterImpl) presenter).findDefaultSku(goodsDetail);
        if (null != default_sku) {
            hidePriceViews();
            setPrice(FormatUtils.formatCurrencyWithSymbol(FormatUtils.formatNumber(default_sku.getSale_price().toString())));
            showScore(default_sku.getIntegral());
            ((GoodsDetailPresenterImpl) presenter).selectSku(default_sku);
        }
    }

    /**
     * goodsId takes precedence over requestParam; when both are empty the result is null.
     */
    public GoodsDetailPresenterImpl createPresenter(GoodsFragmentContract.GoodsDetailView view, long goodsId, String requestParam, boolean isinherent) {
        if (goodsId == 0 && TextUtils.isEmpty(requestParam)) {
            return null;
        } else if (goodsId != 0) {

            return new GoodsDetailPresenterImpl(view, goodsId, isinherent);
        } else {
            if (!TextUtils.isEmpty(requestParam)) {
                return new GoodsDetailPresenterImpl(view, requestParam, isinherent);
            }
        }

        return null;
    }

    /**
     * Removes the text and the question icon as well as hiding the row, so a later
     * showDeliveryMessages starts from an empty row.
     */
    private void hideDeliverWay() {
        deliverWayView.setText("");
        deliverWayView.setCompoundDrawables(null, null, null, null);
        setDeliverVisible(false);
    }

    private void setDeliverVisible(boolean visible) {
        deliverWayView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Before the window ends, shows the time to start or to end and starts a countdown; after the
     * window it hides the time line.
     */
    private void updateTimeLineText() {
        if (beginTime > currentTime) {
            timeLayout.setVisibility(View.VISIBLE);
            timeContentView.setText(getString(R.string.begin_time_goods) + TimeUtils.formatElapsedBetween(currentTime, beginTime));
            scheduleCountdown();
        } else if (endTime > currentTime) {
            timeLayout.setVisibility(View.VISIBLE);
            timeContentView.setText(getString(R.string.end_time_goods) + TimeUtils.formatElapsedBetween(currentTime, endTime));
            scheduleCountdown();
        } else {
            timeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Without a rebate, opens the share dialog, whose actions go to a ShareHelper for this goods.
     * With a rebate, it shares through the distribution helper when a session can be restored, and
     * opens the login screen otherwise.
     */
    @Override
    public void showShare(final GoodsDetailEntity.GoodsDetail detailentity) {
        RebateEntity rebate = ((GoodsDetailPresenterImpl) presenter).getRebate();
        if (rebate == null) {
            final ShareHelper shareHelper = new ShareHelper(getActivity(), detailentity, isIntegralGoods());
            ShareDialog.ShareQRcodeListener shareQrListener = new ShareDialog.ShareQRcodeListener() {
                @Override
                public void shareQRcode() {
                    // QR action: integral goods get a QR code dialog for their download page, and
                    // other goods get the poster dialog.
                    if (isIntegralGoods()) {
                        // Inside this branch the goods are integral, so the integral_good URL is
                        // the one built.
                        String qrCodeString = !isIntegralGoods()
                                ? ApiEndpoints.getAssetsHost() + "/downloadPage/view/download.html?type=good&goods_id=" + goodsDetail.getGoods_id()
                                : ApiEndpoints.getAssetsHost() + "/downloadPage/view/download.html?type=integral_good&goods_id=" + goodsDetail.getGoods_id();
                        QRCodeDialog qrCodeDialog = new QRCodeDialog(getActivity(), qrCodeString);
                        qrCodeDialog.setTitleText(detailentity.getGoods_name());
                        qrCodeDialog.show();
                    } else {
                        FragmentShareGoodsDialog.showPoster(getActivity().getSupportFragmentManager(), detailentity.getPoster());
                    }
                }

                @Override
                public void share2WechatFriend() {
                    shareHelper.share2WechatFriend();
                }

                @Override
                public void share2WechatFriendZone() {
                    shareHelper.share2WechatFriendZone();
                }

                @Override
                public void share2QQFriend() {
                    shareHelper.share2QQFriend();
                }

                @Override
                public void share2SinaWeibo() {
                    shareHelper.share2SinaWeibo();
                }

                @Override
                public void share2Qzone() {
                    shareHelper.share2Qzone();
                }
            };
            mShareDialog = new ShareDialog(getActivity(), shareQrListener);
            mShareDialog.setShareQrcodeEnable(true, shareQrListener);

            if (isIntegralGoods()) {
                mShareDialog.setShareText(R.string.share_qrcode);
            }

            mShareDialog.show();
        } else {
            // Rebate sharing needs a logged-in user, and the model carries the goods id, name,
            // cover image and poster.
            if (UserSession.getInstance().restoreSession()) {
                DistributionGoodsEntity model = new DistributionGoodsEntity();
                model.setGoods_id(goodsDetail.getGoods_id());
                model.setGoods_name(goodsDetail.getGoods_name());
                model.setGoods_img(goodsDetail.getPoster().getCover_img_url());
                model.setPoster(goodsDetail.getPoster());
                DistributionShareHelper.getInstance().share(getActivity(), model, rebate.getDiscount_type(), rebate.getDiscount_value());
            } else {
                UserLoginActivity.start(getActivity());
            }
        }
    }

    @Override
    public void showMerchant(Merchant merchant) {
        if (null != storeView) {
            // A merchant counts only if it has a non-empty name; without one, status items 1 and 2
            // are hidden.
            boolean hasMerchant = null != merchant && !TextUtils.isEmpty(merchant.getMerchantName());
            if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof GoodsDetailsActivity) {
                ((GoodsDetailsActivity) getActivity()).setStatuHideItem(1, !hasMerchant);
                ((GoodsDetailsActivity) getActivity()).setStatuHideItem(2, !hasMerchant);
            }
            // A new StorePresenter is built on each call and drives storeView.
            StoreContract.Presenter storepresenter = new StorePresenter(storeView, merchant);
            storeView.setPresenter(storepresenter);
            storepresenter.start();
        }
    }

    @Override
    public void setSelectedAreas(GetProvinceListEntity.AreaItem province, GetProvinceListEntity.AreaItem city, GetProvinceListEntity.AreaItem area) {
        // Only stores the areas; the label, prefs and buy state are left to other calls.
        this.selectedProvince = province;
        this.selectedCity = city;
        this.selectedArea = area;
    }

    @Override
    public void showPromotionInfo(Promot promot) {
        // The previous presenter is destroyed so only one drives danpinView; this fragment then
        // receives its countdown-end and price callbacks.
        if (null != promotPresenter) {
            promotPresenter.destroy();
        }
        promotPresenter = new FlashSalePresenter(promot, danpinView);
        promotPresenter.setListener(this);
        if (null != danpinView) {
            danpinView.setPresenter(promotPresenter);
        }
        promotPresenter.start();
    }

    @Override
    public void showPromotion(PromotionInfo info) {
        if (null != promotionView) {
            promotionView.bind(info);
        }
    }

    @Override
    public void showComments(String sourceId, CommentListResponse list) {
        if (null != commentView) {
            // A null list keeps the comments already shown, and the source id is set only once
            // goods are loaded.
            if (null != list) {
                commentView.setData(list);
            }
            if (null != goodsDetail) {
                commentView.setSourceId(sourceId);
            }
        }
    }

    /**
     * The old activity price is detached before the new one is attached, so prices do not stack.
     * The score is shown only when the integral value is positive (at least 1e-8); a non-numeric
     * integral counts as 0, as in updatePriceBySku.
     */
    @Override
    public void onSavePrice(float realPrice) {
        goodsDetail.detachActivityPrice();
        goodsDetail.attachActivityPrice(realPrice);
        SKUEntity default_sku = ((GoodsDetailPresenterImpl) presenter)
                .findDefaultSku(goodsDetail);
        if (null != default_sku) {
            double integral;
            try {
                integral = Double.parseDouble(default_sku.getIntegral());
            } catch (NumberFormatException e) {
                integral = 0.0;
            }
            if (!(integral < 1e-8)) {
                showScore(default_sku.getIntegral());
            }
            ((GoodsDetailPresenterImpl) presenter).selectSku(default_sku);
        }
    }

    @Override
    public void activeIndicator(boolean on) {

    }

    @Override
    public void showBannerImages(List<String> images) {
        setupBanner(images);
    }

    @Override
    public void showBadges(List<GoodsDetailEntity.GoodsDetail.Badge> badges) {
        if (null != floatBadgesView) {
            // Null badges hide the floating badge; a list shows it.
            if (null != badges) {
                floatBadgesView.show(badges);
            } else {
                floatBadgesView.hide();
            }
        }
    }

    @Override
    public void showServices(List<String> specials) {
        if (null != omniChannelView) {
            omniChannelView.show(specials);
        }
    }

    @Override
    public void showCoupons(List<CouponEntity> coupons) {
        // Both lists get the same coupons, but only couponList is trimmed afterwards.
        couponsLayout.setVisibility(View.VISIBLE);
        couponList.clear();
        couponList.addAll(coupons);
        receivableCoupons.clear();
        receivableCoupons.addAll(coupons);
        if (null != couponAdapter) {
            couponAdapter.notifyDataSetChanged();
        }
        trimCouponList();
    }

    @Override
    public void showBanners(List<GoodsDetailEntity.Ads> ads) {
        // A null or empty ads list shows the empty state.
        if (null != adsView) {
            if (null != ads) {
                if (!ads.isEmpty()) {
                    adsView.show(ads);
                } else {
                    adsView.empty(null);
                }
            } else {
                adsView.empty(null);
            }
        }
    }

    @Override
    public void showRecommendGoods(List<PriceUtils.GoodsItem> items) {
        // The list is changed in place because the adapter holds it. An empty list leaves the
        // recycler's visibility unchanged.
        recommendItems.clear();
        recommendItems.addAll(items);
        if (null != goodsRecyclerView) {
            if (null != goodsRecyclerView.getAdapter()) {
                goodsRecyclerView.getAdapter().notifyDataSetChanged();
                if (!recommendItems.isEmpty()) {
                    goodsRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Renders areaItems at the current level; both are fragment fields, so the dialog changes them
     * and then calls notifyDataSetChanged. A row is checked when its id equals the temporary pick
     * for that level.
     */
    private class AreaAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return areaItems.size();
        }

        @Override
        public Object getItem(int position) {
            return areaItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and then reused through the holder kept in the tag.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.list_item_area, null);
                holder = new ViewHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.title);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            GetProvinceListEntity.AreaItem item = areaItems.get(position);
            boolean checked = false;
            if (level == LEVEL_PROVINCE) {
                if (null != tempProvince && item.getId() == tempProvince.getId()) {
                    checked = true;
                }
            } else if (level == LEVEL_CITY) {
                if (null != tempCity && item.getId() == tempCity.getId()) {
                    checked = true;
                }

            } else if (level == LEVEL_AREA) {
                if (null != tempArea && item.getId() == tempArea.getId()) {
                    checked = true;
                }
            }

            holder.textView.setText(item.getName());
            holder.checkBox.setChecked(checked);
            return convertView;
        }
    }

    /**
     * Holds a row's two views so that reused rows skip findViewById.
     */
    public static class ViewHolder {
        public CheckBox checkBox;
        public TextView textView;
    }

    /**
     * Forwards the follow widget's request, with the current goods, to the activity's
     * addToFavorite.
     */
    @Override
    public void onFollowStateWillChanged(boolean started) {
        if (null != getActivity() && !getActivity().isFinishing()) {
            ((GoodsDetailsActivity) getActivity()).addToFavorite(goodsDetail, this);
        }
    }

    @Override
    public void onStartFollow() {
        followView.start(false);
    }

    @Override
    public void onFollow(boolean succeed) {
        followView.animateToFollowed();
    }

    @Override
    public void onCancelFollow(boolean succeed) {
        followView.animateToUnfollowed();
    }

    /**
     * Shows the chosen SKU's price. Goods type 2 shows the sale integral with the integral icon
     * and hides the score row. Type 1 shows price, market price, discount, score and tax, and
     * other types change nothing.
     */
    public void updatePriceBySku(SKUEntity entity) {
        if (getGoodsType() == 2) {
            priceView.setText(entity.getSale_integral());
            showPriceIcon();

            scoreLayout.setVisibility(View.GONE);
        } else if (getGoodsType() == 1) {
            Object salePrice = entity.getSale_price();
            final Object marketPrice = entity.getMarket_price();
            // Only Integer and Float prices are written; any other type leaves the old text.
            if (salePrice instanceof Integer) {
                priceView.setText("￥" + (Integer) salePrice);
            } else if (salePrice instanceof Float) {
                priceView.setText("￥" + (Float) salePrice);
            }
            clearPriceIcon();
            // The market price shows only when it is higher than the sale price; both go through
            // their string form into float.
            if (Float.parseFloat(marketPrice + "") > Float.parseFloat(salePrice + "")) {
                marketPriceView.setVisibility(View.VISIBLE);
                if (marketPrice instanceof Integer) {
                    marketPriceView.setText("￥" + (Integer) marketPrice);
                } else if (marketPrice instanceof Float) {
                    marketPriceView.setText("￥" + (Float) marketPrice);
                }
            } else {
                marketPriceView.setVisibility(View.INVISIBLE);
            }
            //计算商品折扣
            if (0 != Float.parseFloat(marketPrice + "")) {
                // BigDecimal is built from the strings, so DecimalMath.percentage gets the digits
                // as written.
                BigDecimal sprice = new BigDecimal(salePrice.toString());
                BigDecimal iprice = new BigDecimal(marketPrice.toString());
                BigDecimal discount = DecimalMath.percentage(sprice, iprice);
                double discounts = discount.doubleValue();
                // The discount label shows only when the value is below 10. The whole computation
                // is skipped when the market price is 0, which leaves discountView as it was.
                if (discounts < 10.0) {
                    discountView.setVisibility(View.VISIBLE);
                    if (isAdded()) {
                        discountView.setText(getResources().getString(R.string.goods_discount, String.valueOf(discounts)));
                    }
                } else {
                    discountView.setVisibility(View.GONE);
                }
            }

            final String integral = entity.getIntegral();
            // A non-numeric integral counts as 0, and any value below 1e-8 hides the score row.
            double eps;
            try {
                eps = Double.parseDouble(integral);
            } catch (NumberFormatException e) {
                eps = 0.0;
                e.printStackTrace();
            }
            if (eps < 1e-8) {
                scoreLayout.setVisibility(View.GONE);
            } else {
                scoreLayout.setVisibility(View.VISIBLE);
                if (isAdded()) {
                    giveScoreView.setText(getResources().getString(R.string.scores, integral));
                }
            }
            // The tax follows the SKU through its code.
            if (null != skuTaxes) {
                updateTax(skuTaxes, entity.getSku_code());
            }
        }
    }

    @Override
    public void start(boolean paid) {

    }

    /**
     * Stores the goods, applies its buy limits to the stepper and reports the view. With a rebate,
     * it shows the earnings ("赚￥" plus the value for discount type 1, the value plus "%"
     * otherwise), sets the title bar's share-profit state and turns share images off. Without a
     * rebate, it restores both.
     */
    @Override
    public void showGoodsDetail(GoodsDetailEntity.GoodsDetail detail) {
        this.goodsDetail = detail;
        if (null != numberController) {
            numberController.setMinValue(detail.getLimit_buy_min_number());
            numberController.setMaxValue(detail.getLimit_buy_max_number());
        }
        reportGoodsView(this.goodsDetail);
        if (getActivity() instanceof GoodsDetailsActivity) {
            RebateEntity rebateEntity = ((GoodsDetailPresenterImpl) presenter).getRebate();
            if (rebateEntity != null) {
                TextView tvShareValue = (TextView) getActivity().findViewById(R.id.tvShareValue);
                if (rebateEntity.getDiscount_type() == 1) {
                    tvShareValue.setText("赚￥" + rebateEntity.getDiscount_value());
                } else {
                    tvShareValue.setText("赚" + rebateEntity.getDiscount_value() + "%");
                }
                ((THDaojiaFrameActivity) getActivity()).getTitleBarFragment().setData(TitleBarFragment.STATE_SHARE_PROFIT.STATE_YES);
                // onDestroy turns share images back on.
                ShareImageManager.getInstance().setShareEnabled(false);
            } else {
                ShareImageManager.getInstance().setShareEnabled(true);
                ((THDaojiaFrameActivity) getActivity()).getTitleBarFragment().setData(TitleBarFragment.STATE_SHARE_PROFIT.STATE_DEFAULT);
            }
        }
    }

    /**
     * The first goods creates the event with the device id, the user id (0 when logged out), the
     * trace number and the enter time. A later goods with a different, non-empty source id sends
     * the old event with a leave time and then refills it. The same id or an empty one changes
     * nothing.
     */
    private void reportGoodsView(GoodsDetailEntity.GoodsDetail goodsDetail) {
        if (null == goodsDetail) {
            return;
        }

        if (null == pageEvent) {
            pageEvent = new GpvEvent();
            pageEvent.setId(AppUtils.getDeviceId(WestoreApplication.getInstance()));

            long userId = new UserPreference(getContext()).getLong("user_idv2", Long.valueOf(0L));
            pageEvent.setUid("" + userId);
            fillGpvEvent(goodsDetail);

            if (null != getActivity() && !getActivity().isFinishing()) {
                pageEvent.setTraceNumber(((BaseActivity) getActivity()).traceNumber());
            }

            pageEvent.setEnterTime(getCurrentDate());
        } else {
            if (!TextUtils.isEmpty(goodsDetail.getSourceId()) && !goodsDetail.getSourceId().equals(pageEvent.getGoodsId())) {
                pageEvent.setLeaveTime(getCurrentDate());
                AnalyticsFacade.track(getActivity(), pageEvent);
                fillGpvEvent(goodsDetail);
                pageEvent.setEnterTime(getCurrentDate());
            }
        }
    }

    /**
     * The name is always set; the id, image and merchant are overwritten only when present.
     */
    private void fillGpvEvent(GoodsDetailEntity.GoodsDetail goodsDetail) {
        if (!TextUtils.isEmpty(goodsDetail.getSourceId())) {
            pageEvent.setGoodsId(goodsDetail.getSourceId());
        }
        pageEvent.setGoodsName(goodsDetail.getGoods_name());

        if (null != goodsDetail.getSku() && !goodsDetail.getSku().isEmpty()) {
            List<String> images = goodsDetail.getSku().get(0).getImages();
            if (null != images && !images.isEmpty()) {
                pageEvent.setGoodsImage(images.get(0));
            }
        }

        Merchant merchant = goodsDetail.getMerchant();
        if (null != merchant) {
            pageEvent.setMerchantId(merchant.getMerchantId());
        }
    }

    /**
     * Pattern "yyyy-MM-dd HH:mm:ss" in the default locale, created on first use and reused for the
     * page-view event times.
     */
    public String getCurrentDate() {
        if (mDateFormat == null) {
            mDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        }
        return mDateFormat.format(new Date());
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public void showProvinceList(GetProvinceListEntity provList) {
        // Until this arrives, the area dialog and the buy check do nothing.
        this.provinceList = provList;
    }

    @Override
    public void showTransferInfo(String html) {
        // Html.fromHtml turns the tags into spans for the TextView.
        canTransferToView.setText(Html.fromHtml(html, null, null), TextView.BufferType.SPANNABLE);
    }

    @Override
    public void showScore(String score) {
        // The score row shows even for a null score, keeping its old text.
        scoreLayout.setVisibility(View.VISIBLE);
        giveScoreView.setVisibility(View.VISIBLE);
        if (score != null) {
            String showString = FormatUtils.formatNumber(score);

            if (isAdded()) {
                giveScoreView.setText(getResources().getString(R.string.scores, showString));
            }
        }
    }

    @Override
    public void displayError(boolean on) {
    }

    @Override
    public void showDeliveryMessages(String deliver, List<DeliveryInfo.AppMsgs> msgs) {
        // Stored even when deliver is empty; in that case the row stays as it was.
        deliveryMsgs = msgs;
        if (!TextUtils.isEmpty(deliver)) {
            // The trailing space separates the text from the question icon on the right.
            deliverWayView.setText(deliver + " ");
            if (isAdded()) {
                Drawable icon = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_details_question);
                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                deliverWayView.setCompoundDrawables(null, null, icon, null);
            }
            setDeliverVisible(true);
        }
    }

    @Override
    public void showSkuTaxes(String price, Map<String, SkuTax> taxes) {
        // The row shows the given overall price; updateTax later narrows it to one SKU.
        skuTaxes = taxes;

        dutyView.setText(price);
        dutyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the duty text for the SKU whose code matches a key, adding "￥" when it is missing; for
     * example "12.5" shows as "￥12.5". An empty map hides the row, and no match leaves it as is.
     */
    private void updateTax(Map<String, SkuTax> taxes, String skuUId) {
        if (null == taxes || taxes.isEmpty()) {
            dutyView.setText("");
            dutyLayout.setVisibility(View.GONE);
            return;
        }

        for (Iterator<Map.Entry<String, SkuTax>> it = taxes.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, SkuTax> entry = it.next();
            if (entry.getKey().equals(skuUId)) {
                SkuTax tax = entry.getValue();
                if (null != tax) {
                    if (!tax.getPrice().startsWith("￥")) {
                        dutyView.setText("￥" + tax.getPrice());
                    } else {
                        dutyView.setText(tax.getPrice());
                    }
                }
                dutyLayout.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    @Override
    public void showLoading(boolean show) {
        if (show) {
            mTHProgressDialog.show();
        } else {
            mTHProgressDialog.dismiss();
            // Hiding the loader also finishes any pull refresh in progress.
            pullRefreshScrollView.onPullDownRefreshComplete();
            pullRefreshScrollView.onPullUpRefreshComplete();
        }
    }

    /**
     * Hides the secondary price info; the main price text stays.
     */
    private void hidePriceViews() {
        marketPriceView.setText("");
        marketPriceView.setVisibility(View.INVISIBLE);
        discountView.setVisibility(View.GONE);
        discountView.setText("");
        limitBuyMinView.setText("");
        limitBuyMinView.setVisibility(View.GONE);
        giveScoreView.setVisibility(View.GONE);
        scoreLayout.setVisibility(View.GONE);
    }

    @Override
    public void empty(String msg) {
    }

    @Override
    public void error(String msg) {
    }

    @Override
    public void showGoodsStats(long saleNum, long stockNum, long limitCount) {
    }

    @Override
    public void showStatus(String status, int color) {
    }

    @Override
    public void showSaleTips(String tips) {
    }

    /**
     * The activity switches its buttons for the buy state; a finishing host or one of another type
     * is skipped.
     */
    @Override
    public void setBuyEnabled(boolean on) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (getActivity() instanceof GoodsDetailsActivity) {
            ((GoodsDetailsActivity) getActivity()).changeUIModel(on);
        }

    }

    @Override
    public void setCollectChecked(boolean checked) {
        if (null != followView) {
            followView.show(checked);
        }
    }

    @Override
    public void showFavorite(boolean favorite) {
        setIsFavorite(favorite);
    }

    @Override
    public void setCartVisible(boolean visible) {
        addTrolleyButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCartEnabled(boolean enabled) {
        addTrolleyButton.setEnabled(enabled);
    }

    @Override
    public void setNumberControllerVisible(boolean visible) {
        numberController.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setNonStoreVisible(boolean visible) {
        if (null != nonStoreLayout) {
            nonStoreLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean shareTo() {
        // Sharing goes through the presenter, which answers with showShare; the click always
        // counts as handled.
        presenter.requestShare();
        return true;
    }

    @Override
    public void showMinSoldNum(int limit) {
        if (isAdded()) {
            limitBuyMinView.setText(getResources().getString(R.string.min_sold_num, String.valueOf(limit)));
            limitBuyMinView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setNumberValues(long current, long min, long max) {
        numberController.setMaxValue(max);
        numberController.setCurrentValue(current);
    }

    /**
     * Non-empty parts join without separators.
     */
    @Override
    public void showDeliverTo(String province, String city, String region) {
        StringBuilder deliverTo = new StringBuilder();
        if (!TextUtils.isEmpty(province)) {
            deliverTo.append(province);
        }
        if (!TextUtils.isEmpty(city)) {
            deliverTo.append(city);
        }
        if (!TextUtils.isEmpty(region)) {
            deliverTo.append(region);
        }
        choosedAreaView.setText(deliverTo.toString());
    }

    @Override
    public void showTitle(String title, String iconUrl, String image, String url) {
        // Renders the title with an icon loaded from iconUrl, with icon_shopping_hai as the
        // fallback; the callback also keeps the bitmap for sharing.
        RichText.of(titleView).text(title).loadImage(iconUrl, R.drawable.icon_shopping_hai, createImageCallback(image, url));
    }

    @Override
    public void showSellPoint(String sellPoint) {
        sellPointView.setVisibility(View.VISIBLE);
        sellPointView.setText(sellPoint);
    }

    @Override
    public void showDialPhone(String phone) {
        // The dialog takes an array, here holding a single number.
        String[] phones = {phone};
        DialPhoneDialog dialog = new DialPhoneDialog();
        dialog.setCancelable(true);
        dialog.setData(phones);
        dialog.showDialog(getActivity().getSupportFragmentManager());
    }

    /**
     * Passes the parameters to the embedded parameter fragment. A missing fragment is skipped, and
     * errors are printed.
     */
    @Override
    public void showGoodsParams(String params) {
        try {
            if (null != getActivity()) {
                final GoodsParamFragment fragment = (GoodsParamFragment) getActivity().getSupportFragmentManager()
                        .findFragmentById(R.id.frag_goods_param);
                if (null != fragment) {
                    fragment.setData(params);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skipped while the activity is finishing, which is only logged.
     */
    @Override
    public void showWebDesc(String html) {
        if (null != getActivity()) {
            if (getActivity().isFinishing()) {
                RainbowLogger.error("GoodsHTML", "Destroyed");
                return;
            }

            try {
                final GoodsWebDescFragment fragment = (GoodsWebDescFragment) getActivity().getSupportFragmentManager()
                        .findFragmentById(R.id.frag_goods_web);
                if (null != fragment) {
                    fragment.setData(html);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showAfterSale(String afterSale) {
        if (null != getActivity() && !getActivity().isFinishing()) {
            try {
                // The after-sale text uses the same fragment class, in another container.
                final GoodsParamFragment fragment = (GoodsParamFragment) getActivity().getSupportFragmentManager()
                        .findFragmentById(R.id.frag_goods_after_sale);
                if (null != fragment) {
                    fragment.setData(afterSale);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showService(String sale, String inventory, int exchange) {
        // An empty sale text hides the service row; otherwise ServiceInfoHelper binds it to
        // serviceView.
        if (TextUtils.isEmpty(sale)) {
            serviceLayout.setVisibility(View.GONE);
        } else {
            serviceLayout.setVisibility(View.VISIBLE);

            if (null != getActivity() && !getActivity().isFinishing()) {
                ServiceInfoHelper.bindServiceInfo(getActivity(), R.drawable.icon_perimeter_tel, sale, inventory, serviceView, exchange);
            }
        }
    }

    @Override
    public void refreshStatusBar(GoodsDetailEntity.GoodsDetail detail, int status) {
        if (null != getActivity() && !getActivity().isFinishing()
                && getActivity() instanceof GoodsDetailsActivity) {
            ((GoodsDetailsActivity) getActivity()).refreshStatusBar(detail, status);
            // A status change can change whether the goods can be bought, so the buy controls are
            // re-evaluated.
            updateTrolleyButton();
        }
    }

    /**
     * Resets every section and the shared display before new goods data arrives, ending with
     * resetDetails.
     */
    @Override
    public void reset() {
        if (null != sellPointView) {
            sellPointView.setVisibility(View.GONE);
            sellPointView.setText("");
        }
        if (null != shortTitleView) {
            shortTitleView.setVisibility(View.GONE);
            shortTitleView.setText("");
        }
        if (null != shortDescView) {
            shortDescView.setVisibility(View.GONE);
            shortDescView.setText("");
        }
        if (null != danpinView) {
            danpinView.reset();
        }
        hidePriceViews();
        hideDeliverWay();
        if (null != floatBadgesView) {
            floatBadgesView.reset();
        }
        if (null != omniChannelView) {
            omniChannelView.reset();
        }
        if (null != followView) {
            followView.reset();
            if (null != goodsDetail) {
                goodsDetail.detachActivityPrice();
            }
        }
        if (null != commentView) {
            commentView.reset();
        }
        if (null != storeView) {
            storeView.reset();
        }
        if (null != promotionView) {
            promotionView.reset();
        }
        clearRecommendGoods();
        if (null != goodsRecyclerView) {
            goodsRecyclerView.setVisibility(View.GONE);
        }
        resetDetails();
    }

    @Override
    public void setShortTitle(String shortTitle) {
        shortTitleView.setText(shortTitle);
        shortTitleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setShortDesc(String shortDesc) {
        shortDescView.setText(shortDesc);
        shortDescView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPrice(String price) {
        priceView.setText(price);
        // Removes the integral icon that setScore adds, since price and score share priceView.
        FormatUtils.clearIcon(priceView);
    }

    @Override
    public void setOriginPrice(String originPrice) {
        marketPriceView.setText(originPrice);
        marketPriceView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setDiscount(String discount) {
        discountView.setText(discount);
        discountView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setScore(String score) {
        priceView.setText(score);
        // Shows the score in the price view, with the integral icon.
        FormatUtils.setIntegralIcon(priceView);
    }

    /**
     * Mirrors the favorite state to the activity when it is a live GoodsDetailsActivity.
     */
    public void setIsFavorite(boolean favorite) {
        if (null != getActivity() && !getActivity().isFinishing() && getActivity() instanceof GoodsDetailsActivity) {
            ((GoodsDetailsActivity) getActivity()).setIsFavorite(favorite);
        }
    }

    @Override
    public void setExchangeButtonVisible(boolean visible) {
        // The exchange-button calls return early for any other host.
        if (null == getActivity() || !(getActivity() instanceof GoodsDetailsActivity)) {
            return;
        }

        ((GoodsDetailsActivity) getActivity()).setExchangeButtonVisible(visible);
    }

    @Override
    public void setExchangeButtonEnable(boolean enable) {
        if (null == getActivity() || !(getActivity() instanceof GoodsDetailsActivity)) {
            return;
        }

        ((GoodsDetailsActivity) getActivity()).setExchangeButtonEnable(enable);
    }

    @Override
    public void setExchangeButtonText(String text) {
        if (null == getActivity() || !(getActivity() instanceof GoodsDetailsActivity)) {
            return;
        }

        ((GoodsDetailsActivity) getActivity()).setExchangeButtonText(text);
    }


    /**
     * Builds share payloads for QQ, Qzone, Weibo and WeChat; each carries the goods name, the
     * fixed desc, getShareUrl and SHARE_IMAGE_URL.
     */
    public static class ShareHelper implements ShareDialog.OnClickShareButtons {
        public final String desc;
        public Activity mActivity;
        public GoodsDetailEntity.GoodsDetail goodsDetail;
        public boolean isIntegral;

        static {
            // 注册本类的 native 方法实现
            fixHelper.fixfunc(new int[]{2859, 2860, 2861, 2862, 2863, 2864});
        }

        public ShareHelper(Activity context, GoodsDetailEntity.GoodsDetail goodsDetail, boolean isIntegral) {
            // The same text is used for every share target.
            desc = "我在蹊田园上亲手挑选了一个不错的商品推荐给你，不来看看嘛~";
            this.mActivity = context;
            this.goodsDetail = goodsDetail;
            this.isIntegral = isIntegral;
            // Logs the URL at construction, so goodsDetail must not be null.
            Log.d("shareUrl: ", getShareUrl());
        }

        /** The goods' page on the download site, which opens the goods in the app. */
        private String getShareUrl() {
            // Example: integral goods with id 42 give the assets host followed by
            // "/downloadPage/view/download.html?type=integral_good&goods_id=42".
            return ApiEndpoints.getAssetsHost() + "/downloadPage/view/download.html?type="
                    + (isIntegral ? "integral_good" : "good") + "&goods_id=" + goodsDetail.getGoods_id();
        }

        @Override
        public void share2QQFriend() {
            // Errors from the QQ call are caught and printed.
            try {
                Bundle sendBundle = new Bundle();
                sendBundle.putString("title", goodsDetail.getGoods_name());
                sendBundle.putString("targetUrl", getShareUrl());
                sendBundle.putString("summary", desc);
                sendBundle.putString("imageUrl", SHARE_IMAGE_URL);
                sendBundle.putString("appName", mActivity.getString(R.string.app_name));
                sendBundle.putInt("req_type", 1);
                sendBundle.putInt("cflag", 0);
                QQContext.getInstance(mActivity).doShareToQQ(mActivity, sendBundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void share2Qzone() {
            try {
                Bundle sendBundle = new Bundle();
                sendBundle.putInt("req_type", 1);
                sendBundle.putString("title", goodsDetail.getGoods_name());
                sendBundle.putString("summary", desc);
                sendBundle.putString("targetUrl", getShareUrl());
                // Qzone takes the image as a list, while QQ takes a single url string.
                ArrayList<String> imageUrls = new ArrayList<String>();
                imageUrls.add(SHARE_IMAGE_URL);
                sendBundle.putStringArrayList("imageUrl", imageUrls);
                QQContext.getInstance(mActivity).doShareToQzone(mActivity, sendBundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void share2SinaWeibo() {
            Intent shareIntent = new Intent(mActivity, SinaWeiboShareActivity.class);
            // Weibo gets the name and desc joined by a space, plus the url and image, as intent
            // extras; no exception is caught here.
            shareIntent.putExtra("text", goodsDetail.getGoods_name() + " " + desc);
            shareIntent.putExtra("url", getShareUrl());
            shareIntent.putExtra("image_url", SHARE_IMAGE_URL);
            mActivity.startActivity(shareIntent);
        }

        @Override
        public void share2WechatFriend() {
            WeiXinContext.getInstance().sendMsgToFriend(goodsDetail.getGoods_name(), desc, getShareUrl(), SHARE_IMAGE_URL, mActivity);
        }

        @Override
        public void share2WechatFriendZone() {
            WeiXinContext.getInstance().sendMsgToWechatZone(goodsDetail.getGoods_name(), desc, getShareUrl(), SHARE_IMAGE_URL, mActivity);
        }

        /** The app's icon, the picture every share of this app carries. */
        public static final String SHARE_IMAGE_URL = "http://pp.myapp.com/ma_icon/0/icon_11930928_1438752767/96";
    }

    /**
     * CAN means a sale-area id matched; NO_DATA means the goods or its sale area is missing or
     * does not parse; CAN_NOT means the ids parsed but none matched.
     */
    public enum CanTransferTo {
        CAN,
        NO_DATA,
        CAN_NOT
    }
}
