/*
 * Drives a list screen for a group-buy listing: when banners exist, row 0 is one reused banner
 * pager, and every other row is a goods item. setGroupon must be called to fill the adapter; it
 * swaps in the goods and banner lists, rebuilds the pager and indicator dots, and restarts a
 * self-rescheduling handler tick that advances the pager every five seconds. Tapping a row's buy
 * button requests the goods detail with this adapter as the callback. onSuccess then either opens
 * a SKU picker popup or, for goods without spec data, goes straight to order checking with the
 * minimum quantity after a login check.
 */
package cn.fenvonix.westore.ui.activities.groupon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.log.RainbowLogger;
import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.goods.PriceUtils;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.common.richtext.RichText;
import cn.fenvonix.westore.models.favorites.FavoriteAddRequest;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.activities.GrouponEntity;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.BannerItemEntity;
import cn.fenvonix.westore.models.entity.element.SKUEntity;
import cn.fenvonix.westore.models.entity.element.TrolleyGoodsEntity;
import cn.fenvonix.westore.models.entity.goods.GoodsDetailEntity;
import cn.fenvonix.westore.models.goods.GoodsDetailRequest;
import cn.fenvonix.westore.ui.banner.BannerAdapter;
import cn.fenvonix.westore.ui.mine.UserLoginActivity;
import cn.fenvonix.westore.ui.mine.order.ordercheck.OrderCheckActivity;
import cn.fenvonix.westore.ui.views.SkuPopupWindow;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;
import java.util.Vector;

/**
 * Acts as both the list adapter and the click and network callback for its rows, so each buy
 * button and each detail request reports back here.
 */
public class GrouponAdapter extends BaseAdapter implements View.OnClickListener,ResultCallback {

    private static final int TYPE_GOODS = 1;
    private LayoutInflater mLayoutInflater;
    private Activity mContext;
    /**
     * Inflated once in the constructor and returned as the row-0 view on every call; the list
     * never gets a fresh banner view.
     */
    private ViewGroup bannerContainer;
    private RadioGroup indicatorGroup;
    private ViewPager viewPager;
    private static final int SCROLL_IDLE_STATE = 0;
    /**
     * Written by the pager's scroll-state listener; the auto-scroll tick advances only while it
     * equals 0, so a drag or settle in progress is not interrupted.
     */
    private int scrollState = SCROLL_IDLE_STATE;
    private static final int AUTO_SCROLL_DELAY = 5 * 1000; // 5seconds
    private static final int INITIAL_INDEX = 0;
    /**
     * Held so the handler and onClick can read the current banner and goods lists; null until
     * setGroupon gives a value.
     */
    private GrouponEntity groupon;
    private List<PriceUtils.Item2> mGoodsList;
    private List<BannerItemEntity> banners;
    private BannerAdapter bannerAdapter;
    private UserPreference mSharedPreferencesUtil;
    private GoodsDetailRequest goodsDetailRequest;
    private FavoriteAddRequest secondaryRequest;
    private SkuPopupWindow buyPopup;
    private String accessToken;
    private long userId;
    /**
     * Zero until the first getView, which fills this and imageHeight from the window width; every
     * goods image reuses the same size.
     */
    private int imageWidth;
    private int imageHeight;

    public GrouponAdapter(Activity context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        mSharedPreferencesUtil = new UserPreference(context);
        // The banner views must exist before setGroupon, because refreshBannerViews posts to and
        // configures them directly.
        initBannerView();
    }

    private void calculateImageSize(Activity context) {
        int width = context.getWindow().getDecorView().getWidth();
        // Three 6 dp gaps converted to pixels, e.g. 54 px at density 3.
        int padding = (int) (6 * 3 * context.getResources().getDisplayMetrics().density);
        // Integer math takes two fifths of the remaining width, e.g. a 1080 px window gives (1080
        // - 54) / 5 * 2 = 205 * 2 = 410 px; height equals width, so images are square.
        width = (width - padding) / 5 * 2;
        this.imageWidth = width;
        this.imageHeight = (int) (width * 1.0);
        RainbowLogger.i("ImageWH", "" + imageWidth + "---" + imageHeight);
    }

