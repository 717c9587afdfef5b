/*
 * Shows one image cell per category item, sized from the window width and loaded from the item's
 * cover URL over the network. setData and clearData replace the list and notify the view, and
 * getView works out the cell size on first use, when the window has a width.
 */
package cn.fenvonix.westore.ui.home.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.log.THLog;
import cn.fenvonix.westore.common.network.THNetworkEngine;
import cn.fenvonix.westore.models.entity.home.HomeCategoryEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 类型ADAPTER
 * 	
 */
public class CategoryAdapter extends BaseAdapter {
	
	private List<HomeCategoryEntity.CategoryItem> mCategoryDatas; // 菜单类型 集合
	private Activity mContext;
	private int imageWidth;
	private int imageHeight;
	
	public CategoryAdapter(Activity context) {
		mContext = context;
		mCategoryDatas = new ArrayList<HomeCategoryEntity.CategoryItem>();
	}
	
	private void initImageHW(Activity activity) {
		// 两列，扣除间距后平分宽度
		int width = activity.getWindow().getDecorView().getWidth();
		// Example: a 1080 px wide window at density 3 gives padding 81, imageWidth 499 and
		// imageHeight (int) 239.52 = 239.
		int padding = (int) (27 * activity.getResources().getDisplayMetrics().density);
		imageWidth = (width - padding) / 2;
		imageHeight = (int) (imageWidth * 0.48);
		THLog.i("ImageWH", imageWidth + "---" + imageHeight);
	}
	
	/**
	 * 得到每行的高度
	 * @return
	 */
	public int getRowHeight() {
		// Until getView has set the size, imageHeight is 0, so this returns only the 9 dp gap.
		return (int) (imageHeight + 9 * mContext.getResources().getDisplayMetrics().density);
	}
	
	/**
	 * 清除数据
	 */
	public void clearData() {
		if (mCategoryDatas != null) {
			mCategoryDatas.clear();
		}
		notifyDataSetChanged();
	}
	
	/**
	 * 设置数据
	 * @param items
	 */
	public void setData(List<HomeCategoryEntity.CategoryItem> items) {
		// The items are copied into the adapter's own list, so later changes to the caller's list
		// do not show here; null just empties it.
		mCategoryDatas.clear();
		if (items != null) {
			mCategoryDatas.addAll(items);
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mCategoryDatas != null ? mCategoryDatas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mCategoryDatas != null && position < mCategoryDatas.size() ? mCategoryDatas.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// The size is worked out again on each call while the width is still 0, so cells get a
		// real size once the decor view has been measured.
		if (imageWidth <= 0) {
			initImageHW(mContext);
		}
		
		if (convertView == null) {
			convertView = new ImageView(mContext);
			// Views made before the size was known use wrap_content, and recycled views keep that.
			convertView.setLayoutParams(imageWidth > 0
					? new AbsListView.LayoutParams(imageWidth, imageHeight)
					: new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
			((ImageView) convertView).setScaleType(ImageView.ScaleType.CENTER_CROP);
			((ImageView) convertView).setAdjustViewBounds(true);
		}
		
		HomeCategoryEntity.CategoryItem categoryItem = mCategoryDatas.get(position);
		((ImageView) convertView).setBackgroundResource(R.drawable.imageview_border);
		((ImageView) convertView).setImageResource(R.drawable.image_category_default);
		if (categoryItem != null && categoryItem.getCover_url() != null) {
			THNetworkEngine.instance().loadImage(categoryItem.getCover_url(), (ImageView)convertView);
		}
		return convertView;
	}

	
}
