/*
 * Footer row at the end of a list that asks for more data and shows whether any remains. A click
 * always goes to clickListener, but it reaches loadMoreListener only when no load is in flight and
 * the last notifyDataSetChanged reported more data. That call clears the in-flight flag, so
 * callers must invoke it after each load finishes.
 */
package cn.fenvonix.westore.base.view.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.base.adapter.BaseListAdapter;
import cn.fenvonix.westore.base.view.StatefulView;

import java.util.List;

public class FooterViewHolder extends ToggleViewHolder implements View.OnClickListener, StatefulView {

    /**
     * Set by a click that starts a load and cleared only by notifyDataSetChanged, which keeps
     * repeated taps from firing duplicate loads.
     */
    public boolean mIsLoading;
    private boolean mNoMoreToLoad;
    public BaseListAdapter.LoadMoreListener loadMoreListener;
    public View.OnClickListener clickListener;
    public TextView loadMoreText;

    public static final String NO_MORE_MESSAGE = "\u6ca1\u6709\u66f4\u591a\u5566";
    public static final String LOADING_MESSAGE = "\u52aa\u529b\u52a0\u8f7d\u4e2d...";

    public FooterViewHolder(ViewGroup parent) {
        // Inflated without attaching, and the whole row is the click target.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_footer_to_load, parent, false));
        this.itemView.setOnClickListener(this);
        loadMoreText = (TextView) itemView.findViewById(R.id.tv_load_more);
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public void setLoadMoreListener(BaseListAdapter.LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void activeIndicator(boolean active) {
        loadMoreText.setEnabled(active);
    }

    @Override
    public void displayError(boolean condition) {

    }

    @Override
    public void empty(String s) {

    }

    @Override
    public void error(String s) {

    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void load(int direction) {

    }

    public void notifyDataSetChanged(boolean moreToLoad) {
        mIsLoading = false;
        // Example: moreToLoad false shows NO_MORE_MESSAGE and disables the text, and later clicks
        // stop at clickListener.
        mNoMoreToLoad = !moreToLoad;
        if (moreToLoad) {
            setText(LOADING_MESSAGE);
            activeIndicator(true);
        } else {
            activeIndicator(false);
            setText(NO_MORE_MESSAGE);
        }
    }

    public void setText(String text) {
        loadMoreText.setText(text);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null)
            clickListener.onClick(v);

        if (!mIsLoading && !mNoMoreToLoad) {
            // Set before the callback, and even when no listener is set, so the flag then stays on
            // until the next notifyDataSetChanged.
            mIsLoading = true;
            if (loadMoreListener != null)
                loadMoreListener.onLoadMore();
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public void show(List strings, boolean hasMore, boolean appending) {

    }

    @Override
    public void start(boolean refreshing) {

    }
}
