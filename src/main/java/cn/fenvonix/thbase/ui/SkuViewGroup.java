/*
 * Shows an array of strings as tappable tag views in a wrapping layout, lets at most one of them
 * be checked, and greys out any not listed in selectableData. setData and setSelectAbleData both
 * rebuild the children through refreshViews. refreshViews reuses TextViews cached in itemViews by
 * index and paints each from its selectable state and checkedPosition. onClick toggles the tapped
 * item and reports the change to ItemChangeListener. data must be set before setSelectAbleData,
 * because the rebuild iterates it.
 */
package cn.fenvonix.thbase.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.fenvonix.thbase.R;

import java.util.ArrayList;
import java.util.List;

public class SkuViewGroup extends LineWrapLayout implements View.OnClickListener {
	public Context mContext;
	public String[] data;
	public int paddingVertical;
	public int paddingHorizontal;
	/**
	 * Index into data of the checked item, or -1 when none is checked.
	 */
	public int checkedPosition = -1;
	/**
	 * Only ever grows, reaching the length of the longest data set seen; each view's tag is its
	 * index.
	 */
	public List<TextView> itemViews = new ArrayList<TextView>();
	public ItemChangeListener itemChangeListener;
	public String[] selectableData;

	public SkuViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// Converted from dp once; at density 2.0, for example, they are 16 and 30 px.
		paddingVertical = (int) dpToPx(8);
		paddingHorizontal = (int) dpToPx(15);
	}

	private void refreshViews() {
		removeAllViews();
		for (int i = 0; i < data.length; i++) {
			// A view is inflated only when the cache has no entry for this index, so existing
			// views and their click listener are reused.
			if (itemViews.size() <= i) {
				TextView item = (TextView) LayoutInflater.from(mContext)
						.inflate(R.layout.item_sku_tag, null);
				itemViews.add(i, item);
				item.setTag(i);
				item.setOnClickListener(this);
			}
			TextView item = itemViews.get(i);
			String tag = data[i];
			if (isSelectable(tag)) {
				if (checkedPosition == i) {
					item.setBackgroundResource(R.drawable.bt_colorcode_selected);
					item.setTextColor(mContext.getResources().getColor(
							R.color.th_color_red));
				} else {
					item.setBackgroundResource(R.drawable.bt_grey_default);
					item.setTextColor(mContext.getResources().getColor(
							R.color.th_color_black));
				}
			} else {
				// A checked item that is no longer selectable loses its check here, without any
				// listener call.
				if (checkedPosition == i) {
					checkedPosition = -1;
				}
				item.setBackgroundResource(R.drawable.bt_grey_pressed);
				item.setTextColor(mContext.getResources().getColor(
						R.color.th_color_white));

			}

			// Padding is set after the background because setting a background resource can
			// replace the view's padding with the drawable's.
			item.setPadding(paddingHorizontal, paddingVertical,
					paddingHorizontal, paddingVertical);
			item.setText(tag);

			addView(item);
		}
	}

	private boolean isSelectable(String tag) {
		// With no selectable list, every item is painted as unavailable. Matching uses equals, so
		// repeated strings in data all match.
		if (selectableData == null || selectableData.length <= 0 || tag == null) {
			return false;
		}
		for (String selectableItemData : selectableData) {
			if (tag.equals(selectableItemData)) {
				return true;
			}
		}
		return false;
	}

	private float dpToPx(int dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	/**
	 * Valid only while an item is checked; with checkedPosition at -1 the array access throws.
	 */
	public String getCheckedData() {
		return data[checkedPosition];
	}

	public int getCheckedPosition() {
		return checkedPosition;
	}

	public String[] getData() {
		return data;
	}

	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		// Views cached from an earlier, longer data set are not shown
		for (int i = 0; i < itemViews.size() && i < data.length; i++) {
			boolean isSelectable = isSelectable(data[i]);
			// Tapping an unavailable item changes nothing for it. Tapping a selectable item checks
			// it, or clears the check and reports -1 with null if it was already checked.
			if (index == i) {
				if (isSelectable) {
					if (checkedPosition != i) {
						itemViews.get(i).setBackgroundResource(
								R.drawable.bt_colorcode_selected);
						itemViews.get(i).setTextColor(
								mContext.getResources().getColor(
										R.color.th_color_red));
						checkedPosition = i;
						if (itemChangeListener != null) {
							itemChangeListener.onItemChanged(i, data[i]);
						}
					} else {
						itemViews.get(i).setBackgroundResource(
								R.drawable.bt_grey_default);
						itemViews.get(i).setTextColor(
								mContext.getResources().getColor(
										R.color.th_color_black));
						checkedPosition = -1;
						if (itemChangeListener != null) {
							itemChangeListener.onItemChanged(-1, null);
						}
					}
				}
			} else {
				// Other items are repainted from their selectable state and from checkedPosition
				// as it stands when the loop reaches them.
				if (isSelectable) {
					if (checkedPosition == i) {
						itemViews.get(i).setBackgroundResource(
								R.drawable.bt_colorcode_selected);
						itemViews.get(i).setTextColor(
								mContext.getResources().getColor(
										R.color.th_color_red));
					} else {
						itemViews.get(i).setBackgroundResource(
								R.drawable.bt_grey_default);
						itemViews.get(i).setTextColor(
								mContext.getResources().getColor(
										R.color.th_color_black));
					}

				} else {
					itemViews.get(i).setBackgroundResource(
							R.drawable.bt_grey_pressed);
					itemViews.get(i).setTextColor(
							mContext.getResources().getColor(
									R.color.th_color_white));

				}
			}
		}

	}

	/**
	 * Only stores the index: the views show it on the next setData or setSelectAbleData, and the
	 * listener is not called.
	 */
	public void setCheckedPosition(int checkedPosition) {
		this.checkedPosition = checkedPosition;
	}

	public void setData(String[] data) {
		this.data = data;
		refreshViews();
	}

	public void setSelectAbleData(String[] data) {
		this.selectableData = data;
		refreshViews();
	}

	public void setmSelectItemChangeListener(ItemChangeListener listener) {
		this.itemChangeListener = listener;
	}

	/**
	 * Besides a tapped index and its string, also receives -1 and null when the checked item is
	 * tapped again.
	 */
	public interface ItemChangeListener {
		/**
		 * 条目点击之后回掉此方法
		 * 
		 * @param position
		 *            点击的item 索引
		 * @param itemTag
		 *            点击后的项
		 */
		public void onItemChanged(int position, String itemTag);
	}
}
