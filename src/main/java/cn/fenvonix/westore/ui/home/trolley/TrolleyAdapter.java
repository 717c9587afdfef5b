/*
 * Binds cart entries to rows that show each entry's goods name, an edit control and a check box
 * tagged with the row position, plus a grid given a fresh TrolleyGoodsAdapter. The adapter is
 * itself the click listener for both row controls. A click on the edit control opens a
 * SkuPopupWindow for that row's entry at the bottom of the activity window, while a check box
 * click reaches the default branch and changes nothing here.
 */
package cn.fenvonix.westore.ui.home.trolley;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.element.TrolleyEntity;
import cn.fenvonix.westore.ui.views.SkuPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class TrolleyAdapter extends BaseAdapter implements View.OnClickListener {

	private List<TrolleyEntity> mTrolleyDatas;
	private Activity mContext;
	private SkuPopupWindow mSkuPopupWindow;

	public TrolleyAdapter(Activity context) {
		this.mContext = context;
		// The list is created here and is only cleared and refilled afterwards.
		mTrolleyDatas = new ArrayList<TrolleyEntity>();
	}

	public void clearData() {
		if (mTrolleyDatas != null) {
			mTrolleyDatas.clear();
		}
		notifyDataSetChanged();
	}

	public void setData(List<TrolleyEntity> mDatas) {
		// The entries are copied into this adapter's own list, so later changes to the caller's
		// list do not show until setData runs again.
		mTrolleyDatas.clear();
		if (mDatas != null) {
			mTrolleyDatas.addAll(mDatas);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mTrolleyDatas != null ? mTrolleyDatas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Positions past the end return null instead of throwing.
		return mTrolleyDatas != null && position < mTrolleyDatas.size() ? mTrolleyDatas
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so tags and listeners are set again on every bind to point a reused
		// row at its new position.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listview_trolley_item, null);
		}
		TrolleyEntity trolleyEntity = (TrolleyEntity) getItem(position);
		String titleS = trolleyEntity.getGoods_name();
		TextView titleText = (TextView) convertView
				.findViewById(R.id.trolley_title);
		titleText.setText(titleS);
		View mEditSKUBu = convertView.findViewById(R.id.trolley_edit);
		CheckBox mSelectAllBox = (CheckBox) convertView
				.findViewById(R.id.trolley_check);
		mEditSKUBu.setTag(position);
		mSelectAllBox.setTag(position);
		mEditSKUBu.setOnClickListener(this);
		mSelectAllBox.setOnClickListener(this);
		GridView goodsGridView = (GridView) convertView
				.findViewById(R.id.trolley_list);
		// Each bind creates a new grid adapter, with no data given to it here.
		goodsGridView.setAdapter(new TrolleyGoodsAdapter(mContext));
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	/**
	 * @Description: 通过选项弹出选择对应商品窗口
	 * @parameter @param itemPosition
	 * @return void 返回类型
	 */
	private void showSKUWindow(Integer itemPosition) {
		// A new popup is made on every call and replaces the field, so the dismiss branch closes
		// only the latest one.
		mSkuPopupWindow = new SkuPopupWindow(mContext);
		mSkuPopupWindow.setData(mTrolleyDatas.get(itemPosition));
		if (!mSkuPopupWindow.isShowing()) {
			mSkuPopupWindow.showAtLocation(
					mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.trolley_edit:
			// The tag set in getView holds the row position as an Integer.
			showSKUWindow((Integer) v.getTag());
			break;
		case R.id.sku_diss_bu:
			mSkuPopupWindow.dismiss();
			break;
		default:
			break;
		}
	}
}
