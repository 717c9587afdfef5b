/*
 * Shows brand logos as cells of a three-column grid built on AbstractAdapter, keeping each cell's
 * views in a holder stored as the view's tag so recycled views skip the lookups. When a holder is
 * first built it sizes the cell from the screen width at a 345:180 width-to-height ratio. getView
 * then loads the logo, or a default drawable, and hides the vertical divider in the last column
 * and the horizontal divider in the last row.
 */
package cn.fenvonix.westore.ui.home.brand.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.network.THNetworkEngine;
import cn.fenvonix.westore.models.entity.brand.BrandItemEntity;
import cn.fenvonix.westore.ui.home.brand.common.AbstractAdapter;

/**
 * 品牌
 */
public class BrandItemAdapter extends AbstractAdapter<BrandItemEntity> {
    
    /**
     * Column count shared by the divider rules and the cell width, so it must match the grid's
     * column setting.
     */
    private final int COLUMN_NUM = 3;
    
    public BrandItemAdapter(Context context) {
        super(context);
    }
    
    @Override
    protected View getView(BrandItemEntity itemData, int itemPos, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_brandstreet_item, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Recycled views keep their holder, so sizing and view lookups run only once per
            // inflated view.
            holder = (ChildViewHolder)convertView.getTag();
        }
        if (holder != null && itemData != null) {
            // 请求品牌图片
            String imageUrl = itemData.getBrand_logo(); // 品牌标图片
            if (!TextUtils.isEmpty(imageUrl)) {
                THNetworkEngine.instance().loadImage(imageUrl, holder.mImage, R.drawable.image_shopping_default,
                    R.drawable.image_shopping_default);
            } else {
                holder.mImage.setImageResource(R.drawable.image_shopping_default);
            }
            // Both dividers are made visible first because a recycled view may still hide one from
            // its earlier position.
            holder.view_horizontal_line.setVisibility(View.VISIBLE); // 横线
            holder.view_vertical_line.setVisibility(View.VISIBLE); // 竖线
            // Example: itemPos 2 gives 3 % 3 == 0, so the third cell of each row is the last
            // column.
            if ((itemPos + 1) % COLUMN_NUM == 0) {
                holder.view_vertical_line.setVisibility(View.INVISIBLE); // 最后一列竖线隐藏
            }
            // Rounds the row count up; with 7 items, 7 / 3 = 2 plus 1 for the remainder gives 3
            // rows.
            int lastLine = getCount() / COLUMN_NUM + (getCount() % COLUMN_NUM > 0 ? 1 : 0); // 总共有多少行
            // With itemPos 6, 7 / 3 = 2 plus 1 gives row 3, equal to lastLine, so its horizontal
            // divider is hidden.
            int curLine = (itemPos + 1) / COLUMN_NUM + ((itemPos + 1) % COLUMN_NUM > 0 ? 1 : 0); // 当前所在行
            if (lastLine == curLine) { // 最后一行不显示横线
                holder.view_horizontal_line.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }
    
    @SuppressWarnings("deprecation")
    private void setImageViewHeight(int scaleWidth, int scaleHeight, View view) {
        
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // mContext must be an Activity for the cast above. Example: 1080 px wide with a 10 px
        // margin gives 360 - 20 - 3 = 337, and height (337 / 345) * 180 = 175.
        int width =
            (int)((displayMetrics.widthPixels / COLUMN_NUM) - mContext.getResources().getDimension(
                R.dimen.brand_grid_margin)
                * 2 - 3);// 扣除格子间距
        // 按宽高比例计算高度
        int height = (int)((1.0f * width / scaleWidth) * scaleHeight);
        view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }
    
    class ChildViewHolder {
        ImageView mImage;
        View view_horizontal_line;
        View view_vertical_line;
        ViewGroup ll_layout;
        ViewGroup ll_image;
        
        public ChildViewHolder(View view) {
            if (view != null) {
                mImage = (ImageView)view.findViewById(R.id.iv_item);
                ll_layout = (ViewGroup)view.findViewById(R.id.ll_layout);
                ll_image = (ViewGroup)view.findViewById(R.id.ll_image);
                view_vertical_line = view.findViewById(R.id.view_vertical_line);
                view_horizontal_line = view.findViewById(R.id.view_horizontal_line);
                setImageViewHeight(345, 180, ll_layout);
            }
        }
    }
}
