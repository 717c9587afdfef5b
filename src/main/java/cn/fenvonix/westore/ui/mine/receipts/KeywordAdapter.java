/*
 * Backs the keyword list under the company name field, but reports zero items, so the list draws
 * no rows; getView reuses a recycled TextView or builds one with the activity as context.
 */
package cn.fenvonix.westore.ui.mine.receipts;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class KeywordAdapter extends BaseAdapter {

    public final ReceiptsInfoActivity activity;

    public KeywordAdapter(ReceiptsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        // A null convertView means nothing is available to recycle, so a new TextView is made; a
        // non-null one must already be a TextView, or the cast fails.
        if (view == null) {
            view = new TextView(activity);
        }
        return view;
    }
}
