/*
 * Builds a horizontal header row in code: a title that fills the spare width and, if asked for, a
 * right-aligned "more" group made of a label and an icon. When XML attributes are present, they
 * seed the text, sizes and colors, and the constructor builds the row at once if a title or more
 * label was given. Both public setters end in setTitleAndMore, which sets the title first and then
 * adds or removes the more group. A click listener reaches the more group only if the group exists
 * when setOnClickListerner is called.
 */
package cn.fenvonix.westore.ui.hometype.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.thbase.fonts.FontUtils;
import cn.fenvonix.westore.R;

public class TitleView extends LinearLayout {

    public TextView titleView;
    public TextView moreView;
    public LinearLayout moreContainer;
    public ImageView moreIcon;

    /**
     * Sizes are in pixels; the attribute reader falls back to 12 px, and the field default of 12
     * holds only when no attributes are passed.
     */
    public float titleSize = 12;
    public float moreSize = 12;
    /**
     * Colors default to 0, which is fully transparent, both for views built in code and when the
     * attribute is missing.
     */
    public int titleColor;
    public int moreColor;

    public String title;
    public String moreLabel;
    /**
     * Gap in dp between the more label and its icon, turned into pixels with the display density.
     */
    public final int defaultMargin = 8;

    public OnClickListener clickListener;
    public Context mContext;

    public TitleView(Context context) {
        super(context);

        initView(context, null, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs, null);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * Attributes are read only when the view is inflated from XML; with attrs null, title and
     * moreLabel stay null and no child views are built here.
     */
    private void initView(Context context, AttributeSet attrs, Integer defStyleAttr) {
        this.mContext = context;
        setOrientation(HORIZONTAL);

        TypedArray typedArray;
        if (attrs != null) {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
            title = typedArray.getString(R.styleable.TitleView_title);
            moreLabel = typedArray.getString(R.styleable.TitleView_more_labe);
            this.titleSize = typedArray.getDimensionPixelSize(R.styleable.TitleView_title_size,
                    12);
            this.moreSize = typedArray.getDimensionPixelSize(R.styleable.TitleView_more_label_size,
                    12);
            this.titleColor = typedArray.getColor(R.styleable.TitleView_title_color, 0);
            this.moreColor = typedArray.getColor(R.styleable.TitleView_more_label_color, 0);
            typedArray.recycle();
        }
        // A title without a more label builds a plain row.
        if (title != null && moreLabel == null) {
            setTitleAndMore(title, false);
        }
        // Whenever a more label is given, the row gets the more group even if no title was set;
        // the title text is then null and shows empty.
        if (moreLabel != null && moreLabel != null) {
            setTitleAndMore(title, true);
        }

    }

    private void setTitleText(CharSequence titleText) {
        // On the first call only, any children added earlier are cleared so the title becomes the
        // first child.
        if (titleView == null) {
            this.removeAllViews();
            titleView = new TextView(mContext);

            String font = FontUtils.getFontNameFromManifest();
            if (!TextUtils.isEmpty(font)) {
                FontUtils.setViewFont(mContext, titleView, font);
            }

            // Zero width with weight 1 makes the title take all the width the more group leaves,
            // which pushes that group to the right edge.
            LayoutParams titleLP = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            titleLP.weight = 1;
            titleView.setLayoutParams(titleLP);
            this.addView(titleView);
            titleView.setText(titleText);
        } else {
            titleView.setText(titleText);
        }
        // Paint.setTextSize takes raw pixels, so titleSize gets no sp scaling; size and color are
        // applied again on every call.
        titleView.getPaint().setTextSize(titleSize);
        titleView.setTextColor(titleColor);
    }

    /**
     * 更新更多按钮的显示，true为显示， false为隐藏
     * @param show
     */
    private void updateMoreButton(boolean show) {
        if (show) {
            // An existing group is left untouched, so a new moreLabel or moreSize shows only after
            // the group is hidden and shown again.
            if (moreContainer == null) {
                moreContainer = new LinearLayout(mContext);
                LayoutParams moreContainerLP = new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                moreContainerLP.gravity = Gravity.CENTER_VERTICAL;
                moreContainer.setLayoutParams(moreContainerLP);
                moreContainer.setOrientation(LinearLayout.HORIZONTAL);
                this.addView(moreContainer);
                if (moreView == null) {
                    moreView = new TextView(mContext);

                    String font = FontUtils.getFontNameFromManifest();
                    if (!TextUtils.isEmpty(font)) {
                        FontUtils.setViewFont(mContext, moreView, font);
                    }

                    LayoutParams moreLP = new LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    moreLP.gravity = Gravity.CENTER_VERTICAL;
                    moreView.setLayoutParams(moreLP);
                    // Falls back to the string resource when no label attribute was set.
                    if (moreLabel != null) {
                        moreView.setText(moreLabel);
                    } else {
                        moreView.setText(R.string.more);
                    }
                    moreView.getPaint().setTextSize(moreSize);
                    moreView.setTextColor(moreColor);
                    moreContainer.addView(moreView);
                }

                if (moreIcon == null) {
                    moreIcon = new ImageView(mContext);
                    LayoutParams moreLP = new LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    // Turns the 8 dp gap into pixels, e.g. 16 px on a screen with density 2.0.
                    moreLP.leftMargin = (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, defaultMargin, mContext.getResources()
                                    .getDisplayMetrics());
                    moreLP.gravity = Gravity.CENTER_VERTICAL;
                    moreIcon.setLayoutParams(moreLP);
                    moreIcon.setImageResource(R.drawable.icon_extension);
                    moreContainer.addView(moreIcon);
                }

            }
        } else {
            // Hiding drops each reference so that a later show builds the group again from
            // scratch.
            if (moreView != null) {
                moreContainer.removeView(moreView);
                moreView = null;
            }

            if (moreIcon != null) {
                moreContainer.removeView(moreIcon);
                moreIcon = null;
            }

            if (moreContainer != null) {
                moreContainer.removeAllViews();
                moreContainer = null;
            }
        }
    }

    /**
     * Resolves the string resource through the context stored at construction, then follows the
     * same path as setTitleAndMore.
     */
    public void setTitleRes(int titleRes, boolean hasMore) {
        String title = mContext.getString(titleRes);
        setTitleAndMore(title, hasMore);
    }

    public void setTitleAndMore(CharSequence titleText, boolean hasMore) {
        setTitleText(titleText);
        updateMoreButton(hasMore);
    }

    /**
     * The listener is attached only if the more group already exists; a group built later does not
     * get it.
     */
    public void setOnClickListerner(OnClickListener clickListener) {
        this.clickListener = clickListener;
        if (moreContainer != null) {
            moreContainer.setOnClickListener(clickListener);

        }
    }
}
