/*
 * Builds one TextView per entity inside a single horizontal LinearLayout hosted by the scroll
 * view. setData rebuilds the tabs and picks the current one. selectTab recolors the texts, posts a
 * scroll that centers the current tab and requests a redraw. onDraw paints the underline beneath
 * the tab at currentPosition. Taps and setData both go through selectTab, so currentPosition, the
 * colors and the underline stay in step.
 */
package cn.fenvonix.westore.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.westore.models.entity.SlidingEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontally scrolling row of tabs, one per {@link SlidingEntity} showing its title. The current
 * tab is drawn in the accent color with a line under it and scrolled into view; tapping a tab
 * makes it current and reports its entity to the {@link OnTabClickListener}.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    public interface OnTabClickListener<T extends SlidingEntity> {
        void onTabClick(T data);
    }

    public LinearLayout tabsContainer;
    public List<SlidingEntity> data = new ArrayList<SlidingEntity>();
    /**
     * An index into tabsContainer's children; onDraw and the posted scroll both read it.
     */
    public int currentPosition;
    public OnTabClickListener listener;
    public int textColor = Color.parseColor("#333333");
    public int selectedColor = Color.parseColor("#e8382b");
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private final int tabPadding;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // fillViewport stretches the container to the strip's width when the tabs are narrower.
        // setWillNotDraw(false) is needed because a ViewGroup skips onDraw by default, and the
        // underline is drawn there.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        indicatorHeight = dip(2);
        tabPadding = dip(14);
        indicatorPaint.setColor(selectedColor);
    }

    /**
     * Converts dp to pixels and truncates: at a density of 2.75, 2 dp is 5.5 px and becomes 5.
     */
    private int dip(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    /**
     * Builds one tab per entity; the tab whose title equals currentTitle becomes current (the first
     * tab when none does).
     */
    public void setData(List<? extends SlidingEntity> list, String currentTitle) {
        // Copies the list, so later changes to the caller's list do not change the tabs; a null
        // list gives an empty strip.
        data = new ArrayList<SlidingEntity>();
        if (list != null) {
            data.addAll(list);
        }
        tabsContainer.removeAllViews();
        currentPosition = 0;
        for (int i = 0; i < data.size(); i++) {
            final int position = i;
            final SlidingEntity entity = data.get(i);
            TextView tab = new TextView(getContext());
            tab.setText(entity.getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                    if (listener != null) {
                        listener.onTabClick(entity);
                    }
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            // The loop does not stop at a match, so with repeated titles the last match wins; an
            // empty or null title keeps tab 0.
            if (!TextUtils.isEmpty(currentTitle) && currentTitle.equals(entity.getTitle())) {
                currentPosition = i;
            }
        }
        selectTab(currentPosition);
    }

    private void selectTab(int position) {
        currentPosition = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == position ? selectedColor : textColor);
        }
        // Posted because tabs that were just added have no layout yet; when it runs later, getLeft
        // and getWidth hold real values. It centers the tab: a tab at left 500 and 100 wide, in a
        // 360 px strip, scrolls to 500 - 130 = 370; max keeps the first tabs at 0.
        post(new Runnable() {
            @Override
            public void run() {
                View tab = tabsContainer.getChildAt(currentPosition);
                if (tab != null) {
                    smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
                }
            }
        });
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        // An empty strip has no child 0, so nothing is drawn.
        if (tab == null) {
            return;
        }
        // Set on every draw so that a changed selectedColor shows in the underline at once, while
        // the text colors change only at the next selectTab.
        indicatorPaint.setColor(selectedColor);
        int height = getHeight();
        canvas.drawRect(tab.getLeft() + tabPadding, height - indicatorHeight,
                tab.getRight() - tabPadding, height, indicatorPaint);
    }
}
