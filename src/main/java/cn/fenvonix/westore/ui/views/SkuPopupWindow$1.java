package cn.fenvonix.westore.ui.views;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import cn.fenvonix.westore.R;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Fits the scroll area before drawing. Its height is 60% of the span from the visible frame top to
 * val$anchorBottom, minus the title, the header and 2 px. Example: anchorBottom 1800, top 60 gives
 * 1044; a 100 px title and a 200 px header leave 742.
 */
public class SkuPopupWindow$1 implements ViewTreeObserver.OnPreDrawListener {
    public final SkuPopupWindow this$0;
    public final int val$anchorBottom;
    public final View val$anchorView;

    public SkuPopupWindow$1(SkuPopupWindow skuPopupWindow, int anchorBottom, View view) {
        InstantFixClassMap.get(5314, 38792);
        this.this$0 = skuPopupWindow;
        this.val$anchorBottom = anchorBottom;
        this.val$anchorView = view;
    }

    @Override
    public boolean onPreDraw() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(5314, 38793);
        if (incrementalChange != null) {
            return (Boolean)incrementalChange._access$dispatch(38793, this);
        }
        Rect rect = new Rect();
        SkuPopupWindow.getActivity(this.this$0).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int top = rect.top;
        int maxHeight = (int)(0.6 * (double)(this.val$anchorBottom - top));
        int titleHeight = this.val$anchorView.findViewById(R.id.sku_title).getMeasuredHeight();
        int headerHeight = SkuPopupWindow.getHeaderView(this.this$0).getMeasuredHeight();
        ViewGroup.LayoutParams layoutParams = SkuPopupWindow.getScrollView(this.this$0).getLayoutParams();
        layoutParams.height = maxHeight - titleHeight - headerHeight - 2;
        SkuPopupWindow.getScrollView(this.this$0).setLayoutParams(layoutParams);
        // Returning true lets this draw go ahead. Nothing here unregisters the listener, so the
        // height is recomputed before each draw.
        return true;
    }
}