    public void setGroupon(GrouponEntity groupon) {
        this.groupon = groupon;
        if (groupon != null) {
            mGoodsList = groupon.getGoodses();
            banners = groupon.getBanners();
        }
        else {
            mGoodsList = null;
            banners = null;
        }
        // Rebuilds the pager before notifying so row 0 already shows the new banners when the list
        // redraws.
        refreshBannerViews();
        this.notifyDataSetChanged();
    }

    private void initBannerView() {
        bannerContainer = (ViewGroup) mLayoutInflater.inflate(R.layout.banner_layout, null);
        viewPager = (ViewPager) bannerContainer.findViewById(R.id.viewpager);
        indicatorGroup = (RadioGroup) bannerContainer.findViewById(R.id.indicator_layout);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case INITIAL_INDEX:
                    // Stopping here also ends the loop, since no new tick is scheduled.
                    if (groupon == null
                            || groupon.getBanners() == null
                            || groupon.getBanners().size() <= 1) {
                        return;
                    }
                    if (scrollState == SCROLL_IDLE_STATE) {
                        int i = viewPager.getCurrentItem();
                        // Moves forward one page; the indicator follows through onPageSelected,
                        // which maps the raw position modulo the dot count.
                        viewPager.setCurrentItem(i + 1);
                    }
                    handler.sendEmptyMessageDelayed(INITIAL_INDEX,
                            AUTO_SCROLL_DELAY);
                    break;
                default:
                    break;
            }
        }
    };

    private void refreshBannerViews() {
        // Runs 200 ms later so the container has had a chance to be laid out; before layout
        // getWidth returns 0.
        bannerContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                // keep the banner at a fixed width-to-height ratio of 2.524
                int width = bannerContainer.getWidth();
                // For example a width of 1080 px gives a height of (int)(1080 / 2.524) = 427 px.
                int height = (int) (width / 2.524);
                ViewGroup.LayoutParams layoutParams = bannerContainer.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = width;
                    layoutParams.height = height;
                    bannerContainer.setLayoutParams(layoutParams);
                }
            }
        }, 200);
        if (banners == null || banners.size() == 0) {
            RainbowLogger.e("null == bannerItems at GrouponActivity.refreshBannerViews()");
            bannerContainer.setVisibility(View.GONE);
            // Clearing pending ticks here stops the loop when the new data has no banners.
            handler.removeMessages(INITIAL_INDEX);
            return;
        }
        bannerContainer.setVisibility(View.VISIBLE);
        // Removing before sending keeps repeated setGroupon calls from stacking several tick
        // loops, which would scroll faster than every five seconds.
        handler.removeMessages(INITIAL_INDEX);
        handler.sendEmptyMessageDelayed(INITIAL_INDEX, AUTO_SCROLL_DELAY);
        bannerAdapter = new BannerAdapter(mContext, banners);
        viewPager.setAdapter(bannerAdapter);
        // Dots are rebuilt from scratch so a shorter banner list leaves no stale dots behind.
        indicatorGroup.removeAllViews();

        float density = mContext.getResources().getDisplayMetrics().density;
        for (int i = 0; i < groupon.getBanners().size(); i++) {
            RadioButton indexView = (RadioButton) mLayoutInflater.inflate(
                    R.layout.main_page_banner_indicator_item_layout, null, false);
            // Each dot's id equals its child index, so the dot for page index i is also child i of
            // the group.
            indexView.setId(i);
            indicatorGroup.addView(indexView);
            RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) indexView
                    .getLayoutParams();
            // Each dot is 8 dp square with 3 dp on both sides, e.g. 24 px by 24 px with 9 px
            // margins at density 3.
            params.width = (int) (8 * density);
            params.height = (int) (8 * density);
            params.leftMargin = (int) (3 * density);
            params.rightMargin = (int) (3 * density);
            indexView.setLayoutParams(params);
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int size = indicatorGroup.getChildCount();
                // Reduces the pager position to a banner index, e.g. position 49999 with 3 dots
                // selects dot 1.
                int index = position % size;
                RadioButton indexView = (RadioButton) indicatorGroup
                        .getChildAt(index);
                // A click on a RadioButton checks it, which unchecks the previously selected dot
                // in the group.
                indexView.performClick();

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
            }
        });
        // Any touch other than ACTION_UP or ACTION_CANCEL cancels the pending tick, and lifting the
        // finger or a cancelled gesture schedules a fresh one. Returning false leaves the event to
        // the pager.
        viewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;
                if (event.getAction() != MotionEvent.ACTION_UP
                        && event.getAction() != MotionEvent.ACTION_CANCEL) {
                    handler.removeMessages(INITIAL_INDEX);
                }
                else {
                    handler.sendEmptyMessageDelayed(INITIAL_INDEX,
                            AUTO_SCROLL_DELAY);
                }
                return result;
            }
        });
        if (groupon.getBanners().size() <= 1) {
            indicatorGroup.setVisibility(View.GONE);
        }
        else {
            // start far from page 0 on a multiple of the banner count so the pager can scroll both ways
            int position = 50 * 1000 - (50 * 1000)
                    % groupon.getBanners().size();
            viewPager.setCurrentItem(position);
            indicatorGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getCount() {
        // Goods rows plus one banner row when banners exist, e.g. 3 banners and 5 goods give 6.
        int count = 0;
        if (mGoodsList != null) {
            count += mGoodsList.size();
        }
        if (banners != null && banners.size() != 0) {
            count += 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // With banners present, row 0 is the banner, so the goods index is one less than the row,
        // e.g. row 1 maps to goods 0.
        if (banners != null && banners.size() != 0) {
            return mGoodsList.get(position - 1);
        }
        return mGoodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks the banner row and type 1 a goods row; only row 0 with banners present is
        // type 0.
        int type = 0;
        if (banners == null || banners.size() == 0) {
            type = TYPE_GOODS;
        }
        else {
            if (position != 0) {
                type = TYPE_GOODS;
            }
        }
        return type;
    }

    /**
     * Exposes the auto-scroll handler so callers can post to or clear its ticks.
     */
    public Handler getMainHandler() {
        return handler;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Sizing waits for the first getView because the window width depends on the window having
        // been laid out.
        if (imageWidth <= 0) {
            calculateImageSize(mContext);
        }
        int viewType = getItemViewType(position);
        View view;
        if (viewType == 0) {
            view = bannerContainer;
        }
        else {
            // A recycled banner view has no GoodsViewHolder tag, so it is never reused for a goods
            // row and a fresh goods row is inflated instead.
            if (convertView == null || convertView == bannerContainer) {
                view = mLayoutInflater.inflate(
                        R.layout.listview_item_groupon_goods_item, null, false);
                GoodsViewHolder holder = new GoodsViewHolder();
                holder.goodsImg = (SimpleDraweeView) view.findViewById(R.id.goods_img);
                holder.goodsName = (TextView) view.findViewById(R.id.goods_name);
                holder.discount = (TextView) view.findViewById(R.id.discount);
                holder.nowPrice = (TextView) view.findViewById(R.id.now_price);
                holder.oldPrice = (TextView) view.findViewById(R.id.old_price);
                holder.oldPriceLayout = view.findViewById(R.id.old_price_lay);
                holder.grouponNow = view.findViewById(R.id.groupon_now);
                // All buy buttons share this adapter as listener; onClick tells rows apart by the
                // position stored in the tag below.
                holder.grouponNow.setOnClickListener(this);
                ViewGroup.LayoutParams layoutParams = holder.goodsImg.getLayoutParams();
                layoutParams.width = imageWidth;
                layoutParams.height = imageHeight;
                holder.goodsImg.setLayoutParams(
                        new RelativeLayout.LayoutParams(imageWidth, imageHeight));
                view.setTag(holder);
            }
            else {
                view = convertView;
            }
            GoodsViewHolder holder = (GoodsViewHolder) view.getTag();
            PriceUtils.Item2 goods = (PriceUtils.Item2) getItem(position);
            ImageEngine.getInstance().displayImage(goods.getGoodsImg(), holder.goodsImg);
            goods.getSource();
            RichText
                    .of(holder.goodsName)    //TextView
                    .text(goods.getGoodsName())       //String
                    .url(goods.getCountryImage());    //String
            String discount = goods.getDiscount();
            // The literal text "null" is handled like an empty value, so the discount label is
            // hidden in both cases.
            if (TextUtils.isEmpty(discount) || discount.equals("null")) {
                holder.discount.setVisibility(View.GONE);
            }
            else {
                holder.discount.setVisibility(View.VISIBLE);
                holder.discount.setText(discount);
            }
            String marketPrice = goods.getMarketPrice();
            String salePrice = goods.getSalePrice();
            holder.nowPrice.setText(salePrice);
            // Hides the whole old-price block, not just the text, when there is no market price.
            if (TextUtils.isEmpty(marketPrice) || marketPrice.equals("null")) {
                holder.oldPriceLayout.setVisibility(View.GONE);
            }
            else {
                holder.oldPrice.setText(marketPrice);
                holder.oldPriceLayout.setVisibility(View.VISIBLE);
            }
            // Stores the list row, not the goods index; onClick removes the banner offset.
            holder.grouponNow.setTag(position);
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        int count = 0;
        if (mGoodsList != null && mGoodsList.size() != 0){
            count = 1;
        }
        if (banners != null && banners.size() != 0){
            count = count + 1;
        }
        if (count == 0){
            count = 1;
        }
        return count;
    }

    private static class GoodsViewHolder {
        SimpleDraweeView goodsImg;
        TextView goodsName;
        TextView discount;
        TextView nowPrice;
        TextView oldPrice;
        View oldPriceLayout;
        View grouponNow;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.groupon_now:
                // For example, with banners present, tapping the button on row 3 becomes goods
                // index 2.
                int position1 = (int) v.getTag();
                if (groupon.getBanners() != null && groupon.getBanners().size() != 0){
                    position1--;
                }
                // The bound check uses the groupon's goods list while the lookup uses mGoodsList;
                // setGroupon assigns both from the same groupon.
                if (groupon.getGoodses().size() > position1) {
                    long goods_id = mGoodsList.get(position1).getGoodsId();
                    loadGoodsDetail(goods_id);
                }
                break;
        }
    }

    /**
     * The result arrives in onSuccess. userId is read from preferences here, so the first tap
     * already sends the signed-in user's id.
     */
    private void loadGoodsDetail(long goodsId) {
        userId = mSharedPreferencesUtil.getLong("user_idv2", (long) 0);
        goodsDetailRequest = new GoodsDetailRequest(this, goodsId, userId);
        goodsDetailRequest.buildRequest();
    }

    private void showBuyPopup(final GoodsDetailEntity goodsDetail) {
        // The popup is created once and reused for every later detail result.
        if (null == buyPopup) {
            buyPopup = new SkuPopupWindow(mContext);
        }
        // The listener is replaced on each call so its closure uses the goodsDetail being shown
        // now.
        buyPopup.setListener(new SkuPopupWindow.OnSkuActionListener() {
            @Override
            public void onBuyNow(long goodsId, String sku_code, long number) {
                // Login state is read again at purchase time, so a login after the popup opened is
                // picked up.
                userId = mSharedPreferencesUtil.getLong("user_idv2", (long) 0);
                accessToken = mSharedPreferencesUtil.getString("access_tokenv2", null);
                if (accessToken == null || userId == 0){
                    ThToast.makeTextById(mContext, R.string.no_login, 0).show();
                    mContext.startActivity(new Intent(mContext, UserLoginActivity.class));
                    return;
                }

                // The order screen receives a one-item list holding the picked SKU code, quantity
                // and the goods' buy limits.
                Vector<TrolleyGoodsEntity> selectedGoodsIds = new Vector<TrolleyGoodsEntity>();
                TrolleyGoodsEntity trolleyGoodsEntity = new TrolleyGoodsEntity();
                trolleyGoodsEntity.setSelected_sku_code(sku_code);
                trolleyGoodsEntity.setQuantity(number);
                trolleyGoodsEntity.setGoods_id(goodsId);
                trolleyGoodsEntity.setGoods_name(goodsDetail.getGoods().getGoods_name());
                trolleyGoodsEntity.setLimit_buy_max_number(goodsDetail.getGoods().getLimit_buy_max_number());
                trolleyGoodsEntity.setLimit_buy_min_number(goodsDetail.getGoods().getLimit_buy_min_number());
                trolleyGoodsEntity.setSku(goodsDetail.getGoods().getSku());
                selectedGoodsIds.add(trolleyGoodsEntity);

                OrderCheckActivity.start(mContext, selectedGoodsIds, 0);
            }

            @Override
            public void onAddTrollay(long goodsId, String sku_code, long number) {

            }
        });

        // Binding before the visibility check means a popup already on screen shows the new goods
        // instead of opening a second time.
        buyPopup.bindGoods(goodsDetail);
        if (!buyPopup.isShowing()) {
            buyPopup.showAt(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0, true);
        }
    }

    /**
     * Returns true as soon as any SKU has non-empty spec data; a null or empty list gives false,
     * which onSuccess treats as a goods item with no options to choose.
     */
    private boolean hasSkuSpec(List<SKUEntity> sku) {
        boolean hasSpec = false;
        if (sku == null) {
            return false;
        }
        for (SKUEntity skuEntity : sku) {
            String skuspec = skuEntity.getSkuspec_data();
            if (!TextUtils.isEmpty(skuspec)) {
                hasSpec = true;
                break;
            }
        }
        return hasSpec;
    }

    @Override
    public void onSuccess(SecureModel secureModel, Object data) {
        BaseEntity base = (BaseEntity) data;
        // Any non-200 response code shows the server message and stops, whichever request produced
        // it.
        if (base.getCode() != 200) {
            ThToast.showError(mContext, base.getMessage());
            return;
        }
        // Results are routed by comparing the request object's identity with the stored request
        // fields, so only the most recent detail request is acted on.
        if (goodsDetailRequest == secureModel) {
            GoodsDetailEntity goodsDetail = (GoodsDetailEntity) data;
            if (goodsDetail != null && goodsDetail.getGoods() != null) {
                List<SKUEntity> sku = goodsDetail.getGoods().getSku();
                if (hasSkuSpec(sku)) {
                    showBuyPopup(goodsDetail);
                }
                else {
                    // Without spec data there is nothing to pick, but at least one SKU is still
                    // needed to order.
                    if (sku == null || sku.size() <= 0) {
                        return;
                    }
                    userId = mSharedPreferencesUtil.getLong("user_idv2", (long) 0);
                    accessToken = mSharedPreferencesUtil.getString("access_tokenv2", null);
                    long goodsId = goodsDetail.getGoods().getGoods_id();
                    String sku_code = ((SKUEntity) goodsDetail.getGoods().getSku().get(0)).getSku_code();
                    long sku_num = ((SKUEntity) goodsDetail.getGoods().getSku().get(0)).getSku_num();
                    // The first SKU must have stock and the buy limit must allow at least one
                    // unit; otherwise a not-enough-goods message is shown.
                    if (sku_num > 0 && goodsDetail.getGoods().getLimit_buy_max_number() >= 1) {
                        // Orders the minimum allowed quantity with a floor of 1, e.g. a minimum of
                        // 3 orders 3 and a minimum of 0 orders 1.
                        int min = (int) goodsDetail.getGoods().getLimit_buy_min_number() > 1 ?
                                (int) goodsDetail.getGoods().getLimit_buy_min_number() : 1;
                        // The login check comes after the stock check, so users who are not logged
                        // in still see the stock message first.
                        if (accessToken == null || userId == 0){
                            ThToast.makeTextById(mContext, R.string.no_login, 0).show();
                            mContext.startActivity(new Intent(mContext, UserLoginActivity.class));
                            return;
                        }
                        Vector<TrolleyGoodsEntity> selectedGoodsIds = new Vector<TrolleyGoodsEntity>();

                        TrolleyGoodsEntity trolleyGoodsEntity = new TrolleyGoodsEntity();
                        trolleyGoodsEntity.setSelected_sku_code(sku_code);
                        trolleyGoodsEntity.setQuantity(min);
                        trolleyGoodsEntity.setGoods_id(goodsId);
                        trolleyGoodsEntity.setGoods_name(goodsDetail.getGoods().getGoods_name());
                        trolleyGoodsEntity.setLimit_buy_max_number(goodsDetail.getGoods().getLimit_buy_max_number());
                        trolleyGoodsEntity.setLimit_buy_min_number(goodsDetail.getGoods().getLimit_buy_min_number());
                        trolleyGoodsEntity.setSku(goodsDetail.getGoods().getSku());
                        selectedGoodsIds.add(trolleyGoodsEntity);

                        OrderCheckActivity.start(mContext, selectedGoodsIds, 0);
                    } else {
                        ThToast.showMessage(mContext, R.string.goods_not_enough);
                        return;
                    }
                }
            }
        }
        else if (secondaryRequest == secureModel) {
            ThToast.showSuccess(mContext, base.getMessage());
        }
    }

    @Override
    public void onFailure(SecureModel secureModel, VolleyError error) {
        // Failures are only logged; no message is shown to the user.
        RainbowLogger.e(error.getMessage());
    }
}
