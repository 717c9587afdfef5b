/*
 * Feeds a RecyclerView a number of bank-card rows set by itemCount, not by any data list. Each
 * holder only wires a click handler and binding does nothing, so every row shows the same layout.
 */
package thp.csii.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import thp.csii.com.activities.HbMyCardActivity;

public class HbBankAdatper extends RecyclerView.Adapter<BaseViewHolder> {

    public LayoutInflater mInflater;
    public Context mContext;
    public List mList = new ArrayList();
    /**
     * Starts at 10, and getItemCount returns this value directly; changes reach the list through
     * setItemCount.
     */
    public int itemCount = 10;

    public HbBankAdatper(Context mContext, LayoutInflater mInflater) {
        this.mInflater = mInflater;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        return new HbBankViewHolder(mInflater.inflate(R.layout.hb_item_my_bank, parent, false));
    }

    public class HbBankViewHolder extends BaseViewHolder {
        public HbBankViewHolder(View itemView) {
            super(itemView);
            // Every row opens the card screen
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HbMyCardActivity.start(mContext);
                }
            });
        }

        @Override
        public void initData(Object o) {
        }
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        // Makes the RecyclerView re-read getItemCount and redraw all rows; writing the field alone
        // would leave the old count on screen.
        notifyDataSetChanged();
    }

}
