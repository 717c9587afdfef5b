/*
 * Shows a product list as a two-column grid, where each list row binds two consecutive items into
 * a left and a right cell. Tapping a cell's add button first fetches that product's detail. If the
 * product has one SKU, it goes straight into the trolley; if it has several, a SKU picker popup
 * opens instead. Every network reply comes back through onSuccess, which matches the reply to its
 * request by comparing it with the stored model fields. Image size is worked out lazily from the
 * window width, and the user id and token are read from shared preferences just before each
 * request.
 */
package cn.fenvonix.westore.ui.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.local.sharedprefs.SharedPreferencesUtil;
import cn.fenvonix.westore.common.log.THLog;
import cn.fenvonix.westore.common.network.THNetworkEngine;
import cn.fenvonix.westore.common.ui.THDialog;
import cn.fenvonix.westore.common.ui.THToast;
import cn.fenvonix.westore.models.base.BaseModel;
import cn.fenvonix.westore.models.base.RequestListener;
import cn.fenvonix.westore.models.entity.base.BaseEntity;
import cn.fenvonix.westore.models.entity.element.GoodsItemEntity;
import cn.fenvonix.westore.models.entity.element.SKUEntity;
import cn.fenvonix.westore.models.entity.goods.GoodsDetailEntity;
import cn.fenvonix.westore.models.goods.GoodsDetailModel;
import cn.fenvonix.westore.models.mine.favorites.FavoriteAddModel;
import cn.fenvonix.westore.models.trolley.TrolleyAddModel;
import cn.fenvonix.westore.ui.base.FloatOverlayerActivity;
import cn.fenvonix.westore.ui.home.HomeActivity;
import cn.fenvonix.westore.ui.home.trolley.TrolleyActivity;
import cn.fenvonix.westore.ui.home.trolley.TrolleyFragment;
import cn.fenvonix.westore.ui.views.SkuPopupWindow;

import com.android.volley.VolleyError;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the callback for every model it starts and as the click handler for every cell's add
 * button, so one instance serves all rows.
 */
public class GoodsAdapterV2 extends BaseAdapter implements RequestListener, View.OnClickListener {

    private Activity mContext;

    private List<GoodsItemEntity> mGoodDatas;

    private LayoutInflater mLayoutInflater;

    private DecimalFormat mDecimalFormat;

    private SharedPreferencesUtil mSharedPreferencesUtil;

    /**
     * Zero or less means the size is not measured yet, and getView tries again on every call until
     * it comes out positive.
     */
    private int imageWidth;

    /**
     * The request models are kept in fields so onSuccess can tell replies apart by identity.
     * Starting a new request replaces the field, so a later reply to an older model matches no
     * branch.
     */
    private GoodsDetailModel mGoodsDetailModel;

    private TrolleyAddModel mTrolleyAddModel;

    private FavoriteAddModel mFavoriteAddModel;

    private SkuPopupWindow mSkuPopupWindow;

    /**
     * The user id and token are cached copies that are read again from preferences right before
     * each request that uses them.
     */
    private int userId;

    private String accessToken;

    private int imageHeight;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    /**
     * Each cell gets half the window width minus 27dp, and the image height equals the width. For
     * example, a width of 1080px at density 3 gives (1080 - 81) / 2 = 499 by integer division.
     * Before layout the decor width is 0, which gives (0 - 81) / 2 = -40, so the value stays
     * non-positive and is measured again later.
     */
    private void initImageHW(Activity context) {
        int size = context.getWindow().getDecorView().getWidth();
        float density = context.getResources().getDisplayMetrics().density;
        int decorSpace = (int) (27 * density);
        imageWidth = (size - decorSpace) / 2;
        imageHeight = (int) (imageWidth * 1.0);
        THLog.i("ImageWH", imageWidth + "---" + imageHeight);
    }

    public GoodsAdapterV2(Activity context) {
        mContext = context;
        mGoodDatas = new ArrayList<GoodsItemEntity>();
        mLayoutInflater = LayoutInflater.from(context);
        mDecimalFormat = new DecimalFormat();
        mDecimalFormat.applyPattern("\uffe50.00");
        // Starting at zero makes getView measure the image size on its first call, once the window
        // may have been laid out.
        imageWidth = 0;
        mSharedPreferencesUtil = new SharedPreferencesUtil(context);
    }

