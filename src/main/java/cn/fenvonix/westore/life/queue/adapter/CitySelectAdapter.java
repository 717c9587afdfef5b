/*
 * Shows a list of areas with a header letter above the first item of each letter group, and
 * reports taps through a listener. setList swaps in new data and refreshes the view. getView
 * reuses rows through a ViewHolder kept in the view tag, and uses getSectionForPosition and
 * getPositionForSection together to decide whether a row starts its group. Tapping a row hands the
 * area at that position to the listener from setListener, if one is set.
 */
package cn.fenvonix.westore.life.queue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.life.queue.model.entity.GetCityListEntity.AreaItem;
import cn.fenvonix.westore.ui.views.sortlistview.SortableItem;

import java.util.ArrayList;
import java.util.List;

public class CitySelectAdapter extends BaseAdapter  implements SectionIndexer{


    private List<AreaItem> list = new ArrayList<AreaItem>();
    private Context mContext;
    private OnAreaSelectListener listener;

    public CitySelectAdapter(Context context) {
        mContext = context;

    }

    /**
     * Keeps the given list by reference and redraws. The items must already be grouped by sort
     * letter, because only the first item with a given letter gets a header.
     */
    public void setList(List<AreaItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setListener(OnAreaSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SortableItem item = list.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item,
                    null);
            viewHolder.tvTitle = (TextView) convertView
                    .findViewById(R.id.title);
            viewHolder.catalogText = (TextView) convertView
                    .findViewById(R.id.catalog);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A row starts a group when it is the first index whose letter matches its own. For
        // example, in A, B, B the row at index 2 finds index 1, so its header is hidden.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            viewHolder.catalogText.setVisibility(View.VISIBLE);
            viewHolder.catalogText.setText(item.getSortLetters());
        } else {
            viewHolder.catalogText.setVisibility(View.GONE);
        }

        viewHolder.tvTitle.setText(this.list.get(position).getName());
        // A new listener is attached on every bind, so a recycled row reports the position it
        // shows now, not the one it was created for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null)
                    listener.onAreaSelected(list.get(position));
            }
        });

        return convertView;

    }

    public int getSectionForPosition(int position) {
        // Returns the uppercased first char's code, e.g. "B..." gives 66. An empty sortLetters throws.
        return list.get(position).getSortLetters().toUpperCase().charAt(0);
    }

    /**
     * Scans from the start and returns the first index whose uppercased first sort letter has the
     * given char code, or -1 if no item matches. It runs once per bound row.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    private String toSectionLetter(String name) {
        String letters = name.trim().substring(0, 1).toUpperCase();
        if (!letters.matches("[A-Z]")) {
            letters = "#";
        }
        return letters;
    }

    private static final class ViewHolder {
        TextView catalogText;
        TextView tvTitle;
        View view;
    }

    public interface OnAreaSelectListener {
        void onAreaSelected(AreaItem item);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Returns an empty string for an empty list instead of indexing into it.
     */
    public String getSectionLetter(int position) {
        return (list.size() == 0)?"":list.get(position).getSortLetters();
    }
}
