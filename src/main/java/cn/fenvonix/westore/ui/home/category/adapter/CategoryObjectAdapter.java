/*
 * Shows category items as image-and-name cells, sizing each image so three cells fit across the
 * screen beside the category sidebar. Images with a URL are loaded through the network engine,
 * with a default drawable used while loading, on error and when the URL is empty.
 */
package cn.fenvonix.westore.ui.home.category.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.common.network.THNetworkEngine;
import cn.fenvonix.westore.models.entity.category.CategoryItemEntity;

import java.util.List;

public class CategoryObjectAdapter extends BaseAdapter{

	private Context mContext;
	/**
	 * Kept by reference, so setData changes the caller's list as well.
	 */
	private List<CategoryItemEntity> mListData;

	public CategoryObjectAdapter(Context context, List<CategoryItemEntity> listData){
		mContext = context;
		mListData = listData;
	}
	
	/**
	 * Replaces the contents of the list given to the constructor; both that list and listData must
	 * be non-null.
	 */
	public void setData(List<CategoryItemEntity> listData){
		mListData.clear();
		mListData.addAll(listData);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mListData != null ? mListData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mListData != null ? mListData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_category_content, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Binds only when the position lies inside the current data; otherwise the recycled row
		// keeps whatever it showed before.
		if (holder != null && mListData != null && mListData.size() > 0 && position < mListData.size()) {
			holder.tv_text.setText(mListData.get(position).getCatename());
			String imageUrl = mListData.get(position).getImages();
			// An empty URL skips loading and shows the default image instead.
			if (!TextUtils.isEmpty(imageUrl)) {
				THNetworkEngine.instance().loadImage(imageUrl, holder.iv_image, R.drawable.image_shopping_default,
						R.drawable.image_shopping_default);
			} else {
				holder.iv_image.setImageResource(R.drawable.image_shopping_default);
			}
		}

		return convertView;
	}

	class ViewHolder {
		ImageView iv_image;
		TextView tv_text;

		public ViewHolder(View view) {
			if (view != null) {
				tv_text = (TextView) view.findViewById(R.id.tv_text);
				iv_image = (ImageView) view.findViewById(R.id.iv_image);
				// Both scale values are 240, so the image view comes out square.
				setImageViewHeight(240, 240, iv_image);
			}
		}
	}
	
	/**
	 * mContext must be an Activity, since the screen size is read through its window manager.
	 */
	private void setImageViewHeight(int scaleWidth, int scaleHeight, View view) {
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Subtracts the left column width from the screen width and splits the rest into three;
		// for example 1080 px minus 180 px leaves 900, giving 300 px per cell.
		int width = (int) (metrics.widthPixels - mContext.getResources().getDimension(R.dimen.category_sort_left)) / 3;

		// Height keeps the scaleWidth:scaleHeight ratio; with 300 px and 240:240 the height is 300
		// px.
		int height = (int) (width / (float) scaleWidth * scaleHeight);

		android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		view.setLayoutParams(params);
	}
}
