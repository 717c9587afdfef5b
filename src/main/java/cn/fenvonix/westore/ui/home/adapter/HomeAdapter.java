/*
 * Feeds a home-screen ListView whose first eight rows are fixed views built elsewhere and whose
 * remaining rows each show two goods side by side. The caller hands over the eight fixed views
 * through setRegularViews and the goods list through setData. getView returns the fixed views
 * unchanged by position, and inflates or reuses a two-column row for every later position. Tapping
 * a goods half opens the details screen, while its buy button starts a details request. The reply
 * to that request arrives in onSuccess and either opens an SKU popup or adds the only SKU straight
 * to the trolley, and request models kept in fields let onSuccess tell the replies apart.
 */
package cn.fenvonix.westore.ui.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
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
import cn.fenvonix.westore.ui.home.HomeActivity;
import cn.fenvonix.westore.ui.home.goods.GoodsDetailsActivity;
import cn.fenvonix.westore.ui.home.trolley.TrolleyActivity;
import cn.fenvonix.westore.ui.home.trolley.TrolleyFragment;
import cn.fenvonix.westore.ui.views.SkuPopupWindow;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends BaseAdapter implements RequestListener, View.OnClickListener {

    /**
     * Row types match positions 0 to 7 one to one, and every position from 8 on is TYPE_RECOMMEND;
     * getViewTypeCount must stay one more than the largest value.
     */
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_TAB = 1;
    public static final int TYPE_GROUP_SECKILL = 2;
    public static final int TYPE_THEME_TITLE = 3;
    public static final int TYPE_THEME = 4;
    public static final int TYPE_CATEGORY_TITLE = 5;
    public static final int TYPE_CATEGORY = 6;
    public static final int TYPE_RECOMMEND_LINE = 7;
    public static final int TYPE_RECOMMEND = 8;
    /**
     * Pixel size of each goods image; 0 means not yet measured, and getView measures again while
     * the width stays at or below 0.
     */
    private int imageWidth;
    private int imageHeight;

    private Activity mContext;
    private List<GoodsItemEntity> mGoodDatas;

    private LayoutInflater mLayoutInflater;

    /**
     * Views supplied by setRegularViews and returned as they are for rows 0 to 7; the caller
     * builds them and this adapter never inflates them.
     */
    private View mBannarView;
    private View mTabView;
    private View mSeckillGoupView;
    private View mThemeTitleView;
    private GridView mThemeView;
    private View mCategoryTitleView;
    private GridView mCategoryView;
    private View mRecommendLineView;

    /**
     * Widget references for one half of a goods row; each inflated row stores two of these as
     * keyed tags, under the ids of its left and right halves.
     */
    private static class ViewHolder {
        ImageView mGoodImg;
        TextView mTitleText;
        TextView mPriceText;
        TextView mMacketPriceText;
        View mAddTrolleyView;
    }

    /**
     * Must be called before the list first draws, because getView returns these fields directly
     * and would hand back null for a fixed row. The category grid must also already have a
     * BaseAdapter set, since binding row 6 casts its adapter.
     */
    public void setRegularViews(View bannarView, View tabView, View seckillGoupView,
                                View themeTitleView, GridView themeView, View categoryTitleView, GridView categoryView,
                                View recommendLineView) {
        mBannarView = bannarView;
        mTabView = tabView;
        mSeckillGoupView = seckillGoupView;
        mThemeTitleView = themeTitleView;
        mThemeView = themeView;
        mCategoryTitleView = categoryTitleView;
        mCategoryView = categoryView;
        mRecommendLineView = recommendLineView;
    }

    public HomeAdapter(Activity context) {
        super();
        mContext = context;
        mGoodDatas = new ArrayList<GoodsItemEntity>();
        mLayoutInflater = LayoutInflater.from(context);
        imageWidth = 0;
        // Preferences are read later for user_id and access_token each time a request is built.
        mSharedPreferencesUtil = new SharedPreferencesUtil(context);
    }

    private void initImageHW(Activity activity) {
        // The decor view width is 0 before the first layout, so imageWidth is negative, the image
        // sizes are left as they are and getView tries again on the next call.
        int screenWidth = activity.getWindow().getDecorView().getWidth();
        // Example: a 1080 px decor view at density 3 gives 81 px of spacing, so (1080 - 81) / 2 =
        // 499 px; the height equals the width, so the image is square.
        int widthSpacing = (int) (27 * activity.getResources().getDisplayMetrics().density);
        imageWidth = (screenWidth - widthSpacing) / 2;
        imageHeight = (int) (imageWidth * 1);
        THLog.i("ImageWH", imageWidth + "---" + imageHeight);
    }

    public void clearData() {
        if (mGoodDatas != null) {
            mGoodDatas.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not shown; a null list just empties the goods rows.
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
        int count = 0;
        if (mGoodDatas != null && mGoodDatas.size() != 0) {
            // (n + 1) / 2 rounds up, so an odd last item still gets its own row: 5 goods give 8 +
            // 3 = 11 rows.
            count = 8 + (mGoodDatas.size() + 1) / 2;// 向下取整
        } else {
            // With no goods only the eight fixed rows are shown.
            count = 8;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Always null; getView binds each row from mGoodDatas by index.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_BANNER;
        }
        if (position == 1) {
            return TYPE_TAB;
        }
        if (position == 2) {
            return TYPE_GROUP_SECKILL;
        }
        if (position == 3) {
            return TYPE_THEME_TITLE;
        }
        if (position == 4) {
            return TYPE_THEME;
        }
        if (position == 5) {
            return TYPE_CATEGORY_TITLE;
        }
        if (position == 6) {
            return TYPE_CATEGORY;
        }
        if (position == 7) {
            return TYPE_RECOMMEND_LINE;
        }
        return TYPE_RECOMMEND;
    }

    @Override
    public int getViewTypeCount() {
        return 9;
    }

    /**
     * Identity check, not equals: true only when the recycled view is one of the eight caller
     * views, which must never be rebound as a goods row.
     */
    private boolean isEqueRegularView(View convertView) {
        boolean isEqueRegularView = false;
        if (convertView == mBannarView) {
            isEqueRegularView = true;
        } else if (convertView == mTabView) {
            isEqueRegularView = true;
        } else if (convertView == mSeckillGoupView) {
            isEqueRegularView = true;
        } else if (convertView == mThemeTitleView) {
            isEqueRegularView = true;
        } else if (convertView == mThemeView) {
            isEqueRegularView = true;
        } else if (convertView == mCategoryTitleView) {
            isEqueRegularView = true;
        } else if (convertView == mCategoryView) {
            isEqueRegularView = true;
        } else if (convertView == mRecommendLineView) {
            isEqueRegularView = true;
        }
        return isEqueRegularView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == TYPE_BANNER) {
            convertView = mBannarView;
        } else if (type == TYPE_TAB) {
            convertView = mTabView;
        } else if (type == TYPE_GROUP_SECKILL) {
            convertView = mSeckillGoupView;
        } else if (type == TYPE_THEME_TITLE) {
            convertView = mThemeTitleView;
        } else if (type == TYPE_THEME) {
            convertView = mThemeView;
        } else if (type == TYPE_CATEGORY_TITLE) {
            convertView = mCategoryTitleView;
        } else if (type == TYPE_CATEGORY) {
            // The category grid's adapter is told to refresh each time row 6 is bound, so the grid
            // redraws with whatever data its adapter now holds.
            convertView = mCategoryView;
            ((BaseAdapter) mCategoryView.getAdapter()).notifyDataSetChanged();
        } else if (type == TYPE_RECOMMEND_LINE) {
            convertView = mRecommendLineView;
        } else {
            // Measuring is retried here because the decor view may not yet have a width when the
            // first goods rows are built.
            if (imageWidth <= 0) {
                initImageHW(mContext);
            }
            ViewHolder holderLeft = null;
            ViewHolder holderRight = null;
            View leftView;
            View rightView;
            // A fixed view can arrive as convertView, so it is treated like null and a fresh
            // two-column row is inflated; otherwise the row's stored holders are reused.
            if (convertView == null || isEqueRegularView(convertView)) {
                holderLeft = new ViewHolder();
                holderRight = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.item_goods_line, null, false);
                leftView = convertView.findViewById(R.id.item_good_list_left);
                rightView = convertView.findViewById(R.id.item_good_list_right);
                holderLeft.mGoodImg = (ImageView) leftView.findViewById(R.id.img);
                holderLeft.mTitleText = (TextView) leftView.findViewById(R.id.title);
                holderLeft.mPriceText = (TextView) leftView.findViewById(R.id.price_text);
                holderLeft.mMacketPriceText = (TextView) leftView.findViewById(R.id.goods_price_market);
                holderLeft.mAddTrolleyView = leftView.findViewById(R.id.buy_now);
                holderRight.mGoodImg = (ImageView) rightView.findViewById(R.id.img);
                holderRight.mTitleText = (TextView) rightView.findViewById(R.id.title);
                holderRight.mPriceText = (TextView) rightView.findViewById(R.id.price_text);
                holderRight.mMacketPriceText = (TextView) rightView.findViewById(R.id.goods_price_market);
                holderRight.mAddTrolleyView = rightView.findViewById(R.id.buy_now);
                convertView.setTag(R.id.item_good_list_left, holderLeft);
                convertView.setTag(R.id.item_good_list_right, holderRight);
            }
            // Read back from the tags in both branches, so a fresh row and a recycled row are
            // handled the same way below.
            holderLeft = (ViewHolder) convertView.getTag(R.id.item_good_list_left);
            holderRight = (ViewHolder) convertView.getTag(R.id.item_good_list_right);
            leftView = convertView.findViewById(R.id.item_good_list_left);
            rightView = convertView.findViewById(R.id.item_good_list_right);

            // Position 8 holds goods 0 and 1 and position 9 holds goods 2 and 3; in general
            // position p holds goods 2(p-8) and 2(p-8)+1.
            int goodsPositionLeft = (position - 8) * 2;
            int goodsPositionRight = (position - 8) * 2 + 1;

            GoodsItemEntity dataLeft = mGoodDatas.get(goodsPositionLeft);
            // The image gets new FrameLayout parameters sized from imageWidth; until measuring
            // succeeds, the size from the layout file is kept.
            if (imageWidth > 0) {
                ViewGroup.LayoutParams lp = holderLeft.mGoodImg.getLayoutParams();
                lp.width = imageWidth;
                lp.height = imageHeight;
                holderLeft.mGoodImg.setLayoutParams(new FrameLayout.LayoutParams(imageWidth, imageHeight));
            }
            if (dataLeft != null) {
                THNetworkEngine.instance().loadImage(dataLeft.getGoods_img(), holderLeft.mGoodImg, R.drawable.shop_image_default);
                String title = dataLeft.getGoods_name();
                holderLeft.mTitleText.setText(title);
                holderLeft.mPriceText.setText(dataLeft.getSale_price());
                holderLeft.mMacketPriceText.setText(dataLeft.getMarket_price());
                // The goods index goes into the buy button's tag, so onClick can find the item
                // without knowing the row.
                holderLeft.mAddTrolleyView.setTag(goodsPositionLeft);
                holderLeft.mAddTrolleyView.setOnClickListener(this);
            }

            // With an odd count the last row has no right item: for 5 goods, row 10 maps to
            // indexes 4 and 5, and 5 is out of range. The right half is then made INVISIBLE, which
            // keeps its space in the layout.
            if (mGoodDatas.size() > goodsPositionRight) {
                convertView.findViewById(R.id.item_good_list_right).setVisibility(View.VISIBLE);
                GoodsItemEntity dataRight = mGoodDatas.get(goodsPositionRight);
                if (imageWidth > 0) {
                    ViewGroup.LayoutParams lpR = holderRight.mGoodImg.getLayoutParams();
                    lpR.width = imageWidth;
                    lpR.height = imageHeight;
                    holderRight.mGoodImg.setLayoutParams(new FrameLayout.LayoutParams(imageWidth, imageHeight));
                }
                if (dataRight != null) {
                    THNetworkEngine.instance().loadImage(dataRight.getGoods_img(), holderRight.mGoodImg, R.drawable.shop_image_default);
                    String title = dataRight.getGoods_name();
                    holderRight.mTitleText.setText(title);
                    holderRight.mPriceText.setText(dataRight.getSale_price());
                    holderRight.mMacketPriceText.setText(dataRight.getMarket_price());
                    holderRight.mAddTrolleyView.setTag(goodsPositionRight);
                    holderRight.mAddTrolleyView.setOnClickListener(this);
                }
            } else {
                convertView.findViewById(R.id.item_good_list_right).setVisibility(View.INVISIBLE);
            }
            // Both halves carry their goods index as a tag and share this adapter as click
            // listener; onClick tells them apart by view id.
            leftView.setTag(goodsPositionLeft);
            rightView.setTag(goodsPositionRight);
            leftView.setOnClickListener(this);
            rightView.setOnClickListener(this);
        }
        return convertView;
    }

    /**
     * Latest goods-details request; onSuccess compares replies against it.
     */
    private GoodsDetailModel mGoodsDetailModel;

    /**
     * The user id is read fresh, with 0 as the default, and the new model replaces the field, so
     * onSuccess matches only the latest details request.
     */
    private void getGoodsDetailRequest(int goodsId) {
        userId = mSharedPreferencesUtil.getInt("user_id", 0);
        mGoodsDetailModel = new GoodsDetailModel(this, goodsId, userId);
        mGoodsDetailModel.start();
    }

    /**
     * Credentials are refreshed from preferences before each use rather than cached when the
     * adapter is built.
     */
    private int userId;
    private String accessToken;
    private TrolleyAddModel mTrolleyAddModel;

    /**
     * 请求加入购物车
     */
    private void addTrolleyRequest(int userId, String accessToken, int goodsId, String skuCode, int quantity) {
        // A null SKU code sends no request and gives no feedback.
        if (skuCode != null) {
            mTrolleyAddModel = new TrolleyAddModel(this);
            mTrolleyAddModel.setParams(userId, accessToken, goodsId, skuCode, quantity);
            mTrolleyAddModel.start();
        }
    }

    /**
     * 显示sku弹窗
     *
     * @param goodsDetailEntity
     */
    private void showSKUWindow(GoodsDetailEntity goodsDetailEntity) {
        // A new popup is built on each call. Its add-to-trolley callback reads the stored
        // credentials at that moment and narrows the long id and quantity to int.
        mSkuPopupWindow = new SkuPopupWindow(mContext);
        mSkuPopupWindow.setListener(new SkuPopupWindow.OnSkuActionListener() {
            @Override
            public void onBuyNow(long goodsId, String skuCode, long quantity) {
            }

            @Override
            public void onAddTrollay(long goodsId, String skuCode, long quantity) {
                userId = mSharedPreferencesUtil.getInt("user_id", 0);
                accessToken = mSharedPreferencesUtil.getString("access_token", "");
                addTrolleyRequest(userId, accessToken, (int) goodsId, skuCode, (int) quantity);
            }
        });
        mSkuPopupWindow.bindGoods(goodsDetailEntity);
        // Shown at the bottom of the activity's decor view with no offset.
        if (!mSkuPopupWindow.isShowing()) {
            mSkuPopupWindow.showAt(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0,false);
        }
    }

    /**
     * 显示去购物车弹窗
     */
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
                // Inside the home screen the pager moves to page 1; from any other activity a
                // trolley screen is started. The dialog is dismissed either way.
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

    /**
     * Rebuilt on each SKU choice; the field holds the most recent popup.
     */
    private SkuPopupWindow mSkuPopupWindow;
    private FavoriteAddModel mFavoriteAddModel;

    private SharedPreferencesUtil mSharedPreferencesUtil;

    @Override
    public void onSuccess(BaseModel<?> request, Object response) {
        // Any reply whose code is not 200 only shows its message, whichever request it belongs to.
        if (((BaseEntity) response).getCode() != 200) {
            THToast.showWrongToast(mContext, ((BaseEntity) response).getMessage());
            return;
        }
        // Replies are matched by identity with the models last stored in the fields, so a reply
        // from an earlier model instance matches no branch.
        if (mGoodsDetailModel == request) {

            GoodsDetailEntity goodsDetailEntity = (GoodsDetailEntity) response;

            if (goodsDetailEntity != null && goodsDetailEntity.getGoods() != null) {
                List<SKUEntity> skuEntities = goodsDetailEntity.getGoods().getSku();
                // More than one SKU lets the user choose in the popup and exactly one is added
                // directly; zero SKUs or a null list does nothing.
                if (skuEntities != null && skuEntities.size() > 1) {
                    showSKUWindow(goodsDetailEntity);
                } else if (skuEntities != null && skuEntities.size() == 1) {
                    userId = mSharedPreferencesUtil.getInt("user_id", 0);
                    accessToken = mSharedPreferencesUtil.getString("access_token", "");
                    int goodsId = (int) goodsDetailEntity.getGoods().getGoods_id();
                    String skuCode = goodsDetailEntity.getGoods().getSku().get(0).getSku_code();
                    int quantity = 1;
                    // The only SKU is added only when it has stock and the maximum purchase limit
                    // is at least 1. The quantity is 1 unless the minimum purchase is larger; a
                    // minimum of 3 adds 3.
                    if (goodsDetailEntity.getGoods().getSku().get(0).getSku_num() > 0 && goodsDetailEntity.getGoods().getLimit_buy_max_number() >= 1) {
                        if (goodsDetailEntity.getGoods().getLimit_buy_min_number() > 1) {
                            quantity = goodsDetailEntity.getGoods().getLimit_buy_min_number();
                        }
                        addTrolleyRequest(userId, accessToken, goodsId, skuCode, quantity);
                    } else {
                        THToast.showToast(mContext, R.string.goods_not_enough);
                    }
                }
            }
        } else if (mTrolleyAddModel == request) {
            // Raises the static refresh flag in TrolleyFragment before confirming the add with a
            // toast.
            TrolleyFragment.isNeedRefalsh = true;
            THToast.showRightToast(mContext, R.string.trolley_add_success);
        } else if (mFavoriteAddModel == request) {
            BaseEntity baseEntity = (BaseEntity) response;
            THToast.showRightToast(mContext, baseEntity.getMessage());
        }
    }

    @Override
    public void onFailure(BaseModel<?> request, VolleyError error) {
        // Every failed request, whatever its model, gets the same generic toast; the error message
        // is only logged.
        THToast.makeThToast(mContext, R.string.other_error, 0).show();
        THLog.e(error.getMessage());
    }

    @Override
    public void onClick(View v) {
        int goodsPosition;
        // Row halves open the details screen with the goods id as the "goodsId" extra. The buy
        // button instead fetches the details, so onSuccess can choose between the SKU popup and a
        // direct add.
        switch (v.getId()) {
            case R.id.item_good_list_left:
            case R.id.item_good_list_right:
                goodsPosition = (Integer) v.getTag();
                // The long goods id is narrowed to int for the intent extra and for the request.
                int goodId = (int) mGoodDatas.get(goodsPosition).getGoods_id();
                Intent intent = new Intent(mContext, GoodsDetailsActivity.class);
                intent.putExtra("goodsId", goodId);
                mContext.startActivity(intent);
                break;
            case R.id.buy_now:
                goodsPosition = (Integer) v.getTag();
                goodId = (int) mGoodDatas.get(goodsPosition).getGoods_id();
                getGoodsDetailRequest(goodId);
                break;
        }
    }
}
