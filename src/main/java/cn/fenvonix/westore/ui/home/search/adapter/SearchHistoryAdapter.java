/*
 * Backs a list of search-history rows held as ContentValues: setData replaces the whole list with
 * a copy of the given entries, and clearData empties it. Each then calls notifyDataSetChanged so
 * the attached list redraws. getView inflates the row layout only when no view is recycled, caches
 * its TextView in a holder stored as the view's tag, and fills it with the entry's "keyword"
 * value.
 */
package cn.fenvonix.westore.ui.home.search.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenvonix.westore.R;

import java.util.ArrayList;
import java.util.List;

/***
 *  搜索历史页面 适配器
 */
public class SearchHistoryAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Created empty in the constructor and afterwards only cleared or refilled, so callers' lists
     * are copied in rather than kept.
     */
    private List<ContentValues> mSearchHistoryDatas;

    public SearchHistoryAdapter(Context context) {
        mContext = context;
        mSearchHistoryDatas = new ArrayList<ContentValues>();
    }

    // 清楚所有数据
    public void clearData() {
        if (mSearchHistoryDatas != null) {
            mSearchHistoryDatas.clear();
        }

        notifyDataSetChanged();
    }

    /**
     * A null argument leaves the adapter empty, because the clear runs before the null check.
     */
    public void setData(List<ContentValues> datas) {
        mSearchHistoryDatas.clear();
        if (datas != null) {
            mSearchHistoryDatas.addAll(datas);
        }

        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return mSearchHistoryDatas != null ? mSearchHistoryDatas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end of the list give null instead of throwing.
        return mSearchHistoryDatas != null && position < mSearchHistoryDatas.size() ? mSearchHistoryDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder viewholder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.listview_item_search_history, null);
            viewholder = new Viewholder();
            viewholder.content = (TextView) convertView.findViewById(R.id.search_history_content);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }

        ContentValues searchData = (ContentValues) getItem(position);
        // The value under "keyword" is cast to String, so each entry must store it as a String.
        viewholder.content.setText((String) searchData.get("keyword"));

        return convertView;
    }

    class Viewholder {
        TextView content;
    }
}
