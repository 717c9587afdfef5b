/*
 * Shows one item of a home module inside a horizontal LinearLayout: either a theme banner image or
 * a category tile with an image above a one-line title. setTheme and setCategory bind the item and
 * set isCategoryMode. The first call, while the container's tag is empty, clears the container,
 * builds views into a new LineHolder, adds them and stores the holder in the tag. Later calls
 * rebind the cached views without adding children. Both kinds size their image from the screen
 * width and the item's aspect ratio, and a tap reports the item's position to the registered
 * OnPositionSelectedListener.
 */
package cn.fenvonix.westore.ui.hometype.themeView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.fonts.FontUtils;
import cn.fenvonix.thbase.network.ImageEngine;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.module.CategoryModuleEntity.Category;
import cn.fenvonix.westore.models.entity.module.ThemeModuleEntity;
import cn.fenvonix.westore.ui.hometype.common.OnPositionSelectedListener;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 单条主题
 * <p/>
 * A signle line view ,display a theme like banner.
 */
public class SingleLineView extends LinearLayout implements View.OnClickListener {

    /**
     * Caches the views of one item so later binds can update them in place; each field stays null
     * until the matching bind method creates it.
     */
    public class LineHolder {

        public SimpleDraweeView image;
        public LinearLayout layout;
        public TextView textView;
        public View divider;

        public LineHolder() {

        }
    }

    public Context mContext;
    public OnPositionSelectedListener itemClickListener;
    /**
     * Set by setCategory and cleared by setTheme, recording which kind of item was last bound.
     */
    public boolean isCategoryMode;
    /**
     * Points at this view itself; its tag holds the LineHolder between binds.
     */
    public LinearLayout container;

    public SingleLineView(final Context context) {
        super(context);
        init(context, null, null);
    }

