/*
 * Draws a row of category tag cells in which the checked position gets dark text and a black
 * underline, and every other cell grey text and a transparent underline. Tag data is held as
 * ContentValues and replaced through setData or clearData, and setCheckedPosition redraws at once
 * so the highlight follows the new position.
 */
package cn.fenvonix.westore.ui.home.category.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenvonix.westore.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryTagAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Owned by the adapter; setData copies entries in, and null input leaves it empty.
	 */
	private List<ContentValues> mSearchTagDatas;
	private int mCheckedPosition;

	public void setCheckedPosition(int mCheckedPosition) {
		this.mCheckedPosition = mCheckedPosition;
		notifyDataSetChanged();
	}

	public CategoryTagAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		mSearchTagDatas = new ArrayList<ContentValues>();
	}

	public void clearData() {
		if (mSearchTagDatas != null) {
			mSearchTagDatas.clear();
		}
		notifyDataSetChanged();
	}

	public void setData(List<ContentValues> datas) {
		mSearchTagDatas.clear();
		if (datas != null) {
			mSearchTagDatas.addAll(datas);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Reports ten cells whatever the data size, so getItem returns null for positions past the
		// stored tags.
		return 10;
	}

	@Override
	public Object getItem(int position) {

		return mSearchTagDatas != null && position < mSearchTagDatas.size() ? mSearchTagDatas.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Viewholder viewholder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.gridview_item_category_tag, null);
			viewholder = new Viewholder();
			viewholder.mContentText = (TextView) convertView.findViewById(R.id.category_tag_content);
			viewholder.mLineText = (TextView) convertView.findViewById(R.id.category_select_line);
			convertView.setTag(viewholder);
		} else {
			viewholder = (Viewholder) convertView.getTag();
		}

		// Only the text colour and the underline colour are set per position.
		if (mCheckedPosition == position) {
			viewholder.mContentText.setTextColor(mContext.getResources().getColor(R.color.text_th_balck));
			viewholder.mLineText.setBackgroundColor(mContext.getResources().getColor(R.color.line_black));
		} else {
			viewholder.mContentText.setTextColor(mContext.getResources().getColor(R.color.text_th_grey));
			viewholder.mLineText.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
		}
		return convertView;
	}

	class Viewholder {
		TextView mContentText;
		TextView mLineText;
	}

}
