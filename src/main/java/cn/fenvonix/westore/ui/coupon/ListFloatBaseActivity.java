/*
 * Base activity that hosts a ListView from R.layout.activity_store_list, plus a generic adapter
 * that fills row views from fields of each data item by reflection. BindingAdapter pairs
 * fieldNames[i] with viewIds[i]. getView inflates a row or reuses one, and the row's ViewHolder
 * finds its views once. On each call the holder reads the named field of the item at that position
 * and passes the value to the subclass's bindItem. onContentChanged finds the list and the
 * optional empty view, routes clicks to onListItemClick, and reapplies the adapter after the first
 * content change. The layout is set lazily through ensureListView.
 */
package cn.fenvonix.westore.ui.coupon;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.ui.base.FloatOverlayerActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 列表基类,可悬浮
 */
public abstract class ListFloatBaseActivity extends FloatOverlayerActivity {

	/**
	 * 适配器类
	 * 
	 *
	 * @param <T>
	 */
	public abstract static class BindingAdapter<T> extends BaseAdapter {
		public LayoutInflater mInflater;
		public List<T> mData;
		public int layoutResId;
		public String fieldNames[];
		public int viewIds[];

		public class ViewHolder {
			public List<Object> mDataList = new ArrayList<Object>();
			public List<View> itemViews = new ArrayList<View>();

			/**
			 * Collects each row's views once, in the same order as viewIds; the position argument
			 * is not used here.
			 */
			public ViewHolder(View convertView, int position) {
				itemViews.clear();
				mDataList.clear();
				if (viewIds != null && viewIds.length > 0) {
					for (int i = 0; i < viewIds.length; i++) {
						View itemTextview = convertView.findViewById(viewIds[i]);
						itemViews.add(itemTextview);
					}
				}
			}

			/**
			 * 修改指定子项的数据
			 * 
			 * @param position
			 */
			public void modify(View convertView, int position) {
				if (viewIds != null && viewIds.length > 0) {
					View view;
					for (int i = 0; i < viewIds.length; i++) {
						view = itemViews.get(i);
						// An index is skipped when fieldNames is shorter than viewIds or holds
						// null there. For example, with three view ids and fieldNames {"name",
						// null}, only the first view is bound.
						if (fieldNames != null && i < fieldNames.length && fieldNames[i] != null) {
							// getDeclaredField searches only the item's own runtime class, not its
							// superclasses. An unknown name yields a null field, so bindItem
							// receives null data.
							Field field = getField(mData.get(position).getClass(), fieldNames[i]);
							bindItem(view, getFieldValue(field, mData.get(position)), viewIds[i], position);
						}
					}
				}
			}

			/**
			 * 查找属性,根据ViewHolder内修改项id和data中类的修改属性
			 * 
			 * @param parent
			 * @param fieldName
			 * @return
			 */
			public Field getField(Class parent, String fieldName) {
				try {
					Field f = parent.getDeclaredField(fieldName);
					f.setAccessible(true);
					return f;
				} catch (NoSuchFieldException e) {

				}

				return null;
			}

			/**
			 * 获得属性值
			 * 
			 * @param field
			 * @param data
			 * @return
			 */
			public Object getFieldValue(Field field, Object data) {
				Object fieldValue = null;
				if (field != null) {
					try {
						fieldValue = field.get(data);
					} catch (IllegalAccessException e) {

					}
				}

				return fieldValue;
			}
		}

		public BindingAdapter(Context context, List<T> list, int layoutId, String[] keys, int[] ids) {
			mData = list;
			layoutResId = layoutId;
			fieldNames = keys;
			viewIds = ids;

			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * modify ignores the returned boolean.
		 */
		public abstract boolean bindItem(View view, Object data, int viewId, int pos);

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(layoutResId, parent, false);
				viewHolder = new ViewHolder(convertView, position);
				convertView.setTag(viewHolder);
			} else {
				// A reused row already carries its holder from setTag, so findViewById runs only
				// when a row is first inflated.
				viewHolder = (ViewHolder) convertView.getTag();
			}
			Log.d("adapterdebug", "convertView address:" + convertView);
			Log.d("adapterdebug", "pos:" + position);

			if (viewHolder != null) {
				// Every view is rebound on each call, because a recycled row still shows the
				// values of its previous position.
				viewHolder.modify(convertView, position);
			}

			return convertView;
		}

	}

	public Handler mHandler = new Handler();
	public ListView listView;
	public ListAdapter listAdapter;
	/**
	 * Stays false until the first onContentChanged. Later content changes then reattach
	 * listAdapter to the newly found ListView.
	 */
	public boolean contentSet = false;
	/**
	 * Posted after each content change and removed in onDestroy.
	 */
	public Runnable focusRunnable = new Runnable() {
		@Override
		public void run() {
			listView.focusableViewAvailable(listView);
		}
	};

	/**
	 * 设置资源
	 */
	private void ensureListView() {
		if (listView == null) {
			// setContentView triggers onContentChanged, which assigns listView or throws if the
			// layout has no R.id.list.
			setContentView(R.layout.activity_store_list);
		}
	}

	/**
	 * 获取适配器
	 * 
	 * @return
	 */
	public ListAdapter getListAdapter() {
		return listAdapter;
	}

	/**
	 * 获取列表项
	 * 
	 * @return
	 */
	public ListView getListView() {
		ensureListView();
		return listView;
	}

	/**
	 * 获取被选项的id
	 * 
	 * @return
	 */
	public long getSelectedItemId() {
		// Unlike getListView, this does not call ensureListView, so the content must already be
		// set.
		return listView.getSelectedItemId();
	}

	/**
	 * 获取选择项位置
	 * 
	 * @return
	 */
	public int getSelectedItemPosition() {
		return listView.getSelectedItemPosition();
	}

	public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// The cast holds because this listener is attached only to listView.
			onListItemClick((ListView) parent, view, position, id);
		}
	};

	/**
	 * 子项点击事件
	 * 
	 * @param l
	 * @param v
	 * @param position
	 * @param id
	 */
	public void onListItemClick(ListView l, View v, int position, long id) {

	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();

		View emptyView = findViewById(R.id.empty);
		listView = (ListView) findViewById(R.id.list);
		if (listView == null) {
			throw new RuntimeException("Your content must have a ListView whose id attribute is 'R.id.list'");
		}
		if (emptyView != null) {
			listView.setEmptyView(emptyView);
		}
		listView.setOnItemClickListener(itemClickListener);

		// Skipped on the first content change, since no adapter can have been set through a
		// ListView yet.
		if (contentSet) {
			setListAdapter(listAdapter);
		}

		mHandler.post(focusRunnable);
		contentSet = true;
	}

	@Override
	public void onDestroy() {
		mHandler.removeCallbacks(focusRunnable);
		super.onDestroy();
	}

	@Override
	public void onRestoreInstanceState(Bundle state) {
		// Creates the list before super restores view state, so the saved list state has a view to
		// go into.
		ensureListView();

		super.onRestoreInstanceState(state);
	}

	/**
	 * 修改适配器
	 * 
	 * @param adapter
	 */
	public void setListAdapter(ListAdapter adapter) {
		// ensureListView may set the layout here, so the adapter is always applied to the current
		// list.
		synchronized (this) {
			ensureListView();
			listAdapter = adapter;
			listView.setAdapter(adapter);
		}
	}

	/**
	 * 设置选择项
	 * 
	 * @param position
	 */
	public void setSelection(int position) {
		listView.setSelection(position);
	}

}
