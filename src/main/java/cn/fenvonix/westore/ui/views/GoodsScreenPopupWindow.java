package cn.fenvonix.westore.ui.views;

import a.does.not.Exists0;

import android.app.Activity;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.fenvonix.westore.ui.home.category.adapter.TagAdapter;

import com.ali.fixHelper;
import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Sort and price-range popup. A range bar with min and max handles is driven by the touch
 * listeners in $2, $3 and $4, through the static accessors below.
 */
public class GoodsScreenPopupWindow extends PopupWindow implements View.OnClickListener {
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
    public float pivotX;
    public float pivotY;
    public float startX;
    public float startY;
    public float endX;
    public float maxOffset;
    public float minOffset;
    public OnScreenSelectedListener listener;
    public int selectedIndex;
    public GridView mGridView;
    /**
     * Set true by ACTION_DOWN on a handle ($3 sets the max flag, $4 sets the min flag). $2 clears
     * them on ACTION_UP.
     */
    public boolean draggingMaxHandle = false;
    public boolean draggingMinHandle = false;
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
     * Receives the chosen filter as two strings. It is registered through a(...).
     */
    public interface OnScreenSelectedListener {
        void onScreenSelected(String type, String par);
    }

    public GoodsScreenPopupWindow(Activity context) {
        // Delegates with null attrs. The private constructor runs initView, so the views are built
        // before this constructor returns.
        this(context, null);
        InstantFixClassMap.get(5259, 38374);
    }

    private GoodsScreenPopupWindow(Activity context, AttributeSet attrs) {
        super(context, attrs);
        InstantFixClassMap.get(5259, 38375);
        this.mContext = context;
        initView();
    }

    private native void XL();

    private native void XM();

    public static void __clinit__() {
        ajc$preClinit();
    }

    /**
     * Each static accessor asks the fix map for a hook first; a non-null hook's result replaces
     * the field read or native call.
     */
    public static Activity getContext(GoodsScreenPopupWindow popup) {
        IncrementalChange change = InstantFixClassMap.get(5259, 38384);
        return change != null ? (Activity) change._access$dispatch(38384, popup) : popup.mContext;
    }

    /**
     * Forwards val to aJ. During a drag, $2 passes the raw touch x here, and on release it passes
     * the value from computeProgress.
     */
    public static void setMinProgress(GoodsScreenPopupWindow popup, float val) {
        IncrementalChange change = InstantFixClassMap.get(5259, 38386);
        if (change != null) {
            change._access$dispatch(38386, popup, new Float(val));
        } else {
            popup.aJ(val);
        }
    }

    /**
     * Returns b, or the hook's result, not the previous flag value.
     */
    public static boolean setDraggingMin(GoodsScreenPopupWindow popup, boolean b) {
        IncrementalChange change = InstantFixClassMap.get(5259, 38392);
        if (change != null) {
            b = (Boolean) change._access$dispatch(38392, popup, new Boolean(b));
        } else {
            popup.draggingMinHandle = b;
        }
        return b;
    }

    private native void aI(float offset);

    private native void aJ(float offset);

    private native float aK(float offset);

    /**
     * Called from the static block, so ajc$tjp_0 is set before any instance exists unless the hook
     * takes over.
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
     * Forwards to aI. The caller pattern matches setMinProgress, but for the max handle.
     */
    public static void setMaxProgress(GoodsScreenPopupWindow popup, float val) {
        IncrementalChange change = InstantFixClassMap.get(5259, 38389);
        if (change != null) {
            change._access$dispatch(38389, popup, new Float(val));
        } else {
            popup.aI(val);
        }
    }

    public static boolean isDraggingMin(GoodsScreenPopupWindow popup) {
        IncrementalChange change = InstantFixClassMap.get(5259, 38385);
        return change != null ? ((Boolean) change._access$dispatch(38385, popup)).booleanValue() : popup.draggingMinHandle;
    }

    public static boolean setDraggingMax(GoodsScreenPopupWindow popup, boolean b) {
        IncrementalChange change = InstantFixClassMap.get(5259, 38394);
        if (change != null) {
            b = (Boolean) change._access$dispatch(38394, popup, new Boolean(b));
        } else {
            popup.draggingMaxHandle = b;
        }
        return b;
    }

    /**
     * Converts an offset through aK; $2 uses this only on ACTION_UP.
     */
    public static float computeProgress(GoodsScreenPopupWindow popup, float offset) {
        IncrementalChange change = InstantFixClassMap.get(5259, 38391);
        return change != null ? ((Number) change._access$dispatch(38391, popup, new Float(offset))).floatValue() : popup.aK(offset);
    }

    public static void invalidateLayout(GoodsScreenPopupWindow popup) {
        IncrementalChange change = InstantFixClassMap.get(5259, 38387);
        if (change != null) {
            change._access$dispatch(38387, popup);
        } else {
            popup.XM();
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

    public static void resetPosition(GoodsScreenPopupWindow popup) {
        IncrementalChange change = InstantFixClassMap.get(5259, 38395);
        if (change != null) {
            change._access$dispatch(38395, popup);
        } else {
            popup.XL();
        }
    }

    private native void initView();

    public native void setOnScreenSelectedListener(OnScreenSelectedListener onScreenSelectedListener);

    @Override
    public native void onClick(View v);

    @Override
    public native void showAtLocation(View parent, int gravity, int x, int y);
}
