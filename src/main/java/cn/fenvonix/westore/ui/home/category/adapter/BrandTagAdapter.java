/*
 * Shows an array of tag strings as tappable text tags, drawing the checked position with a
 * selected background and red text. Each position gets one inflated TextView that is cached in
 * mTagBus and returned on every later call, so the recycled convertView is not used. A tap
 * restyles every cached tag directly, stores the new checked position and reports the index and
 * string to the listener.
 */
package cn.fenvonix.westore.ui.home.category.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenvonix.westore.R;

import java.util.ArrayList;
import java.util.List;

public class BrandTagAdapter extends BaseAdapter implements View.OnClickListener {
	private Context mContext;
	/**
	 * Cached tag views indexed by position; each view carries its own position as its view tag so
	 * onClick can find it.
	 */
	private List<TextView> mTagBus = new ArrayList<TextView>();
	private String[] mBrandDatas;
	/**
	 * Index of the checked tag, taken from the constructor and then updated by taps or
	 * setCheckedPosition.
	 */
	private int mCheckedPosition;
	private OnSelectItemChangeListener mSelectItemChangeListener;

	public void setmSelectItemChangeListener(OnSelectItemChangeListener mSelectItemChangeListener) {
		this.mSelectItemChangeListener = mSelectItemChangeListener;
	}

	public BrandTagAdapter(Context mContext, int mCheckedPosition) {
		super();
		this.mContext = mContext;
		this.mCheckedPosition = mCheckedPosition;
	}

	public void setData(String[] mBrandDatas) {
		this.mBrandDatas = mBrandDatas;
		notifyDataSetChanged();
	}

	public String[] getData(){
		return mBrandDatas;
	}
	@Override
	public int getCount() {
		return mBrandDatas != null ? mBrandDatas.length : 0;
	}

	@Override
	public Object getItem(int position) {

		return mBrandDatas != null && position < mBrandDatas.length ? mBrandDatas[position] : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textTag;
		// A view is inflated only the first time a position is shown; later calls reuse the cached
		// one and only restyle and relabel it.
		if (mTagBus.size() <= position) {
			textTag = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_sku_tag, null);
			mTagBus.add(position, textTag);
			textTag.setTag(position);
			textTag.setOnClickListener(this);
		}
		textTag = mTagBus.get(position);
		if (mCheckedPosition == position) {
			textTag.setBackgroundResource(R.drawable.eidt_selected);
			textTag.setTextColor(mContext.getResources().getColor(R.color.text_th_red));
		} else {
			textTag.setBackgroundResource(R.drawable.search_tag_default);
			textTag.setTextColor(mContext.getResources().getColor(R.color.text_th_balck));
		}
		textTag.setText((String) getItem(position));
		return textTag;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// Restyles the cached views directly instead of calling notifyDataSetChanged, so only tags
		// already created by getView change look.
		int position = (Integer) v.getTag();
		for (int i = 0; i < mTagBus.size(); i++) {
			if (position == i) {
				mTagBus.get(i).setBackgroundResource(R.drawable.eidt_selected);
				mTagBus.get(i).setTextColor(mContext.getResources().getColor(R.color.text_th_red));
				mCheckedPosition = i;
				if (mSelectItemChangeListener != null) {
					mSelectItemChangeListener.onSelectItemChanged(i, mBrandDatas[i]);
				}

			} else {
				mTagBus.get(i).setBackgroundResource(R.drawable.search_tag_default);
				mTagBus.get(i).setTextColor(mContext.getResources().getColor(R.color.text_th_balck));
			}
		}
	}

	public int getCheckedPosition() {
		return mCheckedPosition;
	}

	public void setCheckedPosition(int mCheckedPosition) {
		// Does not redraw; the new position shows on the next getView.
		this.mCheckedPosition = mCheckedPosition;
	}

	public String getCheckedData(){
		// Requires data to be set and the checked position to lie inside the array.
		return mBrandDatas[mCheckedPosition];
	}
	public interface OnSelectItemChangeListener {
		public void onSelectItemChanged(int position, String tagName);
	}
}
