/*
 * Lays out a string as a row of single-character TextViews, each with the same drawable
 * background, text size, color, padding and margins read from BgTextView attributes. init copies
 * the attributes into the public fields and then calls setText, so the style is in place before
 * any character view is built. Changing a field later affects only views made by the next setText.
 * The one-argument constructor skips init, so its style fields stay at zero unless a caller sets
 * them before setText.
 */
package cn.fenvonix.westore.ui.home.brand.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.westore.R;

public class BgTextViewEx extends LinearLayout {

    public Context mContext;
    public String text;
    public int background;
    public float textSize;
    public int textColor;
    public float padding = 0;
    public float itemWidth = 0;
    public float itemHeight = 0;
    public float leftMargin = 0;
    public float rightMargin = 0;
    public float topMargin = 0;
    public float bottomMargin = 0;

    /**
     * This constructor skips init, so no attributes are read; only mContext is set.
     */
    public BgTextViewEx(Context context) {
        super(context, null);
        this.mContext = context;
    }

    public BgTextViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BgTextViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context, attrs);
    }

    /**
     * Null or empty text just clears all children; otherwise the old children are replaced by one
     * view per char, so "AB" yields two TextViews.
     */
    public void setText(String newText) {
        if (TextUtils.isEmpty(newText) == false) {
            removeAllViews();
            for (int i = 0; i < newText.length(); i++) {
                String ch = newText.substring(i, i + 1);
                addView(createCharView(ch));
            }
        }
        if (TextUtils.isEmpty(newText)) {
            removeAllViews();
        }
        text = newText;
    }

    private View createCharView(String newText) {
        TextView tv = new TextView(mContext);
        tv.setText(newText);
        // Sizes, padding and margins are cut to whole pixels; an itemWidth of 40.7 gives a width
        // of 40.
        tv.setWidth((int) itemWidth);
        tv.setHeight((int) itemHeight);
        tv.setPadding((int) padding, (int) padding, (int) padding, (int) padding);
        tv.setTextColor(textColor);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(background);
        // Setting the paint size directly takes textSize as raw pixels, which is why init converts
        // its default from sp itself.
        tv.getPaint().setTextSize(textSize);
        LinearLayout.LayoutParams lps = (LayoutParams) tv.getLayoutParams();
        // A freshly made TextView has no layout params yet, so this branch builds params sized to
        // the item, and these carry the margins.
        if (lps == null) {
            lps = new LayoutParams((int) itemWidth, (int) itemHeight);
        }
        lps.bottomMargin = (int) bottomMargin;
        lps.leftMargin = (int) leftMargin;
        lps.rightMargin = (int) rightMargin;
        lps.topMargin = (int) topMargin;
        tv.setLayoutParams(lps);
        return tv;
    }

    private void init(Context context, AttributeSet attrs) {
        this.mContext = context;
        if (attrs != null) {

            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BgTextView);
            text = array.getString(R.styleable.BgTextView_bg_tv_txt);
            // The size is read in pixels; when absent, the default of 16 is scaled as sp by
            // setTextSize. For example, 16 becomes 32px when the scaled density is 2.
            if (array.hasValue(R.styleable.BgTextView_bg_tv_txt_size)) {
                textSize = array.getDimensionPixelSize(R.styleable.BgTextView_bg_tv_txt_size, 16);
            } else {
                this.setTextSize(16);
            }
            // Without the attribute every character gets the hollow white circle drawable.
            background = array.getResourceId(R.styleable.BgTextView_bg_tv_bg, R.drawable.circle_hollow_white);
            padding = array.getDimension(R.styleable.BgTextView_bg_tv_padding, 0);
            // The default color 0 is fully transparent, so text stays invisible unless a color is
            // given.
            textColor = array.getColor(R.styleable.BgTextView_bg_tv_txt_color, 0);
            itemWidth = array.getDimension(R.styleable.BgTextView_bg_tv_item_width, 0);
            itemHeight = array.getDimension(R.styleable.BgTextView_bg_tv_item_height, 0);
            leftMargin = array.getDimension(R.styleable.BgTextView_bg_tv_left_margin, 0);
            rightMargin = array.getDimension(R.styleable.BgTextView_bg_tv_right_margin, 0);
            topMargin = array.getDimension(R.styleable.BgTextView_bg_tv_top_margin, 0);
            bottomMargin = array.getDimension(R.styleable.BgTextView_bg_tv_bottom_margin, 0);
            array.recycle();
        }
        // Re-applies the orientation already set, which stays horizontal unless the layout XML
        // says otherwise.
        setOrientation(getOrientation());
        setGravity(Gravity.CENTER_VERTICAL);
        setText(text);
    }

    /**
     * Converts sp to pixels with the context's display metrics, or with the system metrics when
     * there is no context.
     */
    private void setTextSize(float textSize) {
        Context c = getContext();
        Resources r;

        if (c == null) {
            r = Resources.getSystem();
        } else {
            r = c.getResources();
        }
        this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, r.getDisplayMetrics());
    }
}
