/*
 * Lays out one row of a category grid as a horizontal strip of four equal-width cells. Each cell
 * is a vertical box with a cover image above a title, followed by a one-pixel grey divider.
 * setData drives the work: it picks categories by index for slots 0 to 3, bindCeil builds or
 * refreshes each cell, and divider builds or toggles the line after it. A CeilHolder keeps the
 * views for each slot. When the view's tag already holds one, setData rebinds those views in place
 * instead of rebuilding the row. Tapping a cell reports its slot index to the registered
 * OnPositionSelectedListener.
 */
package cn.fenvonix.westore.ui.hometype.sortTypeView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.fonts.FontUtils;
import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.module.CategoryModuleEntity;
import cn.fenvonix.westore.models.entity.module.CategoryModuleEntity.Category;
import cn.fenvonix.westore.ui.hometype.common.OnPositionSelectedListener;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 最下层；分类模块多行时，里面的每一行中的任一格
 * <p/>
 * A multi ceil view, display a ceil in multi line.
 */
public class MultiCeilView extends LinearLayout implements View.OnClickListener {
    /**
     * Caches the views for the four cells of the row. Every array is indexed by cell position 0 to
     * 3, so the array length must match the loop bound of four in setData.
     */
    public class CeilHolder {

        public LinearLayout[] layouts;
        public SimpleDraweeView[] images;
        public TextView[] titles;
        public View[] dividers;

        public CeilHolder() {
            layouts = new LinearLayout[4];
            images = new SimpleDraweeView[4];
            titles = new TextView[4];
            dividers = new View[4];
        }
    }

    /**
     * Context kept from construction; used to create every child view and to read dimensions and
     * display metrics.
     */
    public Context mContext;
    /**
     * Receives the slot index of a tapped cell; while it is null, taps are ignored.
     */
    public OnPositionSelectedListener itemClickListener;

    public MultiCeilView(final Context context) {
        super(context);
        init(context, null, null);
    }

