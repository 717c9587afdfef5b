/*
 * A GridView that shows header views above the cells of a normal adapter. Headers must be added
 * before setAdapter, which wraps the adapter only when headers exist. The wrapper spends a full
 * row of cells on each header: one cell stretched across the grid and empty cells after it.
 * onMeasure keeps the wrapper's column count in step with the grid, and setOnItemClickListener
 * subtracts the header cells, so listeners see positions in the wrapped adapter.
 */
package cn.fenvonix.westore.ui.home.category.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView with header views above its cells. Each header takes a whole row. Item clicks are
 * reported with positions of the wrapped adapter, so headers do not shift them.
 */
public class HeaderGridView extends GridView {

    public List<View> headerViews = new ArrayList<>();
    /**
     * Null when there are no headers or no adapter, in which case the grid uses the given adapter
     * directly.
     */
    public HeaderViewGridAdapter headerAdapter;

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Call before setAdapter. */
    public void addHeaderView(View view) {
        // The wrapper is only created in setAdapter, so headers added afterwards appear only if
        // some header existed at that time, and even then not until the data next changes.
        headerViews.add(view);
    }

    public int getHeaderCellCount() {
        return headerAdapter == null ? 0 : headerAdapter.getHeaderCellCount();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter != null && !headerViews.isEmpty()) {
            headerAdapter = new HeaderViewGridAdapter(adapter);
            super.setAdapter(headerAdapter);
        } else {
            headerAdapter = null;
            super.setAdapter(adapter);
        }
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With 2 headers and 3 columns there are 6 header cells, so a tap at position 7 is
                // reported as 1; taps on header cells are not passed on.
                int adjusted = position - getHeaderCellCount();
                if (adjusted >= 0) {
                    listener.onItemClick(parent, view, adjusted, id);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The column count is read after the grid has measured itself, when an auto-fit count has
        // been resolved.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerAdapter != null) {
            headerAdapter.setNumColumns(getNumColumns());
        }
    }

    /** Holds a header and stretches it over the whole row. */
    public class FullWidthFixedViewLayout extends FrameLayout {
        public FullWidthFixedViewLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The holder always takes the grid's inner width. For example, a grid 1080 wide with
            // 16 padding on each side gives 1048, whatever the cell width is.
            int targetWidth = HeaderGridView.this.getMeasuredWidth()
                    - HeaderGridView.this.getPaddingLeft() - HeaderGridView.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /**
     * Row r of the headers is one full-width cell followed by numColumns - 1 empty cells of the
     * same height; the wrapped adapter's cells follow.
     */
    public class HeaderViewGridAdapter extends BaseAdapter {
        public final ListAdapter adapter;
        /**
         * Starts at 1 until the first measure reports the real column count.
         */
        public int numColumns = 1;

        public HeaderViewGridAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            // Forwards the wrapped adapter's changes so the grid refreshes when the underlying
            // data changes.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        public void setNumColumns(int columns) {
            // Ignores values below 1 and repeats, so measuring alone does not trigger a refresh on
            // every pass.
            if (columns >= 1 && columns != numColumns) {
                numColumns = columns;
                notifyDataSetChanged();
            }
        }

        public int getHeaderCellCount() {
            // Each header uses a whole row, so 2 headers in a 4-column grid take 8 cells.
            return headerViews.size() * numColumns;
        }

        @Override
        public int getCount() {
            return getHeaderCellCount() + adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            int adjusted = position - getHeaderCellCount();
            return adjusted < 0 ? null : adapter.getItem(adjusted);
        }

        @Override
        public long getItemId(int position) {
            int adjusted = position - getHeaderCellCount();
            return adjusted < 0 ? -1 : adapter.getItemId(adjusted);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int adjusted = position - getHeaderCellCount();
            // Header cells and their empty cells are never enabled, so they cannot be selected or
            // clicked.
            return adjusted >= 0 && adapter.isEnabled(adjusted);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            int adjusted = position - getHeaderCellCount();
            // Header cells use ITEM_VIEW_TYPE_IGNORE so the grid does not recycle them as the
            // wrapped adapter's cells.
            return adjusted < 0 ? AdapterView.ITEM_VIEW_TYPE_IGNORE : adapter.getItemViewType(adjusted);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int headerCells = getHeaderCellCount();
            if (position >= headerCells) {
                return adapter.getView(position - headerCells, convertView, parent);
            }
            // Header index is position / numColumns; with 3 columns, position 4 is header 1 in
            // column 1, so it gets a placeholder.
            View header = headerViews.get(position / numColumns);
            if (position % numColumns == 0) {
                FullWidthFixedViewLayout holder = new FullWidthFixedViewLayout(parent.getContext());
                // A view can have only one parent, and every request builds a new holder, so the
                // header is first detached from the holder it was in.
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                holder.addView(header);
                return holder;
            }
            View placeholder = new View(parent.getContext());
            placeholder.setVisibility(View.INVISIBLE);
            // The placeholder copies the header's current height so the row keeps it; before the
            // header has been laid out this height is 0.
            placeholder.setMinimumHeight(header.getHeight());
            return placeholder;
        }
    }
}
