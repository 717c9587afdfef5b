/*
 * Shows a full-window translucent overlay that spotlights one view: a tip image is laid out at the
 * target's position while coloured bars fill the window above, below and beside it. The root
 * AbsoluteLayout is added to the WindowManager as soon as an instance is constructed and stays
 * until dismiss removes it. showTip positions the upper bar and the tip at once, then posts a task
 * that sizes the side and lower fillers once the tip has been measured. Each showTip call advances
 * mIndex from -1, and touches on the tip or arrow report that index to the listener.
 */
package cn.fenvonix.westore.common.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.fenvonix.thbase.utils.ResourceCompatUtils;
import cn.fenvonix.westore.R;

public class OverlayTip implements View.OnTouchListener {

    /**
     * Going by layout, bottomBar is placed from the window top down to the tip and topBar from the
     * tip's lower edge downward.
     */
    public FrameLayout bottomBar, topBar;
    public WindowManager mWindowManager;
    public AbsoluteLayout rootLayout;
    public ImageView tipImage;
    public ImageView arrowView;
    /**
     * 10dp in pixels, subtracted from the target's y so the tip starts slightly above the target.
     */
    public int tipOffset;
    /**
     * Resolved once from the colour resource passed to the constructor and shared by both bars and
     * the side fillers.
     */
    public int backgroundColor;
    public OnIndexSelectedListener listener;
    /**
     * Starts at -1 so the first showTip makes it 0; touches report the value after the latest
     * show.
     */
    public int mIndex = -1;
    private View sideLeft, sideRight;

    public OverlayTip(Context context) {
        this(context, R.color.color25);
    }

