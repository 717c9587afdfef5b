/*
 * Shows an array of strings as tappable tags, highlights the one at checkedPosition and reports
 * taps to a TagSelectListener. getView keeps one TextView per position in tagViews instead of
 * reusing recycled views. Each kept view carries its position as its tag and has the adapter as
 * its click listener. onClick reads that position, restyles every kept view so that only the
 * tapped one looks selected, stores the new position and notifies the listener. setData and
 * setCheckedPosition only change fields; the visible styling follows on the next getView.
 */
package cn.fenvonix.westore.ui.home.category.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenvonix.westore.R;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * An index into data that is not range-checked. getCheckedData throws if it is out of range or
     * if data is null.
     */
    public int checkedPosition;
    public Context mContext;
    public String[] data;
    /**
     * Views are only ever added, never removed. After setData with a shorter array, the extra
     * views stay in the list and are still restyled by onClick.
     */
    public List<TextView> tagViews = new ArrayList();
    public TagSelectListener selectListener;

    public TagAdapter(Context context, int checkedPosition) {
        InstantFixClassMap.get(3334, 25411);
        this.mContext = context;
        this.checkedPosition = checkedPosition;
    }

    public void setSelectListener(TagSelectListener tagSelectListener) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3334, 25410);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25410, this, tagSelectListener);
        } else {
            this.selectListener = tagSelectListener;
        }
    }

    public String getCheckedData() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3334, 25422);
        // The index is not guarded, so a null data array or a position past its end throws.
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(25422, this) : this.data[this.checkedPosition];
    }

    public int getCheckedPosition() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3334, 25420);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(25420, this)).intValue() : this.checkedPosition;
    }

    @Override
    public int getCount() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3334, 25414);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(25414, this)).intValue() : this.data != null ? this.data.length : 0;
    }

    public String[] getData() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3334, 25413);
        return incrementalChange != null ? (String[]) incrementalChange._access$dispatch(25413, this) : this.data;
    }

    @Override
    public Object getItem(int i) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3334, 25415);
        // Positions past the end of data yield null, which getView passes to setText and shows as
        // empty text.
        return incrementalChange != null ? incrementalChange._access$dispatch(25415, this, new Integer(i)) : this.data != null && i < this.data.length ? this.data[i] : null;
    }

    @Override
    public long getItemId(int i) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3334, 25416);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(25416, this, new Integer(i))).longValue() : (long) i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3334, 25417);
        if (incrementalChange != null) {
            return (View) incrementalChange._access$dispatch(25417, this, new Integer(position), view, viewGroup);
        }
        // Tag views are created once per position and kept, ignoring the recycled view
        if (this.tagViews.size() <= position) {
            // add(position, ...) needs position to equal the current size here. Positions must therefore first
            // be requested in order 0, 1, 2, and so on.
            TextView textView = (TextView) LayoutInflater.from(this.mContext).inflate(R.layout.item_sku_tag, null);
            this.tagViews.add(position, textView);
            // The position stored here is what onClick reads back to learn which tag was tapped.
            textView.setTag(Integer.valueOf(position));
            textView.setOnClickListener(this);
        }
        TextView tagView = (TextView) this.tagViews.get(position);
        // Styling is reapplied on every call, so a notifyDataSetChanged after setCheckedPosition
        // moves the highlight.
        if (this.checkedPosition == position) {
            tagView.setBackgroundResource(R.drawable.eidt_selected);
            tagView.setTextColor(this.mContext.getResources().getColor(R.color.text_th_red));
        } else {
            tagView.setBackgroundResource(R.drawable.search_tag_default);
            tagView.setTextColor(this.mContext.getResources().getColor(R.color.text_th_balck));
        }
        tagView.setText((String) getItem(position));
        return tagView;
    }

    @Override
    public void notifyDataSetChanged() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3334, 25418);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25418, this);
        } else {
            // Only delegates to the base class when no replacement is registered.
            super.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view)  {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3334, 25419);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25419, this, view);
            return;
        }
        // Every view reaching this line was created in getView, so its tag always holds an Integer
        // position.
        int intValue = ((Integer) view.getTag()).intValue();
        int i = 0;
        // A single pass over the kept views. With three tags and a tap on position 1, views 0 and
        // 2 get the default style, view 1 gets the selected style, checkedPosition becomes 1, and
        // the listener receives (1, data[1]).
        while (true) {
            int i2 = i;
            if (i2 >= this.tagViews.size()) {
                return;
            }
            if (intValue == i2) {
                ((TextView) this.tagViews.get(i2)).setBackgroundResource(R.drawable.eidt_selected);
                ((TextView) this.tagViews.get(i2)).setTextColor(this.mContext.getResources().getColor(R.color.text_th_red));
                this.checkedPosition = i2;
                if (this.selectListener != null) {
                    // data must still hold an entry at this index. A kept view left over from a
                    // longer array would index past the end.
                    this.selectListener.onTagSelected(i2, this.data[i2]);
                }
            } else {
                ((TextView) this.tagViews.get(i2)).setBackgroundResource(R.drawable.search_tag_default);
                ((TextView) this.tagViews.get(i2)).setTextColor(this.mContext.getResources().getColor(R.color.text_th_balck));
            }
            i = i2 + 1;
        }
    }

    public void setCheckedPosition(int i) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3334, 25421);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25421, this, new Integer(i));
        } else {
            // Sets the position only. The views are restyled on the next getView, for example
            // after notifyDataSetChanged.
            this.checkedPosition = i;
        }
    }

    public void setData(String[] strArr) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3334, 25412);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25412, this, strArr);
            return;
        }
        // The array is stored by reference, and the kept tag views are retexted by position when
        // the list view redraws them.
        this.data = strArr;
        notifyDataSetChanged();
    }

    /**
     * Called from onClick with the tapped position and its string, after the selected styling has
     * been applied.
     */
    public interface TagSelectListener {
        void onTagSelected(int position, String tag);
    }
}
