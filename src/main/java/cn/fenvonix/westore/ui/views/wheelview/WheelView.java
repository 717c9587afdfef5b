package cn.fenvonix.westore.ui.views.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.fenvonix.westore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel of text items: three rows are visible and the middle one, between two
 * divider lines, is the selection. The item list is padded with {@link #OFFSET} empty rows at
 * each end, so the first and last items can reach the middle; the indexes the listener receives
 * count those rows (the first item is {@link #OFFSET}), while {@link #getSeletedIndex()} and
 * {@link #setSeletion(int)} use plain list positions. When a scroll settles the wheel snaps to
 * the nearest row and reports it to its {@link WheelViewListener}.
 */
public class WheelView extends ScrollView {

    /**
     * Callbacks of a settled scroll: onSelected every time, onChanged only when the selection
     * differs from the one reported before.
     */
    public static class WheelViewListener {
        public void onSelected(int seletedIndex, String seletedItem) {
        }

        public void onChanged(int index, String item) {
        }
    }

    public static final int OFFSET = 1;
    private static final int DISPLAY_COUNT = OFFSET * 2 + 1;
    private static final long SCROLL_CHECK_DELAY = 50L;

    public LinearLayout views;
    /** The items given to setItems, without the padding rows and without the delivery-now row. */
    public List<String> data = new ArrayList<String>();
    /** What the wheel shows: padding rows, the optional delivery-now row and the data. */
    public List<String> items = new ArrayList<String>();
    public int selectedIndex = OFFSET;
    public int reportedIndex = -1;
    public int itemHeight;
    public int initialY;
    public boolean dividerMatchParent;
    public boolean deliveryNow;
    public String deliveryNowTime;
    public boolean hintTime;
    public String hintTimeText;
    public WheelViewListener listener;

    private final Paint dividerPaint = new Paint();
    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            int newY = getScrollY();
            if (initialY != newY) {
                initialY = newY;
                postDelayed(scrollerTask, SCROLL_CHECK_DELAY);
                return;
            }
            if (itemHeight == 0) {
                return;
            }
            int remainder = newY % itemHeight;
            int divided = newY / itemHeight;
            if (remainder == 0) {
                selectedIndex = divided + OFFSET;
            } else if (remainder > itemHeight / 2) {
                smoothScrollTo(0, newY - remainder + itemHeight);
                selectedIndex = divided + OFFSET + 1;
            } else {
                smoothScrollTo(0, newY - remainder);
                selectedIndex = divided + OFFSET;
            }
            notifySelected();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
        dividerPaint.setColor(Color.parseColor("#83cde6"));
        dividerPaint.setStrokeWidth(dip(1));
        setBackgroundDrawable(new DividerDrawable());
    }

    private int dip(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setOnWheelViewListener(WheelViewListener listener) {
        this.listener = listener;
    }

    public void setItems(List<String> list) {
        data = new ArrayList<String>();
        if (list != null) {
            data.addAll(list);
        }
        deliveryNow = false;
        hintTime = false;
        initData();
    }

    /**
     * Adds (true) or removes (false) a first row offering delivery now, labelled with the time it
     * would arrive.
     */
    public void setDeliveryNow(boolean deliveryNow, String time) {
        this.deliveryNow = deliveryNow;
        this.deliveryNowTime = time;
        initData();
    }

    /**
     * Shows (true) or stops showing (false) the earliest arrival time in place of the first item's
     * text; the item reported for that row stays the item itself.
     */
    public void setHintTime(boolean hintTime, String time) {
        this.hintTime = hintTime;
        this.hintTimeText = time;
        initData();
    }

    /**
     * Draws the divider lines across the whole width (true) or over the middle two thirds (false,
     * the default).
     */
    public void setIsDividerWidthMatchParent(boolean matchParent) {
        dividerMatchParent = matchParent;
        invalidate();
    }

    private void initData() {
        items.clear();
        if (deliveryNow) {
            items.add(getContext().getString(R.string.wheel_expected_time, deliveryNowTime));
        }
        items.addAll(data);
        for (int i = 0; i < OFFSET; i++) {
            items.add(0, "");
            items.add("");
        }
        views.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            String text = items.get(i);
            if (hintTime && i == OFFSET && !deliveryNow && !data.isEmpty()) {
                text = getContext().getString(R.string.wheel_expected_time, hintTimeText);
            }
            views.addView(createView(text));
        }
        if (selectedIndex >= items.size() - OFFSET) {
            selectedIndex = Math.max(OFFSET, items.size() - OFFSET - 1);
        }
        reportedIndex = -1;
        refreshItemView(getScrollY());
    }

    private TextView createView(String text) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        int padding = dip(12);
        tv.setPadding(padding, padding, padding, padding);
        if (itemHeight == 0) {
            tv.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = tv.getMeasuredHeight();
            requestLayout();
        }
        return tv;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (itemHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight * DISPLAY_COUNT, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Keeps the row chosen before the first layout (setSeletion) in the middle.
        if (changed && itemHeight > 0) {
            scrollTo(0, (selectedIndex - OFFSET) * itemHeight);
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshItemView(t);
    }

    /**
     * Colors the row in the middle of the viewport dark and the others light.
     */
    private void refreshItemView(int y) {
        if (itemHeight == 0) {
            return;
        }
        int position = y / itemHeight + OFFSET;
        int remainder = y % itemHeight;
        if (remainder > itemHeight / 2) {
            position++;
        }
        for (int i = 0; i < views.getChildCount(); i++) {
            TextView itemView = (TextView) views.getChildAt(i);
            itemView.setTextColor(i == position ? Color.parseColor("#0288ce") : Color.parseColor("#bbbbbb"));
        }
    }

    private void notifySelected() {
        if (listener == null || selectedIndex < OFFSET || selectedIndex >= items.size() - OFFSET) {
            return;
        }
        String item = items.get(selectedIndex);
        listener.onSelected(selectedIndex, item);
        if (reportedIndex != selectedIndex) {
            reportedIndex = selectedIndex;
            listener.onChanged(selectedIndex, item);
        }
    }

    /**
     * Moves the wheel to the item at position (0 is the first row) without calling the listener.
     */
    public void setSeletion(int position) {
        final int p = position;
        selectedIndex = p + OFFSET;
        reportedIndex = selectedIndex;
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0, p * itemHeight);
            }
        });
    }

    public String getSeletedItem() {
        if (selectedIndex < 0 || selectedIndex >= items.size()) {
            return null;
        }
        return items.get(selectedIndex);
    }

    /**
     * The position of the selected row, 0 for the first.
     */
    public int getSeletedIndex() {
        return selectedIndex - OFFSET;
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY / 3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            initialY = getScrollY();
            removeCallbacks(scrollerTask);
            postDelayed(scrollerTask, SCROLL_CHECK_DELAY);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Background with the two lines around the middle row; a background does not scroll with the
     * content.
     */
    private class DividerDrawable extends Drawable {
        @Override
        public void draw(Canvas canvas) {
            if (itemHeight == 0) {
                return;
            }
            int width = getWidth();
            float left = dividerMatchParent ? 0 : width / 6f;
            float right = dividerMatchParent ? width : width * 5 / 6f;
            canvas.drawLine(left, itemHeight * OFFSET, right, itemHeight * OFFSET, dividerPaint);
            canvas.drawLine(left, itemHeight * (OFFSET + 1), right, itemHeight * (OFFSET + 1), dividerPaint);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
