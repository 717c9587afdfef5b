/*
 * Feeds category items, each with a name and an image, to a list view and sizes every image to a
 * third of the space beside the category column. getView inflates item_category_content once per
 * new row view and caches a ViewHolder in the view's tag. The holder's constructor calls
 * applyItemSize, which forwards to measureItemView to set a square image size. mContext must be an
 * Activity, because measureItemView casts it to read the display metrics. setData rewrites the
 * contents of the same list the constructor received, so that list must be non-null and mutable.
 */
package cn.fenvonix.westore.ui.home.category.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.category.CategoryItemEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {
    public List<CategoryItemEntity> categories;
    public Context mContext;

    public CategoryAdapter(Context context, List<CategoryItemEntity> list) {
        InstantFixClassMap.get(3336, 25426);
        this.mContext = context;
        this.categories = list;
    }

    /**
     * A static bridge that lets the inner ViewHolder reach the private measureItemView on its
     * enclosing adapter.
     */
    public static void applyItemSize(CategoryAdapter categoryAdapter, int width, int height, View view) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3336, 25433);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25433, categoryAdapter, new Integer(width), new Integer(height), view);
        } else {
            categoryAdapter.measureItemView(width, height, view);
        }
    }

    // Sizes the view to a third of the width beside the category column, keeping the width:height ratio
    private void measureItemView(int width, int height, View view) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3336, 25432);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25432, this, new Integer(width), new Integer(height), view);
            return;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) this.mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The float difference is truncated to an int before the integer division. For example, a
        // 1080 px screen with a 180 px category_sort_left gives (1080 - 180) / 3 = 300.
        int itemWidth = ((int) (((float) displayMetrics.widthPixels) - this.mContext.getResources().getDimension(R.dimen.category_sort_left))) / 3;
        // Height keeps the width:height ratio. With 240 by 240 and an item width of 300 the height is 300; width
        // must not be zero.
        view.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, (int) ((((float) itemWidth) / ((float) width)) * ((float) height))));
    }

    @Override
    public int getCount() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3336, 25428);
        // A null list counts as empty, so the list view shows no rows.
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(25428, this)).intValue() : this.categories != null ? this.categories.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3336, 25429);
        // No bounds check is made, so an index outside the list throws from List.get.
        return incrementalChange != null ? incrementalChange._access$dispatch(25429, this, new Integer(i)) : this.categories != null ? this.categories.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3336, 25430);
        // The id is simply the position.
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(25430, this, new Integer(i))).longValue() : (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3336, 25431);
        if (incrementalChange != null) {
            return (View) incrementalChange._access$dispatch(25431, this, new Integer(i), view, viewGroup);
        }
        ViewHolder viewHolder;
        if (view == null) {
            // The row is inflated with no parent, so the root's layout parameters from XML are not
            // applied. The image size comes from applyItemSize instead.
            view = LayoutInflater.from(this.mContext).inflate(R.layout.item_category_content, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            // A reused view already carries the holder stored in its tag when it was created.
            viewHolder = (ViewHolder) view.getTag();
        }
        // Binding is skipped when the list is null, empty, or shorter than i. A reused view then
        // keeps whatever it showed before.
        if (!(viewHolder == null || this.categories == null || this.categories.size() <= 0 || i >= this.categories.size())) {
            viewHolder.nameView.setText(this.categories.get(i).getCatename());
            String images = this.categories.get(i).getImages();
            // An empty image URL shows the default image.
            if (!TextUtils.isEmpty(images)) {
                // The default drawable serves as both the loading placeholder and the failure
                // image.
                ImageEngine.getInstance().displayImageWithPlaceholders(images, viewHolder.imageView, R.drawable.image_shopping_default, R.drawable.image_shopping_default);
            } else {
                viewHolder.imageView.setImageResource(R.drawable.image_shopping_default);
            }
        }
        return view;
    }

    public void setData(List<CategoryItemEntity> list) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3336, 25427);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25427, this, list);
            return;
        }
        // The existing list object is emptied and refilled rather than replaced, so any other
        // holder of that list sees the change.
        this.categories.clear();
        this.categories.addAll(list);
        // Makes the list view call getView again for the visible rows.
        notifyDataSetChanged();
    }

    /**
     * Declared as an inner class rather than a static one, because applyItemSize needs the
     * enclosing adapter through CategoryAdapter.this.
     */
    public class ViewHolder {
        public TextView nameView;
        public SimpleDraweeView imageView;

        public ViewHolder(View view) {
            InstantFixClassMap.get(3335, 25425);
            if (view != null) {
                this.nameView = (TextView) view.findViewById(R.id.tv_text);
                this.imageView = (SimpleDraweeView) view.findViewById(R.id.iv_image);
                // Passing 240 by 240 makes the image square: its height equals the computed item
                // width.
                CategoryAdapter.applyItemSize(CategoryAdapter.this, 240, 240, this.imageView);
            }
        }
    }
}
