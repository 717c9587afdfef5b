/*
 * Shows each string as a centered TextView cell and reuses recycled TextViews. The cell at
 * `selected` is coloured orange and the rest light grey; setSelected moves the mark and redraws
 * the grid.
 */
package thp.csii.com.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** Grid of the card backgrounds to choose from (ChooseBgActivity); the chosen one is marked. */
public class Bg_Grid_Adapter extends BaseAdapter {
    public final Context context;
    public final String[] items;
    /**
     * -1 matches no position, so at first nothing is marked.
     */
    public int selected = -1;

    public Bg_Grid_Adapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null array gives an empty grid; getItem and getView index items directly, so they rely
        // on positions below getCount.
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused cell gets both its text and its colour set again, so no stale mark survives
        // recycling.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(120);
        view.setText(items[position]);
        view.setBackgroundColor(position == selected ? Color.parseColor("#FF7043") : Color.parseColor("#EEEEEE"));
        return view;
    }
}
