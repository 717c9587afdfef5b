/*
 * Full-screen popup for choosing a sort order and a price range, which reports both to an
 * OnScreenSelectedListener on confirm. initView inflates the layout, routes taps to onClick and
 * touches to three nested listeners, and selects the default tab. showAtLocation dims the host
 * activity and posts ResetPositionTask, so the handles are placed once the bar has a size;
 * WindowRestoreListener undims on dismiss. The popup and its listeners share handle state
 * (offsets, limits, drag flags) through static accessors. Each accessor first offers the call to
 * the change object from InstantFixClassMap.
 */
package cn.fenvonix.westore.ui.views;

import a.does.not.Exists0;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.home.category.adapter.TagAdapter;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import android.view.MotionEvent;

/**
 * Sort and price-range popup. A range bar with min and max handles is driven by the touch
 * listeners RangeBarTouchListener, MaxHandleTouchListener and MinHandleTouchListener, through the static accessors below.
 */
public class GoodsScreenPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * AspectJ static join point for the execution of onClick, filled in by ajc$preClinit during
     * class initialization.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;
    public View containerView;
    public View outsideView;
    public TextView sortDefaultText;
    public TextView sortSalesText;
    public TextView sortPriceText;
    public TextView priceLowText;
    public TextView priceHighText;
    public ImageView sortArrowUp;
    public ImageView sortArrowDown;
    public ImageView priceArrowUp;
    public ImageView priceArrowDown;
    public TagAdapter categoryAdapter;
    /**
     * Half the min handle's width. Both handles are translated by offset minus this value, so a
     * handle's centre sits on its offset.
     */
    public float pivotX;
    public float pivotY;
    /**
     * startX and endX are the left and right limits for handle offsets, set by resetHandles. endX
     * is never below startX.
     */
    public float startX;
    public float startY;
    public float endX;
    /**
     * Current handle centres along the bar. moveMinHandle and moveMaxHandle keep startX <=
     * minOffset <= maxOffset <= endX once resetHandles has run.
     */
    public float maxOffset;
    public float minOffset;
    public OnScreenSelectedListener listener;
    public int selectedIndex;
    public GridView mGridView;
    /**
     * Set true by ACTION_DOWN on a handle (MaxHandleTouchListener sets the max flag, MinHandleTouchListener sets the min flag). RangeBarTouchListener clears
     * them on ACTION_UP.
     */
    public boolean draggingMaxHandle = false;
    public boolean draggingMinHandle = false;
    /**
     * The chosen sort tab, 0 to 3 as listed at showSortTab. On confirm it is sent as the type
     * string.
     */
    public int selectedTab = 0;
    public Activity mContext;

    // Registers the native method bodies; the SDK check never passes.
    static {
        fixHelper.fixfunc(new int[]{4960, 4961, 4962, 4963, 4964, 4965, 4966, 4967, 4968});
        __clinit__();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    /**
     * type is selectedTab as a string ("0" to "3"). par is "min-max" in yuan, for example
     * "200-800".
     */
    public interface OnScreenSelectedListener {
        void onScreenSelected(String type, String par);
    }

    public GoodsScreenPopupWindow(Activity context) {
        this(context, null);
        InstantFixClassMap.get(5259, 38374);
    }

    /**
     * mContext must be assigned before initView, because initView inflates the layout and reads
     * resources through it.
     */
    private GoodsScreenPopupWindow(Activity context, AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(5259, 38375);
        this.mContext = context;
        initView();
    }

    /** The price range covers 0 to PRICE_STEPS * PRICE_STEP yuan, in steps the handles stop at. */
    public static final int PRICE_STEPS = 10;
    public static final int PRICE_STEP = 100;

    /** Both handles back to the ends of the range bar (the whole range). */
    private void resetHandles() {
        // This reads measured view widths, so it only gives a real range after layout; that is why
        // showAtLocation posts it. Example: a handle 40 wide on a bar 600 wide gives pivotX 20,
        // startX 20 and endX 580.
        View bar = containerView.findViewById(R.id.screen_range_bar);
        pivotX = priceArrowDown.getWidth() / 2f;
        pivotY = bar.getHeight() / 2f;
        startX = pivotX;
        startY = pivotY;
        // Math.max keeps endX >= startX even when the bar is narrower than a handle, so price and
        // snapToStep never see a negative span.
        endX = Math.max(startX, bar.getWidth() - pivotX);
        minOffset = startX;
        maxOffset = endX;
        layoutHandles();
    }

    /** Places the handles at their offsets and shows the prices they stand at. */
    private void layoutHandles() {
        // At offset startX (= pivotX) the translation is 0, so the handle rests where the layout
        // put it.
        priceArrowDown.setTranslationX(minOffset - pivotX);
        priceArrowUp.setTranslationX(maxOffset - pivotX);
        priceLowText.setText("¥" + price(minOffset));
        priceHighText.setText("¥" + price(maxOffset));
    }

    /**
     * The offset is scaled to 0..PRICE_STEPS, rounded, then multiplied by PRICE_STEP. With startX
     * 20 and endX 580, offset 350 gives 330/560*10 = 5.89, which rounds to 6, giving 600. A zero
     * span gives 0.
     */
    private int price(float offset) {
        float span = endX - startX;
        return span <= 0 ? 0 : Math.round((offset - startX) / span * PRICE_STEPS) * PRICE_STEP;
    }

    public static void __clinit__() {
        ajc$preClinit();
    }

    /**
     * WindowRestoreListener uses this to reach the host window so it can undim it.
     */
    public static Activity getContext(GoodsScreenPopupWindow popup) {
        IncrementalChange change = InstantFixClassMap.get(5259, 38384);
        return change != null ? (Activity) change._access$dispatch(38384, popup) : popup.mContext;
    }

    /**
     * Forwards val to moveMinHandle. During a drag, RangeBarTouchListener passes the raw touch x here, and on release it passes
     * the value from computeProgress.
     */
    public static void setMinProgress(GoodsScreenPopupWindow popup, float val) {
        IncrementalChange change = InstantFixClassMap.get(5259, 38386);
        if (change != null) {
            change._access$dispatch(38386, popup, new Float(val));
        } else {
            popup.moveMinHandle(val);
        }
    }

    /**
     * Returns the stored flag, or the change object's result when one handles the call.
     */
    public static boolean setDraggingMin(GoodsScreenPopupWindow popup, boolean dragging) {
        IncrementalChange change = InstantFixClassMap.get(5259, 38392);
        if (change != null) {
            dragging = (Boolean) change._access$dispatch(38392, popup, new Boolean(dragging));
        } else {
            popup.draggingMinHandle = dragging;
        }
        return dragging;
    }

    /** The max handle follows the offset, kept between the min handle and the bar's end. */
    private void moveMaxHandle(float offset) {
        // Example: with minOffset 200 and endX 580, an offset of 150 gives 200 and an offset of
        // 700 gives 580. The handle cannot cross the min handle or leave the bar.
        maxOffset = Math.min(Math.max(offset, minOffset), endX);
    }

    /** The min handle follows the offset, kept between the bar's start and the max handle. */
    private void moveMinHandle(float offset) {
        // Example: with startX 20 and maxOffset 400, an offset of 5 gives 20 and an offset of 450
        // gives 400.
        minOffset = Math.max(Math.min(offset, maxOffset), startX);
    }

    /** The offset of the price step nearest to the given offset. */
    private float snapToStep(float offset) {
        // A zero span means the bar has no usable width, so every offset snaps to startX.
        float span = endX - startX;
        if (span <= 0) {
            return startX;
        }
        // With startX 20 and span 560, offset 350 rounds to step 6 and returns 20 + 6*56 = 356.
        // price(356) is then exactly 600.
        return startX + Math.round((offset - startX) / span * PRICE_STEPS) * span / PRICE_STEPS;
    }

    /**
     * Runs once, from the static initializer through __clinit__.
     */
    private static void ajc$preClinit() {
        IncrementalChange change = InstantFixClassMap.get(5259, 38397);
        if (change != null) {
            change._access$dispatch(38397);
        } else {
            Factory factory = new Factory("GoodsScreenPopupWindow.java", GoodsScreenPopupWindow.class);
            ajc$tjp_0 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.views.GoodsScreenPopupWindow",
                    "android.view.View", "v", "", "void"), 361);
        }
    }

    /**
     * Forwards to moveMaxHandle. The caller pattern matches setMinProgress, but for the max handle.
     */
    public static void setMaxProgress(GoodsScreenPopupWindow popup, float val) {
        IncrementalChange change = InstantFixClassMap.get(5259, 38389);
        if (change != null) {
            change._access$dispatch(38389, popup, new Float(val));
        } else {
            popup.moveMaxHandle(val);
        }
    }

    /**
     * The change object's result is unboxed, so it must be a Boolean.
     */
    public static boolean isDraggingMin(GoodsScreenPopupWindow popup) {
        IncrementalChange change = InstantFixClassMap.get(5259, 38385);
        return change != null ? ((Boolean) change._access$dispatch(38385, popup)).booleanValue() : popup.draggingMinHandle;
    }

    public static boolean setDraggingMax(GoodsScreenPopupWindow popup, boolean dragging) {
        IncrementalChange change = InstantFixClassMap.get(5259, 38394);
        if (change != null) {
            dragging = (Boolean) change._access$dispatch(38394, popup, new Boolean(dragging));
        } else {
            popup.draggingMaxHandle = dragging;
        }
        return dragging;
    }

    /**
     * Converts an offset through snapToStep; RangeBarTouchListener uses this only on ACTION_UP.
     */
    public static float computeProgress(GoodsScreenPopupWindow popup, float offset) {
        // The change object's result may be any Number; only its float value is used.
        IncrementalChange change = InstantFixClassMap.get(5259, 38391);
        return change != null ? ((Number) change._access$dispatch(38391, popup, new Float(offset))).floatValue() : popup.snapToStep(offset);
    }

    /**
     * This does not request a view layout. It only re-applies handle translations and price labels
     * through layoutHandles.
     */
    public static void invalidateLayout(GoodsScreenPopupWindow popup) {
        IncrementalChange change = InstantFixClassMap.get(5259, 38387);
        if (change != null) {
            change._access$dispatch(38387, popup);
        } else {
            popup.layoutHandles();
        }
    }

    public static boolean isDraggingMax(GoodsScreenPopupWindow popup) {
        IncrementalChange change = InstantFixClassMap.get(5259, 38388);
        return change != null ? ((Boolean) change._access$dispatch(38388, popup)).booleanValue() : popup.draggingMaxHandle;
    }

    public static float getMinOffset(GoodsScreenPopupWindow popup) {
        IncrementalChange change = InstantFixClassMap.get(5259, 38390);
        return change != null ? ((Number) change._access$dispatch(38390, popup)).floatValue() : popup.minOffset;
    }

    public static float getMaxOffset(GoodsScreenPopupWindow popup) {
        IncrementalChange change = InstantFixClassMap.get(5259, 38393);
        return change != null ? ((Number) change._access$dispatch(38393, popup)).floatValue() : popup.maxOffset;
    }

    /**
     * ResetPositionTask enters here, and the reset button reaches resetHandles directly through
     * onClick.
     */
    public static void resetPosition(GoodsScreenPopupWindow popup) {
        IncrementalChange change = InstantFixClassMap.get(5259, 38395);
        if (change != null) {
            change._access$dispatch(38395, popup);
        } else {
            popup.resetHandles();
        }
    }

    /**
     * The price row, reset and confirm views are looked up only to attach listeners and are not
     * kept. showSortTab(0) comes last because it needs the sort views found above.
     */
    private void initView() {
        View root = LayoutInflater.from(mContext).inflate(R.layout.popup_goods_screen, null);
        containerView = root.findViewById(R.id.screen_container);
        outsideView = root.findViewById(R.id.screen_outside);
        sortDefaultText = (TextView) root.findViewById(R.id.tv_sort_default);
        sortSalesText = (TextView) root.findViewById(R.id.tv_sort_sales);
        sortPriceText = (TextView) root.findViewById(R.id.tv_sort_price);
        sortArrowUp = (ImageView) root.findViewById(R.id.iv_sort_up);
        sortArrowDown = (ImageView) root.findViewById(R.id.iv_sort_down);
        priceArrowDown = (ImageView) root.findViewById(R.id.iv_price_min);
        priceArrowUp = (ImageView) root.findViewById(R.id.iv_price_max);
        priceLowText = (TextView) root.findViewById(R.id.tv_price_low);
        priceHighText = (TextView) root.findViewById(R.id.tv_price_high);
        outsideView.setOnClickListener(this);
        sortDefaultText.setOnClickListener(this);
        sortSalesText.setOnClickListener(this);
        root.findViewById(R.id.ll_sort_price).setOnClickListener(this);
        root.findViewById(R.id.tv_screen_reset).setOnClickListener(this);
        root.findViewById(R.id.tv_screen_confirm).setOnClickListener(this);
        // The handle listeners only set drag flags on touch-down. Movement and release are read by
        // the range bar's listener.
        priceArrowUp.setOnTouchListener(new MaxHandleTouchListener(this));
        priceArrowDown.setOnTouchListener(new MinHandleTouchListener(this));
        root.findViewById(R.id.screen_range_bar).setOnTouchListener(new RangeBarTouchListener(this));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup takes key input from the window it covers.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new WindowRestoreListener(this));
        showSortTab(0);
    }

    /** 0 default, 1 sales, 2 price low to high, 3 price high to low. */
    private void showSortTab(int tab) {
        selectedTab = tab;
        int red = 0xFFE60012;
        int black = 0xFF333333;
        sortDefaultText.setTextColor(tab == 0 ? red : black);
        sortSalesText.setTextColor(tab == 1 ? red : black);
        // Tabs 2 and 3 share the price label, so both colour it; the arrow images tell them apart.
        sortPriceText.setTextColor(tab >= 2 ? red : black);
        sortArrowUp.setImageResource(tab == 2 ? R.drawable.icon_arrow_up_selected : R.drawable.icon_arrow_gray_on);
        sortArrowDown.setImageResource(tab == 3 ? R.drawable.icon_arrow_up_selected : R.drawable.icon_arrow_gray_down);
        // Tab 3 shows the selected up-arrow image on the down arrow, rotated 180 degrees. Every
        // other tab resets the rotation to 0.
        sortArrowDown.setRotation(tab == 3 ? 180f : 0f);
    }

    public void setOnScreenSelectedListener(OnScreenSelectedListener onScreenSelectedListener) {
        listener = onScreenSelectedListener;
    }

    /** A sort tab (price again turns the order), reset, or confirm: the listener gets the sort and "low-high". */
    @Override
    public void onClick(View v) {
        // Sort taps only change selectedTab, and nothing is reported until confirm. Tapping price
        // from tab 0 gives 2, again gives 3, and again gives 2.
        int id = v.getId();
        if (id == R.id.tv_sort_default) {
            showSortTab(0);
        } else if (id == R.id.tv_sort_sales) {
            showSortTab(1);
        } else if (id == R.id.ll_sort_price) {
            showSortTab(selectedTab == 2 ? 3 : 2);
        } else if (id == R.id.tv_screen_reset) {
            // Reset restores both the default sort and the full price range but leaves the popup
            // open.
            showSortTab(0);
            resetHandles();
        } else if (id == R.id.tv_screen_confirm) {
            // The listener is optional. The popup dismisses whether or not one is set.
            if (listener != null) {
                listener.onScreenSelected(String.valueOf(selectedTab), price(minOffset) + "-" + price(maxOffset));
            }
            dismiss();
        } else if (id == R.id.screen_outside) {
            dismiss();
        }
    }

    /** Dims the screen behind (WindowRestoreListener lights it again) and sets the handles once the bar is laid out (ResetPositionTask). */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // This changes the host activity's window, not the popup's own, so the whole activity
        // behind the popup is dimmed.
        WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        params.alpha = 0.5f;
        mContext.getWindow().setAttributes(params);
        super.showAtLocation(parent, gravity, x, y);
        // Posting to the container's queue delays resetHandles until after this show, so the bar
        // has been measured when its width is read.
        containerView.post(new ResetPositionTask(this));
    }

    /**
     * Sets the host activity window back to full opacity when the popup closes, undoing the
     * dimming from showAtLocation.
     */
    public static class WindowRestoreListener implements PopupWindow.OnDismissListener {
        public final GoodsScreenPopupWindow popup;

        public WindowRestoreListener(GoodsScreenPopupWindow popupWindow) {
            InstantFixClassMap.get(5254, 38363);
            this.popup = popupWindow;
        }

        @Override
        public void onDismiss() {
            IncrementalChange change = InstantFixClassMap.get(5254, 38364);
            if (change != null) {
                change._access$dispatch(38364, this);
            } else {
                WindowManager.LayoutParams params = GoodsScreenPopupWindow.getContext(this.popup).getWindow().getAttributes();
                params.alpha = 1.0f;
                GoodsScreenPopupWindow.getContext(this.popup).getWindow().setAttributes(params);
            }
        }
    }

    /**
     * Reads moves and releases on the range bar for whichever handle has its drag flag set. Each
     * flag is checked separately, so both handles would follow the same x if both were set.
     */
    public static class RangeBarTouchListener implements View.OnTouchListener {
        public final GoodsScreenPopupWindow popup;

        public RangeBarTouchListener(GoodsScreenPopupWindow popupWindow) {
            InstantFixClassMap.get(5255, 38365);
            this.popup = popupWindow;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            boolean handled = false;
            IncrementalChange change = InstantFixClassMap.get(5255, 38366);
            if (change != null) {
                handled = (Boolean) change._access$dispatch(38366, this, view, motionEvent);
            } else {
                // Action 2 is ACTION_MOVE and action 1 is ACTION_UP in MotionEvent. Other actions,
                // including ACTION_DOWN, are ignored here.
                switch (motionEvent.getAction()) {
                    case 1:
                        if (GoodsScreenPopupWindow.isDraggingMin(this.popup)) {
                            // On release, the handle snaps to the nearest price step and is
                            // redrawn, and then its flag is cleared so later moves no longer drag
                            // it.
                            float progress = GoodsScreenPopupWindow.computeProgress(this.popup, GoodsScreenPopupWindow.getMinOffset(this.popup));
                            GoodsScreenPopupWindow.setMinProgress(this.popup, progress);
                            GoodsScreenPopupWindow.invalidateLayout(this.popup);
                            GoodsScreenPopupWindow.setDraggingMin(this.popup, false);
                        }
                        if (GoodsScreenPopupWindow.isDraggingMax(this.popup)) {
                            float progress = GoodsScreenPopupWindow.computeProgress(this.popup, GoodsScreenPopupWindow.getMaxOffset(this.popup));
                            GoodsScreenPopupWindow.setMaxProgress(this.popup, progress);
                            GoodsScreenPopupWindow.invalidateLayout(this.popup);
                            GoodsScreenPopupWindow.setDraggingMax(this.popup, false);
                        }
                        break;
                    case 2:
                        // x is relative to the range bar view. The move methods clamp it into the
                        // allowed offsets before it is drawn.
                        float x = motionEvent.getX();
                        if (GoodsScreenPopupWindow.isDraggingMin(this.popup)) {
                            GoodsScreenPopupWindow.setMinProgress(this.popup, x);
                            GoodsScreenPopupWindow.invalidateLayout(this.popup);
                        }
                        if (GoodsScreenPopupWindow.isDraggingMax(this.popup)) {
                            GoodsScreenPopupWindow.setMaxProgress(this.popup, x);
                            GoodsScreenPopupWindow.invalidateLayout(this.popup);
                        }
                        break;
                    default:
                        break;
                }
            }
            return handled;
        }
    }

    /**
     * Acts only on ACTION_DOWN (0), which marks the max handle as dragging for
     * RangeBarTouchListener.
     */
    public static class MaxHandleTouchListener implements View.OnTouchListener {
        public final GoodsScreenPopupWindow popup;

        public MaxHandleTouchListener(GoodsScreenPopupWindow popupWindow) {
            InstantFixClassMap.get(5256, 38367);
            this.popup = popupWindow;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            boolean handled = false;
            IncrementalChange change = InstantFixClassMap.get(5256, 38368);
            if (change != null) {
                handled = (Boolean) change._access$dispatch(38368, this, view, motionEvent);
            } else {
                switch (motionEvent.getAction()) {
                    case 0:
                        GoodsScreenPopupWindow.setDraggingMax(this.popup, true);
                        break;
                    default:
                        break;
                }
            }
            return handled;
        }
    }

    /**
     * Acts only on ACTION_DOWN (0), which marks the min handle as dragging for
     * RangeBarTouchListener.
     */
    public static class MinHandleTouchListener implements View.OnTouchListener {
        public final GoodsScreenPopupWindow popup;

        public MinHandleTouchListener(GoodsScreenPopupWindow popupWindow) {
            InstantFixClassMap.get(5257, 38369);
            this.popup = popupWindow;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            boolean handled = false;
            IncrementalChange change = InstantFixClassMap.get(5257, 38370);
            if (change != null) {
                handled = (Boolean) change._access$dispatch(38370, this, view, motionEvent);
            } else {
                switch (motionEvent.getAction()) {
                    case 0:
                        GoodsScreenPopupWindow.setDraggingMin(this.popup, true);
                        break;
                    default:
                        break;
                }
            }
            return handled;
        }
    }

    /**
     * Runnable that calls resetPosition, and through it resetHandles, on the popup.
     */
    public static class ResetPositionTask implements Runnable {
        public final GoodsScreenPopupWindow popup;

        public ResetPositionTask(GoodsScreenPopupWindow popupWindow) {
            InstantFixClassMap.get(5258, 38371);
            this.popup = popupWindow;
        }

        @Override
        public void run() {
            IncrementalChange change = InstantFixClassMap.get(5258, 38372);
            if (change != null) {
                change._access$dispatch(38372, this);
            } else {
                GoodsScreenPopupWindow.resetPosition(this.popup);
            }
        }
    }
}
