/*
 * Reserves space around each RecyclerView row by insetting it by margin pixels on its left, top
 * and right sides and nothing at the bottom.
 */
package cn.fenvonix.westore.ui.home.park.record;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项间距装饰器
 */
class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private final RecordListActivity activity;

    private final int margin;

    public ItemSpacingDecoration(RecordListActivity activity, int margin) {
        this.activity = activity;
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
            RecyclerView.State state) {
        // With margin 8, each row sits 8px in from both sides, and 8px below the row above it,
        // because only the top inset separates neighbouring rows.
        outRect.set(margin, margin, margin, 0);
    }
}
