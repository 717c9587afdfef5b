package cn.fenvonix.westore.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import cn.fenvonix.westore.base.listener.OnItemClickListener;
import cn.fenvonix.westore.base.presenter.BaseListPresenter;
import cn.fenvonix.westore.base.view.holder.FooterViewHolder;
import cn.fenvonix.westore.base.view.holder.ToggleViewHolder;
import java.util.List;

/**
 * RecyclerView adapter over a list of items, each inflated from one layout and bound by the
 * subclass. A click on an item goes to onItemClick and so to the listener. When it supports
 * loading more, a footer row follows the items and asks the list presenter for the next page.
 */
public abstract class BaseListAdapter<E, V extends ToggleViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements OnItemClickListener<E> {

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_FOOTER = 1;

    /**
     * Told when the footer row asks for more items.
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }

    public Context context;
    public int layoutId;
    public List<E> dataList;
    public OnItemClickListener listener;
    public boolean supportsLoadMore;
    public boolean hasMore = true;
    /**
     * Text of the end row a subclass shows once every page is in; null means it has none.
     */
    public CharSequence footerData;

    public BaseListAdapter(Context context, int layoutId, List<E> dataList, OnItemClickListener listener) {
        this.context = context;
        this.layoutId = layoutId;
        this.dataList = dataList;
        this.listener = listener;
        this.supportsLoadMore = listener instanceof BaseListPresenter;
    }

    public BaseListAdapter(Context context, int layoutId, List<E> dataList, boolean supportsLoadMore) {
        this.context = context;
        this.layoutId = layoutId;
        this.dataList = dataList;
        this.supportsLoadMore = supportsLoadMore;
    }

    public abstract V createViewHolder(View view);

    public abstract void bindView(V holder, int position, E item);

    /**
     * The presenter asked for the next page; by default the item click listener when it is one.
     */
    public BaseListPresenter attachListPresenter() {
        return listener instanceof BaseListPresenter ? (BaseListPresenter) listener : null;
    }

    public void onNext() {
        BaseListPresenter presenter = attachListPresenter();
        if (presenter != null) {
            presenter.loadNextPage();
        }
    }

    @Override
    public void onItemClick(View view, int position, E item) {
        if (listener != null) {
            listener.onItemClick(view, position, item);
        }
    }

    /**
     * Refreshes the rows; hasMore tells the footer whether another page can be loaded.
     */
    public void notifyDataSetChanged(boolean hasMore) {
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    public E getItem(int position) {
        return dataList == null || position < 0 || position >= dataList.size() ? null : dataList.get(position);
    }

    public int getDataCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemCount() {
        int count = getDataCount();
        return supportsLoadMore && count > 0 ? count + 1 : count;
    }

    /**
     * True for the load-more row, the last one when loading more is supported.
     */
    public boolean isFooterItem(int position) {
        return supportsLoadMore && getDataCount() > 0 && position == getItemCount() - 1;
    }

    /**
     * The data index shown at an adapter position; subclasses with header rows shift it.
     */
    public int correctPosition(int position) {
        return position;
    }

    /**
     * Called once the load-more row has been made.
     */
    public void onFooterItemCreate(FooterViewHolder holder) {
    }

    @Override
    public int getItemViewType(int position) {
        return isFooterItem(position) ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            FooterViewHolder footer = new FooterViewHolder(parent);
            footer.setLoadMoreListener(new LoadMoreListener() {
                @Override
                public void onLoadMore() {
                    onNext();
                }
            });
            onFooterItemCreate(footer);
            return footer;
        }
        return createViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).notifyDataSetChanged(hasMore);
            return;
        }
        final E item = getItem(correctPosition(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(v, position, item);
            }
        });
        bindView((V) holder, position, item);
    }

    /**
     * Puts footerData into the end row's text view.
     */
    public void performFooterData(TextView footerView) {
        footerView.setText(footerData);
    }

    /**
     * Shows or hides the load-more footer row.
     */
    public void setEnableFooter(boolean enable) {
        supportsLoadMore = enable;
        notifyDataSetChanged();
    }
}
