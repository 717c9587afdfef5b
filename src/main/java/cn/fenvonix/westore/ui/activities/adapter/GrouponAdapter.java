/*
 * Feeds a group-buy list screen: when banners exist, row 0 is one shared auto-scrolling banner
 * view, and the goods rows follow it. setData copies the goods and banner lists out of a
 * GrouponEntity, rebuilds the banner pager and its indicator dots, and then refreshes the list. A
 * REFRESH_BANNER message loop on mainHandler moves the pager one page every 5000 ms, but only
 * while banner_scroll_state, which the pager listener writes, is idle. Tapping a row's groupon
 * button turns the row position back into a goods index and requests that item's detail. onSuccess
 * then opens the SKU popup when the item has several SKUs, or builds a one-item order for the
 * order-check screen when it has one, and sends users who are not signed in to login first.
 */
package cn.fenvonix.westore.ui.activities.adapter;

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
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.local.sharedprefs.SharedPreferencesUtil;
import cn.fenvonix.westore.common.log.THLog;
import cn.fenvonix.westore.common.network.THNetworkEngine;
import cn.fenvonix.westore.common.ui.THToast;
import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.activities.GrouponEntity;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.BannerItemEntity;
import cn.fenvonix.westore.models.entity.element.GoodsItemEntity;
import cn.fenvonix.westore.models.entity.element.SKUEntity;
import cn.fenvonix.westore.models.entity.element.TrolleyEntity;
import cn.fenvonix.westore.models.entity.goods.GoodsDetailEntity;
import cn.fenvonix.westore.models.goods.GoodsDetailModel;
import cn.fenvonix.westore.models.mine.favorites.FavoriteAddModel;
import cn.fenvonix.westore.ui.UserLoginActivity;
import cn.fenvonix.westore.ui.banner.BannerAdapter;
import cn.fenvonix.westore.ui.mine.order.OrderCheckActivity;
import cn.fenvonix.westore.ui.views.SkuPopupWindow;

import com.android.volley.VolleyError;

import java.util.List;
import java.util.Vector;

/**
 * Acts as the RequestListener for the models it starts and as the click listener for every row's
 * groupon button, so responses and taps both come back into this one instance.
 */
public class GrouponAdapter extends BaseAdapter implements RequestListener,View.OnClickListener {
    private LayoutInflater mLayoutInflater;

    /**
     * Kept as an Activity rather than a Context because it is used to start screens and to get the
     * decor view that anchors the SKU popup.
     */
    private Activity     mContext;

    /**
     * mGoodsList and mBannerItems are the entity's own lists, taken in setData, and are null when
     * setData receives null.
     */
    private List<GoodsItemEntity>  mGoodsList;
    private List<BannerItemEntity> mBannerItems;

    private GrouponEntity    mGrouponEntity;

    /**
     * A single inflated banner view that is handed out as row 0 every time; getView never turns it
     * into a goods row.
     */
    private ViewGroup mBanner;
    private ViewPager        mViewPager;
    private RadioGroup indicatorRadioGroup;

    private BannerAdapter viewPagerAdapter;
    /**
     * Written by onPageScrollStateChanged; the handler advances the pager only while this is
     * SCROLL_STATE_IDLE, so automatic paging does not fight a user's drag.
     */
    private int banner_scroll_state = ViewPager.SCROLL_STATE_IDLE;

    private SharedPreferencesUtil mSharedPreferencesUtil;

    private GoodsDetailModel mGoodsDetailModel;
    private SkuPopupWindow mSkuPopupWindow;
    private String accessToken;
    private int userId;

    private FavoriteAddModel mFavoriteAddModel;

    @SuppressLint("HandlerLeak")
    private Handler mainHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 自动循环banner
                case REFRESH_BANNER:
                    // The loop re-posts itself only when there are two or more banners; otherwise
                    // it stops until refreshBannerViews schedules it again.
                    if (null != mGrouponEntity && null != mGrouponEntity.getBanners()
                            && mGrouponEntity.getBanners().size() > 1) {
                        if (banner_scroll_state == ViewPager.SCROLL_STATE_IDLE) {
                            int currentItem = mViewPager.getCurrentItem();
                            // Moves forward one virtual page; onPageSelected maps the new index
                            // back to a dot with position % count.
                            mViewPager.setCurrentItem(currentItem + 1);
                        }
                        // Re-posted even when a drag is in progress, so a drag costs one tick and
                        // does not end the loop.
                        mainHandler.sendEmptyMessageDelayed(REFRESH_BANNER, REFRESH_BANNER_DURATION);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * The view types must lie in 0..getViewTypeCount()-1; REFRESH_BANNER is the message what, and
     * REFRESH_BANNER_DURATION is in milliseconds.
     */
    public static final int TYPE_BANNER     = 0;
    public static final int TYPE_GOODS      = 1;
    public static final int REFRESH_BANNER           = 0;
    public static final int REFRESH_BANNER_DURATION  = 5000;

    /**
     * Inflates the banner once here, so mBanner exists before setData, which refreshBannerViews
     * needs.
     */
    public GrouponAdapter(Activity context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);

        mSharedPreferencesUtil = new SharedPreferencesUtil(context);
        initBanner();
    }

