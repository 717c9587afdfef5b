/*
 * Lists address search matches, showing each match's area as the main line and its province, city,
 * county and street joined as a hint beneath. The four constructors combine an optional initial
 * list with a flag that hides the merchant-name view on every row. setDataList swaps the list and
 * refreshes the widget. Row views are inflated only when none is recycled, and their child views
 * are cached in a holder stored as the view's tag.
 */
package cn.fenvonix.westore.ui.home.sendhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.search_address.Match;

import java.util.List;

public class SearchAddressAdapter extends BaseAdapter {

    public Context mContext;
    public LayoutInflater mLayoutInflater;
    public List<? extends Match> mDataList;
    /**
     * Set only through a constructor; when true, every row hides its merchant-name view.
     */
    public boolean hideMerchantName = false;

    public SearchAddressAdapter(Context context) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    public SearchAddressAdapter(Context context, boolean hide) {
        this.mContext = context;
        this.hideMerchantName = hide;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    public SearchAddressAdapter(Context context, List<? extends Match> dataList) {
        this.mDataList = dataList;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    public SearchAddressAdapter(Context context, List<? extends Match> dataList, boolean hide) {
        this.hideMerchantName = hide;
        this.mDataList = dataList;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // An adapter built without a list shows no rows until setDataList supplies one.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Item lookup through the adapter yields null, so the Match for a row is reachable only
        // through mDataList by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchAddressViewHolder holder;
        if (convertView == null) {
            // The null root with attachToRoot false returns the inflated row unattached.
            convertView = mLayoutInflater.inflate(R.layout.listview_item_search_address, null, false);
            holder = new SearchAddressViewHolder();
            holder.addressText = (TextView) convertView.findViewById(R.id.address);
            holder.hintText = (TextView) convertView.findViewById(R.id.hint);
            holder.merchantNameText = (TextView) convertView.findViewById(R.id.merchant_name);
            convertView.setTag(holder);
        } else {
            holder = (SearchAddressViewHolder) convertView.getTag();
        }
        final Match item = mDataList.get(position);
        holder.addressText.setText(item.getArea());
        // The four parts are joined exactly as returned, with no separator and no empty-value
        // substitution.
        holder.hintText.setText(item.getProvince() + item.getCity() + item.getCounty() + item.getStreet());
        // Both branches are needed because a recycled row keeps the visibility set by its earlier
        // bind.
        if (hideMerchantName) {
            holder.merchantNameText.setVisibility(View.GONE);
        } else {
            holder.merchantNameText.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public static class SearchAddressViewHolder {
        public TextView addressText;
        public TextView hintText;
        public TextView merchantNameText;

        private SearchAddressViewHolder() {
        }
    }

    /**
     * Replaces the list reference and notifies the widget so getCount and getView read the new
     * list; unlike the constructors, this accepts only a List of Match, not of a subtype.
     */
    public void setDataList(List<Match> dataList) {
        this.mDataList = dataList;
        notifyDataSetChanged();
    }

}