    public MultiCeilView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, null);
    }

    public MultiCeilView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * All constructors route here; only the context and horizontal orientation are set, so cells
     * sit side by side.
     */
    private void init(final Context context, final AttributeSet attrs, Integer defStyleAttr) {
        mContext = context;
        setOrientation(HORIZONTAL);
    }

    /**
     * Returns the divider after the ceil at the position, creating it when needed.
     *
     * @param showLeft whether the divider is visible
     */
    private View divider(int position, CeilHolder holder, boolean init, boolean showLeft) {
        // A new view is made whenever init is true, replacing any cached one; on a rebind only its
        // visibility changes.
        if (init || holder.dividers[position] == null) {
            holder.dividers[position] = new View(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    1,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            holder.dividers[position].setLayoutParams(params);
            holder.dividers[position].setBackgroundColor(0xFFDADADA);
        }

        // INVISIBLE rather than GONE keeps the one-pixel slot, so the cells don't shift when a
        // divider is hidden.
        if (showLeft) {
            holder.dividers[position].setVisibility(View.VISIBLE);
        } else {
            holder.dividers[position].setVisibility(View.INVISIBLE);
        }
        return holder.dividers[position];
    }

    /**
     * @param category If null, means the category should be blank.
     */
    private LinearLayout bindCeil(Category category, int position, CeilHolder holder, boolean init) {
        if (init || holder.layouts[position] == null) {
            holder.layouts[position] = new LinearLayout(mContext);
        }

        // An empty slot stays INVISIBLE, not GONE, so it still takes its weight share and filled
        // cells keep a quarter of the row each; its image and title are left as they were.
        if (category != null) {
            holder.layouts[position].setVisibility(View.VISIBLE);
        } else {
            holder.layouts[position].setVisibility(View.INVISIBLE);
        }

        // The tag carries the slot index that onClick reads back, so it must stay an Integer.
        holder.layouts[position].setTag(position);
        holder.layouts[position].setOnClickListener(this);

        // Zero width with weight 1 splits the row equally among the four cells; params, padding
        // and orientation are applied only on a fresh build.
        if (init) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            params.gravity = Gravity.CENTER;
            int margin_small = (int) mContext.getResources().getDimension(R.dimen.margin_small);
            holder.layouts[position].setLayoutParams(params);
            holder.layouts[position].setPadding(margin_small, margin_small, margin_small, margin_small);
            holder.layouts[position].setOrientation(VERTICAL);
        }

        if (init || holder.images[position] == null) {
            holder.images[position] = new SimpleDraweeView(mContext);
        }
        if (init) {
            // First get the screen dimension.
            int widthPixels = mContext.getResources().getDisplayMetrics().widthPixels;
            // The square image side is a quarter of the screen width less eight small margins: for
            // example, 1080 px wide with an 8 px margin gives 270 - 64 = 206 px.
            int width = widthPixels / 4 - (int) mContext.getResources().getDimension(R.dimen.margin_small) * 8;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            int margin_small = (int) mContext.getResources().getDimension(R.dimen.margin_small);
            params.bottomMargin = margin_small;
            holder.images[position].setLayoutParams(params);
        }
        // Without a cover the image keeps what it showed before; a zero width takes the
        // placeholder-only call, so the ratio is never divided by zero.
        if (category != null && !TextUtils.isEmpty(category.cover)) {
            if (category.getWidth() != 0) {
                ImageEngine.getInstance().displayImageWithRatio(category.cover, holder.images[position], R.drawable.image_default_120x120,
                        R.drawable.image_default_120x120, category.getHeight() / category.getWidth());
            } else {
                ImageEngine.getInstance().displayImageWithPlaceholders(category.cover, holder.images[position], R.drawable.image_default_120x120,
                        R.drawable.image_default_120x120);
            }
        }
        // Children are added only when init is true, image before title, so rebinding never
        // duplicates them.
        if (init) {
            holder.layouts[position].addView(holder.images[position]);
        }

        // On a fresh build the title gets the font named in the manifest, if any, and the shared
        // text style, and is appended after the image.
        if (init || (holder.titles == null)) {
            holder.titles[position] = new TextView(mContext);
            String customFont = FontUtils.getFontNameFromManifest();
            if (!TextUtils.isEmpty(customFont)) {
                FontUtils.setViewFont(mContext, holder.titles[position], customFont);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.gravity = Gravity.CENTER_HORIZONTAL;
            holder.titles[position].setLayoutParams(params);
            holder.titles[position].setTextAppearance(mContext, R.style.textstyle_323232_12);
            holder.layouts[position].addView(holder.titles[position]);
        }

        // A null title leaves the previous text in place.
        if (category != null && category.title != null) {
            holder.titles[position].setText(category.title);
        }

        return holder.layouts[position];
    }

    public void setOnItemClickListener(OnPositionSelectedListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        try {
            // The tag set in bindCeil gives the slot index; a tag that is not an Integer throws
            // ClassCastException, which is caught and printed, so the tap is dropped.
            Integer index = (Integer) v.getTag();
            if (itemClickListener != null) {
                itemClickListener.onPositionSelected(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first four categories are shown; a shorter list leaves the remaining slots blank,
     * and a null list binds nothing.
     */
    public void setData(List<CategoryModuleEntity.Category> categories) {
        Object object = getTag();
        // No cached holder, so the row is built from scratch with init true.
        if (object == null) {
            CeilHolder holder = new CeilHolder();
            // First remove all views.
            this.removeAllViews();
            // A null list leaves the row empty after the views are cleared.
            if (categories != null) {
                int bindSize = categories.size();
                for (int i = 0; i < 4; i++) {
                    Category bindCategort = null;
                    if (i < bindSize) {
                        bindCategort = categories.get(i);
                    }
                    bindCeil(bindCategort, i, holder, true);
                    // Pay attention to the orders of many operations
                    if (holder.layouts[i] != null) {
                        // Each cell is added before its divider, so children alternate cell,
                        // divider, and the last child is a divider.
                        this.addView(holder.layouts[i]);
                        // A divider is shown after every filled slot except the fourth; with two
                        // categories, slots 0 and 1 show one and slots 2 and 3 hide theirs.
                        if (i <= bindSize - 1 && i != 3) {
                            this.addView(divider(i, holder, true, true));
                        } else {
                            this.addView(divider(i, holder, true, false));
                        }
                    }
                }
            }
        } else {
            // Rebind path: the tag must be a CeilHolder, and its cached views are updated with
            // init false, so only content and visibility change and no child is added.
            CeilHolder holder = (CeilHolder) object;
            if (categories != null) {
                int bindSize = categories.size();
                for (int i = 0; i < 4; i++) {
                    Category bindCategort = null;
                    if (i < bindSize) {
                        bindCategort = categories.get(i);
                    }
                    bindCeil(bindCategort, i, holder, false);

                    // Same divider rule as the build path, applied to the existing dividers.
                    if (i <= bindSize - 1 && i != 3) {
                        divider(i, holder, false, true);
                    } else {
                        divider(i, holder, false, false);
                    }
                }
            }
        }

    }
}
