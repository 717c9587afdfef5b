/*
 * Fills a three-column grid of brand logos. getView casts each list entry to BrandItemEntity and
 * hands it to createItemView, which reuses or inflates a row view, loads the logo and hides the
 * divider lines on the grid's outer edges. Each newly inflated row gets a BrandViewHolder, stored
 * as the view's tag. That holder sizes its layout once through applyItemLayout and
 * sizeItemByRatio. The sizing reads the screen width from mContext cast to Activity, so the
 * adapter must be built with an Activity context.
 */
package cn.fenvonix.westore.ui.home.brand.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.brand.BrandItemEntity;
import cn.fenvonix.westore.ui.home.brand.adapter2.SimpleListAdapter;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.facebook.drawee.view.SimpleDraweeView;

public class BrandAdapter extends SimpleListAdapter {

    public final int columns = 3;

    public boolean compact = false;

    public BrandAdapter(Context mContext) {
        super(mContext);
        InstantFixClassMap.get(3037, 23307);
    }

    public BrandAdapter(Context mContext, boolean compact) {
        super(mContext);
        InstantFixClassMap.get(3037, 23308);
        this.compact = compact;
    }

    public View createItemView(BrandItemEntity entity, int position, View convertView, ViewGroup parent) {
        // When InstantFixClassMap returns a non-null IncrementalChange, the call is dispatched to
        // it and the body below is skipped; the same guard opens each of the other methods in this
        // class.
        IncrementalChange incrementalChange = InstantFixClassMap.get(3037, 23309);
        if (incrementalChange != null) {
            return (View) incrementalChange._access$dispatch(23309, this, entity, new Integer(position), convertView, parent);
        }

        BrandViewHolder holder = null;
        // A recycled convertView already carries its holder as its tag, so the layout is inflated
        // and a holder built only when there is no view to reuse; because the holder constructor
        // also sets the item size, sizing happens once per inflated view.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_brandstreet_item, null);
            holder = new BrandViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BrandViewHolder) convertView.getTag();
        }
        // A null entity binds nothing, so a recycled view keeps showing whatever its previous
        // position put into it.
        if (holder != null && entity != null) {
            String logo = entity.getBrand_logo();
            if (!TextUtils.isEmpty(logo)) {
                ImageEngine.getInstance().displayImageWithPlaceholders(logo, holder.logo, R.drawable.image_shopping_default, R.drawable.image_shopping_default);
            } else {
                // Clearing the image for an empty or null logo keeps a reused view from showing
                // the previous brand's logo.
                holder.logo.setImageURI((Uri) null);
            }
            // Both lines are reset to visible first because a recycled view may still have them
            // hidden from its earlier position.
            holder.horizontalLine.setVisibility(View.VISIBLE);
            holder.verticalLine.setVisibility(View.VISIBLE);
            // The vertical divider is hidden on every third item, the right-hand column: positions
            // 2, 5, 8 and so on.
            if ((position + 1) % 3 == 0) {
                holder.verticalLine.setVisibility(View.INVISIBLE);
            }
            // col is the number of rows, the item count divided by 3 rounded up; for 7 items it is
            // 7 / 3 = 2, plus 1 for the remainder, so 3.
            int col = getCount() / 3;
            if (getCount() % 3 > 0) {
                col += 1;
            }
            // cu becomes the 1-based row of this item, (position + 1) / 3 rounded up. With 7
            // items, position 6 gives 7 / 3 = 2 plus 1, row 3, which equals col, so its horizontal
            // line is hidden. Position 5 gives 6 / 3 = 2 with no remainder, row 2, and keeps its
            // line.
            int cu = (position + 1) / 3;
            int lu = (position + 1) % 3;
            lu = lu > 0 ? 1 : 0;
            cu += lu;
            if (col == cu) {
                holder.horizontalLine.setVisibility(View.INVISIBLE);
            }


        }
        return convertView;
    }

    /**
     * Holds the views of one grid item; as an inner class it reaches the enclosing adapter, which
     * its constructor needs for sizing.
     */
    public class BrandViewHolder {

        public SimpleDraweeView logo;
        public ViewGroup layout;
        public ViewGroup imageLayout;
        public ViewGroup layerLayout;
        //水平线
        public View horizontalLine;
        //垂直线
        public View verticalLine;

        public BrandViewHolder(View itemView) {
            InstantFixClassMap.get(3036, 23306);
            if (itemView != null) {
                logo = (SimpleDraweeView) itemView.findViewById(R.id.iv_item);
                layout = (ViewGroup) itemView.findViewById(R.id.ll_layout);
                imageLayout = (ViewGroup) itemView.findViewById(R.id.ll_image);
                layerLayout = (ViewGroup) itemView.findViewById(R.id.ll_layer);
                verticalLine = itemView.findViewById(R.id.view_vertical_line);
                horizontalLine = itemView.findViewById(R.id.view_horizontal_line);

                // Sizes ll_layout to a 345 by 180 width-to-height ratio at about a third of the
                // screen width.
                applyItemLayout(BrandAdapter.this, 345, 180, layout);
            }
        }

    }

    private void setItemSize(int img_width, int img_height, int columns, int margin, View v) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3037, 23311);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(23311, this, new Integer(img_width), new Integer(img_height), new Integer(columns), new Integer(margin), v);
            return;
        }

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int size = (int) (dm.widthPixels / 3 - mContext.getResources().getDimension(R.dimen.brand_grid_margin) * 2.0F - 3.0F);

        size = (int) (size * 1.0f / columns * margin);
        v.setLayoutParams(new LinearLayout.LayoutParams(size, size));
    }

    @Override
    public View getView(Object entity, int position, View convertView, ViewGroup parent) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3037, 23312);
        if (incrementalChange != null) {
            return (View) incrementalChange._access$dispatch(23312, this, entity, new Integer(position), convertView, parent);
        }

        // The cast means entries must be BrandItemEntity objects or null; any other type throws
        // ClassCastException.
        return createItemView((BrandItemEntity) entity, position, convertView, parent);
    }

    // Sizes the view to a third of the screen width, keeping the given width/height ratio
    private void sizeItemByRatio(int columnsWidth, int consumesHeight, View view) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3037, 23310);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(23310, this, new Integer(columnsWidth), new Integer(consumesHeight), view);
            return;
        }

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // widthPixels is divided by 3 as an integer first, then twice the brand_grid_margin
        // dimension and 3 more pixels are taken off: a 1080-pixel-wide screen with a 10-pixel
        // margin gives 360 - 20 - 3 = 337.
        int maxItemWidth = (int) (dm.widthPixels / 3 - mContext.getResources().getDimension(R.dimen.brand_grid_margin) * 2.0F - 3.0F);
        // The height scales that width by consumesHeight / columnsWidth, so 345 and 180 give 337 *
        // 180 / 345 = 175.8, cut to 175.
        view.setLayoutParams(new LinearLayout.LayoutParams(maxItemWidth, (int) (maxItemWidth * 1.0f / columnsWidth * consumesHeight)));
    }

    /**
     * Static entry point that lets the holder's constructor size its layout through the given
     * adapter instance.
     */
    public static void applyItemLayout(BrandAdapter adapter, int width, int height, View view) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3037, 23313);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(23313, adapter, new Integer(width), new Integer(height), view);
            return;
        }

        adapter.sizeItemByRatio(width, height, view);
    }

}
