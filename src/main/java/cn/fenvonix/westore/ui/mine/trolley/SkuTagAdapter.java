/*
 * Shows an array of SKU tag strings as clickable text views and tracks one checked position among
 * them. getView inflates each tag once and keeps it in itemViews by position. It colors a tag red
 * when checked, black when selectable and grey when absent from selectableItems. The adapter
 * handles every click itself: onClick walks the cached views, toggles the pressed tag, repaints
 * the rest and reports the new choice to the OnSkuCheckListener, or -1 with null on deselection.
 * setData and setSelectAbleData swap the arrays and redraw through notifyDataSetChanged.
 */
package cn.fenvonix.westore.ui.mine.trolley;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenvonix.westore.R;

import java.util.ArrayList;
import java.util.List;

public class SkuTagAdapter extends BaseAdapter implements View.OnClickListener {
    public Context mContext;
    public String[] items;
    public String[] selectableItems;
    /**
     * Index into items of the checked tag, or -1 when none; getView and onClick can both reset it
     * to -1.
     */
    public int checkedPosition;
    /**
     * Views cached by position and reused instead of the supplied convertView; onClick repaints
     * through them, so a position has a view only after getView has run for it.
     */
    public List<TextView> itemViews = new ArrayList<>();

    public OnSkuCheckListener listener;

    public SkuTagAdapter(Context context, int checked) {
        mContext = context;
        checkedPosition = checked;
    }

    public interface OnSkuCheckListener {
        void onSkuChecked(int position, String sku);
    }

    public void setListener(OnSkuCheckListener listener) {
        this.listener = listener;
    }

    /**
     * A tag is selectable only if it equals an entry of selectableItems; with a null or empty
     * selectableItems or a null tag, every tag counts as unselectable and is drawn grey.
     */
    private boolean isSelectable(String sku) {
        if (selectableItems != null && selectableItems.length > 0 && sku != null) {
            for (String selectable : selectableItems) {
                if (sku.equals(selectable)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Requires checkedPosition to be a valid index; after a deselection it is -1 and the array
     * access throws ArrayIndexOutOfBoundsException.
     */
    public String getCheckedData() {
        return items[checkedPosition];
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.length;
    }

    public String[] getData() {
        return this.items;
    }

    @Override
    public Object getItem(int position) {
        return (items == null || position >= items.length) ? null : items[position];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View convertView;
        if (itemViews.size() <= position) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sku_tag, null);

            // Fixes the row height at 32 density-independent pixels, e.g. 64 px on a screen with
            // density 2.0.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, (int) (32 * mContext.getResources().getDisplayMetrics().density));
            convertView.setLayoutParams(params);

            itemViews.add(position, (TextView) convertView);
            // The position tag tells onClick which tag was pressed, since one listener serves all
            // views.
            convertView.setTag(position);
            convertView.setOnClickListener(this);
        } else {
            convertView = itemViews.get(position);
        }

        ((TextView) convertView).setText(items[position]);
        String sku = items[position];

        if (isSelectable(sku)) {
            if (checkedPosition == position) {
                convertView.setBackgroundResource(R.drawable.bt_colorcode_selected);
                ((TextView) convertView).setTextColor(mContext.getResources().getColor(R.color.text_th_red));
            } else {
                convertView.setBackgroundResource(R.drawable.bt_grey_default);
                ((TextView) convertView).setTextColor(mContext.getResources().getColor(R.color.text_th_balck));
            }
        } else {
            // A checked tag that is no longer selectable loses the check silently, without a
            // listener call.
            if (checkedPosition == position) {
                checkedPosition = -1;
            }
            convertView.setBackgroundResource(R.drawable.bt_grey_default);
            ((TextView) convertView).setTextColor(mContext.getResources().getColor(R.color.text_th_grey));
        }

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        int clickPosition = (Integer) view.getTag();
        // Only positions that have both a cached view and data are repainted.
        for (int i = 0; i < itemViews.size() && i < getCount(); i++) {

            boolean canClick = isSelectable(items[i]);

            if (clickPosition == i) {
                // Pressing an unselectable tag changes nothing, checkedPosition included.
                if (!canClick) continue;

                if (checkedPosition != i) {
                    itemViews.get(i).setBackgroundResource(R.drawable.bt_colorcode_selected);
                    itemViews.get(i).setTextColor(mContext.getResources().getColor(R.color.text_th_red));
                    checkedPosition = i;

                    if (listener != null) {
                        listener.onSkuChecked(i, items[i]);
                    }
                } else {
                    itemViews.get(i).setBackgroundResource(R.drawable.bt_grey_default);
                    itemViews.get(i).setTextColor(mContext.getResources().getColor(R.color.text_th_balck));
                    checkedPosition = -1;

                    if (listener != null) {
                        listener.onSkuChecked(-1, null);
                    }
                }
            } else {

                if (canClick) {
                    // Positions before the pressed one are visited while checkedPosition still
                    // holds the old choice, so they stay red only if the press was on an
                    // unselectable tag; later positions see the updated value. E.g. checked 0,
                    // press 2: position 0 turns black, then 2 turns red.
                    if (checkedPosition == i && (clickPosition < i || !isSelectable(items[clickPosition]))) {
                        itemViews.get(i).setBackgroundResource(R.drawable.bt_colorcode_selected);
                        itemViews.get(i).setTextColor(mContext.getResources().getColor(R.color.text_th_red));
                    } else {
                        itemViews.get(i).setBackgroundResource(R.drawable.bt_grey_default);
                        itemViews.get(i).setTextColor(mContext.getResources().getColor(R.color.text_th_balck));
                    }
                } else {
                    itemViews.get(i).setBackgroundResource(R.drawable.bt_grey_default);
                    itemViews.get(i).setTextColor(mContext.getResources().getColor(R.color.text_th_grey));
                }

            }

        }
    }

    public void setCheckedPosition(int position) {
        checkedPosition = position;
    }

    /**
     * Cached views stay in itemViews and show the new items by position.
     */
    public void setData(String[] data) {
        items = data;
        notifyDataSetChanged();
    }

    public void setSelectAbleData(String[] selectableTagStrings) {
        selectableItems = selectableTagStrings;
        notifyDataSetChanged();
    }
}
