/*
 * Shrinks and fades its single child as the layout's visible bottom moves above where it started,
 * and puts the child back when the bottom returns. When scaleEnabled is true, each size change
 * registers one ViewTreeObserver scroll listener, so the flag has to be set before layout. On each
 * callback the listener compares the layout's global visible rect with the rect captured on the
 * first callback and with the previous one. It then either transforms child 0 or restores the
 * geometry and alpha saved when shrinking first began. recycle detaches the listener.
 */
package cn.fenvonix.westore.ui.home.brand.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import cn.fenvonix.thbase.log.LogUtil;

import com.nineoldandroids.view.ViewHelper;

public class XScaleLayout
        extends FrameLayout
{
    /**
     * Log tag used by the scroll listener's debug output.
     */
    public static final String TAG = "XScaleLayout";
    /** 滚动结束监听器 */
    public interface OnScrollEndListener
    {
        /**
         * 滚动结束时的回调函数
         */
        void onScrollEnd();

        /**
         * 当内容滚动到初始位置时的回调
         */
        void onScrollInit();
    }
    /** 是否启用滚动缩放 */
    public boolean scaleEnabled = false;

    public XScaleLayout(Context context)
    {
        this(context, null);
    }

    public XScaleLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public XScaleLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        init();
    }

    /**
     * 是否已记录初始可见区域
     */
    public boolean rectCaptured = false;

    /**
     * 是否已保存子View的初始状态
     */
    public boolean stateSaved = false;

    /**
     * Global visible rect from the latest scroll callback; it stays all zeros until the first one.
     */
    public Rect currentRect = new Rect();

    /**
     * Captured once, on the first scroll callback rather than at layout time. Nothing here clears
     * rectCaptured, so this rect is never taken again.
     */
    public Rect initialRect = new Rect();

    /**
     * Holds currentRect's value before the latest refresh. On the first callback it copies the
     * still-zero currentRect, so its bottom is 0 and the shrink branch is skipped that time.
     */
    public Rect previousRect = new Rect();

    /** 滚动结束时的监听器回调 */
    public OnScrollEndListener scrollEndListener = null;

    /**
     * Empty; every setup happens lazily in onSizeChanged.
     */
    private void init()
    {

    }

    /**
     * Created lazily on the first size change with scaleEnabled on API 11 or later, then reused
     * for the rest of the view's life.
     */
    public ViewTreeObserver.OnScrollChangedListener scrollListener = null;

    @Override
    public void addView(View child)
    {
        // Each addView overload rejects a second child, because the scroll handler only ever
        // transforms getChildAt(0).
        if (getChildCount() > 0)
        {
            throw new IllegalStateException(
                    "XScaleLayout can host only one direct child");
        }

        super.addView(child);
    }

    @Override
    public void addView(View child, int index)
    {
        if (getChildCount() > 0)
        {
            throw new IllegalStateException(
                    "XScaleLayout can host only one direct child");
        }

        super.addView(child, index);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params)
    {
        if (getChildCount() > 0)
        {
            throw new IllegalStateException(
                    "XScaleLayoutcan host only one direct child");
        }

        super.addView(child, params);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params)
    {
        if (getChildCount() > 0)
        {
            throw new IllegalStateException(
                    "XScaleLayout can host only one direct child");
        }

        super.addView(child, index, params);
    }

    /** 已经保存的透明度 */
    public float mAlpha = 0.0f;

    /** 保存的底部值 */
    public int savedBottom;

    /** 保存的左边位置 */
    public int savedLeft;

    /** 保存的顶部位置 */
    public int savedTop;

    /**
     * Does nothing unless scaleEnabled is set. Otherwise it makes sure the one scroll listener is
     * attached exactly once per size change.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        if (scaleEnabled)
        {
            if (null != scrollListener)
            {
                // Removing before adding keeps repeated size changes from registering the same
                // listener twice.
                getViewTreeObserver().removeOnScrollChangedListener(
                        scrollListener);
            }
            // The callback below uses View.setTop/setLeft/setBottom and setAlpha, which need API
            // 11, so the listener is only built there.
            if (Build.VERSION.SDK_INT >= 11 && null == scrollListener)
            {
                scrollListener = new ViewTreeObserver.OnScrollChangedListener()
                {
                    @Override
                    public void onScrollChanged()
                    {
                        // 如果没有获取初始的尺寸信息
                        if (!isRectCaptured(XScaleLayout.this))
                        {
                            // Records where the layout sits on screen before any scrolling has
                            // been seen; this becomes the baseline for all later scale and alpha
                            // values.
                            getGlobalVisibleRect(getInitialRect(XScaleLayout.this));
                            setRectCaptured(XScaleLayout.this, true);
                        }
                        // 第一步：获取之前
                        getPreviousRect(XScaleLayout.this).set(getCurrentRect(XScaleLayout.this));
                        // 第二步： 获取当前
                        getGlobalVisibleRect(getCurrentRect(XScaleLayout.this));
                        // Logs each new visible bottom.
                        LogUtil.debug(TAG, "onScrollChanged:"
                                + getCurrentRect(XScaleLayout.this).bottom);
                        // 当内容缩小时候
                        if (getPreviousRect(XScaleLayout.this).bottom > 0
                                && getPreviousRect(XScaleLayout.this).bottom != getCurrentRect(XScaleLayout.this).bottom
                                && getCurrentRect(XScaleLayout.this).bottom < getInitialRect(XScaleLayout.this).bottom)
                        {
                            // slide upward
                            if (getCurrentRect(XScaleLayout.this).bottom
                                    - getCurrentRect(XScaleLayout.this).top == getInitialRect(XScaleLayout.this).bottom
                                    - getInitialRect(XScaleLayout.this).top)
                            {
                                // Reached when the bottom has moved up but the visible height
                                // still equals the initial height, which means the whole view is
                                // still visible. Example: initial 100..400 and current 50..350,
                                // both 300 high, fires onScrollEnd.
                                if (null != getScrollEndListener(XScaleLayout.this))
                                {
                                    getScrollEndListener(XScaleLayout.this).onScrollEnd();
                                }
                                LogUtil.debug("samwu",
                                        "onScrollEnd occured");
                            }

                            // Logs entry into the shrink branch.
                            LogUtil.debug(TAG, "scale");
                            // Empty layout: nothing to transform.
                            if (getChildCount() > 0)
                            {
                                View v = getChildAt(0);
                                if (null != v)
                                {
                                    // Saved only on the first shrink. stateSaved is never cleared,
                                    // so later shrinks and restores reuse these values.
                                    if (!isStateSaved(XScaleLayout.this))
                                    {
                                        setSavedTop(XScaleLayout.this, v.getTop());
                                        setSavedLeft(XScaleLayout.this, v.getLeft());
                                        setSavedBottom(XScaleLayout.this, v.getBottom());
                                        setSavedAlpha(XScaleLayout.this,
                                                v.getAlpha());
                                        setStateSaved(XScaleLayout.this, true);
                                    }
                                    // Guards the alpha division below, which divides by the
                                    // initial height.
                                    if (getInitialRect(XScaleLayout.this).bottom
                                            - getInitialRect(XScaleLayout.this).top > 0)
                                    {
                                        // Shrinks in proportion to how far the bottom has risen.
                                        // Example: initial top 100 and bottom 400, current top 100
                                        // and bottom 250, gives scale = 1 - 150/300 = 0.5.
                                        float scale = 1 - (getInitialRect(XScaleLayout.this).bottom
                                                - getCurrentRect(XScaleLayout.this).bottom)
                                                / ((float) getInitialRect(XScaleLayout.this).bottom
                                                - getCurrentRect(XScaleLayout.this).top);
                                        // ViewHelper from NineOldAndroids applies scale through
                                        // the platform properties.
                                        ViewHelper.setScaleX(v, scale);
                                        ViewHelper.setScaleY(v, scale);
                                        // Logs the computed scale.
                                        LogUtil.debug(TAG,"scale:" +scale);
                                        // Fades by the same fraction of the initial height. Saved
                                        // alpha 1.0 with the numbers above gives 1 - 150/300 =
                                        // 0.5.
                                        float alpha = getSavedAlpha(XScaleLayout.this)
                                                - ((getInitialRect(XScaleLayout.this).bottom
                                                - getCurrentRect(XScaleLayout.this).bottom)
                                                / ((float) getInitialRect(XScaleLayout.this).bottom - getInitialRect(XScaleLayout.this).top));
                                        // Logs the child's alpha before the new value is applied.
                                        LogUtil.debug(TAG, "alpha:" + v.getAlpha());
                                        // Applies the faded alpha.
                                        ViewHelper.setAlpha(v, alpha);
                                        // Multiplication binds first, so the offset is
                                        // initialBottom * (1 - scale). With 400 and 0.5 the bottom
                                        // becomes savedBottom + 200.
                                        v.setBottom(getSavedBottom(XScaleLayout.this)
                                                + (int) (getInitialRect(XScaleLayout.this).bottom - getInitialRect(XScaleLayout.this).bottom
                                                * scale));
                                        // Moves the left edge out by (1 - scale) of the width
                                        // measured from savedLeft. A width of 200 at scale 0.5
                                        // gives savedLeft - 100.
                                        v.setLeft(getSavedLeft(XScaleLayout.this)
                                                - (int) ((v.getRight() - getSavedLeft(XScaleLayout.this)) - scale
                                                * (v.getRight() - getSavedLeft(XScaleLayout.this))));

                                        // Logs the child's edges after they have been moved.
                                        LogUtil.debug(TAG,
                                                "top:" + v.getTop() +
                                                        "  left:" + v.getLeft() +
                                                        "  right:" + v.getRight() +
                                                        " bottom:" + v.getBottom());
                                    }
                                }
                            }
                        }
                        // 当初始化的尺寸
                        else if (getInitialRect(XScaleLayout.this).bottom <= getCurrentRect(XScaleLayout.this).bottom)
                        {
                            // check scroll back to the initial position
                            if (getInitialRect(XScaleLayout.this).bottom == getCurrentRect(XScaleLayout.this).bottom)
                            {
                                // Fires only when the bottom is exactly the initial value, not
                                // while it is below that.
                                if (null != getScrollEndListener(XScaleLayout.this))
                                {
                                    getScrollEndListener(XScaleLayout.this).onScrollInit();
                                }
                                // Logs that the initial position was reached.
                                LogUtil.debug(TAG,
                                        "onScrollInit occured");
                            }

                            // slid downward
                            if (getChildCount() > 0)
                            {
                                View v = getChildAt(0);
                                if (null != v)
                                {
                                    // Restores only after a shrink has saved state, resetting
                                    // scale to 1 and alpha to the saved value.
                                    if (isStateSaved(XScaleLayout.this))
                                    {
                                        v.setTop(getSavedTop(XScaleLayout.this));
                                        v.setLeft(getSavedLeft(XScaleLayout.this));
                                        v.setBottom(getSavedBottom(XScaleLayout.this));
                                        v.setScaleX(1f);
                                        v.setScaleY(1f);
                                        v.setAlpha(getSavedAlpha(XScaleLayout.this));
                                    }

                                }
                            }
                        }
                    }
                };
            }
            // Attaches the listener, whether it is new or reused, once the removal above has run.
            if (null != scrollListener
                    && Build.VERSION.SDK_INT >= 11)
            {
                getViewTreeObserver().addOnScrollChangedListener(scrollListener);
            }
        }
    }

    /**
     * Keeps the listener reference, so a later size change with scaleEnabled removes and re-adds
     * that same instance.
     */
    public void recycle()
    {
        if (null != scrollListener)
        {
            getViewTreeObserver().removeOnScrollChangedListener(
                    scrollListener);
        }
    }

    /**
     * Replaces any earlier listener; null turns off both callbacks.
     */
    public void setOnScrollEndListener(OnScrollEndListener scrollEndListener)
    {
        this.scrollEndListener = scrollEndListener;
    }

    /**
     * Static accessors take the layout explicitly; the anonymous listener calls them with
     * XScaleLayout.this.
     */
    public static int getSavedTop(XScaleLayout scaleLayout)
    {
        return scaleLayout.savedTop;
    }

    public static int getSavedBottom(XScaleLayout scaleLayout)
    {
        return scaleLayout.savedBottom;
    }

    public static Rect getInitialRect(XScaleLayout scaleLayout)
    {
        return scaleLayout.initialRect;
    }

    public static Rect getCurrentRect(XScaleLayout scaleLayout)
    {
        return scaleLayout.currentRect;
    }

    /**
     * Each setter returns the value it was given.
     */
    public static boolean setRectCaptured(XScaleLayout scaleLayout, boolean rectCaptured)
    {
        scaleLayout.rectCaptured = rectCaptured;
        return rectCaptured;
    }

    public static Rect getPreviousRect(XScaleLayout scaleLayout)
    {
        return scaleLayout.previousRect;

    }

    public static boolean isRectCaptured(XScaleLayout scaleLayout)
    {
        return scaleLayout.rectCaptured;
    }

    public static OnScrollEndListener getScrollEndListener(XScaleLayout scaleLayout)
    {
        return scaleLayout.scrollEndListener;
    }

    public static boolean setStateSaved(XScaleLayout scaleLayout, boolean isStateSaved)
    {
        scaleLayout.stateSaved = isStateSaved;
        return isStateSaved;

    }

    public static boolean isStateSaved(XScaleLayout scaleLayout)
    {
        return scaleLayout.stateSaved;
    }

    public static int setSavedTop(XScaleLayout scaleLayout, int savedTop)
    {
        scaleLayout.savedTop = savedTop;
        return savedTop;

    }

    public static int setSavedLeft(XScaleLayout scaleLayout, int savedLeft)
    {
        scaleLayout.savedLeft = savedLeft;
        return savedLeft;

    }

    public static int setSavedBottom(XScaleLayout scaleLayout, int savedBottom)
    {
        scaleLayout.savedBottom = savedBottom;
        return savedBottom;

    }

    /**
     * Reads the alpha saved from the child, not the layout's own alpha.
     */
    public static float getSavedAlpha(XScaleLayout scaleLayout)
    {
        return scaleLayout.mAlpha;
    }

    public static float setSavedAlpha(XScaleLayout scaleLayout, float mAlpha)
    {
        scaleLayout.mAlpha = mAlpha;
        return mAlpha;
    }

    public static int getSavedLeft(XScaleLayout scaleLayout)
    {
        return scaleLayout.savedLeft;
    }
}
