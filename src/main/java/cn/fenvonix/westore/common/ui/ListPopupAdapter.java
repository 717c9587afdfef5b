/*
 * Supplies the rows for a single-choice popup list. Each row shows a title taken from a point,
 * city or district entity, plus a checkbox that marks the current selection. A tap on a row with
 * the id popup_get_item stores that row's position as the selection and redraws the list. About
 * 300 ms later it calls the confirm listener, which reads the choice back through getSelectedItem
 * and getSelectedIndex. selectedIndex is the state shared by getView, onClick and getSelectedItem.
 */
package cn.fenvonix.westore.common.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.order.GetAddressListEntity;

import java.util.ArrayList;

public class ListPopupAdapter<T> extends BaseAdapter implements View.OnClickListener {
    private ArrayList items;
    private Activity mContext;
    private int selectedIndex = 0;
    private OnConfirmListener confirmListener;

    public ListPopupAdapter(Activity context, int selectedIndex) {
        mContext = context;
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * If the stored index is past the end of the list, it is reset to 0 and kept, so
     * getSelectedIndex then agrees with the item returned. Returns null when no items are set or
     * the list is empty.
     */
    public Object getSelectedItem() {
        Object item = null;
        if (null != items && !items.isEmpty()) {
            if (selectedIndex >= items.size()) {
                selectedIndex = 0;
            }
            item = items.get(selectedIndex);
        }
        return item;
    }

    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public int getCount() {
        int ret = 0;
        if (null != items) {
            ret = items.size();
        }

        return ret;
    }

    @Override
    public Object getItem(int position) {
        // With no items this returns an empty string instead of null, so getView matches none of
        // the entity types and the title stays empty.
        if (null != items) {
            return items.get(position);
        }
        return "";
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    private class ViewHolder {
        private TextView titleView;
        private CheckBox checkBox;
    }

    /**
     * One holder is shared by every row, and its fields are reassigned on each getView call, so it
     * only refers to the views of the row being bound at that moment.
     */
    ViewHolder holder = new ViewHolder();

    @Override
    public View getView(int position, View converView, ViewGroup viewgroup) {
        View ret = null;
        if (null == converView) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            ret = inflater.inflate(R.layout.listview_popup_item, null);
        } else {
            ret = converView;
        }
        // The title depends on the item's runtime type: a point gives its type name, a city its
        // city name, an area its district name. Any other type leaves the title empty.
        Object code = getItem(position);
        String title = "";
        if (code instanceof GetAddressListEntity.PointEntity) {
            GetAddressListEntity.PointEntity temp = (GetAddressListEntity.PointEntity) code;
            title = temp.getPoint_type_name();
        }

        if (code instanceof GetAddressListEntity.CityEntity) {
            GetAddressListEntity.CityEntity temp = (GetAddressListEntity.CityEntity) code;
            title = temp.getCity_name();
        }

        if (code instanceof GetAddressListEntity.AreEntity) {
            GetAddressListEntity.AreEntity temp = (GetAddressListEntity.AreEntity) code;
            title = temp.getDistrict_name();
        }

        holder.titleView = (TextView) ret.findViewById(R.id.list_popup_title);
        holder.titleView.setText(title);

        holder.checkBox = (CheckBox) ret.findViewById(R.id.list_popup_check);
        if (selectedIndex == position) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // The row position is stored as the view's tag so that onClick can tell which row was
        // tapped.
        ret.setTag(Integer.valueOf(position));
        ret.setOnClickListener(this);
        return ret;
    }

    /**
     * Replaces the list by reference and keeps selectedIndex. If the new list is shorter,
     * getSelectedItem pulls the index back to 0.
     */
    public void setItems(ArrayList list) {
        items = list;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        int position = (Integer) view.getTag();
        switch (id) {
            case R.id.popup_get_item:
                // Both the selection change and the redraw happen at once, so the check mark moves
                // before the listener is called.
                selectedIndex = position;
                notifyDataSetChanged();
                // The confirm listener runs 300 ms after the tap rather than immediately, so the
                // redrawn check mark can show first.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != confirmListener) {
                            confirmListener.onConfirm();
                        }

                    }
                }, 300);
                break;
            default:
                break;
        }

    }

}
