/*
 * Lists flash-sale goods, with an optional auto-scrolling banner pager at the top and, after it, a
 * header row that shows the view passed to setFooterView. setSeckillEntity fills the goods and
 * banner lists, rebuilds the pager and its indicator dots, and refreshes the list; getView then
 * maps each row position to the banner, the header or a goods row. A buy-now tap turns the row
 * position back into a goods index and sends a GoodsDetailRequest with this adapter as the
 * callback. onSuccess either opens the SKU popup or goes straight to order checkout with the first
 * SKU, and sends signed-out users to the login screen instead. Banner auto-scroll runs on delayed
 * message 0 of bannerHandler, which posts itself again every five seconds.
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
import android.widget.Toast;

import cn.fenvonix.thbase.log.RainbowLogger;
import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.goods.PriceUtils;
import cn.fenvonix.westore.common.goods.PriceUtils.Item2;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.common.richtext.RichText;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.entity.activities.SeckillEntity;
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

public class SeckillAdapter extends BaseAdapter implements View.OnClickListener, ResultCallback {

    /**
     * Row types returned by getItemViewType; getViewTypeCount keeps the type count above the
     * largest of these values.
     */
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_GOODS = 2;

    private Activity mContext;
    private SeckillEntity seckillEntity;
    private List<PriceUtils.Item2> mGoodsList;
    /**
     * Served as the single header row, at position 1 with banners or position 0 without them, and
     * never used for recycling goods rows.
     */
    private View footerView;
    private LayoutInflater mLayoutInflater;
    /**
     * Stays 0 until getView first calls computeImageSize, because the decor view has no width
     * before layout.
     */
    private int imageWidth;
    private int imageHeight;

    private List<BannerItemEntity> banners;
    private ViewGroup bannerLayout;
    private ViewPager viewPager;
    private RadioGroup indicatorGroup;
    /**
     * Holds the last ViewPager scroll state from onPageScrollStateChanged, not a page index; the
     * handler advances the pager only when this equals SCROLL_STATE_IDLE.
     */
    private int bannerPosition = 0;
    private cn.fenvonix.westore.ui.banner.BannerAdapter bannerAdapter;
    private static final int MSG_AUTO_SCROLL = 0;
    private static final int AUTO_SCROLL_DELAY_MS = 5000;
    private UserPreference mSharedPreferencesUtil;
    private SkuPopupWindow goodsPopup;
    private GoodsDetailRequest goodsDetailRequest;
    private long userId;
    private String accessToken;

    public SeckillAdapter(Activity context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mSharedPreferencesUtil = new UserPreference(context);
        // The banner layout is inflated once here, and that same view instance is returned for the
        // banner row every time.
        initBannerView();
    }

    private void computeImageSize(Activity activity) {
        int screenWidth = activity.getWindow().getDecorView().getWidth();

        // Subtracts 18 dp from the window width, then takes two fifths for a square image; for a
        // 1080 px window at density 3: 1080 - 54 = 1026, 1026 / 5 = 205, times 2 gives 410 by 410.
        float dp30 = activity.getResources().getDisplayMetrics().density;
        screenWidth = screenWidth - (int) (dp30 * 18);
        /* 2/5 profile */
        imageWidth = (screenWidth / 5) * 2;
        imageHeight = (int) (imageWidth * 1);

        RainbowLogger.info("ImageWH", imageWidth + "---" + imageHeight);
    }

    /**
     * Each message 0 moves the pager one page forward and queues the next message 5000 ms later,
     * so one message keeps the cycle going.
     */
    @SuppressLint("HandlerLeak")
    private Handler bannerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // With one banner or none the message is not posted again, so auto-scroll
                    // stops by itself.
                    if (null != SeckillAdapter.this.banners && SeckillAdapter.this.banners.size() > 1) {
                        // While the user is dragging or the pager is settling, this tick skips the
                        // move but still queues the next one.
                        if (bannerPosition == ViewPager.SCROLL_STATE_IDLE) {// is stopped.
                            int currentItem = viewPager.getCurrentItem();
                            viewPager.setCurrentItem(++currentItem);
                        }
                        bannerHandler.sendEmptyMessageDelayed(0, AUTO_SCROLL_DELAY_MS);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    private void initBannerView() {
        bannerLayout = (ViewGroup) mLayoutInflater.inflate(R.layout.banner_layout, null);
        viewPager = (ViewPager) bannerLayout.findViewById(R.id.viewpager);
        indicatorGroup = (RadioGroup) bannerLayout.findViewById(R.id.indicator_layout);
    }

    /**
     * Sizes the banner, builds a pager adapter and one indicator dot per banner, and starts or
     * stops auto-scroll to match the current banners list.
     */
    private void refreshBannerViews() {
        // must wait 200 millis delayed.
        bannerLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The width is read 200 ms after posting because an unlaid-out view reports 0; the
                // height keeps a 2.524 ratio, e.g. 1080 px wide gives int(427.89) = 427 px tall.
                int bannerWidth = bannerLayout.getWidth();
                int bannerHeight = (int) (bannerWidth / 2.524);
                ViewGroup.LayoutParams lp = bannerLayout.getLayoutParams();
                if (null != lp) {
                    lp.width = bannerWidth;
                    lp.height = bannerHeight;
                    bannerLayout.setLayoutParams(lp);
                }
            }
        }, 200);
        if (null != banners && banners.size() != 0) {
            bannerLayout.setVisibility(View.VISIBLE);
            // Earlier messages are removed first so that repeated refreshes leave only one
            // auto-scroll cycle queued.
            bannerHandler.removeMessages(0);
            bannerHandler.sendEmptyMessageDelayed(0, AUTO_SCROLL_DELAY_MS);
            bannerAdapter = new BannerAdapter(mContext, banners);
            viewPager.setAdapter(bannerAdapter);
            indicatorGroup.removeAllViews();
            float scale = mContext.getResources().getDisplayMetrics().density;
            // Dots are 8 dp square with 3 dp margins on each side, e.g. 24 px and 9 px at density
            // 3; each dot's id is its index, so the group can check it by position.
            for (int i = 0, count = seckillEntity.getBanners().size(); i < count; i++) {
                RadioButton indicatorButton = (RadioButton) mLayoutInflater.inflate(
                        R.layout.main_page_banner_indicator_item_layout, null, false);
                indicatorButton.setId(i);
                indicatorGroup.addView(indicatorButton);
                RadioGroup.LayoutParams lp = (RadioGroup.LayoutParams) indicatorButton
                        .getLayoutParams();
                lp.width = (int) (8 * scale);
                lp.height = lp.width;
                lp.leftMargin = (int) (3 * scale);
                lp.rightMargin = (int) (3 * scale);
                indicatorButton.setLayoutParams(lp);
            }

            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    bannerPosition = state;
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Pager positions run past the banner count, so the position is reduced modulo
                    // the dot count; e.g. position 49998 with 3 dots selects dot 0.
                    int total = indicatorGroup.getChildCount();
                    ((RadioButton) indicatorGroup.getChildAt(position % total)).performClick();
                }
            });
            viewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Any touch action other than UP or CANCEL pauses auto-scroll; UP or CANCEL
                    // resumes it after a full delay.
                    if (event.getAction() != MotionEvent.ACTION_UP
                            && event.getAction() != MotionEvent.ACTION_CANCEL) {
                        // stop auto scroll,when touched screen.
                        bannerHandler.removeMessages(0);
                    } else {
                        bannerHandler.sendEmptyMessageDelayed(0, AUTO_SCROLL_DELAY_MS);
                    }
                    // Returning false leaves the event to the ViewPager, so swiping still works
                    // while auto-scroll is paused.
                    return false;
                }
            });
            if (seckillEntity.getBanners().size() <= 1) {
                indicatorGroup.setVisibility(View.GONE);
            } else {
                // Starts at the largest multiple of the banner count not above 50000, so the first
                // banner shows with many pages on either side; with 3 banners, 50000 % 3 = 2 gives
                // item 49998.
                int defaultCurrentItem = 50000 - 50000
                        % seckillEntity.getBanners().size();
                viewPager.setCurrentItem(defaultCurrentItem);
                indicatorGroup.setVisibility(View.VISIBLE);
            }
        } else {
            RainbowLogger
                    .error("null == bannerItems at GrouponActivity.refreshBannerViews()");
            bannerLayout.setVisibility(View.GONE);
            bannerHandler.removeMessages(0);
        }
    }

    /**
     * A null entity clears both lists, after which getCount is 1 and only the header row remains.
     */
    public void setSeckillEntity(SeckillEntity seckillEntity) {
        this.seckillEntity = seckillEntity;
        if (seckillEntity != null) {
            mGoodsList = seckillEntity.getGoodses();
            banners = seckillEntity.getBanners();
        } else {
            mGoodsList = null;
            banners = null;
        }
        // Banners are rebuilt before the list is notified, so the banner row that getView returns
        // already holds the new pages.
        refreshBannerViews();
        notifyDataSetChanged();
    }

    public void setFooterView(View view) {
        this.footerView = view;
    }

    @Override
    public int getCount() {
        // One header row, plus one row per goods item, plus one banner row when banners are
        // present; e.g. 3 goods and 2 banners give 5 rows.
        int size = 1;
        if (mGoodsList != null)
            size = 1 + mGoodsList.size();
        if (banners != null && banners.size() != 0) {
            size += 1;
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        // Goods start at position 2 with a banner row and at position 1 without one, matching the
        // row types from getItemViewType.
        if (banners != null && banners.size() != 0) {
            return mGoodsList.get(position - 2);
        } else {
            return mGoodsList.get(position - 1);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_GOODS;
        // Without banners, position 0 is the header and every later position is a goods row.
        if (null != banners && 0 != banners.size()) {
            if (position == 0) {
                type = TYPE_BANNER;
            } else if (position == 1) {
                type = TYPE_HEADER;
            }
        } else {
            if (position == 0) {
                type = TYPE_HEADER;
            }
        }
        return type;
    }

    /**
     * Returns bannerHandler; its callers can send or remove message 0 to control auto-scroll.
     */
    public Handler getMainHandler() {
        return bannerHandler;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Image size is worked out on the first getView call, when the window has been laid out,
        // and is reused after that.
        if (imageWidth <= 0) {
            computeImageSize(mContext);
        }

        // Banner and header rows return their fixed views and skip the convertView logic below.
        int type = getItemViewType(position);
        if (type == TYPE_BANNER) {
            return bannerLayout;
        } else if (type == TYPE_HEADER) {
            return footerView;
        } else if (null == convertView || convertView == bannerLayout
                || convertView == footerView) {
            // A convertView that is the banner or header view is never reused for goods, so a new
            // goods row is inflated in its place.
            convertView = mLayoutInflater.inflate(
                    R.layout.listview_item_seckill_goods_item, null, false);
            ViewHolder holder = new ViewHolder();
            holder.goodsImage = (SimpleDraweeView) convertView.findViewById(R.id.goods_img);
            holder.goodsName = (TextView) convertView.findViewById(
                    R.id.goods_name);
            holder.discount = (TextView) convertView
                    .findViewById(R.id.discount);
            holder.nowPrice = (TextView) convertView.findViewById(R.id.now_price);
            holder.oldPrice = (TextView) convertView.findViewById(R.id.old_price);
            holder.oldPriceLayout = convertView.findViewById(R.id.old_price_lay);
            holder.buyNowButton = convertView.findViewById(R.id.buy_now);
            holder.buyNowButton.setOnClickListener(this);

            android.view.ViewGroup.LayoutParams lp = holder.goodsImage.getLayoutParams();
            lp.width = imageWidth;
            lp.height = imageHeight;
            // The image gets fresh RelativeLayout params of the computed size, which replace the
            // params changed just above.
            holder.goodsImage.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth,
                    imageHeight));
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Goods rows always map into mGoodsList through getItem's offset, so this cast holds for
        // TYPE_GOODS positions.
        Item2 item = (Item2) getItem(position);

        ImageEngine.getInstance().displayImage(item.getGoodsImg(), holder.goodsImage);

        item.getSource();
        RichText.of(holder.goodsName).text(item.getGoodsName()).url(item.getCountryImage());

        String discount = item.getDiscount();
        // Discount text is hidden when it is empty or the literal string "null".
        if (TextUtils.isEmpty(discount) || discount.equals("null")) {
            holder.discount.setVisibility(View.GONE);
        } else {
            holder.discount.setVisibility(View.VISIBLE);
            holder.discount.setText(discount);
        }
        holder.nowPrice.setText(item.getSalePrice());
        String oldPrice = item.getMarketPrice();
        // The old-price block follows the same rule as discount: empty or the literal "null" hides
        // it.
        if (TextUtils.isEmpty(oldPrice) || oldPrice.equals("null")) {
            holder.oldPriceLayout.setVisibility(View.GONE);
        } else {
            holder.oldPrice.setText(oldPrice);
            holder.oldPriceLayout.setVisibility(View.VISIBLE);

        }
        // The list position is stored on the button so onClick can work out which goods item was
        // tapped.
        holder.buyNowButton.setTag(position);
        return convertView;
    }

    private static class ViewHolder {
        SimpleDraweeView goodsImage;
        TextView goodsName;
        TextView discount;
        TextView nowPrice;
        TextView oldPrice;
        View oldPriceLayout;
        View buyNowButton;
    }

    @Override
    public int getViewTypeCount() {
        // Counts the header type always, and the goods and banner types only when their lists are
        // non-empty; the result never drops below the type values in use, which run to TYPE_GOODS.
        int size = 1;
        if (mGoodsList != null && mGoodsList.size() != 0) {
            size += 1;
        }
        if (banners != null && banners.size() != 0) {
            size += 1;
        }
        return Math.max(size, TYPE_GOODS + 1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.buy_now:
                // Converts the row position back to a goods index by dropping the banner row when
                // banners exist, then the header row; e.g. with banners, tag 4 gives index 2, the
                // same item getItem(4) returns.
                Integer tag = (Integer) v.getTag();
                int position = tag;
                if (null != seckillEntity.getBanners() && 0 != seckillEntity.getBanners().size()) {
                    position = position - 1;
                }
                position = position - 1;
                // Only positions inside the goods list send a request.
                if (seckillEntity.getGoodses().size() > position) {
                    Item2 item2 = this.mGoodsList.get(position);
                    requestGoodsDetail(item2.getGoodsId());
                }
                break;
        }
    }

    private void showGoodsPopup(final GoodsDetailEntity goodsDetail) {
        // The popup is built once and reused; a new listener is set on each call and works on the
        // goodsDetail passed in here.
        if (null == goodsPopup) {
            goodsPopup = new SkuPopupWindow(mContext);
        }
        goodsPopup.setListener(new SkuPopupWindow.OnSkuActionListener() {
            @Override
            public void onAddTrollay(long goodsId, String skuCode, long saleNum) {
            }

            @Override
            public void onBuyNow(long goodsId, String skuCode, long saleNum) {
                // Credentials are read again when the user taps buy, so a sign-in made while the
                // popup was open is picked up.
                userId = mSharedPreferencesUtil.getLong("user_idv2",
                        Long.valueOf(0));
                accessToken = mSharedPreferencesUtil.getString("access_tokenv2",
                        null);
                if (accessToken != null && userId != 0) {
                    // Checkout gets a one-entry list holding the chosen SKU code, quantity and the
                    // goods' purchase limits from the detail response.
                    Vector<TrolleyGoodsEntity> list = new Vector<TrolleyGoodsEntity>();
                    TrolleyGoodsEntity goodsEntity = new TrolleyGoodsEntity();
                    goodsEntity.setSelected_sku_code(skuCode);
                    goodsEntity.setQuantity(saleNum);
                    goodsEntity.setGoods_id(goodsId);
                    goodsEntity.setGoods_name(goodsDetail.getGoods().getGoods_name());
                    goodsEntity.setLimit_buy_max_number(goodsDetail.getGoods()
                            .getLimit_buy_max_number());
                    goodsEntity.setLimit_buy_min_number(goodsDetail.getGoods()
                            .getLimit_buy_min_number());
                    goodsEntity.setSku(goodsDetail.getGoods().getSku());
                    list.add(goodsEntity);
                    OrderCheckActivity.start(mContext, list, 0);
                } else {
                    ThToast.makeTextById(mContext, R.string.no_login,
                            Toast.LENGTH_SHORT).show();
                    mContext.startActivity(new Intent(mContext, UserLoginActivity.class));
                }
            }
        });
        goodsPopup.bindGoods(goodsDetail);
        // A popup already on screen is only rebound to the new goods and is not shown again.
        if (!goodsPopup.isShowing()) {
            goodsPopup.showAt(mContext.getWindow().getDecorView(), Gravity.BOTTOM,
                    0, 0, true);
        }
    }

    /**
     * is has sku spec.
     */
    private boolean hasSkuSpec(List<SKUEntity> skuList) {
        // Returns true at the first SKU with non-empty spec data; a null or empty list gives
        // false, so onSuccess does not open the popup.
        boolean hasSpec = false;
        if (skuList != null) {
            for (SKUEntity skuEntity : skuList) {
                if (!TextUtils.isEmpty(skuEntity.getSkuspec_data())) {
                    hasSpec = true;
                    break;
                }
            }
        }
        return hasSpec;
    }

    private void requestGoodsDetail(long goodId) {
        // The signed-in user's id is read now, so the first tap already sends it.
        userId = mSharedPreferencesUtil.getLong("user_idv2", Long.valueOf(0));
        // The request is kept in a field so onSuccess can tell whether a response belongs to the
        // newest request.
        goodsDetailRequest = new GoodsDetailRequest(this, goodId, userId);
        goodsDetailRequest.buildRequest();
    }

    @Override
    public void onSuccess(SecureModel source, Object response) {
        // Any response code other than 200 shows the server message and stops here.
        if (((BaseEntity) response).getCode() == 200) {
            // Responses to any request but the newest stored one are ignored.
            if (goodsDetailRequest == source) {
                GoodsDetailEntity entity = (GoodsDetailEntity) response;
                if (entity != null && entity.getGoods() != null) {
                    List<SKUEntity> list = entity.getGoods().getSku();
                    // which had show sku dialog when had sku data,first.
                    if (hasSkuSpec(list)) {
                        // Goods with spec options let the user pick a SKU in the popup; goods
                        // whose SKUs have no spec data go straight to checkout with the first SKU.
                        showGoodsPopup(entity);
                    } else if (list != null && list.size() > 0) {
                        userId = mSharedPreferencesUtil.getLong("user_idv2",
                                Long.valueOf(0));
                        accessToken = mSharedPreferencesUtil.getString("access_tokenv2",
                                null);
                        long goodsId = entity.getGoods().getGoods_id();
                        String sku_code = entity.getGoods().getSku().get(0).getSku_code();
                        // Checkout is refused when the first SKU has no stock or the purchase
                        // limit is below one.
                        if (entity.getGoods().getSku().get(0).getSku_num() <= 0
                                || entity.getGoods().getLimit_buy_max_number() < 1) {
                            ThToast.showMessage(mContext, R.string.goods_not_enough);
                        } else {
                            // Quantity is the minimum purchase count when that is above 1,
                            // otherwise 1; e.g. a minimum of 3 orders 3.
                            int quantity = 1;
                            if (entity.getGoods().getLimit_buy_min_number() > 1) {
                                quantity = entity.getGoods().getLimit_buy_min_number();
                            }
                            // A user counts as signed in only with a stored access token and a
                            // non-zero user id; otherwise a toast appears and the login screen
                            // opens.
                            if (accessToken != null && userId != 0) {
                                Vector<TrolleyGoodsEntity> goodList = new Vector<TrolleyGoodsEntity>();
                                TrolleyGoodsEntity goodsEntity = new TrolleyGoodsEntity();
                                goodsEntity.setSelected_sku_code(sku_code);
                                goodsEntity.setQuantity(quantity);
                                goodsEntity.setGoods_id(goodsId);
                                goodsEntity.setGoods_name(entity.getGoods().getGoods_name());
                                goodsEntity.setLimit_buy_max_number(entity.getGoods()
                                        .getLimit_buy_max_number());
                                goodsEntity.setLimit_buy_min_number(entity.getGoods()
                                        .getLimit_buy_min_number());
                                goodsEntity.setSku(entity.getGoods().getSku());
                                goodList.add(goodsEntity);
                                OrderCheckActivity.start(mContext, goodList, 0);
                            } else {
                                ThToast.makeTextById(mContext, R.string.no_login,
                                        Toast.LENGTH_SHORT).show();
                                mContext.startActivity(new Intent(mContext, UserLoginActivity.class));
                            }
                        }
                    }
                }
            }
        } else {
            ThToast.showError(mContext, ((BaseEntity) response).getMessage());
        }
    }

    /**
     * Failures are only logged; the user sees no message and no popup or checkout opens.
     */
    @Override
    public void onFailure(SecureModel source, VolleyError error) {
        RainbowLogger.error(error.getMessage());
    }
}
