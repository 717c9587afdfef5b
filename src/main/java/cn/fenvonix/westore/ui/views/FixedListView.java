/*
 * Renders every adapter item as a child row of a vertical LinearLayout, with no recycling and no
 * scrolling. setAdapter moves the shared observer from the old adapter to the new one and builds
 * the rows at once. After that, each data change calls fillRows, which clears all children and
 * asks the adapter for a fresh view at every position.
 */
package cn.fenvonix.westore.ui.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A list that does not scroll: it lays out one row per adapter item in a vertical column, so it
 * can be placed inside a ScrollView at its full height. Rows are rebuilt when the adapter's data
 * changes.
 */
public class FixedListView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(View item, int position);
    }

    public ListAdapter adapter;
    public OnItemClickListener itemClickListener;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRows();
        }

        @Override
        public void onInvalidated() {
            fillRows();
        }
    };

    public FixedListView(Context context) {
        this(context, null);
    }

    public FixedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering the old adapter stops its later changes from rebuilding rows that now come
        // from another adapter.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillRows();
    }

    private void fillRows() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // convertView is always null, so the adapter builds each row anew on every rebuild.
            View row = adapter.getView(i, null, this);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at tap time, so a listener set after the rows were
                    // built still receives their clicks.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, position);
                    }
                }
            });
            addView(row);
        }
    }
}
