/*
 * Binds a list of consignee address items to list rows, inflating item_addr only when no recycled
 * row is given and caching the row's child views in a holder kept as the view's tag. getView reads
 * the item at the position, joins its address parts into one line, and hides the divider on the
 * last row. The list is kept by reference, so later changes to it show only after the adapter is
 * told to refresh.
 */
package cn.fenvonix.westore.ui.home.sendhome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.mine.ListConsigneeAddressEntity;

import java.util.List;

public class ConsigneeAddressAdapter extends BaseAdapter {

    public List<ListConsigneeAddressEntity.ConsigneeAddressItem> mDataList;
    public Context mContext;

    public ConsigneeAddressAdapter(Context context, List<ListConsigneeAddressEntity.ConsigneeAddressItem> dataList) {
        this.mDataList = dataList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list widget asks for no views at all.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConsigneeAddressViewHolder holder;
        // A recycled row already carries its holder in the tag, so the child lookups run once per
        // inflated view rather than once per bind.
        if (convertView == null) {
            // Inflating with a null parent means the root's layout parameters from item_addr are
            // not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_addr, null);
            holder = new ConsigneeAddressViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ConsigneeAddressViewHolder) convertView.getTag();
        }

        // Each part turns null or empty into "", so the joined line never shows "null"; e.g.
        // province "A", city null, area "B", no street or detail gives "AB", with no separators.
        String province = TextUtils.isEmpty(mDataList.get(position).getProvince()) ? "" : mDataList.get(position).getProvince();
        String city = TextUtils.isEmpty(mDataList.get(position).getCity()) ? "" : mDataList.get(position).getCity();
        String area = TextUtils.isEmpty(mDataList.get(position).getArea()) ? "" : mDataList.get(position).getArea();
        String street = TextUtils.isEmpty(mDataList.get(position).getStreet()) ? "" : mDataList.get(position).getStreet();
        String detail = TextUtils.isEmpty(mDataList.get(position).getDetail_address()) ? "" : mDataList.get(position).getDetail_address();
        holder.tv_name.setText(mDataList.get(position).getConsignee_name());
        holder.phoneText.setText(mDataList.get(position).getMobile_phone_number());
        holder.addressText.setText(province + city + area + street + detail);
        // The else branch is needed because a recycled view may come from the former last row with
        // its divider already gone.
        if (position == mDataList.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public static class ConsigneeAddressViewHolder {
        public TextView tv_name;
        public TextView phoneText;
        public TextView addressText;
        public View divider;

        /**
         * The four ids must exist in item_addr, otherwise the matching field stays null and
         * binding fails.
         */
        public ConsigneeAddressViewHolder(View convertView) {
            tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            phoneText = (TextView) convertView.findViewById(R.id.tv_tel);
            addressText = (TextView) convertView.findViewById(R.id.tv_addr);
            divider = convertView.findViewById(R.id.line_1);
        }
    }
}
