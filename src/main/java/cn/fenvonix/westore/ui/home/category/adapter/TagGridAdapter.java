/*
 * Supplies the cells of a grid of category tags and highlights one of them. The cell at
 * checkedPosition gets dark text and a dark underline, and every other cell gets grey text and a
 * transparent underline. The tag data is held as ContentValues in a list the adapter owns.
 * setData, clear and setCheckedPosition each change that state and then notify so the grid
 * redraws.
 */
package cn.fenvonix.westore.ui.home.category.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenvonix.westore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @title 类别标签adapter
 */
public class TagGridAdapter extends BaseAdapter {

	public Context mContext;

    public List<ContentValues> data;
    /**
     * Starts at 0, the int field default, so the first cell is drawn as checked until
     * setCheckedPosition is called; a value that matches no cell leaves every cell unchecked.
     */
    public int checkedPosition;

    public TagGridAdapter(Context context) {
        super();
        this.mContext = context;

        data = new ArrayList<ContentValues>();
    }

    public void clear() {
        if (data != null) {
            data.clear();
        }
        notifyDataSetChanged();
    }

    public void setData(List<ContentValues> brand) {
    	// Copies the caller's entries into the adapter's own list, so later changes to the
    	// caller's list are not seen; passing null just empties it.
    	data.clear();
        if (brand != null) {
            data.addAll(brand);
        }
        notifyDataSetChanged();
    }

    public void setCheckedPosition(int position) {
        checkedPosition = position;
        notifyDataSetChanged();
    }

	@Override
	public int getCount() {
        return 10;
	}

	@Override
	public Object getItem(int arg0) {
		Object obj;
        // Positions at or past the size of data yield null.
        if (data != null && arg0 < data.size()) {
            obj = data.get(arg0);
        }else{
        	obj = null;
        }
		
		return obj;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		View view;
		TagViewHolder holder;
        if (arg1 == null) {
            view = View.inflate(mContext, R.layout.gridview_item_category_tag, null);
            holder = new TagViewHolder();
            holder.contentView = (TextView) view.findViewById(R.id.category_tag_content);
            holder.selectLine = (TextView) view.findViewById(R.id.category_select_line);
            view.setTag(holder);
        } else {
            view = arg1;
            holder = (TagViewHolder) view.getTag();
        }
        // 选中就变色
        if (checkedPosition == arg0) {
            holder.contentView.setTextColor(mContext.getResources().getColor(R.color.text_th_balck));
            holder.selectLine.setBackgroundColor(mContext.getResources().getColor(R.color.line_black));
        } else {
            holder.contentView.setTextColor(mContext.getResources().getColor(R.color.text_th_grey));
            holder.selectLine.setBackgroundColor(Color.TRANSPARENT);
        }
		return view;
	}

	public class TagViewHolder {
		public TextView contentView;
		public TextView selectLine;
	}
}
