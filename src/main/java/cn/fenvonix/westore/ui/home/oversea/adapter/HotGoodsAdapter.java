/*
 * Builds the rows of a hot-goods list from OverSeaGoodsEntity items, reusing recycled row views,
 * and forwards two kinds of tap to listeners set by the caller. getView calls buildItemView. That
 * method inflates item_oversea_hot and makes a HotGoodsHolder only when no recycled view is given;
 * bindHolder then fills name, price, image and flag badges and attaches click handlers. A tap on
 * the trolley button goes to OnGoodsClickListener with the item, and a tap on the detail area goes
 * to the AdapterView.OnItemClickListener with the row position. Both listener fields are read when
 * the tap happens, so they may be set before or after rows are bound.
 */
package cn.fenvonix.westore.ui.home.oversea.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.theme.OverSeaGoodsEntity;
import cn.fenvonix.westore.ui.home.brand.adapter2.SimpleListAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * oversea hot apter
 */
public class HotGoodsAdapter extends SimpleListAdapter<OverSeaGoodsEntity> {

    /**
     * Receives taps on a row's detail area; while null, those taps do nothing.
     */
    public AdapterView.OnItemClickListener itemClickListener;

    /**
     * Receives taps on a row's trolley button; while null, those taps do nothing.
     */
    public OnGoodsClickListener goodsListener;

    public HotGoodsAdapter(Context context) {
        super(context);
    }

    public void setGoodsListener(OnGoodsClickListener goodsListener) {
        this.goodsListener = goodsListener;
    }

    @Override
    public View getView(OverSeaGoodsEntity item, int position, View convertView, ViewGroup parent) {
        return buildItemView(item, position, convertView, parent);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public View buildItemView(final OverSeaGoodsEntity item, final int position, View convertView, ViewGroup parent) {
        HotGoodsHolder holder = null;
        // The holder is made once per inflated view and kept in its tag, so the view lookups and
        // image sizing are not repeated when the view is recycled.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_oversea_hot, null, false);
            holder = new HotGoodsHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HotGoodsHolder) convertView.getTag();
        }

        bindHolder(item, position, holder);

        return convertView;
    }


    // 包含有tag 和 goodsdetail 单独的点击事件
    private void bindHolder(final OverSeaGoodsEntity item, final int position, HotGoodsHolder holder) {

        // Listeners are attached again on every bind because a recycled row must report its
        // current item and position, not the ones it was first built for.
        holder.trolleyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (goodsListener != null) {
                    goodsListener.onGoodsClick(item, position);
                }
            }
        });

        holder.detailContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // No AdapterView is at hand here, so the parent argument is null and the
                    // position also serves as the id.
                    itemClickListener.onItemClick(null, v, position, position);
                }
            }
        });

        // Each field sets visibility in both branches so a recycled row drops the previous item's
        // state; INVISIBLE keeps the layout space.
        if (!TextUtils.isEmpty(item.getGoodsName())) {
            holder.goodsName.setVisibility(View.VISIBLE);
            holder.goodsName.setText(item.getGoodsName());
        } else {
            holder.goodsName.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(item.getSalePrice())) {
            holder.tv_price.setVisibility(View.VISIBLE);
            holder.tv_price.setText(item.getSalePrice());
        } else {
            holder.tv_price.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(item.getGoodsImg())) {
            ImageEngine.getInstance().displayImageWithPlaceholders(item.getGoodsImg(),
                    holder.goodsImage, R.drawable.shop_image_default,
                    R.drawable.shop_image_default);
        } else {
            holder.goodsImage.setImageResource(R.drawable.shop_image_default);
        }

        // The flag is split across two badges: the first two characters, then characters 2 to 4.
        // "ABCDE" gives "AB" and "CD", and "ABC" gives "AB" and "C"; a flag of at most two
        // characters goes whole into the first badge with the second hidden.
        if (!TextUtils.isEmpty(item.getFlg())) {
            holder.tagContainer.setVisibility(View.VISIBLE);
            try {
                if (item.getFlg().length() > 2) {
                    holder.hotOneText.setVisibility(View.VISIBLE);
                    holder.hotTwoText.setVisibility(View.VISIBLE);
                    holder.hotOneText.setText(item.getFlg().substring(0, 2));
                    if (item.getFlg().length() >= 4) {
                        holder.hotTwoText.setText(item.getFlg().substring(2, 4));
                    } else {
                        holder.hotTwoText.setText(item.getFlg().substring(2, 3));
                    }
                } else {
                    holder.hotOneText.setVisibility(View.VISIBLE);
                    holder.hotTwoText.setVisibility(View.GONE);
                    holder.hotOneText.setText(item.getFlg());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no flag both badges are hidden, and the container stays in the layout as
            // INVISIBLE.
            holder.hotOneText.setVisibility(View.GONE);
            holder.hotTwoText.setVisibility(View.GONE);
            holder.tagContainer.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Callback for the trolley button, given the bound entity and its row position.
     */
    public static interface OnGoodsClickListener {
        public void onGoodsClick(OverSeaGoodsEntity entity, int position);
    }

    /**
     * Inner class so it can call the adapter's applyAspectSize, which reads mContext.
     */
    public class HotGoodsHolder {

        public ViewGroup tagContainer;
        public ViewGroup detailContainer;
        public SimpleDraweeView goodsImage;
        public TextView goodsName;
        public TextView hotOneText;
        public TextView hotTwoText;
        public TextView tv_price;
        public Button trolleyButton;

        public HotGoodsHolder(View view) {
            tagContainer = (ViewGroup) view.findViewById(R.id.ll_tag);
            detailContainer = (ViewGroup) view.findViewById(R.id.ll_detail);
            goodsImage = (SimpleDraweeView) view.findViewById(R.id.iv_goods);
            goodsName = (TextView) view.findViewById(R.id.tv_goods);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            trolleyButton = (Button) view.findViewById(R.id.bt_trolley);
            hotOneText = (TextView) view.findViewById(R.id.tv_hot_one);
            hotTwoText = (TextView) view.findViewById(R.id.tv_hot_two);
            // A 506:506 ratio gives a square image.
            applyAspectSize(506, 506, goodsImage);

        }
    }

    // 计算缩放比例
    private void applyAspectSize(int ratioWidth, int ratioHeight, View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int width;
        // An ImageView gets two left margins less than the column width, while other views take
        // the full column; SimpleDraweeView is an ImageView, so the goods image takes this branch.
        if (view instanceof ImageView) {
            // The column is half of the screen less three left margins, for two columns side by
            // side. On a 1080 px screen with 30 px margins, (1080 − 90) / 2 = 495 px, and an image
            // then gets 495 − 60 = 435 px. Integer division drops any odd pixel.
            width = (((mContext).getResources().getDisplayMetrics().widthPixels) - mContext
                    .getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin_left) * 3) / 2 - mContext
                    .getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin_left) * 2;

        } else {
            width = (((mContext).getResources().getDisplayMetrics().widthPixels) - mContext
                    .getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin_left) * 3) / 2;
        }

        // Height follows the ratio through float math and is truncated by the int cast.
        int height = (int) (1.0f * width / ratioWidth * ratioHeight);

        // New params match the view type: LinearLayout params for an ImageView and FrameLayout
        // params otherwise. Existing params are resized in place instead.
        if (lp == null) {
            if (view instanceof ImageView) {
                lp = new LinearLayout.LayoutParams(width, height);
            } else {
                lp = new FrameLayout.LayoutParams(width, height);
            }

        } else {
            lp.height = height;
            lp.width = width;
        }
        view.setLayoutParams(lp);
        view.measure(width, height);
    }
}