    public void clearData() {
        if (mGoodDatas != null) {
            mGoodDatas.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Copies the entries into the adapter's own list, so the caller's list can change later
     * without affecting the adapter. Passing null empties the grid.
     */
    public void setData(List<GoodsItemEntity> datas) {
        mGoodDatas.clear();
        if (datas != null) {
            mGoodDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int l = 0;
        if (mGoodDatas != null) {
            if (mGoodDatas.size() % 2 == 0) {
                l = mGoodDatas.size() / 2;
            } else {
                l = mGoodDatas.size() / 2 + 1;
            }
        }
        return l;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (imageWidth <= 0) {
            initImageHW(mContext);
        }
        ViewHolder holder = null;
        if (convertView == null) {
            Log.d("memory2","make a new view");
            convertView = mLayoutInflater.inflate(R.layout.item_goods_new, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final int leftPos = position * 2;
        final int rightPos = position * 2 + 1;
        // Both halves are hidden first because a recycled view keeps the previous row's
        // visibility. INVISIBLE still reserves the space, so a lone left cell keeps half the
        // width.
        holder.mViewLeft.setVisibility(View.INVISIBLE);
        holder.mViewRight.setVisibility(View.INVISIBLE);

        if (leftPos < mGoodDatas.size()) {
            holder.mViewLeft.setVisibility(View.VISIBLE);
            GoodsItemEntity data = mGoodDatas.get(leftPos);
            fillView(holder.mViewLeft, holder.mHolderLeft, data, leftPos);
        }

        if (rightPos < mGoodDatas.size()) {
            holder.mViewRight.setVisibility(View.VISIBLE);
            GoodsItemEntity data = mGoodDatas.get(rightPos);
            fillView(holder.mViewRight, holder.mHolderRight, data, rightPos);
        }

        return convertView;
    }

    /**
     * The position here is the item's index in the list, not the row index. The click listener
     * reports it as both position and id, and passes a null parent.
     */
    private void fillView(View v, ViewChildHolder holder, GoodsItemEntity data, final int position) {

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(null, v, position, position);
                }
            }
        });

        // 按计算出的宽高设置图片尺寸
        if (imageWidth > 0) {
            final ViewGroup.LayoutParams lp = holder.mGoodImg.getLayoutParams();
            lp.width = imageWidth;
            lp.height = imageHeight;
            // The image view's layout params are replaced with a fresh FrameLayout one that
            // carries the computed width and height.
            holder.mGoodImg.setLayoutParams(new FrameLayout.LayoutParams(imageWidth, imageHeight));
        }
        if (data != null) {
            THNetworkEngine.instance().loadImage(data.getGoods_img(), holder.mGoodImg,
                    R.drawable.shop_image_default);

            String title = data.getGoods_name();
            holder.mTitleText.setText(title);
            holder.mPriceText.setText(data.getSale_price());
            holder.mMacketPriceText.setText(data.getMarket_price());
            // The tag holds the item index so that onClick can look the item up again, since this
            // single adapter handles every cell's button.
            holder.mAddTrolleyView.setTag(position);
            holder.mAddTrolleyView.setOnClickListener(this);
        }
    }

    /**
     * Uses the stored user id, or 0 if none is saved. The result arrives in onSuccess through the
     * mGoodsDetailModel branch.
     */
    private void getGoodsDetailRequest(int goodsId) {
        userId = mSharedPreferencesUtil.getInt("user_id", 0);
        mGoodsDetailModel = new GoodsDetailModel(this, goodsId, userId);
        mGoodsDetailModel.start();
    }

    private void addTrolleyRequest(int userId, String accessToken, int goodsId, String skuCode,
            int count) {

        // A null SKU code sends no request and gives no message.
        if (skuCode != null) {
            mTrolleyAddModel = new TrolleyAddModel(this);
            mTrolleyAddModel.setParams(userId, accessToken, goodsId, skuCode, count);
            mTrolleyAddModel.start();
        }
    }

    /**
     * A new popup is built for each detail reply that has several SKUs. Its add action reads the
     * user id and token again before it sends the trolley request.
     */
    private void showSKUWindow(GoodsDetailEntity goodsDetailEntity) {
        mSkuPopupWindow = new SkuPopupWindow(mContext);
        mSkuPopupWindow.setListener(new SkuPopupWindow.OnSkuActionListener() {

            @Override
            public void onAddTrollay(long goodsId, String skuCode, long count) {

                userId = mSharedPreferencesUtil.getInt("user_id", 0);
                accessToken = mSharedPreferencesUtil.getString("access_token", "");
                addTrolleyRequest(userId, accessToken, (int) goodsId, skuCode, (int) count);

            }

            @Override
            public void onBuyNow(long goodsId, String skuCode, long count) {

            }
        });
        mSkuPopupWindow.bindGoods(goodsDetailEntity);
        if (!mSkuPopupWindow.isShowing()) {
            mSkuPopupWindow.showAt(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0,
                    0, false);
        }
    }

    private void showToTrolleyDialog() {
        final THDialog toTrolleyDialog = new THDialog(mContext);
        toTrolleyDialog.setIconResource(R.drawable.icon_determine);
        toTrolleyDialog.setContent(R.string.trolley_add_success);
        toTrolleyDialog.setmOkBuString(R.string.not_to_trolley);
        toTrolleyDialog.setmCancelBuString(R.string.to_trolley);

        toTrolleyDialog.setOnOKButtonChlickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toTrolleyDialog.dismiss();
            }
        });
        toTrolleyDialog.setOnCancelButtonChlickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof HomeActivity) {
                    ((HomeActivity) mContext).getmViewPager().setCurrentItem(1);
                } else {
                    mContext.startActivity(new Intent(mContext, TrolleyActivity.class));
                }
                toTrolleyDialog.dismiss();
            }
        });
        toTrolleyDialog.show();

    }

    @Override
    public void onSuccess(BaseModel<?> request, Object response) {
        if (((BaseEntity) response).getCode() != 200) {
            THToast.showWrongToast(mContext, ((BaseEntity) response).getMessage());
        } else if (mGoodsDetailModel == request) {
            GoodsDetailEntity goodsDetailEntity = (GoodsDetailEntity) response;
            if (goodsDetailEntity != null && goodsDetailEntity.getGoods() != null) {
                List<SKUEntity> skuEntities = goodsDetailEntity.getGoods().getSku();
                // More than one SKU opens the picker and exactly one adds it directly. A null or
                // empty list does nothing.
                if (skuEntities != null && skuEntities.size() > 1) {
                    showSKUWindow(goodsDetailEntity);
                } else if (skuEntities != null && skuEntities.size() == 1) {
                    userId = mSharedPreferencesUtil.getInt("user_id", 0);
                    accessToken = mSharedPreferencesUtil.getString("access_token", "");
                    int goodsId = (int) goodsDetailEntity.getGoods().getGoods_id();
                    String skuCode = goodsDetailEntity.getGoods().getSku().get(0).getSku_code();
                    int count = 1;
                    // Needs stock above zero and a purchase maximum of at least 1. The count is
                    // the purchase minimum when that is above 1, and 1 otherwise. For example, a
                    // minimum of 3 adds 3, and a minimum of 0 or 1 adds 1.
                    if (goodsDetailEntity.getGoods().getSku().get(0).getSku_num() > 0
                            && goodsDetailEntity.getGoods().getLimit_buy_max_number() >= 1) {
                        if (goodsDetailEntity.getGoods().getLimit_buy_min_number() > 1) {
                            count = goodsDetailEntity.getGoods().getLimit_buy_min_number();
                        }
                        addTrolleyRequest(userId, accessToken, goodsId, skuCode, count);
                    } else {
                        THToast.showToast(mContext, R.string.goods_not_enough);
                    }
                }
            }
        } else if (mTrolleyAddModel == request) {
            // Marks the trolley screen for reload, and plays the cart animation only when the host
            // activity supports it.
            TrolleyFragment.isNeedRefalsh = true;
            if (mContext instanceof FloatOverlayerActivity) {
                ((FloatOverlayerActivity) mContext).startCartAnimation();
            }
        } else if (mFavoriteAddModel == request) {
            THToast.showRightToast(mContext, ((BaseEntity) response).getMessage());
        }
    }

    @Override
    public void onFailure(BaseModel<?> request, VolleyError error) {
        THToast.makeThToast(mContext, R.string.other_error, 0).show();
        THLog.e(error.getMessage());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buy_now:
                int position = (Integer) v.getTag();
                int goodsId = (int) mGoodDatas.get(position).getGoods_id();
                getGoodsDetailRequest(goodsId);
                break;

            default:
                break;
        }
    }

    /**
     * Holds the two halves of a row, with each half's child views looked up once when the row view
     * is inflated.
     */
    private static class ViewHolder {
        View mViewLeft;
        View mViewRight;

        ViewChildHolder mHolderLeft;
        ViewChildHolder mHolderRight;

        public ViewHolder(View convertView) {
            mViewLeft = convertView.findViewById(R.id.vg_left);
            mViewRight = convertView.findViewById(R.id.vg_right);

            mHolderLeft = new ViewChildHolder(mViewLeft);
            mHolderRight = new ViewChildHolder(mViewRight);
        }
    }

    /**
     * Looks up the views inside one half's subtree, so the left and right cells resolve the same
     * ids on their own.
     */
    private static class ViewChildHolder {
        ImageView mGoodImg;
        TextView mTitleText;
        TextView mPriceText;
        TextView mMacketPriceText;
        View mAddTrolleyView;

        public ViewChildHolder(View v) {
            mGoodImg = (ImageView) v.findViewById(R.id.img);
            mTitleText = (TextView) v.findViewById(R.id.title);
            mPriceText = (TextView) v.findViewById(R.id.price_text);
            mMacketPriceText = (TextView) v.findViewById(R.id.goods_price_market);
            mAddTrolleyView = v.findViewById(R.id.buy_now);
        }

    }

    /**
     * The listener receives the item's index in the data list, not the index of the grid row.
     */
    public void setOnItemClickListener(
            AdapterView.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

}
