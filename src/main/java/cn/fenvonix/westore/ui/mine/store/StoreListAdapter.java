/*
 * Adapter that shows a title row followed by one row per store, reading the fragment's store list
 * through StoreFragment.getStoreList at every call, so it never holds its own copy. The view type
 * of each row is its position, which lets onCreateViewHolder give position 0 the title holder and
 * every other position a store holder. Store rows get click listeners that read the bound store
 * from the tapped view's tag and forward it to the fragment's select listener.
 */
package cn.fenvonix.westore.ui.mine.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.fenvonix.westore.models.entity.location.MallListEntity;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class StoreListAdapter extends RecyclerView.Adapter {
    /**
     * Source of both the store list and the select listener; StoreFragment.getStoreList and
     * getSelectListener read them on each use.
     */
    public final StoreFragment storeFragment;

    public StoreListAdapter(final StoreFragment storeFragment) {
        InstantFixClassMap.get(4968, 36469);
        this.storeFragment = storeFragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4968, 36470);
        if (incrementalChange != null) {
            return (RecyclerView.ViewHolder) incrementalChange._access$dispatch(36470, this, viewGroup, new Integer(i));
        }
        // i is the view type, which getItemViewType sets to the position, so only position 0
        // becomes a title row.
        if (i == 0) {
            return storeFragment.new TitleViewHolder(viewGroup);
        }
        StoreChooseViewHolder storeChooseViewHolder = new StoreChooseViewHolder(viewGroup);
        // Each store row gets fresh listener instances; they hold no row state and find the store
        // through the view's tag set in bind.
        storeChooseViewHolder.setItemClickListener(new ItemClickListener());
        storeChooseViewHolder.setLocationClickListener(new LocationClickListener());
        return storeChooseViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4968, 36471);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(36471, this, viewHolder, new Integer(i));
        } else if (viewHolder instanceof StoreChooseViewHolder) {
            // Position 0 is the title row, so stores start at index i - 1
            ((StoreChooseViewHolder) viewHolder).bind((MallListEntity.Mall) StoreFragment.getStoreList(storeFragment).get(i - 1));
        } else if (viewHolder instanceof StoreFragment.TitleViewHolder) {
            // The title text puts the current store count between two fixed strings, so it changes
            // whenever the list is refilled.
            StoreFragment.TitleViewHolder.getTextView((StoreFragment.TitleViewHolder) viewHolder)
                    .setText("\u8ddd\u60a8\u6700\u8fd1\u7684" + StoreFragment.getStoreList(storeFragment).size()
                    + "\u5bb6\u793a\u4f8b\u4fbf\u5229\u5e97");
        }
    }

    @Override
    public int getItemCount() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4968, 36472);
        // One extra row for the title: with 3 stores the count is 4, positions 1 to 3 bind list
        // indices 0 to 2, and an empty list still shows the title.
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(36472, this)).intValue() : StoreFragment.getStoreList(storeFragment).size() + 1;
    }

    @Override
    public int getItemViewType(int i) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4968, 36473);
        // Returning the position gives every row its own view type, so a row holder is only reused
        // for the same position.
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(36473, this, new Integer(i))).intValue() : i;
    }

    /**
     * Handles a tap on the whole row and reports the store's name and mall id through
     * onMallSelected.
     */
    private class ItemClickListener implements View.OnClickListener {
        public static JoinPoint.StaticPart onClickJoinPoint = null;

        static {
            initJoinPoints();
        }

        ItemClickListener() {
            InstantFixClassMap.get(4966, 36461);
        }

        private static void initJoinPoints() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4966, 36464);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(36464, new Object[0]);
                return;
            }
            Factory factory = new Factory("StoreFragment.java", ItemClickListener.class);
            onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.store.StoreFragment$2$1", "android.view.View", "v", "", "void"), 122);
        }

        @Override
        public void onClick(View view) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4966, 36462);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(36462, this, view);
                return;
            }
            JoinPoint makeJP = Factory.makeJP(onClickJoinPoint, this, this, view);
            try {
                // A view not yet bound has no tag and the tap is ignored, though the finally block
                // still reports it.
                if (view.getTag() != null) {
                    MallListEntity.Mall mall = (MallListEntity.Mall) view.getTag();
                    // The listener is null before onAttach, after onDetach, or when the host does
                    // not implement StoreSelectListener; then the tap does nothing.
                    if (StoreFragment.getSelectListener(storeFragment) != null) {
                        StoreFragment.getSelectListener(storeFragment).onMallSelected(mall.getName(), mall.getMall_id());
                    }
                }
            } finally {
                // Placed in finally, so analytics is told about the tap even when the host's
                // callback throws.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(makeJP);
            }
        }
    }

    /**
     * Handles a tap on the location icon and reports only the mall id through onMallDetailClick,
     * with the same tag and null checks as ItemClickListener.
     */
    private class LocationClickListener implements View.OnClickListener {
        public static JoinPoint.StaticPart onClickJoinPoint = null;

        static {
            initJoinPoints();
        }

        LocationClickListener() {
            InstantFixClassMap.get(4967, 36465);
        }

        private static void initJoinPoints() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4967, 36468);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(36468, new Object[0]);
                return;
            }
            Factory factory = new Factory("StoreFragment.java", LocationClickListener.class);
            onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "cn.fenvonix.westore.ui.mine.store.StoreFragment$2$2", "android.view.View", "v", "", "void"), 133);
        }

        @Override
        public void onClick(View view) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4967, 36466);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(36466, this, view);
                return;
            }
            JoinPoint makeJP = Factory.makeJP(onClickJoinPoint, this, this, view);
            try {
                if (view.getTag() != null) {
                    MallListEntity.Mall mall = (MallListEntity.Mall) view.getTag();
                    if (StoreFragment.getSelectListener(storeFragment) != null) {
                        StoreFragment.getSelectListener(storeFragment).onMallDetailClick(mall.getMall_id());
                    }
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(makeJP);
            }
        }
    }
}
