/*
 * Shows a list of strings as white, right-aligned TextViews that are built in code rather than
 * inflated from a layout. The list is kept by reference, so after the caller changes it,
 * notifyDataSetChanged must be called for the rows to follow.
 */
package cn.fenvonix.westore.ui.home.lottery.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class StringListAdapter extends BaseAdapter {

    public Context mContext;
    public List<String> mDataList;

    public StringListAdapter(Context context, List<String> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A new TextView is built only when no row is passed in. The holder styles it once, and
        // recycled rows keep that colour and gravity.
        if (view == null) {
            view = new TextView(mContext);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // When the list is empty no text is set, and the view keeps whatever text it had.
        if (holder != null && mDataList != null && mDataList.size() > 0) {
            holder.textView.setText(mDataList.get(i));
        }

        return view;
    }

    public class ViewHolder {
        public TextView textView;

        public ViewHolder(View convertView) {
            textView = (TextView) convertView;
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.RIGHT);
        }
    }
}
