/*
 * Adapter for search tag cells that keeps a list of ContentValues, which setData replaces and
 * clearData empties, each followed by notifyDataSetChanged. getView inflates the tag layout only
 * when no view is recycled. It then stores a holder with the tag's TextView as the view's tag so a
 * reused view can be matched to it.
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
 *  搜索 tag 适配器
 */
public class SearchTagAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Created empty in the constructor, so the other methods can clear and fill it without first
     * creating it.
     */
    private List<ContentValues> mSearchTagDatas;

    public SearchTagAdapter(Context context) {
        mContext = context;
        mSearchTagDatas = new ArrayList<ContentValues>();
    }

    // 清楚所有数据
    public void clearData() {
        if (mSearchTagDatas != null) {
            mSearchTagDatas.clear();
        }

        notifyDataSetChanged();
    }

    /**
     * A null list leaves the adapter empty, since the old entries are cleared before the null
     * check.
     */
    public void setData(List<ContentValues> tagDatas) {
        mSearchTagDatas.clear();
        if (tagDatas != null) {
            mSearchTagDatas.addAll(tagDatas);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return 10;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or beyond the stored data give null rather than an exception.
        return mSearchTagDatas != null && position < mSearchTagDatas.size() ? mSearchTagDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.listview_item_search_tag, null);

            Viewholder viewholder = new Viewholder();
            viewholder.content = (TextView) convertView.findViewById(R.id.category_tag_content);
            convertView.setTag(viewholder);
        } else {
            // A recycled view already carries its holder from the branch above, so nothing is
            // inflated again.
            Viewholder viewholder = (Viewholder) convertView.getTag();
        }
        return convertView;
    }
    class Viewholder {
        TextView content;
    }
}
