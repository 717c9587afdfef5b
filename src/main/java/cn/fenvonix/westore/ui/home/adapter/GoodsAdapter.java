/*
 * Shows a flat list of goods as a grid with two goods per row and runs an "add to cart" flow from
 * each cell's footer button. getView maps each row to two flat indices and bindItem fills each
 * cell. A footer tap starts a goods-detail request, and onSuccess tells responses apart by
 * comparing the request object it receives with the request fields. If any SKU carries spec data,
 * a SKU popup opens; otherwise the first SKU is added to the cart directly. The loading dialog,
 * the request fields and the CartReporter are shared across this flow.
 */
package cn.fenvonix.westore.ui.home.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenvonix.thbase.log.RainbowLogger;
import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.thbase.ui.LoadingDialog;
import cn.fenvonix.thbase.ui.ThToast;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.WestoreApplication;
import cn.fenvonix.westore.base.callback.RequestCallback;
import cn.fenvonix.westore.common.goods.PriceUtils.Item2;
import cn.fenvonix.westore.common.richtext.RichText;
import cn.fenvonix.westore.common.prefs.UserPreference;
import cn.fenvonix.westore.daojia.cart.request.AddCartItemRequest;
import cn.fenvonix.westore.models.callback.ResultCallback;
import cn.fenvonix.westore.models.callback.SecureModel;
import cn.fenvonix.westore.models.cart.CartAddRequest;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.SKUEntity;
import cn.fenvonix.westore.models.entity.goods.GoodsDetailEntity;
import cn.fenvonix.westore.models.favorites.FavoriteAddRequest;
import cn.fenvonix.westore.models.goods.GoodsDetailRequest;
import cn.fenvonix.westore.ui.home.goods.cartadd.CartReporter;
import cn.fenvonix.westore.ui.views.SkuPopupWindow;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表适配器
 */