    public OverlayTip(Context context, int bgcolor) {
        // Adding the view here makes the overlay visible at construction time, before any tip is
        // placed; only dismiss takes it off the window again.
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        rootLayout = new AbsoluteLayout(context);
        rootLayout.setOnTouchListener(this);
        WindowManager.LayoutParams layoutParam = new WindowManager.LayoutParams();
        layoutParam.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParam.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParam.format = PixelFormat.TRANSLUCENT;
        mWindowManager.addView(rootLayout, layoutParam);
        tipImage = new ImageView(context);
        tipImage.setOnTouchListener(this);
        tipImage.setScaleType(ImageView.ScaleType.FIT_START);
        tipOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
            context.getResources().getDisplayMetrics());
        backgroundColor = ResourceCompatUtils.getColor(context.getResources(), bgcolor);
        bottomBar = new FrameLayout(context);
        bottomBar.setBackgroundColor(backgroundColor);
        topBar = new FrameLayout(context);
        topBar.setBackgroundColor(backgroundColor);
    }

    public static OverlayTip create(Context context) {
        return new OverlayTip(context);
    }

    public static OverlayTip createWithColor(Context context, int color) {
        return new OverlayTip(context, color);
    }

    public OverlayTip removeArrow() {
        if (arrowView != null) {
            rootLayout.removeView(arrowView);
        }
        return this;
    }

    public OverlayTip showArrow(int arrowImage, View target, int offsetY, View reletiveTO, int offsetX) {
        if (rootLayout != null) {
            arrowView = new ImageView(rootLayout.getContext());
            arrowView.setBackgroundResource(arrowImage);
            // Touches on the arrow are forwarded as if they hit the tip, so the listener sees the
            // same index.
            arrowView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return OverlayTip.this.onTouch(tipImage, event);
                }
            });
            int[] location = new int[2];
            target.getLocationInWindow(location);
            Rect frame = new Rect();
            target.getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            // The target's window y minus the visible frame's top gives its y inside the overlay;
            // the arrow goes below the target by its measured height plus offsetY, so the target
            // must already be measured.
            int y = location[1] - statusBarHeight;
            int[] relocation = new int[2];
            reletiveTO.getLocationInWindow(relocation);
            int offset_x = relocation[0] + offsetX;
            AbsoluteLayout.LayoutParams layout = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, offset_x, y
                + target.getMeasuredHeight() + offsetY);
            addOrUpdateView(arrowView, layout);
        }
        return this;
    }

    private void addOrUpdateView(View view, AbsoluteLayout.LayoutParams params) {
        // A view without a parent is added, otherwise its layout is replaced, so repeated showTip
        // calls move the same bars and tip instead of adding copies.
        if (view.getParent() == null) {
            rootLayout.addView(view, params);
        } else {
            rootLayout.updateViewLayout(view, params);
        }
    }

    /**
     * Places the tip image at the target and covers the rest of the window with the background color.
     */
    public void showTip(final View target, final View relative, final int offsetX, final boolean fit, final int offsetY) {
        // Nothing is shown when the tip image or the target is missing, and mIndex then stays
        // unchanged.
        if (tipImage == null || target == null) {
            return;
        }
        final int[] location = new int[2];
        target.getLocationInWindow(location);
        final Rect frame = new Rect();
        target.getWindowVisibleDisplayFrame(frame);
        int[] relocation = new int[2];
        // Without a relative view relocation stays {0, 0}, so the tip's x is just offsetX.
        if (relative != null) {
            relative.getLocationInWindow(relocation);
        }

        // Example: target at window y 300, frame top 60, tipOffset 30 px at density 3 and offsetY
        // 0 give y = 210, so the upper bar is 210 px tall and the tip starts at 210.
        final int y = location[1] - frame.top - tipOffset + offsetY;
        final int relativeX = relocation[0] + offsetX;
        AbsoluteLayout.LayoutParams bottomParam = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, y, 0, 0);
        addOrUpdateView(bottomBar, bottomParam);
        // With fit the tip spans the full width from x 0; otherwise it wraps its content at
        // relativeX and the posted task fills the sides.
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(fit ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, fit ? 0 : relativeX, y);
        addOrUpdateView(tipImage, params);

        // Posted so it runs after a layout pass, when the tip's width and height are known; read
        // right away they would still be zero.
        tipImage.post(new Runnable() {
            @Override
            public void run() {
                if (!fit) {
                    if (sideLeft == null) {
                        sideLeft = new View(tipImage.getContext());
                        sideLeft.setBackgroundColor(backgroundColor);
                        sideRight = new View(tipImage.getContext());
                        sideRight.setBackgroundColor(backgroundColor);
                    }
                    // The left filler spans from x 0 to relativeX at the tip's height; the right
                    // one starts at the tip's right edge and runs to the visible frame's width.
                    AbsoluteLayout.LayoutParams leftlayout = new AbsoluteLayout.LayoutParams(relativeX,
                        tipImage.getHeight(), 0, y);
                    addOrUpdateView(sideLeft, leftlayout);

                    int margin = relativeX + tipImage.getMeasuredWidth();
                    AbsoluteLayout.LayoutParams rightlayout = new AbsoluteLayout.LayoutParams(frame.width() - margin,
                        tipImage.getHeight(), margin, y);
                    addOrUpdateView(sideRight, rightlayout);
                } else if (sideLeft != null) {
                    rootLayout.removeView(sideLeft);
                    rootLayout.removeView(sideRight);
                }
                // The lower bar starts at the tip's bottom edge and is MATCH_PARENT tall, covering
                // the rest of the window.
                AbsoluteLayout.LayoutParams topParam = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, 0,
                    y + tipImage.getMeasuredHeight());
                addOrUpdateView(topBar, topParam);
            }
        });
        // Incremented synchronously, before the posted layout runs.
        mIndex = mIndex + 1;
    }

    public void showTipBelow(View target, boolean fillParent) {
        showTip(target, null, 0, fillParent, 0);
    }

    public void showTipAt(View target, boolean fillParent, int offsetY) {
        showTip(target, null, 0, fillParent, offsetY);
    }

    public void setListener(OnIndexSelectedListener l) {
        listener = l;
    }

    /**
     * The image sits bottom-centred in the bar above the tip, lifted by bottomMargin pixels.
     */
    public OverlayTip addBottomImage(int resId, int bottomMargin) {
        ImageView image = new ImageView(bottomBar.getContext());
        image.setImageResource(resId);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams.bottomMargin = bottomMargin;
        bottomBar.addView(image, layoutParams);
        return this;
    }

    public void dismiss() {
        mWindowManager.removeView(rootLayout);
    }

    /**
     * Anchored top-centred in the bar below the tip; bottomBar's context is the same one every
     * view here was built with.
     */
    public OverlayTip addTopImage(int resId) {
        ImageView image = new ImageView(bottomBar.getContext());
        image.setImageResource(resId);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        topBar.addView(image, layoutParams);
        return this;
    }

    public OverlayTip setTipBackground(int resId) {
        tipImage.setBackgroundResource(resId);
        return this;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Both branches return false, leaving the event unconsumed; while a listener is set, a
        // touch outside the tip does not dismiss, so closing is left to code that calls dismiss.
        if (v == tipImage) {
            if (listener != null) {
                listener.onIndexSelected(mIndex);
                Log.d("onTouch: ", "" + mIndex);
            }
        } else if (v == rootLayout) {
            if (listener == null) {
                dismiss();
            }
        }
        return false;
    }

    public interface OnIndexSelectedListener {

        void onIndexSelected(int index);
    }
}
