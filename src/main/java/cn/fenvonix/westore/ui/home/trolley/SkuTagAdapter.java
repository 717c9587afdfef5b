/*
 * Shows SKU option labels as tappable tags and tracks one checked position, where -1 means none.
 * setData supplies the labels and setSelectAbleData the subset that can be picked. getView builds
 * one TextView per position, keeps it in mTextViewTags with its position as tag and this adapter
 * as click handler, and styles it from the checked position and selectability. onClick toggles the
 * tapped tag when it is selectable, restyles the cached tags and reports the change through
 * OnSelectItemChangeListener.
 */
package cn.fenvonix.westore.ui.home.trolley;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenvonix.westore.R;

import java.util.ArrayList;
import java.util.List;

public class SkuTagAdapter extends BaseAdapter implements  View.OnClickListener     {
	public interface OnSelectItemChangeListener {
		/**
		 * Receives the new checked index and its label, or -1 and null when a tag is unchecked.
		 */
		public void onSelectItemChanged(int mCheckPosition, String checkStr);
	}

	private Context mContext;
	private String[] mSKUDatas;
	/**
	 * The constructor's value is taken as is; getView resets it to -1 if that label turns out not
	 * to be selectable.
	 */
	private int mCheckedPosition = -1;
	//保存所有TEXTVIEW对象
	private List<TextView> mTextViewTags = new ArrayList<TextView>();
	private String[] mSelectAbleDatas;
	private OnSelectItemChangeListener mSelectItemChangeListener;
	

	public SkuTagAdapter(Context context, int checkposition) {
		mContext = context;
		mCheckedPosition = checkposition;
	}

	public void setmSelectItemChangeListener(
			OnSelectItemChangeListener mSelectItemChangeListener) {
		this.mSelectItemChangeListener = mSelectItemChangeListener;
	}

	public void setData(String[] sKUStrings) {
		mSKUDatas = sKUStrings;

		notifyDataSetChanged();
	}
	
	public void setSelectAbleData(String[] str){
		mSelectAbleDatas = str;

		notifyDataSetChanged();
	}
	public String[] getData(){
		return mSKUDatas;
		
	}
	
	@Override
	public int getCount() {
		return mSKUDatas != null ? mSKUDatas.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return mSKUDatas != null && position < mSKUDatas.length ? mSKUDatas[position] : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are cached per position and convertView is never used, so each position keeps one
		// TextView. add(position, ...) needs position to equal the list size, so position n must
		// first be requested after 0 to n-1.
		if (mTextViewTags.size()<=position) {
			TextView textTag = (TextView)LayoutInflater.from(mContext).inflate(
                    R.layout.item_sku_tag, null);
			mTextViewTags.add(position, textTag);
			textTag.setTag(position);
			textTag.setOnClickListener(this);
		}
		TextView textTag = mTextViewTags.get(position);			
		final String skuData = mSKUDatas[position];
		
		final boolean isSku = checkSkuSelectAble(skuData);
		
		if (isSku) {
			if (mCheckedPosition == position) {	
				textTag.setBackgroundResource(R.drawable.bt_colorcode_selected);
				textTag.setTextColor(mContext.getResources()
						.getColor(R.color.text_th_red));
			}
			else
			{
				textTag.setBackgroundResource(R.drawable.bt_grey_default);
				textTag.setTextColor(mContext.getResources()
						.getColor(R.color.text_th_balck));
			}
		}else
		{
			// A checked label that is no longer selectable loses its check here, without calling
			// the listener.
			if (mCheckedPosition == position) {		
				mCheckedPosition= -1;
			}
			textTag.setBackgroundResource(R.drawable.bt_grey_default);
			textTag.setTextColor(mContext.getResources()
					.getColor(R.color.text_th_grey));
		}
		textTag.setText(skuData);
		
		return textTag;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	/**
	 * 标签点击处理
	 * 
	 * @param v
	 *            被点击的TEXTVIEW对象
	 */
	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		// The loop is bounded by both the cached views and the data length, so a shorter new data
		// set is not indexed past its end.
		for (int i = 0; i < mTextViewTags.size() && i < getCount(); i++) { // 遍历所有TEXTVIEW对象进行标签
														 // 对象属性设置
			final String skuData = mSKUDatas[i];
			final boolean isSku = checkSkuSelectAble(skuData);
			
			if (position == i) {
				// Taps on a non-selectable tag change nothing and send no callback. For example,
				// with 2 checked, tapping 2 unchecks it and reports (-1, null), and tapping a
				// selectable 4 checks it and reports (4, its label).
				if (isSku) {
					if (mCheckedPosition != i) {
						mTextViewTags.get(i).setBackgroundResource(R.drawable.bt_colorcode_selected);
						mTextViewTags.get(i).setTextColor(mContext.getResources().getColor(R.color.text_th_red));
						mCheckedPosition = i;
						
						if (mSelectItemChangeListener != null) {
							mSelectItemChangeListener.onSelectItemChanged(i,
									mSKUDatas[i]);
						}
					} else {
						mTextViewTags.get(i).setBackgroundResource(R.drawable.bt_grey_default);
						mTextViewTags.get(i).setTextColor(mContext.getResources().getColor(R.color.text_th_balck));
						mCheckedPosition = -1;
						
						if (mSelectItemChangeListener != null) {
							mSelectItemChangeListener.onSelectItemChanged(-1,
									null);
						}
					}
				}
				
			} else {
				// Other tags are styled against mCheckedPosition as it stands when the loop
				// reaches them.
				if (isSku) {
					if (mCheckedPosition == i) {
						mTextViewTags.get(i).setBackgroundResource(R.drawable.bt_colorcode_selected);
						mTextViewTags.get(i).setTextColor(mContext.getResources().getColor(R.color.text_th_red));
					}
					else
					{
						mTextViewTags.get(i).setBackgroundResource(R.drawable.bt_grey_default);
						mTextViewTags.get(i).setTextColor(mContext.getResources().getColor(R.color.text_th_balck));
						
					}
					
				}else
				{			
					mTextViewTags.get(i).setBackgroundResource(R.drawable.bt_grey_default);
					mTextViewTags.get(i).setTextColor(mContext.getResources().getColor(R.color.text_th_grey));
				}
				
			}
		}
	}
	
	public int getCheckedPosition(){
		return mCheckedPosition;
		
	}
	
	public void setCheckedPosition(int postion){
		mCheckedPosition = postion;
	}
	
	/**
	 * Needs a checked position; at -1 the array access throws.
	 */
	public String getCheckedData(){
		
		return mSKUDatas[mCheckedPosition];
	}
	
	private boolean checkSkuSelectAble(String skuStr)
	{
		// With no selectable list, nothing can be picked. Matching uses equals, so with {"S","M"},
		// "M" passes while "m" and "L" fail.
		if (mSelectAbleDatas == null || mSelectAbleDatas.length <= 0 ) {
			return false;
		}
		if (skuStr == null) {
			return false;
		}
		for (String str : mSelectAbleDatas) {
			if (skuStr.equals(str)) {
				return true;
			}
		}
		return false;
			
		
	}
}
