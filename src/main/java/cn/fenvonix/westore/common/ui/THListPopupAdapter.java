/*
 * Supplies a single-choice list of address entities to a ListView, with a checked box on the row
 * at the selected position. A click on a row stores its position, redraws the list and, 300 ms
 * later, notifies the select listener. That listener reads the choice back through getSelectedData
 * and getmSlelectPosition. The starting position comes from the constructor.
 */
package cn.fenvonix.westore.common.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.order.GetAddressListEntity;

import java.util.ArrayList;

public class THListPopupAdapter<T> extends BaseAdapter implements View.OnClickListener {
	private ArrayList mDatas;
	private Activity mContext;
	private int mSlelectPosition=0;
	
	/**
	 * A single holder serves all rows, and getView overwrites its fields on each call.
	 */
	private ViewHolder mViewHolder=new ViewHolder();
	private OnSelectListener mOnSelectListener;

	public THListPopupAdapter(Activity context, int selectPosition) {
		this.mContext = context;
		this.mSlelectPosition = selectPosition;
	}

	public void setmOnSelectListener(OnSelectListener onSelectListener) {
		this.mOnSelectListener = onSelectListener;
	}

	public void setDatas(ArrayList mDatas) {
		this.mDatas = mDatas;
		this.notifyDataSetChanged();
	}

    public int getmSlelectPosition() {
        return mSlelectPosition;
    }
	public interface OnSelectListener{
		void onSelect();
	}
	

	@Override
	public int getCount() {
		// A list with no data set yet counts as empty.
		return null != mDatas?mDatas.size():0;
	}

	@Override
	public Object getItem(int position) {
		return null != mDatas?mDatas.get(position):"";
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(null == convertView){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_popup_item, null);
		}
		// A row whose item is none of the three entity types shows an empty string.
		String data = "";
		Object item = getItem(position);
		if(item instanceof GetAddressListEntity.PointEntity){
			data = ((GetAddressListEntity.PointEntity)item).getPoint_type_name();
		}
		if(item instanceof GetAddressListEntity.CityEntity){
			data = ((GetAddressListEntity.CityEntity)item).getCity_name();
		}
		if(item instanceof GetAddressListEntity.AreEntity){
			data = ((GetAddressListEntity.AreEntity)item).getDistrict_name();
		}
		
		mViewHolder.mTitleText = (TextView) convertView.findViewById(R.id.list_popup_title);
		mViewHolder.mTitleText.setText(data);
		
		mViewHolder.mCheckBox = (CheckBox) convertView.findViewById(R.id.list_popup_check);
		// The check state is set both ways because a recycled row view keeps its previous state.
		if(mSlelectPosition == position){
			mViewHolder.mCheckBox.setChecked(true);
		}else{
			mViewHolder.mCheckBox.setChecked(false);
		}
		
		// The tag carries the row position to onClick, which unboxes it as an Integer.
		convertView.setTag(position);
		convertView.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
	@Override
	public void onClick(View v) {
		int id=v.getId();
		int position=(Integer) v.getTag();
		// Only a click on a view whose id is popup_get_item changes the selection; other ids are
		// ignored.
		switch (id) {
		case R.id.popup_get_item:
			mSlelectPosition=position;
			notifyDataSetChanged();
			// The listener runs 300 ms later through the clicked view, after the list has been
			// told to redraw with the new check.
			v.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(null!=mOnSelectListener){
						mOnSelectListener.onSelect();
					}
				}
			}, 300);
			break;

		default:
			break;
		}
	}

	public class ViewHolder {
		public TextView mTitleText;
		public CheckBox mCheckBox;
	}

	/**
	 * 
	 * <p>获取当前选择的数据</p>
	 */
	public Object getSelectedData() {
		// A position outside the list is reset to 0 and stored. For example, position 4 over 3
		// items returns the first item, and getmSlelectPosition then returns 0. Null or empty data
		// returns null.
		if(null!=mDatas && !mDatas.isEmpty()){
			if(mSlelectPosition >= mDatas.size()){
				mSlelectPosition = 0;
			}
			return mDatas.get(mSlelectPosition);
		}
		return null;
	}
}
