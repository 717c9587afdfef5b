/*
 * Lets the user pick one value per spec from the SKUs passed in the "SkuList" extra, and shows the
 * SKU that matches. onCreate turns the parser's map of spec to values into mData, a list of rows.
 * Each row holds a "title" and "items" maps, and each item has an "element-text" and an Integer
 * "element-state". SkuElementAdapter shows one row per entry as a group of check boxes. A checked
 * box marks its item STATE_SELECTED and goes through ElementListener to pickElement, which keeps
 * one pick per row and passes the picks to applyPicks; that method rewrites the other items'
 * states and redraws the list from mData.
 */
package cn.fenvonix.westore.ui;

import a.does.not.Exists2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenvonix.thbase.utils.ResourceUtils;
import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.element.SKUEntity;
import cn.fenvonix.westore.ui.views.CompoundButtonGroup;
import cn.fenvonix.westore.ui.views.HorizontalFlowLayout;

import com.ali.fixHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkuSelectorActivity extends Activity {
	public static final String TAG = "SkuSelectorActivity";
	/**
	 * Built once in onCreate; item states live here, and the check boxes are rebound from them on
	 * each redraw.
	 */
	public List<Map<String, Object>> mData;
	/**
	 * Read for attribute values in onCreate, for skuSpecs in applyPicks, and for findSkuCode once
	 * every row has a pick.
	 */
	public SkuParser adapter;
	public SkuElementAdapter tagAdapter;
	
	

	static {
		fixHelper.fixfunc(new int[]{379, 380, 381, 382, 383, 384});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}
	/** The size in pixels of the given dp. */
	private float dpToPx(int dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}
	/**
	 * The list is cast to Serializable, so a list object that does not implement it throws
	 * ClassCastException here.
	 */
	public static void start(Context context,List<SKUEntity> list) {
		Intent it=new Intent(context, SkuSelectorActivity.class);
		it.putExtra("SkuList", (Serializable)list);
		context.startActivity(it);
		
	}
	/** "name:value;name:value" of a SKU's specs, as the SKU's spec data reads. */
	private String specText(List<Map<String, String>> skus) {
		StringBuilder text = new StringBuilder();
		for (Map<String, String> spec : skus) {
			for (Map.Entry<String, String> entry : spec.entrySet()) {
				// Each entry of each map becomes one name:value element, with a separator only
				// between elements; for example [{color:red},{size:M}] gives "color:red;size:M".
				text.append(text.length() > 0 ? ";" : "").append(entry.getKey()).append(":").append(entry.getValue());
			}
		}
		return text.toString();
	}

	/** One row a spec, with the values the SKUs of the extra "SkuList" have for it. */
	@Override
	@SuppressWarnings("unchecked")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sku_selector);
		// A missing extra gives null, which is replaced by an empty list so the screen opens with
		// no rows.
		List<SKUEntity> list = (List<SKUEntity>) getIntent().getSerializableExtra("SkuList");
		adapter = new SkuParser(list != null ? list : new ArrayList<SKUEntity>());
		mData = new ArrayList<>();
		// One row per attribute, in the map's iteration order; every value starts as STATE_NORMAL,
		// so nothing is disabled before the first pick.
		for (Map.Entry<String, List<String>> attr : adapter.getAttrValues().entrySet()) {
			List<Map<String, Object>> items = new ArrayList<>();
			for (String value : attr.getValue()) {
				Map<String, Object> item = new HashMap<>();
				item.put("element-text", value);
				item.put("element-state", SkuItemHolder.STATE_NORMAL);
				items.add(item);
			}
			Map<String, Object> row = new HashMap<>();
			row.put("title", attr.getKey());
			row.put("items", items);
			mData.add(row);
		}
		tagAdapter = new SkuElementAdapter(this, mData);
		tagAdapter.setListener(new SkuSelectorListener(this));
		((ListView) findViewById(R.id.lv_sku)).setAdapter(tagAdapter);
	}

	/**
	 * Given the picked element of each spec (tags: spec to element), leaves a value of a spec open only where
	 * a SKU has it with the picks of the other specs; with every spec picked, shows the SKU found.
	 */
	@SuppressWarnings("unchecked")
	private void applyPicks(Map<String, Map<String, Object>> tags) {
		for (Map<String, Object> row : mData) {
			String title = (String) row.get("title");
			for (Map<String, Object> item : (List<Map<String, Object>>) row.get("items")) {
				// The picked item keeps STATE_SELECTED. Other items of the same row are still
				// weighed, so they stay open when a SKU pairs them with the other rows' picks.
				if (item == tags.get(title)) {
					continue;
				}
				boolean open = false;
				// A value is open if any SKU has it together with every pick of the other rows.
				// For example, with picks color:red and size:M and SKUs {red,M} and {blue,L},
				// size:L is tested only against color:red and is disabled, and color:blue fails
				// against size:M and is disabled too.
				for (List<Map<String, String>> specs : adapter.skuSpecs.values()) {
					String[] elements = specText(specs).split(";");
					boolean fits = containsElement(elements, title + ":" + item.get("element-text"));
					for (Map.Entry<String, Map<String, Object>> tag : tags.entrySet()) {
						if (!tag.getKey().equals(title)) {
							fits &= containsElement(elements, tag.getKey() + ":" + tag.getValue().get("element-text"));
						}
					}
					open |= fits;
				}
				item.put("element-state", open ? SkuItemHolder.STATE_NORMAL : SkuItemHolder.STATE_DISABLED);
			}
		}
		tagAdapter.notifyDataSetChanged();
		TextView selected = (TextView) findViewById(R.id.tv_sku_selected);
		// A SKU is looked up only when every row holds a pick; a combination with no code clears
		// the text.
		if (tags.size() == mData.size()) {
			Map<String, String> query = new HashMap<>();
			for (Map.Entry<String, Map<String, Object>> tag : tags.entrySet()) {
				query.put(tag.getKey(), (String) tag.getValue().get("element-text"));
			}
			String code = adapter.findSkuCode(query);
			selected.setText(code == null ? "" : code + " " + specText(adapter.skuSpecs.get(code)));
		} else {
			selected.setText("");
		}
	}
	/**
	 * Holds one list row's title and tag group, along with the spacing and padding used for each
	 * check box; the STATE_ constants are the values kept under "element-state".
	 */
	public class SkuItemHolder {
		public static final int STATE_DISABLED = -1, STATE_NORMAL = 0,
				STATE_SELECTED = 1;
		public TextView mTvTitle;
		public CompoundButtonGroup tagGroup;
		public HorizontalFlowLayout.FlowParams layoutParams;
		public int paddingHorizontal;
		public int paddingVertical;

		@SuppressWarnings("unchecked")
		public SkuItemHolder(View view) {
			mTvTitle = (TextView) view.findViewById(R.id.tv_title);
			tagGroup = (CompoundButtonGroup) view.findViewById(R.id.cbg_tags);
			// The group allows one checked box at a time and starts empty so that renderTags
			// builds its boxes.
			tagGroup.removeAllViews();
			tagGroup.setSingleCheck(true);

			// 10 dp sets both the gap between boxes and their side padding; 7 dp sets the top and
			// bottom padding.
			int horizontalSpace = (int) dpToPx(10);
			layoutParams = new HorizontalFlowLayout.FlowParams(horizontalSpace, horizontalSpace);
			paddingVertical = (int) dpToPx(7);
			paddingHorizontal = horizontalSpace;
		}

		@SuppressWarnings("unchecked")
		private void renderTags(List<Map<String, Object>> items,
				CompoundButtonGroup.CheckedIndexListener listener) {
			// Null or empty items leave the group as it was, with its old boxes and listener.
			if (null == items || items.isEmpty())
				return;
			List<Map<String, Object>> previous = tagGroup.getTag() == null ? null
					: (List<Map<String, Object>>) tagGroup.getTag();
			// Check boxes are built only for an empty group. A recycled group with the same tag
			// count is rebound in place; one with another count is emptied first and built anew.
			if (tagGroup.getChildCount() != items.size())
				tagGroup.removeAllViews();
			if (tagGroup.getChildCount() == 0) {
				for (Map<String, Object> item : items) {
					CheckBox cb = new CheckBox(tagGroup.getContext());
					// A transparent button drawable hides the check mark, so the box shows as a
					// text tag whose look comes from the background and text color selectors.
					cb.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
					cb.setTextColor(ResourceUtils.getColor(
							getResources(), R.color.sku_tag_text_selector));
					cb.setBackgroundResource(R.drawable.sku_tag_selector);
					cb.setPadding(paddingHorizontal, paddingVertical,
							paddingHorizontal, paddingVertical);
					cb.setTextSize(14);
					bindTag(item, cb);
					Log.d(TAG, "new");
					tagGroup.addView(cb, layoutParams);
				}
				tagGroup.setTag(items);
			} else if (tagGroup.getChildCount() == items.size()) {
				for (int i = 0; i < tagGroup.getChildCount(); i++) {
					CheckBox cb = (CheckBox) tagGroup.getChildAt(i);
					Log.d(TAG, "update");
					bindTag(items.get(i), cb);
				}
			}
			
			// The listener is replaced on every bind, so picks are reported against the items of
			// the row now shown, not the row this view was first built for.
			tagGroup.setOnCheckedChangeListener(listener);
			

		}

		@SuppressWarnings("unchecked")
		private void bindTag(Map<String, Object> item, CheckBox cb) {
			cb.setText((String) item.get("element-text"));
			// Needs an Integer under "element-state"; a missing value throws NullPointerException
			// on unboxing. Checked follows the state (only STATE_SELECTED is checked) and is set
			// with the group's listener off, so a rebind reports no pick. Other values leave
			// enabled as it is.
			cb.setOnCheckedChangeListener(null);
			cb.setChecked((Integer) item.get("element-state") == STATE_SELECTED);
			cb.setOnCheckedChangeListener(tagGroup);
			switch ((Integer) item.get("element-state")) {
			case STATE_DISABLED:
				if (cb.isEnabled())
					cb.setEnabled(false);
				break;
			case STATE_NORMAL:
				if (!cb.isEnabled())
					cb.setEnabled(true);
				break;
			case STATE_SELECTED:
				if (!cb.isEnabled())
					cb.setEnabled(true);
				break;

			}
		}

		/**
		 * states holds child indexes, and available holds the state for the child at the same
		 * position, so available must be at least as long as states. STATE_DISABLED leaves the
		 * checked state as it is, and any other value changes nothing.
		 */
		public void applyStates(int[] states, int[] available) {
			CompoundButton child = null;
			for (int i = 0; i < states.length; i++) {
				int index = states[i];
				int avail_flag = available[i];
				child = (CompoundButton) tagGroup.getChildAt(index);
				switch (avail_flag) {
				case STATE_DISABLED:
					child.setEnabled(false);
					break;
				case STATE_SELECTED:
					child.setEnabled(true);
					child.setChecked(true);
					break;
				case STATE_NORMAL:
					child.setEnabled(true);
					child.setChecked(false);
					break;
				}
			}
			
		}
	}

	/**
	 * Matches whole elements exactly, so "size:M" does not match "size:ML".
	 */
	private boolean containsElement(String[] elements,String text) {
		for (String element : elements) {
			if (element.equals(text)) {
				return true;
			}
		}
		return false;
	}

	/** The element text was picked in the row of the spec tag: the row's other picks are dropped. */
	@SuppressWarnings("unchecked")
	void pickElement(String tag,String text) {
		Map<String, Map<String, Object>> tags = new HashMap<>();
		for (Map<String, Object> row : mData) {
			for (Map<String, Object> item : (List<Map<String, Object>>) row.get("items")) {
				// Rows are matched by title. The adapter set the new pick to STATE_SELECTED before
				// this call, so it stays and only the row's older picks are reset.
				if (tag.equals(row.get("title")) && !text.equals(item.get("element-text"))
						&& Integer.valueOf(SkuItemHolder.STATE_SELECTED).equals(item.get("element-state"))) {
					item.put("element-state", SkuItemHolder.STATE_NORMAL);
				}
				// Each row with a selected item adds it under its title; rows without a pick are
				// absent, which applyPicks reads as an incomplete selection.
				if (Integer.valueOf(SkuItemHolder.STATE_SELECTED).equals(item.get("element-state"))) {
					tags.put((String) row.get("title"), item);
				}
			}
		}
		applyPicks(tags);
	}
	
	/**
	 * Reports a pick as the row title and the element text.
	 */
	interface ElementListener {
		void onElementPicked(String tag, String element);
	}
	public class SkuElementAdapter extends BaseAdapter{
		public List<Map<String,Object>> data;
		public LayoutInflater mInflater;
		public ElementListener listener;
		
		public void setListener(ElementListener listener) {
			this.listener = listener;
		}
		public SkuElementAdapter(Context ctx,List<Map<String,Object>> d) {
			data=d;
			mInflater =LayoutInflater.from(ctx);
		}
		@Override
		public int getCount() {
			return data==null?0:data.size();
		}

		@Override
		public Object getItem(int position) {
			return data==null?null:data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("unchecked")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SkuItemHolder holder;  
			if (convertView == null) {  
				// Inflated without a parent; a recycled view gets its holder back from the view
				// tag.
				convertView = mInflater.inflate(R.layout.item_sku_elements, null);
				holder = new SkuItemHolder(convertView);
				convertView.setTag(holder);  
			} else {  
				holder = (SkuItemHolder) convertView.getTag();  
			}
			Map<String, Object> elem = data.get(position);
			holder.mTvTitle.setText((String) elem.get("title"));
			
			final List<Map<String, Object>> items=(List<Map<String, Object>>) elem.get("items");
			final SkuItemHolder itemHolder=holder;
			holder.renderTags(items, new CompoundButtonGroup.CheckedIndexListener() {
				
				@Override
				public void onIndexChecked(int index) {
					
					// index matches the position in items, since boxes are built or rebound in
					// items order. The state is set before the listener call so that pickElement
					// finds the new pick.
					Map<String, Object> item = items.get(index);
					item.put("element-state", SkuItemHolder.STATE_SELECTED);
					// The row is identified by its displayed title text.
					if(listener!=null)listener.onElementPicked(itemHolder.mTvTitle.getText().toString(), (String)item.get("element-text"));
				}
			});
			return convertView;
		}
		
	}
}
