package cn.fenvonix.westore.ui.mine.order.comment.order;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * Adds a top gap to every row, computed once from the activity's display density.
 */
public class OrderGoodsActivity$1 extends RecyclerView.ItemDecoration {
    public final OrderGoodsActivity activity;
    public int offset;

    public OrderGoodsActivity$1(OrderGoodsActivity orderGoodsActivity) {
        InstantFixClassMap.get(4572, 33823);
        this.activity = orderGoodsActivity;
        // 8dp above each item
        this.offset = (int) TypedValue.applyDimension(1, 8.0f, orderGoodsActivity.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4572, 33824);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(33824, this, rect, view, recyclerView, state);
        } else {
            // set overwrites all four sides, so left, right and bottom are forced to 0. At density
            // 2.625, 8dp is 21px; at 1.5 it is 12px.
            rect.set(0, this.offset, 0, 0);
        }
    }
}
