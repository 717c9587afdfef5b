/*
 * Left-hand list of top-level categories that marks selected rows with a visible red bar, red text
 * and a white background, and unselected rows with a visible divider line, a light background and
 * dark text. Selection is a flag on each entity, so setSelected writes it into the shared list and
 * then redraws.
 */
package cn.fenvonix.westore.ui.home.category.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.category.CategoryItemEntity;

import java.util.List;

public class CategoryTopAdapter extends BaseAdapter{

	private Context mContext;
	/**
	 * Kept by reference; changes made by the caller appear after the next redraw.
	 */
	private List<CategoryItemEntity> mListData;
	
	public CategoryTopAdapter(Context context, List<CategoryItemEntity> listData){
		mListData = listData;
		mContext = context;
	}

	/**
	 * A position at or past the end is ignored, but the redraw still happens.
	 */
	public void setSelected(int pos , boolean isSelected) {
		if (mListData != null && mListData.size() > 0 && pos < mListData.size()) {
			mListData.get(pos).setSelected(isSelected);
		}
		notifyDataSetChanged();
	}
	
	
	@Override
	public int getCount() {
		return mListData != null ? mListData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// position must be below getCount.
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_category_top, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if(mListData!= null && mListData.size() >0 && holder != null){
			holder.tv_text.setText(mListData.get(position).getCatename());
			
			// Each branch sets the visibility of both bars and the text's colour and background,
			// so a recycled row does not keep the previous row's look.
			if (mListData.get(position).isSelected()) {
				holder.view_line.setVisibility(View.INVISIBLE);
				holder.view_red.setVisibility(View.VISIBLE);
				holder.view_line.setBackgroundColor(mContext.getResources().getColor(R.color.page_bg_wirte));
				holder.view_red.setBackgroundColor(mContext.getResources().getColor(R.color.page_bg_red));
				holder.tv_text.setBackgroundColor(mContext.getResources().getColor(R.color.page_bg_wirte));
				holder.tv_text.setTextColor(mContext.getResources().getColor(R.color.page_bg_red));
				holder.view_line.setBackgroundColor(mContext.getResources().getColor(R.color.page_bg_wirte));
			}else {
				holder.view_line.setBackgroundColor(0xdadada);
				holder.view_line.setVisibility(View.VISIBLE);
				holder.view_red.setVisibility(View.INVISIBLE);
				holder.view_line.setBackgroundColor(0xffdadada);
				// Unselected colours are ARGB integer literals rather than colour resources.
				holder.tv_text.setBackgroundColor(0xfff2f2f2);
				holder.tv_text.setTextColor(0xff21292c);
			}
		}

		
		return convertView;
	}

	
	class ViewHolder {
		TextView tv_text;
		View view_red; 
		View view_line;

		public ViewHolder(View view) {
			if (view != null) {
				tv_text = (TextView) view.findViewById(R.id.tv_text);
				view_red = view.findViewById(R.id.view_red);
				view_line = view.findViewById(R.id.view_line);

			}
		}
	}
}
