/*
 * Feeds a list of category tags to an AdapterView, one TextView per tag showing its name and
 * selected state; views are reused through convertView, with their TagViewHolder kept as the
 * view's tag.
 */
package cn.fenvonix.westore.ui.coupon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.fenvonix.westore.R;
import cn.fenvonix.westore.models.entity.category.CategoryItemEntity;

import java.util.List;

public class CouponTagAdapter extends BaseAdapter {
    public Context mContext;
    public List<CategoryItemEntity> categoryList;

    public CouponTagAdapter(Context context, List<CategoryItemEntity> data) {
        mContext = context;
        this.categoryList = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, and getItem then returns null.
        return categoryList != null ? categoryList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return categoryList != null ? categoryList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagViewHolder holder = null;
        // A new view gets a new holder stored as its tag; a reused view takes back the holder
        // stored when it was created.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_filter_tag, null);
            holder = new TagViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TagViewHolder) convertView.getTag();
        }
        if (holder != null && categoryList != null && categoryList.size() > 0) {
            // A position past the end leaves the view showing its old text instead of throwing.
            if (position < categoryList.size()) {
                holder.nameText.setText(categoryList.get(position).getCatename());
                // Both branches set the flag, so a reused view never keeps the selection of the
                // tag it showed before.
                if (categoryList.get(position).isSelected()) {
                    holder.nameText.setSelected(true);
                } else {
                    holder.nameText.setSelected(false);
                }
            }
        }
        return convertView;
    }


    /**
     * Caches the name view so getView does not look it up in the layout on every call.
     */
    public class TagViewHolder {

        public TextView nameText;

        public TagViewHolder(View convertView) {
            nameText = (TextView) convertView.findViewById(R.id.tv_tag);
        }
    }
}
