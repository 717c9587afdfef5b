/*
 * Binds a list of address entries into rows that show point name, address and phone, with a
 * checkbox marking one chosen row. The chosen index is held in selectedPosition, and every change
 * to it or to the list calls notifyDataSetChanged so the rows redraw their checkboxes. A tap on a
 * row whose view id is get_goods_item reads the row index from the view tag, stores it, passes it
 * to the optional item listener and redraws. setAddresses keeps the selection only while it still
 * fits the new list, and getSelectedAddress turns the index back into an entry.
 */
package cn.fenvonix.westore.ui.mine.order;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.order.GetAddressListEntity.AddressEntity;

import java.util.ArrayList;

/**
 * 地址list的adapter
 */
public class GetGoodsAdapter extends BaseAdapter implements View.OnClickListener {
    public Activity mContext;

    /**
     * Index into addresses of the checked row; it starts at 0 unless the constructor is given
     * another index.
     */
    public int selectedPosition = 0;
    public AdapterView.OnItemClickListener itemClickListener;

    public ArrayList<AddressEntity> addresses;
    /**
     * A single holder shared by all rows: getView refills its four fields on each call, so after
     * binding they point at the views of the last bound row.
     */
    public ViewHolder holder = new ViewHolder();

    public GetGoodsAdapter(Activity context, int selectedIndex) {
        mContext = context;
        selectedPosition = selectedIndex;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public AddressEntity getSelectedAddress() {
        // Returns null when no list has been set or the index is past its end, e.g. a selection of
        // 2 with two addresses.
        return (addresses != null && addresses.size() > selectedPosition)
                ? addresses.get(selectedPosition) : null;
    }

    @Override
    public int getCount() {

        return addresses != null ? addresses.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        // Expects addresses to be set; getView only reaches this when getCount is above zero,
        // which needs a non-null list.
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Recycled rows are reused as they are; a new row is inflated without a parent.
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_get_goods, null);
        }
        holder.titleView = (TextView) view.findViewById(R.id.get_goods_item_title);
        holder.detailView = (TextView) view
                .findViewById(R.id.get_goods_item_detail_con);
        holder.phoneView = (TextView) view.findViewById(R.id.get_goods_item_phone);
        holder.checkBox = (CheckBox) view.findViewById(R.id.get_goods_check);

        AddressEntity entity = (AddressEntity) getItem(position);
        if (entity != null) {
            // Null fields show as empty text, and the address and phone are prefixed with their
            // label strings.
            holder.titleView.setText(entity.getPoint_name() == null ? "" : entity
                    .getPoint_name());
            holder.detailView.setText(mContext.getString(R.string.address) +
                    (entity.getAddress() == null ? "" : entity.getAddress()));
            holder.phoneView.setText(mContext.getString(R.string.phone) + (entity.getContact_tel()
                    == null ? "" : entity.getContact_tel()));
        }
        if (selectedPosition == position) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // The tag carries the row index that onClick reads back, so a recycled view always reports
        // the row it currently shows.
        view.setTag(position);
        view.setOnClickListener(this);
        return view;
    }


    public void setAddresses(ArrayList<AddressEntity> addresses) {

        if (addresses != null) {
            this.addresses = addresses;
            // A null list is ignored and the old one kept. An index outside the new range falls
            // back to 0: a selection of 3 with a new list of two entries becomes 0.
            selectedPosition = selectedPosition >= addresses.size() ? 0 : selectedPosition;
            notifyDataSetChanged();
        }

    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


    public class ViewHolder {
        public TextView titleView;
        public TextView detailView;
        public TextView phoneView;
        public CheckBox checkBox;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        int position = (Integer) v.getTag();
        switch (vId) {
            // Only clicks on a view with this id select a row; the listener receives null for
            // parent and view, and the index as both position and id.
            case R.id.get_goods_item: {

                selectedPosition = position;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(null, null, selectedPosition, selectedPosition);
                }
                notifyDataSetChanged();
            }
            break;

            default:
                break;

        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