public class GoodsAdapter extends BaseAdapter implements View.OnClickListener,
        ResultCallback {

    /**
     * The hosting activity, used to inflate rows, show toasts and dialogs, and read the window's
     * decor view for sizing and the popup anchor.
     */
    public Activity mContext;
    /**
     * Flat list of goods owned by the adapter; setData copies into it, and each row reads two
     * consecutive entries.
     */
    public List<Item2> goodsList;
    public LayoutInflater mLayoutInflater;

    /**
     * Zero means the image size is not known yet; getView retries the computation while it is not
     * positive.
     */
    public int imageWidth;
    public int imageHeight;

    /**
     * Formats prices with the yuan sign and two decimals, so 12.5 becomes ￥12.50.
     */
    public DecimalFormat priceFormat;

    /**
     * Kept so onSuccess can recognise this request's response by object identity.
     */
    public CartAddRequest addToCartRequest;

    /**
     * Replaced on every footer tap, so only the latest detail request matches in onSuccess.
     */
    public GoodsDetailRequest goodsDetailRequest;
    public UserPreference mSharedPreferencesUtil;
    public FavoriteAddRequest favoriteRequest;

    /**
     * One loading dialog shared by the whole flow: shown when a detail request starts and
     * dismissed on each ending path.
     */
    public LoadingDialog mTHProgressDialog;
    public AdapterView.OnItemClickListener itemClickListener;
    //sku 选择弹出框
    public SkuPopupWindow skuDialog;

    /**
     * Collects the goods detail, SKU code and count, then is started after a successful add to
     * cart.
     */
    public CartReporter cartHelper;

    public GoodsAdapter(Activity context) {
        this.mContext = context;
        goodsList = new ArrayList<>();
        mLayoutInflater = LayoutInflater.from(mContext);
        priceFormat = new DecimalFormat();
        priceFormat.applyPattern("￥0.00"); // 人民币符号
        imageWidth = 0;
        mSharedPreferencesUtil = new UserPreference(context);
        mTHProgressDialog = LoadingDialog.create(mContext);
        cartHelper = new CartReporter(context);
    }

    /**
     * 计算图片大小
     */
    private void computeImageSize(Activity activity) {
        // If this runs before layout, the decor width is 0 and imageWidth comes out negative, so
        // getView tries again later. Example: width 1080 and density 3 give padding 81, so
        // (1080-81)/2 = 499 for both sides, a square image.
        View view = activity.getWindow().getDecorView();
        int width = view.getWidth();
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (27 * density);
        imageWidth = (width - padding) / 2;
        imageHeight = (int) (imageWidth * (1));
        RainbowLogger.i("ImageWH", imageWidth + "---" + imageHeight);
    }

    /**
     * Empties the list in place and redraws, leaving getCount at zero rows.
     */
    public void clearData() {
        if (goodsList != null) {
            goodsList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Copies the items, so later changes to the caller's list do not affect the adapter; a null
     * list leaves the grid empty.
     */
    public void setData(List<? extends Item2> goodsList) {
        this.goodsList.clear();
        if (goodsList != null) {
            this.goodsList.addAll(goodsList);
        }

        notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;

    }

    @Override
    public int getCount() {
        // The row count is the goods count divided by two, rounded up: 5 goods give 3 rows, and
        // the last row has no right cell.
        int count = 0;
        if (goodsList != null) {
            // 每行显示两个商品
            count = goodsList.size() % 2 == 0 ? goodsList.size() / 2 : goodsList.size() / 2 + 1;
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        // A row holds two goods, so no single item is returned; click listeners get the flat goods
        // index instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, not a goods index.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Sizes images lazily on the first row drawn after the window has a real width.
        if (imageWidth <= 0) {
            computeImageSize(mContext);
        }
        RowViewHolder holder;
        if (convertView == null) {
            Log.d("memory2", "make a new view");
            // Inflates without a parent, so the view is not attached and gets no parent-based
            // layout params.
            convertView = mLayoutInflater.inflate(R.layout.item_goods_new, null, false);
            holder = new RowViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RowViewHolder) convertView.getTag();
        }

        // Row p covers flat indices 2p and 2p+1; for example, row 2 shows goods 4 and 5.
        int leftItemPos = position * 2;
        int rightItemPos = (position * 2) + 1;

        // A recycled row may still show an older row's goods, so both cells are hidden first.
        // INVISIBLE keeps the space, so a lone left cell stays half width.
        holder.leftView.setVisibility(View.INVISIBLE);
        holder.rightView.setVisibility(View.INVISIBLE);

        if (leftItemPos < goodsList.size()) {
            holder.leftView.setVisibility(View.VISIBLE);
            final Item2 leftItem = goodsList.get(leftItemPos);
            bindItem(holder.leftView, holder.leftFooter, leftItem, leftItemPos);
        }
        if (rightItemPos < goodsList.size()) {
            holder.rightView.setVisibility(View.VISIBLE);
            final Item2 rightItem = goodsList.get(rightItemPos);
            bindItem(holder.rightView, holder.rightFooter, rightItem, rightItemPos);
        }
        return convertView;
    }

    /**
     * The flat goods index is passed as both position and id with a null parent view, so
     * itemClickListener must be set before any tap.
     */
    private void bindItem(View parent, GoodsViewHolder holder, final Item2 item, final int position) {
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(null, v, position, position);
            }
        });
        // Until the image size is known, the layout's own image size is kept.
        if (imageWidth > 0) {
            ViewGroup.LayoutParams params = holder.getImage().getLayoutParams();
            params.width = imageWidth;
            params.height = imageHeight;
            holder.getImage().setLayoutParams(params);
        }

        // Badges are cleared before rebinding so a recycled cell does not keep the previous goods'
        // badges.
        if (holder != null && holder.getBadges() != null) {
            holder.getBadges().reset();
        }
        if (item != null) {
            // Bind image
            if (!TextUtils.isEmpty(item.getGoodsImg())) {
                ImageEngine.getInstance().displayImageWithPlaceholders(item.getGoodsImg(), holder.getImage(), R.drawable.shop_image_default, R.drawable.shop_image_default);
            }

            if (item.getBadges() != null && !item.getBadges().isEmpty()) {
                Log.d("jacklam", "test position:" + position);
                holder.getBadges().show(item.getBadges());
            } else {
                holder.getBadges().hide();
            }

            RichText.of(holder.getTitle())
                    .text(item.getGoodsName())
                    .url(item.getCountryImage());
            holder.bind(item);

            // A new footer is built on every bind; it is enabled only when total stock is above
            // zero, and a tap starts the detail request.
            final GoodsViewHolder.FooterAction footer = new GoodsViewHolder.FooterAction(R.drawable.icon_commodity_shopcar, mContext.getString(R.string.trolley_none));
            // 有库存时底部操作标签才可用
            footer.setEnable(item.getTotalStock() > 0);
            footer.setActionListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestGoodsDetail(item.getGoodsId());
                }
            });
            holder.setFooterAction(footer);
        }

    }

    /**
     * 通过商品的id来获取详情
     */
    private void requestGoodsDetail(long goodid) {
        // Reads the stored user id, falling back to 0. It then replaces goodsDetailRequest and
        // shows the loading dialog, which onSuccess or onFailure dismisses.
        userId = mSharedPreferencesUtil.getLong("user_idv2", Long.valueOf(0));
        goodsDetailRequest = new GoodsDetailRequest(this, goodid, userId);
        goodsDetailRequest.buildRequest();
        mTHProgressDialog.show();
    }


    @Override
    public void onClick(View v) {
        // Expects a view whose tag is an Integer holding the flat goods index.
        switch (v.getId()) {
            case R.id.goods_action:
                // 处理底部点击事件
                int position = (Integer) v.getTag();
                requestGoodsDetail(goodsList.get(position).getGoodsId());
                break;

            default:
                break;
        }
    }

    /**
     * 一行中左右两个商品视图
     */
    public static class RowViewHolder {

        /**
         * The two halves of one inflated row, each wrapped in its own GoodsViewHolder.
         */
        public View leftView;
        public View rightView;

        public GoodsViewHolder leftFooter;
        public GoodsViewHolder rightFooter;

        public RowViewHolder(View itemView) {
            leftView = itemView.findViewById(R.id.vg_left);
            rightView = itemView.findViewById(R.id.vg_right);

            leftFooter = new GoodsViewHolder(leftView);
            rightFooter = new GoodsViewHolder(rightView);


        }
    }


    private void showSkuDialog(final GoodsDetailEntity goodsDetailEntity) {
        // Builds a new popup on each call, binds it to the detail and anchors it at the bottom of
        // the activity's decor view.
        skuDialog = new SkuPopupWindow(mContext);
        skuDialog.setListener(new SkuPopupWindow.OnSkuActionListener() {
            @Override
            public void onBuyNow(long goodsId, String skuCode, long count) {

            }

            @Override
            public void onAddTrollay(long goodsId, String skuCode, long count) {

            }
        });
        skuDialog.bindGoods(goodsDetailEntity);

        //添加popupwindow到view
        if (!skuDialog.isShowing()) {
            View v = mContext.getWindow().getDecorView();
            skuDialog.showAt(v, Gravity.BOTTOM, 0, 0, false);
        }

    }

    /**
     * 判断当前商品是否含有sku的规格
     */
    private boolean hasSkuSpec(List<SKUEntity> skuList) {
        // Returns true as soon as any SKU has non-empty spec data; a null or empty list gives
        // false.
        boolean ret = false;
        if (skuList != null) {
            for (SKUEntity entity : skuList) {
                if (!TextUtils.isEmpty(entity.getSkuspec_data())) {
                    ret = true;
                    break;
                }
            }
        }

        return ret;
    }

    @Override
    public void onSuccess(SecureModel request, Object data) {
        // Cart and favorite responses end the loading state here, before their result code is
        // checked.
        if (addToCartRequest == request || favoriteRequest == request) {
            mTHProgressDialog.dismiss();
        }
        // Any response whose code is not 200 shows its message and closes the dialog, whichever
        // request it came from; data is assumed to be a BaseEntity.
        if (((BaseEntity) data).getCode() != 200) {
            ThToast.showError(mContext, ((BaseEntity) data).getMessage());
            mTHProgressDialog.dismiss();
        } else if (goodsDetailRequest == request) {
            GoodsDetailEntity detailEvent = (GoodsDetailEntity) data;
            //设置上报信息
            cartHelper.setGoodsDetail(detailEvent.getGoods());
            // 详情返回处理

            //增加详情返回非空判断
            if (detailEvent != null && detailEvent.getGoods() != null) {
                //1.判断此商品是否含有sku的数据
                List<SKUEntity> skuEntityList = detailEvent.getGoods().getSku();
                // If any SKU has spec data, the user picks one in the popup; otherwise the code
                // goes straight to the cart.
                boolean hasSkuSpec = hasSkuSpec(skuEntityList);
                if (hasSkuSpec) {
                    //弹出pupop窗口
                    mTHProgressDialog.dismiss();
                    showSkuDialog(detailEvent);
                } else {
                    //直接进行加入购物车处理
                    if (skuEntityList != null && skuEntityList.size() > 0) {
                        userId = mSharedPreferencesUtil.getLong("user_idv2", Long.valueOf(0));
                        accessToken = mSharedPreferencesUtil.getString("access_tokenv2", "");
                        final long goodsId = detailEvent.getGoods().getGoods_id();
                        String skuCode = detailEvent.getGoods().getSku().get(0).getSku_code();
                        // The first SKU must have stock, and the purchase limit maximum must be at
                        // least 1. The count is the minimum limit when it is above 1: a minimum of
                        // 3 adds 3, while 0 or 1 adds 1. The dialog stays open into addToCart.
                        if (detailEvent.getGoods().getSku().get(0).getSku_num() > 0 && detailEvent.getGoods().getLimit_buy_max_number() >= 1) {
                            //购买数量
                            int goodsCount = 1;
                            if (detailEvent.getGoods().getLimit_buy_min_number() > 1) {
                                goodsCount = detailEvent.getGoods().getLimit_buy_min_number();
                            }
                            addToCart(userId, accessToken, goodsId, skuCode, goodsCount);
                        } else {
                            mTHProgressDialog.dismiss();
                            // 商品库存不足
                            ThToast.showMessage(mContext, R.string.goods_not_enough);
                        }
                    } else {
                        mTHProgressDialog.dismiss();
                        ThToast.showMessage(mContext, R.string.goods_not_enough);
                    }
                }


            }
        } else if (addToCartRequest == request) {
            // Only the CartAddRequest route ends here; the other route reports through its own
            // callback.
            onAddToCartSuccess();
        } else if (favoriteRequest == request) {
            // Favorite success shows the server message and logs an analytics event.
            ThToast.showSuccess(mContext, ((BaseEntity) data).getMessage());
            MobclickAgent.onEvent(mContext, mContext.getString(R.string.umeng_action_favorite));
        }

    }

    /**
     * Re-read from preferences before each request, with 0 and an empty string when absent.
     */
    public long userId;
    public String accessToken;

    /**
     * A null SKU code closes the dialog and returns, so no request is sent and nothing is recorded
     * in the reporter.
     */
    private void addToCart(long userId, final String auth, final long goodsId, String skuCode, long goodsCount) {
        if (skuCode == null) {
            if (mTHProgressDialog != null) {
                mTHProgressDialog.dismiss();
            }
            return;
        }

        // The dialog is shown again if an earlier step closed it, so it covers the cart request.
        if (mTHProgressDialog != null && !mTHProgressDialog.isShowing()) {
            mTHProgressDialog.show();
        }
        //添加购物车分外卖和超市两条线，根据开关切换访问的接口
        if (WestoreApplication.getWestoreApplication().isRunningInForeground()) {
            // This route handles its own response, dismissing the dialog and checking for code 200
            // itself.
            AddCartItemRequest addCartItemRequest = new AddCartItemRequest(goodsId, skuCode, goodsCount, userId, auth, new RequestCallback<AddCartItemRequest, BaseEntity>() {
                @Override
                public void onSuccess(AddCartItemRequest request, BaseEntity data) {
                    mTHProgressDialog.dismiss();
                    if (data.getCode() == 200) {
                        onAddToCartSuccess();
                    } else {
                        ThToast.showText(mContext, data.getMessage());
                    }
                }

                @Override
                public void onFailure(AddCartItemRequest request, VolleyError e) {
                    mTHProgressDialog.dismiss();
                }

                @Override
                public void onStart(AddCartItemRequest request) {

                }
            });
            addCartItemRequest.buildRequest();
        } else {
            // This route passes the adapter as callback, so the result arrives in onSuccess or
            // onFailure through the addToCartRequest identity check.
            addToCartRequest = new CartAddRequest(this);
            addToCartRequest.addItem(userId, auth, goodsId, skuCode, goodsCount);
            addToCartRequest.buildRequest();
        }

        //增加上报处理
        cartHelper.setSkuCode(skuCode);
        cartHelper.setGoodsCount(goodsCount);
    }

    /**
     * Shared success step for both cart routes: shows the toast, starts the reporter and logs the
     * analytics event.
     */
    private void onAddToCartSuccess() {
        ThToast.showSuccessMessage(mContext, R.string.trolley_add_success);
        cartHelper.start();
        MobclickAgent.onEvent(mContext, mContext.getString(R.string.umeng_action_shopcat));
    }

    @Override
    public void onFailure(SecureModel request, VolleyError error) {
        // Any failed request closes the dialog, and only the error message is logged.
        mTHProgressDialog.dismiss();
        RainbowLogger.e(error.getMessage());
    }

    /**
     * Holder for a single-goods cell: the image, the title and a footer found under
     * grid_item_goods_footer.
     */
    public static class ItemViewHolder {
        public SimpleDraweeView image; // Goods Image
        public TextView title; // Goods Title
        public GoodsViewHolder footer;

        public ItemViewHolder(View itemView) {
            image = (SimpleDraweeView) itemView.findViewById(R.id.img);
            title = (TextView) itemView.findViewById(R.id.title);

            footer = new GoodsViewHolder(itemView.findViewById(R.id.grid_item_goods_footer));
        }
    }
}
