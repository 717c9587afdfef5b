package cn.fenvonix.westore.ui.views;

import a.does.not.Exists0;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ali.fixHelper;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    static {
        // There is no __clinit__() call, because this class declares no join points.
        fixHelper.fixfunc(new int[]{4785, 4786, 4787, 4788, 4789});
        // SDK_INT is never <= 0, so this branch never runs
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public Drawable divider;

    public boolean drawHorizontal;

    public boolean drawVertical;

    public int orientation;

    public int dividerSize;

    /**
     * The resource is resolved once. The decoration keeps the Drawable, not the id.
     */
    public DividerItemDecoration(Context context, int resId) {
        this(context.getResources().getDrawable(resId));
    }

    public DividerItemDecoration(Drawable drawable) {
        // The same Drawable reference is stored, so changes to it elsewhere show in the divider.
        // Null is not checked.
        this.divider = drawable;
    }

    public native void setSpacing(int size, int orientation);

    public native void setShowLastDivider(boolean value);

    public native void dZ(boolean value);

    @Override
    public native void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state);

    @Override
    public native void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state);
}
