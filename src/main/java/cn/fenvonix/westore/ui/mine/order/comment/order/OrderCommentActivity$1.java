package cn.fenvonix.westore.ui.mine.order.comment.order;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Gives every row, the first one included, a top gap and no other offset.
 */
public class OrderCommentActivity$1 extends RecyclerView.ItemDecoration {
    public final OrderCommentActivity activity;

    public OrderCommentActivity$1(OrderCommentActivity orderCommentActivity) {
        InstantFixClassMap.get(4567, 33800);
        this.activity = orderCommentActivity;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4567, 33801);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(33801, this, rect, view, recyclerView, state);
            return;
        }
        // super leaves the rect zeroed, so only top becomes nonzero. Unit 1 is dp: at density 2.0
        // the gap is 20px, and at 2.625 it is 26.25, truncated to 26.
        super.getItemOffsets(rect, view, recyclerView, state);
        // 10dp above each item
        rect.top = (int) TypedValue.applyDimension(1, 10.0f, recyclerView.getResources().getDisplayMetrics());
    }
}
