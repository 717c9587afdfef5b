/*
 * An ExpandableListView that measures tall enough for all its rows, so a scrolling parent can show
 * every row instead of the list scrolling inside itself.
 */
package cn.fenvonix.westore.ui.home.brand.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class FullExpandableListVew extends ExpandableListView {
    public FullExpandableListVew(Context context) {
        super(context);
    }

    public FullExpandableListVew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置不滚动
     * 实际上这里传递了一个非常大的尺寸进来，从而显示全部内容
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted right by two because the top two bits of a measure spec hold the
        // mode, and a larger size would spill into them.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        //传递给父类
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
