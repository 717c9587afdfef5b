package cn.fenvonix.westore.ui.hometype;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.lang.reflect.Field;

/**
 * recyclerView is set only by the constructors that take one, and is null otherwise; those
 * constructors also copy the view's over-scroll mode.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Static, so one failure turns reflection off for every instance for the rest of the process.
     */
    public static boolean reflectionEnabled = true;
    public static final int SCROLL_MODE_NONE = 0;
    public static final int SCROLL_MODE_ALL = 1;
    public static final int DEFAULT_SCROLL_SPEED = 100;
    /**
     * Cached after the first lookup and shared by all instances.
     */
    public static Field insetsDirtyField = null;
    public final RecyclerView recyclerView;
    public final int[] measureBuffer = new int[2];
    public int scrollSpeed = DEFAULT_SCROLL_SPEED;
    public int overScrollMode = SCROLL_MODE_NONE;
    public boolean scrollEnabled;
    public final Rect tempRect = new Rect();

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.recyclerView = null;
    }

    public FullyLinearLayoutManager(Context context) {
        super(context);
        this.recyclerView = null;
    }


    public FullyLinearLayoutManager(RecyclerView recyclerView) {
        super(recyclerView.getContext());
        this.recyclerView = recyclerView;
        overScrollMode = ViewCompat.getOverScrollMode(recyclerView);
    }

    public FullyLinearLayoutManager(RecyclerView recyclerView, int orientation, boolean reverseLayout) {
        super(recyclerView.getContext(), orientation, reverseLayout);
        this.recyclerView = recyclerView;
        overScrollMode = ViewCompat.getOverScrollMode(recyclerView);
    }


    /**
     * UNSPECIFIED with size 0 lets a child measure to its natural size.
     */
    public static int getZeroMeasureSpec() {
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    private static void disableReflection() {
        reflectionEnabled = false;
    }

    // Sets a hidden boolean flag of the layout params via reflection; turned off after the first failure.
    private static void markInsetsDirty(RecyclerView.LayoutParams lp) {
        if (!reflectionEnabled) {
            return;
        }
        try {
            if (insetsDirtyField == null) {
                // Only NoSuchFieldException and IllegalAccessException switch reflection off; any
                // other exception reaches the caller.
                insetsDirtyField = RecyclerView.LayoutParams.class.getDeclaredField("aHa");
                insetsDirtyField.setAccessible(true);
            }
            insetsDirtyField.set(lp, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            disableReflection();
        }
    }

    /**
     * The methods below have no Java body and are implemented in native code.
     */
    public native void jK(int scrollMode);

    @Override
    public native void setOrientation(int orientation);

    public native void setOverScrollMode(int overScrollMode);

    public native void Ri();


    private native void jJ(final int viewCount);

    private native void b(final RecyclerView.Recycler recycler, int hSpec, final int i,
                           final int j, final int[] dims);

    private native void l(final int checkedLength, final int childCount, final boolean first);

    @Override
    public native void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state,
                                 int widthSpec, int heightSpec);
}
