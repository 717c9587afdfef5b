/*
 * Shows invoice search results in a RecyclerView, one row per entry with its company name and
 * taxpayer number, and passes a tapped row's entry to a listener. setData and clear change the
 * backing list, then call notifyDataSetChanged so the rows redraw. onCreateViewHolder and
 * onBindViewHolder hand off to createItemHolder and bindItemHolder. Those inflate the row layout
 * and give the entry at each position to the holder's initData.
 */
package cn.fenvonix.westore.ui.mine.order.adapter;

import a.does.not.Exists0;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.order.InvoiceSearchEntity;
import cn.fenvonix.westore.ui.base.BaseViewHolder;

import com.ali.fixHelper;

import java.util.ArrayList;
import java.util.List;

public class InvoiceSearchAdapter extends RecyclerView.Adapter {

    public ItemClickListener clickListener;
    /**
     * setData and clear change this list in place and then notify the view. getItemCount reads its
     * size and bindItemHolder indexes it by position.
     */
    public List<InvoiceSearchEntity.InvoiceSearchItem> mList = new ArrayList<>();
    public Context mContext;
    public LayoutInflater mInflater;

    static {
        // Registers the hotfix functions backing this class's native methods.
        fixHelper.fixfunc(new int[]{4978, 4979, 4980, 4981, 4982, 4983, 4984, 4985});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    public InvoiceSearchAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder builds every holder as a SearchItemViewHolder,
        // whatever the viewType.
        bindItemHolder((BaseViewHolder<InvoiceSearchEntity.InvoiceSearchItem>) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public BaseViewHolder<InvoiceSearchEntity.InvoiceSearchItem> createItemHolder(ViewGroup parent, int viewType) {
        return new SearchItemViewHolder(mInflater.inflate(R.layout.item_invoice_search, parent, false));
    }

    public void bindItemHolder(BaseViewHolder<InvoiceSearchEntity.InvoiceSearchItem> holder, int position) {
        // position stays below getItemCount, so with three results only positions 0 to 2 are read.
        holder.initData(mList.get(position));
    }

    public class SearchItemViewHolder extends BaseViewHolder {

        /**
         * The entry last bound to this row, read when the row is tapped.
         */
        public InvoiceSearchEntity.InvoiceSearchItem item;
        public TextView tvTitle;
        public TextView tvDescPre;
        public TextView tvDes;

        public SearchItemViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) findViewById(R.id.tvTitle);
            tvDescPre = (TextView) findViewById(R.id.tvDescPre);
            tvDes = (TextView) findViewById(R.id.tvDes);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both checks are needed: item is null before the first bind, and
                    // clickListener is null until setClickListener is called.
                    if (item != null && clickListener != null) {
                        clickListener.onItemClick(item);
                    }
                }
            });
        }

        public void bindItem(InvoiceSearchEntity.InvoiceSearchItem searchItem) {
            // Stored so that a click on a reused row reports the entry it shows now, not one it
            // showed earlier.
            item = searchItem;
            tvTitle.setText(searchItem.getCompany_name());
            tvDes.setText(searchItem.getTaxpayer_no());
        }

        @Override
        public void initData(Object item) {
            bindItem((InvoiceSearchEntity.InvoiceSearchItem) item);
        }

    }

    /** The titles found for the typed name; a null answer shows none. */
    public void setData(List<InvoiceSearchEntity.InvoiceSearchItem> data) {
        // Clearing first replaces the old results instead of appending to them, and the single
        // notify redraws every row at once.
        mList.clear();
        if (data != null) {
            mList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }


    public interface ItemClickListener {
        void onItemClick(InvoiceSearchEntity.InvoiceSearchItem item);
    }

    public void setClickListener(ItemClickListener listener) {
        // Rows already created pick up the new listener, since their click handlers read this
        // field at click time.
        clickListener = listener;
    }
}