    public SingleLineView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, null);
    }

    /**
     * Turns off scroll bars and gives the view centred params with normal padding above and below.
     */
    private void init(final Context context, final AttributeSet attrs, Integer defStyleAttr) {
        mContext = context;
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        container = this;
        container.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.CENTER;
        params.topMargin = (int) mContext.getResources().getDimension(R.dimen.padding_normal);
        params.bottomMargin = (int) mContext.getResources().getDimension(R.dimen.padding_normal);
        container.setLayoutParams(params);
    }

    /**
     * Builds a one-pixel, full-height grey line when init is true or none is cached; otherwise
     * returns the cached one unchanged.
     */
    private View divider(LineHolder holder, int position, boolean init) {
        if (init || holder.divider == null) {
            holder.divider = new View(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    1,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            holder.divider.setLayoutParams(params);
            holder.divider.setBackgroundColor(0xFFDADADA);
        }
        return holder.divider;
    }

    private ImageView bindTheme(ThemeModuleEntity.Theme theme, int position, LineHolder holder, boolean init) {
        // A null theme changes nothing and returns whatever image is cached.
        if (theme != null) {
            if (init || holder.image == null) {
                holder.image = new SimpleDraweeView(mContext);
            }
            // The position goes in the tag so onClick can report it.
            holder.image.setTag(position);
            holder.image.setOnClickListener(this);

            // With known dimensions the width is five sixteenths of the screen less two small
            // margins, and the height keeps the theme's aspect ratio. On a 1080 px screen with 8
            // px margins the width is 337.5 - 16 = 321 px, so a 640 x 320 theme gets 321 / 640 *
            // 320 = 160 px. Non-positive sizes leave both at WRAP_CONTENT.
            float rateX = 5.0f / 16.0f;
            int width = LayoutParams.WRAP_CONTENT;
            int height = LayoutParams.WRAP_CONTENT;
            if (theme.getWidth() > 0 && theme.getHeight() > 0) {
                int widthPixels = mContext.getResources().getDisplayMetrics().widthPixels;
                float margin = mContext.getResources().getDimension(R.dimen.margin_small) * 2.0f;
                float size = widthPixels * rateX - margin;
                width = (int) size;
                height = (int) (width / ((float) theme.getWidth()) * ((float) theme.getHeight()));
            }

            // Params and padding are reapplied on every bind, so a rebind picks up the new size.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    width,
                    height);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            int margin = (int) mContext.getResources().getDimension(R.dimen.margin_small);
            params.bottomMargin = margin;
            params.weight = 1;
            holder.image.setPadding(margin, 0, margin, 0);
            holder.image.setLayoutParams(params);
            if (!TextUtils.isEmpty(theme.cover)) {
                // Zero width takes the placeholder-only call so the ratio is never divided by
                // zero; an empty cover leaves the previous image.
                if (theme.getWidth() != 0) {
                    ImageEngine.getInstance().displayImageWithRatio(theme.cover, holder.image, R.drawable.image_default_328x328,
                            R.drawable.image_default_328x328, theme.getHeight() / theme.getWidth());
                } else {
                    ImageEngine.getInstance().displayImageWithPlaceholders(theme.cover, holder.image, R.drawable.image_default_328x328,
                            R.drawable.image_default_328x328);
                }
            }
        }
        return holder.image;
    }

    private LinearLayout bindCategory(Category category, int position, LineHolder holder, boolean init) {
        // A null category changes nothing and returns the cached layout.
        if (category != null) {
            if (init || holder.layout == null) {
                holder.layout = new LinearLayout(mContext);
            }
            holder.layout.setTag(position);
            holder.layout.setOnClickListener(this);

            // Box properties are set only on a fresh build; the box stacks image over title,
            // centred.
            if (init) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                params.gravity = Gravity.CENTER;
                int margin = (int) mContext.getResources().getDimension(R.dimen.margin_small);
                params.bottomMargin = margin;
                params.topMargin = margin;
                holder.layout.setLayoutParams(params);
                holder.layout.setPadding(margin, 0, margin, 0);
                holder.layout.setGravity(Gravity.CENTER);
                holder.layout.setOrientation(LinearLayout.VERTICAL);
            }

            // Same sizing as bindTheme but with two normal margins taken off: on a 1080 px screen
            // with a 16 px margin the width is 337.5 - 32 = 305 px, and a 300 x 300 category gets
            // a 305 px height.
            float rateX = 5.0f / 16.0f;
            int width = LayoutParams.WRAP_CONTENT;
            int height = LayoutParams.WRAP_CONTENT;
            if (category.getWidth() > 0 && category.getHeight() > 0) {
                int widthPixels = mContext.getResources().getDisplayMetrics().widthPixels;
                float margin = mContext.getResources().getDimension(R.dimen.margin_normal) * 2.0f;
                float size = widthPixels * rateX - margin;
                width = (int) size;
                height = (int) (width / (float)category.getWidth() * (float)category.getHeight());
            }

            if (init || holder.image == null) {
                holder.image = new SimpleDraweeView(mContext);
            }

            // Image params are rebuilt on every bind so the size follows the current category.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    width,
                    height);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            int margin = (int) mContext.getResources().getDimension(R.dimen.margin_small);
            params.bottomMargin = margin;
            params.weight = 1;
            holder.image.setLayoutParams(params);
            if (!TextUtils.isEmpty(category.cover)) {
                if (category.getWidth() != 0) {
                    ImageEngine.getInstance().displayImageWithRatio(category.cover, holder.image, R.drawable.image_default_328x328,
                            R.drawable.image_default_328x328, category.getHeight() / category.getWidth());
                } else {
                    ImageEngine.getInstance().displayImageWithPlaceholders(category.cover, holder.image, R.drawable.image_default_328x328,
                            R.drawable.image_default_328x328);
                }

            }

            // Children are added only on a fresh build, image first then title, so rebinding never
            // duplicates them.
            if (init) {
                holder.layout.addView(holder.image);
            }

            if (init || holder.textView == null) {
                holder.textView = new TextView(mContext);
            }

            // Font, single-line mode and text style are set only on a fresh build; a rebind keeps
            // them and only the text may change.
            if (init) {
                String customFont = FontUtils.getFontNameFromManifest();
                if (!TextUtils.isEmpty(customFont)) {
                    FontUtils.setViewFont(mContext, holder.textView, customFont);
                }
            }
            if (init) {
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                textParams.gravity = Gravity.CENTER_HORIZONTAL;
                textParams.topMargin = (int) mContext.getResources().getDimension(R.dimen.margin_small);

                holder.textView.setLayoutParams(textParams);
                holder.textView.setGravity(Gravity.CENTER_HORIZONTAL);
                holder.textView.setSingleLine();
                holder.textView.setTextAppearance(mContext, R.style.textstyle_323232_12);
            }

            // A null title keeps the previous text.
            if (category.title != null) {
                holder.textView.setText(category.title);
            }

            if (init) {
                holder.layout.addView(holder.textView);
            }
        }
        return holder.layout;
    }

    /**
     * The first call builds and caches the views; later calls rebind through the holder in the
     * tag, which must be a LineHolder.
     */
    public void setCategory(Category category, int position, int size) {
        isCategoryMode = true;
        Object tag = container.getTag();
        if (tag == null) {
            container.removeAllViews();
            LineHolder lineHolder = new LineHolder();
            container.addView(bindCategory(category, position, lineHolder, true));
            container.setTag(lineHolder);
        } else {
            LineHolder lineHolder = (LineHolder) tag;
            bindCategory(category, position, lineHolder, false);
            // The divider is shown for every position but the last (size - 1) and set GONE there
            // so it takes no room; nothing happens while no divider is cached.
            if (position != size - 1) {
                if (lineHolder.divider != null) {
                    lineHolder.divider.setVisibility(View.VISIBLE);
                }
            } else {
                if (lineHolder.divider != null) {
                    lineHolder.divider.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Works like setCategory but binds a theme and has no divider handling.
     */
    public void setTheme(ThemeModuleEntity.Theme theme, int position, int size) {
        isCategoryMode = false;
        Object tag = container.getTag();
        if (tag == null) {
            container.removeAllViews();
            LineHolder lineHolder = new LineHolder();
            container.addView(bindTheme(theme, position, lineHolder, true));
            container.setTag(lineHolder);
        } else {
            LineHolder lineHolder = (LineHolder) tag;
            bindTheme(theme, position, lineHolder, false);
        }
    }

    public void setOnItemClickListener(OnPositionSelectedListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        try {
            // The tag set at bind time gives the position; a tag that is not an Integer throws
            // ClassCastException, which is caught and printed, so the tap is dropped.
            Integer index = (Integer) v.getTag();
            if (itemClickListener != null) {
                itemClickListener.onPositionSelected(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
