/*
 * Supplies one ImageView per theme item for a three-column grid, loading each cover over the
 * network on top of a placeholder. The image size is worked out from the window width on the first
 * getView that finds the window measured. setData and clearData replace the whole list and refresh
 * the grid.
 */
package cn.fenvonix.westore.ui.home.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.log.THLog;
import cn.fenvonix.westore.common.network.THNetworkEngine;
import cn.fenvonix.westore.models.entity.home.ThemeEntity;

import java.util.ArrayList;
import java.util.List;

public class ThemeAdapter extends BaseAdapter {
    private Activity mContext;
    private List<ThemeEntity.ThemeItem> mThemeDatas;
    /**
     * 0 until measured; getView keeps trying while the width is not positive.
     */
    private int imageWidth;
    private int imageHeight;

    public ThemeAdapter(Activity context) {
        super();
        mContext = context;
        mThemeDatas = new ArrayList<ThemeEntity.ThemeItem>();
        imageWidth = 0;
    }

    private void initImageHW(Activity activity) {
        int screenWidth = activity.getWindow().getDecorView().getWidth();
        int widthSpacing = (int) (36 * activity.getResources().getDisplayMetrics().density);
        // Example: a 1080 px window at density 3 leaves 1080 - 108 = 972 px, so each image is 324
        // px wide and (int)(324 * 1.48) = 479 px tall.
        imageWidth = (screenWidth - widthSpacing) / 3;
        imageHeight = (int) (imageWidth * 1.48);
        THLog.i("ImageWH", imageWidth + "---" + imageHeight);
    }

    public void clearData() {
        if (mThemeDatas != null) {
            mThemeDatas.clear();
        }
        notifyDataSetChanged();
    }

    public void setData(List<ThemeEntity.ThemeItem> datas) {
        mThemeDatas.clear();
        if (datas != null) {
            mThemeDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        return mThemeDatas != null ? mThemeDatas.size() : 0;
    }

    public Object getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        return mThemeDatas != null && position < mThemeDatas.size() ? mThemeDatas.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (imageWidth <= 0) {
            initImageHW(mContext);
        }
        if (convertView == null) {
            convertView = new ImageView(mContext);
            // The size is fixed only when the view is created, so a view made before measuring
            // keeps WRAP_CONTENT even after imageWidth is known.
            convertView.setLayoutParams(imageWidth > 0
                    ? new AbsListView.LayoutParams(imageWidth, imageHeight)
                    : new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
            ((ImageView) convertView).setScaleType(ImageView.ScaleType.CENTER_CROP);
            ((ImageView) convertView).setAdjustViewBounds(true);
        }
        // The placeholder is set before loading, so a recycled view does not keep showing a
        // previous theme's cover while the new one loads or when the item has no URL.
        ThemeEntity.ThemeItem themeItem = mThemeDatas.get(position);
        ((ImageView) convertView).setBackgroundResource(R.drawable.imageview_border);
        ((ImageView) convertView).setImageResource(R.drawable.image_theme_default);
        if (themeItem != null && themeItem.getCover_url() != null) {
            THNetworkEngine.instance().loadImage(themeItem.getCover_url(), (ImageView) convertView);
        }
        return convertView;
    }
}