    /**
     * Passing null clears both lists, so getCount drops to 0; the banner is rebuilt before
     * notifyDataSetChanged so row 0 is ready when the list redraws.
     */
    public void setData(GrouponEntity mGrouponEntity) {
        this.mGrouponEntity = mGrouponEntity;
        if (mGrouponEntity != null) {
            mGoodsList = mGrouponEntity.getGoodses();
            mBannerItems = mGrouponEntity.getBanners();
        } else {
            mGoodsList = null;
            mBannerItems = null;
        }

        refreshBannerViews();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Goods count plus one banner row when banners exist; for example 3 goods and 2 banners
        // give 4 rows.
        int count = 0;
        if (null != mGoodsList) {
            count += mGoodsList.size();
        }
        if (null != mBannerItems && 0 != mBannerItems.size()) {
            ++count;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Shifts by one for the banner row, so with banners present position 3 maps to goods index
        // 2; it assumes mGoodsList is set.
        return (null != mBannerItems && 0 != mBannerItems.size()) ? mGoodsList.get(position - 1) : mGoodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the banner, and only when the banner list is non-empty.
        return (null != mBannerItems && 0 != mBannerItems.size() && 0 == position) ? TYPE_BANNER : TYPE_GOODS;
    }

    @Override
    public int getViewTypeCount() {
        // Counts the lists that are non-empty, with a minimum of 1.
        int count = 0;
        if (null != mGoodsList && 0 != mGoodsList.size()) {
            ++count;
        }

        if (null != mBannerItems && 0 != mBannerItems.size()) {
            ++count;
        }
        return 0 == count ? 1 : count;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (TYPE_BANNER == type) {
            // The banner row always returns the shared view and ignores convertView.
            convertView = mBanner;
        } else {
            ViewHolder holder;
            // A recycled view that is the banner has no goods layout, so a fresh row is inflated
            // for it as well as for a null convertView.
            if (null == convertView || convertView == mBanner) {
                convertView = mLayoutInflater.inflate(R.layout.listview_item_groupon_goods_item, null, false);
                holder = new ViewHolder();

                holder.goods_img = (ImageView) convertView.findViewById(R.id.goods_img);
                holder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
                holder.discount = (TextView) convertView.findViewById(R.id.discount);
                holder.sale_price = (TextView) convertView.findViewById(R.id.now_price);
                holder.market_price = (TextView) convertView.findViewById(R.id.old_price);
                holder.market_price_lay = convertView.findViewById(R.id.old_price_lay);
                holder.groupon_now = convertView.findViewById(R.id.groupon_now);
                // Only newly inflated rows get the listener; recycled rows keep the one set on
                // them here.
                holder.groupon_now.setOnClickListener(this);

                convertView.setTag(holder);
            }

            holder = (ViewHolder) convertView.getTag();
            GoodsItemEntity goodsItem = (GoodsItemEntity) getItem(position);
            THNetworkEngine.instance().loadImage(goodsItem.getGoods_img(), holder.goods_img);
            holder.goods_name.setText(goodsItem.getGoods_name());
            String discount = goodsItem.getDiscount();
            // Treats the literal text "null" the same as an empty discount and hides the label.
            if (!TextUtils.isEmpty(discount) && !discount.equals("null")) {
                holder.discount.setVisibility(View.VISIBLE);
                holder.discount.setText(discount);
            } else {
                holder.discount.setVisibility(View.GONE);
            }
            String market_price = goodsItem.getMarket_price();
            String price = goodsItem.getSale_price();
            holder.sale_price.setText(price);
            // The whole old-price layout is hidden, not just its text, when the market price is
            // empty or "null".
            if (!TextUtils.isEmpty(market_price) && !market_price.equals("null")) {
                holder.market_price.setText(market_price);
                holder.market_price_lay.setVisibility(View.VISIBLE);
            } else {
                holder.market_price_lay.setVisibility(View.GONE);
            }

            // Stores the list position, not the goods index; onClick subtracts the banner row
            // again.
            holder.groupon_now.setTag(position);
        }
        return convertView;
    }

    /**
     * Caches the row's child views in the row's tag so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        ImageView goods_img;
        TextView  goods_name;
        TextView  discount;
        TextView  sale_price;
        TextView  market_price;
        View      market_price_lay;
        View      groupon_now;
    }

    /**
     * 初始化Banner
     */
    private void initBanner() {
        // Inflated with no parent, so the banner has no layout params until the list attaches it;
        // refreshBannerViews checks for that.
        mBanner = (ViewGroup) mLayoutInflater.inflate(R.layout.banner_layout, null);
        mViewPager = (ViewPager) mBanner.findViewById(R.id.viewpager);
        indicatorRadioGroup = (RadioGroup) mBanner.findViewById(R.id.indicator_layout);
    }

    /**
     * 获取主线程消息线程Handler以发送消息
     * 
     * @return 主线程Handler
     */
    public Handler getMainHandler() {
        // Lets the owning screen post or remove REFRESH_BANNER messages itself, for example to
        // stop the loop.
        return mainHandler;
    }

    /**
     * 刷新广告栏
     */
    private void refreshBannerViews() {
        // Delayed 200 ms so the banner has been laid out and has a width; height is width / 2.524,
        // so a width of 1080 gives 427.
        mBanner.postDelayed(new Runnable() {

            @Override
            public void run() {
                // 根据屏幕尺寸调整比例
                int width = mBanner.getWidth();
                int h = (int) (width / 2.524);
                ViewGroup.LayoutParams lp = mBanner.getLayoutParams();

                // Layout params are still null if the list has not attached the banner yet, and
                // then the resize is skipped.
                if (lp != null) {
                    lp.width = width;
                    lp.height = h;
                    mBanner.setLayoutParams(lp);
                }
            }
        }, 200);

        if (null != mBannerItems && 0 != mBannerItems.size()) {
            mBanner.setVisibility(View.VISIBLE);

            // Removing first keeps repeated setData calls from stacking several pending ticks.
            mainHandler.removeMessages(REFRESH_BANNER);
            mainHandler.sendEmptyMessageDelayed(REFRESH_BANNER, REFRESH_BANNER_DURATION);

            // 刷新滚动广告
            viewPagerAdapter = new BannerAdapter(mContext, mBannerItems);
            mViewPager.setAdapter(viewPagerAdapter);

            // 刷新滚动广告小标
            indicatorRadioGroup.removeAllViews();
            // Iterates mGrouponEntity.getBanners(), the same list that setData stored in
            // mBannerItems.
            for (int i = 0; i < mGrouponEntity.getBanners().size(); i++) {
                RadioButton radioButton = (RadioButton) mLayoutInflater.inflate(R.layout.main_page_banner_indicator_item_layout,
                        null, false);
                // Each dot's id equals its index, so the dot for page p is the child at p % count.
                radioButton.setId(i);
                indicatorRadioGroup.addView(radioButton);

                RadioGroup.LayoutParams layoutParams = (RadioGroup.LayoutParams) radioButton.getLayoutParams();
                // These sizes are raw pixels, not dp.
                layoutParams.width = 12;
                layoutParams.height = 12;
                layoutParams.leftMargin = 4;
                layoutParams.rightMargin = 4;
                layoutParams.topMargin = 4;
                layoutParams.bottomMargin = 4;
                radioButton.setLayoutParams(layoutParams);
            }

            // banner滑动监听
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

                @Override
                public void onPageSelected(int position) {
                    int count = indicatorRadioGroup.getChildCount();
                    // Turns the virtual page index into a dot; with 3 banners, page 49999 gives
                    // 49999 % 3 = 1.
                    RadioButton radioButton = (RadioButton) indicatorRadioGroup.getChildAt(position % count);
                    // Clicking a RadioButton inside the group checks it and unchecks the others.
                    radioButton.performClick();
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    banner_scroll_state = state;
                }
            });

            // 处理触摸
            mViewPager.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Any touch event other than ACTION_UP or ACTION_CANCEL cancels the pending
                    // tick. Only ACTION_UP or ACTION_CANCEL schedules the next one, 5000 ms later.
                    // Returning false lets the ViewPager still handle the touch itself.
                    if (event.getAction() != MotionEvent.ACTION_UP
                            && event.getAction() != MotionEvent.ACTION_CANCEL) {
                        mainHandler.removeMessages(REFRESH_BANNER);
                    } else {
                        mainHandler.sendEmptyMessageDelayed(REFRESH_BANNER, REFRESH_BANNER_DURATION);
                    }
                    return false;
                }
            });

            // 处理只有1条广告的情况
            if (mGrouponEntity.getBanners().size() <= 1) {
                // With a single banner the dots are hidden and the start index stays at 0; the
                // handler will not loop.
                indicatorRadioGroup.setVisibility(View.GONE);
            } else {
                // Starts far into the pager's index range at a multiple of the banner count, so
                // page % count is 0 and the user can swipe backward; with 3 banners, 50000 - 2 =
                // 49998.
                int item_index = 50000;
                item_index -= item_index % mGrouponEntity.getBanners().size();
                mViewPager.setCurrentItem(item_index);
                indicatorRadioGroup.setVisibility(View.VISIBLE);
            }
        } else {
            THLog.e("null == bannerItems at GrouponActivity.refreshBannerViews()");
            // With no banners the row is hidden and the pending tick is cancelled, which stops the
            // loop.
            mBanner.setVisibility(View.GONE);
            mainHandler.removeMessages(REFRESH_BANNER);
        }
    }

    /**
     * 发起祥情请求
     * 
     * @param goodsId 商品ID
     */
    private void getGoodsDetailRequest(int goodsId) {
        // userId is read from preferences here, so the first tap already sends the signed-in
        // user's id.
        userId = mSharedPreferencesUtil.getInt("user_id", 0);
        // A new model per tap; onSuccess matches responses by reference to mGoodsDetailModel, so
        // after a newer tap the older tap's success response is not acted on.
        mGoodsDetailModel = new GoodsDetailModel(this, goodsId, userId);
        mGoodsDetailModel.start();
    }


    /**
     * 显示sku选择窗口
     * 
     * @param goodsDetailEntity 商品详情
     */
    private void showSKUWindow(final GoodsDetailEntity goodsDetailEntity) {
        // The popup is created once and reused. A new listener is set on every call; it captures
        // this goodsDetailEntity for the order it builds.
        if (null == mSkuPopupWindow) {
            mSkuPopupWindow = new SkuPopupWindow(mContext);
        }

        mSkuPopupWindow.setMOnResultActionListener(new SkuPopupWindow.OnResultActionListener() {
            @Override
            public void onAddTrollay(int goodsId_2, String sku_code_2, int quantity2) {

            }


            @Override
            public void onBuyNow(int goodsId, String sku_code, int quantity) {
                // Login is checked only when the user confirms in the popup, not before the popup
                // opens.
                userId = mSharedPreferencesUtil.getInt("user_id", 0);
                accessToken = mSharedPreferencesUtil.getString("access_token", null);
                if (null == accessToken || 0 == userId) {
                    THToast.makeThToast(mContext, R.string.no_login, Toast.LENGTH_SHORT).show();
                    mContext.startActivity(new Intent(mContext, UserLoginActivity.class));
                    return;
                }

                // The Vector is passed as a Serializable extra under the key "data", which the
                // order-check screen reads.
                Vector<TrolleyEntity> toTrolleyEntitys = new Vector<TrolleyEntity>();
                TrolleyEntity toTrolleyEntity = new TrolleyEntity();
                toTrolleyEntity.setSelected_sku_code(sku_code);
                toTrolleyEntity.setQuantity(quantity);
                toTrolleyEntity.setGoods_id(goodsId);
                // Name, purchase limits and the SKU list come from the captured detail entity; the
                // popup arguments give only the id, SKU code and quantity.
                toTrolleyEntity.setGoods_name(goodsDetailEntity.getGoods().getGoods_name());
                toTrolleyEntity.setLimit_buy_max_number(goodsDetailEntity.getGoods().getLimit_buy_max_number());
                toTrolleyEntity.setLimit_buy_min_number(goodsDetailEntity.getGoods().getLimit_buy_min_number());
                toTrolleyEntity.setSku(goodsDetailEntity.getGoods().getSku());
                toTrolleyEntitys.add(toTrolleyEntity);

                Intent intent = new Intent(mContext, OrderCheckActivity.class);
                intent.putExtra("data", toTrolleyEntitys);
                mContext.startActivity(intent);


            }
        });

        // Data is set after the listener, so the popup holds both before it is shown.
        mSkuPopupWindow.setData(goodsDetailEntity);

        // If the popup is already open, only its data and listener are replaced and it stays where
        // it is.
        if (!mSkuPopupWindow.isShowing()) {
            mSkuPopupWindow.showPopuWindow(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0, true);
        }
    }

    @Override
    public void onSuccess(BaseModel<?> request, Object response) {
        // Runs before the request type is checked, so any model's non-200 reply shows the server
        // message and stops; the response must be a BaseEntity.
        if (((BaseEntity)response).getCode() != 200) {
            THToast.showWrongToast(mContext, ((BaseEntity)response).getMessage());
            return;
        }
        if(mGoodsDetailModel == request) {
            GoodsDetailEntity goodsDetailEntity = (GoodsDetailEntity)response;
            // A detail with no goods object is dropped without any message.
            if(goodsDetailEntity==null || goodsDetailEntity.getGoods()==null){
                return;
            }

            List<SKUEntity> skuEntities = goodsDetailEntity.getGoods().getSku();
            // More than one SKU opens the popup, exactly one buys directly, and a null or empty
            // SKU list does nothing.
            if(skuEntities!=null && skuEntities.size()>1){
                showSKUWindow(goodsDetailEntity);
            }else if(skuEntities!=null && skuEntities.size()==1){
                userId = mSharedPreferencesUtil.getInt("user_id", 0);
                accessToken = mSharedPreferencesUtil.getString("access_token", null);
                int goodsId = goodsDetailEntity.getGoods().getGoods_id();
                String sku_code = goodsDetailEntity.getGoods().getSku().get(0).getSku_code();
                int quantity = 1;
                // Stock at or below 0, or a maximum purchase limit below 1, ends with the
                // not-enough toast; otherwise quantity is the minimum limit when it exceeds 1, so
                // a minimum of 3 orders 3 and a minimum of 0 orders 1.
                if(goodsDetailEntity.getGoods().getSku().get(0).getSku_num()<=0 || goodsDetailEntity.getGoods().getLimit_buy_max_number()<1){
                    THToast.showToast(mContext, R.string.goods_not_enough);
                    return;
                }else {
                    if(goodsDetailEntity.getGoods().getLimit_buy_min_number()>1){
                        quantity = goodsDetailEntity.getGoods().getLimit_buy_min_number();
                    }
                }
                // The stock check comes before the login check, so a user who is not signed in
                // sees the stock toast first for sold-out goods.
                if (null == accessToken || 0 == userId) {
                    THToast.makeThToast(mContext, R.string.no_login, Toast.LENGTH_SHORT).show();
                    mContext.startActivity(new Intent(mContext, UserLoginActivity.class));
                    return;
                }

                Vector<TrolleyEntity> toTrolleyEntitys = new Vector<TrolleyEntity>();
                TrolleyEntity toTrolleyEntity = new TrolleyEntity();
                toTrolleyEntity.setSelected_sku_code(sku_code);
                toTrolleyEntity.setQuantity(quantity);
                toTrolleyEntity.setGoods_id(goodsId);
                toTrolleyEntity.setGoods_name(goodsDetailEntity.getGoods().getGoods_name());
                toTrolleyEntity.setLimit_buy_max_number(goodsDetailEntity.getGoods().getLimit_buy_max_number());
                toTrolleyEntity.setLimit_buy_min_number(goodsDetailEntity.getGoods().getLimit_buy_min_number());
                toTrolleyEntity.setSku(goodsDetailEntity.getGoods().getSku());
                toTrolleyEntitys.add(toTrolleyEntity);

                Intent intent = new Intent(mContext, OrderCheckActivity.class);
                intent.putExtra("data", toTrolleyEntitys);
                mContext.startActivity(intent);
            }


        }else if(mFavoriteAddModel == request){
            // Success for the favorites request just shows the server's message.
            THToast.showRightToast(mContext, ((BaseEntity)response).getMessage());
        }
    }

    @Override
    public void onFailure(BaseModel<?> request, VolleyError error) {
        // Every failing request gets the same generic toast; the Volley error text only goes to
        // the log.
        THToast.makeThToast(mContext, R.string.other_error, Toast.LENGTH_SHORT).show();
        THLog.e(error.getMessage());
    }

    @Override
    public void onClick(View v) {
        int position;
        switch(v.getId()) {
            case R.id.groupon_now:
                // Converts the stored list position to a goods index; with banners present, tag 3
                // becomes index 2.
                position = (Integer) v.getTag();
                if (null != mGrouponEntity.getBanners() && 0 != mGrouponEntity.getBanners().size()) {
                    --position;
                }
                // Bounds are checked against the entity's goods list, which is the same list as
                // mGoodsList after setData.
                if (mGrouponEntity.getGoodses().size() > position) {
                    int goodsId = mGoodsList.get(position).getGoods_id();
                    getGoodsDetailRequest(goodsId);
                }
                break;
        }
    }
}
