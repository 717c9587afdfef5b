/*
 * Divider rules for the store list; drawing setup is forwarded to RecyclerDividerDecoration, and
 * the fragment is held only to reach its resources.
 */
package cn.fenvonix.westore.ui.mine.store;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;

import cn.fenvonix.westore.ui.widget.RecyclerDividerDecoration;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class StoreListDividerDecoration extends RecyclerDividerDecoration {

    public final StoreFragment storeFragment;

    public StoreListDividerDecoration(final StoreFragment storeFragment, Context context, int orientation, int id) {
        super(context, orientation, id);
        InstantFixClassMap.get(4965, 36458);
        this.storeFragment = storeFragment;
    }

    @Override
    public int[] getDividerOffset(int index) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4965, 36459);
        // The offset is the same for every index: 15dp converted to pixels, then 0; at density 2.0
        // that is {30, 0}, truncated by the int cast.
        return incrementalChange != null ? (int[]) incrementalChange._access$dispatch(36459, this, new Integer(index)) : new int[]{(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f, storeFragment.getResources().getDisplayMetrics()), 0};
    }

    @Override
    public boolean needDrawDivider(RecyclerView recyclerView, int childCount, RecyclerView.ViewHolder state) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4965, 36460);
        // No divider when childCount is 0 or equals the recycler's child count minus one; with 5
        // children, values 0 and 4 get none and 1 to 3 get one.
        return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(36460, this, recyclerView, new Integer(childCount), state)).booleanValue() : (childCount == recyclerView.getChildCount() + -1 || childCount == 0) ? false : true;
    }
}
