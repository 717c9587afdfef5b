/*
 * Backs the list of suggested search keywords built from SearchKeyListEntity.SearchKey items.
 * setData copies a new list in place of the old one, clearData empties it, and both call
 * notifyDataSetChanged so the list refreshes. Each row shows the key's word and a count line
 * formatted from the search_key_num string resource. Its two TextViews are cached in a holder kept
 * on the recycled view.
 */
package cn.fenvonix.westore.ui.home.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.search.SearchKeyListEntity;

import java.util.ArrayList;
import java.util.List;

/***
 *  搜索关键词列表 适配器
 */
public class SearchKeywordAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Created empty in the constructor and only cleared or refilled afterwards, so the caller's
     * list is copied in, not kept.
     */
    private List<SearchKeyListEntity.SearchKey> mSearchKeywordDatas;

    public SearchKeywordAdapter(Context context) {
        mContext = context;
        mSearchKeywordDatas = new ArrayList<SearchKeyListEntity.SearchKey>();
    }

    // 清楚所有数据
    public void clearData() {
        if (mSearchKeywordDatas != null) {
            mSearchKeywordDatas.clear();
        }

        notifyDataSetChanged();
    }

    /**
     * A null argument leaves the adapter empty rather than throwing, since the clear happens
     * before the null check.
     */
    public void setData(List<SearchKeyListEntity.SearchKey> datas) {
        mSearchKeywordDatas.clear();
        if (datas != null) {
            mSearchKeywordDatas.addAll(datas);
        }

        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return mSearchKeywordDatas != null ? mSearchKeywordDatas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end of the data give null.
        return mSearchKeywordDatas != null && position < mSearchKeywordDatas.size() ? mSearchKeywordDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder viewholder;
        if (convertView == null) {
            // Inflation and findViewById run only when no view is recycled; reused rows get their
            // TextViews back from the tag set below.
            convertView = View.inflate(mContext, R.layout.listview_item_search_keyword, null);
            viewholder = new Viewholder();
            viewholder.mContentTexView = (TextView) convertView.findViewById(R.id.search_keyword);
            viewholder.mNumTextView = (TextView) convertView.findViewById(R.id.search_num);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }

        SearchKeyListEntity.SearchKey searchData = (SearchKeyListEntity.SearchKey) getItem(position);
        viewholder.mContentTexView.setText(searchData.getWord());
        // The key's getCount() value is the format argument of search_key_num, so that resource's
        // placeholder decides how the number is shown.
        viewholder.mNumTextView.setText(mContext.getResources().getString(R.string.search_key_num, searchData.getCount()));

        return convertView;
    }

    class Viewholder {
        TextView mContentTexView;
        
        TextView mNumTextView;
    }
}
