package cn.fenvonix.westore.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that measures all its rows, so it can sit inside a ScrollView or a list row and show
 * every item without scrolling by itself.
 */
public class MyGridView extends GridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * The number of columns of the last layout pass (with auto_fit, what fitted the width);
     * 0 before the first layout.
     */
    public int getNumColumnsCompat() {
        int columns = getNumColumns();
        return columns > 0 ? columns : 0;
    }

    /**
     * Rebinds every visible cell and measures the grid again, for data changed in place.
     */
    public void forceRefresh() {
        invalidateViews();
        requestLayout();
    }
}
