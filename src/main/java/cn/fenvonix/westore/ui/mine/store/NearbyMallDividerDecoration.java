/*
 * Draws dividers between rows of the nearby-mall list, inset 15 dp at the start and 0 at the end,
 * and leaves out the divider after the last child view.
 */
package cn.fenvonix.westore.ui.mine.store;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import cn.fenvonix.westore.ui.widget.RecyclerDividerDecoration;

public class NearbyMallDividerDecoration extends RecyclerDividerDecoration {
    public final MallFragment fragment;

    public NearbyMallDividerDecoration(MallFragment fragment, Context context, int colorRes, int orientation) {
      super(context, colorRes, orientation);
      InstantFixClassMap.get(4948, 36356);
      this.fragment = fragment;
    }

    @Override
    public int[] getDividerOffset(int orientation) {
        IncrementalChange change = InstantFixClassMap.get(4948, 36357);
        if (change != null) {
            return (int[]) change._access$dispatch(36357, this, new Integer(orientation));
        }
        // The first value is 15 dp converted to pixels, for example 45 at density 3; the second
        // value is 0.
        return new int[] {(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, fragment.getResources().getDisplayMetrics()), 0};
    }

    @Override
    public boolean needDrawDivider(RecyclerView recyclerView, int position, RecyclerView.ViewHolder currentHolder) {
        IncrementalChange change = InstantFixClassMap.get(4948, 36358);
        if (change != null) {
            return (Boolean) change._access$dispatch(36358, this, recyclerView, new Integer(position), currentHolder);
        }
        // False only for the position equal to the child view count minus one. Example: with four
        // child views, position 3 gets no divider.
        return position != recyclerView.getChildCount() - 1;
    }
}
