package cn.fenvonix.westore.common.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The loading layout base under the name these footers use; see the thbase pull-to-refresh one.
 */
public abstract class LoadingLayout extends cn.fenvonix.thbase.ui.pulltorefresh.LoadingLayout {

    public LoadingLayout(Context context) {
        super(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
